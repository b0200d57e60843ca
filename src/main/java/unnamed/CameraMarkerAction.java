/*
 * Handles an action tied to a map marker. When the captured state's kind is CONFIRM, it either
 * calls onDismiss (if a stored boolean preference is true) or sets visible to TRUE. For any other
 * kind, it builds a MarkerSpec at position, with a title from labels and an icon chosen by
 * markerIndex, and launches a MarkerTask on scope together with dismissed. The constructor
 * captures every input once in final fields, and invoke returns UnitValue.INSTANCE on every path.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

/**
 * Implementing Finalizer makes the no-argument invoke the entry point; each non-CONFIRM call
 * creates and launches a new MarkerTask, so repeated calls launch repeated tasks.
 */
public final class CameraMarkerAction implements Finalizer {
    /**
     * Only its kind is read, once at the start of each invoke.
     */
    public final SendPointOption state;
    public final SharedPreferences prefs;
    public final Finalizer onDismiss;
    public final LatLng position;
    /**
     * One-based: invoke subtracts 1 from it before looking up the title and choosing the icon
     * branch.
     */
    public final int markerIndex;
    public final String[] labels;
    /**
     * Set to TRUE only on the CONFIRM path, and only when the preference reads false.
     */
    public final ObservableValue visible;
    public final ContentRenderer content;
    public final LaunchScope scope;
    public final ObservableValue dismissed;

    public CameraMarkerAction(SendPointOption state, SharedPreferences prefs, Finalizer onDismiss, LatLng position, int markerIndex, String[] labels, ObservableValue visible, ContentRenderer content, LaunchScope scope, ObservableValue dismissed) {
        this.state = state;
        this.prefs = prefs;
        this.onDismiss = onDismiss;
        this.position = position;
        this.markerIndex = markerIndex;
        this.labels = labels;
        this.visible = visible;
        this.content = content;
        this.scope = scope;
        this.dismissed = dismissed;
    }

    @Override
    public final Object invoke() {
        PointKind kind = this.state.kind;
        switch (kind) {
            case CONFIRM:
                // The read defaults to false, so with no stored value the CONFIRM path sets
                // visible rather than calling onDismiss.
                if (this.prefs.getBoolean("", false)) {
                    this.onDismiss.invoke();
                    // This break skips the visible update, so exactly one of onDismiss or visible
                    // is touched per CONFIRM call.
                    break;
                }
                visible.setValue(Boolean.TRUE);
                break;
            default:
                {
                    // Example: markerIndex 1 gives index 0, which takes the first case (code 4,
                    // isSpeed true); markerIndex 0 gives -1, which takes the default case.
                    int index = markerIndex - 1;
                    String title = (String) SafeArrays.getOrNull(labels, index);
                    // When SafeArrays.getOrNull yields null, the marker title falls back to the
                    // string "0" instead of null.
                    if (title == null) {
                        title = "0";
                    }
                    LatLng position = this.position;
                    MarkerBuildResult result;
                    // Indices 0 through 8 map to codes 4 through 12 in order, each with its own
                    // icon resource; every other index, including negative ones, gets the default
                    // icon and code 0. Only index 0 sets isSpeed to true.
                    switch (index) {
                        case 0:
                            {
                                MarkerSpec spec = new MarkerSpec();
                                spec.position = position;
                                spec.icon = ContextSwitcher.iconFromResource(2131230956);
                                spec.title = title;
                                result = new MarkerBuildResult(spec, 4, true);
                                break;
                            }
                        case 1:
                            {
                                MarkerSpec spec = new MarkerSpec();
                                spec.position = position;
                                spec.icon = ContextSwitcher.iconFromResource(2131231030);
                                spec.title = title;
                                result = new MarkerBuildResult(spec, 5, false);
                                break;
                            }
                        case 2:
                            {
                                MarkerSpec spec = new MarkerSpec();
                                spec.position = position;
                                spec.icon = ContextSwitcher.iconFromResource(2131231059);
                                spec.title = title;
                                result = new MarkerBuildResult(spec, 6, false);
                                break;
                            }
                        case 3:
                            {
                                MarkerSpec spec = new MarkerSpec();
                                spec.position = position;
                                spec.icon = ContextSwitcher.iconFromResource(2131231047);
                                spec.title = title;
                                result = new MarkerBuildResult(spec, 7, false);
                                break;
                            }
                        case 4:
                            {
                                MarkerSpec spec = new MarkerSpec();
                                spec.position = position;
                                spec.icon = ContextSwitcher.iconFromResource(2131231281);
                                spec.title = title;
                                result = new MarkerBuildResult(spec, 8, false);
                                break;
                            }
                        case 5:
                            {
                                MarkerSpec spec = new MarkerSpec();
                                spec.position = position;
                                spec.icon = ContextSwitcher.iconFromResource(2131231078);
                                spec.title = title;
                                result = new MarkerBuildResult(spec, 9, false);
                                break;
                            }
                        case 6:
                            {
                                MarkerSpec spec = new MarkerSpec();
                                spec.position = position;
                                spec.icon = ContextSwitcher.iconFromResource(2131231079);
                                spec.title = title;
                                result = new MarkerBuildResult(spec, 10, false);
                                break;
                            }
                        case 7:
                            {
                                MarkerSpec spec = new MarkerSpec();
                                spec.position = position;
                                spec.icon = ContextSwitcher.iconFromResource(2131230946);
                                spec.title = title;
                                result = new MarkerBuildResult(spec, 11, false);
                                break;
                            }
                        case 8:
                            {
                                MarkerSpec spec = new MarkerSpec();
                                spec.position = position;
                                spec.icon = ContextSwitcher.iconFromResource(2131230987);
                                spec.title = title;
                                result = new MarkerBuildResult(spec, 12, false);
                                break;
                            }
                        default:
                            {
                                MarkerSpec spec = new MarkerSpec();
                                spec.position = position;
                                spec.icon = ContextSwitcher.iconFromResource(2131231056);
                                spec.title = title;
                                // Example: markerIndex 10 gives index 9, which lands here with
                                // code 0 and isSpeed false.
                                result = new MarkerBuildResult(spec, 0, false);
                                break;
                            }
                    }
                    ContentRenderer content = this.content;
                    MarkerSpec marker = result.marker;
                    byte code = result.code;
                    boolean isSpeed = result.isSpeed;
                    // The spec, code and flag chosen by the switch are unpacked from the result
                    // and combined with the captured content into one task.
                    MarkerTask task = new MarkerTask(content, marker, code, isSpeed);
                    // Launching sits after the switch, so every icon branch shares this single
                    // launch call on scope with dismissed.
                    Objects2.launch(scope, dismissed, task);
                    break;
                }
        }
        // Both the CONFIRM and marker paths end here; the return value carries no data.
        return UnitValue.INSTANCE;
    }
}
