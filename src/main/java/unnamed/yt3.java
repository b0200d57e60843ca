/*
 * Interface extending j11 whose default d and u0 both call B; implementers must supply B and r,
 * which receives an ot3, a pt3 and a long.
 */
package unnamed;

public interface yt3 extends j11 {

    default void J() { }

    @Override
    default void d() {
        B();
    }

    default long n() {
        return xg5.a;
    }

    default boolean r0() {
        return false;
    }

    default void u0() {
        B();
    }

    void B();

    void r(ot3 event, pt3 pass, long bounds);
}
