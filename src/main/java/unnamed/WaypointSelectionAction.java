/*
 * Reacts to two event kinds for each of two fields. Modes 0 and 2 take an EventPayload, store its
 * isActive result in pointState, and mark the field in selectionState when active. Mode 1 and the
 * default take a new pc5 and either store it, cut it down to one typed character, or drop it. All
 * branches log under one LogTree tag and return the shared bn5.a value. The four z93 fields are
 * state supplied by the caller, and what each holds differs by mode.
 */
package unnamed;

/**
 * Handles focus and text changes of the destination and origin fields of the directions overlay.
 */
public final class WaypointSelectionAction implements tv1 {

    // Selects the handled field and event (0, 1: destination; 2, default: origin)
    public final byte mode;

    /**
     * Read as a Boolean in the text modes; when it is true and the text changes, it is set back to
     * false.
     */
    public final z93 enabledState;

    /**
     * Read as a pc5 in modes 0 and 2 but as a Boolean in the text modes, where true causes
     * incoming text to be dropped.
     */
    public final z93 draggingState;

    /**
     * Given a Boolean in modes 0 and 2; in the text modes it holds the current pc5, whose text
     * each new input is compared with.
     */
    public final z93 pointState;

    /**
     * Set to the field's DirectionsField value on activation, and cleared to null by the text
     * modes.
     */
    public final z93 selectionState;

    public WaypointSelectionAction(
            z93 enabledState,
            z93 draggingState,
            z93 pointState,
            z93 selectionState,
            byte mode
    ) {
        this.mode = mode;
        this.enabledState = enabledState;
        this.draggingState = draggingState;
        this.pointState = pointState;
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke(Object object) {
        // A mode paired with the wrong event type fails at the cast with ClassCastException, and a
        // null event throws NullPointerException at getClass.
        switch (this.mode) {

            case 0:
                EventPayload state = (EventPayload) object;
                state.getClass();

                LogTree.forest.tag("DirectionsOverlay");

                state.isActive();

                IntegerUtils.readDestination(this.enabledState);

                String draggingText =
                        ((pc5) this.draggingState.getValue()).a.b;

                LogTree.debug();

                // pointState receives the isActive result even when it is false, but
                // selectionState changes only on activation and is not cleared here.
                this.pointState.setValue(state.isActive());

                if (state.isActive()) {
                    this.selectionState.setValue(DirectionsField.DESTINATION);
                }

                return bn5.a;

            case 1:
                pc5 value = (pc5) object;
                value.getClass();

                LogTree analytics = LogTree.forest;

                analytics.tag("DirectionsOverlay");

                IntegerUtils.readDestination(this.enabledState);

                ((Boolean) this.draggingState.getValue()).booleanValue();

                String text = value.a.b;

                String previous =
                        ((pc5) this.pointState.getValue()).a.b;

                long selection = value.b;

                RangeFormat.describe(selection);

                LogTree.debug();

                // Start of the selection range
                int start = (int)(selection >> 32);

                // While draggingState is true the value is only logged, and no state changes.
                if ((Boolean) this.draggingState.getValue()) {

                    analytics.tag("DirectionsOverlay");

                    LogTree.debug();

                } else if ((Boolean) this.enabledState.getValue() && !Objects2.areEqual(text, previous)) {

                    // Reached when enabledState is true and the text differs from the stored text;
                    // equal text falls through to the plain update even in that state.
                    analytics.tag("DirectionsOverlay");

                    LogTree.debug();

                    // Reset selection mode state
                    this.enabledState.setValue(false);
                    this.selectionState.setValue(null);

                    String derived = "";

                    // Text grew: keep only the character typed before the cursor
                    if (text.length() > ((pc5) this.pointState.getValue()).a.b.length()) {

                        // With stored text "ab", new text "abc" and value.b of 0x0000000300000003,
                        // start is 3, index is 2 and derived is "c". An index outside the text
                        // leaves derived empty.
                        int index = start - 1;

                        if (index >= 0 && index < text.length()) {
                            derived = String.valueOf(text.charAt(index));
                        }
                    }

                    analytics.tag("DirectionsOverlay");

                    LogTree.debug();

                    // Replace the text with that character, cursor at its end
                    int length = derived.length();

                    // An edit that keeps the length or shortens the text leaves derived empty in
                    // this state, so the field is cleared and the incoming selection is discarded.
                    this.pointState.setValue(
                            new pc5(derived, GeoMath.range(length, length), 4)
                    );

                } else {

                    // Normal text input update
                    this.pointState.setValue(value);

                    // Clear the selection mode once text was entered
                    if (text.length() > 0) {
                        // Empty text keeps the current selectionState value.
                        this.selectionState.setValue(null);
                    }
                }

                return bn5.a;

            // Mirrors mode 0 for the origin field, calling readOrigin and marking ORIGIN.
            case 2:
                EventPayload payloadOrigin = (EventPayload) object;
                payloadOrigin.getClass();

                LogTree.forest.tag("DirectionsOverlay");

                payloadOrigin.isActive();

                IntegerUtils.readOrigin(this.enabledState);

                String originDraggingText =
                        ((pc5) this.draggingState.getValue()).a.b;

                LogTree.debug();

                this.pointState.setValue(payloadOrigin.isActive());

                if (payloadOrigin.isActive()) {
                    this.selectionState.setValue(DirectionsField.ORIGIN);
                }

                return bn5.a;

            default:
                // Mirrors mode 1 for the origin field, with readOrigin in place of readDestination
                // and the same dragging, reset and single-character rules.
                pc5 originValue = (pc5) object;
                originValue.getClass();

                LogTree originAnalytics = LogTree.forest;

                originAnalytics.tag("DirectionsOverlay");

                IntegerUtils.readOrigin(this.enabledState);

                ((Boolean) this.draggingState.getValue()).booleanValue();

                String originText = originValue.a.b;

                String originPrevious =
                        ((pc5) this.pointState.getValue()).a.b;

                long originSelection = originValue.b;

                RangeFormat.describe(originSelection);

                LogTree.debug();

                // Start of the selection range
                int originStart = (int)(originSelection >> 32);

                if ((Boolean) this.draggingState.getValue()) {

                    originAnalytics.tag("DirectionsOverlay");

                    LogTree.debug();

                } else if ((Boolean) this.enabledState.getValue() && !Objects2.areEqual(originText, originPrevious)) {

                    originAnalytics.tag("DirectionsOverlay");

                    LogTree.debug();

                    // Reset selection mode state
                    this.enabledState.setValue(false);
                    this.selectionState.setValue(null);

                    String derived = "";

                    // Text grew: keep only the character typed before the cursor
                    if (originText.length() > ((pc5) this.pointState.getValue()).a.b.length()) {

                        int index = originStart - 1;

                        if (index >= 0 && index < originText.length()) {
                            derived = String.valueOf(originText.charAt(index));
                        }
                    }

                    originAnalytics.tag("DirectionsOverlay");

                    LogTree.debug();

                    // Replace the text with that character, cursor at its end
                    int length = derived.length();

                    this.pointState.setValue(
                            new pc5(derived, GeoMath.range(length, length), 4)
                    );

                } else {

                    // Normal text input update
                    this.pointState.setValue(originValue);

                    // Clear the selection mode once text was entered
                    if (originText.length() > 0) {
                        this.selectionState.setValue(null);
                    }
                }

                return bn5.a;
        }
    }
}
