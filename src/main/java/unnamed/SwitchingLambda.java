/*
 * Implements one two-argument function whose behaviour is chosen by the kind byte; each branch
 * casts captured and both arguments to the types it expects. Kind 0 consumes a pending item and
 * copies a timestamp. Kinds 1 and 2 react to a set of changed objects, either signalling a
 * registry's notifier when a watched key changed or merging the set into a dispatcher's atomic
 * reference. Kind 3 finds characters in text, kinds 4 to 8 run inside a Composer, and the rest
 * compute alignment offsets packed into a long.
 */
package unnamed;

import android.app.RemoteAction;
import android.view.textclassifier.TextClassification;

import com.quatedor.radar.speedcam.Help.VoteActivityCompose;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.apputils.VolumeAlertCompose;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class SwitchingLambda implements BinaryFunction{
 /**
  * Selects the switch branch in invoke; any value outside 0 to 10 reaches the default alignment
  * branch.
  */
 public final byte kind;
 /**
  * Receiver for the chosen branch; its runtime type must match that branch's cast or invoke throws
  * ClassCastException.
  */
 public final Object captured;

public SwitchingLambda(Object captured, byte kind) {
this.kind = kind;
this.captured = captured;

}

@Override
public final Object invoke(Object p1, Object p2) {
    boolean flag = false;
    Object result = null;

    switch (kind) {

        case 0: {

            PendingRecorders recorders = (PendingRecorders) captured;
            PendingItem item = (PendingItem) p1;
            Timestamp2 stamp = (Timestamp2) p2;

            // The item is consumed before the recorders' timestamp is overwritten with the stamp's
            // value.
            item.consume();
            recorders.timestamp = stamp.timestamp;

            return Unit.INSTANCE;
        }

        case 1: {
            Notifier notifier = null;


            Registry registry = (Registry) captured;


            Set changed = (Set) p1;
            Subscriber subscriber = (Subscriber) p2;

            // The key check and the read of signal both happen under registry.lock, while send is
            // called only after the lock is released.
            synchronized (registry.lock){
                SetTable table = registry.table;

                // Without a table, the changed set is tested against registry.keys instead.
                if (table == null) {
                    if (CollectionHelpers.containsAny((Iterable) changed, registry.keys)) {
                        notifier = registry.signal;
                        result = notifier;
                    }
                } else {
                    Object[] keys = table.keys;
                    long[] hashes = table.hashes;
                    // Each long in hashes packs eight one-byte slot markers, and lastGroup indexes
                    // the last group scanned, so an array shorter than two longs skips the scan.
                    int lastGroup = hashes.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        scan: while (true) {
                            long word = hashes[group];

                            // The masked value equals the 0x8080808080808080 mask (the negative
                            // literal as a signed long) only when every byte has its high bit set
                            // and its low bit clear; such groups hold no occupied slot and are
                            // skipped.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Earlier groups scan 8 slots: for group 0 and lastGroup 2, ~(-2)
                                // is 1, which shifts to 0. For the last group ~0 is -1, which
                                // shifts to 1, so only 7 slots are scanned.
                                int slots = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slots; ++slot) {
                                    // a byte below 0x80 marks an occupied slot
                                    if ((0xFFL & word) < 128L && changed.contains(keys[(group << 3) + slot])) {
                                        notifier = registry.signal;
                                        result = notifier;
                                        break scan;
                                    }
                                    // Shifting right brings the next slot's marker into the low
                                    // byte tested above.
                                    word >>= 8;
                                }
                                // A 7-slot pass means the last group is finished, so the scan
                                // ends.
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            ++group;
                        }
                    }
                }
            }

            // result is non-null only when a changed key matched, and notifier was set in the same
            // step.
            if (result != null) notifier.send(Unit.INSTANCE);
            return Unit.INSTANCE;
        }

        case 2: {
            Dispatcher dispatcher = (Dispatcher) captured;
            Set changed = (Set) p1;
            Subscriber subscriber = (Subscriber) p2;

            AtomicReference ref = dispatcher.ref;
            // Lock-free update: a new value is built from a snapshot of ref and then published
            // with compareAndSet.
            retry: while (true) {
                Object current = ref.get();
                Collection updated;

                if (current == null) {
                    updated = changed;
                } else {
                    // A pending Set is combined with the new set, while a pending List gets the
                    // new set appended as a single element.
                    if ((current instanceof Set)) {
                        updated = AnimationUtils2.of(new Set[]{(Set) current, changed});
                    }
                    else {
                        // Any other pending type is reported, and the branch returns null without
                        // updating ref.
                        if (!(current instanceof List)) {
                            ErrorReporter.report("Unexpected notification");
                            ToastStyle.dismiss();
                            return result;
                        }

                        updated = CollectionHelpers.plus((Collection) current, AnimationUtils2.singletonList(changed));
                    }
                }

                // A failed compareAndSet restarts from a fresh snapshot only if ref really
                // changed; otherwise the same swap is tried again.
                while (!ref.compareAndSet(current, updated)) {

                    if (ref.get() != current) {
                        continue retry;
                    }
                }


                // The follow-up callback is posted only after the merged value is published, and
                // only while the dispatcher is active.
                if (dispatcher.isActive()) {
                    dispatcher.invoker.invoke(new SwitchingCallback(dispatcher, (byte) 11));
                }

                result = Unit.INSTANCE;
                return result;
            }
        }

        case 3: {
            char[] chars = (char[]) captured;
            CharSequence text = (CharSequence) p1;
            int start = (Integer) p2;
            // A negative index means no match, so result stays null.
            int index = StringUtils.indexOf(text, chars, start, false);
            if (index >= 0) {
                Integer found = index;
                // The pair records the index and a fixed length of 1, for example (4, 1) for a
                // match at index 4.
                Integer length = 1;
                result = new StoredPair(found, length);
            }
            return result;
        }

        case 4: {
            TextClassification classification = (TextClassification) captured;
            Composer composer = (Composer) p1;
            // The label is read between startReplaceGroup and end, so the composer sees a matched
            // group, and String.valueOf turns a null label into the string "null".
            composer.startReplaceGroup(950061013);
            String label = String.valueOf(classification.getLabel());
            composer.end(false);
            return label;
        }

        case 5: {
            RemoteAction action = (RemoteAction) captured;
            Composer composer = (Composer) p1;
            // Uses the same group bracketing as kind 4, reading the action's title instead.
            composer.startReplaceGroup(-1376593684);
            String title = action.getTitle().toString();
            composer.end(false);
            return title;
        }

        case 6: { // VolumeAlertCompose
            VolumeAlertCompose alert = (VolumeAlertCompose) captured;
            Composer composer = (Composer) p1;
            int changed = (Integer) p2;
            int stable = VolumeAlertCompose.$stable;
            // shouldExecute decides from bit 0 of changed and from whether its low two bits differ
            // from 2; when it returns false, skipToGroupEnd runs instead of the body.
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                boolean dark = ScopeHelper.isDarkTheme();
                // The content lambda receives the theme flag and the screen, using ContentLambda
                // kind 0.
                ScopeHelper.record(dark, ComposableLambdas.composableLambda(896966687, new ContentLambda(dark, alert
                        , (byte) 0), composer), composer, 48);
            }
            else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }

        case 7: {
            AnimatedValue2 tint = (AnimatedValue2) captured;
            Composer composer = (Composer) p1;
            int changed = (Integer) p2;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                Painter icon = ComposableLambdas.painterResource(R.drawable.ic_volume_up_black_24dp, 0, composer);
                String description = GeoUtils.getString(R.string.pref_sound_play, composer);
                // The tint is read from the animated value on each run, so the icon follows the
                // current colour.
                long color = ((ColorUtil) tint.getValue()).value;
                Image.draw(icon, description, Spacing.size(Theme2.Default, 24.0f), color, composer, 392, 0);
            }
            else {
                composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
        }

        case 8: { //VoteActivityCompose
            VoteActivityCompose vote = (VoteActivityCompose) captured;
            Composer composer = (Composer) p1;
            int changed = (Integer) p2;
            int stable = VoteActivityCompose.$stable;
            // flag is always false here, so this test matches the one in kind 6.
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : flag)) {
                boolean dark = ScopeHelper.isDarkTheme();
                // Mirrors kind 6 but wraps the vote screen in ContentLambda kind 1.
                ScopeHelper.record(dark, ComposableLambdas.composableLambda(-1127354078, new ContentLambda(dark, vote, (byte) 1), composer), composer, 48);
            }
            else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }

        case 9: {
            HorizontalBias bias = (HorizontalBias) captured;
            PackedSize size = (PackedSize) p1;
            LayoutDirection direction = (LayoutDirection) p2;
            // The width sits in the upper 32 bits of size.packed, for example 100 from (100L <<
            // 32) | 50. The horizontal offset goes back into the upper half, with a zero lower
            // half.
            long packed = (long) bias.calculateOffset(0, (int) (size.packed >> 32), direction) << 32;
            return new PlacementMath(packed);
        }

        case 10: {
            VerticalAlignment alignment = (VerticalAlignment) captured;
            PackedSize size = (PackedSize) p1;
            LayoutDirection direction = (LayoutDirection) p2;
            // The height is the lower 32 bits, and masking the result keeps a negative offset from
            // sign-extending into the upper half, so x stays 0.
            long packed = alignment.align(0, (int) (size.packed & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
            return new PlacementMath(packed);
        }

        default: {
            AlignmentLong alignment = (AlignmentLong) captured;
            PackedSize size = (PackedSize) p1;
            LayoutDirection direction = (LayoutDirection) p2;
            // The whole packed size and the direction go to the alignment, and its long result is
            // wrapped unchanged.
            long packed = alignment.align(0L, size.packed, direction);
            return new PlacementMath(packed);
        }
    }

    }
    }
