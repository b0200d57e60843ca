/*
 * Packs many unrelated two-argument callbacks into one Function2 class: kind picks the case in
 * invoke, and captured holds the single object each case casts back to its own type. Most cases
 * are composable bodies that take a Composer and a change mask, then emit UI or skip. Others
 * handle scrolling, rectangle matching, consent results, sheet anchors, preference writes,
 * snapshot observer notification and recomposition scheduling. The default case folds coroutine
 * context elements to check that a flow emits only from its collecting coroutine.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.quatedor.radar.speedcam.Bluetooth.BluetoothDialogActivityCompose;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BatteryOptimizeActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public final class SwitchedLambda implements Function2 {
   /**
    * Selects which case of invoke runs; values 0 to 28 have their own case and any other value
    * falls to the flow-context check in the default branch.
    */
   public final byte kind;
   /**
    * The one value the selected case works on; each case casts it to the type it expects, so a
    * kind paired with the wrong captured type fails with a ClassCastException.
    */
   public final Object captured;

   public SwitchedLambda(Object captured, byte kind) {
      this.kind = kind;
      this.captured = captured;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Every case runs inside this try so that any Throwable, checked or not, is rethrown
      // unchanged by sneakyThrow.
      try {
         byte kind = this.kind;
         Object result = null;
         int index = 0;
         switch(kind) {
         case 0: {
            PainterIconSpec spec = (PainterIconSpec)this.captured;
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            // The composable cases share this gate: bit 0 of the change mask is passed through,
            // and the second argument is false only when the low two bits equal 2. For example
            // changed = 2 gives false, so the composer may skip, while changed = 3 or 0 gives true
            // and the body runs.
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               EmptyModifier modifier = EmptyModifier.INSTANCE;
               FillModifier fill = SizeModifiers.fillMaxSize;
               LayoutPolicy policy = BoxLayout.measurePolicy(Alignments.center, false);
               int keyHash = Long.hashCode(composer.compoundKeyHash);
               LocalsMap locals = composer.currentLocals();
               Modifier materialized = Modifiers.materializeWithLocals(composer, fill);
               NodeFactory factory = NodeFactories.layoutNode;
               // Emits a centered box node holding the icon.
               composer.startReusableNode();
               // A fresh node is created only while the composer is inserting new content; on
               // recomposition the existing node is reused instead.
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               // Measure policy, locals, key hash and modifier are written to the node before the
               // child icon is emitted, and end(true) then closes the node group opened by
               // startReusableNode.
               NodeUpdater.set(SharedStatics.setMeasurePolicy, composer, policy);
               NodeUpdater.set(SharedStatics.setLocals, composer, locals);
               Integer hash = keyHash;
               NodeUpdater.set(SharedStatics.setKeyHash, composer, hash);
               NodeUpdater.syncKeyHash(composer);
               NodeUpdater.set(SharedStatics.setModifier, composer, materialized);
               PainterHandle painter = ComposeHelpers.painter(spec.icon, 0, composer);
               long tint = spec.tint;
               // The icon is sized to 30 on an empty modifier and tinted with the spec's tint,
               // while the surrounding box fills the available size and centers it.
               IconViews.painterIcon(painter, null, SizeModifiers.size(modifier, 30.0F), tint, composer, 440, 0);
               composer.end(true);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 1: {
            BadgeIconSpec spec = (BadgeIconSpec)this.captured;
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               EmptyModifier modifier = EmptyModifier.INSTANCE;
               // Unlike case 0, the box here paints the spec's background color behind a 22-sized
               // icon.
               Modifier background = Backgrounds.background(SizeModifiers.fillMaxSize, spec.background, null, 6);
               LayoutPolicy policy = BoxLayout.measurePolicy(Alignments.center, false);
               int keyHash = Long.hashCode(composer.compoundKeyHash);
               LocalsMap locals = composer.currentLocals();
               Modifier materialized = Modifiers.materializeWithLocals(composer, background);
               NodeFactory factory = NodeFactories.layoutNode;
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               NodeUpdater.set(SharedStatics.setMeasurePolicy, composer, policy);
               NodeUpdater.set(SharedStatics.setLocals, composer, locals);
               Integer hash = keyHash;
               NodeUpdater.set(SharedStatics.setKeyHash, composer, hash);
               NodeUpdater.syncKeyHash(composer);
               NodeUpdater.set(SharedStatics.setModifier, composer, materialized);
               VectorImage icon = spec.icon;
               long tint = spec.tint;
               IconViews.vectorIcon(icon, null, SizeModifiers.size(modifier, 22.0F), tint, composer, 432, 0);
               composer.end(true);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 2: {
            Bitmap bitmap = (Bitmap)this.captured;
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : index != 0)) {
               // The bitmap is wrapped for drawing, filling the available size, and the share_ss
               // string resource is passed as its description.
               ImageViews.image(new BitmapImage(bitmap), StringResources.string(R.string.share_ss, composer), SizeModifiers.fillMaxSize, composer, 24960, 232);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 3: {
            VectorImage icon = (VectorImage)this.captured;
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               EmptyModifier modifier = EmptyModifier.INSTANCE;
               // Padding of 16 inside the full-size box leaves room around the 64-sized white
               // icon.
               Modifier padded = Sizing.padding(SizeModifiers.fillMaxSize, 16.0F);
               LayoutPolicy policy = BoxLayout.measurePolicy(Alignments.center, false);
               int keyHash = Long.hashCode(composer.compoundKeyHash);
               LocalsMap locals = composer.currentLocals();
               Modifier materialized = Modifiers.materializeWithLocals(composer, padded);
               NodeFactory factory = NodeFactories.layoutNode;
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               NodeUpdater.set(SharedStatics.setMeasurePolicy, composer, policy);
               NodeUpdater.set(SharedStatics.setLocals, composer, locals);
               Integer hash = keyHash;
               NodeUpdater.set(SharedStatics.setKeyHash, composer, hash);
               NodeUpdater.syncKeyHash(composer);
               NodeUpdater.set(SharedStatics.setModifier, composer, materialized);
               IconViews.vectorIcon(icon, null, SizeModifiers.size(modifier, 64.0F), ColorConstants.white, composer, 3504, 0);
               composer.end(true);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 4: {
            ContentBlock content = (ContentBlock)this.captured;
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               // Content is composed with a changed mask of 0 whenever this body runs.
               content.compose(0, composer);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 5: {
            ScrollableNode node = (ScrollableNode)this.captured;
            float dx = (Float)first;
            float dy = (Float)second;
            // The scroll runs asynchronously in the node's coroutine scope; TRUE is returned at
            // once, before the scroll has happened.
            Coroutines.launch(node.coroutineScope(), null, null, new ScrollByTask(node, dx, dy, null), 3);
            return Boolean.TRUE;
         }
         case 6: {
            RectMatcher matcher = (RectMatcher)this.captured;
            RectF firstRect = (RectF)first;
            RectF secondRect = (RectF)second;
            BoundsRect firstBounds = AppHelpers.toRect(firstRect);
            BoundsRect secondBounds = AppHelpers.toRect(secondRect);
            boolean matches;
            // Mode 10 tests whether the two rectangles overlap; any other mode tests whether the
            // first rectangle's center lies inside the second.
            switch(matcher.mode) {
            case 10:
               matches = firstBounds.overlaps(secondBounds);
               break;
            default:
               matches = secondBounds.contains(firstBounds.center());
               break;
            }
            return matches;
         }
         case 7: {
            BatteryOptimizeActivity activity = (BatteryOptimizeActivity)this.captured;
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               // The activity's optimization state is read here during composition and handed to
               // the themed content as a plain boolean.
               boolean ignored = (Boolean)activity.optimizationIgnored.getValue();
               AppColorScheme scheme;
               // The color scheme is chosen once per composition from the dark-theme setting; both
               // branches share the same primary color and leave the 0L arguments unset.
               if (DarkTheme.enabled()) {
                  long primary = Coroutines.color(4279526399L);
                  long secondary = Coroutines.color(4279374354L);
                  long background = Coroutines.color(4280163870L);
                  long white = ColorConstants.white;
                  scheme = ColorSchemes.dark(primary, 0L, 0L, 0L, 0L, 0L, 0L, secondary, white, background, white, Coroutines.color(4281084972L),
                        Coroutines.color(4288716960L), 0L, 0L, 0L, 0L, -516098);
               } else {
                  long primary = Coroutines.color(4279526399L);
                  long background = Coroutines.color(4294309882L);
                  long surface = Coroutines.color(4294967295L);
                  scheme = ColorSchemes.light(primary, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, background, Coroutines.color(4280098077L), surface,
                        Coroutines.color(4280361249L), Coroutines.color(4293060848L), Coroutines.color(4284441448L), 0L, 0L, 0L, 0L,
                        -516098);
               }
               AppTheme.apply(scheme, null, null, ComposeHelpers.composableLambda(642322267, new ActivityContent(activity, ignored, (byte)0), composer), composer, 3072, 6);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 8: {
            BluetoothDialogActivityCompose activity = (BluetoothDialogActivityCompose)this.captured;
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            EmptyMarker empty = ComposerSentinel.EMPTY;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               boolean bluetoothEnabled = (Boolean)activity.bluetoothEnabled.getValue();
               boolean scanning = (Boolean)activity.scanning.getValue();
               // A missing selected_devices extra falls back to an empty JSON array, so parsing
               // always receives valid input and yields an empty list.
               boolean driveDeviceOnly = activity.getIntent().getBooleanExtra("drive_device_only", false);
               String selectedExtra = activity.getIntent().getStringExtra("selected_devices");
               String selectedJson = selectedExtra == null ? "[]" : selectedExtra;
               ArrayList selectedDevices = JsonLists.toList(new JSONArray(selectedJson));
               // Each rememberedValue call reads the next remembered slot, so the two remember
               // blocks must stay in this order; each object is rebuilt only when the activity
               // instance changes or its slot is still empty.
               boolean changedActivity = composer.changed(activity);
               Object remembered = composer.rememberedValue();
               if (changedActivity || remembered == empty) {
                  remembered = new ActivityCallback(activity, (byte)20);
                  composer.updateRememberedValue(remembered);
               }
               Function0 callback = (Function0)remembered;
               boolean changedAgain = composer.changed(activity);
               Object rememberedAction = composer.rememberedValue();
               if (changedAgain || rememberedAction == empty) {
                  rememberedAction = new ActivityAction(activity, (byte)17);
                  composer.updateRememberedValue(rememberedAction);
               }
               ScreenComposables.bluetoothDialog(bluetoothEnabled, scanning, callback, (Function1)rememberedAction, driveDeviceOnly, selectedDevices, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 9: {
            IconButtonSpec spec = (IconButtonSpec)this.captured;
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : index != 0)) {
               VectorImage icon = spec.icon;
               long tint = spec.tint;
               // The icon is padded by 10 and then sized to 20, so the padding lies outside the
               // 20-unit icon area.
               IconViews.vectorIcon(icon, null, SizeModifiers.size(Sizing.padding(EmptyModifier.INSTANCE, 10.0F), 20.0F), tint, composer, 432, 0);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 10: {
            ThemedContent content = (ThemedContent)this.captured;
            Composer composer = (Composer)first;
            // This case and the other single-line content cases ignore the incoming mask and pass
            // updateChangedFlags(1) when recomposing their content.
            content.compose(Flags.updateChangedFlags(1), composer);
            return Unit.INSTANCE;
         }
         case 11: {
            Composer composer = (Composer)this.captured;
            Modifier accumulated = (Modifier)first;
            Modifier element = (ModifierElement)second;
            // Composed modifiers are expanded before being chained.
            if (element instanceof ComposedModifier) {
               Function3 factory = ((ComposedModifier)element).factory;
               Flags.checkArity(3, factory);
               // A composed element is replaced by what its factory builds against the composer,
               // materialized in turn; plain elements are chained unchanged onto the accumulated
               // modifier.
               element = Modifiers.materialize(composer, (Modifier)factory.invoke(EmptyModifier.INSTANCE, composer, 0));
            }
            return accumulated.then(element);
         }
         case 12: {
            SlotRemovalTracker tracker = (SlotRemovalTracker)this.captured;
            // The three checks are independent, so one value that is several of these types is
            // handled by each matching branch in turn.
            if (second instanceof RememberedHolder) {
               RememberedHolder holder = (RememberedHolder)second;
               MutableObjectSet pending = (MutableObjectSet)tracker.pending;
               // The pending set is created lazily on the first remembered holder and kept on the
               // tracker for later ones.
               if (pending == null) {
                  pending = new MutableObjectSet();
                  tracker.pending = pending;
               }
               pending.include(holder);
               ((RememberList)tracker.observers).discard(holder);
            }
            if (second instanceof NodeCallback) {
               tracker.releaseNode((NodeCallback)second);
            }
            if (second instanceof Releasable) {
               ((Releasable)second).release();
            }
            return Unit.INSTANCE;
         }
         case 13: {
            ScreenModel model = (ScreenModel)this.captured;
            Composer composer = (Composer)first;
            ScreenComposables.renderScreen(model, composer, Flags.updateChangedFlags(1));
            return Unit.INSTANCE;
         }
         case 14: {
            LabelHolder holder = (LabelHolder)this.captured;
            Composer composer = (Composer)first;
            // The label read is wrapped in a replace group that is closed right after; unlike most
            // cases this returns the String rather than Unit.
            composer.startReplaceGroup(666084174);
            String label = holder.label;
            composer.end(false);
            return label;
         }
         case 15: {
            DrawableSpec drawable = (DrawableSpec)this.captured;
            Composer composer = (Composer)first;
            IconComposables.show(drawable, composer, Flags.updateChangedFlags(1));
            return Unit.INSTANCE;
         }
         case 16: {
            DialogBody body = (DialogBody)this.captured;
            Composer composer = (Composer)first;
            body.compose(Flags.updateChangedFlags(1), composer);
            return Unit.INSTANCE;
         }
         case 17: {
            OnboardingFragment fragment = (OnboardingFragment)this.captured;
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               int step = fragment.stepTracker.currentStep();
               boolean changedFragment = composer.changed(fragment);
               Object remembered = composer.rememberedValue();
               if (changedFragment || remembered == ComposerSentinel.EMPTY) {
                  // The method reference to handleTap is remembered and rebuilt only when the
                  // fragment instance changes or the slot is empty, so tap handling keeps a stable
                  // callback across recompositions.
                  MethodReference handleTap = new MethodReference(1, fragment, OnboardingFragment.class, "handleTap", "handleTap(J)V", 0, (byte)3);
                  composer.updateRememberedValue(handleTap);
                  remembered = handleTap;
               }
               AppHelpers.tapArea(step, (Function1)(FunctionRef)remembered, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 18: {
            Modifier modifier = (Modifier)this.captured;
            Composer composer = (Composer)first;
            AppHelpers.placeholder(modifier, composer, Flags.updateChangedFlags(1));
            return Unit.INSTANCE;
         }
         case 19: {
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : index != 0)) {
               throw null;
            }
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
         }
         case 20: {
            ListContent content = (ListContent)this.captured;
            Composer composer = (Composer)first;
            content.compose(Flags.updateChangedFlags(1), composer);
            return Unit.INSTANCE;
         }
         case 21: {
            TapHandler handler = (TapHandler)this.captured;
            // Only the second argument is used; its boxed value is the tap position given to the
            // handler.
            handler.onTap(((PositionBox)second).value);
            return Unit.INSTANCE;
         }
         case 22: {
            MainActivity activity = (MainActivity)this.captured;
            ConsentStatus error = (ConsentStatus)first;
            ConsentForm form = (ConsentForm)second;
            // A null first argument means the consent form is shown; otherwise any open consent
            // dialog is closed and the reference cleared, and the null check covers the case where
            // none is open.
            if (error == null) {
               form.show(activity, new Callback2(activity));
            } else {
               ConnectivityHelper helper = activity.consentDialogHolder;
               AlertDialogBuilder dialog = helper.dialog;
               if (dialog != null) {
                  dialog.close(false);
               }
               helper.dialog = null;
            }
            return Unit.INSTANCE;
         }
         case 23: {
            MenuContent content = (MenuContent)this.captured;
            Composer composer = (Composer)first;
            content.compose(Flags.updateChangedFlags(1), composer);
            return Unit.INSTANCE;
         }
         case 24: {
            SheetPosition partial = SheetPosition.PartiallyExpanded;
            SheetPosition expanded = SheetPosition.Expanded;
            SheetConfig config = (SheetConfig)this.captured;
            PackedSize size = (PackedSize)first;
            // maxHeight comes from the packed constraints and anchors the Hidden position.
            float maxHeight = PackedConstraints.maxHeight(((PackedConstraints)second).value);
            Map map = new LinkedHashMap<>();
            SheetPosition hidden = SheetPosition.Hidden;
            map.put(hidden, maxHeight);
            // The low 32 bits of the packed size hold the content height.
            float height = (int)(size.packed & 0xffffffffL);
            float half = maxHeight / 2.0F;
            // For example with maxHeight 1000 and height 800: Hidden sits at 1000,
            // PartiallyExpanded at 500 because 800 exceeds half and skipPartial is false, and
            // Expanded at 1000 - 800 = 200. A height of 1200 clamps Expanded to 0.
            if (height > half && !config.skipPartial) {
               map.put(partial, half);
            }
            int heightPx = (int)(size.packed & 0xffffffffL);
            // Zero-height content gets no Expanded anchor.
            if (heightPx != 0) {
               map.put(expanded, Math.max(0.0F, maxHeight - heightPx));
            }
            ValueMapper anchors = new ValueMapper(map);
            // Picks the target position closest to the current one that has an anchor.
            int ordinal = ((SheetPosition)config.state.currentValue.getValue()).ordinal();
            // Ordinal 0 always targets Hidden; ordinal 1 targets Expanded, falling back to Hidden
            // when it has no anchor; ordinal 2 targets PartiallyExpanded, falling back to Expanded
            // and then Hidden. Any other ordinal reports a missing branch and returns null.
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     Errors.noWhenBranch();
                     return result;
                  }
                  if (!map.containsKey(partial)) {
                     if (map.containsKey(expanded)) {
                        partial = expanded;
                     } else {
                        partial = hidden;
                     }
                  }
                  expanded = partial;
               } else if (!map.containsKey(expanded)) {
                  expanded = hidden;
               }
            } else {
               expanded = hidden;
            }
            // The result pairs the anchor map with the chosen target position.
            result = new StoredPair(anchors, expanded);
            return result;
         }
         case 25: {
            SnapshotObserverRegistry registry = (SnapshotObserverRegistry)this.captured;
            Set set = (Set)first;
            // The box starts empty and is handed to every action call; any list left in it
            // afterward is resumed before the lock is released.
            Box waiters = new Box();
            synchronized(registry.lock) {
               ObjectSet observers = registry.observers;
               SnapshotAction action = new SnapshotAction(set, registry, waiters, (byte)18);
               Flags.checkArity(1, action);
               Object[] elements = observers.elements;
               long[] metadata = observers.metadata;
               // Metadata holds one long per group of eight slots; lastGroup is metadata.length -
               // 2, and an array of fewer than two words gives a negative value so the scan is
               // skipped.
               int lastGroup = metadata.length - 2;
               // Visits every occupied slot; each metadata word holds eight control bytes.
               if (lastGroup >= 0) {
                  int group = 0;
                  while(true) {
                     long word = metadata[group];
                     // The masked expression keeps a byte's top bit only where that control byte
                     // has its top bit set and lowest bit clear; when all eight match the
                     // constant, which equals 0x8080808080808080, no slot in the group can hold an
                     // element and the group is skipped.
                     if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        // Earlier groups give a negative group - lastGroup, whose complement
                        // shifted by 31 is 0, so 8 slots are read; at the last group the
                        // difference is 0, the shift gives 1, and only 7 slots are read.
                        int slots = 8 - (~(group - lastGroup) >>> 31);
                        for(int slot = 0; slot < slots; slot++) {
                           // A control byte below 128 marks a stored element at index group * 8 +
                           // slot; shifting the word right by 8 brings the next slot's byte into
                           // the low position.
                           if ((word & 0xffL) < 128L) {
                              action.invoke(elements[(group << 3) + slot]);
                           }
                           word >>= 8;
                        }
                        // Only the last group reads fewer than 8 slots, so this ends the scan
                        // after it.
                        if (slots != 8) {
                           break;
                        }
                     }
                     if (group == lastGroup) {
                        break;
                     }
                     group++;
                  }
               }
               List pending = (List)waiters.value;
               if (pending != null) {
                  int size = pending.size();
                  for(; index < size; index++) {
                     ((Resumable)pending.get(index)).resume(Unit.INSTANCE);
                  }
               }
            }
            return Unit.INSTANCE;
         }
         case 26: {
            SheetContent content = (SheetContent)this.captured;
            Composer composer = (Composer)first;
            content.compose(Flags.updateChangedFlags(1), composer);
            return Unit.INSTANCE;
         }
         case 27: {
            SharedPreferences preferences = (SharedPreferences)this.captured;
            int id = (Integer)first;
            boolean enabled = (Boolean)second;
            SharedPreferences.Editor editor = preferences.edit();
            // The key is the decimal form of the id, so id 5 is stored under "5"; apply queues the
            // write without waiting for it to reach disk.
            editor.putBoolean(String.valueOf(id), enabled);
            editor.apply();
            return Unit.INSTANCE;
         }
         case 28: {
            RecompositionDriver driver = (RecompositionDriver)this.captured;
            Set set = (Set)first;
            synchronized(driver.stateLock) {
               // Changes are recorded only while the driver's state compares at or above Idle;
               // otherwise the set is ignored and no awaiter is taken.
               if (((DriverState)driver.state.getValue()).compareTo(DriverState.Idle) >= 0) {
                  MutableObjectSet changes = driver.pendingChanges;
                  // A wrapped set is scanned slot by slot through its metadata, using the same
                  // group walk as case 25, instead of through an iterator.
                  if (set instanceof SetWrapper) {
                     MutableObjectSet wrapped = ((SetWrapper)set).set;
                     Object[] elements = wrapped.elements;
                     long[] metadata = wrapped.metadata;
                     int lastGroup = metadata.length - 2;
                     if (lastGroup >= 0) {
                        int group = 0;
                        while(true) {
                           long word = metadata[group];
                           if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                              int slots = 8 - (~(group - lastGroup) >>> 31);
                              for(int slot = 0; slot < slots; slot++) {
                                 if ((word & 0xffL) < 128L) {
                                    Object changed = elements[(group << 3) + slot];
                                    // Tracked states not read in 1 are dropped; every other
                                    // changed object is added to the pending changes.
                                    if (!(changed instanceof TrackedState) || ((TrackedState)changed).isReadIn(1)) {
                                       changes.add(changed);
                                    }
                                 }
                                 word >>= 8;
                              }
                              if (slots != 8) {
                                 break;
                              }
                           }
                           if (group == lastGroup) {
                              break;
                           }
                           group++;
                        }
                     }
                  } else {
                     for(Object changed : set) {
                        if (changed instanceof TrackedState && !((TrackedState)changed).isReadIn(1)) {
                           continue;
                        }
                        changes.add(changed);
                     }
                  }
                  // The awaiter is taken under stateLock but resumed after the lock is released.
                  result = driver.takeAwaiter();
               }
            }
            if (result != null) {
               Unit done = Unit.INSTANCE;
               ((PendingContinuation)result).resumeWith(done);
            }
            return Unit.INSTANCE;
         }
         default: {
            FlowCollectorContext collector = (FlowCollectorContext)this.captured;
            int count = (Integer)first;
            ContextElement element = (ContextElement)second;
            ContextKey key = element.getKey();
            // The collecting context's element for the same key is what this element is compared
            // against.
            ContextElement collected = collector.collectContext.get(key);
            if (key == SharedStatics.jobKey) {
               JobHandle expectedJob = (JobHandle)collected;
               JobHandle job = (JobHandle)element;
               // Walks up scoped jobs until the collecting job or a non-scoped job is reached.
               while(job != null) {
                  if (job == expectedJob || !(job instanceof ScopedJob)) {
                     result = job;
                     break;
                  }
                  ScopedJob scoped = (ScopedJob)job;
                  // The parent handle is read with a volatile load, so the walk sees a parent set
                  // by another thread.
                  ChildHandle parentHandle = (ChildHandle)UnsafeAccess.UNSAFE.getObjectVolatile(scoped, ParentOffsets.PARENT_HANDLE);
                  if (parentHandle != null) {
                     job = parentHandle.getParent();
                     continue;
                  }
                  job = null;
               }
               // The walk ends at the first job that is the expected one or is not scoped, and any
               // other end point, null included, means the flow emitted from a different
               // coroutine.
               if (result != expectedJob) {
                  String message = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                        + result + ", expected child of " + expectedJob
                        + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        .toString();
                  throw new IllegalStateException(message);
               }
               // A matching job counts only when the collecting context has one.
               if (expectedJob != null) {
                  count++;
               }
            } else if (element != collected) {
               // Any non-job mismatch drops the count to Integer.MIN_VALUE, so the few increments
               // that follow leave it far below any count of matching elements.
               count = Integer.MIN_VALUE;
            } else {
               count++;
            }
            return count;
         }
         }
      } catch (Throwable thrown) {
         // The throw keyword lets the compiler see the method ending here, while sneakyThrow
         // itself rethrows the original Throwable.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Builds the same callback as the two-argument constructor; the int argument is not stored.
    */
   public SwitchedLambda(Object captured, int unused, byte kind) {
      this.kind = kind;
      this.captured = captured;
   }

   /**
    * The unchecked cast to T lets a checked Throwable propagate from invoke without being declared
    * or wrapped.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
