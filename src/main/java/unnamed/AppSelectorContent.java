/*
 * Supplies the body of a composable lambda for a navigation-app picker in two stages chosen by
 * mode. Stage 0 passes the expanded flag and a nested stage-1 instance to ci0.b. Stage 1 builds
 * select and cancel callbacks bound to the activity and renders ComposeUtils.appSelector with the
 * shared app list.
 */
package unnamed;

import com.quatedor.radar.speedcam.Navigation.NavigationAppSelectorActivity;

import java.util.ArrayList;

public final class AppSelectorContent implements hw1 {
    public final byte mode;
    public final ArrayList apps;
    public final boolean expanded;
    public final NavigationAppSelectorActivity activity;

    /**
     * Mode 1 instance. Only the argument order separates it from the mode 0 constructor, so
     * swapping the first two arguments changes which stage runs.
     */
    public AppSelectorContent(ArrayList arrayList, boolean z, NavigationAppSelectorActivity activity) {
        this.mode = 1;
        this.apps = arrayList;
        this.expanded = z;
        this.activity = activity;
    }

    public AppSelectorContent(boolean z, ArrayList arrayList, NavigationAppSelectorActivity activity) {
        this.mode = 0;
        this.expanded = z;
        this.apps = arrayList;
        this.activity = activity;
    }

    /**
     * obj must be a bx1 and obj2 an Integer flag word, or the casts throw. Any mode other than 0
     * takes the default branch, and bn5.a is returned in every case.
     */
    @Override // unnamed.hw1
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.mode;
        bx1 composer = (bx1) obj;
        int flags = (Integer) obj2;
        boolean z = false;
        int stability = NavigationAppSelectorActivity.stability;
        switch (b) {
            case 0:
                // Work is done only when composer.N returns true for the low flag bit and for
                // whether the two low bits differ from 2; otherwise composer.Q() runs instead.
                if (composer.N(flags & 1, (flags & 3) != 2 ? true : z)) {
                    ArrayList arrayList = this.apps;
                    boolean z2 = this.expanded;
                    ci0.b(z2, ComposableLambdas.composableLambda(1349517546, new AppSelectorContent(arrayList, z2, this.activity), composer), composer, 48);
                    break;
                } else {
                    composer.Q();
                    break;
                }
            default:
                if (composer.N(flags & 1, (flags & 3) != 2 ? true : z)) {
                    NavigationAppSelectorActivity activity = this.activity;
                    // remembered callbacks are recreated when the activity changes
                    boolean changed = composer.h(activity);
                    Object obj3 = composer.K();
                    Sentinel sentinel = Composers.EMPTY;
                    // The value from composer.K() is reused unless h reported a change or the
                    // value is the Composers.EMPTY sentinel. Only then is a new dispatcher built
                    // and handed to e0.
                    if (changed || obj3 == sentinel) {
                        LambdaDispatcher returnSelection = new LambdaDispatcher(1, activity, NavigationAppSelectorActivity.class, "returnSelection", "returnSelection(Lcom/quatedor/radar/speedcam/Navigation/NavigationTarget;)V", 0, (byte) 7);
                        composer.e0(returnSelection);
                        obj3 = returnSelection;
                    }
                    BooleanCallback onSelect = (BooleanCallback) obj3;
                    boolean changed2 = composer.h(activity);
                    Object obj4 = composer.K();
                    if (changed2 || obj4 == sentinel) {
                        ReceiverActionRunner cancelSelection = new ReceiverActionRunner(0, activity, NavigationAppSelectorActivity.class, "cancelSelection", "cancelSelection()V", 0, (byte) 11);
                        composer.e0(cancelSelection);
                        obj4 = cancelSelection;
                    }
                    Finalizer onCancel = (Finalizer) obj4;
                    ComposeUtils.appSelector(this.apps, this.expanded, onSelect, onCancel, composer, 0);
                    break;
                } else {
                    composer.Q();
                    break;
                }
        }
        return bn5.a;
    }
}
