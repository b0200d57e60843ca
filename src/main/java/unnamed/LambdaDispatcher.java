/*
 * Routes one Function1 call to one of many unrelated behaviours, picked by the kind byte fixed at
 * construction: keyboard editing in a text field, listener registration, a coroutine refresh,
 * returning a navigation choice, storing a counter, starting or stopping a scan, forwarding errors
 * and events, broadcasting table invalidations, stepping an onboarding sequence and handling a
 * star rating. Every branch casts the receiver held by the FunctionReference base to the type that
 * branch expects, and most also cast the argument. The kind and the receiver must therefore be
 * paired correctly when an instance is built, or the cast throws ClassCastException. Only the
 * keyboard branch returns a Boolean; every other branch returns Unit.INSTANCE. Any kind without
 * its own case falls to the rating branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.Toast;

import com.quatedor.radar.speedcam.Help.VoteActivityCompose;
import com.quatedor.radar.speedcam.Navigation.NavigationAppSelectorActivity;
import com.quatedor.radar.speedcam.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One class serves as many function references: the base holds arity, receiver, owner, name and
 * signature, and kind selects which body invoke runs.
 */
public final class LambdaDispatcher extends FunctionReference implements Function1
{
    /**
     * Values 0 to 10 have their own cases and any other value runs the rating branch; being final,
     * one instance always runs the same branch.
     */
    public final byte kind;

