/*
 * Serializes long arrays element by element through PrimitiveArraySerializer, decoding into a
 * growable LongArrayAccumulator rather than a fixed-size array.
 */
package unnamed;

public final class LongArraySerializer2 extends PrimitiveArraySerializer {
    public static final LongArraySerializer2 INSTANCE = new LongArraySerializer2(PrimitiveLongSerializer.INSTANCE);

    public LongArraySerializer2(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int collectionSize(Object obj) {
        long[] values = (long[]) obj;
        return values.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object obj) {
        // Each decoded value is appended at position after the buffer is grown if needed, so
        // elements end up in decode order.
        LongArrayAccumulator builder = (LongArrayAccumulator) obj;
        long l = decoder.decodeLong(this.descriptor, index);
        ArrayBuilders.ensureDefaultCapacity(builder);
        long[] values = builder.buffer;
        int i = builder.position;
        builder.position = i + 1;
        values[i] = l;
    }

    @Override
    public final Object toBuilder(Object obj) {
        long[] jArr = (long[]) obj;
        LongArrayAccumulator accumulator = new LongArrayAccumulator();
        accumulator.buffer = jArr;
        // Wrapping {5, 6} sets position to 2, so the next decoded element lands at index 2, after
        // the existing values.
        accumulator.position = jArr.length;
        accumulator.ensureCapacity(10);
        return accumulator;
    }

    @Override
    public final Object empty() {
        return new long[0];
    }

    @Override
    public final void writeContent(kotlinx.serialization.json.internal.b encoder, Object content, int i) {
        long[] zContent = (long[]) content;
        // Only the first i elements are written, so a caller can write a prefix of the array.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.l(this.descriptor, i2, zContent[i2]);
        }
    }
}
