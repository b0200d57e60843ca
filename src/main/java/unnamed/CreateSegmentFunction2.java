/*
 * Function object for BufferedChannels.createSegment: given a segment id and the previous segment,
 * it builds the next BufferSegment on the same channel.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction2 extends FunctionReferenceBase implements SuspendFunction2 {
    public static final CreateSegmentFunction2 INSTANCE = new CreateSegmentFunction2(2, BufferedChannels.class, "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
            1);

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object id, Object previous) {
        long segmentId = ((Number) id).longValue();
        BufferSegment prev = (BufferSegment) previous;
        BufferSegment nullSegment = BufferedChannels.nullSegment;
        // The new segment links back to prev and reuses its channel, so a null prev or a null
        // channel throws NullPointerException.
        return new BufferSegment(segmentId, prev, Objects.requireNonNull(prev.channel), 0);
    }

    public CreateSegmentFunction2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
