/*
 * Callback whose a() calls the held fragment's o0.a() and then iz2.n on that fragment.
 */
package unnamed;

public final class yt1 extends cu1 {
    public final du1 a;

    public yt1(du1 fragment) {
        this.a = fragment;
    }

    @Override
    public final void a() {
        du1 fragment = this.a;
        fragment.o0.a();
        iz2.n(fragment);
    }
}
