/*
 * Collects unrelated helpers in one singleton: design-token constants, lazily built vector icons,
 * argument and thread checks, integer and array utilities, coroutine-context helpers, ad logging,
 * browser-intent resolution and the composables of a country picker. The mutable fields are the
 * three icon caches; getNotificationsIcon and getChevronRightIcon each fill theirs on first call
 * and reuse it afterwards. For the picker, CountrySelectionScreen remembers its states once and
 * hands the same instances to the list content and dialog buttons, and onCountryClicked updates
 * states of those kinds and starts a download whose callback is built from them. Each composable
 * opens a restart group, then either draws or skips, and finally stores a restarter that carries
 * its arguments so it can be run again alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ResolveInfo
import android.content.res.ColorStateList
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import com.quatedor.radar.speedcam.R
import java.io.File
import java.math.RoundingMode
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Apart from the three nullable icon caches, every property is a val fixed when the object first
 * initializes, so reading the constants has no side effects.
 */
object AppUtils {
    /**
     * Cache for getChevronRightIcon: null until the first call builds the icon, then returned
     * unchanged by every later call.
     */
    @JvmField
    var chevronRightIcon: VectorIcon? = null
    /**
     * Cache for getNotificationsIcon, filled and reused in the same way.
     */
    @JvmField
    var notificationsIcon: VectorIcon? = null
    @JvmField
    var cachedIcon: VectorIcon? = null
    /**
     * Shared zero-length array that toObjectArray returns for an empty collection, so that case
     * allocates nothing; having no slots, it cannot be changed through that return.
     */
    val emptyObjects: Array<Any?> = arrayOfNulls<Any>(0)
    val emptyItems: Array<ArrayItem> = emptyArray()
    val surfaceColor: ColorToken = ColorToken.Surface
    val fullAlpha: Float = 1.0f
    val onSurfaceColor: ColorToken = ColorToken.OnSurface
    /**
     * The disabled content, icon and text alphas are all 0.38 while the container alpha is 0.12,
     * so a disabled container is drawn much fainter than the text and icons inside it.
     */
    val disabledContentAlpha: Float = 0.38f
    /**
     * The object's vals initialize in declaration order, so an alias must come after the val it
     * copies; moved above its source it would read null. Followed down the chain,
     * disabledContentColor, disabledContainerColor and disabledOutlineColor all end at
     * ColorToken.OnSurface.
     */
    val disabledContentColor: ColorToken = onSurfaceColor
    val disabledContainerAlpha: Float = 0.12f
    val disabledContainerColor: ColorToken = disabledContentColor
    val disabledIconAlpha: Float = 0.38f
    val surfaceContainerHighestColor: ColorToken = ColorToken.SurfaceContainerHighest
    val disabledTextAlpha: Float = 0.38f
    /**
     * Same aliasing rule: surfaceContainerColor, defaultSurfaceColor and containerColor all
     * resolve to ColorToken.SurfaceContainerHighest.
     */
    val surfaceContainerColor: ColorToken = surfaceContainerHighestColor
    val disabledOutlineColor: ColorToken = disabledContainerColor
    val cornerFullShape: ShapeToken = ShapeToken.CornerFull
    val largeCornerRadius: Float = 28.0f
    val onPrimaryColor: ColorToken = ColorToken.OnPrimary
    val mediumCornerRadius: Float = 24.0f
    val onPrimaryContainerColor: ColorToken = ColorToken.OnPrimaryContainer
    val primaryColor: ColorToken = ColorToken.Primary
    val largeButtonSize: Float = 40.0f
    val mediumButtonSize: Float = 32.0f
    val borderWidth: Float = 2.0f
    /**
     * defaultShape is the same ShapeToken.CornerFull as cornerFullShape, and outlineBorderColor
     * below copies outlineColor in the same way.
     */
    val defaultShape: ShapeToken = cornerFullShape
    val extraLargeButtonSize: Float = 52.0f
    val outlineColor: ColorToken = ColorToken.Outline
    val outlineBorderColor: ColorToken = outlineColor
    val smallPadding: Float = 16.0f
    val defaultSurfaceColor: ColorToken = surfaceContainerColor
    val containerColor: ColorToken = defaultSurfaceColor
    val panExperiment: Experiment = Experiment("gads:pan:experiment_id", 4, "")
    val byteFlagHolder: Holder = Holder(3)
    /**
     * Index-aligned with firebaseReservedAbbreviations: both arrays hold 15 entries, and entry i
     * of one pairs with entry i of the other, e.g. first_open_time with _fot. Adding or removing a
     * name without doing the same at the same index in the other array shifts every later pair.
     */
    val firebaseReservedNames: Array<String> = arrayOf("firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id")
    /**
     * The abbreviations are not unique: _sno appears for both ga_session_number and
     * session_number, and _sid for both ga_session_id and session_id, so mapping an abbreviation
     * back to a single name is ambiguous.
     */
    val firebaseReservedAbbreviations: Array<String> = arrayOf("_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid")

    /**
     * Returns the payload only when the holder's current result is a FailureResult; any other
     * result, null included, yields null, so a null return cannot tell "no failure" apart from a
     * failure that carries null.
     */
    fun getResultValue(holder: ResultHolder): Any? {
        val current = holder.current()
        val failure = if (current is FailureResult) current else null
        return failure?.value
    }

