/*
 * Static helpers used across the program: ASCII case conversion and comparison, packed-float and
 * unsigned arithmetic, script-array reduce and filter, executor and dispatcher bridging, JSON and
 * sign-in credential parsing, and cached platform checks. The largest part drives a composer by
 * hand. renderLabeledItem remembers an item state and calls renderSwitchItem, which forwards to
 * renderItemList, and each records its own arguments in a restart block so the composer can re-run
 * it alone. collectSemanticsNodes walks the semantics tree through collectSemanticsTree,
 * addIntersectingNodes and addLeafNode, which share one clip Region that shrinks as nodes passing
 * containsSpecialNode are subtracted. Static fields cache results for isInstantApp and
 * arrowBackIcon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;

import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public abstract class Text {

    /**
     * Application context that instantAppCache belongs to; isInstantApp drops and recomputes the
     * cached answer when a different application context arrives.
     */
    public static Context appContext;
    /**
     * Cached instant-app answer for appContext; null means it has not been computed for the
     * current context.
     */
    public static Boolean instantAppCache;
    public static boolean stateFlag;
    public static int stateCounter;
    /**
     * Built on the first arrowBackIcon call and returned by every later call.
     */
    public static LayoutStyle arrowBackIconCache;
    public static LayoutStyle secondaryIconCache;
    public static final ComposableLambda firstComposable;
    public static final ComposableLambda secondComposable;
    public static final ComposableLambda thirdComposable;
    public static final ComposableLambda fourthComposable;
    public static final float defaultSize;
    public static final CallbackLambdas defaultCallback;
    /**
     * Fallback bounds (0,0)-(10,10) that addLeafNode reports when a node has no usable parent.
     */
    public static final FloatRect defaultRect;
    public static final Object lock;
    public static final HandlerLambdas defaultHandler;
    public static final FeatureFlag additionalVideoCsiFeature;
    /**
     * Array form of the declared flags; it holds additionalVideoCsiFeature alone.
     */
    public static final FeatureFlag[] allFeatures;

    static {
        // Each composable wraps a body chosen by a byte tag; the integer keys and the false flag
        // are passed to ComposableLambda as given.
        LambdaBodies firstBody = new LambdaBodies((byte) 26);
        firstComposable = new ComposableLambda(-1997355797, false, firstBody);
        LambdaBodies secondBody = new LambdaBodies((byte) 27);
        secondComposable = new ComposableLambda(949183883, false, secondBody);
        LambdaBodies thirdBody = new LambdaBodies((byte) 28);
        thirdComposable = new ComposableLambda(-255514798, false, thirdBody);
        LambdaBodiesExtra fourthBody = new LambdaBodiesExtra((byte) 27);
        fourthComposable = new ComposableLambda(774353832, false, fourthBody);
        defaultSize = 56.0F;
        defaultCallback = new CallbackLambdas((byte) 12);
        defaultRect = new FloatRect(0.0F, 0.0F, 10.0F, 10.0F);
        lock = new Object();
        defaultHandler = new HandlerLambdas((byte) 10);
        additionalVideoCsiFeature = new FeatureFlag(-1, 1L, "additional_video_csi", true);
        allFeatures = new FeatureFlag[]{additionalVideoCsiFeature};
    }

    /**
     * Returns a SessionHost that survives recomposition. Inside replaceable group 206 it reuses a
     * SlotSource found in the next slot; on first composition it builds one from the composer's
     * key hash, contexts and root node and stores it in that slot. The host's scope is refreshed
     * to the current scope on every call, so this group must be entered at the same position each
     * time for the slot to line up.
     */
    public static final SessionHost ensureNodeState(Composer composer) {
        composer.startReplaceableGroup(206, GroupKeys.EMPTY_INFO);
        // While new nodes are being inserted, the applier is validated before any slot is read.
        if (composer.inserting) Assertions.checkApplier(composer.applier);
        Object initialNextSlot = composer.nextSlot();
        SlotSource state;
        
        if (initialNextSlot instanceof SlotSource) {
            state = (SlotSource) initialNextSlot;
        } else {
            state = null;
        }
        
        // A missing slot value and a value of another type both lead here, so a foreign object in
        // this slot is replaced through updateSlot rather than cast.
        if (state == null) {
            SlotHolder holder = new SlotHolder(
                    new SessionHost(composer, composer.compositeKeyHash, composer.pendingContext, composer.compositionContext, composer.host.rootNode)
            );
            state = new SlotWrapper(holder, -1);
            composer.updateSlot(state);
        }
        
        // The cast assumes every SlotSource in this slot holds a SlotHolder, which is what the
        // branch above creates.
        SessionHost sessionHost = ((SlotHolder) state.holder).host;
        ComponentScope scope = composer.currentScope();
        sessionHost.scope.setValue(scope);
        
        composer.endGroup(false);

        return sessionHost;
    }

    /**
     * Treats each long as two 32-bit floats, x in the high half and y in the low half, and
     * multiplies them component-wise. For example (2.0, 3.0) times (0.5, 4.0) gives (1.0, 12.0),
     * repacked the same way.
     */
    public static final long multiplyPackedFloats(long packedFloatsA, long packedFloatsB) {
        float xa = Float.intBitsToFloat((int) (packedFloatsA >> 32));
        float xb = Float.intBitsToFloat((int) (packedFloatsB >> 32));
        float x = xa * xb;
        float ya = Float.intBitsToFloat((int) (packedFloatsA & 0xFFFF_FFFFL));
        float yb = Float.intBitsToFloat((int) (packedFloatsB & 0xFFFF_FFFFL));
        float y = ya * yb;
        long xl = Float.floatToRawIntBits(x);
        long yl = Float.floatToRawIntBits(y);
        // yl is masked to 32 bits before the OR, because the int-to-long widening sign-extends and
        // a negative y would otherwise overwrite x in the high half.
        return (yl & 0xFFFF_FFFFL) | (xl << 32);
    }
    
    public static final Renderer createRenderer(LayoutHolder layout, StyleHolder style) {
        return new Renderer(layout, style, null, 12);
    }
    
    /**
     * Converts a long read as an unsigned 64-bit value. The top 53 bits are shifted down and
     * scaled back by 2048, which is exact in a double, and then the low 11 bits are added. For a =
     * -1 that is (2^53 - 1) * 2048 + 2047 = 2^64 - 1, which rounds to 2^64 as a double.
     * Non-negative inputs give their usual value.
     */
    public static final double unsignedLongToDouble(long a) {
        return (a >>> 11) * 2048.0 + (a & 2047L);
    }
    
    /**
     * Lower-cases ASCII A-Z only and leaves every other character alone. It scans until the first
     * upper-case letter, and if there is none the same String instance is returned without
     * copying. Otherwise it copies once and flips bit 0x20 from that index onward, so "abC1"
     * becomes "abc1".
     */
    public static String toLowerAscii(String string) {
        int length = string.length();
        for (int i = 0; i < length; i++) {
            if (isAsciiUpper(string.charAt(i))) {
                char[] array = string.toCharArray();
                // The inner loop reuses i, so characters before the first capital are not examined
                // again, and the outer loop ends through the return.
                for (; i < length; i++) {
                    char c = array[i];
                    if (isAsciiUpper(c)) {
                        array[i] = (char) (c ^ 0x20);
                    }
                }
                
                return String.valueOf(array);
            }
        }
        
        return string;
    }
    
    /**
     * On SDK 31 and above, any one of the three substring tests marks an emulator. Below 31 only
     * the device-name prefix is checked, and fingerprint and hardware are ignored.
     */
    public static boolean isEmulator() {
        if (Build.VERSION.SDK_INT >= 31) {
            String fingerprint = Build.FINGERPRINT;
            if (fingerprint.contains("generic") || fingerprint.contains("emulator")
                    || Build.HARDWARE.contains("ranchu")) {

                return true;
            }
        } else {
            return Build.DEVICE.startsWith("generic");
        }

        return false;
    }
    
    /**
     * Upper-case counterpart of toLowerAscii. Only a-z change, and XOR with 0x20 maps 'a' (0x61)
     * to 'A' (0x41). An input without lower-case letters comes back as the same instance.
     */
    public static String toUpperAscii(String string) {
        int length = string.length();
        for (int i = 0; i < length; i++) {
            char c = string.charAt(i);
            if (c >= 'a' && c <= 'z') {
                char[] array = string.toCharArray();
                for (; i < length; i++) {
                    char c2 = array[i];
                    if (c2 >= 'a' && c2 <= 'z') {
                        array[i] = (char) (c2 ^ 0x20);
                    }
                }
                return String.valueOf(array);
            }
        }
        return string;
    }
    
    /**
     * Implements reduce when forward is true and the right-to-left variant otherwise. The callback
     * and the optional initial value are evaluated through the context's interpreter. The callback
     * receives the accumulator, the current element, the index as a number and the array, and its
     * result becomes the next accumulator. Indices for which array.has is false are skipped.
     */
    public static ScriptValue arrayReduce(ScriptArray array, ScriptContext context, ArrayList args, boolean forward) {
        ArgumentValidator.checkMinArgs("reduce", 1, args);
        ArgumentValidator.checkArgCount(2, "reduce", args);
        
        ScriptValue callbackValue = (ScriptValue) args.get(0);
        ScriptValue callback = ((Interpreter) context.interpreter).evaluate(context, callbackValue);
        
        if (!(callback instanceof ScriptFunction)) {
            // The return after each throw helper is reached only if that helper returns normally.
            TypeSwitchAdapter.throwIllegalArgument("Callback should be a method");
            return null;
        }
        
        ScriptValue initial = null;
        
        if (args.size() == 2) {
            ScriptValue initialValue = (ScriptValue) args.get(1);
            initial = ((Interpreter) context.interpreter).evaluate(context, initialValue);
            
            if (initial instanceof ScriptError) {
                TypeSwitchAdapter.throwIllegalArgument("Failed to parse initial value");
                return null;
            }
        } else if (array.length() == 0) {
            TypeSwitchAdapter.throwIllegalState("Empty array with no initial value error");
            return null;
        }
        
        ScriptFunction method = (ScriptFunction) callback;
        int len = array.length();
        
        // Direction is folded into three ints so that one loop serves both orders: forward walks
        // 0..len-1 with step 1, backward walks len-1..0 with step -1.
        int index = true == forward ? 0 : len - 1;
        int end = true == forward ? len - 1 : 0;
        int dir = true == forward ? 1 : -1;

        // With no initial value, the first visited element seeds the accumulator and is never
        // passed to the callback. It is read with get even if has would report a gap at that
        // index.
        if (initial == null) {
            initial = array.get(index);
            index += dir;
        }
        
        // (end - index) * dir stays non-negative until index passes end in the walking direction.
        // Forward with len 3 and no initial value, index starts at 1, runs 1 and 2, and stops at
        // 3, where (2-3)*1 = -1. Backward, index starts at 1, runs 1 and 0, and stops at -1, where
        // (0-(-1))*-1 = -1.
        for (; (end - index) * dir >= 0; index += dir) {
            if (array.has(index)) {
                ScriptValue current = array.get(index);
                initial = method.call(context, Arrays.asList(new ScriptValue[]{initial, current, new ScriptNumber((double) index), array}));

                // An error value from the callback aborts the whole reduce instead of being fed
                // into the next step.
                if (initial instanceof ScriptError) {
                    TypeSwitchAdapter.throwIllegalState("Reduce operation failed");
                    return null;
                }
            }
        }
        
        return initial;
    }
    
    /**
     * Walks the array's indices, skipping gaps, and calls the predicate with the element, its
     * index and the array. A primitive result equal to stopValue ends the walk. When keepValue is
     * non-null, only results equal to it are kept. The predicate's result, not the element, is
     * stored under the source index, so the output keeps the original positions and has gaps where
     * entries were dropped.
     */
    public static ScriptArray arrayFilter(ScriptArray array, ScriptContext context, ScriptPredicate predicate, Boolean stopValue, Boolean keepValue) {
        ScriptArray result = new ScriptArray();
        
        for (Iterator iter = array.indices(); iter.hasNext();) {
            int index = (Integer) iter.next();
            if (!array.has(index)) {
                continue;
            }
            
            ScriptValue item = array.get(index);
            ScriptValue call = predicate.call(context, Arrays.asList(new ScriptValue[]{item, new ScriptNumber((double) index), array}));
            
            // The stop test runs first, so a result equal to both stopValue and keepValue still
            // ends the walk without being stored. A null stopValue never matches under the equals
            // contract, and the walk then covers every index.
            if (call.asPrimitive().equals(stopValue)) {
                break;
            }
            
            if (keepValue != null && !call.asPrimitive().equals(keepValue)) {
                continue;
            }
            
            result.put(index, call);
        }
        
        return result;
    }
    
    /**
     * Delegates to ErrorThrower only when obj is null; any non-null value passes with no further
     * check.
     */
    public static void requireNonNullWithMessage(Object obj, String message) {
        if (obj == null) {
            ErrorThrower.throwNullPointer(message);
        }
    }
    
    public static boolean isAsciiUpper(char c) {
        return c >= 'A' && c <= 'Z';
    }
    
    /**
     * Compares two sequences, ignoring case for ASCII letters only. Identical references match at
     * once, and different lengths fail. For each unequal pair, (c1 | 0x20) - 'a' lands in 0..25
     * only for letters, and char arithmetic wraps negatives to large values. Example: 'Q' (0x51)
     * folds to 0x71 - 0x61 = 16 and 'q' also gives 16, so they match. '@' and '`' differ only by
     * 0x20, but '@' folds to 0xFFFF, which is not below 26, so they fail.
     */
    public static boolean equalsIgnoreCaseAscii(CharSequence charSequence, String charSequence2) {
        // length is read before the identity check, so a null charSequence2 throws here even when
        // charSequence is the same null.
        int length = charSequence2.length();
        
        if (charSequence2 == charSequence) return true;
        if (length != charSequence.length()) return false;
        
        for (int i = 0; i < length; i++) {
            char c1 = charSequence2.charAt(i);
            char c2 = charSequence.charAt(i);

            if (c1 != c2) {
                c1 = (char) ((c1 | ' ') - 97);
                if (c1 < 26) {
                    c2 = (char) ((c2 | ' ') - 97);
                    if (c1 == c2) continue;
                }
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Restartable wrapper that computes change bits for its six arguments and, when they may have
     * changed, remembers a default selection callback and forwards everything to renderItemList.
     * Each argument owns a bit slot in changed. When the caller left a slot at zero, the composer
     * is asked, and 4 (different) or 2 (same), shifted into that slot, is ORed in. The restart
     * block captures the original arguments and changed so the composer can re-run this call by
     * itself.
     */
    public static final void renderSwitchItem(ItemState itemState, 
                                              CoroutineContextLike modifier, 
                                              Function rendererFactory, 
                                              ItemAlignment alignment, 
                                              Function keySelector,
                                              ComposableLambda onToggleWithModifier, 
                                              Composer composer, 
                                              int changed) {
        
        composer.startRestartGroup(511725103);
        int dirty = changed;
        
        if ((changed & 6) == 0) {
            dirty |= composer.changed(itemState) ? 4 : 2;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedFunction(rendererFactory) ? 256 : 128;
        }
        if ((changed & 0xC00) == 0) {
            dirty |= composer.changed(alignment) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedFunction(keySelector) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changedFunction(onToggleWithModifier) ? 131072 : 65536;
        }
        
        // The mask picks bit 0 and the "same" bit of each of the six slots. shouldExecute can skip
        // the body only when all six report same and bit 0 is clear.
        if (composer.shouldExecute((dirty & 1), (dirty & 0x12493) != 0x12492)) {
            // The callback is remembered with no keys, so the same default object is reused on
            // every recomposition.
            Object selectionChange = composer.rememberedValue();

            if (selectionChange == ComposerEmpty.EMPTY) {
                selectionChange = DefaultPlaceholders.defaultOnClick;
                composer.updateRememberedValue(selectionChange);
            }
            
            // The forwarded bits keep the first five slots in place, set 0x30000 for
            // renderItemList's sixth slot (the remembered callback), and shift this call's sixth
            // slot left by 3 into renderItemList's seventh slot, which takes content.
            renderItemList(itemState, 
                           modifier, 
                           rendererFactory, 
                           alignment, 
                           keySelector, 
                           (Function) selectionChange, 
                           onToggleWithModifier, 
                           composer, 
                           0x30000 | (dirty & 0xE) | (dirty & 0x70) | (dirty & 0x380) | (dirty & 0x1C00) | (dirty & 0xE000) | ((dirty << 3) & 0x380000));
        } else {
            composer.skipToGroupEnd();
        }
        
        // A non-null record receives a block that repeats this call with the caller's original
        // changed bits.
        ScopeRecord endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ThemedContainerBlock(itemState, 
                                                             modifier, 
                                                             rendererFactory, 
                                                             alignment, 
                                                             keySelector, 
                                                             onToggleWithModifier, 
                                                             changed);
        }
    }
    
    /**
     * Turns a raw value and a label into an ItemState through rememberItemState and renders it
     * with renderSwitchItem. Only value is checked with the composer; ORing in 0x30C30 sets fixed
     * bits in other parameter slots instead of comparing those arguments. When the body runs,
     * modifier, alignment and keySelector are replaced by Theme2.INSTANCE, the default alignment
     * and a remembered default callback, and those replacements go into the restart block. When
     * the body is skipped, the caller's values are stored instead.
     */
    public static final void renderLabeledItem(Object value, 
                                               CoroutineContextLike modifier, 
                                               Function rendererFactory, 
                                               ItemAlignment alignment, 
                                               String label, 
                                               Function keySelector, 
                                               ComposableLambda content, 
                                               Composer composer, 
                                               int flags) {
        
        composer.startRestartGroup(1501828832);
        int paramValue = flags | (composer.changed(value) ? 4 : 2) | 0x30C30;
        Function keySelectorLambda;
        CoroutineContextLike modModifier;
        ItemAlignment alignSpec;
        
        if (composer.shouldExecute((paramValue & 1), (paramValue & 0x92493) != 0x92492)) {
            AlignmentSpec defaultAlignment = Alignments.defaultAlignment;
            Object onSelectLambda = composer.rememberedValue();
            
            if (onSelectLambda == ComposerEmpty.EMPTY) {
                onSelectLambda = DefaultPlaceholders.defaultOnSelect;
                composer.updateRememberedValue(onSelectLambda);
            }
            keySelectorLambda = (Function) onSelectLambda;
            
            ItemState state = DefaultToggleStates.rememberItemState(value, label, composer, ((paramValue & 0xE) | 0x30), 0);
            Theme2 defaultModifier = Theme2.INSTANCE;
            
            renderSwitchItem(state, 
                             defaultModifier, 
                             rendererFactory, 
                             defaultAlignment, 
                             keySelectorLambda, 
                             content, 
                             composer, 
                             224688);
            modModifier = defaultModifier;
            alignSpec = defaultAlignment;
        } else {
            composer.skipToGroupEnd();
            modModifier = modifier;
            alignSpec = alignment;
            keySelectorLambda = keySelector;
        }
        
        ScopeRecord endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ItemBlock(value, modModifier, rendererFactory, alignSpec, label, keySelectorLambda, content, flags);
        }
    }
    
    /**
     * Core of the item rendering. It keeps an ordered item list (current value, pending selection
     * and default), one remembered composable per item in an ObjectMap registry, a SelectionScope,
     * and a Renderer from rendererFactory. It then emits one node that carries a callback, the
     * scope, the key hash and a modifier chain. Inside that node it opens a movable group per
     * item, keyed by keySelector. Change bits follow renderSwitchItem's per-slot scheme, with a
     * seventh slot for content.
     */
    public static final void renderItemList(ItemState itemState,
                                            CoroutineContextLike modifier,
                                            Function rendererFactory, 
                                            ItemAlignment alignment,
                                            Function keySelector, 
                                            Function onLongClick, 
                                            ComposableLambda content, 
                                            Composer composer, 
                                            int changed) {

        composer.startRestartGroup(1935038908);
        int dirty = changed;

        if ((changed & 6) == 0) {
            dirty |= composer.changed(itemState) ? 4 : 2;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedFunction(rendererFactory) ? 256 : 128;
        }
        if ((changed & 0xC00) == 0) {
            dirty |= composer.changed(alignment) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedFunction(keySelector) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changedFunction(onLongClick) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changedFunction(content) ? 1048576 : 524288;
        }

        if (composer.shouldExecute((dirty & 1), (dirty & 0x92493) != 0x92492)) {
            
            // The layout direction read here goes into a new scope, and into an existing scope
            // only through the at-rest branch further down.
            LayoutDirection direction = (LayoutDirection) composer.consume(ConfigKeys.layoutDirectionKey);
            
            // (dirty & 0xE) == 4 means the itemState slot reported a change. A new itemState
            // discards the remembered scope, item list and registry.
            boolean param_changed = (dirty & 0xE) == 4;
            Object selectionState = composer.rememberedValue();      
                  
            if (param_changed || selectionState == ComposerEmpty.EMPTY) {
                selectionState = new SelectionScope(itemState, alignment, direction);
                composer.updateRememberedValue(selectionState);
            }

            SelectionScope scope = (SelectionScope) selectionState;
            param_changed = (dirty & 0xE) == 4;
            Object itemsComposableFn = composer.rememberedValue();
            
            if (param_changed || itemsComposableFn == ComposerEmpty.EMPTY) {
                
                // A new list starts with the current value alone.
                Object[] initialValues = {itemState.valueWrapper.get()};
                ItemList items = new ItemList();
                
                items.addAll(CollectionsCompat.asList(initialValues));
                composer.updateRememberedValue(items);
                
                itemsComposableFn = items;
            }

            ItemList items = (ItemList) itemsComposableFn;
            MutableFlag selectedFlag = itemState.selectedFlag;
            MutableFlag defaultFlag = itemState.defaultFlag;
            ValueWrapper valueWrapper = itemState.valueWrapper;
            Object selectedValue = selectedFlag.getValue();
            
            param_changed = (dirty & 0xE) == 4;
            // Using | instead of || makes composer.changed run on every pass, so the number of
            // slot reads stays the same each time. A selection change also resets the registry.
            boolean keysChanged = composer.changed(selectedValue) | param_changed;

            Object composeFnRegistry = composer.rememberedValue();
            
            if (keysChanged || composeFnRegistry == ComposerEmpty.EMPTY) {
                long[] emptyMetadata = MapDefaults.emptyMetadata;
                composer.updateRememberedValue(composeFnRegistry = new ObjectMap());
            }

            ObjectMap registry = (ObjectMap) composeFnRegistry;
            
            // The current value must always be in the list; if it is missing, the list restarts
            // from it alone.
            if (!items.contains(valueWrapper.get())) {
                items.clear();
                items.add(valueWrapper.get());
            }
            
            // At rest, meaning the current value equals the default and nothing is selected, the
            // list collapses to just the current value. The registry is cleared unless it has
            // exactly one entry whose key is not the current value. The scope then takes the
            // latest alignment and direction.
            if (Objects2.equal(valueWrapper.get(), defaultFlag.getValue()) && selectedFlag.getValue() == null) {
                if (items.size() != 1 || !Objects2.equal(items.get(0), valueWrapper.get())) {
                    items.clear();
                    items.add(valueWrapper.get());
                }
                
                if (registry.size != 1 || registry.containsKey(valueWrapper.get())) {
                    registry.clear();
                }
                
                scope.alignment = alignment;
                scope.direction = direction;
            }
            
            selectedValue = selectedFlag.getValue();
            
            // A pending selection that differs from the current value is matched by key. An item
            // with the same key is replaced by the selection unless it already equals it, and with
            // no match the selection is appended. Example: items [A1] with key(A1)=a and a
            // selection A2 with key a yields [A2].
            if (selectedValue != null && !selectedValue.equals(valueWrapper.get())) {
                int index = -1;
                int i = 0;
                
                for (ListIteratorAdapter iterator = (ListIteratorAdapter) items.listIterator(); iterator.hasNext(); i++) {
                    if (Objects2.equal(keySelector.invoke(iterator.next()), keySelector.invoke(selectedValue))) {
                        index = i;
                        break;
                    }
                }
                
                if (index == -1) {
                    items.add(selectedValue);
                } else if (!Objects2.equal(items.get(index), selectedValue)) {
                    items.set(index, selectedValue);
                }
            }
            
            // While current and default differ, the item whose key matches the default is moved to
            // the end, or the default is appended, so the default ends up last. Example: [D, C],
            // with D matching the default, becomes [C, D]; [C, D] already ends with D and is left
            // as is.
            if (!Objects2.equal(valueWrapper.get(), defaultFlag.getValue())) {
                int index = -1;
                int i = 0;
                
                for (ListIteratorAdapter iterator = (ListIteratorAdapter) items.listIterator(); iterator.hasNext(); i++) {
                    if (Objects2.equal(keySelector.invoke(iterator.next()), keySelector.invoke(defaultFlag.getValue()))) {
                        index = i;
                        break;
                    }
                }
                
                if (index == -1) {
                    items.add(defaultFlag.getValue());
                } else if (!Objects2.equal(items.get(index), defaultFlag.getValue()) || index != items.size() - 1) {
                    Objects2.equal(defaultFlag.getValue(), items.get(index));
                    items.remove(index);
                    items.add(defaultFlag.getValue());
                }
            }

            Object currentSelection = selectedFlag.getValue();
            boolean selectionChanged = composer.changed(currentSelection);
            Object clickHandlerState = composer.rememberedValue();
            
            // The click handler is rebuilt only when the selection changes, and it is null
            // whenever nothing is selected.
            if (selectionChanged || clickHandlerState == ComposerEmpty.EMPTY) {
                
                if (currentSelection != null) {
                    clickHandlerState = new ForwardingAdapter(scope, defaultFlag.getValue(), currentSelection);
                } else {
                    clickHandlerState = null;
                }
                
                composer.updateRememberedValue(clickHandlerState);
            }

            ForwardingAdapter clickHandler = (ForwardingAdapter) clickHandlerState;
            
            // Slot bits 0x70000 equal to 131072 mean onLongClick was reported as changed.
            selectionChanged = (dirty & 0x70000) == 131072;
            boolean clickChanged = composer.changed(clickHandler) | selectionChanged;

            Object longClickRenderer = composer.rememberedValue();
            
            if (clickChanged || longClickRenderer == ComposerEmpty.EMPTY) {
                
                // onLongClick is consulted only with a non-null handler. A non-null result, or a
                // non-null remembered value, goes to Abort.abort and returns before the node is
                // emitted, so the rest of the function runs only on the null path.
                if (clickHandler == null || onLongClick.invoke(clickHandler) == null) {
                    composer.updateRememberedValue(null);
                    longClickRenderer = null;
                } else {
                    Abort.abort();
                    return;
                }
            }

            if (longClickRenderer != null) {
                Abort.abort();
                return;
            }
            
            // The registry is rebuilt only when it lacks the default, the current value, or a
            // non-null selection. Rebuilding clears it and remembers one composable per item, each
            // built from the item, the state, handler, factory, scope, list and content. The two
            // branches open groups with different keys, so the composer can tell them apart.
            if (registry.contains(defaultFlag.getValue()) && registry.contains(valueWrapper.get()) && (currentSelection == null || registry.contains(currentSelection))) {
                composer.startGroup(-297322234);
                composer.endGroup(false);
            } else {
                composer.startGroup(-302069574);
                registry.clear();
                
                int count = items.size();
                
                for (int index = 0; index < count; index++) {
                    Object item = items.get(index);
                    registry.put(item, Composables.rememberComposableLambda(427839334, new ItemBlock(item, itemState, clickHandler, rendererFactory, scope, items, content), composer));
                }
                
                composer.endGroup(false);
            }
            
            // The Renderer is created again by rendererFactory when the item slot, the scope or
            // the selected value changes.
            ItemSlot slot = itemState.slot();
            Object slotSelection = selectedFlag.getValue();
            boolean selectionScopeChanged = composer.changed(scope);
            boolean rendererKeysChanged = composer.changed(slot) | selectionScopeChanged | composer.changed(slotSelection);
            
            Object animationSpecs = composer.rememberedValue();
            
            if (rendererKeysChanged || animationSpecs == ComposerEmpty.EMPTY) {
                animationSpecs = (Renderer) rendererFactory.invoke(scope);
                composer.updateRememberedValue(animationSpecs);
            }

            Renderer renderer = (Renderer) animationSpecs;
            ItemState rendererItemState = scope.itemState;
            
            boolean stateScopeChanged = composer.changed(scope);

            // A remembered boolean state decides whether the animated path is active. It resets to
            // false whenever the scope's value equals its default, becomes true once the
            // renderer's state is non-null, and otherwise keeps its previous value.
            Object stateRef = composer.rememberedValue();
            
            if (stateScopeChanged || stateRef == ComposerEmpty.EMPTY) {
                stateRef = Objects2.createState(Boolean.FALSE);
                composer.updateRememberedValue(stateRef);
            }
            
            State selectionStateRef = (State) stateRef;
            State rendererStateLive = Objects2.rememberState(renderer.state, composer);
            
            if (Objects2.equal(rendererItemState.valueWrapper.get(), rendererItemState.defaultFlag.getValue())) {
                selectionStateRef.setValue(Boolean.FALSE);
            } else if (rendererStateLive.getValue() != null) {
                selectionStateRef.setValue(Boolean.TRUE);
            }

            boolean animationEnabled = (Boolean) selectionStateRef.getValue();
            CoroutineContextLike animatedModifier = Theme2.INSTANCE;
            StateAnimator animator;
            
            // When active, animateState drives the scope's item state, and the modifier comes from
            // ContextSwitcher.applyTo, remembered until the animator changes. When inactive, the
            // scope's activeAnimation is cleared and an empty group stands in for the animated
            // one.
            if (animationEnabled) {
                composer.startGroup(1353077497);
                animator = DefaultToggleStates.animateState(scope.itemState, AnimationUtils2.defaultSpec, null, composer, 0, 2);
                
                boolean animatorChanged = composer.changed(animator);
                Object animationSpec = composer.rememberedValue();
                
                if (animatorChanged || animationSpec == ComposerEmpty.EMPTY) {
                    RenderTarget target = (RenderTarget) rendererStateLive.getValue();
                    animationSpec = ContextSwitcher.applyTo(animatedModifier);
                    
                    composer.updateRememberedValue(animationSpec);
                }
                
                animatedModifier = (CoroutineContextLike) animationSpec;
                composer.endGroup(false);
            } else {
                composer.startGroup(1353343539);
                composer.endGroup(false);
                
                scope.activeAnimation = null;
                animator = null;
            }
            
            // The chain is the caller's modifier, then the animated modifier, then a link that
            // carries the animator, the live renderer state and the scope.
            CoroutineContextLike finalModifier = modifier.then(animatedModifier.then(new StateTriple<>(animator, rendererStateLive, scope)));
            
            // This SelectionCallback is remembered with no keys: it is created once with the first
            // scope and kept even when a later scope replaces that one.
            composeFnRegistry = composer.rememberedValue();
            if (composeFnRegistry == ComposerEmpty.EMPTY) {
                composeFnRegistry = new SelectionCallback(scope);
                composer.updateRememberedValue(composeFnRegistry);
            }
            
            SelectionCallback callback = (SelectionCallback) composeFnRegistry;
            int compositeKeyHash = Long.hashCode(composer.compositeKeyHash);
            ComponentScope componentScope = composer.currentScope();
            CoroutineContextLike materialized = Layout3.materialize(composer, finalModifier);
            
            Lists2.INSTANCE.getClass();
            
            // A node is created while inserting and reused otherwise. The setters then write the
            // callback, scope, key hash and modifier into it, and endGroup(true) closes it after
            // its children.
            composer.startNode();
            
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            
            ComposerUpdater.set(ComposeNodeFields.callbackKey, composer, callback);
            ComposerUpdater.set(ComposeNodeFields.scopeSetter, composer, componentScope);
            ComposerUpdater.setCompositeKeyHash(composer, compositeKeyHash);
            ComposerUpdater.reconcileNode(composer);
            ComposerUpdater.set(ComposeNodeFields.modifierKey, composer, materialized);
            
            composer.startGroup(758586195);
            int count = items.size();
            
            // Each item gets a movable group keyed by keySelector, so an item keeps its group when
            // it moves in the list. An item without a registry entry produces an empty group.
            for (int index = 0; index < count; index++) {
                Object item = items.get(index);
                Object key = keySelector.invoke(item);
                composer.startMovableGroup(key, 1420119555, 0, null);
                
                SuspendFunction2 renderFn = (SuspendFunction2) registry.get(item);
                if (renderFn == null) {
                    composer.startGroup(1074069702);
                } else {
                    composer.startGroup(1420120731);
                    renderFn.invoke(composer, 0);
                }
                
                composer.endGroup(false);
                composer.endGroup(false);
            }
            
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        
        ScopeRecord endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ItemListBlock(itemState, modifier, rendererFactory, alignment, keySelector, onLongClick, content, changed);
        }
    }
    
    /**
     * Unwraps a DispatcherBridge that already exposes an executor, and otherwise wraps the
     * dispatcher in a new ExecutorBridge. asCoroutineDispatcher checks for an ExecutorBridge with
     * a non-null dispatcher, so each conversion can unwrap the other's bridge instead of nesting
     * wrappers.
     */
    public static final Executor asExecutor(CoroutineDispatcher2 dispatcher) {
        DispatcherBridge dispatcherBridge;
        
        if (dispatcher instanceof DispatcherBridge) {
            dispatcherBridge = (DispatcherBridge) dispatcher;
        } else {
            dispatcherBridge = null;
        }
        
        Executor executor;
        if (dispatcherBridge != null && (executor = dispatcherBridge.getExecutor()) != null) {
            return executor;
        } else {
            return new ExecutorBridge(dispatcher);
        }
    }
    
    /**
     * Binary search over an ascending array. It returns the index of a match, or -(insertion point
     * + 1) when the value is absent, so a miss is negative even at insertion point 0. Example:
     * searching 4 in [1, 3, 5] moves low to 2, then high to 1, and returns -3. With duplicates,
     * any matching index may be returned.
     */
    public static final int binarySearchLong(long[] a, long value) {
        int low = 0;
        int high = a.length - 1;
        int mid;
        long current;
        
        while (low <= high) {
            // + binds tighter than >>>, so this is (low + high) >>> 1; the unsigned shift keeps
            // the midpoint right even if the sum overflows int.
            mid = low + high >>> 1;
            current = a[mid];
            
            if (value > current) {
                low = mid + 1;
            } else if (value < current) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        
        return -(low + 1);
    }
    
    /**
     * Rounds up to the next whole number and converts to int: 2.1f gives 3 and -2.7f gives -2.
     * Math.round on a float yields 0 for NaN and clamps values beyond the int range.
     */
    public static final int ceilToInt(float f) {
        return Math.round((float) Math.ceil(f));
    }
    
    /**
     * Builds an IdCredential from the sign-in Bundle. The id and the token are required and a
     * missing one throws from requireNonNull, while names, picture URI and phone may be null. Any
     * exception inside the try, those included, is wrapped in GoogleIdTokenParsingException and
     * thrown without being declared.
     */
    public static IdCredential parseSignInCredential(Bundle bundle) {
        // A null bundle fails here, before the try, and is not wrapped.
        Objects.requireNonNull(bundle);

        try {
            String id = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID");
            String token = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
            String displayName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME");
            String familyName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME");
            String givenName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME");
            Uri pictureUri;

            // From SDK 33 the picture URI is read through GeocoderHelper; older releases call the
            // untyped getParcelable with the key directly.
            if (Build.VERSION.SDK_INT >= 33) {
                pictureUri = (Uri) GeocoderHelper.getParcelableUri(bundle);
            } else {
                pictureUri = (Uri) bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI");
            }
            String phone = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER");

            return new IdCredential(
                    Objects.requireNonNull(id),
                    Objects.requireNonNull(token),
                    displayName,
                    familyName,
                    givenName,
                    pictureUri,
                    phone
            );
        } catch (Exception e) {
            throw sneakyThrow(new GoogleIdTokenParsingException(e));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so the checked exception is thrown as it is.
        // The RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
    
    public static final CoroutineDispatcher2 asCoroutineDispatcher(Executor executor) {
        ExecutorBridge executorBridge;
        
        if (executor instanceof ExecutorBridge) {
            executorBridge = (ExecutorBridge) executor;
        } else {
            executorBridge = null;
        }
        
        CoroutineDispatcher2 dispatcher;
        if (executorBridge != null && (dispatcher = executorBridge.dispatcher) != null) {
            return dispatcher;
        } else {
            return new ExecutorDispatcherBridge(executor);
        }
    }

    /**
     * Returns an empty map unless the root is placed and attached. Otherwise a clip region set to
     * the root's bounds and a separate working region go to collectSemanticsTree, which fills the
     * map from node id to node and visible bounds, with the root stored under -1. The trace
     * section ends in finally, so it also closes when an exception is thrown.
     */
    public static final SemanticsMap collectSemanticsNodes(SemanticsOwner owner, Function predicate) {
        Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap");
        
        try {
            SemanticsNode root = owner.rootSemanticsNode();
            ComposeRuntime runtime = root.runtime;
            
            if (runtime.isPlaced() && runtime.isAttached()) {
                FloatRect bounds = root.getBoundsInRoot();
                SemanticsMap resultMap = new SemanticsMap(48);
                StructureCompat regionHolder = new StructureCompat((byte) 15);
                regionHolder.region(UiUtils.toBoundsRect(bounds));
                
                collectSemanticsTree(predicate, resultMap, root, root, new StructureCompat((byte) 15), regionHolder);
                return resultMap;
            } else {
                SemanticsMap emptyMap = EmptyMaps.EMPTY;
                emptyMap.getClass();
                
                return emptyMap;
            }
        } finally {
            Trace.endSection();
        }
    }
    
    /**
     * Records a node and its descendants under a clip that belongs to one subtree. A node counts
     * only while it is placed and attached and the clip is non-empty. If its unclipped bounds are
     * empty, they are recomputed from root coordinates. The working Region fetched above is loaded
     * with those bounds and intersected with the clip, and Region.op returns true only for a
     * non-empty result. Children are visited last to first, skipping those the predicate accepts,
     * so area removed for later children is already gone when earlier ones are tested.
     */
    public static final void addIntersectingNodes(Function predicate, SemanticsMap map, SemanticsNode root, SemanticsNode node, StructureCompat holder, StructureCompat clipHolder) {
        Region region = (Region) holder.region;
        Region clipRegion = (Region) clipHolder.region;
        ComposeRuntime runtime = node.runtime;
        
        if (runtime.isPlaced() && runtime.isAttached() && !clipRegion.isEmpty()) {
            FloatRect rect = node.unclippedBoundsInRoot();
            if (rect.isEmpty()) {
                Coordinates root1 = node.getRootCoordinates();

                // Without root coordinates, the box comes from the outer coordinator measured
                // against its root. Otherwise boundsInRoot is asked, with a flag that is true when
                // the node's config has valueKey.
                if (root1 == null) {
                    NodeCoordinator coordinator = (NodeCoordinator) runtime.nodes.outerCoordinator;
                    rect = LayoutUtils.findRoot(coordinator).localBoundingBoxOf(coordinator, false);
                } else {
                    ModifierNode semModifierCoordinates = ((ModifierNode) root1).node;
                    SemanticsConfiguration configuration = node.config;
                    SemanticsPropertyKey key = SemanticsKeys.valueKey;
                    Object value = configuration.properties.get(key);
                    boolean selected = value != null;

                    rect = DetailsRegistry.boundsInRoot(semModifierCoordinates, selected, false);
                }
            }

            IntRect boundsRect = UiUtils.toBoundsRect(rect);
            holder.region(boundsRect);

            if (region.op(clipRegion, Region.Op.INTERSECT)) {
                int id = node.id;
                int mapKey = id == root.id ? -1 : id;

                Rect bounds = region.getBounds();

                IntRect intRect = new IntRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
                map.put(mapKey, new ResultPair(node, intRect));

                List children = SemanticsNode.findChildren(4, node);
                for (int i = children.size() - 1; -1 < i; i--) {
                    if (!(Boolean) predicate.invoke(children.get(i))) {
                        addIntersectingNodes(predicate, map, root, (SemanticsNode) children.get(i), holder, clipHolder);
                    }
                }

                // After its children, a node that passes containsSpecialNode removes its own
                // bounds from the clip, so nodes tested later no longer count in that area.
                if (containsSpecialNode(node)) {
                    clipRegion.op(boundsRect.left, boundsRect.top, boundsRect.right, boundsRect.bottom, Region.Op.DIFFERENCE);
                }
            }
        } else if (node.isMergingSemanticsOf()) {
            addLeafNode(map, root, node);
        }
    }
 
    /**
     * Records the node under its id, or under -1 for the root. The bounds are the parent's bounds
     * in root, or defaultRect (0,0)-(10,10) when there is no parent, the parent has no runtime, or
     * the parent is not placed. The node's own bounds are not used.
     */
    public static final void addLeafNode(SemanticsMap targetMap, 
                                         SemanticsNode rootNode, 
                                         SemanticsNode currentNode) {
        
        SemanticsNode parentNode = currentNode.getParent();
        FloatRect coverageRegion;
        ComposeRuntime parentRuntime;
        
        if (parentNode != null && (parentRuntime = parentNode.runtime) != null && parentRuntime.isPlaced()) {
            coverageRegion = parentNode.getBoundsInRoot();
        } else {
            coverageRegion = Text.defaultRect;
        }
        
        int resultId = currentNode.id;
        IntRect intRegion = UiUtils.toBoundsRect(coverageRegion);
        
        if (resultId == rootNode.id) {
            resultId = -1;
        }
        
        targetMap.put(resultId, new ResultPair(currentNode, intRegion));
    }

    /**
     * Recursive walk that records each visible node with its bounds clipped to the current region.
     * After a non-empty intersection, children are visited last to first. A merging node below an
     * ancestor that has containerKey or traversalKey may switch its children to a fresh clip. An
     * empty intersection still records merging nodes through addLeafNode, and records the root
     * with its empty bounds.
     */
    public static final void collectSemanticsTree(Function predicate, SemanticsMap map, SemanticsNode rootNode, SemanticsNode node, StructureCompat regionHolder, StructureCompat clipHolder) {
        int rootId = rootNode.id;
        Region region = (Region) regionHolder.region;
        Region clipRegion = (Region) clipHolder.region;
        ComposeRuntime runtime = node.runtime;
        SemanticsConfiguration runtime1 = node.config;
        ComposeRuntime composeRuntime = node.runtime;
        int nodeId = node.id;

        boolean inaccessible = !runtime.isPlaced() || !composeRuntime.isAttached();

        // && binds tighter than ||, so a node is skipped when the clip is empty and it is not the
        // root, or when it is inaccessible and does not merge semantics. The root is never skipped
        // for an empty clip.
        if (clipRegion.isEmpty() && nodeId != rootId || inaccessible && !node.isMergingSemanticsOf()) {
            return;
        }

        IntRect bounds = UiUtils.toBoundsRect(node.unclippedBoundsInRoot());
        regionHolder.region(bounds);
        int mapKey = nodeId == rootId ? -1 : nodeId;

        if (region.op(clipRegion, Region.Op.INTERSECT)) {
            Rect rect = region.getBounds();
            IntRect intRect = new IntRect(rect.left, rect.top, rect.right, rect.bottom);
            map.put(mapKey, new ResultPair(node, intRect));

            List children = SemanticsNode.findChildren(4, node);

            // The labelled block gives each way of visiting children a single exit through break,
            // so the subtraction step after it runs whichever path was taken.
            loop_inner:
            {
                if (!runtime1.merging) {
                    for (int i = children.size() - 1; -1 < i; i--) {
                        if (!(Boolean) predicate.invoke(children.get(i))) {
                            collectSemanticsTree(predicate, map, rootNode, (SemanticsNode) children.get(i), regionHolder, clipHolder);
                        }
                    }
                    break loop_inner;
                }

                // Climbs to the nearest ancestor that has containerKey or traversalKey; if there
                // is none, children are walked with the shared clip as usual.
                SemanticsNode cuttingNode = node.getParent();
                while (cuttingNode != null && !cuttingNode.config.properties.containsKey(SemanticsProperties.containerKey) && !cuttingNode.config.properties.containsKey(SemanticsProperties.traversalKey)) {
                    cuttingNode = cuttingNode.getParent();
                }
                
                if (cuttingNode == null) {
                    for (int i = children.size() - 1; -1 < i; i--) {
                        if (!(Boolean) predicate.invoke(children.get(i))) {
                            collectSemanticsTree(predicate, map, rootNode, (SemanticsNode) children.get(i), regionHolder, clipHolder);
                        }
                    }
                    break loop_inner;
                }

                LayoutModifierNode currentLayoutNode = node.layoutNode();
                
                // A layout node that is missing or not attached is treated as absent, which sends
                // the code to the plain walk at the end of the block.
                if (currentLayoutNode != null ? !currentLayoutNode.getNode().isAttached : true) {
                    currentLayoutNode = null;
                }
                
                LayoutModifierNode cuttingLayoutNode = cuttingNode.layoutNode();
                if (cuttingLayoutNode != null ? !cuttingLayoutNode.getNode().isAttached : true) {
                    cuttingLayoutNode = null;
                }

                // The node's box in the ancestor's coordinates is compared with the ancestor's own
                // size rect from (0,0). If intersecting the two changes the box, the node reaches
                // past that ancestor. Example: the box (0,0)-(50,120) inside an ancestor measuring
                // 100 by 100 intersects to (0,0)-(50,100), which differs.
                if (currentLayoutNode != null && cuttingLayoutNode != null) {
                    FloatRect visibleBounds = cuttingLayoutNode.localBoundingBoxOf(currentLayoutNode, false);
                    FloatRect cuttingSize = Sizing.rectOf(0L, AnalyticsUtils.toOffsetOf(cuttingLayoutNode.measuredSize));
                    
                    if (!visibleBounds.equals(visibleBounds.intersectWith(cuttingSize))) {
                        // For such a node, a new clip is built from its own bounds in root, and
                        // the children go through addIntersectingNodes with fresh working regions,
                        // so subtractions among them do not touch the shared clip.
                        StructureCompat clipHolder2 = new StructureCompat((byte) 15);
                        Coordinates rootCoordinates = node.getRootCoordinates();
                        FloatRect range;
                        
                        if (rootCoordinates == null) {
                            NodeCoordinator coordinator = (NodeCoordinator) composeRuntime.nodes.outerCoordinator;
                            range = LayoutUtils.findRoot(coordinator).localBoundingBoxOf(coordinator, false);
                        } else {
                            ModifierNode modifierNode = ((ModifierNode) rootCoordinates).node;
                            SemanticsPropertyKey valueKey = SemanticsKeys.valueKey;
                            Object traversalKey = runtime1.properties.get(valueKey);
                            
                            boolean isExtended = traversalKey != null;
                            range = DetailsRegistry.boundsInRoot(modifierNode, isExtended, false);
                        }
                        
                        clipHolder2.region(UiUtils.toBoundsRect(range));
                        for (int i = children.size() - 1; -1 < i; i--) {
                            if (!(Boolean) predicate.invoke(children.get(i))) {
                                addIntersectingNodes(predicate, map, rootNode, (SemanticsNode) children.get(i), new StructureCompat((byte) 15), clipHolder2);
                            }
                        }
                        break loop_inner;
                    }
                }

                for (int i = children.size() - 1; -1 < i; i--) {
                    if (!(Boolean) predicate.invoke(children.get(i))) {
                        collectSemanticsTree(predicate, map, rootNode, (SemanticsNode) children.get(i), regionHolder, clipHolder);
                    }
                }
            }

            // This runs after every path, so a node's area is subtracted only after its children
            // have been tested.
            if (containsSpecialNode(node)) {
                clipRegion.op(bounds.left, bounds.top, bounds.right, bounds.bottom, Region.Op.DIFFERENCE);
            }
        } else {
            if (node.isMergingSemanticsOf()) {
                addLeafNode(map, rootNode, node);
                return;
            }

            // The root is recorded even when none of it intersects, with the empty bounds left by
            // the failed op.
            if (mapKey == -1) {
                Rect rect = region.getBounds();
                IntRect intRect2 = new IntRect(rect.left, rect.top, rect.right, rect.bottom);
                map.put(mapKey, new ResultPair(node, intRect2));
            }
        }
    }
    
    /**
     * Builds the filled back-arrow vector on first use and stores it in arrowBackIconCache; later
     * calls return the stored LayoutStyle without rebuilding.
     */
    public static final LayoutStyle arrowBackIcon() {
        LayoutStyle currentIcon = arrowBackIconCache;

        if (currentIcon != null) {
            return currentIcon;
        } else {                  
            PathBuilderSpec builder = new PathBuilderSpec(
                    "Filled.ArrowBack", 
                    24.0f, 
                    24.0f, 
                    24.0f, 
                    24.0f, 
                    0L, 
                    0, 
                    false, 
                    96);

            int defaultFillType = Colors.defaultFillType; 

            PathFill fillColor = new PathFill(SolidColor.defaultColor);
            PathNodes pathNodes = new PathNodes();
            
            // In the 24-unit viewport the outline runs from (20,11) left to (7.83,11), up to about
            // (13.42,5.41), to (12,4), diagonally to the point (4,12), down to (12,20), to
            // (13.41,18.59), back to (7.83,13), right to (20,13) and up 2 units to the start. The
            // result is a left-pointing arrow with a horizontal shaft.
            pathNodes.moveTo(20.0f, 11.0f);
            pathNodes.horizontalLineTo(7.83f);
            
            pathNodes.relativeLineTo(5.59f, -5.59f);
            pathNodes.lineTo(12.0f, 4.0f);
            pathNodes.relativeLineTo(-8.0f, 8.0f);
            pathNodes.relativeLineTo(8.0f, 8.0f);
            pathNodes.relativeLineTo(1.41f, -1.41f);
            pathNodes.lineTo(7.83f, 13.0f);

            pathNodes.horizontalLineTo(20.0f);
            pathNodes.relativeVerticalLineTo(-2.0f);

            pathNodes.close();

            PathBuilderSpec.addPath(builder, pathNodes.nodes, fillColor);
            currentIcon = builder.build();

            arrowBackIconCache = currentIcon;
        }

        return currentIcon;
    }
    
    /**
     * getClass only forces a null check on composer. Long.hashCode folds the 64-bit compound key
     * into an int by XORing its two halves.
     */
    public static final int currentKeyHash(Composer composer) {
        composer.getClass();
        return Long.hashCode(composer.compositeKeyHash);
    }

    /**
     * Calls builder.create with a Factory that already links to the returned ResultHolder and to
     * an ErrorCollector. fallback starts as the builder's class, and only a non-null result
     * replaces it. A thrown Exception is recorded through holder.result.recordError instead of
     * propagating, so the caller gets the holder back whether or not create succeeded.
     */
    public static ResultHolder createWithFallback(Instantiator builder) {
        Factory resultFactory = new Factory();
        ErrorCollector errors = new ErrorCollector();
        resultFactory.errors = errors;

        ResultHolder holder = new ResultHolder(resultFactory);
        resultFactory.result = holder;
        resultFactory.fallback = builder.getClass();

        try {
            Object fallback = builder.create(resultFactory);
            if (fallback != null) {
                resultFactory.fallback = fallback;
                return holder;
            }
        } catch (Exception error) {
            holder.result.recordError(error);
        }

        return holder;
    }
    
    /**
     * Returns false only when the style has a span group with a range whose type value is 1. A
     * missing group or range, or any other value, counts as not hidden.
     */
    public static final boolean isNotHidden(TextStyle style) {
        SpanGroup group = style.spanGroup;
        SpanRange range;
        SpanType spanType;
        
        if (group != null && (range = group.range) != null) {
            int value = range.typeValue;
            spanType = new SpanType(value);
        } else {
            spanType = null;
        }
        
        return !(spanType != null && spanType.value == 1);
    }
    
    /**
     * Returns the lifecycle's scope and creates it lazily without locks. A new scope combines a
     * supervisor job with the main dispatcher and is published by compareAndSet from null. Only
     * the thread that wins launches the SuspendTask on it and returns it. A thread that loses
     * leaves the inner loop once the reference is non-null, drops its own scope, and returns the
     * stored one on the next outer pass.
     */
    public static final LifecycleScope getOrCreateScope(Event event) {
        event.getClass();
        
        RequestCallback2 lifecycle = event.getLifecycle();
        lifecycle.getClass();
        
        ScopeHolder scopeHolder = lifecycle.internalScopeRef;
        
        while (true) {
            LifecycleScope scope = (LifecycleScope) ((AtomicReference) scopeHolder.ref).get();
            if (scope != null) {
                return scope;
            } else {
                ScopeJob supervisorJob = DefaultToggleStates.supervisorJob();
                Dispatchers main = DispatcherHolder.defaultDispatcher;
                CoroutineContext coroutineContext = CoroutineContextKt.newCoroutineContext(
                        supervisorJob, 
                        DispatcherSet.instance.main);
                
                LifecycleScope newScope = new LifecycleScope(lifecycle, coroutineContext);
                
                AtomicReference<LifecycleScope> ref = (AtomicReference<LifecycleScope>) scopeHolder.ref;

                do {
                    if (ref.compareAndSet(null, newScope)) {
                        Dispatchers immediate = DispatcherHolder.defaultDispatcher;
                        
                        UiUtils.launch(newScope, DispatcherSet.instance.main, null, new SuspendTask(newScope, null, (byte) 4), 2);
                        return newScope;
                    }
                } while (ref.get() == null);
            }
        }
    }
 
    /**
     * Maps retryCount 1, 2 and 3 to three exclusive cases and derives the flags passed to
     * SettingsFlags in order. Example: retryCount 2 with enabled and loaded true gives (true,
     * true, false, true, true, true, true, visible). retryCount 3 forces noThrottle and throttle
     * to true regardless of loaded.
     */
    public static SettingsFlags computeFlags(SettingsState state) {
        boolean notFound = state.retryCount == 1;
        boolean found = state.retryCount == 2;
        boolean recursed = state.retryCount == 3;
        // apiAvailable needs enabled; with retryCount 1 it also needs loaded, or not pending, or
        // failed.
        boolean apiAvailable = state.enabled && (!notFound || state.loaded || !state.pending || state.failed);
        boolean noThrottle = recursed || state.loaded && apiAvailable;
        boolean throttle = recursed || found && state.loaded;

        return new SettingsFlags(
                apiAvailable, 
                notFound || found, 
                recursed, 
                noThrottle, 
                found || recursed, 
                throttle, 
                throttle, 
                state.visible);
    }
    
    public static final void throwInvalidApplier() {
        throw new IllegalStateException("Invalid applier");
    }
    
    /**
     * A node counts as covered when its layout node reports hidden, or when its config has
     * disabledKey or focusableKey. A missing layout node skips only the first test.
     */
    public static final boolean isCoveredSemantic(SemanticsNode semanticsNode) {
        boolean disabled = false;
        
        LayoutModifierNode layoutModifierNode = semanticsNode.layoutNode();

        SemanticsConfiguration config = semanticsNode.config;
        ObjectMap semanticsConfig = config.properties;

        if (layoutModifierNode != null) {
            disabled = layoutModifierNode.isHidden();
        }

        if (!disabled) {
            return semanticsConfig.containsKey(SemanticsProperties.disabledKey) || semanticsConfig.containsKey(SemanticsProperties.focusableKey);
        } else {
            return true;
        }
    }
    
    /**
     * Decides whether a node's bounds are subtracted from the clip. A covered node never is, a
     * merging config always is, and otherwise the answer is true when any key present in the
     * property map has isImportant set.
     */
    public static final boolean containsSpecialNode(SemanticsNode semanticsNode) {
        if (isCoveredSemantic(semanticsNode)) {
            return false;
        } else if (semanticsNode.config.merging) {
            return true;
        } else {
            ObjectMap props = semanticsNode.config.properties;
            
            Object[] keys = props.keys;
            Object[] values = props.values;
            long[] metadata = props.meta;
            // The scan covers metadata words 0 through length - 2, so the final word is never
            // read, and a map with fewer than two words returns false.
            int startIndex = metadata.length - 2;

            // Walks the occupied slots of the property map, eight control bytes per group.
            if (startIndex >= 0) {
                int currentIndex = 0;

                while (true) {
                    long bitSet = metadata[currentIndex];

                    // A group for which this expression equals the constant is skipped without
                    // looking at its slots.
                    if ((~bitSet << 7 & bitSet & 0x8080808080808080L) != (-9187201950435737472L)) {
                        // Each group has 8 slots except the last one scanned, which gets 7. Before
                        // startIndex the difference is negative, ~ makes it non-negative, and >>>
                        // 31 gives 0; at startIndex ~0 is -1 and >>> 31 gives 1. With meta.length
                        // 3, group 0 checks 8 slots and group 1 checks 7.
                        int spaceLimit = 8 - (~(currentIndex - startIndex) >>> 31);
                        int i = 0;
                        
                        while (i < spaceLimit) {
                            // A control byte below 128 marks an occupied slot, whose index is
                            // group * 8 plus its position in the group.
                            if ((bitSet & 0xFFL) < 128L) {
                                int slotIndex = (currentIndex << 3) + i;
                                Object currentKey = keys[slotIndex];
                                Object currentValue = values[slotIndex];
                                
                                if (((SemanticsPropertyKey) currentKey).isImportant) {
                                    return true;
                                }
                            }
                            
                            bitSet >>= 8;
                            i++;
                        }
                        
                        // Only the last group has a limit other than 8, so finishing it ends the
                        // scan.
                        if (spaceLimit != 8) {
                            return false;
                        }
                    }

                    if (currentIndex == startIndex) {
                        return false;
                    }
                    
                    currentIndex++;
                }
            }

            return false;
        }
    }
    
    /**
     * Answers whether the app runs as an instant app and caches the answer per application
     * context. Being synchronized on the class, it serializes every read and write of appContext
     * and instantAppCache. A different application context discards the cached answer and
     * recomputes it.
     */
    public static synchronized boolean isInstantApp(Context context) {
        Context appContext = context.getApplicationContext();
        
        Context cachedContext = Text.appContext;
        Boolean result = instantAppCache;
        
        if (cachedContext != null && result != null && cachedContext == appContext) {
            return result;
        } else {
            instantAppCache = null;
            result = null;
            
            // When Build2.isOreoOrLater() is true, the PackageManager answers directly. Otherwise
            // the answer is whether the instant-apps runtime class loads through the caller's
            // class loader.
            if (Build2.isOreoOrLater()) {
                result = appContext.getPackageManager().isInstantApp();
                
                instantAppCache = result;
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    result = Boolean.TRUE;
                    
                    instantAppCache = result;
                } catch (ClassNotFoundException e) {
                    result = Boolean.FALSE;
                    instantAppCache = result;
                }
            }
            
            // The context is stored together with the result, so the two fields describe the same
            // context.
            Text.appContext = appContext;
        }

        return result;
    }
    
    /**
     * Character.getType codes 20 to 24, 29 and 30 are the seven punctuation categories: dash,
     * start, end, connector, other, initial-quote and final-quote. Symbols such as '+' or '$' fall
     * outside them.
     */
    public static boolean isPunctuation(int codePoint) {
        int type = Character.getType(codePoint);
        
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    /**
     * Reads one JSON element with the reader's strictness lowered from 2 to 1 for this call; other
     * values are used as they are. The old value is restored in finally. Nesting that exhausts the
     * stack or memory becomes a JsonParseException that names the reader.
     */
    public static JsonValue parseJsonReader(JsonTokenReader jsonReader) {
        int oldStrictness = jsonReader.strictness;
        if (oldStrictness == 2) {
            jsonReader.strictness = 1;
        }
        
        try {
            return CodecUtils.readJsonElement(jsonReader);
        } catch (StackOverflowError | OutOfMemoryError exception) {
            String msg = "Failed parsing JSON source: " + jsonReader + " to Json";
            throw new JsonParseException(msg, exception);
        } finally {
            jsonReader.setStrictness(oldStrictness);
        }
    }
    
    /**
     * Parses a whole string into a JsonValue. After the element, unless the result is JsonNull,
     * the next token must be 10, or parsing fails for not consuming the document. Malformed input
     * and bad numbers become JsonSyntaxException, and other IOExceptions become JsonIOException.
     */
    public static JsonValue parseJson(final String json) {
        StringReader stringReader = new StringReader(json);
        try {
            JsonTokenReader jsonReader = new JsonTokenReader(stringReader);
            JsonValue jsonValue = parseJsonReader(jsonReader);
            
            if (!(jsonValue instanceof JsonNull) && jsonReader.peekToken() != 10) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
            return jsonValue;
        } catch (MalformedJsonException | NumberFormatException exception) {
            throw new JsonSyntaxException(exception);
        } catch (IOException exception) {
            throw new JsonIOException(exception);
        }
    }
    
    /**
     * DirectExecutor.INSTANCE is returned unchanged and every other executor is wrapped with the
     * error handler. getClass makes a null executor fail at once.
     */
    public static Executor wrapExecutor(Executor executor, ErrorHandler errorHandler) {
        executor.getClass();
        if (executor == DirectExecutor.INSTANCE) {
            return executor;
        } else {
            return new WrappedExecutor(executor, errorHandler, (byte) 0);
        }
    }
    
}
