/*
 * Binds an iua to a fixed value b, so that a(target, context) forwards to a.s(b, target, context).
 */
package unnamed;

public final class yta implements kva {
    public final iua a;
    public final Object b;

    public yta(iua a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void a(vta target, n67 context) {
        a.s(b, target, context);
    }
}