    /**
     * Passes the reference metadata and bound receiver to FunctionReference unchanged; the
     * receiver must be of the type that the chosen kind's branch casts it to.
     */
    public LambdaDispatcher(int arity, Object receiver, Class owner, 
            String name, String signature, int flags, byte kind) 
    {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    /**
     * Runs the branch for kind with arg; the keyboard branch returns whether the key was consumed,
     * and all other branches return Unit.INSTANCE after their side effects.
     */
    @Override
    public final Object invoke(Object arg)
    {
        // Result of the keyboard branch; it stays false when the key is neither text nor a mapped
        // edit action, or when the enabled check blocks it.
        boolean anim = false;

        switch(kind)
        {
        case 10:
        {
            // The composing holder and enabled flag are read once here, so the text path and the
            // action path below see the same values.
            KeyEvent keyEvent = ((KeyEventWrapper)arg).event;
    
            KeyInputHandler $this = (KeyInputHandler)receiver;
            ComposingHolder composingHolder = $this.composing;
            boolean enabled = $this.enabled;
    
            // Only a key-down whose Unicode char is not an ISO control character can produce text;
            // control keys such as Enter or Delete fall through to the action mapping.
            TextEvent textEvent = null;
    
            // 1. Check for Character Input (Typing)
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.getUnicodeChar())) {
                DeadKeyState deadKeyState = $this.deadKeyState;
                int unicodeChar = keyEvent.getUnicodeChar();
                Integer codePoint;
                if ((0x80000000 & unicodeChar) != 0) {
                    // combining accent: remember it for the next key press
                    deadKeyState.pendingDeadChar = unicodeChar & 0x7fffffff;
                    // A dead key yields no text by itself, so codePoint stays null and this press
                    // falls through to the action mapping below.
                    codePoint = null;
                } else {
                    Integer pendingDeadChar = deadKeyState.pendingDeadChar;
                    if (pendingDeadChar != null) {
                        // The pending accent is cleared before combining so it applies to exactly
                        // one following key. getDeadChar returns 0 when the accent cannot combine
                        // with this character, and then the plain character is typed and the
                        // accent is dropped.
                        deadKeyState.pendingDeadChar = null;
                        int deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar, unicodeChar);
                        codePoint = deadChar != 0 ? deadChar : unicodeChar;
                    } else {
                        codePoint = unicodeChar;
                    }
                }
                if (codePoint != null) {
                    // appendCodePoint writes one or two UTF-16 chars, so characters outside the
                    // Basic Multilingual Plane arrive as a surrogate pair in a single event.
                    String str = new StringBuilder().appendCodePoint(codePoint).toString();
                    textEvent = new TextEvent(str, 1);
                }
            }
    
            // 2. Process Character Input
            if (textEvent != null) {
                // When disabled, typed text is swallowed: nothing is sent and false is returned.
                // When enabled, the text goes out as a one-element command list and the composing
                // value is cleared so no stale composition remains.
                if (enabled) {
                    $this.sendCommands(Lists.listOfOne(textEvent));
                    composingHolder.value = null; 
                    anim = true;
                }
                return anim;
            }
    
            // 3. Check for Navigation/Control Keys
            if (Icons.getEventType(keyEvent) == 2) { // key down
                // Mapping runs in stages, each only while action is still null, so the first stage
                // to match wins: groups 9 and 1, then backspace and Enter, then word, paragraph
                // and line shortcuts, then clipboard, history and single-step keys.
                Serializer serializer = AppUtils.defaultSerializer;
                EditAction action = null;
                // Each later stage reads the group again from the same event, so every stage sees
                // the same value.
                int keyGroup = Spacer.getKeyGroup(keyEvent);
                int lineModifiers = Flags.LINE_MODIFIERS;
    
                // --- Line-wise selection ---
                if (keyGroup == 9) {
                    int keyCode = keyEvent.getKeyCode();
                    // Key codes are widened to long before matching the KeyCodes constants; the
                    // same packing is repeated in every stage.
                    long key = AppHelpers.packIntToLong(keyCode);
                    if (KeyCodes.matches(key, KeyCodes.LEFT)) {
                        action = EditAction.SELECT_LINE_LEFT;
                    } else if (KeyCodes.matches(key, KeyCodes.RIGHT)) {
                        action = EditAction.SELECT_LINE_RIGHT;
                    } else if (KeyCodes.matches(key, KeyCodes.UP)) {
                        action = EditAction.SELECT_HOME;
                    } else if (KeyCodes.matches(key, KeyCodes.DOWN)) {
                        action = EditAction.SELECT_END;
                    }
                } 
                // --- Line-wise movement ---
                else if (keyGroup == 1) {
                    int keyCode = keyEvent.getKeyCode();
                    long key = AppHelpers.packIntToLong(keyCode);
                    if (KeyCodes.matches(key, KeyCodes.LEFT)) {
                        action = EditAction.LINE_LEFT;
                    } else if (KeyCodes.matches(key, KeyCodes.RIGHT)) {
                        action = EditAction.LINE_RIGHT;
                    } else if (KeyCodes.matches(key, KeyCodes.UP)) {
                        action = EditAction.HOME;
                    } else if (KeyCodes.matches(key, KeyCodes.DOWN)) {
                        action = EditAction.END;
                    } else if (KeyCodes.matches(key, KeyCodes.DEL_BACK)) {
                        // Group 1 with backspace is settled here, so the deletion stage below
                        // never sees that combination.
                        action = EditAction.DELETE_FROM_LINE_START;
                    }
                }
    
                // --- Deletion and new line ---
                if (action == null) {
                    int editModifiers = Flags.EDIT_MODIFIERS;
                    int keyGroup2 = Spacer.getKeyGroup(keyEvent);
                    int keyCode2 = keyEvent.getKeyCode();
                    long key2 = AppHelpers.packIntToLong(keyCode2);
                    // Backspace in groups 0, 8 and 12 deletes one character, in groups 2 and 10 it
                    // deletes the previous word, and any other group leaves action null so later
                    // stages can still try.
                    if (KeyCodes.matches(key2, KeyCodes.DEL_BACK)) {
                        if (keyGroup2 != 0 && keyGroup2 != 8) {
                            int shiftEditModifiers = Flags.SHIFT_EDIT_MODIFIERS;
                            if (keyGroup2 != 12) {
                                if (keyGroup2 == 2 || keyGroup2 == 10) {
                                    action = EditAction.DELETE_PREV_WORD;
                                }
                            } else {
                                action = EditAction.DELETE_PREV_CHAR;
                            }
                        } else {
                            action = EditAction.DELETE_PREV_CHAR;
                        }
                    }
                    // Enter => new line
                    else if (KeyCodes.matches(key2, KeyCodes.ENTER) || KeyCodes.matches(key2, KeyCodes.ENTER_EXTEND)) {
                        // Enter inserts a line only in groups 0, 8, 2 and 10; in any other group
                        // it stays unmapped at this stage.
                        if (keyGroup2 == 0 || keyGroup2 == 8 || keyGroup2 == 2 || keyGroup2 == 10) {
                            action = EditAction.NEW_LINE;
                        }
                    }
                }
    
                // --- Word, paragraph and line shortcuts ---
                if (action == null) {
                    int keyGroup3 = Spacer.getKeyGroup(keyEvent);
                    int keyCode3 = keyEvent.getKeyCode();
                    long key3 = AppHelpers.packIntToLong(keyCode3);
    
                    // Group 10 selects by word or paragraph, group 2 moves by word or paragraph
                    // and handles deletion and escape, group 8 selects to the line's ends, and
                    // group 1 maps only forward delete. Each arrow, Home and End key is accepted
                    // in both its plain and EXTEND form.
                    if (keyGroup3 == 10) {
                        if (KeyCodes.matches(key3, KeyCodes.LEFT) || KeyCodes.matches(key3, KeyCodes.LEFT_EXTEND)) {
                            action = EditAction.SELECT_LEFT_WORD;
                        } else if (KeyCodes.matches(key3, KeyCodes.RIGHT) || KeyCodes.matches(key3, KeyCodes.RIGHT_EXTEND)) {
                            action = EditAction.SELECT_RIGHT_WORD;
                        } else if (KeyCodes.matches(key3, KeyCodes.UP) || KeyCodes.matches(key3, KeyCodes.UP_EXTEND)) {
                            action = EditAction.SELECT_PREV_PARAGRAPH;
                        } else if (KeyCodes.matches(key3, KeyCodes.DOWN) || KeyCodes.matches(key3, KeyCodes.DOWN_EXTEND)) {
                            action = EditAction.SELECT_NEXT_PARAGRAPH;
                        }
                    } 
                    else if (keyGroup3 == 2) { // CTRL
                        if (KeyCodes.matches(key3, KeyCodes.LEFT) || KeyCodes.matches(key3, KeyCodes.LEFT_EXTEND)) {
                            action = EditAction.LEFT_WORD;
                        } else if (KeyCodes.matches(key3, KeyCodes.RIGHT) || KeyCodes.matches(key3, KeyCodes.RIGHT_EXTEND)) {
                            action = EditAction.RIGHT_WORD;
                        } else if (KeyCodes.matches(key3, KeyCodes.UP) || KeyCodes.matches(key3, KeyCodes.UP_EXTEND)) {
                            action = EditAction.PREV_PARAGRAPH;
                        } else if (KeyCodes.matches(key3, KeyCodes.DOWN) || KeyCodes.matches(key3, KeyCodes.DOWN_EXTEND)) {
                            action = EditAction.NEXT_PARAGRAPH;
                        } else if (KeyCodes.matches(key3, KeyCodes.DEL_BACK_WORD)) {
                            action = EditAction.DELETE_PREV_CHAR;
                        } else if (KeyCodes.matches(key3, KeyCodes.DEL_FWD)) {
                            action = EditAction.DELETE_NEXT_WORD;
                        } else if (KeyCodes.matches(key3, KeyCodes.ESCAPE)) {
                            action = EditAction.DESELECT;
                        }
                    }
                    else if (keyGroup3 == 8) { // SHIFT
                        if (KeyCodes.matches(key3, KeyCodes.HOME) || KeyCodes.matches(key3, KeyCodes.HOME_EXTEND)) {
                            action = EditAction.SELECT_LINE_START;
                        } else if (KeyCodes.matches(key3, KeyCodes.END) || KeyCodes.matches(key3, KeyCodes.END_EXTEND)) {
                            action = EditAction.SELECT_LINE_END;
                        }
                    }
                    else if (keyGroup3 == 1) {
                        if (KeyCodes.matches(key3, KeyCodes.DEL_FWD)) {
                            action = EditAction.DELETE_TO_LINE_END;
                        }
                    }
                }
    
                // --- Clipboard, history and single-step shortcuts ---
                if (action == null) {
                    Object clipboardSrv = ClipboardHolder.instance.clipboard;
                    int kGroupClipboard = Spacer.getKeyGroup(keyEvent);
                    // Group 10 maps only undo here, to redo; its arrow keys were already taken by
                    // the previous stage.
                    if (kGroupClipboard == 10) {
                        // Shift + Ctrl + undo key => redo
                        int kCode = keyEvent.getKeyCode();
                        long k = AppHelpers.packIntToLong(kCode);
                        if (KeyCodes.matches(k, KeyCodes.UNDO)) {
                            action = EditAction.REDO;
                        }
                    } else {
                        int kCode2 = keyEvent.getKeyCode();
                        long k2 = AppHelpers.packIntToLong(kCode2);
    
                        // Group 2 covers clipboard, select-all and history; group 8 covers
                        // character, page and line-end selection plus two paste keys; group 0
                        // covers plain movement, editing and clipboard keys. Any other group ends
                        // with no action.
                        if (kGroupClipboard == 2) {
                            if (KeyCodes.matches(k2, KeyCodes.COPY_ALT) || KeyCodes.matches(k2, KeyCodes.PASTE_ALT) || KeyCodes.matches(k2, KeyCodes.PASTE_ALT2)) action = EditAction.COPY;
                            else if (KeyCodes.matches(k2, KeyCodes.PASTE)) action = EditAction.PASTE;
                            else if (KeyCodes.matches(k2, KeyCodes.CUT_ALT)) action = EditAction.CUT;
                            else if (KeyCodes.matches(k2, KeyCodes.SELECT_ALL)) action = EditAction.SELECT_ALL;
                            else if (KeyCodes.matches(k2, KeyCodes.REDO)) action = EditAction.REDO;
                            else if (KeyCodes.matches(k2, KeyCodes.UNDO)) action = EditAction.UNDO;
                        } else if (kGroupClipboard == 8) { // SHIFT
                            if (KeyCodes.matches(k2, KeyCodes.LEFT) || KeyCodes.matches(k2, KeyCodes.LEFT_EXTEND)) {
                                action = EditAction.SELECT_LEFT_CHAR;
                            } else if (KeyCodes.matches(k2, KeyCodes.RIGHT) || KeyCodes.matches(k2, KeyCodes.RIGHT_EXTEND)) {
                                action = EditAction.SELECT_RIGHT_CHAR;
                            } else if (KeyCodes.matches(k2, KeyCodes.UP) || KeyCodes.matches(k2, KeyCodes.UP_EXTEND)) {
                                action = EditAction.SELECT_UP;
                            } else if (KeyCodes.matches(k2, KeyCodes.DOWN) || KeyCodes.matches(k2, KeyCodes.DOWN_EXTEND)) {
                                action = EditAction.SELECT_DOWN;
                            } else if (KeyCodes.matches(k2, KeyCodes.PAGE_UP) || KeyCodes.matches(k2, KeyCodes.PAGE_UP_EXTEND)) {
                                action = EditAction.SELECT_PAGE_UP;
                            } else if (KeyCodes.matches(k2, KeyCodes.PAGE_DOWN) || KeyCodes.matches(k2, KeyCodes.PAGE_DOWN_EXTEND)) {
                                action = EditAction.SELECT_PAGE_DOWN;
                            } else if (KeyCodes.matches(k2, KeyCodes.HOME) || KeyCodes.matches(k2, KeyCodes.HOME_EXTEND)) {
                                action = EditAction.SELECT_LINE_START;
                            } else if (KeyCodes.matches(k2, KeyCodes.END) || KeyCodes.matches(k2, KeyCodes.END_EXTEND)) {
                                action = EditAction.SELECT_LINE_END;
                            } else if (KeyCodes.matches(k2, KeyCodes.PASTE_ALT)) {
                                action = EditAction.PASTE;
                            } else if (KeyCodes.matches(k2, KeyCodes.PASTE_ALT2)) {
                                action = EditAction.PASTE;
                            }
                        } else if (kGroupClipboard == 0) {
                            // No modifier
                            if (KeyCodes.matches(k2, KeyCodes.LEFT) || KeyCodes.matches(k2, KeyCodes.LEFT_EXTEND)) {
                                action = EditAction.LEFT_CHAR;
                            } else if (KeyCodes.matches(k2, KeyCodes.RIGHT) || KeyCodes.matches(k2, KeyCodes.RIGHT_EXTEND)) {
                                action = EditAction.RIGHT_CHAR; 
                            } else if (KeyCodes.matches(k2, KeyCodes.UP) || KeyCodes.matches(k2, KeyCodes.UP_EXTEND)) {
                                action = EditAction.UP;
                            } else if (KeyCodes.matches(k2, KeyCodes.DOWN) || KeyCodes.matches(k2, KeyCodes.DOWN_EXTEND)) {
                                action = EditAction.DOWN;
                            } else if (KeyCodes.matches(k2, KeyCodes.CENTER)) {
                                action = EditAction.CENTER;
                            } else if (KeyCodes.matches(k2, KeyCodes.PAGE_UP) || KeyCodes.matches(k2, KeyCodes.PAGE_UP_EXTEND)) {
                                action = EditAction.PAGE_UP;
                            } else if (KeyCodes.matches(k2, KeyCodes.PAGE_DOWN) || KeyCodes.matches(k2, KeyCodes.PAGE_DOWN_EXTEND)) {
                                action = EditAction.PAGE_DOWN;
                            } else if (KeyCodes.matches(k2, KeyCodes.HOME) || KeyCodes.matches(k2, KeyCodes.HOME_EXTEND)) {
                                action = EditAction.LINE_START;
                            } else if (KeyCodes.matches(k2, KeyCodes.END) || KeyCodes.matches(k2, KeyCodes.END_EXTEND)) {
                                action = EditAction.LINE_END;
                            } else if (KeyCodes.matches(k2, KeyCodes.ENTER) || KeyCodes.matches(k2, KeyCodes.ENTER_EXTEND)) {
                                action = EditAction.NEW_LINE;
                            } else if (KeyCodes.matches(k2, KeyCodes.DEL_BACK)) {
                                action = EditAction.DELETE_PREV_CHAR;
                            } else if (KeyCodes.matches(k2, KeyCodes.DEL_FWD)) {
                                action = EditAction.DELETE_NEXT_CHAR;
                            } else if (KeyCodes.matches(k2, KeyCodes.INSERT)) {
                                action = EditAction.PASTE;
                            } else if (KeyCodes.matches(k2, KeyCodes.CUT)) {
                                action = EditAction.CUT;
                            } else if (KeyCodes.matches(k2, KeyCodes.COPY)) {
                                action = EditAction.COPY;
                            } else if (KeyCodes.matches(k2, KeyCodes.TAB)) {
                                action = EditAction.TAB;
                            }
                        }
                    }
                }
    
                // --- EXECUTE ACTION ---
                if (action != null) {
                    // Actions with the repeatable flag set run only while the handler is enabled;
                    // the rest run even when it is disabled.
                    if (!action.repeatable || enabled) {
                        EditState editState = new EditState();
                        // handled starts true and the operation may clear it; its final value
                        // becomes the return value, telling the caller whether the key was
                        // consumed.
                        editState.handled = true;
    
                        EditOperation op = new EditOperation(action, $this, editState, (byte)26);
                        TextFieldValue textFieldValue = $this.value;
                        Density density = $this.density;
                        LayoutResult currentLayout = $this.textState.getLayoutResult();
    
                        // The operation edits this context in place, starting from the current
                        // value, layout and composing holder; afterwards its selection and text
                        // hold the proposed result.
                        EditingContext editingContext = new EditingContext(
                            textFieldValue, 
                            density, 
                            currentLayout, 
                            composingHolder
                        );
                        op.invoke(editingContext);
    
                        // Comparing with the old value skips onValueChange for actions that leave
                        // both selection and text as they were.
                        boolean selectionChanged = !Ranges.isRangeEqual(editingContext.selection, textFieldValue.selection);
                        PairList newComposing = editingContext.text;
    
                        // only publish a new value when selection or text changed
                        if (selectionChanged || !Equality.areEqual(newComposing, textFieldValue.text)) {
                            TextFieldValue updatedValue = TextFieldValue.copy(
                                textFieldValue,
                                newComposing,
                                editingContext.selection,
                                4
                            );
                            $this.onValueChange.invoke(updatedValue);
                        }
    
                        // The input session is flagged for update after every executed action,
                        // even when the value did not change.
                        $this.inputSession.needsUpdate = true;
    
                        // whether the key press was consumed
                        anim = editState.handled;
                    }
                }
            }
        }
        // Returns false when the event was not a key-down, matched no action, or was blocked by
        // the enabled check; otherwise the handled flag.
        return anim;

