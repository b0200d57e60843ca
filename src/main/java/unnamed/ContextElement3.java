/*
 * A coroutine context element whose instances differ only in what value returns: 0.0 when
 * switching_field is 0 and 1.0 for any other byte. fold hands the initial value and this element
 * to the operation. get, minusKey and plus delegate to ContextElementOps with this element. Both
 * branches of those switches are identical, so the byte changes nothing but value.
 */
package unnamed;

public final class ContextElement3 implements CoroutineElement {

    public final byte switching_field;

    /**
     * The shared default instance uses byte 0, so its value is 0.0.
     */
    public static final ContextElement3 DEFAULT = new ContextElement3((byte)0);

    public ContextElement3(final byte switching_field) {
        super();
        this.switching_field = switching_field;
    }

    @Override
    public final Object fold(final Object initial, final SuspendFunction2 operation) {
        switch (this.switching_field) {
            case 0:
                return operation.invoke(initial, this);
            default:
                return operation.invoke(initial, this);
        }
    }

    @Override
    public final ContextEntry get(final ContextKey2 key) {
        switch (this.switching_field) {
            case 0:
                return ContextElementOps.get(this, key);
            default:
                return ContextElementOps.get(this, key);
        }
    }

    @Override
    public final ElementContext minusKey(final ContextKey2 key) {
        switch (this.switching_field) {
            case 0:
                return ContextElementOps.minusElement(this, key);
            default:
                return ContextElementOps.minusElement(this, key);
        }
    }

    @Override
    public final float value() {
        switch (this.switching_field) {
            case 0:
                return 0.0F;
            default:
                return 1.0F;
        }
    }

    @Override
    public final ElementContext plus(final ElementContext context) {
        switch (this.switching_field) {
            case 0:
                return ContextElementOps.plus(this, context);
            default:
                return ContextElementOps.plus(this, context);
        }
    }
}
