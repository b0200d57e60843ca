/*
 * Holds the arguments of one SettingsScreen call and replays them when invoked with a composer.
 * Each invoke draws the screen with the same stored values.
 */
package unnamed;

public final class ActionInvoker2 implements hw1 {
    public final tv1 end;
    public final String label;
    public final tv1 start;
    public final int first;
    public final int second;
    public final int third;

    public ActionInvoker2(String label, int first, int second, int third, tv1 start, tv1 end, int flags) {
        this.label = label;
        this.first = first;
        this.second = second;
        this.third = third;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        RadarUiComposables.SettingsScreen(this.label, this.first, this.second, this.third, this.start, this.end, ((Composer)composer), IntUtils.changedFlags(1));
        return Unit.a;
    }
}
