/*
 * One-argument function with two behaviours chosen by kind. Kind 0 wraps an fx4 in a d54 with a
 * fresh id; any other kind converts nanoseconds to milliseconds and passes the result to next.
 */
package unnamed;

public final class SequencedMapper implements tv1 {
    public final byte kind;
    public final tv1 next;

    public SequencedMapper(tv1 next, byte kind) {
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0 -> {
                fx4 it = (fx4) o;
                long id;
                final Object idLock = hx4.c;
                // The shared hx4.e counter is incremented under hx4.c, so concurrent callers never
                // receive the same id.
                synchronized (idLock) {
                    id = hx4.e++;
                }
                final tv1 next = this.next;
                return new d54(id, it, next);
            }
            default -> {
                Number latencyNanos = (Number) o;
                long nanos = latencyNanos.longValue();
                // Integer division truncates; for example, 2,999,999 ns becomes 2 ms.
                Long millis = nanos / 1000000L;
                return this.next.invoke(millis);
            }
        }
    }
}
