/*
 * Handles the JSON null value. Encoding runs JsonChecks.verifyEncoder and then writes through the
 * encoder. Decoding accepts only a null mark and returns the shared JsonNullValue.INSTANCE,
 * described by a NULL-kind descriptor with no elements.
 */
package unnamed;

import kotlinx.serialization.json.JsonDecodingException;

public final class JsonNullSerializer implements ValueSerializer {
    public static final JsonNullSerializer INSTANCE = new JsonNullSerializer();
    public static final BuiltDescriptor descriptor = DescriptorFactory.buildSerialDescriptor("kotlinx.serialization.json.JsonNull", SerialKinds.NULL_KIND, new DescriptorSpec[0]);

    @Override
    public final void serialize(kotlinx.serialization.json.internal.b encoder, Object value) {
        ((JsonNullValue) value).getClass();
        JsonChecks.verifyEncoder(encoder);
        encoder.m();
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        JsonChecks.verifyDecoder(decoder);
        // decodeNotNullMark is true when a non-null value follows, and that input is rejected with
        // a decoding error.
        if (decoder.decodeNotNullMark()) {
            throw new JsonDecodingException(ComposableLambdas.decodingMessage(-1, "Expected 'null' literal", null, null, null));
        }
        return JsonNullValue.INSTANCE;
    }

    @Override
    public final DescriptorSpec getDescriptor() {
        return descriptor;
    }
}