        // Adds the argument, which must be a Function1, to the receiver's listeners.
        case 9:
            ((EventBus)this.receiver).listeners.register((Function1) arg);
            return Unit.INSTANCE;

        case 8:
            // The same start time goes to both the anchor provider and the refresh block, so both
            // work from one instant.
            Timestamp timestamp8 = (Timestamp) arg;
            long startTimeMillis = timestamp8.value;
            final RefreshViewModel $this8 = (RefreshViewModel)receiver;
            RefreshViewModel $this$sam8 = $this8;
            ProviderHolder provider8 = (ProviderHolder) Icons.findProvider($this$sam8, ProviderKeys.PROVIDER);
            // Without a provider found for the receiver under ProviderKeys.PROVIDER, nothing is
            // launched and the call is a no-op.
            if (provider8!= null)
            {
                AnchorPositionProvider anchorProvider = new AnchorPositionProvider($this8, startTimeMillis);
                // The refresh runs in the receiver's coroutine scope; this branch returns without
                // waiting for it.
                Coroutines.launch(
                        $this8.getCoroutineScope(),
                        null,
                        null,
                        new RefreshBlock($this8, startTimeMillis, provider8, anchorProvider, null),
                        3
                );
            }
            return Unit.INSTANCE;

        case 7:
            NavigationTarget destination = (NavigationTarget)arg;
            NavigationAppSelectorActivity $this7 =
            (NavigationAppSelectorActivity)receiver;
            int REQ_PICK_APP = NavigationAppSelectorActivity.requestCode;

