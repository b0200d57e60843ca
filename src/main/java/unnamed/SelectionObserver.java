/*
 * Boolean callback that plays one of two roles chosen by kind; its four stored objects are cast
 * back to the types of the constructor that set them. Kind 0 sets two BooleanHolder values to true
 * and passes the incoming SelectionEvent to SelectionHandler.update, together with the enabled
 * flag and the Adjustment. Kind 1 handles a tap on a text field. It asks for focus, and then, when
 * focused and enabled, either moves the cursor to the tapped offset or starts selection gestures.
 * Both roles return UnitValue.INSTANCE.
 */
package unnamed;

public final class SelectionObserver implements BooleanCallback {
    public final byte kind;
    public final Object primary;
    public final Object secondary;
    public final boolean enabled;
    public final Object receiver;
    public final Object argument;

    public SelectionObserver(BooleanHolder first, BooleanHolder second, SelectionHandler selectionHandler, boolean z, Adjustment adjustment) {
        this.kind = (byte) 0;
        this.primary = first;
        this.secondary = second;
        this.receiver = selectionHandler;
        this.enabled = z;
        this.argument = adjustment;
    }

    public SelectionObserver(FieldSelectionState state, FocusRequest focusRequest, boolean z, SelectionGestures gestures, OffsetMapper offsetMapper) {
        this.kind = (byte) 1;
        this.primary = state;
        this.secondary = focusRequest;
        this.enabled = z;
        this.receiver = gestures;
        this.argument = offsetMapper;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object argument = this.argument;
        Object receiver = this.receiver;
        boolean enabled = this.enabled;
        Object secondary = this.secondary;
        Object primary = this.primary;
        // Any kind other than 0 takes the tap branch; only the two constructors set kind, to 0 or
        // 1.
        switch (kind) {
            case 0:
                {
                    BooleanHolder first = (BooleanHolder) primary;
                    BooleanHolder second = (BooleanHolder) secondary;
                    SelectionHandler selectionHandler = (SelectionHandler) receiver;
                    Adjustment adjustment = (Adjustment) argument;
                    SelectionEvent event = (SelectionEvent) obj;
                    first.value = true;
                    second.value = true;
                    selectionHandler.update(event, enabled, adjustment);
                    return unit;
                }
            default:
                {
                    FieldSelectionState state = (FieldSelectionState) primary;
                    FocusRequest focusRequest = (FocusRequest) secondary;
                    SelectionGestures gestures = (SelectionGestures) receiver;
                    OffsetMapper offsetMapper = (OffsetMapper) argument;
                    TapOffset offset = (TapOffset) obj;
                    // Without focus, the FocusRequest is asked; with focus, the existing
                    // focusHandle, if there is one, is asked again.
                    if (!state.isFocused()) {
                        FocusRequest.request(focusRequest);
                    } else {
                        FocusHandle focusHandle = state.focusHandle;
                        if (focusHandle != null) {
                            ((FocusTarget) focusHandle).request();
                        }
                    }
                    // isFocused is read again rather than reused, so any focus change made by the
                    // request above counts. If focus is still missing or enabled is false, the tap
                    // only asks for focus.
                    if (state.isFocused() && enabled) {
                        if (state.getHandleState() != TextHandleState.Selection) {
                            LayoutResultHolder layoutResult = state.getLayoutResult();
                            // Without a layout result the cursor does not move.
                            if (layoutResult != null) {
                                long position = offset.packedValue;
                                ValueState valueState = state.valueState;
                                ValueCallback onValueChange = state.onValueChange;
                                // The packed tap position becomes a layout offset and then an
                                // original-text index. For example, if offsetAt gives 7 and
                                // toOriginal maps it to 5, the new value gets the collapsed range
                                // 5 to 5.
                                int index = offsetMapper.toOriginal(layoutResult.offsetAt(true, position));
                                onValueChange.invoke(FieldValue.copy((FieldValue) valueState.value, null, TextRanges.of(index, index), 5));
                                // The Cursor handle is set only for non-empty text; empty text
                                // leaves the handle state as it was.
                                if (((StyledText) state.textHolder.value).text.length() > 0) {
                                    TextHandleState cursor = TextHandleState.Cursor;
                                    state.handleState.setValue(cursor);
                                }
                            }
                        } else {
                            gestures.start(offset);
                        }
                    }
                    return unit;
                }
        }
    }
}
