/*
 * Static helpers with no instance state: boxing of primitive classes, range and capacity
 * arithmetic, parsing of timecodes, percentages and address lists, set and list copies, in-place
 * patching of a byte buffer, lazily cached vector icons, and composable functions that keep values
 * in the composer between calls. Static state is the fields set once in the static initializer
 * plus the two icon fields that the icon getters fill on first use. Address input flows from
 * parseAddressesOrFallback through parseAddresses into normalizeAddresses, which cleans and
 * dedupes every list. LayoutContainer calls LayoutContent, which calls rememberViewState; each
 * composable re-registers itself with the same arguments through a ContentUpdate.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUtils {
    /**
     * Null until getBluetoothIcon first runs; that call stores the built icon here and later calls
     * return it.
     */
    public static VectorSpec filledBluetoothIcon;
    /**
     * Null until getRoundedCloseIcon first runs, which stores the built icon here for reuse.
     */
    public static VectorSpec roundedCloseIcon;
    public static VectorSpec cachedIcon;
    /**
     * Built in the static initializer, as is secondLookup; only these two of the four jh0
     * instances created there are kept.
     */
    public static final jh0 firstLookup;
    public static final jh0 secondLookup;
    public static final HolderSpec defaultHolder;
    public static final DefaultSerializerType defaultSerializer;
    /**
     * The tag arrays are four bytes each, ending in a zero byte, filled in the static initializer;
     * final fixes only the reference, so elements can still be written. tagBytes001 and
     * tagBytes001Alt are separate arrays with equal contents.
     */
    public static final byte[] tagBytes015;
    public static final byte[] tagBytes010;
    public static final byte[] tagBytes009;
    public static final byte[] tagBytes005;
    public static final byte[] tagBytes001;
    public static final byte[] tagBytes001Alt;
    public static final byte[] tagBytes002;
    public static final StateFactory defaultStateFactory;
    public static final DispatcherFactory defaultDispatcher;
    /**
     * Fifteen flags, filled in the static initializer.
     */
    public static final FeatureFlag[] featureFlags;

    /**
     * Maps each primitive class, void included, to its wrapper class; any other class, wrapper or
     * not, comes back unchanged, so Integer.class yields Integer.class.
     */
    public static Class toWrapperClass(Class c) {
        if (c == int.class) {
            return Integer.class;
        }
        if (c == float.class) {
            return Float.class;
        }
        if (c == byte.class) {
            return Byte.class;
        }
        if (c == double.class) {
            return Double.class;
        }
        if (c == long.class) {
            return Long.class;
        }
        if (c == char.class) {
            return Character.class;
        }
        if (c == boolean.class) {
            return Boolean.class;
        }
        if (c == short.class) {
            return Short.class;
        }
        return c == void.class ? Void.class : c;
    }

    public static byte toByteExact(long value) {
        // value >> 8 is zero only for 0 to 255, so negatives and values above 255 fail the check;
        // within range the cast wraps, so 200 becomes byte -56.
        Layout3.checkRange(value, "out of range: %s", value >> 8 == 0L);
        return (byte) (int) value;
    }

    /**
     * Returns a capacity of at least minCapacity, keeping current when it already suffices.
     */
    public static int newCapacity(int current, int minCapacity) {
        if (minCapacity >= 0) {
            if (minCapacity <= current) {
                return current;
            }
            // First tries growing by half plus one: current 10 gives 16.
            int grown = current + (current >> 1) + 1;
            if (grown < minCapacity) {
                // When half-growth is too small, the next power of two at or above minCapacity is
                // used: current 10, minCapacity 40 gives highestOneBit(39) = 32, doubled to 64;
                // minCapacity 32 gives 16 doubled to 32.
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                grown = highestOneBit + highestOneBit;
            }
            // Growth past Integer.MAX_VALUE wraps negative, so any negative result is clamped to
            // Integer.MAX_VALUE.
            return grown < 0 ? Integer.MAX_VALUE : grown;
        }
        // A negative minCapacity comes from a size that overflowed int; the 0 below is returned
        // only if this call returns normally.
        TypeSwitchAdapter.throwIllegalArgument("cannot store more than Integer.MAX_VALUE elements");
        return 0;
    }

    /**
     * Reads colon-separated fields, each multiplied in base 60, with an optional fraction of
     * exactly three digits; the result is the millisecond total times 1000. Example: "1:02.500"
     * gives 62 seconds, 62000 + 500 = 62500 ms, returned as 62500000. A non-numeric field throws
     * NumberFormatException from Long.parseLong.
     */
    public static long parseTimecodeMillis(String s) {
        String tag = Tags.TAG;
        String[] parts = s.split("\\.", 2);
        // The limit -1 keeps empty fields, so "1::2" has an empty middle field and fails in
        // parseLong instead of being skipped.
        String[] fields = parts[0].split(":", -1);
        int length = fields.length;
        long seconds = 0L;
        for (int i = 0; i < length; i++) {
            seconds = seconds * 60L + Long.parseLong(fields[i]);
        }
        long millis = seconds * 1000L;
        if (parts.length == 2) {
            String fraction = parts[1].trim();
            // "1.5" or "1.5000" is rejected here; only three fraction digits are accepted, after
            // trimming.
            if (fraction.length() != 3) {
                TypeSwitchAdapter.throwIllegalArgument("Expected 3 decimal places, got: ".concat(fraction));
                return 0L;
            }
            millis += Long.parseLong(fraction);
        }
        return millis * 1000L;
    }

    public static final AttestationMechanism createAttestation(Context context, String value) {
        try {
            // Any null argument or any value other than the one accepted string gives null with no
            // object created; an exception from the constructor is logged with the value and also
            // gives null.
            if (value == null || context == null || !"FireTVFOSDAT".equals(value)) {
                return null;
            }
            return new AttestationMechanism(context);
        } catch (Exception e) {
            yfa.I("Error creating attestation mechanism: ".concat(value), e);
            return null;
        }
    }

    public static float parsePercentage(String s) {
        if (!s.endsWith("%")) {
            throw new NumberFormatException("Percentages must end with %");
        }
        // The percent sign is cut off and the rest divided by 100: "50%" gives 0.5, "%" alone
        // makes parseFloat throw NumberFormatException.
        return Float.parseFloat(s.substring(0, s.length() - 1)) / 100.0F;
    }

    /**
     * Looks for the named protobuf registry loader class by reflection, then gathers candidates
     * from a service-style iteration and returns one of them, a combination, or null.
     */
    public static RegistryLite loadExtensionRegistry() {
        ClassLoader classLoader = AppUtils.class.getClassLoader();
        if (RegistryLite.class.equals(RegistryLite.class)) {
            lookup: {
                ClassNotFoundException e;
                Class c;
                try {
                    c = Class.forName("com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader", true, classLoader);
                } catch (ClassNotFoundException notFound) {
                    e = notFound;
                    // When the class can't be found, control leaves the labeled block and
                    // continues with the collection step below.
                    break lookup;
                }
                try {
                    if (c.getConstructor(null).newInstance(null) != null) {
                        throw new ClassCastException();
                    }
                } catch (ReflectiveOperationException reflectiveError) {
                    try {
                        if (false) {
                            throw (ClassNotFoundException) null;
                        }
                        throw new IllegalStateException(reflectiveError);
                    } catch (ClassNotFoundException nestedNotFound) {
                        e = nestedNotFound;
                        break lookup;
                    }
                }
                throw null;
            }
        }
        Iterator iterator;
        try {
            // The iterator runs over an empty AppUtils array, so the loop below has no elements to
            // visit.
            iterator = Arrays.asList(new AppUtils[0]).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        ArrayList list = new ArrayList();
        while (iterator.hasNext()) {
            try {
                if (iterator.next() != null) {
                    throw new ClassCastException();
                }
            } catch (ServiceConfigurationError e) {
                Logger.getLogger(BaseTask.class.getName()).logp(Level.SEVERE, "com.google.protobuf.GeneratedExtensionRegistryLoader", "load", "Unable to load ".concat(RegistryLite.class.getSimpleName()), e);
                continue;
            }
            throw null;
        }
        // One candidate is returned as is, none gives null, and several are merged through the
        // static combine method found by reflection; a reflection failure there is logged and
        // gives null.
        if (list.size() == 1) {
            return (RegistryLite) list.get(0);
        }
        if (list.size() == 0) {
            return null;
        }
        try {
            Class[] cs = {Collection.class};
            return (RegistryLite) RegistryLite.class.getMethod("combine", cs).invoke(null, list);
        } catch (ReflectiveOperationException e) {
            Logs.logFailure(e);
            return null;
        }
    }

    /**
     * Walks the entries that hn7.X finds in a read-only view of buffer and, for each entry of kind
     * 5 whose read type is 4, writes byte 31 at that entry's position in buffer itself.
     */
    public static void patchFrames(ByteBuffer buffer, boolean skipValid) {
        // The read-only view has its own position, so listing entries does not move buffer's
        // position or limit.
        ArrayList list = hn7.X(buffer.asReadOnlyBuffer());
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object value = list.get(i);
            i++;
            ByteEntry entry = (ByteEntry) value;
            int kind = entry.kind;
            ByteBuffer entryBuffer = entry.buffer;
            if (kind == 5) {
                boolean matches = kind == 5;
                ByteBuffer readOnly;
                int type;
                try {
                    Layout3.checkTrue(matches);
                    readOnly = entryBuffer.asReadOnlyBuffer();
                    // The type is read from another read-only view of the entry so the entry's own
                    // position stays usable as the write index below.
                    type = hn7.g0(readOnly);
                } catch (BufferUnderflowException e) {
                    // An entry too short to read a type from is skipped rather than failing the
                    // whole walk.
                    continue;
                }
                if (type == 4) {
                    if (skipValid) {
                        byte[] emptyArray = ByteChecks.emptyArray;
                        // With skipValid set, an entry that ByteChecks.isValid accepts over the
                        // view's remaining bytes is left unchanged.
                        if (ByteChecks.isValid(readOnly, readOnly.position(), readOnly.limit())) {
                            continue;
                        }
                    }
                    // Overwrite the first byte of the entry in the original buffer.
                    buffer.put(entryBuffer.position(), (byte) 31);
                }
            }
        }
    }

    static {
        // The four jh0 instances differ by their integer key and by the tagged factory that
        // supplies their body.
        LambdaFactory1 firstBody = new LambdaFactory1((byte) 27);
        firstLookup = new jh0(803782571, false, firstBody);
        LambdaFactory2 secondBody = new LambdaFactory2((byte) 10);
        secondLookup = new jh0(665302134, false, secondBody);
        LambdaFactory1 thirdBody = new LambdaFactory1((byte) 28);
        new jh0(-1602083569, false, thirdBody);
        LambdaFactory1 fourthBody = new LambdaFactory1((byte) 29);
        new jh0(1768659201, false, fourthBody);
        defaultHolder = new HolderSpec(null, new DefaultSource());
        defaultSerializer = new DefaultSerializerType((byte) 18);
        tagBytes015 = new byte[]{48, 49, 53, 0};
        tagBytes010 = new byte[]{48, 49, 48, 0};
        tagBytes009 = new byte[]{48, 48, 57, 0};
        tagBytes005 = new byte[]{48, 48, 53, 0};
        tagBytes001 = new byte[]{48, 48, 49, 0};
        tagBytes001Alt = new byte[]{48, 48, 49, 0};
        tagBytes002 = new byte[]{48, 48, 50, 0};
        defaultStateFactory = new StateFactory((byte) 11);
        defaultDispatcher = new DispatcherFactory((byte) 8);
        // Each flag gets -1, a long that is 2 only for get_current_location and 1 for the rest,
        // and a boolean that is false only for use_safe_parcelable_in_intents.
        featureFlags = new FeatureFlag[]{new FeatureFlag(-1, 1L, "name_ulr_private", true), new FeatureFlag(-1, 1L, "name_sleep_segment_request", true), new FeatureFlag(-1, 1L, "get_last_activity_feature_id", true), new FeatureFlag(-1, 1L, "support_context_feature_id", true), new FeatureFlag(-1, 2L, "get_current_location", true), new FeatureFlag(-1, 1L, "get_last_location_with_request", true), new FeatureFlag(-1, 1L, "set_mock_mode_with_callback", true), new FeatureFlag(-1, 1L, "set_mock_location_with_callback", true), new FeatureFlag(-1, 1L, "inject_location_with_callback", true), new FeatureFlag(-1, 1L, "location_updates_with_callback", true), new FeatureFlag(-1, 1L, "use_safe_parcelable_in_intents", false), new FeatureFlag(-1, 1L, "flp_debug_updates", true), new FeatureFlag(-1, 1L, "google_location_accuracy_enabled", true), new FeatureFlag(-1, 1L, "geofences_with_callback", true), new FeatureFlag(-1, 1L, "location_enabled", true)};
    }

    /**
     * Composable wrapper that forwards target and content to LayoutContent, skipping the work when
     * the composer allows it.
     */
    public static final void LayoutContainer(CoroutineContextLike target, jh0 content, bx1 composer, int changed) {
        int dirty;
        composer.W(2064964257);
        // When the caller's bits for target (mask 6) are clear, the composer's check on target
        // adds 4 or 2; bits for content (mask 48) likewise add 32 or 16.
        if ((changed & 6) == 0) {
            dirty = composer.f(target) ? 4 : 2;
            dirty = changed | dirty;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.h(content) ? 32 : 16;
        }
        // With both arguments marked 4 and 32, dirty & 19 is 0, not 18, so the content runs; when
        // N refuses, Q is called instead.
        if (composer.N(dirty & 1, (dirty & 19) != 18)) {
            // Shifts content's bits into LayoutContent's third slot, sets 48 for its null second
            // argument and keeps target's bits. Example: dirty 36 gives (288 & 896) = 256, | 48 =
            // 304, | 4 = 308.
            LayoutContent(target, content, composer, dirty << 3 & 896 | 48 | (dirty & 14));
        } else {
            composer.Q();
        }
        // If r() yields a scope, a ContentUpdate with the original arguments and tag 0 is stored
        // on it, so the call can be repeated with the same inputs.
        i54 scope = composer.r();
        if (scope != null) {
            scope.d = new ContentUpdate(target, content, changed, (byte) 0);
        }
    }

    /**
     * Takes three argument slots: target in mask 6, a null second value in mask 48 and content in
     * mask 384, checked against 147 and 146 as in LayoutContainer.
     */
    public static final void LayoutContent(CoroutineContextLike target, jh0 content, bx1 composer, int changed) {
        int dirty;
        Sentinel empty;
        Object value;
        Object wrapper;
        ViewStateHolder viewState;
        composer.W(771959668);
        if ((changed & 6) == 0) {
            dirty = composer.f(target) ? 4 : 2;
            dirty = changed | dirty;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.h(null) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.h(content) ? 256 : 128;
        }
        if (composer.N(dirty & 1, (dirty & 147) != 146)) {
            // A StateHolderPair is created only when the composer yields the sentinel bj0.a, so
            // one instance survives later passes.
            wrapper = composer.K();
            empty = bj0.a;
            if (wrapper == empty) {
                wrapper = new StateHolderPair(null, TextStyles.INSTANCE);
                composer.e0(wrapper);
            }
            final z93 holderState = (z93) wrapper;
            // The StateUpdater is tied to that same holder and is likewise created only on the
            // sentinel.
            value = composer.K();
            if (value == empty) {
                value = new StateUpdater(holderState, (byte) 10);
                composer.e0(value);
            }
            // The updater becomes the callback of the view-state holder that rememberViewState
            // keeps.
            viewState = AppUtils.rememberViewState((rv1) value, composer, 0);
            // Provides the presenter built from the view state to a composable lambda that gets
            // target, the holder and content.
            IntUtils.provide(StatePresenters.DEFAULT.create(viewState), ComposableLambdas.composableLambda(-291176396, new ContentBlock(target, holderState, content), composer), composer, 56);
        } else {
            composer.Q();
        }
        // Stores a ContentUpdate tagged 1 so a repeat call runs LayoutContent rather than
        // LayoutContainer.
        i54 scope = composer.r();
        if (scope != null) {
            scope.d = new ContentUpdate(target, content, changed, (byte) 1);
        }
    }

    /**
     * Calls prepare on the holder first, since count is read right after it.
     */
    public static FallbackResult fallbackIfEmpty(FallbackResult op) {
        ResultHolder holder = op.holder;
        holder.prepare();
        // A count of 0 or less gives FallbackResult.EMPTY; a positive count returns op itself.
        return (holder.count > 0 ? null : FallbackResult.EMPTY) != null ? FallbackResult.EMPTY : op;
    }

    /**
     * Returns a boolean state, created once as FALSE, and keys an effect listener to effectScope
     * that receives it.
     */
    public static final z93 rememberEffectState(EffectScope effectScope, bx1 composer, int changed) {
        Object state = composer.K();
        Sentinel empty = bj0.a;
        if (state == empty) {
            state = Objects2.newState(Boolean.FALSE);
            composer.e0(state);
        }
        z93 flag = (z93) state;
        // The listener is rebuilt when the caller marks effectScope changed: changed 4 gives (4 ^
        // 6) = 2, then (4 & 6) == 4 is true; changed 0 gives 6 > 4, so the composer's check
        // decides; changed 6 gives 0 and never rebuilds.
        boolean invalid = (changed & 14 ^ 6) > 4 && composer.f(effectScope) || (changed & 6) == 4;
        Object listener = composer.K();
        if (invalid || listener == empty) {
            listener = new EffectListener(effectScope, flag, null, (byte) 0);
            composer.e0(listener);
        }
        // The listener is launched keyed on effectScope, so a new scope starts a fresh run.
        EffectUtils.launchKeyed((hw1) listener, composer, effectScope);
        return flag;
    }

    /**
     * Only mode 1 selects AlternateModeStrategy; 0, 2, -1 and every other value give
     * DefaultModeStrategy.
     */
    public static ModeStrategy createStrategy(int mode) {
        if (mode != 0) {
            return mode != 1 ? new DefaultModeStrategy() : new AlternateModeStrategy();
        }
        return new DefaultModeStrategy();
    }

    /**
     * Two nulls count as equal; a null first argument with a non-null second gives false without
     * calling equals.
     */
    public static boolean equalsSafe(Object o, Object o2) {
        return o == o2 || (o != null && o.equals(o2));
    }

    /**
     * Built once from path data in a 24 by 24 space and stored in filledBluetoothIcon; later calls
     * return the stored icon.
     */
    public static final VectorSpec getBluetoothIcon() {
        if (AppUtils.filledBluetoothIcon != null) {
            return AppUtils.filledBluetoothIcon;
        }
        final VectorBuilder builder = new VectorBuilder("Filled.Bluetooth", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int fillMode = jq5.a;
        final SolidBrush brush = new SolidBrush(ColorUtil.DEFAULT_COLOR);
        final gp3 path = new gp3();
        path.h(17.71f, 7.71f);
        path.f(12.0f, 2.0f);
        path.e(-1.0f);
        path.l(7.59f);
        path.f(6.41f, 5.0f);
        path.f(5.0f, 6.41f);
        path.f(10.59f, 12.0f);
        path.f(5.0f, 17.59f);
        path.f(6.41f, 19.0f);
        path.f(11.0f, 14.41f);
        path.f(11.0f, 22.0f);
        path.e(1.0f);
        path.g(5.71f, -5.71f);
        path.g(-4.3f, -4.29f);
        path.g(4.3f, -4.29f);
        path.a();
        path.h(13.0f, 5.83f);
        path.g(1.88f, 1.88f);
        path.f(13.0f, 9.59f);
        path.f(13.0f, 5.83f);
        path.a();
        path.h(14.88f, 16.29f);
        path.f(13.0f, 18.17f);
        path.l(-3.76f);
        path.g(1.88f, 1.88f);
        path.a();
        VectorBuilder.addPath(builder, path.a, brush);
        return AppUtils.filledBluetoothIcon = builder.build();
    }

    /**
     * Built once and stored in roundedCloseIcon; the path uses curve segments for rounded stroke
     * ends.
     */
    public static final VectorSpec getRoundedCloseIcon() {
        if (AppUtils.roundedCloseIcon != null) {
            return AppUtils.roundedCloseIcon;
        }
        final VectorBuilder builder = new VectorBuilder("Rounded.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int fillMode = jq5.a;
        final SolidBrush brush = new SolidBrush(ColorUtil.DEFAULT_COLOR);
        final gp3 path = new gp3();
        path.h(18.3f, 5.71f);
        path.c(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
        path.f(12.0f, 10.59f);
        path.f(7.11f, 5.7f);
        path.c(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
        path.c(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
        path.f(10.59f, 12.0f);
        path.f(5.7f, 16.89f);
        path.c(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
        path.c(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
        path.f(12.0f, 13.41f);
        path.g(4.89f, 4.89f);
        path.c(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
        path.c(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
        path.f(13.41f, 12.0f);
        path.g(4.89f, -4.89f);
        path.c(0.38f, -0.38f, 0.38f, -1.02f, 0.0f, -1.4f);
        path.a();
        VectorBuilder.addPath(builder, path.a, brush);
        return AppUtils.roundedCloseIcon = builder.build();
    }

    /**
     * Gives the result of B() only when it is a DpValue; anything else, null included, gives null.
     */
    public static final DpValue findDpState(x03 measurable) {
        Object current = measurable.B();
        if (current instanceof DpValue) {
            return (DpValue) current;
        }
        return null;
    }

    public static final String stringResource(int resId, bx1 composer) {
        // Read the configuration local as well so the string follows configuration changes.
        composer.j(CompositionLocals.LocalConfiguration);
        // The cast requires the local to hold a Context; the string is read from its resources.
        Object consume = composer.j(CompositionLocals.LocalContext);
        return ((Context) consume).getResources().getString(resId);
    }

    /**
     * A null DpValue counts as zero.
     */
    public static final float dpValue(DpValue dp) {
        return dp != null ? dp.value : 0.0f;
    }

    /**
     * True only for "ru" or "26" after i25.S0 and lowercasing, so "RU" also matches; null gives
     * false.
     */
    public static final boolean isRussianCode(String s) {
        if (s != null) {
            s = i25.S0(s).toString();
            if (s != null) {
                Locale locale = Locale.ROOT;
                // Locale.ROOT keeps the lowercasing free of locale-specific case rules.
                s = s.toLowerCase(locale);
                return s.equals("ru") || s.equals("26");
            }
        }
        return false;
    }

    /**
     * Copies the set in iteration order, leaving out the first element that Objects2.equal matches
     * to o; a missing o gives an equal copy.
     */
    public static LinkedHashSet removeFirstOccurrence(Set set, Object o) {
        LinkedHashSet linkedHashSet = new LinkedHashSet(PairsToMap.mapCapacity(set.size()));
        int found = 0;
        for (Object obj : set) {
            boolean keep = true;
            // found stops matching after the first hit, so any later equal element is kept.
            if (found == 0 && Objects2.equal(obj, o)) {
                keep = false;
                found = 1;
            }
            if (keep) {
                linkedHashSet.add(obj);
            }
        }
        return linkedHashSet;
    }

    /**
     * Runs three passes: normalize each entry, drop entries whose address ends up empty, then keep
     * only the first entry for each address.
     */
    public static ArrayList normalizeAddresses(List list) {
        Iterable<AddressEntry> entries = list;
        int i = 10;
        // Sizes the first list from the input size, or 10 when that size isn't known.
        int capacity = CollectionSupport.collectionSizeOrDefault(entries, i);
        ArrayList normalized = new ArrayList(capacity);
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            AddressEntry entry = (AddressEntry) iterator.next();
            String s = i25.S0(entry.address).toString();
            Locale locale = Locale.ROOT;
            s = s.toUpperCase(locale);
            // The name is passed through i25.Q0 with 128; the address goes through i25.S0 and is
            // then uppercased with Locale.ROOT.
            String name = i25.Q0(128, entry.name);
            normalized.add(new AddressEntry(s, name));
        }
        Iterable normalizedEntries = (Iterable) normalized;
        ArrayList nonEmpty = new ArrayList();
        Iterator nonEmptyIterator = normalizedEntries.iterator();
        while (nonEmptyIterator.hasNext()) {
            Object object = nonEmptyIterator.next();
            if (((AddressEntry) object).address.length() > 0) {
                nonEmpty.add(object);
            }
        }
        Iterable nonEmptyEntries = (Iterable) nonEmpty;
        // Duplicates are found after uppercasing, so addresses that match only after normalizing
        // are merged and the first entry's name is kept.
        HashSet hashSet = new HashSet();
        ArrayList unique = new ArrayList();
        Iterator uniqueIterator = nonEmptyEntries.iterator();
        while (uniqueIterator.hasNext()) {
            Object object = uniqueIterator.next();
            if (hashSet.add(((AddressEntry) object).address)) {
                unique.add(object);
            }
        }
        return unique;
    }

    public static final int extractAxisSize(sj2 placeable, rm3 orientation) {
        // Vertical takes the low 32 bits of placeable.p; any other orientation takes the high 32
        // bits by arithmetic shift.
        return (int) (orientation == rm3.Vertical ? placeable.p & 4294967295L : placeable.p >> 32);
    }

    // Packs four 15-bit values into one long and sets the top bit.
    public static long packIntFields(int i, int i2, int i3, int i4) {
        // Fields sit at bits 0–14, 15–29, 30–44 and 45–59, each masked, so 32768 packs as 0.
        // Example: (1, 2, 0, 0) gives 1 | 65536 = 65537 with the sign bit set.
        return (long) (i2 & 32767) << 15 | i & 32767 | (long) (i3 & 32767) << 30 | (long) (i4 & 32767) << 45 | 0x8000000000000000L;
    }

    /**
     * Keeps one ViewStateHolder per current view and registers a disposable callback for it.
     */
    public static final ViewStateHolder rememberViewState(rv1 callback, bx1 composer, int changed) {
        View view = (View) composer.j(CompositionLocals.LocalView);
        boolean viewChanged = composer.f(view);
        Object wrapper = composer.K();
        Sentinel empty = bj0.a;
        // A different view, or no stored value, builds a new holder with the given callback; an
        // unchanged view keeps the old one.
        if (viewChanged || wrapper == empty) {
            wrapper = new ViewStateHolder(view, null, callback);
            composer.e0(wrapper);
        }
        ViewStateHolder vStateHolder = (ViewStateHolder) wrapper;
        boolean holderChanged = composer.h(vStateHolder);
        Object value2 = composer.K();
        // The callback is rebuilt whenever the holder changes, so it always refers to the current
        // holder.
        if (holderChanged || value2 == empty) {
            value2 = new ViewCallback(vStateHolder, (byte) 3);
            composer.e0(value2);
        }
        EffectUtils.registerDisposable(vStateHolder, (tv1) value2, composer);
        return vStateHolder;
    }

    /**
     * Returns a new set with room for one more element; the original is not changed. An element
     * already present leaves the size unchanged, and order follows the original with a new element
     * last.
     */
    public static LinkedHashSet plusElement(Set set, Object o) {
        LinkedHashSet linkedHashSet = new LinkedHashSet(PairsToMap.mapCapacity(set.size() + 1));
        linkedHashSet.addAll((Collection) set);
        linkedHashSet.add(o);
        return linkedHashSet;
    }

    /**
     * Accumulates values: a null o gives o2 itself, an ArrayList o gets o2 appended in place, and
     * any other o becomes a new list [o, o2]. Callers must keep the returned value, since it may
     * differ from o.
     */
    public static final Object appendToList(Object o, Object o2) {
        Object element;
        if (o != null) {
            if (o instanceof ArrayList) {
                ((ArrayList) o).add(o2);
                element = o;
            } else {
                ArrayList list = new ArrayList(4);
                list.add(o);
                list.add(o2);
                element = list;
            }
            return element;
        }
        return o2;
    }

    /**
     * Reads the array at indexes 0 to length - 1; a non-object element or a missing "address"
     * throws JSONException.
     */
    public static ArrayList parseAddresses(JSONArray array) throws JSONException {
        oa2 range = Ranges.rangeUntil(0, array.length());
        ArrayList list = new ArrayList(CollectionSupport.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (((pa2) iterator).c) {
            int nextInt = ((ia2) iterator).nextInt();
            JSONObject obj = array.getJSONObject(nextInt);
            String address = obj.getString("address");
            // optString yields an empty string when "name" is absent, so the name is never null
            // here.
            String name = obj.optString("name");
            list.add(new AddressEntry(address, name));
        }
        // The parsed list is normalized like any other input, so empty and duplicate addresses are
        // dropped.
        return AppUtils.normalizeAddresses(list);
    }

    /**
     * A null JSON string falls back to a single entry built from address and name; both paths go
     * through normalizeAddresses.
     */
    public static ArrayList parseAddressesOrFallback(String s, String address, String name) {
        ArrayList result;
        try {
            if (s != null) {
                result = AppUtils.parseAddresses(new JSONArray(s));
            } else {
                List singletonAsList = CodecUtils.singletonAsList(new AddressEntry(address, name));
                result = AppUtils.normalizeAddresses(singletonAsList);
            }
        } catch (Throwable thrown) {
            // JSONException and any other throwable are rethrown unchanged without being declared;
            // the throw keyword only satisfies the compiler, as sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
        return result;
    }

    /**
     * The returned set is immutable and holds exactly o, which may be null.
     */
    public static Set singletonSet(Object o) {
        Set singleton = Collections.singleton(o);
        return singleton;
    }

    /**
     * Does nothing when the host has no elevation config or it is disabled.
     */
    public static void updateElevation(View view, ViewHost host) {
        ElevationConfig config = host.elevationState.config;
        if (config != null) {
            if (config.enabled) {
                float total = 0.0f;
                // Sum the elevation of every ancestor view.
                for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                    total += ((View) parent).getElevation();
                }
                ElevationState state = host.elevationState;
                // The view's own elevation is not included, and the host is notified only when the
                // sum actually changes.
                if (state.elevation != total) {
                    state.elevation = total;
                    host.notifyChanged();
                }
            }
        }
    }

    /**
     * Bundles the four references into one StateHolderSpec and adds it to the given context with
     * plus.
     */
    public static final CoroutineContextLike withGestureModifier(CoroutineContextLike context, BillingHolder billing, PresenterRef presenter, CallbackRef callback, ScopeRef scope) {
        StateHolderSpec gestureModifier = new StateHolderSpec(billing, presenter, callback, scope);
        return context.plus(gestureModifier);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked exception at the call site, and erasure leaves the cast
        // unchecked, so a checked exception escapes as is.
        throw (T) thrown;
    }
}