            // The target travels back as the constant's name string under navigation_target, so
            // renaming a constant changes what the caller receives.
            $this7.setResult(
                Activity.RESULT_OK,
                new Intent().putExtra("navigation_target", destination.name())
            );
            // Finishing right after setResult delivers the result to the activity that started
            // this one.
            $this7.finish();
            return Unit.INSTANCE;

        case 6:
            // intValue truncates any fraction, and the value is written through the class rather
            // than the receiver, so it is shared by every Counter.
            int duration = ((Number)arg).intValue();
            Counter counter = (Counter)receiver;
            Counter.value = duration;
            return Unit.INSTANCE;

        case 0: {
            // Unboxing means a null argument throws NullPointerException; true activates the
            // presenter, false cleans up tracked items before deactivating.
            boolean fetchCamsNew = (boolean)arg;

            ScanPresenter $this = (ScanPresenter) receiver;
            ItemMap alive    = $this.aliveItems;
            if (fetchCamsNew) {
                $this.onActivated();
            } else {
                // Cleanup coroutines are launched only while a scan is active; the clear, the
                // pending reset and deactivation below run either way.
                if ($this.activeScan != null) {
                    Object[] items = alive.values;
                    long[] md = alive.metadata;

                    // i2 is the last metadata word walked; with md of length 3, words 0 and 1 are
                    // visited, and arrays shorter than 2 skip the walk.
                    int i2 = md.length - 2;
                    
                    // walk the metadata in groups of 8 slots; a slot is occupied when its byte is below 0x80
                    if (i2 >= 0)
                    {
                        int ix = 0;
                        while (true) {
                            long m = md[ix];
                            // Words failing this mask test are skipped without visiting any of
                            // their slots.
                            if ((((~m << 7) & m) & -9187201950435737472L) !=
                            -9187201950435737472L) {
                                // j is 8 for each word before i2 and 7 for word i2, since ~(ix -
                                // i2) >>> 31 is 1 only when ix equals i2; with i2 = 1, word 0
                                // checks 8 slots and word 1 checks 7.
                                for (int i = 0, j = (8 - (~(ix - i2) >>> 31)); i < j; i++) {
                                    if ((255 & m) < 128) {
                                        // Word ix, slot i maps to items index ix * 8 + i, so word
                                        // 1, slot 2 is items[10].
                                        Item n = (Item) items[(ix << 3) + i];
                                        Coroutines.launch(
                                                $this.getCoroutineScope(),
                                                null,
                                                null,
                                                new CleanupBlock($this, n, null, (byte) 0),
                                                3
                                        );
                                    }
                                    // Shifting right by 8 brings the next slot's byte into the low
                                    // bits tested above.
                                    m >>= 8;
                                }
                                // A short group occurs only on word i2, so this ends the walk
                                // after it; the ix == i2 check below ends it when that word was
                                // skipped.
                                if (j != 8) break;
                            }
                            if (ix == i2) break;
                            ix++;
                        }
                    }

                    if ($this.pendingItem != null) {
                        Item n2 = $this.pendingItem;
                        // The pending item gets its own cleanup, built with byte 1 instead of the
                        // 0 used for alive items.
                        Coroutines.launch(
                                $this.getCoroutineScope(),
                                null,
                                null,
                                new CleanupBlock($this, n2, null, (byte) 1),
                                3
                        );
                    }
                }

                // Clearing after the launches is fine because each launched block already holds
                // its item reference.
                alive.clear();

                $this.pendingItem = null;

                $this.onDeactivated();
            }

            return Unit.INSTANCE;
        }

