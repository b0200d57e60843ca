/*
 * Compose content lambda for purchase UI: mode 0 draws a clickable restore-purchases text, and any
 * other mode draws a button with shared button content. Both wrap the click in a
 * PaywallActionInvoker built from the activity, context and product key and kept in the composer's
 * remembered slot. Both skip their body when the composer reports nothing to redraw.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.quatedor.radar.speedcam.R;

public final class PurchaseButtonContent implements ComposableContent {
    public final byte mode;
    public final Activity activity;
    public final Context context;
    public final String productKey;

    public PurchaseButtonContent(byte b, Activity activity, Context context, String str) {
        this.mode = b;
        this.context = context;
        this.productKey = str;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.mode;
        EmptyMarker emptyMarker = ComposerConstants.EMPTY;
        Unit unit2 = Unit.INSTANCE;
        Activity activity = this.activity;
        Context context = this.context;
        String str = this.productKey;
        switch (b) {
            case 0:
                ColumnScope TextButton = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                TextButton.getClass();
                // Skips to the group end unless shouldExecute, given bit 0 of the flags and
                // whether the masked flags differ from 16, says the content must run.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    String label = Resources2.stringResource(R.string.restore_purchases, composer);
                    Modifier2 paddedModifier = Sizing.padding(Modifier.DEFAULT, 0.0f, 12.0f, 0.0f, 12.0f, 5);
                    // All three checks run because | does not short-circuit, so the composer sees
                    // every input on each pass.
                    boolean changed = composer.changedInstance(context) | composer.changed(str) | composer.changedInstance(activity);
                    Object remembered = composer.rememberedValue();
                    // The invoker is rebuilt only when an input changed or no value was stored
                    // yet, so recompositions with the same inputs reuse one instance; invoker mode
                    // 0 serves the text.
                    if (changed || remembered == emptyMarker) {
                        remembered = new PaywallActionInvoker((byte) 0, activity, context, str);
                        composer.updateRememberedValue(remembered);
                    }
                    // The text uses the default color at 0.8 alpha and a 14 sp size.
                    TextComponents.text(label, ClickableModifiers.clickable(paddedModifier, false, null, null, (Action2) remembered, 15), ColorUtil.withAlpha(0.8f, ColorUtil.DEFAULT_COLOR), Lists.sp(14), null, null, null, 0L, new KeyboardOptions(3), 0L, 0, false, 0, 0, null, null, composer, 24960, 0, 261096);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit2;
            default:
                ColumnScope GlideButton = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                GlideButton.getClass();
                if (composer2.shouldExecute(intValue2 & 1, (17 & intValue2) != 16)) {
                    boolean changed2 = composer2.changedInstance(context) | composer2.changed(str) | composer2.changedInstance(activity);
                    Object remembered2 = composer2.rememberedValue();
                    if (changed2 || remembered2 == emptyMarker) {
                        // The button uses invoker mode 1, with its own remembered slot in this
                        // branch.
                        remembered2 = new PaywallActionInvoker((byte) 1, activity, context, str);
                        composer2.updateRememberedValue(remembered2);
                    }
                    Buttons.button((Action2) remembered2, Sizing.padding(Modifier.DEFAULT, 0.0f, 6.0f, 0.0f, 6.0f, 5), false, null, null, new GeoPoint(8.0f, 8.0f, 8.0f, 8.0f), ComposableLambdas.buttonContent, composer2, 817889328, 380);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit2;
        }
    }
}