    /**
     * Builds the filled notifications icon on the first call and stores it in notificationsIcon;
     * later calls return that same instance without rebuilding the path.
     */
    fun getNotificationsIcon(): VectorIcon {
        val cached = notificationsIcon
        if (cached != null) {
            return cached
        }
        val builder = ImageBuilder("Filled.Notifications", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fillRule = FillRules.defaultRule
        val fill = SolidFill(ComposeColor.black)
        val path = IconPathBuilder()
        path.moveTo(12.0f, 22.0f)
        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        path.horizontalLineToRelative(-4.0f)
        path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
        path.close()
        // Second subpath, the bell body: from (18,16) up to (18,11), a curve to (13.5,4.68), up to
        // the knob top at (12,2.5), down the left side through (10.5,4.68) and (6,11) to (6,16),
        // then out to a base band from x 4 to 20 between y 18 and 19.
        path.moveTo(18.0f, 16.0f)
        path.verticalLineToRelative(-5.0f)
        path.curveToRelative(0.0f, -3.07f, -1.64f, -5.64f, -4.5f, -6.32f)
        path.lineTo(13.5f, 4.0f)
        path.curveToRelative(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
        path.reflectiveCurveToRelative(-1.5f, 0.67f, -1.5f, 1.5f)
        path.verticalLineToRelative(0.68f)
        path.curveTo(7.63f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f)
        path.verticalLineToRelative(5.0f)
        path.lineToRelative(-2.0f, 2.0f)
        path.verticalLineToRelative(1.0f)
        path.horizontalLineToRelative(16.0f)
        path.verticalLineToRelative(-1.0f)
        path.lineToRelative(-2.0f, -2.0f)
        path.close()
        ImageBuilder.addPath(builder, path.nodes, fill)
        return builder.build().also {
            notificationsIcon = it
        }
    }

    /**
     * Treats Int.MAX_VALUE as an unbounded value that subtraction leaves as it is; any other value
     * is reduced and floored at zero. Examples: (10, 3) gives 7, (5, 8) gives 0, (Int.MAX_VALUE,
     * 100) gives Int.MAX_VALUE.
     */
    fun subtractClampedAtZero(value: Int, amount: Int): Int {
        if (value == Int.MAX_VALUE) {
            return value
        }
        val difference: Int = value - amount
        return if (difference < 0) 0 else difference
    }

    /**
     * Merges the scope's context with the given one as a new coroutine context, then adds the
     * default dispatcher only when no interceptor is present, so a context that already names a
     * dispatcher keeps it. The identity check also skips the addition when the merged result is
     * the default dispatcher itself.
     */
    fun createCoroutineContext(scope: TaskScope, context: TaskContext): TaskContext {
        val merged = mergeContexts(scope.coroutineContext, context, true)
        val defaultDispatcher = TaskDispatchers.defaultDispatcher
        return if (merged !== defaultDispatcher && merged.get(SharedConstants.interceptorKey) == null) merged.plus(defaultDispatcher) else merged
    }

    /**
     * Looks for an undispatched coroutine among the callers of the continuation, but only when the
     * continuation exposes stack frames and the context holds the UndispatchedMarker key;
     * otherwise it returns null without walking. A found job gets the context and state saved on
     * it before it is returned.
     */
    fun findUndispatchedResumer(continuation: ResumableTask, context: TaskContext, state: Any?): UndispatchedJob? {
        val isFrame = continuation is StackFrameInfo
        var resumer: UndispatchedJob? = null
        if (isFrame && context.get(UndispatchedMarker.key) != null) {
            var frame: StackFrameInfo = continuation as StackFrameInfo
            // Walk up the caller frames until a dispatched boundary or an undispatched coroutine is found.
            while (frame !is DispatchedJob) {
                // A frame with no caller ends the walk with no result. The starting frame itself
                // is never tested as an UndispatchedJob, only the frames above it, and when it is
                // already a DispatchedJob the loop does not run.
                frame = frame.callerFrame ?: break
                if (frame is UndispatchedJob) {
                    resumer = frame
                    break
                }
            }
            // When the walk stopped at a DispatchedJob or ran out of frames, resumer is still null
            // here, nothing is saved and null is returned.
            resumer?.saveThreadContext(context, state)
            return resumer
        }
        return resumer
    }

    // Writes the 3x3 part of a 4x4 matrix into the Matrix, then restores the original values.
    fun applyTransposedMatrix(matrix: Matrix, values: FloatArray) {
        // values must hold at least 16 floats as a column-major 4x4 matrix. The Matrix receives
        // rows (0,4,12), (1,5,13) and (3,7,15), the x, y and w rows with the z row and column
        // dropped, so a translation stored at slots 12 and 13 lands at Matrix slots 2 and 5.
        val m0 = values[0]
        val m1 = values[1]
        val m2 = values[2]
        val m3 = values[3]
        val m4 = values[4]
        val m5 = values[5]
        val m6 = values[6]
        val m7 = values[7]
        val m8 = values[8]
        // Slot 14, the z translation, is not read because a 3x3 matrix has no place for it; slots
        // 9 to 15 are never written by this method.
        val m12 = values[12]
        val m13 = values[13]
        val m15 = values[15]
        values[0] = m0
        values[1] = m4
        values[2] = m12
        values[3] = m1
        values[4] = m5
        values[5] = m13
        values[6] = m3
        values[7] = m7
        values[8] = m15
        // setValues reads only the first nine floats, which at this point hold the 3x3 in Matrix's
        // row-major order.
        matrix.setValues(values)
        // m2, m6 and m8 were captured only for this step; putting all nine back leaves the
        // caller's array exactly as it was passed in, so the same array can be reused.
        values[0] = m0
        values[1] = m1
        values[2] = m2
        values[3] = m3
        values[4] = m4
        values[5] = m5
        values[6] = m6
        values[7] = m7
        values[8] = m8
    }

    // Reads the Matrix and expands its 3x3 values into a 4x4 matrix.
    fun getMatrixValues(matrix: Matrix, values: FloatArray) {
        // The array must hold at least 16 floats: getValues fills slots 0 to 8, which are then
        // spread into a column-major 4x4 with the z row and column set to identity (slot 10 is 1,
        // the rest 0). A Matrix translated by (tx, ty) thus yields tx at slot 12 and ty at slot
        // 13, the reverse of applyTransposedMatrix.
        matrix.getValues(values)
        val m0 = values[0]
        val m1 = values[1]
        val m2 = values[2]
        val m3 = values[3]
        val m4 = values[4]
        val m5 = values[5]
        val m6 = values[6]
        val m7 = values[7]
        val m8 = values[8]
        values[0] = m0
        values[1] = m3
        values[2] = 0.0f
        values[3] = m6
        values[4] = m1
        values[5] = m4
        values[6] = 0.0f
        values[7] = m7
        values[8] = 0.0f
        values[9] = 0.0f
        values[10] = 1.0f
        values[11] = 0.0f
        values[12] = m2
        values[13] = m5
        values[14] = 0.0f
        values[15] = m8
    }

    /**
     * Shifts 0 to 5 up by two, to 2 to 7; any other input, negative or above 5, maps to 0.
     * Examples: 3 gives 5, 6 gives 0, and 0 itself gives 2.
     */
    fun remapIndex(index: Int): Int = when (index) {
        0 -> 2
        1 -> 3
        2 -> 4
        3 -> 5
        4 -> 6
        5 -> 7
        else -> 0
    }

    /**
     * Logs the code at info level and the message with its throwable as an error, then forwards
     * message and throwable to the shared error reporter unless the code is 3, which is only
     * logged.
     */
    fun logAdLoadFailure(errorCode: Int, message: String, error: Throwable?) {
        val length = errorCode.toString().length
        // Capacity is the digit count plus 20, the length of the fixed prefix, so code 2 builds
        // "Ad failed to load : 2" in a 21-character buffer without growing it.
        val failureMessage = StringConcat.concatInt(StringBuilder(length + 20), "Ad failed to load : ", errorCode)
        val logLevel = AdLog.logLevel
        AdLog.logInfo(failureMessage)
        AdLog.logError(message, error)
        if (errorCode == 3) {
            return
        }
        AdServices.instance.errorReporter.recordError(message, error)
    }

    /**
     * Turns consecutive event times into ranges: for index i with a non-empty event list, the
     * range starts at time i and lasts until time i + 1. Example: times 0, 10, 25 with events only
     * at 10 give one range starting at 10 with duration 15. Repeated times give zero duration and
     * emit nothing.
     */
    fun emitTimeRanges(events: TimedEventList, consumer: RangeConsumer) {
        var i = 0
        while (i < events.getEventTimeCount()) {
            val time = events.getEventTime(i)
            val list = events.getEventsAt(time)
            if (!list.isEmpty()) {
                // A non-empty list at the last time has no following time to end its range, so
                // that case fails through Failures.illegalState instead of reading past the end.
                if (i == events.getEventTimeCount() - 1) {
                    Failures.illegalState()
                    return
                }
                val duration = events.getEventTime(i + 1) - events.getEventTime(i)
                if (duration > 0L) {
                    consumer.accept(TimeRange(list, time, duration))
                }
            }
            i += 1
        }
    }

    /**
     * Integer division rounded toward positive infinity. Kotlin's / truncates toward zero, so the
     * quotient needs +1 only when a remainder is left and the exact result is positive. Examples:
     * 7 / 2 gives 3 remainder 1 and rounds up to 4; -7 / 2 gives -3 remainder -1 and stays -3, the
     * ceiling of -3.5.
     */
    fun divideRoundingCeiling(dividend: Int, divisor: Int): Int {
        val mode = RoundingMode.CEILING
        if (divisor == 0) {
            throw ArithmeticException("/ by zero")
        }
        var quotient: Int = dividend / divisor
        val remainder: Int = dividend - divisor * quotient
        if (remainder != 0) {
            // signum is +1 when dividend and divisor share a sign and -1 otherwise: the xor has
            // its top bit set only for differing signs, shr 31 spreads that bit into -1 or 0, and
            // or 1 turns 0 into 1.
            val signum: Int = ((dividend xor divisor) shr 31) or 1
            // mode is fixed to CEILING above, so this when takes the signum > 0 branch on every
            // call.
            val increment: Boolean = when (mode) {
                RoundingMode.UNNECESSARY -> {
                    SharedStatics.checkRoundingUnnecessary(false)
                    false
                }
                RoundingMode.DOWN -> false
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder: Int = Math.abs(remainder)
                    val cmpRemainderToHalfDivisor: Int = absRemainder - (Math.abs(divisor) - absRemainder)
                    cmpRemainderToHalfDivisor > 0
                }
            }
            if (increment) {
                quotient += signum
            }
        }
        return quotient
    }

    /**
     * Copies a collection into a new Array<Any?> sized from collection.size, but follows the
     * iterator rather than trusting that size: fewer elements give a trimmed copy and more make
     * the array grow. An empty collection returns the shared emptyObjects rather than a fresh
     * array.
     */
    fun toObjectArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        val empty = emptyObjects
        if (size == 0) {
            return empty
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            return empty
        }
        var array: Array<Any?> = arrayOfNulls<Any>(size)
        var index = 0
        while (true) {
            val next = index + 1
            array[index] = iterator.next()
            if (next >= array.size) {
                if (!iterator.hasNext()) {
                    return array
                }
                // Grow by half, capped just below the maximum array size.
                var newSize = (next * 3 + 1) ushr 1
                if (newSize <= next) {
                    newSize = 2147483645
                    if (next >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                }
                array = Arrays.copyOf(array, newSize)
            } else if (!iterator.hasNext()) {
                // The iterator ended before the array was full, so only the first next slots are
                // copied out; an array filled exactly is returned without a copy by the branch
                // above.
                return Arrays.copyOf(array, next)
            }
            index = next
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract: elements go into target when it is large
     * enough, otherwise into a new array of target's component type made through reflection, which
     * grows by the same rule as toObjectArray if the iterator outruns size.
     */
    fun toTypedArray(collection: Collection<*>, target: Array<Any?>): Array<Any?> {
        val size = collection.size
        var index = 0
        if (size == 0) {
            // Empty collection: the first slot of a non-empty target is nulled to mark where the
            // elements end, and target is returned in every case.
            if (target.size > 0) {
                target[0] = null
                return target
            }
        } else {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                var array: Array<Any?> = if (size <= target.size) {
                    target
                } else {
                    java.lang.reflect.Array.newInstance(target.javaClass.componentType, size) as Array<Any?>
                }
                while (true) {
                    val next = index + 1
                    array[index] = iterator.next()
                    if (next >= array.size) {
                        if (!iterator.hasNext()) {
                            return array
                        }
                        var newSize = (next * 3 + 1) ushr 1
                        if (newSize <= next) {
                            newSize = 2147483645
                            if (next >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                        }
                        array = Arrays.copyOf(array, newSize)
                    } else if (!iterator.hasNext()) {
                        // A partly filled target gets a null right after the last element, so a
                        // 5-slot target with 3 elements becomes a, b, c, null and slot 4 keeps
                        // what the caller had. An array created here is trimmed to the element
                        // count instead.
                        if (array === target) {
                            target[next] = null
                            return target
                        }
                        return Arrays.copyOf(array, next)
                    }
                    index = next
                }
            }
            // Reached when size was non-zero but the iterator yielded nothing; handled like an
            // empty collection.
            if (target.size > 0) {
                target[0] = null
            }
        }
        return target
    }

    /**
     * Returns the index of the smallest finite value above zero, reading x or y of each element as
     * an XYValue, or -1 when none qualifies. Example: values 0, -2, 3, 1.5 and NaN give index 3.
     * The strict < keeps the first index on ties, and an element that is not an XYValue throws
     * ClassCastException at the cast.
     */
    fun indexOfMinPositive(values: ArrayList<*>, useX: Boolean): Int {
        var index = -1
        var minValue = Double.MAX_VALUE
        var i = 0
        while (i < values.size) {
            val item = values[i] as XYValue
            val value = if (useX) item.x else item.y
            if (value.isFinite() && value > 0.0 && value < minValue) {
                index = i
                minValue = value
            }
            i += 1
        }
        return index
    }

    /**
     * Folds each context with IndexedLambda(24) into a Boolean. When both are false the contexts
     * are simply added. Otherwise the base is refolded from the empty context through
     * IndexedLambda(25), the added context is refolded through IndexedLambda(26) only when its own
     * flag was true, and the two are added base first, so an element of the added context replaces
     * one with the same key.
     */
    fun mergeContexts(context: TaskContext, addedContext: TaskContext, isNewCoroutine: Boolean): TaskContext {
        val initial = false
        val hasCopyable = context.fold(initial, IndexedLambda(24)) as Boolean
        val addedHasCopyable = addedContext.fold(initial, IndexedLambda(24)) as Boolean
        if (!hasCopyable && !addedHasCopyable) {
            return context.plus(addedContext)
        }
        val folder = IndexedLambda(25)
        val emptyContext = EmptyTaskContext.instance
        return (context.fold(emptyContext, folder) as TaskContext).plus(
            if (addedHasCopyable) addedContext.fold(emptyContext, IndexedLambda(26)) as TaskContext else addedContext
        )
    }

    /**
     * A test device only gets a one-line confirmation; any other device gets a hint that names its
     * hashed device id, the value to pass to setTestDeviceIds to receive test ads.
     */
    fun logTestDeviceHint(context: Context, isTestDevice: Boolean) {
        if (isTestDevice) {
            val logLevel = AdLog.logLevel
            AdLog.logInfo("This request is sent from a test device.")
            return
        }
        val deviceIdHelper = AdClientRegistry.instance.deviceIds
        val deviceId = DeviceIds.getHashedDeviceId(context)
        val length = deviceId.toString().length
        // Capacity is the id length plus 102, the combined length of the two fixed pieces of text
        // (67 and 35 characters) placed around the id.
        val message = MiscHelpers.concat3(
            StringBuilder(length + 102),
            "Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"", deviceId,
            "\")) to get test ads on this device."
        )
        val logLevel = AdLog.logLevel
        AdLog.logInfo(message)
    }

    /**
     * Starts at the view itself and climbs through parents, returning the first owner stored under
     * the view_tree_lifecycle_owner tag, so the nearest one wins. The climb ends with null when
     * there is no parent or the parent is not a View.
     */
    fun findViewTreeLifecycleOwner(view: View): ViewTreeOwner? {
        var current: View? = view
        while (current != null) {
            val tag = current.getTag(R.id.view_tree_lifecycle_owner)
            val owner = if (tag is ViewTreeOwner) tag else null
            if (owner != null) {
                return owner
            }
            val parent = ModifierHelpers.parentOf(current)
            current = if (parent is View) parent else null
        }
        return null
    }

    /**
     * Records a click in the picker's states and starts the download. A country that needs
     * confirmation becomes pendingState's value; otherwise its key is appended to queuedKeys
     * straight away. activeCountryState and confirmFlagState are set either way, and the download
     * starts either way, with needsConfirmation passed on to its callback.
     */
    fun onCountryClicked(queuedKeys: ObservableList, updateAutomatic: Boolean, context: Context?, detectedCountry: String?, preferences: SharedPreferences, repository: CountryRepository, pendingState: MutableValueState, activeCountryState: MutableValueState, confirmFlagState: MutableValueState, automaticKey: String, trackedKeys: ObservableList, onCountrySelected: Action2, titleText: String, subtitleText: String, statusText: String, messageState: MutableValueState, statusState: MutableValueState, country: CountryInfo, needsConfirmation: Boolean) {
        val key = country.key
        if (needsConfirmation) {
            pendingState.value = country
        } else {
            queuedKeys.add(key)
        }
        activeCountryState.value = country
        confirmFlagState.value = needsConfirmation
        // With updateAutomatic set, the automatic-country preference is rewritten on every click;
        // it is false unless the clicked country's ISO code equals detectedCountry.
        if (updateAutomatic) {
            val automatic: Boolean
            if (detectedCountry != null && country.isoCode == detectedCountry) {
                var match: CountryInfo? = null
                if (context != null) {
                    // The lookup needs a context, a phone type other than 2 and a network country
                    // ISO of exactly two characters, lowercased with Locale.US before comparing
                    // with the catalog. Finding any catalog entry with that code makes automatic
                    // true; the entry found is not compared with the clicked country.
                    val manager = context.getSystemService("phone") as TelephonyManager?
                    if (manager != null && manager.phoneType != 2) {
                        val networkCountryIso = manager.networkCountryIso
                        if (networkCountryIso != null && networkCountryIso.length == 2) {
                            val networkCountry = networkCountryIso.lowercase(Locale.US)
                            val countries = CountryCatalog.loadCountries(context)
                            val size = countries.size
                            var index = 0
                            while (index < size) {
                                val candidate = countries[index] as CountryInfo
                                index++
                                if (candidate.isoCode == networkCountry) {
                                    match = candidate
                                    break
                                }
                            }
                        }
                    }
                }
                automatic = match != null
            } else {
                automatic = false
            }
            val editor = preferences.edit()
            editor.putBoolean(automaticKey, automatic)
            // apply writes in the background: readers in this process see the new value at once,
            // while the disk write may still be pending.
            editor.apply()
        }
        // The second download argument is false; the callback is built from needsConfirmation,
        // both key lists, the country, the texts and the same pending, message and status states
        // passed in here.
        repository.download(key, false, CountryDownloadCallback(needsConfirmation, queuedKeys, country, trackedKeys, preferences, onCountrySelected, context, titleText, subtitleText, pendingState, statusText, messageState, statusState))
    }

    /**
     * Draws one country line: a rounded, clickable Box holds an optional selection bar and a Row
     * with flag, name, a 48-unit GPS slot and a 48-unit download slot. Selection animates the
     * border width and the border and tint colors; onClick covers the whole row, while onDownload
     * is attached only to the download button.
     */
    fun CountryRow(
        country: CountryInfo, selected: Boolean, showGps: Boolean, downloadable: Boolean, downloaded: Boolean,
        downloading: Boolean, isDark: Boolean, onClick: Action0, onDownload: Action0, composer: UiComposer, changed: Int
    ) {
        val setModifier = NodeSetters.setModifier
        val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
        val setLocalMap = NodeSetters.setLocalMap
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        val rectangle = BasicShapes.rectangle
        val boxScope = SharedConstants.boxScope
        composer.startRestartGroup(-1377815261)
        // Each parameter adds one of two bits to dirty, the higher one when the composer reports a
        // change and the lower one otherwise, with parameters three bits apart; shouldExecute then
        // uses dirty to decide between running the body and skipping it.
        val dirty = changed or (if (composer.changedInstance(country)) 4 else 2) or
            (if (composer.changedBoolean(selected)) 32 else 16) or
            (if (composer.changedBoolean(showGps)) 256 else 128) or
            (if (composer.changedBoolean(downloadable)) 2048 else 1024) or
            (if (composer.changedBoolean(downloaded)) 16384 else 8192) or
            (if (composer.changedBoolean(downloading)) 131072 else 65536) or
            (if (composer.changedBoolean(isDark)) 1048576 else 524288) or
            (if (composer.changedInstance(onClick)) 8388608 else 4194304) or
            (if (composer.changedInstance(onDownload)) 67108864 else 33554432)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x2492493) != 38347922)) {
            val rowShape = RoundedShapes.withRadius(14.0f)
            // Border width springs between 1.5 when selected and 0 otherwise, so an unselected row
            // shows no outline at all.
            val strokeWidth = Animations.animateDp(if (selected) 1.5f else 0.0f, AnimationSpecs.spring(0.85f, 700.0f, null, 4), composer, 432, 8)
            val strokeColor: Long
            // Both branches open and close a replace group under their own key, so the group
            // structure stays consistent whichever branch runs from one recomposition to the next.
            if (selected) {
                composer.startReplaceGroup(508705016)
                // The selected border is the theme primary at 0.75 alpha in dark mode and 0.65 in
                // light mode; unselected rows target transparent, which animateColor fades toward.
                strokeColor = ComposeColor.withAlpha(if (isDark) 0.75f else 0.65f, (composer.currentValueOf(ThemeLocals.colorScheme) as AppColorScheme).primary)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(508811222)
                composer.endGroup(false)
                strokeColor = ComposeColor.transparent
            }
            val animatedStroke = ColorAnimations.animateColor(strokeColor, null, "rowStrokeColor", composer, 384, 10)
            val tintColor: Long
            if (selected) {
                composer.startReplaceGroup(508976111)
                // The fill tint is far fainter, 0.06 or 0.04 alpha, so selection shows mostly
                // through the border and the side bar.
                tintColor = ComposeColor.withAlpha(if (isDark) 0.06f else 0.04f, (composer.currentValueOf(ThemeLocals.colorScheme) as AppColorScheme).primary)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(509152470)
                composer.endGroup(false)
                tintColor = ComposeColor.transparent
            }
            val animatedTint = ColorAnimations.animateColor(tintColor, null, "rowTintColor", composer, 384, 10)
            val modifierBase = BaseModifier.instance
            // Order matters: width and clip come first so the tint and border follow the radius-14
            // shape, the click area covers the bordered shape, and the outer symmetric padding (16
            // and 4) lies outside the clickable region.
            val rowModifier = Paddings.symmetric(
                ModifierHelpers.clickable(
                    Borders.border(
                        Backgrounds.background(Clips.clip(Sizes.fillMaxWidth(modifierBase, 1.0f), rowShape), (animatedTint.value as ComposeColor).value, rectangle),
                        (strokeWidth.value as DpValue).value, (animatedStroke.value as ComposeColor).value, rowShape
                    ), false, null, null, onClick, 15
                ), 16.0f, 4.0f
            )
            val outerPolicy = Boxes.measurePolicy(SharedConstants.topStart, false)
            val outerHash = composer.compoundKeyHash.hashCode()
            val outerLocals = composer.currentLocalMap()
            val outerModifier = ModifierMaterializer.materialize(composer, rowModifier)
            // Nodes opened here nest as outer box, row, GPS box and download box; the
            // endGroup(true) calls near the end close them innermost first, so moving a child's
            // code past its parent's close would attach it elsewhere.
            composer.startReusableNode()
            val inserting = composer.inserting
            val nodeConstructor = NodeFactories.nodeConstructor
            // A node is created only while inserting for the first time; on recomposition the
            // existing node is reused and just its measure policy, locals, key hash and modifier
            // are set again.
            if (inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(setMeasurePolicy, composer, outerPolicy)
            NodeUpdater.set(setLocalMap, composer, outerLocals)
            HelperStatics.updateCompositeKeyHash(outerHash, composer, setCompositeKeyHash, composer)
            NodeUpdater.set(setModifier, composer, outerModifier)
            // The selection bar is a 4 by 24 strip with radius-2 corners, aligned to the vertical
            // center of the start edge and drawn before the row, so the row's content is drawn
            // over it.
            if (selected) {
                composer.startReplaceGroup(-170527414)
                Boxes.box(
                    Backgrounds.background(
                        Clips.clip(Sizes.height(Sizes.width(boxScope.align(modifierBase, SharedConstants.centerStart), 4.0f), 24.0f), RoundedShapes.withRadius(2.0f)),
                        (composer.currentValueOf(ThemeLocals.colorScheme) as AppColorScheme).primary, rectangle
                    ), composer, 0
                )
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-170224699)
                composer.endGroup(false)
            }
            val rowContentModifier = Paddings.sides(Sizes.fillMaxWidth(modifierBase, 1.0f), 12.0f, 0.0f, 0.0f, 0.0f, 14)
            val centerVertically = SharedConstants.centerVertically
            val rowPolicy = Rows.measurePolicy(Surfaces.startArrangement, centerVertically, composer, 48)
            val rowHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentLocalMap()
            val rowMaterialized = ModifierMaterializer.materialize(composer, rowContentModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy)
            NodeUpdater.set(setLocalMap, composer, rowLocals)
            HelperStatics.updateCompositeKeyHash(rowHash, composer, setCompositeKeyHash, composer)
            NodeUpdater.set(setModifier, composer, rowMaterialized)
            // Uppercasing with Locale.ROOT keeps letter mapping independent of the device locale;
            // lowercase "de" becomes "DE", and its two shifted letters form one flag emoji.
            val isoUpper = country.isoCode.uppercase(Locale.ROOT)
            val flagParts = ArrayList<String>(isoUpper.length)
            for (index in 0 until isoUpper.length) {
                // Shift each letter into the regional indicator range to build the flag emoji.
                val chars = Character.toChars(isoUpper[index].code + 127397)
                flagParts.add(String(chars))
            }
            val flag = flagParts.joinToString("")
            val flagSize = Units.sp(24)
            Texts.text(flag, Paddings.sides(modifierBase, 0.0f, 0.0f, 16.0f, 0.0f, 11), 0L, flagSize, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                null, null, composer, 24624, 0, 262124)
            val name = country.displayName
            val bodyStyle = (composer.currentValueOf(TypographyLocals.typography) as AppTypography).bodyStyle
            // A weight of 1 with fill lets the name take all the width left after the flag and the
            // two fixed 48-unit slots.
            val weight = WeightModifier(1.0f, true)
            val colorSchemeLocal = ThemeLocals.colorScheme
            Texts.text(name, weight, (composer.currentValueOf(colorSchemeLocal) as AppColorScheme).onSurface, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0,
                131064)
            val gpsBoxModifier = Sizes.size(modifierBase, 48.0f)
            val center = SharedConstants.center
            val gpsPolicy = Boxes.measurePolicy(center, false)
            val gpsHash = composer.compoundKeyHash.hashCode()
            val gpsLocals = composer.currentLocalMap()
            val gpsMaterialized = ModifierMaterializer.materialize(composer, gpsBoxModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(setMeasurePolicy, composer, gpsPolicy)
            NodeUpdater.set(setLocalMap, composer, gpsLocals)
            HelperStatics.updateCompositeKeyHash(gpsHash, composer, setCompositeKeyHash, composer)
            NodeUpdater.set(setModifier, composer, gpsMaterialized)
            // With showGps, a 28-unit ring pulses behind a 24-unit tinted dot and an 18-unit
            // location icon: the ring scales from 0.85 to 1.65 while fading from 0.35 to 0 alpha,
            // both restarting every 900 ms with linear easing.
            if (showGps) {
                composer.startReplaceGroup(1275559790)
                val accent = (composer.currentValueOf(colorSchemeLocal) as AppColorScheme).primary
                val ringColor = ComposeColor.withAlpha(if (isDark) 0.16f else 0.1f, accent)
                val transition = SharedStatics.rememberInfiniteTransition("gpsPulse", composer, 0)
                val linear = Easings.linear
                val pulseTween = AnimationSpecs.tween(900, 0, linear, 2)
                val restart = RepeatBehavior.Restart
                val ringScale = SharedStatics.animateFloat(transition, 0.85f, 1.65f, AnimationSpecs.infiniteRepeatable(pulseTween, restart, 4), "gpsRingScale", composer, 29112, 0)
                val ringAlpha = SharedStatics.animateFloat(transition, 0.35f, 0.0f, AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(900, 0, linear, 2), restart, 4), "gpsRingAlpha", composer, 29112, 0)
                val pulseModifier = Sizes.size(modifierBase, 28.0f)
                val pulsePolicy = Boxes.measurePolicy(center, false)
                val pulseHash = composer.compoundKeyHash.hashCode()
                val pulseLocals = composer.currentLocalMap()
                val pulseMaterialized = ModifierMaterializer.materialize(composer, pulseModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(setMeasurePolicy, composer, pulsePolicy)
                NodeUpdater.set(setLocalMap, composer, pulseLocals)
                HelperStatics.updateCompositeKeyHash(pulseHash, composer, setCompositeKeyHash, composer)
                NodeUpdater.set(setModifier, composer, pulseMaterialized)
                val matchParent = boxScope.matchParentSize()
                // The layer block is rebuilt only when either animated state object changes;
                // otherwise the remembered block is reused.
                val layerChanged = composer.changed(ringScale) or composer.changed(ringAlpha)
                var layerBlock = composer.rememberedValue()
                if (layerChanged || layerBlock === ComposerSentinels.empty) {
                    layerBlock = LayerLambda(ringScale, ringAlpha, 1)
                    composer.updateRememberedValue(layerBlock)
                }
                val layered = Layers.graphicsLayer(matchParent, layerBlock as Action1)
                val ringCorner = PercentCorner(50.0f)
                Boxes.box(Backgrounds.background(Clips.clip(layered, RoundedShape(ringCorner, ringCorner, ringCorner, ringCorner)), accent, rectangle), composer, 0)
                val dotModifier = Sizes.size(modifierBase, 24.0f)
                val dotCorner = PercentCorner(50.0f)
                Boxes.box(Backgrounds.background(Clips.clip(dotModifier, RoundedShape(dotCorner, dotCorner, dotCorner, dotCorner)), ringColor, rectangle), composer, 0)
                IconViews.icon(ComposeResources.painterResource(R.drawable.ic_my_location_black_24dp, 0, composer), "GPS", Sizes.size(modifierBase, 18.0f), accent, composer, 440, 0)
                // The first call closes the pulse box node, the second the replace group opened
                // for showGps.
                composer.endGroup(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1278113167)
                composer.endGroup(false)
            }
            composer.endGroup(true)
            val downloadBoxModifier = Sizes.size(modifierBase, 48.0f)
            val downloadPolicy = Boxes.measurePolicy(center, false)
            val downloadHash = composer.compoundKeyHash.hashCode()
            val downloadLocals = composer.currentLocalMap()
            val downloadMaterialized = ModifierMaterializer.materialize(composer, downloadBoxModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(setMeasurePolicy, composer, downloadPolicy)
            NodeUpdater.set(setLocalMap, composer, downloadLocals)
            HelperStatics.updateCompositeKeyHash(downloadHash, composer, setCompositeKeyHash, composer)
            NodeUpdater.set(setModifier, composer, downloadMaterialized)
            // Download slot priority: the check mark wins over the spinner, and the button appears
            // only when neither flag is set; with downloadable false the slot stays an empty
            // 48-unit box, which keeps every row the same layout.
            if (downloadable) {
                composer.startReplaceGroup(-831339834)
                if (downloaded) {
                    composer.startReplaceGroup(-831278423)
                    val check = ComposeResources.painterResource(R.drawable.ic_check_black_24dp, 0, composer)
                    val successTint = ComposeColor.successColor
                    IconViews.icon(check, "Downloaded", Sizes.size(modifierBase, 22.0f), successTint, composer, 3512, 0)
                    composer.endGroup(false)
                } else if (downloading) {
                    composer.startReplaceGroup(-830870246)
                    ProgressIndicators.circular(Sizes.size(modifierBase, 20.0f), 0L, 2.0f, 0L, 0, 0.0f, composer, 390, 58)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-830625129)
                    // The button's own change flags are taken from onDownload's bits in dirty,
                    // shifted down by 24.
                    Buttons.iconButton(onDownload, Sizes.size(modifierBase, 48.0f), false, null, null, ComposeResources.composableLambda(-2004410782, IndexedLambda(28), composer), composer,
                        ((dirty shr 24) and 0xe) or 0x180030, 60)
                    composer.endGroup(false)
                }
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-829955994)
                composer.endGroup(false)
            }
            composer.endGroup(true)
            composer.endGroup(true)
            composer.endGroup(true)
        } else {
            // Nothing that needs redrawing changed, so the composer keeps this group's previous
            // output.
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restarter keeps every argument and the original changed flags so this row alone
            // can be composed again.
            scope.block = CountryRowRestarter(country, selected, showGps, downloadable, downloaded, downloading, isDark, onClick, onDownload, changed)
        }
    }

