/*
 * Renders the account section of a settings screen as composable content, and the byte tag chooses
 * between two roles of the one class. With tag 0 it draws a titled section whose body is a second
 * instance with tag 1, built from the same activity and four states, and that instance draws the
 * rows. The rows read the connection status and the email state on each composition. Each click
 * handler is kept across recompositions and rebuilt only when the activity or the state it wraps
 * changes.
 */
package unnamed;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;

import java.util.List;

public final class AccountSectionContent implements ContentRenderer {
    public final byte tag;
    public final MainActivity activity;
    public final State logoutState;
    public final State deleteState;
    /**
     * Holds an AccountStatus, which drives both the optional pending row and the subtitle of the
     * delete row.
     */
    public final State connectionState;
    /**
     * Holds a String, shown as the subtitle of the logout row.
     */
    public final State emailState;

    public AccountSectionContent(MainActivity mainActivity, State state, State state2, State state3, State state4, byte b) {
        this.tag=b;
        this.activity = mainActivity;
        this.logoutState = state;
        this.deleteState = state2;
        this.connectionState = state3;
        this.emailState = state4;
    }

    @Override
    public final Object invoke(Object scope, Object obj, Object obj2) {
        byte b = this.tag;
        Unit unit = Unit.INSTANCE;
        boolean z = false;
        switch(b){
            case 0:
                ColumnScope columnScope = (ColumnScope) scope;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                columnScope.getClass();
                // The body runs unless the composer may skip it. (intValue & 17) != 16 is false
                // only when bit 4 is set and bit 0 is clear, for example 16 or 48, and only then
                // can the group be skipped with skipCurrentGroup.
                if (!composer.shouldExecute(intValue & 1, (intValue & 17) != 16 ? true : z)) {
                    composer.skipCurrentGroup();
                    return unit;
                }
                String stringResource = Resources2.stringResource(R.string.settings2_account_section_session, composer);
                // The body lambda is a fresh instance with tag 1 that carries the same activity
                // and states, so the section body is drawn by the default branch below.
                SettingsItems.section(stringResource, ComposableLambdas.composableLambda(1404255890, new AccountSectionContent(this.activity, this.logoutState, this.deleteState, this.connectionState, this.emailState, (byte) 1), composer), composer, 48);
                return unit;
            default:
                ColumnScope2 columnScope2 = (ColumnScope2) scope;
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                columnScope2.getClass();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    AccountApi accountApi = AccountApi.INSTANCE;
                    List listOf = AnimationUtils2.listOf(new AccountStatus[]{AccountStatus.LOCAL_PENDING, AccountStatus.REGISTRATION_PENDING});
                    State state5 = this.connectionState;
                    // LOCAL_PENDING or REGISTRATION_PENDING adds a pending row with a retry
                    // subtitle. Any other status, including DELETION_PENDING, leaves that row out.
                    boolean contains = listOf.contains((AccountStatus) state5.getValue());
                    EmptyMarker empty = ComposerCompanion.Empty;
                    if (contains) {
                        // Each branch opens a replaceable group with its own key, so the composer
                        // can tell the pending row apart from its absence across recompositions.
                        // The else branch opens and closes an empty group for that reason.
                        composer2.startReplaceableGroup(1206048220);
                        String stringResource2 = Resources2.stringResource(R.string.account_connection_pending, composer2);
                        String stringResource3 = Resources2.stringResource(R.string.account_connection_retry, composer2);
                        ButtonColors defaultColors = ButtonDefaults.defaultColors;
                        MainActivity availableApps = this.activity;
                        boolean changedInstance = composer2.changedInstance(availableApps);
                        Object rememberedValue = composer2.rememberedValue();
                        // The Finalizer is created on first composition, when the slot still holds
                        // the Empty marker, or when the activity instance has changed. Otherwise
                        // the stored one is reused, so the button keeps the same callback object.
                        if (changedInstance || rememberedValue == empty) {

                            rememberedValue = new Finalizer(availableApps,(byte) 0);
                            composer2.updateRememberedValue(rememberedValue);
                        }
                        SettingsItems.button(stringResource2, R.drawable.ic_baseline_logout_24, defaultColors, stringResource3, false,(ClickCallback) rememberedValue, composer2, 0);
                        SettingsItems.divider(0, composer2);
                        composer2.endGroup(false);
                    } else {
                        composer2.startReplaceableGroup(1206559472);
                        composer2.endGroup(false);
                    }

                    String stringResource4 = Resources2.stringResource(R.string.pref_account_logout, composer2);
                    // The logout row's subtitle is the current email value, cast to String.
                    String str = (String) this.emailState.getValue();
                    ButtonColors defaultColors2 = ButtonDefaults.defaultColors;
                    State state6 = this.logoutState;
                    boolean changed = composer2.changed(state6);
                    Object rememberedValue2 = composer2.rememberedValue();
                    // The same remember rule as above applies, keyed on the logout state object
                    // rather than on its value.
                    if (changed || rememberedValue2 == empty) {
                        rememberedValue2 = new ClickAction(state6, (byte) 3);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    SettingsItems.button(stringResource4, R.drawable.ic_baseline_logout_24, defaultColors2, str, false,(ClickCallback) rememberedValue2, composer2, 0);
                    SettingsItems.divider(0, composer2);

                    String stringResource5 = Resources2.stringResource(R.string.pref_account_delete, composer2);
                    AccountStatus accountStatus = AccountStatus.DELETION_PENDING;
                    // The subtitle shows the deletion-pending text only while connectionState
                    // equals DELETION_PENDING. Any other status shows the default delete subtitle.
                    String stringResource6 = Resources2.stringResource((accountStatus == ((AccountStatus) state5.getValue()) ? 1 : 0) != 0 ? R.string.account_deletion_pending : R.string.settings2_account_delete_subtitle, composer2);
                    State state7 = this.deleteState;
                    boolean changed2 = composer2.changed(state7);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (changed2 || rememberedValue3 == empty) {
                        rememberedValue3 = new ClickAction(state7, (byte) 4);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    SettingsItems.button(stringResource5, R.drawable.baseline_delete_forever_24, defaultColors2, stringResource6, false,(ClickCallback) rememberedValue3, composer2, 0);
                } else {
                    composer2.skipCurrentGroup();
                }
                return unit;
        }
    }
}
