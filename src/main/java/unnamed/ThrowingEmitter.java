/*
 * Collector that ignores its input and rethrows the stored failure unchecked on every emit, so
 * checked exceptions pass through the emit signature.
 */
package unnamed;

public final class ThrowingEmitter implements Collector {
    public final Throwable failure;

    public ThrowingEmitter(Throwable failure) {
        this.failure = failure;
    }

    @Override
    public final Object emit(Object value, Continuation3 continuation) {
        try {
            throw this.failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
