/*
 * Round-trips an Item through the Jackson codec using in-memory BSON documents. Encoding checks
 * the default name, and decoding checks the date, read through JodaTimeDeserializer from a BSON
 * datetime.
 */
package io.jalmevex.mongo.codec;

import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import io.jalmevex.mongo.codec.serializer.JodaTimeDeserializer;

import org.bson.*;
import org.bson.codecs.*;
import org.bson.codecs.configuration.*;
import org.joda.time.DateTime;
import org.junit.Test;

public class JacksonCodecTest {

    static class Item {
        public String name = "a";
        @JsonDeserialize(using = JodaTimeDeserializer.class)
        public DateTime date;
    }

    @Test
    public void storesAndLoads() {
        // BsonValueCodecProvider supplies the RawBsonDocument codec that JacksonCodec looks up in
        // its constructor.
        Codec<Item> codec = CodecRegistries.fromProviders(new BsonValueCodecProvider(), new JacksonCodecProvider()).get(Item.class);
        BsonDocument doc = new BsonDocument();
        codec.encode(new BsonDocumentWriter(doc), new Item(), EncoderContext.builder().build());
        assertEquals("a", doc.getString("name").getValue());
        // A BSON datetime of 5 ms is expected to decode to a DateTime whose getMillis() is 5.
        doc.put("date", new BsonDateTime(5));
        assertEquals(5, codec.decode(new BsonDocumentReader(doc), DecoderContext.builder().build()).date.getMillis());
    }
}
