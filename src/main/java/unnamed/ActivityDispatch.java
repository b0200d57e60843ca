/*
 * A Function2 that holds the arguments for a paywall screen and, when invoked with a Composer,
 * draws one of two composables with them. The byte actionType picks the composable: 0 calls
 * PaywallUi.PaywallScreen, and any other value calls OfferUiKt.showPaywallContent. Both receive
 * the same six stored values. The second invoke argument is not read, and the flags passed on
 * always come from zk5.G(1).
 */
package unnamed;

import android.app.Activity;

import java.util.List;

public final class ActivityDispatch implements Function2 {

    /**
     * Selects the branch in invoke. Only 0 is matched explicitly, so every other value, negative
     * ones included, reaches the default branch.
     */
    public final byte $actionType;
    public final List $items;
    public final Activity $activity;
    public final CoroutineContextLike $callBackData;
    public final boolean $downloadUrl;
    public final boolean $selected;
    public final int $callerApp;

    public ActivityDispatch(List items, Activity activity, CoroutineContextLike callBackData, boolean downloadUrl, boolean selected, int callerApp, int defaults, byte actionType) {
        super();

        this.$actionType = actionType;
        this.$items = items;
        this.$activity = activity;
        this.$callBackData = callBackData;
        this.$downloadUrl = downloadUrl;
        this.$selected = selected;
        this.$callerApp = callerApp;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        byte actionType = this.$actionType;
        Unit unit = Unit.INSTANCE;
        int updatedFlags;
        switch (actionType) {
            case 0:
                updatedFlags = zk5.G(1);
                PaywallUi.PaywallScreen(this.$items
                        , this.$activity, this.$callBackData
                        , this.$downloadUrl, this.$selected
                        , this.$callerApp
                        , (Composer) composer
                        , updatedFlags);

                return unit;
            default:
                updatedFlags = zk5.G(1);
                OfferUiKt.showPaywallContent(this.$items
                        , this.$activity, this.$callBackData
                        , this.$downloadUrl, this.$selected
                        , this.$callerApp
                        , (Composer) composer
                        , updatedFlags);

                return unit;
        }
    }
}
