/*
 * Composable body of an expandable card that emits a full-width column holding a clickable header
 * and a details section whose visibility follows a remembered expanded flag. The header gets the
 * title, the time range and the flag, and clicking it runs a remembered action built on that flag.
 * The details get the selection state, code, end time, visible state and subtitle, and they appear
 * or vanish with a vertical expand or shrink plus a fade.
 */
package unnamed;

public final class EntityCardContent implements ContentRenderer {
    public final String title;
    public final long startTime;
    public final long endTime;
    public final ObservableValue selectedState;
    public final String code;
    public final ObservableValue visibleState;
    public final String subtitle;

    public EntityCardContent(String title, long startTime, long endTime, ObservableValue selectedState, String code, ObservableValue visibleState, String subtitle) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.selectedState = selectedState;
        this.code = code;
        this.visibleState = visibleState;
        this.subtitle = subtitle;
    }

    @Override // unnamed.ContentRenderer
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        ComposeContext composer = (ComposeContext) composerArg;
        int changed = (Integer) changedArg;
        // The body runs only when shouldExecute accepts the change flags; for example, changed =
        // 16 passes false as the second argument. Otherwise skipToGroupEnd keeps what was composed
        // before.
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            // The two rememberedValue reads fetch successive slots, the flag first and the click
            // action second, so their order must stay the same on every pass. EMPTY marks a slot
            // filled for the first time, and on that pass the flag starts as false.
            Object remembered = composer.rememberedValue();
            SentinelValue empty = ComposerSentinels.EMPTY;
            if (remembered == empty) {
                remembered = Objects2.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(remembered);
            }
            ObservableValue expanded = (ObservableValue) remembered;
            EmptyModifier modifierRoot = EmptyModifier.INSTANCE;
            UiModifier columnModifier = SizeModifiers.fillMaxWidth(modifierRoot, 1.0F);
            ColumnMeasurePolicy measurePolicy = LayoutFactory.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            ComponentScope localMap = composer.currentCompositionLocalMap();
            UiModifier materialized = Layout3.materializeModifier(composer, columnModifier);
            // While inserting, a new node is built; otherwise the existing node is reused. Either
            // way the properties below are then set on it, and end(true) closes it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.setMeasurePolicy, composer, measurePolicy);
            ComposerUpdater.set(ComposeNodeFields.setCompositionLocalMap, composer, localMap);
            Integer boxedKeyHash = keyHash;
            ComposerUpdater.set(ComposeNodeFields.setCompositeKeyHash, composer, boxedKeyHash);
            ComposerUpdater.updateKeyHash(composer);
            ComposerUpdater.set(ComposeNodeFields.setModifier, composer, materialized);
            UiModifier headerModifier = SizeModifiers.fillMaxWidth(modifierRoot, 1.0F);
            Object toggle = composer.rememberedValue();
            if (toggle == empty) {
                // Toggles the expanded state when the header is clicked.
                toggle = new IndexedAction(expanded, (byte) 20);
                composer.updateRememberedValue(toggle);
            }
            long endTime = this.endTime;
            Surfaces.surface(ClickableModifiers.clickable(headerModifier, false, null, null, (Finalizer) toggle, 15), null, ColorUtil.transparent, 0L, 0.0F, 0.0F, null,
                    ComposableLambdas.create(-694209346, new EntityHeaderContent(this.title, startTime, endTime, expanded), composer), composer, 12583296, 122);
            // Reading the flag's value during composition is what lets a toggle change whether the
            // details show.
            boolean isExpanded = (Boolean) expanded.getValue();
            EasingCurve easing = Easings.defaultEasing;
            // Both directions use a 300 ms tween with the default easing.
            ComposerUpdater.animatedVisibility(isExpanded, null,
                    Transitions.expandVertically(14, AnimationSpecs.tween(300, 0, easing, 2)).plus(Transitions.fadeIn(null, 3)),
                    Transitions.shrinkVertically(14, AnimationSpecs.tween(300, 0, easing, 2)).plus(Transitions.fadeOut(3, null)), null,
                    ComposableLambdas.create(-1696256223, new EntityDetailsContent(selectedState, code, endTime, visibleState, subtitle), composer), composer, 1572870, 18);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
