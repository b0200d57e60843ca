/*
 * Implements one two-argument function object that serves many callers: the byte kind set by the
 * constructor picks a branch of invoke, and the two captured objects supply that branch's inputs.
 * Most branches are composable bodies called with a Composer and an int of change flags; they
 * either skip their group or emit nodes, text and nested content. Other branches are measure
 * functions given a Scope and constraints, event handlers given an index and a payload, or a
 * layout callback given a point and a size. Many branches keep objects across recompositions by
 * comparing rememberedValue with the empty marker and storing a fresh value when it matches or
 * when an input changed. Branch 3 builds a kind-4 instance of this class, so instances can nest.
 */
package unnamed;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.quatedor.radar.speedcam.Dialog.SendPointDialogActivityCompose;
import com.quatedor.radar.speedcam.Radars.RadarsComposeActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ComposeLambda2 implements Function2 {
    /**
     * Selects the switch branch in invoke. Values 0 through 28 have their own case; any other
     * value, including the 29 set by the (String, Composable, int) constructor, runs the default
     * branch.
     */
    public final byte kind;
    /**
     * First captured input. Its runtime type depends on kind, and each branch casts it without
     * checking, so a constructor must pair a kind with matching objects or invoke throws
     * ClassCastException.
     */
    public final Object captured1;
    /**
     * Second captured input, cast per branch just like captured1.
     */
    public final Object captured2;

    /**
     * Stores the composable in captured1 and the string in captured2 with kind 29, which matches
     * the casts in the default branch; the flags argument is not kept.
     */
    public ComposeLambda2(String str, Composable composable, int flags) {
        this.kind = (byte) 29;
        this.captured2 = str;
        this.captured1 = composable;
    }

    /**
     * Same as the three-argument constructor; the int argument is accepted but not stored.
     */
    public ComposeLambda2(Object first, Object second, int flags, byte b) {
        this.kind = b;
        this.captured1 = first;
        this.captured2 = second;
    }

    /**
     * General constructor: the caller chooses the kind and must pass captured objects in the order
     * that branch casts them.
     */
    public ComposeLambda2(Object first, Object second, byte b) {
        this.kind = b;
        this.captured1 = first;
        this.captured2 = second;
    }

    /**
     * Creates kind 26; note the swap: title goes to captured1 and subtitle to captured2, which is
     * exactly how case 26 reads them back.
     */
    public ComposeLambda2(String subtitle, String title) {
        this.kind = (byte) 26;
        this.captured2 = subtitle;
        this.captured1 = title;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Copies the fields and shared constants into locals once, so every branch reads the same
        // values.
        int kind = this.kind;
        Tag tagKey = ComposeRuntime.tagKey;
        Modifier modifier = Modifier.companion;
        Unit unitValue = null;
        // Identity sentinel: a rememberedValue equal to this marker means nothing has been stored
        // in that slot yet, so the branch must create and store the object.
        Marker empty = Markers.empty;
        Unit unit = Unit.unitValue;
        Object captured1 = this.captured1;
        Object captured2 = this.captured2;
        // Each branch casts first and second to the types its callers pass; a branch given
        // arguments of other types throws ClassCastException.
        switch (kind) {
            case 0:
                Integer num = (Integer) captured1;
                String str = (String) captured2;
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                // The flags pass bit 0 and whether the low two bits differ from 2; for flags 2
                // that is 0 and false. When shouldExecute returns false the existing group is
                // skipped and nothing is emitted.
                if (!composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                // Full-width modifier with padding arguments 14 and 10, used for the column node
                // created below.
                Modifier2 paddedModifier = Sizing.padding(SizeModifiers.fillWidth, 14.0f, 10.0f);
                HorizontalBias horizontalBias = Strings.centerHorizontally;
                // Column measure policy that centers children horizontally.
                ColumnMeasurePolicy maybeCache = Alignment.createPolicy(Alignments.center, horizontalBias, composer, 54);
                // The composition key hash is taken before the node opens and is stored on it a
                // few lines below.
                int hashCode = Long.hashCode(composer.currentCompositionKey);
                Composer2 compositionScope = composer.getCompositionScope();
                Modifier2 resolve = Modifiers.resolve(composer, paddedModifier);
                Logger5.instance.getClass();
                // Opens the column node: a new node is created while inserting, otherwise the
                // existing node at this position is reused.
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(tagKey);
                } else {
                    composer.useNode();
                }
                // Sets the measure policy, scope and key hash, calls finish, then sets the
                // resolved modifier; keep this order when adding new properties.
                CameraUpdates.set(ComposeKeys.measurePolicy, composer, maybeCache);
                CameraUpdates.set(ComposeKeys.compositionScope, composer, compositionScope);
                CameraUpdates.set(ComposeKeys.compositeKeyHash, composer, Integer.valueOf(hashCode));
                CameraUpdates.finish(composer);
                CameraUpdates.set(ComposeKeys.modifierKey, composer, resolve);
                // Wraps the icon in its own group so it has a fixed key inside the column.
                composer.startGroup(1935114186);
                // Draws the icon resource given by num at size 58 with the shared icon color.
                Icon.draw(ComposableLambdas.icon(num.intValue(), 0, composer), null, SizeModifiers.size(modifier, 58.0f), ColorUtil.iconColor, composer, 3512, 0);
                composer.endGroup(false);
                // Leaves a 20-unit vertical gap between the icon and the label.
                Spacer.show(composer, SizeModifiers.height(modifier, 20.0f));
                // Renders str in bold across the full width, using the label color and the theme's
                // labelStyle.
                TextComponents.text(str, SizeModifiers.fillMaxWidth(modifier, 1.0f), ColorUtil.labelColor, 0L, null, FontWeight.bold, null, 0L, new KeyboardOptions(3), 0L, 0, false, 2, 0, null, ((ThemeValues) composer.consume(LocalTypography.local)).labelStyle, composer, 1573296, 24576, 113592);
                // Closes the column node opened above; endGroup(true) closes node groups, while
                // endGroup(false) closes plain groups.
                composer.endGroup(true);
                return unit;
            case 1:
                ListHolder listHolder = (ListHolder) captured1;
                Listener2 listener2 = (Listener2) captured2;
                int intValue2 = ((Integer) first).intValue();
                SemanticsNode semanticsNode = (SemanticsNode) second;
                // Events whose node key matches the filter are dropped. All other events are
                // forwarded with their index, and then unit is sent on the listener's channel.
                if (!listHolder.filter.matches(semanticsNode.key)) {
                    listener2.onEvent(intValue2, semanticsNode);
                    listener2.channel.send(unit);
                }
                return unit;
            case 2:
                Modifier2 modifier2 = (Modifier2) captured1;
                Function2 function2 = (Function2) captured2;
                Composer composer2 = (Composer) first;
                ((Integer) second).intValue();
                CodecUtils.TitledSection(modifier2, function2, composer2, Flags.changedMask(1));
                return unit;
            case 3:
                IntrinsicMeasurePolicy intrinsicMeasurePolicy = (IntrinsicMeasurePolicy) captured1;
                Composable composable = (Composable) captured2;
                Scope scope = (Scope) first;
                DensityUtils densityUtils = (DensityUtils) second;
                // Measure branch: it subcomposes a kind-4 lambda that wraps the captured
                // composable and an Adapter built from the scope and the constraints, then
                // measures the result with the intrinsic policy under the same constraints.
                return intrinsicMeasurePolicy.measure(scope, scope.subcompose(unit, new Composable(-431986394, true, new ComposeLambda2(composable, new Adapter(scope, densityUtils.value), (byte) 4))), densityUtils.value);
            case 4:
                Composable composable2 = (Composable) captured1;
                Adapter adapter = (Adapter) captured2;
                Composer composer3 = (Composer) first;
                int intValue3 = ((Integer) second).intValue();
                // Runs the composable with the adapter built in case 3, unless the group can be
                // skipped.
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    composable2.invoke(adapter, composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 5:
                Renderer renderer = (Renderer) captured1;
                Item item = (Item) captured2;
                Composer composer4 = (Composer) first;
                ((Integer) second).intValue();
                renderer.render(item, composer4, Flags.changedMask(1));
                return unit;
            case 6:
                Provider provider = (Provider) captured1;
                DetectorSession detectorSession = (DetectorSession) captured2;
                Composer composer5 = (Composer) first;
                ((Integer) second).intValue();
                provider.render(detectorSession, composer5, Flags.changedMask(1));
                return unit;
            case 7:
                Handler handler = (Handler) captured1;
                State state = (State) captured2;
                Composer composer6 = (Composer) first;
                ((Integer) second).intValue();
                handler.render(state, composer6, Flags.changedMask(1));
                return unit;
            case 8:
                DataSource dataSource = (DataSource) captured1;
                ContextState contextState = (ContextState) captured2;
                Composer composer7 = (Composer) first;
                int intValue4 = ((Integer) second).intValue();
                if (composer7.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    // The text-menu data reference is rebuilt only when dataSource changes or the
                    // slot is empty; its current value is read on each composition and passed to
                    // the menu view.
                    boolean changed = composer7.changed(dataSource);
                    Object rememberedValue = composer7.rememberedValue();
                    if (changed || rememberedValue == empty) {
                        // Wraps a reference to DataSource.data() so the menu reads the data
                        // through the remembered object rather than calling dataSource on each
                        // frame.
                        rememberedValue = FunctionReferenceFactory.create(new ReceiverActionRunner(0, dataSource, DataSource.class, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, (byte) 4));
                        composer7.updateRememberedValue(rememberedValue);
                    }
                    ContextMenuView.render(contextState, (TextContextMenuData) ((AnimatedValue2) rememberedValue).getValue(), composer7, 0);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            case 9:
                ContextState contextState2 = (ContextState) captured1;
                TextContextMenuData textContextMenuData = (TextContextMenuData) captured2;
                Composer composer8 = (Composer) first;
                ((Integer) second).intValue();
                // Renders the menu directly from already resolved data, unlike case 8, which
                // resolves the data through a remembered reference.
                ContextMenuView.render(contextState2, textContextMenuData, composer8, Flags.changedMask(1));
                return unit;
            case 10:
                List list = (List) captured1;
                Collection collection = (Collection) captured2;
                Composer composer9 = (Composer) first;
                ((Integer) second).intValue();
                Button2.render(list, collection, composer9, Flags.changedMask(1));
                return unit;
            case 11:
                ViewModelHolder viewModelHolder = (ViewModelHolder) captured1;
                OwnerScope ownerScope = (OwnerScope) captured2;
                Composer composer10 = (Composer) first;
                int intValue5 = ((Integer) second).intValue();
                if (composer10.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    // Delegates to the holder's dispatcher with the owner scope and a zero mask.
                    viewModelHolder.dispatcher.invoke(ownerScope, composer10, 0);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            case 12:
                DirectionsCallback directionsCallback = (DirectionsCallback) captured1;
                OutputSelector outputSelector = (OutputSelector) captured2;
                Composer composer11 = (Composer) first;
                int intValue6 = ((Integer) second).intValue();
                if (composer11.shouldExecute(intValue6 & 1, (intValue6 & 3) != 2)) {
                    // Reads the current location and the height from the selector on each
                    // composition, so a new height reaches the panel on recomposition.
                    Location location = directionsCallback.location;
                    int height = outputSelector.getHeight();
                    // Both handlers are recreated only when directionsCallback is a different
                    // instance or nothing is stored yet; otherwise the same objects are passed to
                    // the panel again.
                    boolean changed2 = composer11.changedInstance(directionsCallback);
                    Object rememberedValue2 = composer11.rememberedValue();
                    if (changed2 || rememberedValue2 == empty) {
                        rememberedValue2 = new DirectionsHandler(directionsCallback);
                        composer11.updateRememberedValue(rememberedValue2);
                    }
                    ThemeConfig themeConfig = (ThemeConfig) rememberedValue2;
                    boolean changed3 = composer11.changedInstance(directionsCallback);
                    Object rememberedValue3 = composer11.rememberedValue();
                    if (changed3 || rememberedValue3 == empty) {
                        rememberedValue3 = new ResultHandler(directionsCallback, (byte) 1);
                        composer11.updateRememberedValue(rememberedValue3);
                    }
                    // Shows the panel with the location, height, remembered directions handler and
                    // remembered result action.
                    NotificationHelper.panel(location, height, themeConfig, (Action2) rememberedValue3, composer11, 0);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            case 13:
                Wrapper wrapper = (Wrapper) captured1;
                Sink sink = (Sink) captured2;
                int intValue7 = ((Integer) first).intValue();
                Object payload = second;
                // Payloads are checked in order: a Chunk goes to the wrapper's channel, Cancelled
                // is ignored, a Frame is written to the sink and then released, a Closeable is
                // written and then closed, and any other payload is ignored. A payload that is
                // both a Frame and Closeable takes the Frame branch, so it is released but not
                // closed.
                if (payload instanceof Chunk) {
                    Chunk chunk = (Chunk) payload;
                    ((Channel) wrapper.target).add(chunk);
                    return unit;
                }
                if (payload instanceof Cancelled) {
                    return unit;
                }
                if (payload instanceof Frame) {
                    // Writes the payload under its index before releasing it, so the release must
                    // come after the append.
                    TextIo.append(sink, intValue7, payload);
                    wrapper.release((Frame) payload);
                    return unit;
                }
                if (payload instanceof Closeable) {
                    TextIo.append(sink, intValue7, payload);
                    ((Closeable) payload).close();
                    return unit;
                }
                return unit;
            case 14:
                SpeedCamState speedCamState = (SpeedCamState) captured1;
                StateHolderPair cameraState = speedCamState.cameraPosition;
                Function2 function22 = (Function2) captured2;
                Composer composer12 = (Composer) first;
                int intValue8 = ((Integer) second).intValue();
                if (composer12.shouldExecute(intValue8 & 1, (intValue8 & 3) != 2)) {
                    // Opens the map group that is closed by the second endGroup near the end of
                    // this branch.
                    composer12.startGroup(-1929097511);
                    AndroidHost androidHost = (AndroidHost) composer12.host;
                    MapController mapController = androidHost.map;
                    View view = androidHost.view;
                    boolean liteMode = androidHost.liteMode;
                    // Value 4 is View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which hides
                    // the map view and its children from accessibility services.
                    if (((Boolean) speedCamState.hideFromAccessibility.getValue()).booleanValue()) {
                        view.setImportantForAccessibility(4);
                    }
                    ConfigStore configStore = (ConfigStore) composer12.consume(ConfigKeys.localConfig);
                    LayoutDirection layoutDirection = (LayoutDirection) composer12.consume(ConfigKeys.localLayoutDirection);
                    // The single bar operator evaluates every changed call, even after one returns
                    // true; with || the later checks would not run. The map factory is rebuilt
                    // when the state, the controller, the config or the layout direction changes.
                    boolean inputsChanged = composer12.changed(speedCamState) | composer12.changedInstance(mapController) | composer12.changed(configStore);
                    boolean changed4 = composer12.changed(layoutDirection.ordinal()) | inputsChanged;
                    Object rememberedValue4 = composer12.rememberedValue();
                    if (changed4 || rememberedValue4 == empty) {
                        rememberedValue4 = new MapFactory(speedCamState, mapController, configStore, layoutDirection);
                        composer12.updateRememberedValue(rememberedValue4);
                    }
                    Action2 action2 = (Action2) rememberedValue4;
                    // Node creation below needs an AndroidHost; any other host goes to
                    // invalidApplier.
                    if (!(composer12.host instanceof AndroidHost)) {
                        Text.invalidApplier();
                        throw null;
                    }
                    // Opens the map node with recomposeRequested set; the remembered factory
                    // creates the node on first insertion, otherwise the existing node is reused.
                    composer12.start(null, 125, 1, null);
                    composer12.recomposeRequested = true;
                    if (composer12.inserting) {
                        composer12.createNode(action2);
                    } else {
                        composer12.useNode();
                    }
                    // Pushes density, layout direction, content description and banner into the
                    // map node from the current state values.
                    CameraUpdates.update(MapSetters.density, composer12, configStore);
                    CameraUpdates.update(MapSetters.layoutDirection, composer12, layoutDirection);
                    CameraUpdates.update(MapSetters.contentDescription, composer12, (String) speedCamState.contentDescription.getValue());
                    CameraUpdates.update(new MapPropertySetter(mapController, (byte) 15), composer12, (BannerValue) speedCamState.banner.getValue());
                    if (speedCamState.locationSource.getValue() != null) {
                        Failures.notImplemented();
                        return unitValue;
                    }
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 16), composer12, null);
                    // Each properties() or uiSettings() call followed by getClass() only
                    // dereferences the object, so a null result throws NullPointerException. Of
                    // the values set here, only mapType is read from properties(); the others are
                    // the constants passed in.
                    speedCamState.properties().getClass();
                    Boolean bool = Boolean.FALSE;
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 17), composer12, bool);
                    speedCamState.properties().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 18), composer12, bool);
                    speedCamState.properties().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 19), composer12, bool);
                    speedCamState.properties().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 20), composer12, bool);
                    speedCamState.properties().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 0), composer12, null);
                    speedCamState.properties().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 1), composer12, null);
                    MapType mapType = speedCamState.properties().mapType;
                    // The map type is the only property value taken from the state object.
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 2), composer12, mapType);
                    speedCamState.properties().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 3), composer12, Float.valueOf(21.0f));
                    speedCamState.properties().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 4), composer12, Float.valueOf(3.0f));
                    // The color-scheme setter also receives liteMode, so it knows the map host's
                    // lite mode alongside the scheme value.
                    CameraUpdates.set(new ColorSchemeSetter(liteMode, mapController), composer12, (Integer) speedCamState.colorScheme.getValue());
                    speedCamState.uiSettings().getClass();
                    // Every uiSettings setter, from 5 through 14, receives true.
                    Boolean bool2 = Boolean.TRUE;
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 5), composer12, bool2);
                    speedCamState.uiSettings().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 6), composer12, bool2);
                    speedCamState.uiSettings().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 7), composer12, bool2);
                    speedCamState.uiSettings().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 8), composer12, bool2);
                    speedCamState.uiSettings().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 9), composer12, bool2);
                    speedCamState.uiSettings().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 10), composer12, bool2);
                    speedCamState.uiSettings().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 11), composer12, bool2);
                    speedCamState.uiSettings().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 12), composer12, bool2);
                    speedCamState.uiSettings().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 13), composer12, bool2);
                    speedCamState.uiSettings().getClass();
                    CameraUpdates.set(new MapPropertySetter(mapController, (byte) 14), composer12, bool2);
                    // Sends the current camera state to the map last, after all properties and
                    // settings are set.
                    CameraUpdates.update(MapSetters.cameraPosition, composer12, (CameraState) cameraState.getValue());
                    // The first endGroup closes the map node; the second closes the group opened
                    // with key -1929097511.
                    composer12.endGroup(true);
                    composer12.endGroup(false);
                    KeyState.commit(0, composer12);
                    // Makes the current camera state available through the camera local while the
                    // nested content function22 runs.
                    Flags.provide(CameraLocals.local.provides((CameraState) cameraState.getValue()), function22, composer12, 8);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            case 15:
                HolderState holderState = (HolderState) captured1;
                Function2 function23 = (Function2) captured2;
                Composer composer13 = (Composer) first;
                int intValue9 = ((Integer) second).intValue();
                if (composer13.shouldExecute(intValue9 & 1, (intValue9 & 3) != 2)) {
                    // Whether the content is active is read from state and recorded, and its
                    // change flag is taken before branching so both paths see the same value.
                    boolean booleanValue = ((Boolean) holderState.active.getValue()).booleanValue();
                    composer13.recordUsed(Boolean.valueOf(booleanValue));
                    boolean changed5 = composer13.changed(booleanValue);
                    // Active content is composed normally. Inactive content emits no nodes; after
                    // the first insertion its existing group is either deactivated, when the flag
                    // just changed, or skipped.
                    if (booleanValue) {
                        function23.invoke(composer13, 0);
                    } else {
                        // Deactivation needs an empty node count; any node emitted earlier in this
                        // group fails the precondition.
                        if (composer13.nodeCount != 0) {
                            Preconditions.fail("No nodes can be emitted before calling deactivateToEndGroup");
                        }
                        if (!composer13.inserting) {
                            if (changed5) {
                                // When the content has just become inactive, it pauses the
                                // applier, marks the owner with the deactivation size change,
                                // removes the group's range from the insert table and skips to the
                                // group's end.
                                int groupStart = composer13.slots.currentGroup;
                                int groupEnd = composer13.slots.currentEnd;
                                Applier applier = composer13.applier;
                                applier.getClass();
                                applier.pause(false);
                                applier.node.owner.setSizeChanged(Scale.deactivateGroup);
                                TextIo.removeRange(composer13.insertTable, groupStart, groupEnd);
                                composer13.slots.skipToGroupEnd();
                            } else {
                                composer13.skipCurrentGroup();
                            }
                        }
                    }
                    // Clears the pending reuse marker once the reader's parent group is the one
                    // that was waiting for reuse.
                    if (composer13.pendingReuse && composer13.slots.parent == composer13.reuseIndex) {
                        composer13.reuseIndex = -1;
                        composer13.pendingReuse = false;
                    }
                    composer13.endGroup(false);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            case 16:
                Spec spec = (Spec) captured1;
                SizeProvider sizeProvider = (SizeProvider) captured2;
                ConfigStore configStore2 = (ConfigStore) first;
                DensityUtils densityUtils2 = (DensityUtils) second;
                // An unbounded maximum width cannot be split into columns, so it fails before any
                // sizes are computed.
                if (DensityUtils.maxWidth(densityUtils2.value) == Integer.MAX_VALUE) {
                    ComposeAssert.fail("LazyVerticalGrid's width should be bound by parent.");
                }
                int width = DensityUtils.maxWidth(densityUtils2.value);
                int spacingPx = configStore2.roundToPx(sizeProvider.spacing());
                int columns = spec.count;
                // Gaps come out of the width first: n columns have n - 1 gaps. spec.count must be
                // positive or the division throws ArithmeticException.
                int available = width - ((columns - 1) * spacingPx);
                int baseSize = available / columns;
                int remainder = available % columns;
                // Split the width evenly; the first columns take the leftover pixels.
                ArrayList arrayList = new ArrayList(columns);
                // Example: width 1003, spacing 10 px, 3 columns gives available 983, base 327 and
                // remainder 2, so the sizes are 328, 328 and 327, which add back up to 983.
                for (int column = 0; column < columns; column++) {
                    arrayList.add(Integer.valueOf(baseSize + (column < remainder ? 1 : 0)));
                }
                int[] intArray = Joiner.toIntArray(arrayList);
                // The arrange call fills offsets with each column's start position, always laid
                // out left to right.
                int[] offsets = new int[intArray.length];
                sizeProvider.arrange(configStore2, width, intArray, LayoutDirection.Ltr, offsets);
                // Returns the column sizes and their offsets together.
                return new ListSerializer(intArray, offsets, (byte) 11);
            case 17:
                ProviderHolder providerHolder = (ProviderHolder) captured1;
                StateHolder stateHolder = (StateHolder) captured2;
                Composer composer14 = (Composer) first;
                int intValue10 = ((Integer) second).intValue();
                if (composer14.shouldExecute(intValue10 & 1, (intValue10 & 3) != 2)) {
                    // The cached index is trusted only if it is in range and still holds the same
                    // key; otherwise the key is looked up again, and a new index is written back
                    // to the holder.
                    Pages pages = (Pages) providerHolder.itemProvider.invoke();
                    int index = stateHolder.index;
                    Object itemKey = stateHolder.key;
                    // Example: the cached index is 5 but the list now has 4 items, so indexOf(key)
                    // runs; if it returns 2, the holder is set to 2 and page 2 is drawn.
                    if (index >= pages.count() || !pages.keyAt(index).equals(itemKey)) {
                        index = pages.indexOf(itemKey);
                        if (index != -1) {
                            stateHolder.index = index;
                        }
                    }
                    // An index of -1 means the key is gone. That branch opens an empty group with
                    // its own key, so the slots of the page branch are left unchanged.
                    if (index != -1) {
                        composer14.startGroup(-1664741271);
                        NotificationHelper.page(pages, providerHolder.state, index, stateHolder.key, composer14, 0);
                        composer14.endGroup(false);
                    } else {
                        composer14.startGroup(-1664505826);
                        composer14.endGroup(false);
                    }
                    boolean changed6 = composer14.changedInstance(stateHolder);
                    Object rememberedValue5 = composer14.rememberedValue();
                    // The disposable callback is rebuilt only when the state holder instance
                    // changes, and it is tied to the item key.
                    if (changed6 || rememberedValue5 == empty) {
                        rememberedValue5 = new SwitchFunction2(stateHolder, (byte) 12);
                        composer14.updateRememberedValue(rememberedValue5);
                    }
                    PagerItem.disposable(itemKey, (BooleanCallback) rememberedValue5, composer14);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            case 18:
                ProviderHolder providerHolder2 = (ProviderHolder) captured1;
                PagerState pagerState = (PagerState) captured2;
                Scope scope2 = (Scope) first;
                DensityUtils densityUtils3 = (DensityUtils) second;
                // Measures the pager with a PagerMeasure built from the item provider holder and
                // the scope, under the given constraints.
                return pagerState.measure(new PagerMeasure(providerHolder2, scope2), densityUtils3.value);
            case 19:
                Composable composable3 = (Composable) captured1;
                ItemScope itemScope = (ItemScope) captured2;
                Composer composer15 = (Composer) first;
                int intValue11 = ((Integer) second).intValue();
                if (composer15.shouldExecute(intValue11 & 1, (intValue11 & 3) != 2)) {
                    // Composes the item content in its item scope unless the group can be skipped.
                    composable3.invoke(itemScope, composer15, 0);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit;
            case 20:
                Painter painter = (Painter) captured1;
                Action2 action22 = (Action2) captured2;
                Composer composer16 = (Composer) first;
                ((Integer) second).intValue();
                // Shows the painter with its action, using the fixed recompose mask.
                KeyState.show(painter, action22, composer16, Flags.changedMask(1));
                return unit;
            case 21:
                LazyItems lazyItems = (LazyItems) captured1;
                Composable composable4 = (Composable) captured2;
                Composer composer17 = (Composer) first;
                ((Integer) second).intValue();
                // Uses the fixed mask from Flags.changedMask(49), unlike the cases that pass 1.
                Spacer.wrap(lazyItems, composable4, composer17, Flags.changedMask(49));
                return unit;
            case 22:
                OwnerScope ownerScope3 = (OwnerScope) captured1;
                Composable composable5 = (Composable) captured2;
                Composer composer18 = (Composer) first;
                int intValue12 = ((Integer) second).intValue();
                if (composer18.shouldExecute(intValue12 & 1, (intValue12 & 3) != 2)) {
                    // The same owner scope is provided through three locals before composable5
                    // runs, so content can read it from any of them.
                    Flags.provideAll(new Request[]{DefaultHolder.DEFAULT.provides(ownerScope3), ProviderFactoryB.local.provides(ownerScope3), ProviderFactoryC.local.provides(ownerScope3)}, composable5, composer18, 8);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit;
            case 23:
                OwnerScope ownerScope4 = (OwnerScope) captured1;
                Key key = (Key) captured2;
                Composer composer19 = (Composer) first;
                int intValue13 = ((Integer) second).intValue();
                if (!composer19.shouldExecute(intValue13 & 1, (intValue13 & 3) != 2)) {
                    composer19.skipToGroupEnd();
                    return unit;
                }
                // Treats the owner scope's source as a Collector and renders its content with the
                // key and the scope.
                Flow flow = ownerScope4.source;
                flow.getClass();
                ((Collector) flow).content.render(key, ownerScope4, composer19, 0);
                return unit;
            case 24:
                LayoutNodeHolder layoutNodeHolder = (LayoutNodeHolder) captured1;
                LayoutBlock layoutBlock = (LayoutBlock) captured2;
                Point point = (Point) first;
                Size size = (Size) second;
                ComposeRuntime layoutNode = layoutNodeHolder.layoutNode;
                // An active layout node stores the latest point and size and re-observes the reads
                // of layoutBlock with the onCommit callback, then clears the pending flag. An
                // inactive node only sets pendingUpdate, so the update can be done later.
                if (layoutNode.isActive()) {
                    layoutNodeHolder.lastPoint = point;
                    layoutNodeHolder.lastSize = size;
                    SnapshotObserver snapshotObserver = ((ConnectionOwner) OwnerRegistry.owner(layoutNode)).getSnapshotObserver();
                    ObserveCallback onCommit = LayoutNodeHolder.onCommit;
                    snapshotObserver.observer.observeReads(layoutNodeHolder, onCommit, layoutBlock);
                    layoutNodeHolder.pendingUpdate = false;
                } else {
                    layoutNodeHolder.pendingUpdate = true;
                }
                return unit;
            case 25:
                Source source = (Source) captured1;
                BooleanCallback booleanCallback = (BooleanCallback) captured2;
                Composer composer20 = (Composer) first;
                ((Integer) second).intValue();
                // Shows the source with its boolean callback, using the fixed recompose mask.
                ComposeUtils.show(source, booleanCallback, composer20, Flags.changedMask(1));
                return unit;
            case 26:
                String subtitle = (String) captured2;
                String title = (String) captured1;
                Composer composer21 = (Composer) first;
                int intValue14 = ((Integer) second).intValue();
                int layoutMode = RadarsComposeActivity.layoutMode;
                if (!composer21.shouldExecute(intValue14 & 1, (intValue14 & 3) != 2)) {
                    composer21.skipToGroupEnd();
                    return unit;
                }
                // Builds an outer column aligned top-start; a box holding the title is nested
                // inside it, followed by the optional subtitle.
                ColumnMeasurePolicy columnPolicy = Alignment.createPolicy(Alignments.top, Strings.start, composer21, 0);
                int columnHash = Long.hashCode(composer21.currentCompositionKey);
                Composer2 columnScope = composer21.getCompositionScope();
                Modifier2 columnModifier = Modifiers.resolve(composer21, modifier);
                Logger5.instance.getClass();
                composer21.startNode();
                if (composer21.inserting) {
                    composer21.createNode(tagKey);
                } else {
                    composer21.useNode();
                }
                CameraUpdates.set(ComposeKeys.measurePolicy, composer21, columnPolicy);
                CameraUpdates.set(ComposeKeys.compositionScope, composer21, columnScope);
                CameraUpdates.set(ComposeKeys.compositeKeyHash, composer21, Integer.valueOf(columnHash));
                CameraUpdates.finish(composer21);
                CameraUpdates.set(ComposeKeys.modifierKey, composer21, columnModifier);
                // The title box fills the width and gets padding values 24 and 6 through
                // paddingEach with mask 5.
                Modifier2 rowModifier = Sizing.paddingEach(SizeModifiers.fillMaxWidth(modifier, 1.0f), 0.0f, 24.0f, 0.0f, 6.0f, 5);
                IntrinsicMeasurePolicy boxPolicy = ComposableHelpers.providerFor(Strings.topStart, false);
                int boxHash = Long.hashCode(composer21.currentCompositionKey);
                Composer2 boxScope = composer21.getCompositionScope();
                Modifier2 boxModifier = Modifiers.resolve(composer21, rowModifier);
                composer21.startNode();
                if (composer21.inserting) {
                    composer21.createNode(tagKey);
                } else {
                    composer21.useNode();
                }
                CameraUpdates.set(ComposeKeys.measurePolicy, composer21, boxPolicy);
                CameraUpdates.set(ComposeKeys.compositionScope, composer21, boxScope);
                Recomposer.setCompositeKeyHash(boxHash, composer21, ComposeKeys.compositeKeyHash, composer21);
                CameraUpdates.set(ComposeKeys.modifierKey, composer21, boxModifier);
                TextStyle titleStyle = ((ThemeValues) composer21.consume(LocalTypography.local)).titleStyle;
                // Draws the title in bold with the theme's titleStyle.
                TextComponents.text(title, null, 0L, 0L, null, FontWeight.bold, null, 0L, new KeyboardOptions(3), 0L, 0, false, 0, 0, null, titleStyle, composer21, 1572864, 0, 129982);
                // Closes the title box; the column stays open for the subtitle.
                composer21.endGroup(true);
                // A null or blank subtitle emits only an empty group. The two branches use
                // different group keys, so switching between them replaces the group rather than
                // reusing it.
                if (subtitle != null && !StringMatchers.isBlank(subtitle)) {
                    composer21.startGroup(999866245);
                    TextStyle subtitleStyle = ((ThemeValues) composer21.consume(LocalTypography.local)).subtitleStyle;
                    long subtitleColor = ((ColorsTheme) composer21.consume(LocalColors.local)).secondaryColor;
                    // The subtitle fills the width, gets horizontal padding 24 and bottom padding
                    // 2 through the nested paddingEach calls, and uses the theme's secondary color
                    // and subtitleStyle.
                    TextComponents.text(subtitle, Sizing.paddingEach(Sizing.paddingEach(Sizing.paddingSymmetric(SizeModifiers.fillMaxWidth(modifier, 1.0f), 24.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 0.0f, 13), 0.0f, 0.0f, 0.0f, 2.0f, 7), subtitleColor, 0L, null, null, null, 0L, new KeyboardOptions(3), 0L, 0, false, 0, 0, null, subtitleStyle, composer21, 48, 0, 130040);
                    composer21.endGroup(false);
                } else {
                    composer21.startGroup(1000504318);
                    composer21.endGroup(false);
                }
                // Closes the outer column node.
                composer21.endGroup(true);
                return unit;
            case 27:
                AnchorView anchorView = (AnchorView) captured1;
                ActivityHost activityHost = (ActivityHost) captured2;
                Composer composer22 = (Composer) first;
                int intValue15 = ((Integer) second).intValue();
                if (!composer22.shouldExecute(intValue15 & 1, (intValue15 & 3) != 2)) {
                    composer22.skipToGroupEnd();
                    return unit;
                }
                // The height state is created once, with no keys, and is then shared by the layout
                // listener and the scaffold content.
                Object rememberedValue6 = composer22.rememberedValue();
                if (rememberedValue6 == empty) {
                    rememberedValue6 = new OutputSelector(0);
                    composer22.updateRememberedValue(rememberedValue6);
                }
                OutputSelector heightState = (OutputSelector) rememberedValue6;
                // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape the
                // height is not changed here.
                boolean landscape = anchorView.getResources().getConfiguration().orientation == 2;
                // Looks up the selector view by resource name in the activity's root view; the
                // result is null when no view with that id exists.
                View viewFindViewById = activityHost.getRootView().findViewById(anchorView.getResources().getIdentifier("radio_group_list_selector", "id", activityHost.getRootView().getPackageName()));
                if (!landscape) {
                    if (viewFindViewById != null) {
                        // A view that is already laid out gives the height right away: its bottom
                        // on screen plus its bottom margin minus the anchor's top. Example: view
                        // top 300, height 120, margin 16 and anchor top 100 give 336. A view that
                        // is not yet laid out gets a layout listener that computes the height
                        // later.
                        if (viewFindViewById.isLaidOut() && !viewFindViewById.isLayoutRequested()) {
                            int[] viewLocation = new int[2];
                            int[] anchorLocation = new int[2];
                            viewFindViewById.getLocationOnScreen(viewLocation);
                            anchorView.getLocationOnScreen(anchorLocation);
                            ViewGroup.LayoutParams layoutParams = viewFindViewById.getLayoutParams();
                            // Only MarginLayoutParams has a bottom margin; any other params type
                            // counts as a margin of 0.
                            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                            heightState.setHeight(viewLocation[1] + viewFindViewById.getHeight() + (marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0) - anchorLocation[1]);
                        } else {
                            viewFindViewById.addOnLayoutChangeListener(new LayoutChangeListener(viewFindViewById, anchorView, heightState, (byte) 1));
                        }
                    } else {
                        // Without the selector view, fall back to 56dp plus 2dp.
                        float density = anchorView.getResources().getDisplayMetrics().density;
                        // Each term is truncated on its own; at density 2.625 that is 5 + 147 =
                        // 152 pixels.
                        heightState.setHeight(((int) (density * 2.0f)) + ((int) (56.0f * density)));
                    }
                }
                // Text and flag states are remembered once, starting as an empty string and false,
                // and are shared by the update task and the scaffold content.
                Object mutableStateOf = composer22.rememberedValue();
                if (mutableStateOf == empty) {
                    mutableStateOf = Equality.mutableStateOf("");
                    composer22.updateRememberedValue(mutableStateOf);
                }
                MutableState textState = (MutableState) mutableStateOf;
                Object mutableStateOf2 = composer22.rememberedValue();
                if (mutableStateOf2 == empty) {
                    mutableStateOf2 = Equality.mutableStateOf(Boolean.FALSE);
                    composer22.updateRememberedValue(mutableStateOf2);
                }
                MutableState flagState = (MutableState) mutableStateOf2;
                boolean changed7 = composer22.changedInstance(activityHost);
                Object rememberedValue7 = composer22.rememberedValue();
                // The update task is rebuilt only when the activity host instance changes, and it
                // is given both states so it can write to them.
                if (changed7 || rememberedValue7 == empty) {
                    rememberedValue7 = new SpeedCamUpdateTask(activityHost, textState, flagState, null);
                    composer22.updateRememberedValue(rememberedValue7);
                }
                // Launches the remembered task as an effect keyed on unit.
                PagerItem.launched((Function2) rememberedValue7, composer22, unit);
                // The scaffold content is a remembered lambda that gets the host, the height state
                // and both mutable states.
                Scaffold.show(null, null, null, ComposableLambdas.rememberLambda(-1130609006, new ScaffoldContent(activityHost, heightState, textState, flagState, (byte) 6), composer22), composer22, 3072, 7);
                return unit;
            case 28:
                LatLng latLng = (LatLng) captured1;
                SendPointDialogActivityCompose sendPointDialogActivityCompose = (SendPointDialogActivityCompose) captured2;
                Composer composer23 = (Composer) first;
                int intValue16 = ((Integer) second).intValue();
                int dialogMode = SendPointDialogActivityCompose.dialogMode;
                if (!composer23.shouldExecute(intValue16 & 1, (intValue16 & 3) != 2)) {
                    composer23.skipToGroupEnd();
                    return unit;
                }
                // Three callbacks are remembered for the dialog: two depend only on the dialog
                // instance, and the middle one also depends on latLng, so a new point rebuilds
                // only that one.
                boolean changed8 = composer23.changedInstance(sendPointDialogActivityCompose);
                Object rememberedValue8 = composer23.rememberedValue();
                if (changed8 || rememberedValue8 == empty) {
                    rememberedValue8 = new TaskDispatcher5(sendPointDialogActivityCompose, (byte) 4);
                    composer23.updateRememberedValue(rememberedValue8);
                }
                Action2 action23 = (Action2) rememberedValue8;
                boolean changed9 = composer23.changedInstance(sendPointDialogActivityCompose) | composer23.changedInstance(latLng);
                Object rememberedValue9 = composer23.rememberedValue();
                if (changed9 || rememberedValue9 == empty) {
                    rememberedValue9 = new DispatchTask(sendPointDialogActivityCompose, latLng, (byte) 17);
                    composer23.updateRememberedValue(rememberedValue9);
                }
                Action2 action24 = (Action2) rememberedValue9;
                boolean changed10 = composer23.changedInstance(sendPointDialogActivityCompose);
                Object rememberedValue10 = composer23.rememberedValue();
                if (changed10 || rememberedValue10 == empty) {
                    rememberedValue10 = new ComposeLambdaDispatcher(sendPointDialogActivityCompose, (byte) 7);
                    composer23.updateRememberedValue(rememberedValue10);
                }
                // Shows the point dialog with the coordinate and the three remembered callbacks.
                Equality.show(latLng, action23, action24, (ContentRenderer) rememberedValue10, composer23, 0);
                return unit;
            default:
                // Reached by kind 29 and any other kind without its own case, with the string in
                // captured2 and the composable in captured1.
                String str4 = (String) captured2;
                Composable composable6 = (Composable) captured1;
                Composer composer24 = (Composer) first;
                ((Integer) second).intValue();
                // Shows the screen for the string and composable, using the fixed mask from
                // Flags.changedMask(49).
                ComposeScreen.show(str4, composable6, composer24, Flags.changedMask(49));
                return unit;
        }
    }
}
