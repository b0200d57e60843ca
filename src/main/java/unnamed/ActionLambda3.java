/*
 * Bundles three unrelated callbacks into one UnaryFunction, and the kind byte that each
 * constructor fixes chooses between them. Kind 0 keeps a toggle in step with incoming events, kind
 * 1 prepares a MapView and starts its binding job, and kind 2 handles an activity result by saving
 * two settings and refreshing UI state. The eight generic Object fields hold each kind's captured
 * values in a kind-specific order. invoke casts them back according to kind, so a field's meaning
 * depends entirely on kind. Every branch returns the shared UnitValue instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quatedor.radar.speedcam.R;
import com.google.android.gms.maps.MapView;

public final class ActionLambda3 implements UnaryFunction {
    /**
     * Selects the branch of invoke. The constructors set it to 0, 1 or 2, and any value other than
     * 0 or 1 runs the kind-2 branch.
     */
    public final byte kind;
    public final boolean enabled;
    /**
     * These eight Object fields are slots, not typed roles: receiver holds the toggle for kind 0,
     * the lifecycle host for kind 1 and the preferences for kind 2. invoke must cast each slot
     * with the same mapping the matching constructor used.
     */
    public final Object receiver;
    public final Object owner;
    public final Object source;
    public final Object target;
    public final Object helper;
    public final Object binding;
    public final Object scope;
    public final Object parentState;

    /**
     * Kind-2 constructor. Here enabled picks which pair of extra keys is read and saved, and it is
     * also passed to the summary formatter.
     */
    public ActionLambda3(boolean enabled, SharedPreferences preferences, Context context, String label, Activity activity, String choiceKey, MutableValue summaryState, String flagKey, MutableValue flagState) {
        this.kind = 2;
        this.enabled = enabled;
        this.receiver = preferences;
        this.owner = context;
        this.source = label;
        this.target = activity;
        this.helper = choiceKey;
        this.binding = summaryState;
        this.scope = flagKey;
        this.parentState = flagState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object parentState = this.parentState;
        Object scope = this.scope;
        Object binding = this.binding;
        Object helper = this.helper;
        Object target = this.target;
        Object source = this.source;
        Object owner = this.owner;
        Object receiver = this.receiver;
        boolean enabled = this.enabled;
        switch (b) {
            case 0:
                ToggleController toggle = (ToggleController) receiver;
                UiContext current = (UiContext) owner;
                SendState sendState = (SendState) source;
                Departure departureAt = (Departure) target;
                ItemType type = (ItemType) helper;
                CancelableTask showDialog = (CancelableTask) binding;
                TaskScope taskScope = (TaskScope) scope;
                WarningHandler showWarning = (WarningHandler) parentState;
                EventPayload it = (EventPayload) obj;
                // Acts only when the event's checked state differs from the toggle's, so a
                // repeated event with the same state does nothing. The toggle's state is written
                // first so that the isChecked calls that follow see the new value.
                if (toggle.isChecked() != it.isChecked()) {
                    boolean checked = it.isChecked();
                    toggle.checkedState.setValue(Boolean.valueOf(checked));
                    // Starting needs both the new checked state and enabled; a checked toggle with
                    // enabled false is stopped instead.
                    if (toggle.isChecked() && enabled) {
                        ToggleActions.start(current, toggle, sendState, departureAt, type);
                    } else {
                        ToggleActions.stop(toggle);
                    }
                    if (it.isChecked()) {
                        Selection selection = toggle.selection();
                        if (selection != null) {
                            // Launched only when the toggle becomes checked and a selection
                            // exists; the task receives the selection current at this moment.
                            CoroutineBuilders.launch(taskScope, null, null, new SpeedCamSuspendTask(showWarning, sendState, toggle, selection, type, null, (byte) 2), 3);
                        }
                    }
                    if (!it.isChecked()) {
                        // Unchecking cancels the dialog task; checking leaves it alone.
                        showDialog.cancel(null);
                    }
                }
                return unit;
            case 1:
                LifecycleHost lifecycleHost = (LifecycleHost) receiver;
                SavedStateHost sessionHost = (SavedStateHost) owner;
                TaskScope mapScope = (TaskScope) scope;
                MapSettings settings = (MapSettings) source;
                MapListener listener = (MapListener) target;
                MapProperties properties = (MapProperties) helper;
                MutableValue jobState = (MutableValue) binding;
                ValueHolder blockState = (MutableValue) parentState;
                MapView mapView = (MapView) obj;
                // Focusability follows enabled: the view's own focusability and its
                // descendant-focus mode switch together between two settings.
                mapView.setFocusable(enabled);
                mapView.setDescendantFocusability(enabled ? 131072 : 393216);
                // Tags the view with the lifecycle and saved-state owners under the view-tree tag
                // ids before the binding task starts with this view.
                mapView.setTag(R.id.view_tree_lifecycle_owner, lifecycleHost);
                mapView.setTag(R.id.view_tree_saved_state_registry_owner, sessionHost);
                // start the binding job only once
                if (((ChildJob) jobState.getValue()) == null) {
                    // The block is read from its state only at launch, so later changes to
                    // blockState do not reach a job that is already running.
                    Callback block = (Callback) blockState.getValue();
                    DefaultDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
                    MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
                    MapBindingTask task = new MapBindingTask(mapView, properties, listener, settings, block, null);
                    // An UNDISPATCHED start on the main dispatcher begins the task inside this
                    // call. The returned job is stored, so the null check above skips later calls;
                    // for example, a second invocation sharing this jobState launches nothing.
                    jobState.setValue(CoroutineBuilders.launchWithStart(mapScope, mainDispatcher, StartMode.UNDISPATCHED, task));
                }
                return unit;
            default:
                SharedPreferences preferences = (SharedPreferences) receiver;
                Context context = (Context) owner;
                String label = (String) source;
                Activity activity = (Activity) target;
                String choiceKey = (String) helper;
                MutableValue summaryState = (MutableValue) binding;
                String flagKey = (String) scope;
                MutableValue flagState = (MutableValue) parentState;
                ResultData res = (ResultData) obj;
                // -1 is Activity.RESULT_OK. Any other result code, or a missing data intent,
                // leaves the preferences and both states untouched.
                if (res.resultCode == -1) {
                    Intent data = res.data;
                    if (data != null) {
                        // enabled picks one of two key pairs, and each key is used both to read
                        // the extra and to store it. A missing extra defaults to 1.
                        String keyTea = enabled ? "dyth" : "tea";
                        String keyStr = enabled ? "ngth" : "tsaa";
                        int first = data.getIntExtra(keyTea, 1);
                        int second = data.getIntExtra(keyStr, 1);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt(keyTea, first);
                        editor.putInt(keyStr, second);
                        editor.apply();
                        // The summary is formatted after apply(), so it reads the values just
                        // written through the same preferences object.
                        summaryState.setValue(Card.formatSummary(context, preferences, enabled));
                        String value = (String) summaryState.getValue();
                        // The off case is checked first and wins. For example, first=1, second=2
                        // turns the flag off because second==2 matches here. first=1, second=3
                        // turns it on. first=4, second=4 matches neither branch and leaves the
                        // flag and its preference as they were. If both extras are missing they
                        // read as 1 and 1, which turns the flag on.
                        if (first == 2 || first == 3 || second == 2) {
                            SharedPreferences.Editor editor2 = preferences.edit();
                            editor2.putBoolean(flagKey, false);
                            editor2.apply();
                            flagState.setValue(Boolean.FALSE);
                        } else if (first == 1 || second == 1) {
                            SharedPreferences.Editor editor3 = preferences.edit();
                            editor3.putBoolean(flagKey, true);
                            editor3.apply();
                            flagState.setValue(Boolean.TRUE);
                        }
                        // Falls back to "0" both when the key is absent and when getString yields
                        // null, then hands that choice to Card.applySetting for the activity.
                        String string = preferences.getString(choiceKey, "0");
                        if (string == null) {
                            string = "0";
                        }
                        Card.applySetting(context, activity, string);
                    }
                }
                return unit;
        }
    }

    /**
     * Kind-0 constructor; here enabled decides whether checking the toggle may start its actions.
     */
    public ActionLambda3(ToggleController toggle, boolean enabled, UiContext current, SendState sendState, Departure departureAt, ItemType type, CancelableTask showDialog, TaskScope taskScope, WarningHandler showWarning) {
        this.kind = 0;
        this.receiver = toggle;
        this.enabled = enabled;
        this.owner = current;
        this.source = sendState;
        this.target = departureAt;
        this.helper = type;
        this.binding = showDialog;
        this.scope = taskScope;
        this.parentState = showWarning;
    }

    /**
     * Kind-1 constructor. mapScope goes into scope, and the job and block states go into binding
     * and parentState.
     */
    public ActionLambda3(boolean enabled, LifecycleHost lifecycleHost, SavedStateHost sessionHost, TaskScope mapScope, MapSettings settings, MapListener listener, MapProperties properties, MutableValue jobState, MutableValue blockState) {
        this.kind = 1;
        this.enabled = enabled;
        this.receiver = lifecycleHost;
        this.owner = sessionHost;
        this.scope = mapScope;
        this.source = settings;
        this.target = listener;
        this.helper = properties;
        this.binding = jobState;
        this.parentState = blockState;
    }
}
