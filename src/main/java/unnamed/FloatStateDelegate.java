/*
 * Adapts a ValueProperty into a float producer, reading its current value on every call.
 */
package unnamed;

public final class FloatStateDelegate implements FloatProducer, FunctionAdapter {
    public final ValueProperty delegate;

    public FloatStateDelegate(ValueProperty delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality holds with any object that implements both interfaces and whose delegate equals
        // this one, whatever its class.
        if ((obj instanceof FloatProducer) && (obj instanceof FunctionAdapter)) {
            return this.delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final SuspendFunctionBase getFunctionDelegate() {
        return this.delegate;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final float invoke() {
        // The value must be a Number, otherwise the cast throws.
        return ((Number) this.delegate.get()).floatValue();
    }
}
