/*
 * Serializes kotlin.UShort as an inline value over the short codec through one shared descriptor.
 * Encoding writes the UShort's data short, and decoding wraps the decoded short in a new UShort.
 */
package unnamed;

public final class UShortSerializer implements Serializer {
    public static final UShortSerializer INSTANCE = new UShortSerializer();
    public static final PrimitiveDescriptor descriptor = Descriptors.inlinePrimitive(ShortCodec.INSTANCE, "kotlin.UShort");

    @Override
    public final void serialize(kotlinx.serialization.json.internal.b encoder, Object obj) {
        short value = ((UShort) obj).data;
        encoder.h(descriptor).q(value);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        short value = decoder.decodeInline(descriptor).decodeShort();
        return new UShort(value);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
