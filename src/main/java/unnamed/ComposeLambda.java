/*
 * Draws one of twenty-three small composable bodies around a single shared State, picked by the
 * kind byte fixed at construction. Each invoke receives a Composer and a boxed Integer of change
 * flags, then asks shouldExecute whether to run. When it runs, it emits formatted text, plain
 * text, a text field, a semantics-wrapped render or a text button; otherwise it skips to the group
 * end. Callbacks for buttons and the text field are built on first use and kept in the composer's
 * remembered slot, so later runs reuse one object. Every branch returns the Unit instance.
 */
package unnamed;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Radars.RadarsComposeActivity;

/**
 * Used as a two-argument function. invoke casts the first argument to Composer and the second to
 * Integer, so passing anything else fails with ClassCastException inside the chosen case.
 */
public final class ComposeLambda implements SuspendFunction2 {
    /**
     * Selects the body in invoke. Values 0 to 21 have their own case, and 22 or any other byte,
     * negatives included, reaches default.
     */
    public final byte kind;
    /**
     * Read through getValue on each run, and the type it must hold depends on kind: String for 0,
     * 2, 11, 13, 15 and 19, CountryInfo for 8 and 9, and SuspendFunction2 for 6. The button kinds
     * never read it; they only capture it in the callback they build.
     */
    public final State state;

