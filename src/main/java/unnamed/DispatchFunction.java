/*
 * Packs four single-argument operations into one Function type, chosen by the kind byte, with
 * index and value supplying each operation's data. invoke casts value and its argument to the
 * types that kind expects, so a mismatched pair throws ClassCastException.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class DispatchFunction implements Function {

    public final byte kind;
    public final int index;
    public final Object value;

    /**
     * Fixes kind to 2, the case that inserts the collection into a list at index.
     */
    public DispatchFunction(int index, Collection collection) {
        this.kind = (byte) 2;
        this.index = index;
        this.value = collection;
    }

    public DispatchFunction(Object value, int index, byte kind) {
        this.kind = kind;
        this.value = value;
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        Object value = this.value;
        switch (kind) {
            case 0:
                // Stores the checker's result for index in the box and also returns it.
                Box box = (Box) value;
                boolean puff = ((ItemChecker) arg).matches(index);
                box.value = puff;
                return Boolean.valueOf(puff);
            case 1:
                BatchHolder batchHolder = (BatchHolder) value;
                BatchSink batchSink = (BatchSink) arg;
                Marker marker = batchHolder.marker;
                // The current session is passed back to setSession with its listener before the
                // sink is filled.
                Session session = ComposeUtils.currentSession();
                Function listener = session != null ? session.getListener() : null;
                ComposeUtils.setSession(session, ComposeUtils.sessionOf(session), listener);
                marker.getClass();
                int count = batchSink.count;
                // A count of -1 is treated as 2; for example, index 5 with count -1 accepts
                // positions 5 and 6.
                if (count == -1) {
                    count = 2;
                }
                for (int offset = 0; offset < count; offset++) {
                    batchSink.accept(index + offset);
                }
                return unit;
            case 2:
                Collection collection = (Collection) value;
                // Returns List.addAll's result, inserting the collection before position index of
                // the argument list.
                boolean puff2 = ((List) arg).addAll(index, collection);
                return Boolean.valueOf(puff2);
            default:
                List list = (List) value;
                DrawScope drawScope = (DrawScope) arg;
                drawScope.getClass();
                // index is used as one-based, so index 1 reads the first entry; its value sets
                // both start and end, leaving the range empty.
                float floatValue = ((Number) ((SignalSource) list.get(index - 1)).getValue()).floatValue();
                drawScope.setStart(floatValue);
                drawScope.setEnd(floatValue);
                return unit;
        }
    }
}
