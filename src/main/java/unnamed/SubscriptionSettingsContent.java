/*
 * Compose content lambda whose kind byte picks one piece of the subscription settings screen. Kind
 * 0 launches a remembered SubscriptionEffect and shows a welcome offer banner. Kind 1 renders a
 * membership section whose body is a kind-2 instance of this class. Any other kind renders a
 * manage-subscriptions item with a remembered ContextAction click handler. Each branch skips its
 * group when shouldExecute returns false, and every branch returns the same WhileSubscribed5000
 * instance.
 */
package unnamed;

import android.content.Context;

import com.quatedor.radar.speedcam.R;

public final class SubscriptionSettingsContent implements ContentRenderer {

    public final byte kind;
    public final Context context;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte b = this.kind;
        EmptyValue empty = ComposerCompanion.EMPTY;

        switch (b) {
            case 0: {
                ColumnScope column = (ColumnScope) p1;
                Composer composition = (Composer) p2;
                // p3 carries change flags, and the second argument to shouldExecute is false only
                // when param & 0x11 equals 16, meaning bit 4 is set and bit 0 is clear; e.g. 16
                // gives false, while 17 and 0 give true.
                int param = (Integer) p3;

                // getClass() throws NullPointerException on a null scope, so it works as a null
                // check; the scope is not used otherwise.
                column.getClass();
                if (composition.shouldExecute(param & 1, (param & 0x11) != 16)) {
                    // Reuse the remembered effect unless the context changed
                    boolean changed = composition.changed(this.context);
                    Object content = composition.rememberedValue();
                    // The EMPTY marker means nothing has been remembered yet, so the first
                    // composition also creates the effect.
                    if (changed || content == empty) {
                        content = new SubscriptionEffect(this.context, null, (byte) 0);
                        composition.updateRememberedValue(content);
                    }

                    Effects.launch(
                            (TwoArgFunction) content,
                            composition,
                            WhileSubscribed5000.INSTANCE
                    );

                    OfferUiKt.showWelcomeOfferBanner(0, composition);
                } else {
                    composition.skipToGroupEnd();
                }

                return WhileSubscribed5000.INSTANCE;
            }

            case 1: {
                ColumnScope column = (ColumnScope) p1;
                Composer composition = (Composer) p2;
                int param = (Integer) p3;

                column.getClass();
                if (composition.shouldExecute(param & 1, (param & 0x11) != 16)) {
                    String s = GeoUtils.stringResource(
                            R.string.settings2_subscription_section_membership,
                            composition
                    );
                    // The section body is another instance of this class with kind 2, wrapped as a
                    // composable lambda, so it renders the manage item in the default branch.
                    ComposableLambdaImpl curContent = ComposableLambdas.composableLambda(
                            -503003756,
                            new SubscriptionSettingsContent(
                                    this.context,
                                    (byte) 2
                            ), composition
                    );

                    // 0x30, which is 48, is passed unchanged as the flags argument of section.
                    int n = 0 | 0x30;

                    SettingsUi.section(
                            s, curContent,
                            composition,
                            n
                    );
                } else {
                    composition.skipToGroupEnd();
                }

                return WhileSubscribed5000.INSTANCE;
            }
            default:
                // Kind 2 and every other unlisted kind land here, and the first argument is cast
                // to ColumnScope2_jvmKt rather than ColumnScope.
                ColumnScope2_jvmKt column = (ColumnScope2_jvmKt) p1;
                Composer composition = (Composer) p2;
                int param = (Integer) p3;

                column.getClass();
                if (composition.shouldExecute(param & 1, (param & 0x11) != 16)) {
                    String pref = GeoUtils.stringResource(
                            R.string.pref_subscriptions_manage,
                            composition
                    );

                    String summary = GeoUtils.stringResource(
                            R.string.settings2_subscription_manage_subtitle,
                            composition
                    );

                    ItemStyle style = ItemStyles.STANDARD;

                    // Reuse the remembered click action unless the context changed
                    boolean changed = composition.changed(this.context);
                    Object action = composition.rememberedValue();
                    if (changed || action == empty) {
                        // A ContextAction with kind 7 becomes this item's click handler.
                        action = new ContextAction(this.context, (byte) 7);
                        composition.updateRememberedValue(action);
                    }

                    // The item uses the standard style and the payment icon, with false and 0 as
                    // the last flag arguments.
                    SettingsUi.item(pref,
                            R.drawable.ic_baseline_payment_24,
                            style, summary, false, (ClickHandler) action, composition, 0
                    );
                } else {
                    composition.skipToGroupEnd();
                }

                return WhileSubscribed5000.INSTANCE;
        }
    }

    public SubscriptionSettingsContent(Context context, byte kind) {
        super();

        this.kind = kind;
        this.context = context;
    }
}