        case 5: {
            // Hands the throwable unchanged to the receiver's error handler.
            Throwable cause = (Throwable)arg;
            ((CancelHandler)receiver).handleError(cause);
            return Unit.INSTANCE;
        }

        case 4: {
            Set ids = (Set)arg;

            InvalidationTracker $this=(InvalidationTracker)receiver;

            ReentrantLock lock;
            Iterable entries;

            // The observer map is copied under the lock and iterated after unlocking, so remote
            // calls run without holding the lock and observers added or removed meanwhile do not
            // affect this pass.
            lock = $this.lock;
            lock.lock();
            try {
                entries = CollectionUtils.copyToList((Iterable)$this.observerMap.values());
            } finally {
                lock.unlock();
            }

            for (TableEntry tableEntry : (Iterable<TableEntry>)entries) {
                // tableIds and tableNames are parallel arrays: the name at index j belongs to the
                // id at index j.
                int[] i = tableEntry.tableIds;
                Object tables2 = EmptyCollections.EMPTY;

                // No ids leaves the empty collection; one id uses the prebuilt singleTableSet when
                // that id is invalidated; several ids collect matching names in order, e.g. ids
                // [3, 5, 9], names [a, b, c] and invalidated {5, 9} give [b, c].
                int size = i.length;
                if (size != 0)
                {
                    if (size != 1) {
                        ListBuilder invalidatedTables = new ListBuilder();
                        int j = 0;
                        for (int iboServPropertyID2 : i) {
                            int intValue = j + 1;
                            // contains receives the int autoboxed to Integer, so matches happen
                            // only when ids holds Integer values.
                            if (ids.contains(iboServPropertyID2)) {
                                String unescape = tableEntry.tableNames[j];
                                invalidatedTables.add(unescape);
                            }
                            j = intValue;
                        }

                        // The filtered list passes through fallbackIfEmpty before the emptiness
                        // check below.
                        tables2 = AppUtils.fallbackIfEmpty(invalidatedTables);
                    }
                    else {
                        if (ids.contains((Object)i[0])) {
                            tables2 = tableEntry.singleTableSet;
                        }
                    }
                }
                // Entries with nothing invalidated, stopped observers and observers without a
                // service are all skipped.
                if (!((Collection)tables2).isEmpty()) {
                    InvalidationObserver observer = (InvalidationObserver)tableEntry.observer.owner;
                    if (!observer.stopped.get() ) {
                        try {
                            InvalidationService service = observer.service;
                            if (service != null)
                            {
                                service.broadcastInvalidation(
                                        observer.clientId,
                                        (String[]) ((Collection) tables2).toArray(new String[0])
                                );
                            } 
                        } catch (RemoteException e) {
                            // A RemoteException only logs a warning; the loop goes on with the
                            // next entry.
                            Log.w("ROOM", "Cannot broadcast invalidation", e);
                        }
                    }
                }
            }
            return Unit.INSTANCE;
        }

