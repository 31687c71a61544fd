/*
 * Reads a Joda DateTime from Jackson input. From a bson4jackson parser it takes the BSON datetime
 * value; from any other parser it treats the current number as epoch milliseconds.
 */
package io.jalmevex.mongo.codec.serializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import de.undercouch.bson4jackson.BsonConstants;
import de.undercouch.bson4jackson.BsonParser;

import java.io.IOException;
import java.util.Date;

import org.joda.time.DateTime;

public class JodaTimeDeserializer extends JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonParser parser, DeserializationContext ctx) throws IOException {
        if (parser instanceof BsonParser) {
            BsonParser bsonParser = (BsonParser) parser;
            // Both checks are needed because an embedded-object token can carry other BSON types,
            // and anything else goes to the context's unexpected-token handling.
            if (bsonParser.getCurrentToken() != JsonToken.VALUE_EMBEDDED_OBJECT ||
                    bsonParser.getCurrentBsonType() != BsonConstants.TYPE_DATETIME) {
                return (DateTime) ctx.handleUnexpectedToken(DateTime.class, parser);
            }
            return new DateTime((Date) bsonParser.getEmbeddedObject());
        } else {
            // For example, 0 gives the Unix epoch in the default time zone.
            return new DateTime(parser.getLongValue());
        }
    }
}
