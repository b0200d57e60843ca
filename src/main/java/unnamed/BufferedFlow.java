/*
 * Base for flows that carry an execution context, a buffer capacity and an overflow strategy. fuse
 * folds another operator's settings into these and asks the subclass for a copy through copyWith
 * only when something changed. produceChannel starts a producer job that fills a buffer channel
 * built from the same settings, and collect runs a scoped block with the collector. Subclasses
 * supply the actual emission in collectTo.
 */
package unnamed;

import java.util.ArrayList;

public abstract class BufferedFlow implements FlowFusion {
    public final ExecutionContext context;
    public final int capacity;
    public final OverflowStrategy onBufferOverflow;

    public BufferedFlow(ExecutionContext context, int capacity, OverflowStrategy onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    public abstract Object collectTo(ChannelProducer producer, Continuation3 continuation);

    public abstract BufferedFlow copyWith(ExecutionContext context, int capacity, OverflowStrategy onBufferOverflow);

    @Override
    public final FlowView fuse(ExecutionContext context, int capacity, OverflowStrategy onBufferOverflow) {
        ExecutionContext current = this.context;
        ExecutionContext combined = context.plus(current);
        OverflowStrategy suspend = OverflowStrategy.SUSPEND;
        OverflowStrategy currentOverflow = this.onBufferOverflow;
        int currentCapacity = this.capacity;
        // -3 and -2 are capacity sentinels that defer to the other side
        if (onBufferOverflow == suspend) {
            // -3 is tested before -2, so current -3 with requested -2 keeps -2, and current -2
            // with requested -3 also yields -2.
            if (currentCapacity != -3) {
                if (capacity != -3) {
                    if (currentCapacity != -2) {
                        if (capacity != -2) {
                            // Two ordinary capacities add up, e.g. 4 and 6 give 10; a sum that
                            // overflows int, such as Integer.MAX_VALUE plus 1, wraps negative and
                            // is clamped to Integer.MAX_VALUE.
                            capacity += currentCapacity;
                            if (capacity < 0) {
                                capacity = Integer.MAX_VALUE;
                            }
                        } else {
                            capacity = currentCapacity;
                        }
                    }
                } else {
                    capacity = currentCapacity;
                }
            }
            onBufferOverflow = currentOverflow;
        }
        // Returning this when nothing differs avoids a needless copy.
        if (Objects2.areEqual(combined, current) && capacity == currentCapacity && onBufferOverflow == currentOverflow) {
            return this;
        }
        return copyWith(combined, capacity, onBufferOverflow);
    }

    @Override
    public Object collect(Emitter collector, Continuation3 continuation) {
        Object n = ContextSwitcher.runScoped(new CollectorLambda(collector, this, (Continuation3) null, (byte) 7), continuation);
        // The suspension marker is passed through unchanged so the caller suspends; any other
        // result completes with the unit value.
        return n == CoroutineState.COROUTINE_SUSPENDED ? n : UnitValue.INSTANCE;
    }

    public FlowView dropOperators() {
        return null;
    }

    public ProducerJob produceChannel(TaskScope scope) {
        int channelCapacity = this.capacity;
        // -3 becomes -2 before the channel is created, so the channel never receives -3.
        if (channelCapacity == -3) {
            channelCapacity = -2;
        }
        ProducerLambda block = new ProducerLambda(this, (Continuation3) null, (byte) 8);
        BufferChannel channel = GeoMath.createChannel(channelCapacity, 4, this.onBufferOverflow);
        ExecutionContext producerContext = RadarUtils2.createCoroutineContext(scope, this.context);
        ProducerJob producer = new ProducerJob(producerContext, channel);
        producer.start(StartMode.ATOMIC, producer, block);
        return producer;
    }

    @Override
    public String toString() {
        ArrayList arrayList = new ArrayList(4);
        EmptyContext empty = EmptyContext.INSTANCE;
        ExecutionContext context = this.context;
        if (context != empty) {
            arrayList.add("context=" + context);
        }
        int capacity = this.capacity;
        // Settings still at their defaults (empty context, capacity -3, SUSPEND) are left out, so
        // a subclass Foo with only capacity 10 set prints Foo[capacity=10].
        if (capacity != -3) {
            arrayList.add("capacity=" + capacity);
        }
        OverflowStrategy suspend = OverflowStrategy.SUSPEND;
        OverflowStrategy overflow = this.onBufferOverflow;
        if (overflow != suspend) {
            arrayList.add("onBufferOverflow=" + overflow);
        }
        return StringBuilding.appendAndFinish(new StringBuilder(getClass().getSimpleName()).append('['),
                CollectionUtils.joinToString(arrayList, ", ", null, null, null, 62), ']');
    }
}