        case 3: {
            // The step advances only when the phase is Ready and time has reached nextStepAt;
            // otherwise an empty list is handed on.
            long time     = ((Number) arg).longValue();
            OnboardingFragment  $this = (OnboardingFragment) receiver;
            OnboardingState     state = $this.onboardingState;
            long  now = SystemClock.uptimeMillis();
            boolean tutorialStarted = $this.tutorialStarted;
            List     evs;

            if ((OnboardingPhase) state.phase == OnboardingPhase.Ready && time >= state.nextStepAt) {
                OnboardingPhase finished = OnboardingPhase.Finished;
                FinishedEvent finishedEvent = FinishedEvent.INSTANCE;

                // Once tutorialStarted is set, the next ready tick ends the sequence whatever the
                // step.
                if (tutorialStarted) {
                    state.phase = finished;
                    evs = Lists.listOfOne(finishedEvent);
                } else {
                    // The next step is scheduled 400 ms after the later of the tick time and
                    // current uptime, e.g. time 1000 and uptime 1200 give 1600.
                    state.nextStepAt = Math.max(time, now) + 400L;
                    int step = state.step;

                    // Step 1 switches to waiting for permission without advancing the step
                    // counter.
                    if (step == 1) {
                        state.phase = OnboardingPhase.WaitingForPermission;
                        evs = Lists.listOfOne(PermissionEvent.INSTANCE);
                    } else if (2 <= step && step < 6) {
                        int nextStep = state.step = step + 1;
                        evs = Lists.listOfOne(new StepEvent(nextStep));
                    } else if (step == 6) {
                        state.step = 7;
                        state.phase = OnboardingPhase.WaitingForConsent;
                        evs = Lists.listOfAll(new OnboardingEvent[]
                                        {
                                                new StepEvent(7),
                                                WaitForConsentEvent.INSTANCE,
                                                ConsentCheckEvent.INSTANCE
                                        }
                        );
                    }
                    else if (step == 7) {
                        state.phase = finished;
                        evs = Lists.listOfAll(new OnboardingEvent[] {
                                ResumeEvent.INSTANCE,
                                finishedEvent
                        });
                    } else {
                        state.phase = finished;
                        evs = Lists.listOfOne(finishedEvent);
                    }
                }
            }
            else {
                evs = EmptyList.INSTANCE;
            }

            // handleEvents runs on every tick, with an empty list when nothing advanced.
            $this.handleEvents(evs);
            return Unit.INSTANCE;
        }

