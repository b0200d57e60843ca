/*
 * Serializes long arrays held in LongArrayHolder element by element, through a shared singleton.
 * Decoding starts from a builder and appends each decoded long, while writing emits the first size
 * values at their indexes.
 */
package unnamed;

public final class LongArraySerializer extends PrimitiveArraySerializer {
    public static final LongArraySerializer INSTANCE = new LongArraySerializer(LongArrays.descriptor);

    @Override
    public final int size(Object obj) {
        return ((LongArrayHolder) obj).values.length;
    }

    @Override
    public final void readElement(Decoder2 decoder, int index, Object obj) {
        LongArrayBuilder builder = (LongArrayBuilder) obj;
        long value = decoder.decodeInlineElement(descriptor, index).decodeLong();
        // Capacity is ensured before the store, so position never runs past the end of the
        // elements array.
        ArrayBuilders.ensureCapacity(builder);
        builder.elements[builder.position++] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        long[] values = ((LongArrayHolder) obj).values;
        LongArrayBuilder builder = new LongArrayBuilder();
        // The builder takes over the holder's own array rather than a copy, with position at its
        // end, so appended values follow the existing ones.
        builder.elements = values;
        builder.position = values.length;
        builder.reserve(10);
        return builder;
    }

    @Override
    public final Object empty() {
        long[] values = new long[0];
        return new LongArrayHolder(values);
    }

    @Override
    public final void writeElement(kotlinx.serialization.json.internal.b encoder, Object obj, int size) {
        long[] values = ((LongArrayHolder) obj).values;
        // size must not exceed values.length, or the loop throws ArrayIndexOutOfBoundsException.
        for (int index = 0; index < size; index++) {
            encoder.i(descriptor, index).k(values[index]);
        }
    }

    public LongArraySerializer(Serializer serializer) {
        super(serializer);
    }
}
