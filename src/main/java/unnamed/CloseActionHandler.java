/*
 * Implements y58 with an empty c and an h that sends a new cy8, built from null and false, to the
 * stored target through I1.
 */
package unnamed;

public final class CloseActionHandler implements y58 {
    public final y38 target;

    public CloseActionHandler(y38 target) {
        this.target = target;
    }

    @Override
    public final void c() {
    }

    @Override
    public final void h() {
        ug6 handler = this.target;
        handler.getClass();
        handler.I1(new cy8(null, false));
    }
}
