/*
 * Future that passes each input through the function, cast to a Transformer, and stores the
 * returned value as its own result through setValue.
 */
package unnamed;

public final class ApplyTask extends TransformingFuture {
    @Override
    public final Object transform(Object function, Object input) {
        return ((Transformer) function).apply(input);
    }

    @Override
    public final void setResult(Object result) {
        setValue(result);
    }

    public ApplyTask(ObservableFuture source, Object function) {
        super(source, function);
    }
}
