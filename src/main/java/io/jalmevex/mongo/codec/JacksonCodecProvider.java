/*
 * Supplies a JacksonCodec for every class the registry asks about.
 */
package io.jalmevex.mongo.codec;

import org.bson.codecs.Codec;
import org.bson.codecs.configuration.CodecProvider;
import org.bson.codecs.configuration.CodecRegistry;

public class JacksonCodecProvider implements CodecProvider {

    @Override
    public <T> Codec<T> get(Class<T> clazz, CodecRegistry registry) {
        // Builds a new codec on each call and never returns null.
        return new JacksonCodec<T>(registry, clazz);
    }
}