    /**
     * Shows the picker as a scrim Box holding a card with the list, followed by up to three
     * dialogs: confirmation, loading and error, each present while its state holds a value. Every
     * state is remembered once and passed down, so the list content and the dialog buttons read
     * and write the same instances.
     */
    fun CountrySelectionScreen(updateAutomatic: Boolean, showLocation: Boolean, preferences: SharedPreferences, decorated: Boolean, onDismiss: Action0, onCountrySelected: Action2, composer: UiComposer,
            changed: Int) {
        composer.startRestartGroup(1318127829)
        val dirty = changed or (if (composer.changedBoolean(updateAutomatic)) 4 else 2) or
            (if (composer.changedBoolean(showLocation)) 32 else 16) or
            (if (composer.changedInstance(preferences)) 256 else 128) or
            (if (composer.changedBoolean(decorated)) 2048 else 1024) or
            (if (composer.changedInstance(onDismiss)) 16384 else 8192) or
            (if (composer.changedInstance(onCountrySelected)) 131072 else 65536) or 0x6d80000
        if (composer.shouldExecute(dirty and 1, (dirty and 0x2492493) != 38347922)) {
            val context = composer.currentValueOf(AndroidLocals.context) as Context
            var countriesValue = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            if (countriesValue === empty) {
                // The country catalog is loaded once and kept for the life of this composition; a
                // later context change does not reload it.
                countriesValue = CountryCatalog.loadCountries(context)
                composer.updateRememberedValue(countriesValue)
            }
            val countries = countriesValue as List<*>
            val listState = ListStates.remember(composer)
            val countryPrefKey = SharedStatics.stringResource(R.string.pref_country, composer)
            var countryValue = composer.rememberedValue()
            if (countryValue === empty) {
                // The stored country falls back to "0" both when the key is missing and when
                // getString yields null.
                val string = preferences.getString(countryPrefKey, "0")
                countryValue = States.mutableStateOf(string ?: "0")
                composer.updateRememberedValue(countryValue)
            }
            val countryState = countryValue as MutableValueState
            composer.startReplaceGroup(-538646690)
            var detectedValue = composer.rememberedValue()
            if (detectedValue === empty) {
                // Detection runs once; any Throwable is swallowed and stored as null, so
                // everything downstream must accept a null detectedCountry.
                detectedValue = try {
                    CountryDetector(context).detectCountryCode() as String?
                } catch (e: Throwable) {
                    null
                }
                composer.updateRememberedValue(detectedValue)
            }
            val detectedCountry = detectedValue as String?
            composer.endGroup(false)
            val selectedValue = countryState.value as String
            val effectChanged = composer.changedInstance(countries) or composer.changed(detectedCountry) or composer.changed(listState)
            var scrollEffect = composer.rememberedValue()
            // The scroll effect object is rebuilt when the list, the detected country or the list
            // state changes, and launchedEffect3 restarts it whenever the list, the selected value
            // or the detected country changes.
            if (effectChanged || scrollEffect === empty) {
                scrollEffect = ScrollEffectLambda(countries, detectedCountry, listState, countryState, null, 6)
                composer.updateRememberedValue(scrollEffect)
            }
            Effects.launchedEffect3(countries, selectedValue, detectedCountry, scrollEffect as Action2, composer)
            // visibleState starts false; once it becomes true the scrim alpha moves to 0.45 over
            // 200 ms, the card alpha to 1 over 160 ms and the card scale springs from 0.96 to 1.
            var visibleValue = composer.rememberedValue()
            if (visibleValue === empty) {
                visibleValue = States.mutableStateOf(false)
                composer.updateRememberedValue(visibleValue)
            }
            val visibleState = visibleValue as MutableValueState
            Animations.animateFloat(if (visibleState.value as Boolean) 0.45f else 0.0f, AnimationSpecs.tween(200, 0, null, 6), "scrimAlpha", composer,
                3120, 20)
            val cardAlpha = Animations.animateFloat(if (visibleState.value as Boolean) 1.0f else 0.0f, AnimationSpecs.tween(160, 0, null, 6), "cardAlpha",
                composer, 3120, 20)
            val cardScale = Animations.animateFloat(if (visibleState.value as Boolean) 1.0f else 0.96f, AnimationSpecs.spring(0.85f, 700.0f, null, 4),
                "cardScale", composer, 3120, 20)
            var showEffect = composer.rememberedValue()
            if (showEffect === empty) {
                showEffect = VisibilityEffectLambda(visibleState, null, 1)
                composer.updateRememberedValue(showEffect)
            }
            val showBlock = showEffect as Action2
            val unit = UnitValue.instance
            // Keyed on the unit value, so the visibility effect starts once when the screen enters
            // composition and is not restarted by recomposition.
            Effects.launchedEffect(showBlock, composer, unit)
            // The remaining remembered states: the country awaiting confirmation, the country
            // being loaded and the error text, all starting null, then the queued and tracked key
            // lists, a progress value starting null and an enabled flag starting true.
            var confirmValue = composer.rememberedValue()
            if (confirmValue === empty) {
                confirmValue = States.mutableStateOf(null)
                composer.updateRememberedValue(confirmValue)
            }
            val confirmCountryState = confirmValue as MutableValueState
            var loadingValue = composer.rememberedValue()
            if (loadingValue === empty) {
                loadingValue = States.mutableStateOf(null)
                composer.updateRememberedValue(loadingValue)
            }
            val loadingCountryState = loadingValue as MutableValueState
            var errorValue = composer.rememberedValue()
            if (errorValue === empty) {
                errorValue = States.mutableStateOf(null)
                composer.updateRememberedValue(errorValue)
            }
            val errorMessageState = errorValue as MutableValueState
            var queuedValue = composer.rememberedValue()
            if (queuedValue === empty) {
                queuedValue = ObservableList()
                composer.updateRememberedValue(queuedValue)
            }
            val queuedKeys = queuedValue as ObservableList
            var trackedValue = composer.rememberedValue()
            if (trackedValue === empty) {
                trackedValue = ObservableList()
                composer.updateRememberedValue(trackedValue)
            }
            val trackedKeys = trackedValue as ObservableList
            var progressValue = composer.rememberedValue()
            if (progressValue === empty) {
                progressValue = States.mutableStateOf(null)
                composer.updateRememberedValue(progressValue)
            }
            val progressState = progressValue as MutableValueState
            var enabledValue = composer.rememberedValue()
            if (enabledValue === empty) {
                enabledValue = States.mutableStateOf(true)
                composer.updateRememberedValue(enabledValue)
            }
            val enabledState = enabledValue as MutableValueState
            val loadingText = SharedStatics.stringResource(R.string.loading, composer)
            val errorSubtitle = SharedStatics.stringResource(R.string.error_subtitle, composer)
            val automaticCountryKey = SharedStatics.stringResource(R.string.pref_key_automatic_country, composer)
            val slowConnectionText = SharedStatics.stringResource(R.string.slowConnection, composer)
            val downloadedText = SharedStatics.stringResource(R.string.downloaded, composer)
            val contextChanged = composer.changed(context)
            var repositoryValue = composer.rememberedValue()
            // A new repository is created whenever the context changes, and its dispose action is
            // rebuilt for each new repository instance.
            if (contextChanged || repositoryValue === empty) {
                repositoryValue = CountryRepository(context)
                composer.updateRememberedValue(repositoryValue)
            }
            val repository = repositoryValue as CountryRepository
            val repositoryChanged = composer.changedInstance(repository)
            var disposeValue = composer.rememberedValue()
            if (repositoryChanged || disposeValue === empty) {
                disposeValue = DisposeLambda(repository, 25)
                composer.updateRememberedValue(disposeValue)
            }
            // Keyed on unit, so the effect is set up once and its dispose action runs when the
            // screen leaves composition.
            Effects.disposableEffect(unit, disposeValue as Action1, composer)
            val fillMaxSize = Sizes.fillMaxSize
            val scrimModifier = ConditionalModifiers.conditional(fillMaxSize, decorated)
            val boxPolicy = Boxes.measurePolicy(SharedConstants.center, false)
            val boxHash = composer.compoundKeyHash.hashCode()
            val boxLocals = composer.currentLocalMap()
            val boxModifier = ModifierMaterializer.materialize(composer, scrimModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(NodeFactories.nodeConstructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, boxPolicy)
            NodeUpdater.set(NodeSetters.setLocalMap, composer, boxLocals)
            NodeUpdater.set(NodeSetters.setCompositeKeyHash, composer, boxHash)
            NodeUpdater.finishKeyHash(composer)
            NodeUpdater.set(NodeSetters.setModifier, composer, boxModifier)
            val sourceValue = composer.rememberedValue()
            val interactionSource = (if (sourceValue === empty) MiscHelpers.rememberNewInteractionSource(composer) else sourceValue) as InteractionSourceValue
            // True only when the caller reported onDismiss as changed, so the remembered dismiss
            // wrapper is rebuilt then and on first composition.
            val dismissChanged = (dirty and 0xe000) == 16384
            var dismissValue = composer.rememberedValue()
            if (dismissChanged || dismissValue === empty) {
                dismissValue = InvokeLambda(onDismiss, 5)
                composer.updateRememberedValue(dismissValue)
            }
            // A full-size clickable box placed before the card: where it is not covered by the
            // card, a tap runs onDismiss.
            Boxes.box(ModifierHelpers.clickableWithSource(fillMaxSize, interactionSource, null, false, null, dismissValue as Action0, 28), composer, 0)
            // The card's width is capped at 560 and padded 24 on every side, and it takes 85% of
            // the available height.
            val cardBase = Sizes.fillMaxHeight(Paddings.all(Sizes.fillMaxWidth(Sizes.widthIn(BaseModifier.instance, 560.0f), 1.0f), 24.0f), 0.85f)
            val layerChanged = composer.changed(cardAlpha) or composer.changed(cardScale)
            var layerValue = composer.rememberedValue()
            if (layerChanged || layerValue === empty) {
                layerValue = LayerLambda(cardAlpha, cardScale, 2)
                composer.updateRememberedValue(layerValue)
            }
            // Card alpha and scale are applied through a graphics layer that is rebuilt only when
            // either animation state changes; shadowIf receives decorated and the same radius 28
            // as the card shape.
            val cardModifier = CardStyle.shadowIf(Layers.graphicsLayer(cardBase, layerValue as Action1), decorated, RoundedShapes.withRadius(28.0f))
            val cardShape = RoundedShapes.withRadius(28.0f)
            val colorSchemeLocal = ThemeLocals.colorScheme
            Surfaces.card(cardModifier, cardShape, CardStyle.colors((composer.currentValueOf(colorSchemeLocal) as AppColorScheme).surface, (composer.currentValueOf(colorSchemeLocal) as AppColorScheme).onSurface, composer, 24576, 12), CardStyle.elevation(62, 6.0f), null,
                ComposeResources.composableLambda(-2051766051,
                    CountryListContent(updateAutomatic, listState, countries, detectedCountry, context, showLocation, decorated, preferences, automaticCountryKey, repository, countryPrefKey, onCountrySelected,
                        downloadedText, errorSubtitle, queuedKeys, trackedKeys, countryState, confirmCountryState, loadingCountryState, progressState, enabledState, errorMessageState),
                    composer), composer, 196608, 16)
            composer.endGroup(true)
            // The dialogs come after the card, each present only while its state is non-null; the
            // confirmation dialog's dismiss action is built on confirmCountryState, and its
            // confirm button gets the repository, both key lists and every picker state.
            if ((confirmCountryState.value as CountryInfo?) != null) {
                composer.startReplaceGroup(-528238502)
                val surface = (composer.currentValueOf(colorSchemeLocal) as AppColorScheme).surface
                var clearValue = composer.rememberedValue()
                if (clearValue === empty) {
                    clearValue = ClearStateLambda(confirmCountryState, 15)
                    composer.updateRememberedValue(clearValue)
                }
                Surfaces.alertDialog(clearValue as Action0,
                    ComposeResources.composableLambda(815741922,
                        ConfirmButtonContent(repository, onCountrySelected, confirmCountryState, loadingCountryState, progressState, enabledState, countryState, errorMessageState,
                            trackedKeys, queuedKeys, context, preferences, detectedCountry, automaticCountryKey, countryPrefKey, downloadedText,
                            errorSubtitle, updateAutomatic), composer), null, ComposeResources.composableLambda(1591989476, DialogTextLambda(confirmCountryState, 7), composer), null, DialogSingletons.confirmDialogTitle,
                    ComposeResources.composableLambda(608877159, DialogTextLambda(confirmCountryState, 8), composer), null, surface, 0L, 0L, 0L, null, composer, 1772598, 16020)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-527230227)
                composer.endGroup(false)
            }
            // The loading dialog is shown while a country is being loaded; its text is built from
            // the context with both the loading and the slow-connection strings.
            if ((loadingCountryState.value as CountryInfo?) != null) {
                composer.startReplaceGroup(-527157904)
                val surface = (composer.currentValueOf(colorSchemeLocal) as AppColorScheme).surface
                var noOpValue = composer.rememberedValue()
                if (noOpValue === empty) {
                    noOpValue = NoOpLambda(24)
                    composer.updateRememberedValue(noOpValue)
                }
                val dismissAction = noOpValue as Action0
                val confirmButton = DialogSingletons.loadingDialogButton
                val title = ComposeResources.composableLambda(-1957411569, DialogTextLambda(loadingCountryState, 9), composer)
                val text = ComposeResources.composableLambda(-485132976, LoadingTextContent(context, loadingText, slowConnectionText, 4), composer)
                Surfaces.alertDialog(dismissAction, confirmButton, null, null, null, title, text, null, surface, 0L, 0L, 0L, null, composer, 1769526, 16028)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-526386035)
                composer.endGroup(false)
            }
            // The error dialog's retry button gets the same repository, lists and states as the
            // confirm button except the pending confirmation state.
            if ((errorMessageState.value as String?) != null) {
                composer.startReplaceGroup(-526315045)
                val surface = (composer.currentValueOf(colorSchemeLocal) as AppColorScheme).surface
                var clearValue = composer.rememberedValue()
                if (clearValue === empty) {
                    clearValue = ClearStateLambda(errorMessageState, 18)
                    composer.updateRememberedValue(clearValue)
                }
                Surfaces.alertDialog(clearValue as Action0,
                    ComposeResources.composableLambda(-1440867286,
                        RetryButtonContent(repository, onCountrySelected, progressState, enabledState, errorMessageState, loadingCountryState, countryState, trackedKeys, queuedKeys, context, preferences,
                            detectedCountry, automaticCountryKey, countryPrefKey, downloadedText, errorSubtitle, updateAutomatic), composer), null,
                    ComposeResources.composableLambda(1503689900, DialogTextLambda(errorMessageState, 10), composer), null, DialogSingletons.errorDialogTitle,
                    ComposeResources.composableLambda(1625558383, DialogTextLambda(errorMessageState, 11), composer), null, surface, 0L, 0L, 0L, null, composer, 1772598, 16020)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-525430739)
                composer.endGroup(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // Stores the arguments and the original changed flags so the whole screen can be
            // composed again alone.
            scope.block = CountrySelectionRestarter(updateAutomatic, showLocation, preferences, decorated, onDismiss, onCountrySelected, changed)
        }
    }

