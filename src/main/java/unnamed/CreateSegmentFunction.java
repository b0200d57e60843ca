/*
 * Exposes semaphore segment creation as a two-argument function object. invoke unboxes the id and
 * builds a new SemaphoreSegment linked to the given previous segment, passing 0 as the third
 * argument.
 */
package unnamed;

public final class CreateSegmentFunction extends FunctionReference implements SuspendFunction2 {
    public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, SemaphoreSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object id, Object prev) {
        // Any Number subtype is accepted because the id is read through longValue.
        long longValue = ((Number) id).longValue();
        SemaphoreSegment prevSegment = (SemaphoreSegment) prev;
        int segmentSize = SemaphoreSegments.segmentSize;
        return new SemaphoreSegment(longValue, prevSegment, 0);
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
