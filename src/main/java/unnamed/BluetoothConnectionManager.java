/*
 * Collects several unrelated services behind one class whose instances differ only by a type byte,
 * which toString reads. Bluetooth work starts at registerBluetoothListeners: it registers a
 * receiver for adapter, ACL, A2DP and headset broadcasts, then calls connectBluetoothProfiles,
 * which checks the permission and binds a proxy for each of the two profiles. Vehicle data lives
 * in the "drive_vehicle" preferences: saveDevices writes it and rebinds the profiles, and
 * loadDriveVehicle reads it back. Other code lists same-uid processes to find the current one,
 * skips unknown protobuf fields, draws three Compose elements, computes window bounds and logs
 * under the "FirebaseCrashlytics" tag.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type byte changes behavior only in toString; the other interface methods act the same for
 * every instance.
 */
public final class BluetoothConnectionManager implements WindowBoundsProvider, ComponentProvider, LongReader, UiHelper, ClockSource {
    /**
     * Shared instances, one per type byte; tags 16 and 29 are also used for instances of
     * TypeSwitchAdapter and FieldColors.
     */
    public static final BluetoothConnectionManager TYPE_1 = new BluetoothConnectionManager((byte) 1);
    public static final TypeSwitchAdapter TYPE_16 = new TypeSwitchAdapter((byte) 16);
    public static final BluetoothConnectionManager TYPE_4 = new BluetoothConnectionManager((byte) 4);
    public static final BluetoothConnectionManager TYPE_5 = new BluetoothConnectionManager((byte) 5);
    /**
     * All four values are NaN, and NaN compares unequal even to itself, so code testing against
     * these bounds has to use Float.isNaN rather than ==.
     */
    public static final FloatBox NAN_BOUNDS = new FloatBox(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
    public static final BluetoothConnectionManager TYPE_7 = new BluetoothConnectionManager((byte) 7);
    public static final BluetoothConnectionManager TYPE_8 = new BluetoothConnectionManager((byte) 8);
    public static final BluetoothConnectionManager TYPE_9 = new BluetoothConnectionManager((byte) 9);
    public static final BluetoothConnectionManager TYPE_10 = new BluetoothConnectionManager((byte) 10);
    public static final BluetoothConnectionManager TYPE_11 = new BluetoothConnectionManager((byte) 11);
    public static final BluetoothConnectionManager TYPE_12 = new BluetoothConnectionManager((byte) 12);
    public static final BluetoothConnectionManager TYPE_13 = new BluetoothConnectionManager((byte) 13);
    public static final BluetoothConnectionManager TYPE_14 = new BluetoothConnectionManager((byte) 14);
    public static final FieldColors ALT_TYPE_29 = new FieldColors((byte) 29);
    public static final BluetoothConnectionManager TYPE_17 = new BluetoothConnectionManager((byte) 17);
    public static final BluetoothConnectionManager TYPE_18 = new BluetoothConnectionManager((byte) 18);
    public static final BluetoothConnectionManager TYPE_19 = new BluetoothConnectionManager((byte) 19);
    public static final BluetoothConnectionManager TYPE_20 = new BluetoothConnectionManager((byte) 20);
    public static final BluetoothConnectionManager TYPE_22 = new BluetoothConnectionManager((byte) 22);
    public static final BluetoothConnectionManager TYPE_23 = new BluetoothConnectionManager((byte) 23);
    public static final BluetoothConnectionManager TYPE_24 = new BluetoothConnectionManager((byte) 24);
    public static final BluetoothConnectionManager TYPE_25 = new BluetoothConnectionManager((byte) 25);
    public static final BluetoothConnectionManager TYPE_26 = new BluetoothConnectionManager((byte) 26);
    public static final BluetoothConnectionManager TYPE_27 = new BluetoothConnectionManager((byte) 27);
    public static final BluetoothConnectionManager TYPE_28 = new BluetoothConnectionManager((byte) 28);
    public static final BluetoothConnectionManager TYPE_29 = new BluetoothConnectionManager((byte) 29);
    /**
     * Fixed at construction and read only by toString in this class.
     */
    public final byte type;

    public BluetoothConnectionManager(byte type) {
        this.type = type;
    }

    /**
     * Below API 31 this returns true without asking, because BLUETOOTH_CONNECT is a runtime
     * permission only from Android 12; from then on, 0 is the granted result.
     */
    public static boolean isBluetoothConnectPermissionGranted(Context context) {
        return Build.VERSION.SDK_INT < 31 || Layout3.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0;
    }

    /**
     * T is erased, so the cast never checks the type and any Throwable, checked ones included,
     * leaves undeclared; the RuntimeException return type lets callers write "throw rethrow(t)" so
     * the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public String toString() {
        // Only tag 14 gets its own name; every other tag falls back to Object.toString.
        switch (this.type) {
            case 14:
                int loaded = MonotonicClock.loaded;
                return "TimeSource(System.nanoTime())";
            default:
                return super.toString();
        }
    }

    @Override
    public ClockMark markNow() {
        // Each call reads MonotonicClock.now() once, so marks taken later compare as later on the
        // same clock.
        return new ClockMark(MonotonicClock.now());
    }

    // Bit 2 of defaultsMask drops the custom policy, bit 4 the listener list.
    public static Session buildSession(SessionInput input, CustomPolicy customPolicy, List list, ContextScope coroutineScope, Finalizer processLifecycleProvider, int defaultsMask) {
        // policy and customPolicy are both cleared when bit 2 is set, so the null check below
        // picks the fallback.
        Policy policy = customPolicy;
        if ((defaultsMask & 2) != 0) {
            customPolicy = null;
            policy = null;
        }
        // Example: defaultsMask 6 sets bits 2 and 4, giving the fallback policy and Empties.LIST
        // as the listener list.
        List listeners = (defaultsMask & 4) != 0 ? Empties.LIST : list;
        SessionSource source = new SessionSource(input, SessionDefaults.DEFAULT, processLifecycleProvider);
        // A FallbackPolicy with tag 22 is used whenever no custom policy remains, either because
        // bit 2 was set or because null was passed.
        Policy effectivePolicy = customPolicy == null ? new FallbackPolicy((byte) 22) : policy;
        // The listener list is wrapped in a ListWrapper and then into a one-element list before it
        // reaches the Session.
        return new Session(source, AnimationUtils2.listOfSingle(new ListWrapper(listeners, null, (byte) 16)), effectivePolicy, coroutineScope);
    }

    @Override
    public long readLong(FieldReader reader, int index) {
        // Works only when the reader's source is a LongSource; any other source fails the cast
        // with ClassCastException.
        return ((LongSource) reader.source).longAt(index);
    }

    /**
     * Three passes: drop null entries, keep processes whose uid equals this app's uid, then turn
     * each into a ProcessInfo. A missing activity service or a null process list gives an empty
     * result.
     */
    public static ArrayList getSameUidProcesses(Context context) {
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        ActivityManager activityManager;
        if (systemService instanceof ActivityManager) {
            activityManager = (ActivityManager) systemService;
        } else {
            activityManager = null;
        }
        Iterable runningAppProcesses;
        // getRunningAppProcesses may return null, which is treated the same as no ActivityManager.
        if (activityManager == null || (runningAppProcesses = activityManager.getRunningAppProcesses()) == null) {
            runningAppProcesses = Empties.LIST;
        }
        ArrayList nonNullProcesses = new ArrayList<>();
        for (Object process : runningAppProcesses) {
            if (process != null) {
                nonNullProcesses.add(process);
            }
        }
        ArrayList sameUidInfos = new ArrayList<>();
        for (Object process : nonNullProcesses) {
            // Processes of other apps are dropped here, so only this app's processes, matched by
            // uid, are described.
            if (((ActivityManager.RunningAppProcessInfo) process).uid == uid) {
                sameUidInfos.add(process);
            }
        }
        // Capacity is sized from the filtered list, so the result does not grow while it is
        // filled.
        ArrayList result = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(sameUidInfos, 10));
        for (Object process : sameUidInfos) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) process;
            ProcessInfoBuilder builder = new ProcessInfoBuilder();
            String infoProcessName = info.processName;
            // A single process without a name ends the whole method instead of being skipped, so
            // no partial list is returned.
            if (infoProcessName == null) {
                Errors.throwNull("Null processName");
                return null;
            }
            builder.processName = infoProcessName;
            builder.pid = info.pid;
            // Each bit of setFlags records one assigned field: 1 after pid, 2 after importance, 4
            // after defaultProcess.
            byte flags = (byte) (builder.setFlags | 1);
            builder.importance = info.importance;
            builder.setFlags = (byte) (flags | 2);
            // defaultProcess is true only for the process whose name equals the app's own
            // processName, e.g. the main process and not a ":remote" one.
            builder.defaultProcess = Objects2.areEqual(infoProcessName, processName);
            builder.setFlags |= 4;
            result.add(builder.build());
        }
        return result;
    }

    /**
     * Reads the vehicle id, the device list as raw JSON text and a single address/name pair, which
     * saveDevices removes. All of them go to parseAddressesOrFallback, which receives the pair in
     * case the list is missing.
     */
    public static DriveVehicle loadDriveVehicle(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("drive_vehicle", 0);
        String id = prefs.getString("id", "");
        // getString can return null for a stored null, so each text value is forced to a non-null
        // string before use.
        String id2 = id == null ? "" : id;
        String raw = prefs.getString("devices", null);
        String address = prefs.getString("address", "");
        String storedName = "";
        if (address == null) {
            address = storedName;
        }
        String name = prefs.getString("name", "");
        if (name != null) {
            storedName = name;
        }
        // The id defaults to empty text when it was never saved, so a DriveVehicle is built even
        // on a first run.
        return new DriveVehicle(id2, AppUtils.parseAddressesOrFallback(raw, address, storedName));
    }

    /**
     * A protobuf tag packs fieldNumber << 3 | wireType. Each case reads the value for its wire
     * type and stores it under a rebuilt tag. Example: tag 26 is field 3 with wire type 2, so the
     * length-delimited bytes are stored under 3 << 3 | 2 = 26. It returns true to keep reading,
     * and false when a nested call meets its end-group tag.
     */
    public static boolean skipUnknownField(int depth, FieldReader reader, Object target) throws IOException {
        CodedInput input = (CodedInput) reader.source;
        int tag = reader.tag;
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        if (wireType == 0) {
            reader.requireWireType(0);
            long value = input.readVarint64();
            ((UnknownFields) target).storeField(fieldNumber << 3, value);
            return true;
        }
        if (wireType == 1) {
            reader.requireWireType(1);
            long value = input.readFixed64();
            ((UnknownFields) target).storeField(fieldNumber << 3 | 1, value);
            return true;
        }
        if (wireType == 2) {
            ByteChunk bytes = reader.readByteChunk();
            ((UnknownFields) target).storeField(fieldNumber << 3 | 2, bytes);
            return true;
        }
        if (wireType == 3) {
            // A start-group tag collects the nested fields into a fresh set, and that set is
            // stored as a single value once its matching end-group tag arrives.
            UnknownFields group = UnknownFields.create();
            int tagBase = fieldNumber << 3;
            int nextDepth = depth + 1;
            // Nesting is capped: a group opened at depth 99 gives nextDepth 100 and fails, so deep
            // or looping input cannot exhaust the stack.
            if (nextDepth < 100) {
                // The loop stops at end of input, shown by Integer.MAX_VALUE, or when the
                // recursive call returns false on an end-group tag; the check below tells the two
                // apart.
                while (reader.nextField() != Integer.MAX_VALUE && skipUnknownField(nextDepth, reader, group)) {}
                // The group is accepted only if the tag that stopped the loop is this field's
                // end-group tag; for example field 5 needs 5 << 3 | 4 = 44.
                if ((tagBase | 4) == reader.tag) {
                    // Clearing mutable before storing freezes the nested set, so later writes
                    // cannot change a group that has already been recorded.
                    if (group.mutable) {
                        group.mutable = false;
                    }
                    ((UnknownFields) target).storeField(tagBase | 3, group);
                    return true;
                }
                ProtoErrors.fail("Protocol message end-group tag did not match expected tag.");
                return false;
            }
            ProtoErrors.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
            return false;
        }
        if (wireType == 4) {
            // An end-group tag only ends a group inside a nested call.
            if (depth != 0) {
                return false;
            }
            ProtoErrors.fail("Protocol message end-group tag did not match expected tag.");
            return false;
        }
        if (wireType == 5) {
            reader.requireWireType(5);
            int value = input.readFixed32();
            ((UnknownFields) target).storeField(5 | fieldNumber << 3, value);
            return true;
        }
        // Only wire types 6 and 7 reach this point, since 0 to 5 each return above.
        ProtoErrors.invalidWireType();
        return false;
    }

    /**
     * Follows skipUnknownField step for step, including the depth cap of 100 and the end-group
     * checks, but stores into UnknownFieldsLite and reports errors through failLite and
     * invalidWireTypeLite.
     */
    public static boolean skipUnknownFieldLite(int depth, FieldReader reader, Object target) throws IOException {
        CodedInput input = (CodedInput) reader.source;
        int tag = reader.tag;
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        if (wireType == 0) {
            reader.requireWireType(0);
            long value = input.readVarint64();
            ((UnknownFieldsLite) target).storeField(fieldNumber << 3, value);
            return true;
        }
        if (wireType == 1) {
            reader.requireWireType(1);
            long value = input.readFixed64();
            ((UnknownFieldsLite) target).storeField(fieldNumber << 3 | 1, value);
            return true;
        }
        if (wireType == 2) {
            ByteChunkLite bytes = reader.readByteChunkLite();
            ((UnknownFieldsLite) target).storeField(fieldNumber << 3 | 2, bytes);
            return true;
        }
        if (wireType == 3) {
            UnknownFieldsLite group = UnknownFieldsLite.create();
            int tagBase = fieldNumber << 3;
            int nextDepth = depth + 1;
            if (nextDepth < 100) {
                // Stops at end of input or when a nested call returns false on an end-group tag;
                // the tag check below decides whether the group ended correctly.
                while (reader.nextField() != Integer.MAX_VALUE && skipUnknownFieldLite(nextDepth, reader, group)) {}
                if ((tagBase | 4) == reader.tag) {
                    if (group.mutable) {
                        group.mutable = false;
                    }
                    ((UnknownFieldsLite) target).storeField(tagBase | 3, group);
                    return true;
                }
                ProtoErrors.failLite("Protocol message end-group tag did not match expected tag.");
                return false;
            }
            ProtoErrors.failLite("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
            return false;
        }
        if (wireType == 4) {
            // An end-group tag only ends a group inside a nested call.
            if (depth != 0) {
                return false;
            }
            ProtoErrors.failLite("Protocol message end-group tag did not match expected tag.");
            return false;
        }
        if (wireType == 5) {
            reader.requireWireType(5);
            int value = input.readFixed32();
            ((UnknownFieldsLite) target).storeField(5 | fieldNumber << 3, value);
            return true;
        }
        ProtoErrors.invalidWireTypeLite();
        return false;
    }

    /**
     * UnknownFields.EMPTY is shared, so it is replaced by a new set on the message before anything
     * is written; the test compares by identity, not by content.
     */
    public static final UnknownFields getMutableUnknownFields(Object message) {
        ProtoLite protoLite = (ProtoLite) message;
        UnknownFields result = protoLite.unknownFields;
        if (result == UnknownFields.EMPTY) {
            result = UnknownFields.create();
            protoLite.unknownFields = result;
        }
        return result;
    }

    /**
     * Same copy-on-write step for a DelegateBuilder: the shared UnknownFieldsLite.EMPTY is swapped
     * for a new set before it is returned for writing.
     */
    public static final UnknownFieldsLite getMutableUnknownFieldsLite(Object message) {
        DelegateBuilder delegateBuilder = (DelegateBuilder) message;
        UnknownFieldsLite result = delegateBuilder.unknownFields;
        if (result == UnknownFieldsLite.EMPTY) {
            result = UnknownFieldsLite.create();
            delegateBuilder.unknownFields = result;
        }
        return result;
    }

    // Bits of "defaults": 8 = modifier, 0x40 = selected width, 0x80 = unselected width.
    public void AnimatedContainer(boolean enabled, InteractionTracker interactionSource, CoroutineContextLike modifier, StateColors colors, CoroutineScope2 shape, float selectedWidth, float unselectedWidth, Composer composer, int changed, int defaults) {
        composer.W(1035477640);
        // dirty packs a small field per parameter; for enabled, 4 when composer.g(enabled) is
        // true, otherwise 2, in the lowest slot.
        int dirty = (composer.g(enabled) ? 4 : 2) | changed | (composer.g(false) ? 32 : 16) | (composer.f(interactionSource) ? 256 : 128);
        int modifierDefault = defaults & 8;
        CoroutineContextLike effectiveModifier;
        if (modifierDefault != 0) {
            // When the modifier is defaulted, its slot is filled outright with 0xc00 instead of
            // being compared.
            dirty |= 0xc00;
            effectiveModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            effectiveModifier = modifier;
            dirty |= composer.f(modifier) ? 2048 : 1024;
        } else {
            effectiveModifier = modifier;
        }
        int dirty2 = dirty | (composer.f(colors) ? 16384 : 8192) | (composer.f(shape) ? 131072 : 65536);
        if ((0x180000 & changed) == 0) {
            // A defaulted width is never compared and takes the 524288 value; a passed width is
            // compared only when the caller left its slot, 0x180000, empty.
            dirty2 |= (defaults & 0x40) == 0 && composer.c(selectedWidth) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty2 |= (defaults & 0x80) == 0 && composer.c(unselectedWidth) ? 8388608 : 4194304;
        }
        if (composer.N(dirty2 & 1, (0x2492493 & dirty2) != 38347922)) {
            composer.S();
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
                // On this branch the widths keep their passed values; only the slots of defaulted
                // widths are cleared from dirty2.
                if ((defaults & 0x40) != 0) {
                    dirty2 &= ~0x380000;
                }
                dirty2 = (defaults & 0x80) != 0 ? dirty2 & 0xfe3fffff : dirty2;
            } else {
                // Defaulted arguments are replaced here: the modifier becomes Theme2.EMPTY, the
                // selected width 2.0 and the unselected width 1.0.
                if (modifierDefault != 0) {
                    effectiveModifier = Theme2.EMPTY;
                }
                if ((defaults & 0x40) != 0) {
                    dirty2 &= ~0x380000;
                    selectedWidth = 2.0f;
                }
                if ((defaults & 0x80) != 0) {
                    dirty2 &= 0xfe3fffff;
                    unselectedWidth = 1.0f;
                }
            }
            composer.q();
            // dirty2 >> 6 & 0xe moves interactionSource's slot down to the lowest field; for
            // example its 256 bit becomes 4.
            boolean selected = (Boolean) AppUtils.collectInteractionState(interactionSource, composer, dirty2 >> 6 & 0xe).getValue();
            long borderColor = colors.borderColor(enabled, selected);
            MotionToken fastEffects = MotionToken.FastEffects;
            AnimSpec colorAnimationSpec = ComposerUpdater.resolveSpec(fastEffects, composer);
            ValueState colorState;
            // A disabled container shows the border color at once instead of animating toward it.
            if (enabled) {
                composer.V(-1674507999);
                colorState = ColorAnimations.animate(borderColor, colorAnimationSpec, null, composer, 0, 12);
                composer.p(false);
            } else {
                composer.V(-1674427244);
                colorState = Objects2.rememberUpdated(new ColorUtil(borderColor), composer);
                composer.p(false);
            }
            AnimSpec widthAnimationSpec = ComposerUpdater.resolveSpec(MotionToken.FastSpatial, composer);
            ValueState widthState;
            if (enabled) {
                composer.V(-1674245832);
                // The width animates toward 2.0 or 1.0 under the defaults, depending on selection;
                // when disabled it stays at unselectedWidth whatever the selection.
                widthState = DpAnimations.animate(selected ? selectedWidth : unselectedWidth, widthAnimationSpec, composer, 0, 12);
                composer.p(false);
            } else {
                composer.V(-1674063769);
                widthState = Objects2.rememberUpdated(new Dimension(unselectedWidth), composer);
                composer.p(false);
            }
            // The width and color states are joined into one border stroke, and its width and
            // brush feed the BorderElement below.
            ValueState borderState = Objects2.rememberUpdated(RadarUiComposables.createBorderStroke(((Dimension) widthState.getValue()).value, ((ColorUtil) colorState.getValue()).value), composer);
            // Disabled takes priority over selected when the background color target is picked, so
            // a disabled selected container uses disabledBackground.
            ValueState backgroundColor = ColorAnimations.animate(!enabled ? colors.disabledBackground : selected ? colors.selectedBackground : colors.unselectedBackground, ComposerUpdater.resolveSpec(fastEffects, composer), null, composer, 0, 12);
            BorderSpec border = (BorderSpec) borderState.getValue();
            float borderWidth = border.width;
            PaintBrush borderBrush = border.brush;
            CoroutineContextLike bordered = effectiveModifier.then(new BorderElement(borderWidth, borderBrush, shape));
            // The draw action gets a reference to the state's getValue instead of the current
            // color, so the color is read when drawing.
            PropertyRef propertyReference = new PropertyRef(backgroundColor, ValueState.class, "value", "getValue()Ljava/lang/Object;", 0, (byte) 3);
            PropertyProvider property0 = new PropertyProvider(propertyReference);
            ComposableHelpers.emitLayoutNode(ModifierExtensions.drawWith(bordered, new DrawAction(shape, property0, (byte) 23)), composer, 0);
        } else {
            composer.Q();
        }
        // The restart scope keeps the resolved modifier and widths, so a rerun gets the
        // substituted defaults rather than the raw arguments.
        RestartScope restartScope = composer.r();
        if (restartScope != null) {
            restartScope.updater = new AnimatedContainerRestarter(this, enabled, interactionSource, effectiveModifier, colors, shape, selectedWidth, unselectedWidth, changed, defaults);
        }
    }

    @Override
    public Rect computeBounds(Activity activity) {
        // getRectSize gives the app area without system decorations; outside multi-window mode the
        // navigation bar is added back when it borders the area.
        Rect bounds = new Rect();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRectSize(bounds);
        if (!activity.isInMultiWindowMode()) {
            Point realSize = new Point();
            display.getRealSize(realSize);
            Resources resources = activity.getResources();
            int systemNavBarHeightResId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource does not exist, so the bar counts as 0
            // pixels high.
            int systemNavBarHeightPx = systemNavBarHeightResId > 0 ? resources.getDimensionPixelSize(systemNavBarHeightResId) : 0;
            int bottomEdge = bounds.bottom + systemNavBarHeightPx;
            // Example: real size 1080x2400, area bottom 2274 and a 126-pixel bar give 2400, so the
            // bar is at the bottom and the area is extended down. If that fails, the right edge is
            // tried, as when the bar sits at the side.
            if (bottomEdge == realSize.y) {
                bounds.bottom = bottomEdge;
            } else {
                int rightEdge = bounds.right + systemNavBarHeightPx;
                if (rightEdge == realSize.x) {
                    bounds.right = rightEdge;
                }
            }
        }
        return bounds;
    }

    public void LabeledTextField(String text, UiLambda onValueChange, boolean enabled, boolean readOnly, FieldColors colors, InteractionTracker interactionSource, UiLambda label, StateColors stateColors, PaddingSpec contentPadding, ContentLambda content, Composer composer, int changed) {
        composer.W(-1732281618);
        int dirty;
        // Each slot is compared only when the caller's changed bits for that slot are zero;
        // otherwise the caller's value is kept.
        if ((changed & 6) == 0) {
            dirty = (composer.f(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(onValueChange) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.g(enabled) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.g(readOnly) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.f(colors) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.f(interactionSource) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            // Several slots are filled by comparing constants (false, null), since those values
            // are fixed here rather than passed in.
            dirty |= composer.g(false) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.h(label) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.h(null) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.h(null) ? 536870912 : 268435456;
        }
        int dirty1 = 0xd80000 | (composer.h(null) ? 4 : 2) | (composer.h(null) ? 32 : 16) | (composer.h(null) ? 256 : 128)
                | (composer.h(null) ? 2048 : 1024) | (composer.f(stateColors) ? 16384 : 8192) | 0x10000;
        PaddingSpec padding;
        if (composer.N(dirty & 1, (dirty & 0x12492493) != 306783378 || (0x492493 & dirty1) != 4793490)) {
            composer.S();
            int dirty2;
            // contentPadding is used only on this branch; the other branch builds 16 on every
            // side.
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
                // Both branches clear the 0x70000 slot of dirty1, which was set as the constant
                // 0x10000 above.
                dirty2 = dirty1 & ~0x70000;
                padding = contentPadding;
            } else {
                padding = new FixedPadding(16.0f, 16.0f, 16.0f, 16.0f);
                dirty2 = dirty1 & ~0x70000;
            }
            composer.q();
            // The remembered value is rebuilt when the text or the colors changed.
            int invalid = ((dirty & 0xe) == 4 ? 1 : 0) | ((dirty & 0xe000) != 16384 ? 0 : 1);
            Object remembered = composer.K();
            if (invalid != 0 || remembered == ComposerSentinel.EMPTY) {
                // The text is wrapped in a PairList inside a TextValue, so displayText is the text
                // as it was at the last rebuild.
                PairList annotated = new PairList(text);
                remembered = new TextValue(annotated, Defaults.DEFAULT_VALUE);
                composer.e0(remembered);
            }
            String displayText = ((TextValue) remembered).annotated.text;
            FieldOptions fieldOptions = new FieldOptions();
            ContentLambda labelContent;
            // A null label gives no label content; otherwise the label is wrapped in a remembered
            // lambda.
            if (label == null) {
                composer.V(1927058812);
                composer.p(false);
                labelContent = null;
            } else {
                composer.V(1927058813);
                labelContent = ComposableLambdas.rememberLambda(-1459717586, new IconWrapper(label, (byte) 0), composer);
                composer.p(false);
            }
            int shifted = dirty >> 9;
            int shifted1 = dirty2 << 21;
            // The bits are moved into textFieldBox's slot order: onValueChange's 0x30 shifted left
            // 3 lands at 0x180, the slot of its third argument, and the constant 6 fills the first
            // slot.
            int changedLow = dirty << 3 & 0x380 | 6 | 0x70000 & shifted | shifted & 0x380000 | shifted1 & 0x1c00000 | shifted1 & 0xe000000
                    | shifted1 & 0x70000000;
            int changedHigh = dirty2 >> 9 & 0xe | dirty >> 6 & 0x70 | dirty & 0x380 | shifted & 0x1c00 | dirty >> 3 & 0xe000 | dirty2 << 6 & 0x380000
                    | 0xc00000;
            Layout3.textFieldBox(FieldStyle.Outlined, displayText, onValueChange, fieldOptions, labelContent, null, readOnly, enabled, interactionSource, padding, stateColors, content, composer, changedLow, changedHigh);
        } else {
            composer.Q();
            padding = contentPadding;
        }
        RestartScope restartScope = composer.r();
        if (restartScope != null) {
            restartScope.updater = new LabeledTextFieldRestarter(this, text, onValueChange, enabled, readOnly, colors, interactionSource, label, stateColors, padding, content, changed);
        }
    }

    public void PaddedBox(float horizontalPadding, float thickness, int changed, long color, Composer composer, CoroutineContextLike modifier, CoroutineScope2 shape) {
        composer.W(-1895596205);
        // 0x6580 fills the slots of the parameters that are not compared here; only the modifier
        // is checked.
        int dirty = changed | (composer.f(modifier) ? 4 : 2) | 0x6580;
        CoroutineScope2 effectiveShape;
        if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
            composer.S();
            // On this branch the passed shape is kept; the other branch replaces thickness, color
            // and shape with SeparatorTokens values, so those arguments are ignored on that path.
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
                effectiveShape = shape;
            } else {
                thickness = SeparatorTokens.THICKNESS;
                color = ColorResolver.resolve(SeparatorTokens.COLOR, composer);
                effectiveShape = SeparatorTokens.SHAPE;
            }
            composer.q();
            // The result is a spacer whose width is the thickness, padded horizontalPadding on
            // left and right, with the color and shape applied as its background.
            SpacerLayout.emit(composer, BackgroundModifiers.background(SizeModifiers.width(modifier, thickness).then(new PaddingElement(horizontalPadding, 0.0f, horizontalPadding, 0.0f, false, 10)), color, effectiveShape));
        } else {
            composer.Q();
            effectiveShape = shape;
        }
        RestartScope restartScope = composer.r();
        if (restartScope != null) {
            restartScope.updater = new PaddedBoxRestarter(this, modifier, horizontalPadding, thickness, color, effectiveShape, changed);
        }
    }

    @Override
    public Object provideBackgroundExecutor(PendingRequest2 pendingRequest2) {
        // The executor is looked up under the BackgroundQualifier key and turned into a
        // dispatcher; a lookup that returns something other than an Executor fails the cast.
        Object executor = pendingRequest2.get(new QualifiedKey(BackgroundQualifier.class, Executor.class));
        return DispatcherUtils.fromExecutor((Executor) executor);
    }

    public boolean isLoggable(int i) {
        // With Android levels VERBOSE 2, DEBUG 3, INFO 4 and WARN 5, level 4 and up is always
        // logged; debug and verbose depend on Log.isLoggable for the tag.
        return 4 <= i || Log.isLoggable("FirebaseCrashlytics", i);
    }

    public void logDebug(String str) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", str, (Throwable) null);
        }
    }

    public ProcessInfo getCurrentProcessInfo(Context context) {
        int currentPid = android.os.Process.myPid();
        ArrayList sameUidProcesses = getSameUidProcesses(context);
        ProcessInfo current = null;
        for (Object element : sameUidProcesses) {
            // The current process is found by matching pids in the same-uid list; the first match
            // wins.
            if (((ProcessInfoValue) (ProcessInfo) element).pid == currentPid) {
                current = (ProcessInfo) element;
                break;
            }
        }
        // When no match exists, for example when the process list is empty, a ProcessInfo is built
        // from this process alone.
        if (current == null) {
            int androidVersion = Build.VERSION.SDK_INT;
            String processName;
            // Process.myProcessName is used only above API 33, Application.getProcessName from API
            // 28, and below that the name is empty.
            if (androidVersion > 33) {
                processName = android.os.Process.myProcessName();
            } else if (androidVersion >= 28) {
                processName = Application.getProcessName();
                if (processName == null) {
                    processName = "";
                }
            } else {
                processName = "";
            }
            ProcessInfoBuilder builder = new ProcessInfoBuilder();
            builder.processName = processName;
            builder.pid = currentPid;
            byte flags = (byte) (builder.setFlags | 1);
            builder.importance = 0;
            builder.defaultProcess = false;
            // The fallback sets all three flag bits, with importance 0 and defaultProcess false.
            builder.setFlags = (byte) ((byte) (flags | 2) | 4);
            return builder.build();
        }
        return current;
    }

    public void registerBluetoothListeners(Context context) {
        BluetoothStateReceiver btStateReceiver = new BluetoothStateReceiver((byte) 1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        intentFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        // The receiver is registered first, then profile proxies are bound straight away.
        Layout3.registerReceiver(context, btStateReceiver, intentFilter, null);
        connectBluetoothProfiles(context);
    }

    public void connectBluetoothProfiles(Context context) {
        // Without permission an event is posted and nothing is bound; without an adapter the
        // method returns without posting anything.
        if (!isBluetoothConnectPermissionGranted(context)) {
            DriveSessionRecorder.postEvent(new PermissionDeniedTask(1, null, (byte) 0));
            return;
        }
        BluetoothManager systemService = context.getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = systemService != null ? systemService.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        // 2 and 1 are BluetoothProfile.A2DP and BluetoothProfile.HEADSET; each is paired with the
        // name passed to its listener.
        List profiles = AnimationUtils2.listOf(new StoredPair[]{new StoredPair(2, "a2dp"), new StoredPair(1, "headset")});
        for (Object element : profiles) {
            StoredPair pair = (StoredPair) element;
            int profile = ((Number) pair.first).intValue();
            String profileName = (String) pair.second;
            try {
                // Each profile gets its own ProfileListener carrying the profile name and the
                // adapter, and each call is tried separately, so one failure does not stop the
                // other.
                adapter.getProfileProxy(context, new ProfileListener(this, context, profileName, adapter), profile);
            } catch (Throwable ignored) {
                // A profile that cannot be bound is skipped.
            }
        }
    }

    /**
     * Serializes the normalized devices to a JSON array of address/name objects and stores it with
     * the id. It deletes the single address/name keys that loadDriveVehicle falls back on, posts
     * an event and rebinds the profiles.
     */
    public void saveDevices(Context context, String vehicleId, ArrayList devices) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("drive_vehicle", 0);
            JSONArray jsonArr = new JSONArray();
            Iterable normalized = AppUtils.normalizeAddresses(devices);
            for (Object element : normalized) {
                PairedDevice device = (PairedDevice) element;
                jsonArr.put(new JSONObject().put("address", device.address).put("name", device.name));
            }
            // The id is trimmed before takeFirst(64); apply writes the change asynchronously, so
            // the profiles are rebound without waiting for the disk write.
            prefs.edit().putString("id", StringHelpers.takeFirst(64, StringHelpers.trimmed(vehicleId).toString())).putString("devices", jsonArr.toString()).remove("address").remove("name").apply();
            DriveSessionRecorder.postEvent(new VehicleSavedTask(1, null, (byte) 2));
            connectBluetoothProfiles(context);
        } catch (Throwable thrown) {
            // Any failure, including the checked JSONException from put, is passed on unchanged
            // through rethrow without being declared.
            throw rethrow(thrown);
        }
    }

    public void logVerbose(String str) {
        // Level 2 is VERBOSE, so this logs only when Log.isLoggable allows it for the tag.
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", str, (Throwable) null);
        }
    }

    public void logWarning(String str, Exception exc) {
        // Level 5 is WARN, which isLoggable passes at any setting, so the warning and exception
        // are always logged.
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", str, exc);
        }
    }
}