    /**
     * Shows a dismissible card with title and message over a full-size clickable area that runs
     * onDismiss, using the activity_yellow color as accent. Each parameter is asked about only
     * when the caller's changed bits leave it undecided, and index is never compared: it is only
     * handed to the restarter.
     */
    fun InfoBanner(index: Int, title: String, message: String, onDismiss: Action0, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1525641236)
        var dirty: Int
        // When the bits for title in changed are zero the caller did not say whether it changed,
        // so the composer is asked; otherwise the caller's bits are kept as they are.
        if ((changed and 0x30) == 0) {
            dirty = (if (composer.changed(title)) 32 else 16) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(message)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedInstance(onDismiss)) 2048 else 1024)
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x491) != 1168)) {
            val bannerState = Effects.rememberBannerState(composer)
            composer.currentValueOf(PreviewLocals.inPreview) as Boolean
            val accent = ColorResources.colorResource(R.color.activity_yellow, composer)
            val fillMaxSize = Sizes.fillMaxSize
            val scrimModifier = ConditionalModifiers.conditional(fillMaxSize, ThemeState.isDark())
            val boxPolicy = Boxes.measurePolicy(SharedConstants.center, false)
            val boxHash = composer.compoundKeyHash.hashCode()
            val boxLocals = composer.currentLocalMap()
            val boxModifier = ModifierMaterializer.materialize(composer, scrimModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(NodeFactories.nodeConstructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, boxPolicy)
            NodeUpdater.set(NodeSetters.setLocalMap, composer, boxLocals)
            NodeUpdater.set(NodeSetters.setCompositeKeyHash, composer, boxHash)
            NodeUpdater.finishKeyHash(composer)
            NodeUpdater.set(NodeSetters.setModifier, composer, boxModifier)
            val sourceValue = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            val interactionSource = (if (sourceValue === empty) MiscHelpers.rememberNewInteractionSource(composer) else sourceValue) as InteractionSourceValue
            val dismissChanged = (dirty and 0x1c00) == 2048
            var dismissValue = composer.rememberedValue()
            if (dismissChanged || dismissValue === empty) {
                dismissValue = InvokeLambda(onDismiss, 8)
                composer.updateRememberedValue(dismissValue)
            }
            Boxes.box(ModifierHelpers.clickableWithSource(fillMaxSize, interactionSource, null, false, null, dismissValue as Action0, 28), composer, 0)
            composer.startReplaceGroup(1336398566)
            // In dark mode the card also gets a 1-unit outline at 30% of the theme outline color,
            // added around the shadowed modifier; the surrounding replace group keeps this choice
            // in a stable slot.
            var cardModifier = CardStyle.shadowIf(Sizes.wrapContentHeight(Paddings.all(Sizes.fillMaxWidth(Sizes.widthIn(BaseModifier.instance, 560.0f), 1.0f), 24.0f)), ThemeState.isDark(), RoundedShapes.withRadius(28.0f))
            if (ThemeState.isDark()) {
                composer.startReplaceGroup(-479120580)
                cardModifier = Borders.border(cardModifier, 1.0f, ComposeColor.withAlpha(0.3f, (composer.currentValueOf(ThemeLocals.colorScheme) as AppColorScheme).outline), RoundedShapes.withRadius(28.0f))
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-478868984)
                composer.endGroup(false)
            }
            composer.endGroup(false)
            val cardShape = RoundedShapes.withRadius(28.0f)
            val colorSchemeLocal = ThemeLocals.colorScheme
            Surfaces.card(cardModifier, cardShape, CardStyle.colors((composer.currentValueOf(colorSchemeLocal) as AppColorScheme).surface, (composer.currentValueOf(colorSchemeLocal) as AppColorScheme).onSurface, composer, 24576, 12), CardStyle.elevation(62, 6.0f), null,
                ComposeResources.composableLambda(363248396, InfoBannerContent(bannerState, onDismiss, accent, title, message), composer), composer, 196608, 16)
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = InfoBannerRestarter(index, title, message, onDismiss, changed)
        }
    }

    /**
     * Pairs the given name with the source's current target; the name is not checked.
     */
    fun createNamedRef(source: RefSource, name: String): NamedRef {
        val target = source.target
        return NamedRef(name, target)
    }

    /**
     * A blank name or the class kind goes to Throwers.illegalArgument, and null comes back only if
     * that call returns. Otherwise builderAction fills a fresh DescriptorBuilder first, and the
     * element count is read after it has run.
     */
    fun buildTypeDescriptor(serialName: String, kind: DescriptorKind, typeParameters: Array<TypeDescriptor>, builderAction: Action1): BuiltTypeDescriptor? {
        if (!serialName.isBlank()) {
            if (kind != DescriptorKinds.classKind) {
                val builder = DescriptorBuilder(serialName)
                builderAction.invoke(builder)
                return BuiltTypeDescriptor(serialName, kind, builder.elementNames.size, typeParameters.toList(), builder)
            }
            Throwers.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            return null
        }
        Throwers.illegalArgument("Blank serial names are prohibited")
        return null
    }

    /**
     * Same checks as buildTypeDescriptor but with no builder action, so the stored element count
     * is that of a new builder.
     */
    fun buildTypeDescriptorWithoutElements(serialName: String, kind: DescriptorKind, typeParameters: Array<TypeDescriptor>): BuiltTypeDescriptor? {
        if (!serialName.isBlank()) {
            if (kind != DescriptorKinds.classKind) {
                val builder = DescriptorBuilder(serialName)
                return BuiltTypeDescriptor(serialName, kind, builder.elementNames.size, typeParameters.toList(), builder)
            }
            Throwers.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            return null
        }
        Throwers.illegalArgument("Blank serial names are prohibited")
        return null
    }

    /**
     * Same lazy pattern as getNotificationsIcon, cached in chevronRightIcon. The path traces a
     * right-pointing chevron: from (10,6) to (8.59,7.41), across to (13.17,12), down to
     * (8.59,16.59), to (10,18), up to the tip at (16,12), then closed back to (10,6).
     */
    fun getChevronRightIcon(): VectorIcon {
        val cached = chevronRightIcon
        if (cached != null) {
            return cached
        }
        val builder = ImageBuilder("Filled.ChevronRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fillRule = FillRules.defaultRule
        val fill = SolidFill(ComposeColor.black)
        val nodes = arrayListOf(
            PathMoveTo(10.0f, 6.0f),
            PathLineTo(8.59f, 7.41f),
            PathLineTo(13.17f, 12.0f),
            PathRelativeLineTo(-4.58f, 4.59f),
            PathLineTo(10.0f, 18.0f),
            PathRelativeLineTo(6.0f, -6.0f),
            PathClose.instance
        )
        ImageBuilder.addPath(builder, nodes, fill)
        return builder.build().also {
            chevronRightIcon = it
        }
    }

    /**
     * Empties a directory depth first, leaving the directory entry itself in place; a plain file
     * reports true whether or not its delete succeeds. false comes back only when some directory
     * on the way cannot be listed.
     */
    fun deleteRecursively(file: File): Boolean {
        if (file.isDirectory) {
            val files = file.listFiles() ?: return false
            var allDeleted = true
            for (child in files) {
                // The recursive call sits left of && so every child is still visited after an
                // earlier false; the other order would short-circuit and stop deleting.
                allDeleted = deleteRecursively(child) && allDeleted
            }
            return allDeleted
        }
        file.delete()
        return true
    }

    /**
     * Sends one value downstream, then aborts collection with an AbortFlowException carrying
     * owner, so the code that started the collection can recognize its own abort and stop after
     * this value.
     */
    suspend fun emitAndAbort(collector: ValueCollector, value: Any?, owner: Any) {
        collector.emit(value)
        throw AbortFlowException(owner)
    }

    /**
     * Queries every activity matching the intent and the one the system would resolve it to,
     * returning the resolved one only when an activity with the same class name is among the
     * matches, else null. All matches are appended to candidates; any Throwable is reported and
     * the result found so far is returned.
     */
    fun getDefaultBrowserResolver(intent: Intent, candidates: ArrayList<ResolveInfo>, context: Context): ResolveInfo? {
        var defaultBrowser: ResolveInfo? = null
        try {
            val packageManager = context.packageManager ?: return null
            // Both queries use the same flag value, so the resolved activity is checked against a
            // candidate set built under the same rules.
            val activities = packageManager.queryIntentActivities(intent, 0x10000)
            val resolved = packageManager.resolveActivity(intent, 0x10000)
            if (activities != null && resolved != null) {
                for (i in 0 until activities.size) {
                    val candidate = activities[i]
                    if (resolved.activityInfo.name == candidate.activityInfo.name) {
                        defaultBrowser = resolved
                        break
                    }
                }
            }
            // Candidates receive every match even when no default was found, so the caller still
            // has the full list to choose from.
            candidates.addAll(activities)
            return defaultBrowser
        } catch (e: Throwable) {
            AdServices.instance.errorReporter.recordException("OpenSystemBrowserHandler.getDefaultBrowserResolverForIntent", e)
            return defaultBrowser
        }
    }

    /**
     * Copies the intent and pins the copy to the package and class of the resolved activity, so it
     * goes to that one component; the intent passed in is not modified.
     */
    fun toExplicitIntent(intent: Intent, info: ResolveInfo): Intent {
        val explicitIntent = Intent(intent)
        val activityInfo = info.activityInfo
        explicitIntent.setClassName(activityInfo.packageName, activityInfo.name)
        return explicitIntent
    }

    /**
     * Returns whatever the supplier yields, or defaultValue when it throws an Exception, after
     * logging a warning with the exception text; Errors are not caught and propagate.
     */
    fun getRuntimeFlagsOrDefault(supplier: FlagSupplier, defaultValue: Number): Any? {
        try {
            return supplier.get()
        } catch (e: Exception) {
            TaggedLog.warn("RuntimeFlags", "Fail to get the runtime flags: " + e.toString())
            return defaultValue
        }
    }

    /**
     * A false condition goes through Throwers.illegalArgument with the given message, whatever the
     * name suggests.
     */
    fun requireState(message: String, condition: Boolean) {
        if (condition) {
            return
        }
        Throwers.illegalArgument(message)
    }

    /**
     * A false condition fails through ArgumentFailures.illegalArgument without a message.
     */
    fun requireTrue(condition: Boolean) {
        if (condition) {
            return
        }
        ArgumentFailures.illegalArgument()
    }

    /**
     * The message is formatted only when the check fails, so passing checks do no formatting work.
     */
    fun requireArgument(condition: Boolean, format: String, vararg args: Any?) {
        if (!condition) {
            throw IllegalArgumentException(String.format(format, *args))
        }
    }

    /**
     * Fails unless called on the handler's looper; the message names both threads, with "null
     * current looper" standing in when the calling thread has no looper.
     */
    fun checkCurrentLooper(handler: Handler) {
        val looper = Looper.myLooper()
        if (looper !== handler.looper) {
            val name = if (looper != null) looper.thread.name else "null current looper"
            val expectedName = handler.looper.thread.name
            val length = expectedName.toString().length
            // Capacity covers both thread names, 35 for the two fixed pieces ("Must be called on "
            // is 18 characters, " thread, but got " is 17) and 1 for the closing period.
            val capacity = name.toString().length + (length + 35) + 1
            val builder = StringBuilder(capacity)
            HelperStatics.append4(builder, "Must be called on ", expectedName, " thread, but got ", name)
            val message = builder.append(".").toString()
            throw IllegalStateException(message)
        }
    }

    /**
     * A thread without a looper has a null myLooper, which never equals the main looper, so such a
     * thread fails here.
     */
    fun checkMainThread(message: String) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return
        }
        Throwers.illegalState(message)
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty; a string of spaces
     * passes.
     */
    fun checkNotEmpty(value: String?) {
        if (!TextUtils.isEmpty(value)) {
            return
        }
        Throwers.illegalArgument("Given String is empty or null")
    }

    /**
     * Same test as checkNotEmpty, failing with the caller's message instead of the fixed one.
     */
    fun checkNotEmptyWithMessage(value: String?, message: String) {
        if (!TextUtils.isEmpty(value)) {
            return
        }
        Throwers.illegalArgument(message)
    }

    /**
     * Passes on any thread whose looper is not the main one, threads with no looper included.
     */
    fun checkNotMainThread(message: String) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return
        }
        Throwers.illegalState(message)
    }

    /**
     * Fails through Failures.nullPointer with the fixed text "null reference".
     */
    fun checkNotNull(reference: Any?) {
        if (reference != null) {
            return
        }
        Failures.nullPointer("null reference")
    }

    fun checkNotNullWithMessage(reference: Any?, message: String) {
        if (reference != null) {
            return
        }
        Failures.nullPointer(message)
    }

    /**
     * Same shape as requireState, but a false condition goes through Throwers.illegalState.
     */
    fun checkConditionOrFail(message: String, condition: Boolean) {
        if (condition) {
            return
        }
        Throwers.illegalState(message)
    }

    /**
     * Message-less state check that fails through Failures.illegalState.
     */
    fun checkTrue(condition: Boolean) {
        if (condition) {
            return
        }
        Failures.illegalState()
    }

    /**
     * A ColorDrawable becomes a single-color list of its current color, and a
     * ColorStateListDrawable gives its own list; any other drawable, or null, yields null.
     */
    fun colorStateListOf(drawable: Drawable?): ColorStateList? {
        if (drawable is ColorDrawable) {
            return ColorStateList.valueOf(drawable.color)
        }
        // The SDK check comes first, so ColorStateListDrawable, a class that exists only from API
        // 29, is tested only on devices that have it.
        if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
            return drawable.colorStateList
        }
        return null
    }
}