    /**
     * Nothing is checked here, so an unexpected kind shows up only as the default button once
     * invoke runs.
     */
    public ComposeLambda(State state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        byte b = this.kind;
        String emptyString = "";
        EmptyMarker sentinel = Sentinels.empty;
        Unit unit = Unit.instance;
        // Stays false, so each ternary on (changed & 3) != 2 reduces to that comparison itself,
        // which case 6 writes out plainly.
        boolean defaultFlag = false;
        State state = this.state;
        switch (b) {
            case 0: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                // The low bit of changed is passed first. The second argument is false only when
                // the two low bits equal 2, so changed 2 or 6 gives false, while 0, 1 and 3 give
                // true.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    String email = (String) state.getValue();
                    // A null email is replaced by the empty string before formatting, so
                    // perm_logout_subtitle always gets one non-null argument.
                    String text = GeoUtils.stringResource(R.string.perm_logout_subtitle, new Object[]{email != null ? email : emptyString}, composer);
                    // Only the text and the composer carry values; every other parameter is given
                    // null, zero or false.
                    TextComponents.text(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    // Reached when shouldExecute says no, so nothing is emitted on this run.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    // Checked before the slot is read, so that a different state object forces a
                    // new callback. Without it, the button would keep calling the callback built
                    // for the earlier state.
                    boolean stateChanged = composer.changed(state);
                    Object cached = composer.rememberedValue();
                    // On the first run the slot holds the sentinel, which yields a fresh
                    // StateAction with code 7. Later runs with the same state reuse the stored
                    // one: run one builds it, and run two finds it and builds nothing.
                    if (stateChanged || cached == sentinel) {
                        cached = new StateAction(state, (byte) 7);
                        composer.updateRememberedValue(cached);
                    }
                    // The remembered object is cast to Finalizer and serves as the click handler,
                    // with logoutContent as the button's content.
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, ComposeUtils.logoutContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    String email = (String) state.getValue();
                    // Same as kind 0 but with the account-delete confirmation text; a null email
                    // again becomes the empty string.
                    String text = GeoUtils.stringResource(R.string.perm_account_delete_confirm_text, new Object[]{email != null ? email : emptyString}, composer);
                    TextComponents.text(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    boolean stateChanged = composer.changed(state);
                    Object cached = composer.rememberedValue();
                    if (stateChanged || cached == sentinel) {
                        // Same pattern as kind 1, rebuilding when the state changes, with action
                        // code 6 and the delete content.
                        cached = new StateAction(state, (byte) 6);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, ComposeUtils.deleteContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    boolean stateChanged = composer.changed(state);
                    Object cached = composer.rememberedValue();
                    if (stateChanged || cached == sentinel) {
                        // Kind 1's pattern, with action code 8 and the dismiss content.
                        cached = new StateAction(state, (byte) 8);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, ComposeUtils.dismissContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    boolean stateChanged = composer.changed(state);
                    Object cached = composer.rememberedValue();
                    if (stateChanged || cached == sentinel) {
                        // Kind 1's pattern, with action code 5 and the cancel content.
                        cached = new StateAction(state, (byte) 5);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, ComposeUtils.cancelContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Object cached = composer.rememberedValue();
                    // Only the sentinel is checked because the SimpleLambda with code 12 captures
                    // no state, so it can be kept for as long as the slot lives.
                    if (cached == sentinel) {
                        cached = new SimpleLambda((byte) 12);
                        composer.updateRememberedValue(cached);
                    }
                    Function function = (Function) cached;
                    // The stored function goes into Semantics.semantics over Theme2.base with
                    // false. That result and the state's SuspendFunction2 are then passed to
                    // CodecUtils.render, so a state holding any other type fails the cast.
                    CodecUtils.render(Semantics.semantics(Theme2.base, false, function), (SuspendFunction2) state.getValue(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    Object cached = composer.rememberedValue();
                    // There is no changed(state) check here, unlike kinds 1, 3, 4, 5 and 14. The
                    // StateAction with code 16 built on the first run stays in the slot even if a
                    // lambda holding another state later runs there.
                    if (cached == sentinel) {
                        cached = new StateAction(state, (byte) 16);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, CoroutineBuilders.confirmContent, composer, 805306374, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    CountryInfo info = (CountryInfo) state.getValue();
                    // A null CountryInfo falls back to an empty name, which is still inserted into
                    // the country_selected string.
                    String name = info != null ? info.name : emptyString;
                    String text = GeoUtils.stringResource(R.string.country_selected, new Object[]{name}, composer);
                    TextComponents.text(text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    CountryInfo info = (CountryInfo) state.getValue();
                    String name = info != null ? info.name : emptyString;
                    // Shows the same name as kind 8, but bare, without a resource string around
                    // it.
                    TextComponents.text(name, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    Object cached = composer.rememberedValue();
                    if (cached == sentinel) {
                        // Built once like kind 7, with action code 17 and the dismiss content from
                        // CoroutineBuilders.
                        cached = new StateAction(state, (byte) 17);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, CoroutineBuilders.dismissContent, composer, 805306374, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    String value = (String) state.getValue();
                    // A null value shows as empty text instead of failing.
                    value = value == null ? "" : value;
                    TextComponents.text(value, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    Object cached = composer.rememberedValue();
                    if (cached == sentinel) {
                        // Built once, with action code 22 and QueueHelper's confirm content.
                        cached = new StateAction(state, (byte) 22);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, QueueHelper.confirmContent, composer, 805306374, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    // The text is read on every run, so the field shows the current value. The
                    // StateFunction with code 10 over the same state is created only once and
                    // passed as textField's Function argument.
                    String tokenValue = (String) state.getValue();
                    Object cached = composer.rememberedValue();
                    if (cached == sentinel) {
                        cached = new StateFunction(state, (byte) 10);
                        composer.updateRememberedValue(cached);
                    }
                    FormComponents.textField(tokenValue, (Function) cached, null, false, null, null, null, null, null, true, 0, 0, null, null, composer, 48, 12582912, 8257532);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    boolean stateChanged = composer.changed(state);
                    Object cached = composer.rememberedValue();
                    if (stateChanged || cached == sentinel) {
                        // Rebuilt when the state changes, like kind 1, with action code 29 and
                        // DialogLabels' confirm content.
                        cached = new StateAction(state, (byte) 29);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, DialogLabels.confirmContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    String value = (String) state.getValue();
                    // Same as kind 11: a null value becomes empty text.
                    value = value == null ? "" : value;
                    TextComponents.text(value, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    Object cached = composer.rememberedValue();
                    if (cached == sentinel) {
                        // Kinds 16, 17 and 18 each build a StateHandler once, with codes 3, 4 and
                        // 2. They differ only in using the confirm, dismiss and neutral content
                        // from FormComponents.
                        cached = new StateHandler(state, (byte) 3);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, FormComponents.confirmContent, composer, 805306374, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    Object cached = composer.rememberedValue();
                    if (cached == sentinel) {
                        cached = new StateHandler(state, (byte) 4);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, FormComponents.dismissContent, composer, 805306374, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    Object cached = composer.rememberedValue();
                    if (cached == sentinel) {
                        cached = new StateHandler(state, (byte) 2);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, FormComponents.neutralContent, composer, 805306374, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    String value = (String) state.getValue();
                    // getClass acts as a null check, so a null value throws NullPointerException
                    // here, whereas kinds 11 and 15 show empty text.
                    value.getClass();
                    TextComponents.text(value, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                int loadingTag = RadarsComposeActivity.loadingTag;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    Object cached = composer.rememberedValue();
                    if (cached == sentinel) {
                        // Built once, as StateHandler code 10, with Layout3's confirm content.
                        cached = new StateHandler(state, (byte) 10);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, Layout3.confirmContent, composer, 805306374, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    Object cached = composer.rememberedValue();
                    if (cached == sentinel) {
                        // Built once, as StateHandler code 14, with the confirm content from
                        // Icons.
                        cached = new StateHandler(state, (byte) 14);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, Icons.confirmContent, composer, 805306374, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : defaultFlag)) {
                    // Like kind 1, this rebuilds when the state changes, here as a StateHandler
                    // with code 17 and Sizing's confirm content.
                    boolean stateChanged = composer.changed(state);
                    Object cached = composer.rememberedValue();
                    if (stateChanged || cached == sentinel) {
                        cached = new StateHandler(state, (byte) 17);
                        composer.updateRememberedValue(cached);
                    }
                    Buttons.textButton((Finalizer) cached, null, false, null, null, null, Sizing.confirmContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