        case 2: {
            // Forwards the event unchanged to the receiver's sink; kinds 1 and 2 behave the same.
            Event s = (Event) arg;
            ((EventSink)receiver).handle(s);
            return Unit.INSTANCE;
        }

        case 1:
            Event s = (Event) arg;
            ((EventSink)receiver).handle(s);
            return Unit.INSTANCE;

        default: {
            // Ratings of 4 or more open the store page and record the vote; lower ratings only set
            // result code 1. Both paths then track, log analytics and finish.
            float stars = ((Number) arg).floatValue();
            VoteActivityCompose $this = (VoteActivityCompose) receiver;
            int REQ_FEEDBACK = VoteActivityCompose.requestCode;

            boolean fourStarReached = (stars >= 4.0f);
            if (fourStarReached) {

                // The store intent is limited to the Play Store package; if it cannot start, a
                // plain VIEW of the web URL is tried.
                String storeUri = "market://details?id=" + $this.getPackageName();

                Intent storeIntent = new Intent("android.intent.action.VIEW", Uri.parse(storeUri));
                storeIntent.setPackage("com.android.vending");
                String browserUri = "https://play.google.com/store/apps/details?id=";
                browserUri = Descriptors.buildUrl(browserUri, $this.getPackageName());
                Intent browserIntent;
                // fall back to the browser when the store app is missing
                if (!$this.tryStartActivity(storeIntent)) {
                    browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(browserUri));
                    // When neither intent starts, a toast is shown and the branch returns at once:
                    // no vote flag, no result, no tracking or analytics, and the activity stays
                    // open.
                    if (!$this.tryStartActivity(browserIntent)) {
                        Toast.makeText($this, R.string.app_not_found, 1).show();
                        return Unit.INSTANCE;
                    }
                }

                // The vote flag is saved only after an intent started; apply writes it
                // asynchronously.
                SharedPreferences storage = PrefsNames.getDefaultPreferences($this.getApplicationContext());
                SharedPreferences.Editor editor = storage.edit();
                editor.putBoolean("vtactivityvoted2", true);
                editor.apply();
                Layout3.onVoted($this.getApplicationContext());

                Toast.makeText($this, R.string.thankYou, 1).show();
                // -1 is Activity.RESULT_OK.
                $this.setResult(-1);

            } else {
                $this.setResult(1);
            }
            Tracker.track($this.getApplicationContext());

            Bundle analyticsParams = new Bundle();

            // Country defaults to "0" when unset, and times is read from times2 without being
            // changed here.
            SharedPreferences prefsK = $this.getSharedPreferences(PrefsNames.getDefaultPreferencesName($this), 0);
            SharedPreferences prefs = prefsK;
            analyticsParams.putFloat("rate", stars);
            analyticsParams.putString("country",
                    prefs.getString($this.getString(R.string.pref_country), "0"));

            int invokeCount = prefs.getInt("times2", 0);
            analyticsParams.putInt("times", invokeCount);

            Intent activeIntent = $this.getIntent();
            // fromNotification is false when there is no intent or the intfrmnft extra is absent.
            boolean fromNotification = (activeIntent != null &&
                                        activeIntent.getBooleanExtra("intfrmnft", false)
            );
            analyticsParams.putBoolean("from_notif", fromNotification || false);

            // The event is logged under vote_activity before finish closes the activity.
            FirebaseAnalytics.getInstance($this).logEvent("vote_activity", analyticsParams);
            $this.finish();

            return Unit.INSTANCE;
        }
        }
    }
}
