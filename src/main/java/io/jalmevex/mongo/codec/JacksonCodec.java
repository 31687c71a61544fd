/*
 * Converts objects of a given class to and from BSON by way of Jackson, with a BSON-backed
 * ObjectMapper doing the actual mapping. On encode, Jackson writes the value as BSON bytes, which
 * are wrapped in a RawBsonDocument and handed to the registry's raw-document codec for writing. On
 * decode, that same codec reads a raw document, and its bytes go back through Jackson into the
 * target class.
 */
package io.jalmevex.mongo.codec;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.undercouch.bson4jackson.BsonFactory;

import java.io.IOException;

import org.bson.BsonReader;
import org.bson.BsonWriter;
import org.bson.RawBsonDocument;
import org.bson.codecs.Codec;
import org.bson.codecs.DecoderContext;
import org.bson.codecs.EncoderContext;
import org.bson.codecs.configuration.CodecRegistry;

public class JacksonCodec<T> implements Codec<T> {

    private final ObjectMapper mapper = new ObjectMapper(new BsonFactory());
    private final Codec<RawBsonDocument> rawCodec;
    private final Class<T> clazz;

    /**
     * The raw-document codec is fetched from the registry once, here, so the registry must already
     * be able to supply a RawBsonDocument codec.
     */
    public JacksonCodec(CodecRegistry registry, Class<T> clazz) {
        rawCodec = registry.get(RawBsonDocument.class);
        this.clazz = clazz;
    }

    @Override
    public void encode(BsonWriter writer, T value, EncoderContext ctx) {
        try {
            rawCodec.encode(writer, new RawBsonDocument(mapper.writeValueAsBytes(value)), ctx);
        } catch (IOException e) {
            // Codec methods declare no checked exceptions, so Jackson's IOException is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public T decode(BsonReader reader, DecoderContext ctx) {
        try {
            return mapper.readValue(rawCodec.decode(reader, ctx).getByteBuffer().array(), clazz);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Class<T> getEncoderClass() {
        return clazz;
    }
}
