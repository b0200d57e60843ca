/*
 * Static helpers for a set of composable screens, plus a few unrelated utilities. The composables
 * draw a settings list with its navigation host, a rating dialog with an animated five-star row, a
 * route preview with A/B markers and a header text; the utilities cover a hex codec, DEM helper
 * selection, saturating duration conversion, map projection math, credential bundle parsing and
 * share-menu building. Every composable follows one protocol: open a restart group with a fixed
 * key, fold per-parameter change bits into a dirty mask, then either run the body or skip to the
 * group end, and finally attach a block holding the arguments to the ended scope.
 * rememberedValue() takes no key, so remembered values are matched only by call order, and each
 * body reads and writes them in the same sequence on every pass. Several vector icons are built on
 * first use and cached in static fields, and rateDialogContent drives rateDialogHeader, headerText
 * and starRating by passing them re-packed flag bits.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.credentials.exceptions.NoCredentialException;
import androidx.credentials.internal.FrameworkClassParsingException;

import com.quatedor.radar.speedcam.History.RadarPassRecord;
import com.quatedor.radar.speedcam.History.TutorSectionHistory;
import com.quatedor.radar.speedcam.R;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Every member shown here is static, so the class works as a namespace for the functions below
 * rather than as something to instantiate.
 */
public abstract class RadarUiComposables implements Marker {
    /**
     * Icon cache for the subscription entry, filled by settingsScreen the first time it builds
     * that entry and reused on every later build, so the vector path is constructed at most once
     * while the field stays non-null.
     */
    public static LayoutStyle subscriptionsIcon;
    public static final int defaultFlags;
    /**
     * Set to 2 in the static block; unlike defaultFlags it is not final, so code reading it gets
     * whatever value the field holds at that moment.
     */
    public static byte encodingMode;
    /**
     * Created once in the static initializer from a fixed key, a false flag and a CodeBlock with
     * tag 0; being final, the same instance is shared by every reader.
     */
    public static final ComposableLambda cacheConfig;
    /**
     * This field and the ones up to secondaryColor alias fixed ColorRole, TextRole and CornerSize
     * entries, assigned once in the static block, so reading them never allocates.
     */
    public static final ColorRole primaryColor;
    public static final TextRole labelLargeStyle;
    public static final ColorRole surfaceContainerColor;
    public static final CornerSize cornerShape;
    public static final ColorRole onSurfaceColor;
    public static final TextRole headlineSmallStyle;
    public static final ColorRole onSurfaceVariantColor;
    public static final TextRole bodyMediumStyle;
    public static final ColorRole secondaryColor;
    public static final ValueHolder defaultInsets;
    public static final SizeHolder defaultSpacing;
    /**
     * A zero-length array cannot be modified, so this one instance can be handed out wherever an
     * empty byte result is needed without copying.
     */
    public static final byte[] emptyBytes;

    static {
        defaultFlags = 0;
        encodingMode = 2;
        // The CodeBlock must exist before cacheConfig because the ComposableLambda constructor
        // receives it; the static block keeps that order.
        CodeBlock vault = new CodeBlock((byte) 0);
        cacheConfig = new ComposableLambda(127448943, false, vault);
        primaryColor = ColorRole.Primary;
        labelLargeStyle = TextRole.LabelLarge;
        surfaceContainerColor = ColorRole.SurfaceContainerHigh;
        cornerShape = CornerSize.CornerExtraLarge;
        onSurfaceColor = ColorRole.OnSurface;
        headlineSmallStyle = TextRole.HeadlineSmall;
        onSurfaceVariantColor = ColorRole.OnSurfaceVariant;
        bodyMediumStyle = TextRole.BodyMedium;
        secondaryColor = ColorRole.Secondary;
        defaultInsets = new ValueHolder((byte) 14);
        defaultSpacing = new SizeHolder((byte) 11);
        emptyBytes = new byte[0];
    }

    /**
     * Registers a snapshot read observation for a modifier node: the node's own observer is
     * created on first use and cached on the node, then the owner's shared snapshot host is asked
     * to observe it under the common SnapshotObserver key with the given finalizer.
     */
    public static final void observeReads(ModifierNode modifierNode, Finalizer finalizer) {
        SnapshotObserver snapshotObserver = modifierNode.observer;
        // Lazy creation means a node gets exactly one observer for its lifetime while the field
        // stays set, and repeated calls reuse it instead of registering a fresh object each time.
        if (snapshotObserver == null) {
            snapshotObserver = new SnapshotObserver((NodeWrapper) modifierNode);
            modifierNode.observer = snapshotObserver;
        }
        // The owner found for the node is cast to ConnectionOwner; a node whose owner is not of
        // that type fails here with a ClassCastException before anything is observed.
        SnapshotHost snapshotObserver2 = ((ConnectionOwner) ComposeUtils.findOwner(modifierNode)).getSnapshotObserver();
        ObserverKey observerKey = SnapshotObserver.key;
        snapshotObserver2.delegate.observe(snapshotObserver, observerKey, finalizer);
    }

    /**
     * Returns an OffsetEasing built from the finalizer plus the current density and layout
     * direction, cached in the composition and rebuilt only when one of its inputs changes or
     * nothing has been stored yet.
     */
    public static final OffsetEasing rememberOffsetEasing(Finalizer finalizer, Composer composer, int flags) {
        DensityValue density = (DensityValue) composer.consume(DensityLocals.current);
        LayoutDirection layoutDirection = (LayoutDirection) composer.consume(ConfigKeys.layoutDirectionKey);
        // Each parameter has a 3-bit slot in flags. For the finalizer slot (mask 0x380): slot bits
        // 0 give 0^0x180 = 384 > 256, so the composer is asked; slot 0x100 gives 128, not above
        // 256, but equals the changed marker, so the value is rebuilt; slot 0x80 gives 256 and
        // fails both tests, so it counts as unchanged. The non-short-circuit | makes every
        // changed() call run each time, even after an earlier one has returned true.
        boolean z = ((flags & 0x380 ^ 0x180) > 256 && composer.changed(finalizer) || (flags & 0x180) == 256)
                | ((flags & 0xe ^ 6) > 4 && composer.changed(false) || (flags & 6) == 4)
                | composer.changed(layoutDirection.ordinal()) | composer.changed(density)
                | ((flags & 0x70 ^ 0x30) > 32 && composer.changed(true) || (flags & 0x30) == 32);
        Object rememberedValue = composer.rememberedValue();
        // EMPTY marks a slot that has never been written, so the first composition always builds
        // the easing even when no input reports a change.
        if (z || rememberedValue == EmptyHolder.EMPTY) {
            rememberedValue = new OffsetEasing(finalizer, layoutDirection, density);
            composer.updateRememberedValue(rememberedValue);
        }
        return (OffsetEasing) rememberedValue;
    }

    /**
     * Runs a suspend function to completion on the calling thread, through
     * AnalyticsUtils.runInContext with the empty context and the function wrapped in a SuspendTask
     * with tag 9.
     */
    public static final Object runBlocking(SuspendFunction2 suspendFunction) {
        // Thread.interrupted() clears the current thread's interrupt status and its result is
        // discarded, so a pending interrupt is dropped before the blocking run starts.
        Thread.interrupted();
        SuspendTask suspendTask = new SuspendTask(suspendFunction, null, (byte) 9);
        return AnalyticsUtils.runInContext(EmptyContext.INSTANCE, suspendTask);
    }

    /**
     * Wraps the five inputs in one AnimatedModifierSpec and chains it onto the shared base
     * modifier, so the result is a single element appended after whatever ModifierHolder.instance
     * already holds.
     */
    public static final CoroutineContextLike interactiveModifier(boolean z, MotionState motionState, boolean z2, InputFlags inputFlags, Function function) {
        AnimatedModifierSpec animatedModifierSpec = new AnimatedModifierSpec(z, motionState, z2, inputFlags, function);
        return ModifierHolder.instance.then(animatedModifierSpec);
    }

    /**
     * Records a trace entry only on API level 29 and above; on older devices the call does nothing
     * and returns.
     */
    public static final void traceIfSupported(long j, String str) {
        if (Build.VERSION.SDK_INT >= 29) {
            TraceHelper.record(j, str);
        }
    }

    /**
     * Builds the tile node for a clickable tile, passing the indication through when one is given
     * and null otherwise; the second constructor argument is null on both paths.
     */
    public static final CoroutineContextLike indicationModifier(TileSpec tileSpec, IndicationSpec indication, boolean z, InputFlags inputFlags, Finalizer finalizer) {
        if (indication != null) {
            return new TileNode(tileSpec, null, indication, z, inputFlags, finalizer);
        }
        if (indication == null) {
            return new TileNode(tileSpec, null, null, z, inputFlags, finalizer);
        }
        TileNodeAlt tileNodeAlt = new TileNodeAlt(indication, tileSpec, z, inputFlags, finalizer);
        return Layout3.composed(Theme2.INSTANCE, tileNodeAlt);
    }

    /**
     * Folds a value into the half-open interval [min, max). Values already inside are returned
     * untouched, which also covers NaN because both comparisons fail for it.
     */
    public static final double wrapToRange(double value, double min, double max) {
        if (value < min || value >= max) {
            double range = max - min;
            // Java's % keeps the sign of the dividend, hence the second modulo. With min 0 and max
            // 360: 370 gives 10 % 360 = 10, and -10 gives (-10 + 360) % 360 = 350. A range of zero
            // (min equal to max) produces NaN for any value outside it.
            return ((value - min) % range + range) % range + min;
        }
        return value;
    }

    /**
     * Maps ordinal 0, 1 and 2 to the values 1, 2 and 3 by scanning them and comparing value - 1
     * with the ordinal; for example ordinal 2 returns 3. Any other ordinal, negative or too large,
     * falls back to 1.
     */
    public static int fromOrdinal(int ordinal) {
        int[] values = {1, 2, 3};
        for (int index = 0; index < 3; index++) {
            int value = values[index];
            int valueOrdinal = value - 1;
            if (value == 0) {
                throw null;
            }
            if (valueOrdinal == ordinal) {
                return value;
            }
        }
        return 1;
    }

    /**
     * Encodes bytes as lowercase hex with two characters per byte, high nibble first, sized up
     * front to twice the input length; an empty array gives an empty string. For example {0x0a,
     * 0xff} becomes "0aff".
     */
    public static String toHex(byte[] bytes) {
        int length = bytes.length;
        StringBuilder sb = new StringBuilder(length + length);
        for (int index = 0; index < length; index++) {
            byte b = bytes[index];
            // Masking with 255 stops the sign extension of negative bytes: byte -1 becomes 255,
            // and 255 >> 4 = 15 picks 'f'; without the mask the shift would give a negative index.
            sb.append("0123456789abcdef".charAt((b & 255) >> 4));
            sb.append("0123456789abcdef".charAt(b & 15));
        }
        return sb.toString();
    }

    /**
     * Picks the DEM helper from the concrete type of the parameters' DEM settings, checked in the
     * order GCM, CTR-HMAC, SIV. The CTR-HMAC and SIV cases reach two different
     * PremiumDialogBuilder constructors chosen by overload.
     */
    public static DemHelper createDemHelper(EncryptionParameters parameters) throws GeneralSecurityException {
        DemParameters demParameters = parameters.demParameters;
        if (demParameters instanceof GcmDemParameters) {
            return new GcmDemHelper((GcmDemParameters) demParameters);
        }
        if (demParameters instanceof CtrHmacDemParameters) {
            return new PremiumDialogBuilder((CtrHmacDemParameters) demParameters);
        }
        if (demParameters instanceof SivDemParameters) {
            return new PremiumDialogBuilder((SivDemParameters) demParameters);
        }
        // Any other type, including a null demParameters that matches no instanceof test, ends
        // here with its string form in the message, for example "Unsupported DEM parameters:
        // null".
        throw new GeneralSecurityException("Unsupported DEM parameters: ".concat(String.valueOf(demParameters)));
    }

    /**
     * Decodes a hex string into bytes, two characters per byte, so "0aff" yields {10, -1}.
     * Character.digit with radix 16 also accepts uppercase letters.
     */
    public static byte[] fromHex(String str) {
        // An odd length has no valid pairing, so it is rejected before any allocation; null is
        // returned only if the throwing helper returns normally.
        if ((str.length() & 1) != 0) {
            TypeSwitchAdapter.throwIllegalArgument("Expected a string of even length");
            return null;
        }
        int length = str.length() >> 1;
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            int charIndex = index + index;
            int high = Character.digit(str.charAt(charIndex), 16);
            int low = Character.digit(str.charAt(charIndex + 1), 16);
            // Character.digit returns -1 for anything that is not a hex digit, so a single bad
            // character in either half of a pair rejects the whole input.
            if (high == -1 || low == -1) {
                TypeSwitchAdapter.throwIllegalArgument("input is not hexadecimal");
                return null;
            }
            // high * 16 + low ranges from 0 to 255 and the cast wraps values above 127: "ff" gives
            // 255, stored as -1.
            bytes[index] = (byte) ((high * 16) + low);
        }
        return bytes;
    }

    /**
     * Draws one line of header text whose size comes from a mutable state seeded with the style's
     * base text size. The parameter j receives a color from rateDialogHeader and is forwarded to
     * text as its third argument. Weight, family, slant and letter spacing are taken from the same
     * base style.
     */
    public static final void headerText(String str, TextStyle textStyle, long j, CoroutineContextLike modifier, Composer composer, int flags) {
        int dirty;
        composer.startRestartGroup(1480859331);
        // When the caller leaves a slot at 0 the composer is asked and the answer is stored as 4
        // (changed) or 2 (same); a caller that already filled the slot is trusted. The slots for
        // the constants 3 and 2 are also compared through the composer so the slot sequence stays
        // the same on every pass.
        if ((flags & 6) == 0) {
            dirty = (composer.changed(str) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 48) == 0) {
            dirty |= composer.changed(textStyle) ? 32 : 16;
        }
        if ((flags & 384) == 0) {
            dirty |= composer.changed(j) ? 256 : 128;
        }
        if ((flags & 3072) == 0) {
            dirty |= composer.changed(3) ? 2048 : 1024;
        }
        if ((flags & 24576) == 0) {
            dirty |= composer.changed(2) ? 16384 : 8192;
        }
        if ((flags & 196608) == 0) {
            dirty |= composer.changed(modifier) ? 131072 : 65536;
        }
        // 74899 masks bit 0 plus the low bit of all six slots and 74898 is those six "same" bits
        // alone (2 + 16 + 128 + 1024 + 8192 + 65536). The body therefore runs unless every slot
        // reports "same" and bit 0 is clear; a changed textStyle stores 32, leaves bit 4 clear and
        // forces a run.
        if (composer.shouldExecute(dirty & 1, (74899 & dirty) != 74898)) {
            BaseDelegate baseDelegate = textStyle.base;
            boolean changed = composer.changed(baseDelegate.textSize);
            Object rememberedValue = composer.rememberedValue();
            EmptyValue emptyValue = EmptyHolder.EMPTY;
            // The size state is recreated only when the base text size changes, so a value written
            // into it later survives recompositions until the style's size itself moves.
            if (changed || rememberedValue == emptyValue) {
                long textSize = baseDelegate.textSize;
                rememberedValue = Objects2.mutableStateOf(new LongWrapper(textSize));
                composer.updateRememberedValue(rememberedValue);
            }
            State state = (State) rememberedValue;
            long j2 = ((LongWrapper) state.getValue()).value;
            FontWeight fontWeight = baseDelegate.weight;
            FontFamilyRef fontFamily = baseDelegate.family;
            FontSlant fontSlant = baseDelegate.slant;
            long j3 = baseDelegate.letterSpacing;
            KeyboardOptions keyboardOptions = new KeyboardOptions(3);
            boolean changed2 = composer.changed(state);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == emptyValue) {
                // The callback wraps the same state object and is rebuilt whenever the state
                // instance changes, so text always receives a callback bound to the current size
                // state.
                rememberedValue2 = new DurationLambda(state, (byte) 22);
                composer.updateRememberedValue(rememberedValue2);
            }
            // The two flag words re-map this function's slots onto text's parameter positions: the
            // string slot stays in place, the modifier slot is shifted right by 12 into slot 1,
            // the j slot stays in slot 2, and the slots for the constants 3 and 2 move into the
            // second word.
            TextComponents.text(str, modifier, j, j2, fontSlant, fontWeight, fontFamily, j3, keyboardOptions, 0L, 2, false, 2, 0, (Function) rememberedValue2, null, composer,
                    (dirty & 14) | ((dirty >> 12) & 112) | (dirty & 896), ((dirty >> 9) & 14) | 384 | (dirty & 57344), 174600);
        } else {
            composer.skipToGroupEnd();
        }
        // The ended scope is null when nothing in this group read state, so a restart block is
        // attached only when the composer can actually restart it; the block holds the original
        // flags, not the computed dirty mask.
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new LabelTextBlock(str, textStyle, j, modifier, flags);
        }
    }

    public static final BorderStroke borderStroke(float f, long j) {
        return new BorderStroke(f, new SolidColor(j));
    }

    /**
     * Draws a small square badge of size 30 with a fixed color and a remembered content lambda
     * built from the label text; passRecordMap uses it for the A and B markers.
     */
    public static final void markerLabel(String str, CoroutineContextLike modifier, Composer composer, int flags) {
        composer.startRestartGroup(50190626);
        // Only the modifier is compared here; the text slot comes straight from the caller's
        // flags. passRecordMap passes 6, so with an unchanged modifier dirty is 16 | 6 = 22, and
        // 22 & 0x13 = 18, so the body is skipped.
        int dirty = (composer.changed(modifier) ? 32 : 16) | flags;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // The content lambda is remembered under a fixed key, so the same lambda instance is
            // reused across passes and carries the current string.
            SurfaceComponents.surface(Spacing.size(modifier, 30.0F), Shapes.rectShape, ColorValues.colorOf(4279064693L), 0L, 0.0F, 3.0F, null,
                    ComposableLambdas.rememberLambda(123997181, new LabelText(str, (byte) 1), composer), composer, 12779904, 88);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new MarkerLabelBlock(str, modifier, flags, (byte) 0);
        }
    }

    /**
     * Shows the route preview for one pass record: a 200-tall full-width box with a tinted
     * background and a canvas drawing, topped either by A/B labels when the record has a usable
     * polyline or by a centered 36-size placeholder surface when it does not.
     */
    public static final void passRecordMap(RadarPassRecord radarPassRecord, Composer composer, int flags) {
        radarPassRecord.getClass();
        composer.startRestartGroup(1436115346);
        int dirty;
        // Bit 8 of the caller flags selects an instance comparison instead of an equality
        // comparison for the record; either way the result fills slot 0 with 4 or 2.
        if ((flags & 6) == 0) {
            dirty = (((flags & 8) == 0 ? composer.changed(radarPassRecord) : composer.changedInstance(radarPassRecord)) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        // Mask 3 keeps bit 0 and the record's "same" bit, so the body is skipped only when the
        // record is reported unchanged and no forced run is requested.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            boolean changed = composer.changed(radarPassRecord.getTutorSection());
            Object rememberedValue = composer.rememberedValue();
            EmptyValue emptyValue = EmptyHolder.EMPTY;
            // Polyline validity is cached per tutor section and recomputed only when
            // getTutorSection() returns a value that compares as changed, not when other parts of
            // the record move.
            if (changed || rememberedValue == emptyValue) {
                boolean hasValidPolyline;
                computed: {
                    invalid: {
                        if (EffectHelpers.hasPolyline(radarPassRecord)) {
                            List points = null;
                            Object result;
                            // Any Throwable raised while reading the section or converting its
                            // polyline is captured as a FailureResult, so one malformed record
                            // cannot break composition; such a failure simply counts as "no valid
                            // polyline".
                            try {
                                TutorSectionHistory tutorSection = radarPassRecord.getTutorSection();
                                if (tutorSection != null) {
                                    RadarCircle databasePolylineOrNull = tutorSection.toDatabasePolylineOrNull();
                                    if (databasePolylineOrNull != null) {
                                        result = ItemSet.toPoints(databasePolylineOrNull);
                                    } else {
                                        result = null;
                                    }
                                } else {
                                    result = null;
                                }
                            } catch (Throwable th) {
                                result = new FailureResult(th);
                            }
                            // A failure, a null section and a null polyline all collapse to a null
                            // list here, and a null list leaves hasValidPolyline false.
                            List list = (List) (result instanceof FailureResult ? null : result);
                            if (list != null) {
                                // A path needs at least two points, so a one-point list leaves
                                // points null and the result false.
                                if (list.size() >= 2) {
                                    points = list;
                                }
                                if (points != null) {
                                    if (!points.isEmpty()) {
                                        // Every point must pass; the first bad one jumps out of
                                        // the invalid block straight to the false assignment
                                        // without checking the rest.
                                        for (GeoPoint geoPoint2 : (List<GeoPoint>) points) {
                                            double latitude = geoPoint2.latitude;
                                            double longitude = geoPoint2.longitude;
                                            // Math.abs(x) <= Double.MAX_VALUE is false for NaN and
                                            // both infinities, so non-finite coordinates are
                                            // rejected before the range checks: latitude must lie
                                            // in [-90, 90] and longitude in [-180, 180], both ends
                                            // inclusive.
                                            if (Math.abs(latitude) <= Double.MAX_VALUE) {
                                                double pointLatitude = geoPoint2.latitude;
                                                if (-90.0 <= pointLatitude && pointLatitude <= 90.0 && Math.abs(longitude) <= Double.MAX_VALUE
                                                        && -180.0 <= longitude && longitude <= 180.0) {
                                                    continue;
                                                }
                                            }
                                            break invalid;
                                        }
                                    }
                                    hasValidPolyline = true;
                                    break computed;
                                }
                            }
                        }
                    }
                    hasValidPolyline = false;
                }
                // The boolean is boxed and stored as the remembered value, then unboxed again
                // below; the cast fails only if a different value occupies this slot.
                rememberedValue = hasValidPolyline;
                composer.updateRememberedValue(rememberedValue);
            }
            boolean booleanValue = (Boolean) rememberedValue;
            LocalKey colorKey = ColorUtilKeys.colorKey;
            // The two outline colors at alpha 0.72 and 0.38 and the fixed marker color feed the
            // painter below.
            long withAlpha = ColorUtil.withAlpha(0.72F, ((ColorScheme) composer.consume(colorKey)).outlineVariant);
            long withAlpha2 = ColorUtil.withAlpha(0.38F, ((ColorScheme) composer.consume(colorKey)).outlineVariant);
            long colorOf = ColorValues.colorOf(4279064693L);
            Theme2 theme2 = Theme2.INSTANCE;
            CoroutineContextLike border = Backgrounds.background(Spacing.height(Spacing.fillWidth(theme2, 1.0F), 200.0F),
                    ColorUtil.withAlpha(0.48F, ((ColorScheme) composer.consume(colorKey)).surfaceVariant), DefaultDefaults.defaultShape);
            IntrinsicMeasurePolicy boxMeasurePolicy = ComposableHelpers.boxMeasurePolicy(Alignments.topStart, false);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            ComponentScope currentCompositionLocalScope = composer.currentCompositionLocalScope();
            CoroutineContextLike materialized = Layout3.materializeModifier(composer, border);
            Logger5.scope.getClass();
            // Reusable layout node setup: a new node is created while the composer is inserting
            // and the existing one is reused otherwise, then measure policy, locals scope, key
            // hash and modifier are written in that order before children are emitted.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.measurePolicyKey, composer, boxMeasurePolicy);
            ComposerUpdater.set(ComposeNodeFields.densityKey, composer, currentCompositionLocalScope);
            Integer hashValue = compositeKeyHash;
            ComposerUpdater.set(ComposeNodeFields.compositeKeyHashKey, composer, hashValue);
            ComposerUpdater.applyCompositeKey(composer);
            ComposerUpdater.set(ComposeNodeFields.modifierKey, composer, materialized);
            Alignments alignments = Alignments.INSTANCE;
            FillModifier fillSize = Spacing.fillSize;
            // The painter is rebuilt when either outline color or the validity flag changes;
            // showMarkers is taken from the same boolean on both paths, so the marker branch below
            // always matches what the painter was given.
            boolean changed2 = composer.changed(withAlpha2) | composer.changed(withAlpha) | composer.changed(booleanValue);
            Object rememberedValue2 = composer.rememberedValue();
            boolean showMarkers;
            if (!changed2 && rememberedValue2 != emptyValue) {
                showMarkers = booleanValue;
            } else {
                rememberedValue2 = new ColorPathPainter(withAlpha2, withAlpha, showMarkers = booleanValue, colorOf);
                composer.updateRememberedValue(rememberedValue2);
            }
            Layout3.drawCanvas(fillSize, (Function) rememberedValue2, composer, 6);
            // The two branches use different replace-group keys, so switching between markers and
            // placeholder replaces the child group instead of trying to update one in place.
            if (showMarkers) {
                composer.startReplaceGroup(1752143847);
                // Both labels pass flags 6, which marks their text slot as static so markerLabel
                // never compares the strings.
                markerLabel("A", Objects2.offset(alignments.align(theme2, Alignments.markerStart), 38.0F, 42.0F), composer, 6);
                markerLabel("B", Objects2.offset(alignments.align(theme2, Alignments.markerEnd), -38.0F, -48.0F), composer, 6);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1752581722);
                SurfaceComponents.surface(Spacing.size(alignments.align(theme2, Alignments.center), 36.0F), Shapes.rectShape,
                        ((ColorScheme) composer.consume(colorKey)).primary, 0L, 0.0F, 3.0F, null, PassMarkerContent.placeholder, composer,
                        12779520, 88);
                composer.endGroup(false);
            }
            // Closes the box node opened above; the endGroup(false) calls before it close only the
            // replace groups.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new PassRecordBlock(radarPassRecord, flags, (byte) 3);
        }
    }

    /**
     * Draws five tappable stars for a rating. Stars up to the rating are filled, the rest
     * outlined, and each star animates its tint and scale. Two effects run beside the row: one
     * keyed on the rating, one keyed on trigger, and they share a boolean state created on first
     * composition. A tap calls onRatingChange with that star's number.
     */
    public static final void starRating(float rating, Function onRatingChange, CoroutineContextLike modifier, int trigger, Composer composer, int flags) {
        ComposeKey modifierKey = ComposeNodeFields.modifierKey;
        ComposeKey compositeKeyHashKey = ComposeNodeFields.compositeKeyHashKey;
        ComposeKey densityKey = ComposeNodeFields.densityKey;
        ComposeKey measurePolicyKey = ComposeNodeFields.measurePolicyKey;
        composer.startRestartGroup(-273289755);
        // All four slots are always compared through the composer here, ignoring any slot bits the
        // caller set; 0x493 masks bit 0 plus the low bit of each slot, and 1170 = 2 + 16 + 128 +
        // 1024 means all four unchanged.
        int dirty = flags | (composer.changed(rating) ? 4 : 2) | (composer.changedInstance(onRatingChange) ? 32 : 16)
                | (composer.changed(modifier) ? 256 : 128) | (composer.changed(trigger) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            boolean animationsEnabled = AnimationSettings.isEnabled();
            Object rememberedValue = composer.rememberedValue();
            EmptyValue emptyValue = EmptyHolder.EMPTY;
            // The star color is remembered with no key, so it is computed once per composition
            // slot and never refreshed.
            if (rememberedValue == emptyValue) {
                long color = ColorValues.colorOf(4294951175L);
                rememberedValue = new ColorUtil(color);
                composer.updateRememberedValue(rememberedValue);
            }
            long starColor = ((ColorUtil) rememberedValue).value;
            Object rememberedValue2 = composer.rememberedValue();
            // This boolean state is created once and shared by RatingChange, StarRow and every
            // star's StarStateUpdate, so all of them see one value.
            if (rememberedValue2 == emptyValue) {
                rememberedValue2 = Objects2.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedValue2);
            }
            State state = (State) rememberedValue2;
            Float ratingKey = rating;
            int ratingBits = dirty & 0xe;
            int ratingChanged = ratingBits == 4 ? 1 : 0;
            Object rememberedValue3 = composer.rememberedValue();
            // ratingBits == 4 means the rating slot reported a change, so a new rating rebuilds
            // the RatingChange block that the effect keyed on the same rating then runs.
            if (ratingChanged != 0 || rememberedValue3 == emptyValue) {
                rememberedValue3 = new RatingChange(rating, state, null);
                composer.updateRememberedValue(rememberedValue3);
            }
            EffectHelpers.effect((SuspendFunction2) rememberedValue3, composer, ratingKey);
            Object rememberedValue4 = composer.rememberedValue();
            // Five animatables all starting at scale 1.0, created once; star n later reads index n
            // - 1 through its DispatchFunction.
            if (rememberedValue4 == emptyValue) {
                ArrayList newScales = new ArrayList<>(5);
                rememberedValue4 = newScales;
                for (int index = 0; index < 5; index++) {
                    newScales.add(ComposableLambdas.createAnimatable(1.0F));
                }
                composer.updateRememberedValue(rememberedValue4);
            }
            List list = (List) rememberedValue4;
            Integer triggerKey = trigger;
            // The trigger effect block is rebuilt on a changed trigger slot (0x1c00 == 2048), a
            // changed rating, or a different scales list instance, but the effect itself is keyed
            // on trigger alone.
            boolean rowChanged = (dirty & 0x1c00) == 2048 | ratingBits == 4 | composer.changedInstance(list);
            Object rememberedValue5 = composer.rememberedValue();
            Object starRow;
            List scales;
            if (!rowChanged && rememberedValue5 != emptyValue) {
                scales = list;
                starRow = rememberedValue5;
            } else {
                starRow = new StarRow(trigger, rating, scales = list, state, null);
                composer.updateRememberedValue(starRow);
            }
            EffectHelpers.effect((SuspendFunction2) starRow, composer, triggerKey);
            // A row with 4 units of spacing and vertically centered children; the 54 passed on is
            // a flags word for rowPolicy.
            RowMeasurePolicy rowPolicy = RowLayouts.rowPolicy(new Spacing2(4.0F, new TypeSwitchAdapter((byte) 5)), Alignments.centerVertically, composer, 54);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            ComponentScope currentCompositionLocalScope = composer.currentCompositionLocalScope();
            CoroutineContextLike materialized = Layout3.materializeModifier(composer, modifier);
            Logger5.scope.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory constructor = ComposeRuntime.constructor;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(measurePolicyKey, composer, rowPolicy);
            ComposerUpdater.set(densityKey, composer, currentCompositionLocalScope);
            Recomposer.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHashKey, composer);
            ComposerUpdater.set(modifierKey, composer, materialized);
            composer.startReplaceGroup(-251898316);
            int star = 1;
            // Loops star = 1..5. With rating 3.5, stars 1 to 3 satisfy rating >= star and are
            // filled while 4 and 5 are not; rating 0 leaves all five outlined, and any rating of 5
            // or more fills all five.
            while (star < 6) {
                boolean filled;
                if (rating >= star) {
                    filled = true;
                } else {
                    filled = false;
                }
                long tint;
                // The empty replace group for filled stars keeps the group structure balanced with
                // the unfilled branch, which reads the color scheme inside its own group.
                if (filled) {
                    composer.startReplaceGroup(781097865);
                    composer.endGroup(false);
                    tint = starColor;
                } else {
                    composer.startReplaceGroup(781152859);
                    tint = ColorUtil.withAlpha(0.55F, ((ColorScheme) composer.consume(ColorUtilKeys.colorKey)).onSurfaceVariant);
                    composer.endGroup(false);
                }
                // The tint eases toward the new target with a tween of 180 instead of jumping when
                // a star flips between filled and outlined.
                ReadableState animatedTint = ColorAnimation.animateColorAsState(tint, IntegerUtils.tweenSpec(180, 0, null, 6), "star_tint", composer, 432, 8);
                boolean starChanged = composer.changed(star);
                Object rememberedValue6 = composer.rememberedValue();
                // Motion state is fetched again whenever the star index reports a change, which
                // only happens when the loop position's stored value differs.
                if (starChanged || rememberedValue6 == emptyValue) {
                    rememberedValue6 = MotionDescriptors.rememberMotion(composer);
                }
                MotionState motionState = (MotionState) rememberedValue6;
                boolean scaleChanged = composer.changedInstance(scales) | composer.changed(star);
                Object rememberedValue7 = composer.rememberedValue();
                // The scale callback is bound to this star's index and the shared list, and
                // rebuilt when either changes.
                if (scaleChanged || rememberedValue7 == emptyValue) {
                    rememberedValue7 = new DispatchFunction(scales, star, (byte) 3);
                    composer.updateRememberedValue(rememberedValue7);
                }
                Function scaleBlock = (Function) rememberedValue7;
                Theme2 theme2 = Theme2.INSTANCE;
                CoroutineContextLike sized = Spacing.size(RadarUtils.withCallback(theme2, scaleBlock), 58.0F);
                boolean tapChanged = composer.changed(star);
                Object rememberedValue8 = composer.rememberedValue();
                if (tapChanged || rememberedValue8 == emptyValue) {
                    rememberedValue8 = new StarTapHandler(star, (byte) 6);
                    composer.updateRememberedValue(rememberedValue8);
                }
                // Modifier order matters: the scale callback wraps the 58-size box first, then the
                // tap handler, pointer input and the click with indication are layered outside it.
                CoroutineContextLike clickable = ClickableUtils.clickable(sized, false, (Function) rememberedValue8);
                boolean stateChanged = composer.changed(filled) | composer.changed(animationsEnabled) | ratingBits == 4;
                Object rememberedValue9 = composer.rememberedValue();
                boolean starFilled;
                boolean enabled;
                // The pointer-input handler is rebuilt when the fill state, the animation setting
                // or the rating changes; starFilled and enabled are taken from the current values
                // on both paths.
                if (!stateChanged && rememberedValue9 != emptyValue) {
                    enabled = animationsEnabled;
                    starFilled = filled;
                } else {
                    StarStateUpdate starStateUpdate = new StarStateUpdate(starFilled = filled, enabled = animationsEnabled, starColor, rating, state);
                    composer.updateRememberedValue(starStateUpdate);
                    rememberedValue9 = starStateUpdate;
                }
                CoroutineContextLike layered = NodeContext.pointerInput(clickable, (Function) rememberedValue9);
                IndicationSpec indication = IndicationDefaults.create(28.0F, 4, 0L, false);
                // Slot 1 (mask 0x70) equal to 32 means onRatingChange reported a change, so the
                // invoker capturing it is rebuilt; it is also rebuilt when the star index changes.
                boolean callbackChanged = (dirty & 0x70) == 32;
                boolean invokerChanged = composer.changed(star) | callbackChanged;
                Object rememberedValue10 = composer.rememberedValue();
                if (invokerChanged || rememberedValue10 == emptyValue) {
                    rememberedValue10 = new CallbackInvoker2(onRatingChange, star, (byte) 2);
                    composer.updateRememberedValue(rememberedValue10);
                }
                // The click dispatches through the invoker, which holds onRatingChange and the
                // star number.
                CoroutineContextLike starModifier = ClickModifiers.clickableWith(layered, motionState, indication, false, null, (Finalizer) rememberedValue10, 28);
                IntrinsicMeasurePolicy boxMeasurePolicy = ComposableHelpers.boxMeasurePolicy(Alignments.center, false);
                int compositeKeyHash2 = Long.hashCode(composer.compoundKeyHash);
                ComponentScope currentCompositionLocalScope2 = composer.currentCompositionLocalScope();
                CoroutineContextLike materialized2 = Layout3.materializeModifier(composer, starModifier);
                Logger5.scope.getClass();
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposerUpdater.set(measurePolicyKey, composer, boxMeasurePolicy);
                ComposerUpdater.set(densityKey, composer, currentCompositionLocalScope2);
                Recomposer.setCompositeKeyHash(compositeKeyHash2, composer, compositeKeyHashKey, composer);
                ComposerUpdater.set(modifierKey, composer, materialized2);
                LayoutStyle icon;
                // The filled icon comes from RatingIcons; the outlined one is built on first use
                // from a 24x24 path with two closed subpaths and cached in
                // RadarUtils.starBorderIcon, so later stars and later compositions reuse the same
                // vector.
                if (starFilled) {
                    icon = RatingIcons.filledStar();
                } else {
                    icon = RadarUtils.starBorderIcon;
                    if (icon == null) {
                        VectorBuilder builder = new VectorBuilder("Outlined.StarBorder", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = RadarDefaults.fillType;
                        SolidColor fill = new SolidColor(ColorUtil.black);
                        PathBuilder path = new PathBuilder();
                        path.moveTo(22.0F, 9.24F);
                        path.lineToRelative(-7.19F, -0.62F);
                        path.lineTo(12.0F, 2.0F);
                        path.lineTo(9.19F, 8.63F);
                        path.lineTo(2.0F, 9.24F);
                        path.lineToRelative(5.46F, 4.73F);
                        path.lineTo(5.82F, 21.0F);
                        path.lineTo(12.0F, 17.27F);
                        path.lineTo(18.18F, 21.0F);
                        path.lineToRelative(-1.63F, -7.03F);
                        path.lineTo(22.0F, 9.24F);
                        path.close();
                        path.moveTo(12.0F, 15.4F);
                        path.lineToRelative(-3.76F, 2.27F);
                        path.lineToRelative(1.0F, -4.28F);
                        path.lineToRelative(-3.32F, -2.88F);
                        path.lineToRelative(4.38F, -0.38F);
                        path.lineTo(12.0F, 6.1F);
                        path.lineToRelative(1.71F, 4.04F);
                        path.lineToRelative(4.38F, 0.38F);
                        path.lineToRelative(-3.32F, 2.88F);
                        path.lineToRelative(1.0F, 4.28F);
                        path.lineTo(12.0F, 15.4F);
                        path.close();
                        VectorBuilder.addPath(builder, path.nodes, fill);
                        icon = RadarUtils.starBorderIcon = builder.build();
                    }
                }
                // The icon is tinted with the animated color rather than the target tint, so
                // mid-animation frames show the blended value.
                long iconTint = ((ColorUtil) animatedTint.getValue()).value;
                Image.image(icon, null, Spacing.size(theme2, 42.0F), iconTint, composer, 432, 0);
                composer.endGroup(true);
                star++;
                animationsEnabled = enabled;
            }
            // Closes the replace group wrapping the loop, then the row node.
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new StarRatingBlock(rating, onRatingChange, modifier, trigger, flags);
        }
    }

    /**
     * Shows one settings section as a column with 10 units of spacing: the section title text in
     * the section-title style above a rounded card of radius 28 whose content lambda holds the
     * section and the click function.
     */
    public static final void settingsSection(SettingsSection settingsSection, Function function, Composer composer, int flags) {
        composer.startRestartGroup(-1724118872);
        // Both slots are always compared here; 0x13 masks bit 0 plus the "same" bits of the two
        // slots, and 18 means both unchanged.
        int dirty = flags | (composer.changed(settingsSection) ? 4 : 2) | (composer.changedInstance(function) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ColumnMeasurePolicy policy = ColumnLayouts.columnPolicy(new Spacing2(10.0F, new TypeSwitchAdapter((byte) 5)), Alignments.start, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            ComponentScope currentCompositionLocalScope = composer.currentCompositionLocalScope();
            Theme2 theme2 = Theme2.INSTANCE;
            CoroutineContextLike materialized = Layout3.materializeModifier(composer, theme2);
            Logger5.scope.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.measurePolicyKey, composer, policy);
            ComposerUpdater.set(ComposeNodeFields.densityKey, composer, currentCompositionLocalScope);
            Integer hashValue = compositeKeyHash;
            ComposerUpdater.set(ComposeNodeFields.compositeKeyHashKey, composer, hashValue);
            ComposerUpdater.applyCompositeKey(composer);
            ComposerUpdater.set(ComposeNodeFields.modifierKey, composer, materialized);
            // The title is a string resource id stored on the section, resolved through the
            // composer on each run.
            String title = GeoUtils.stringResource(settingsSection.title, composer);
            TextStyle textStyle = ((TypographyHolder) composer.consume(TypographyLocals.typography)).sectionTitle;
            LocalKey colorKey = ColorUtilKeys.colorKey;
            long color = ((ColorScheme) composer.consume(colorKey)).onSurfaceVariant;
            TextComponents.text(title, Sizing.padding(theme2, 4.0F, 0.0F, 2), color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    textStyle, composer, 48, 0, 131064);
            // The card color is the surface container at alpha 0.97, with a border of width 2; the
            // content lambda is remembered under a fixed key so its identity stays stable across
            // passes.
            AppHelpers.surface(null, Shapes.roundedShape(28.0F),
                    ValueLookup.cardColors(ColorUtil.withAlpha(0.97F, ((ColorScheme) composer.consume(colorKey)).surfaceContainer), 0L, composer, 24576, 14),
                    ValueLookup.borderOf(62, 2.0F), null,
                    ComposableLambdas.rememberLambda(1661228992, new SectionContent(settingsSection, function, (byte) 3), composer), composer,
                    196608, 17);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ListBlock(settingsSection, function, flags, (byte) 1);
        }
    }

    /**
     * Hosts the settings navigation. It keeps a remembered, savable settings state, watches its
     * back stack for the current route, reacts to targetRoute, enables back handling while away
     * from the home route, and builds the nav graph from the three option ints.
     */
    public static final void settingsNavHost(String targetRoute, int primaryOption, int secondaryOption, int initialOption, Function onRouteChange,
            Function onExit, Composer composer, int flags) {
        composer.startRestartGroup(1831274748);
        int dirty = flags | (composer.changed(targetRoute) ? 4 : 2) | (composer.changed(primaryOption) ? 32 : 16)
                | (composer.changed(secondaryOption) ? 256 : 128) | (composer.changed(initialOption) ? 2048 : 1024)
                | (composer.changedInstance(onRouteChange) ? 16384 : 8192) | (composer.changedInstance(onExit) ? 131072 : 65536);
        // Six slots are compared, mask 0x12493 against 74898, the same all-unchanged test as
        // headerText.
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            // The saveable state starts from an empty entry array; the codec and the context-bound
            // restorer form the list serializer used to save and restore it.
            NavigatorEntry[] entries = new NavigatorEntry[0];
            Context context = (Context) composer.consume(CompositionLocals.localContext);
            Object[] copyOf = Arrays.copyOf(entries, 0);
            Codec codec = new Codec((byte) 28);
            SwitchFunction2 restorer = new SwitchFunction2(context, (byte) 26);
            ListSerializer listSerializer = new ListSerializer(codec, restorer, (byte) 20);
            boolean contextChanged = composer.changedInstance(context);
            Object rememberedValue = composer.rememberedValue();
            EmptyValue emptyValue = EmptyHolder.EMPTY;
            if (contextChanged || rememberedValue == emptyValue) {
                rememberedValue = new ResultHandler(context, (byte) 6);
                composer.updateRememberedValue(rememberedValue);
            }
            // The remembered settings state is created through DetailsRegistry with the empty
            // initial entries, the serializer and a ResultHandler rebuilt whenever the context
            // instance changes.
            SettingsState rememberSettings = (SettingsState) DetailsRegistry.rememberSettings(copyOf, listSerializer, (Finalizer) rememberedValue, composer, 0);
            SettingsResult value = (SettingsResult) ComposerUpdater.collectAsState(GeoUtils.asFlow(rememberSettings.controller.backStack), null, composer, 48, 2)
                    .getValue();
            NavEntry entry;
            String route;
            // A null state, a missing entry or a null route all fall back to "settings_list_home",
            // so route is never null below.
            if (value == null || (entry = value.entry) == null || (route = (String) entry.destination.route) == null) {
                route = "settings_list_home";
            }
            // nested is true whenever the current route is anything other than the home route; it
            // enables back handling and goes into the route-change handler.
            boolean nested = !route.equals("settings_list_home");
            // A changed targetRoute slot or a new settings state rebuilds the navigation task, and
            // the effect keyed on targetRoute then runs it, so each new target triggers one
            // navigation attempt.
            boolean changed = (dirty & 0xe) == 4 | composer.changedInstance(rememberSettings);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed || rememberedValue2 == emptyValue) {
                rememberedValue2 = new SuspendTask(targetRoute, rememberSettings, null);
                composer.updateRememberedValue(rememberedValue2);
            }
            EffectHelpers.effect((SuspendFunction2) rememberedValue2, composer, targetRoute);
            boolean z4 = (0xe000 & dirty) == 16384 | composer.changed(route);
            int exitBits = 0x70000 & dirty;
            // The disposable handler is rebuilt when onRouteChange, the route, onExit, nested or
            // the settings state changes, so it always holds the current values.
            boolean z5 = z4 | exitBits == 131072 | composer.changed(nested) | composer.changedInstance(rememberSettings);
            Object rememberedValue3 = composer.rememberedValue();
            if (z5 || rememberedValue3 == emptyValue) {
                SettingsHandler settingsHandler = new SettingsHandler(onRouteChange, route, onExit, nested, rememberSettings);
                composer.updateRememberedValue(settingsHandler);
                rememberedValue3 = settingsHandler;
            }
            EffectHelpers.disposableEffect((Finalizer) rememberedValue3, composer);
            int exitChanged = exitBits == 131072 ? 1 : 0;
            Object rememberedValue4 = composer.rememberedValue();
            if (exitChanged != 0 || rememberedValue4 == emptyValue) {
                rememberedValue4 = new Navigate(onExit, (byte) 6);
                composer.updateRememberedValue(rememberedValue4);
            }
            Function exitAction = (Function) rememberedValue4;
            // The exit action is rebuilt only when the onExit slot reports a change and is passed
            // to a side effect keyed on Unit.
            EffectHelpers.sideEffect(Unit.INSTANCE, exitAction, composer);
            boolean settingsChanged = composer.changedInstance(rememberSettings);
            Object rememberedValue5 = composer.rememberedValue();
            if (settingsChanged || rememberedValue5 == emptyValue) {
                rememberedValue5 = new ToggleHandler(rememberSettings, (byte) 13);
                composer.updateRememberedValue(rememberedValue5);
            }
            // Back presses are intercepted only while nested is true; on the home route the back
            // handler is disabled.
            Sizing.backHandler(nested, (Finalizer) rememberedValue5, composer, 0, 0);
            // The four transition functions are remembered once with no key, so the nav host gets
            // the same instances on every pass.
            Object rememberedValue6 = composer.rememberedValue();
            if (rememberedValue6 == emptyValue) {
                rememberedValue6 = new EmptyAction((byte) 14);
                composer.updateRememberedValue(rememberedValue6);
            }
            Function enterTransition = (Function) rememberedValue6;
            Object rememberedValue7 = composer.rememberedValue();
            if (rememberedValue7 == emptyValue) {
                rememberedValue7 = new EmptyAction((byte) 15);
                composer.updateRememberedValue(rememberedValue7);
            }
            Function exitTransition = (Function) rememberedValue7;
            Object rememberedValue8 = composer.rememberedValue();
            if (rememberedValue8 == emptyValue) {
                rememberedValue8 = new EmptyAction((byte) 16);
                composer.updateRememberedValue(rememberedValue8);
            }
            Function popEnterTransition = (Function) rememberedValue8;
            Object rememberedValue9 = composer.rememberedValue();
            if (rememberedValue9 == emptyValue) {
                rememberedValue9 = new EmptyAction((byte) 13);
                composer.updateRememberedValue(rememberedValue9);
            }
            Function popExitTransition = (Function) rememberedValue9;
            // The graph builder depends on the three option ints and the settings state, each
            // checked through its own slot or through the composer.
            boolean z6 = (dirty & 0x70) == 32 | ((dirty & 0x1c00) == 2048 | composer.changedInstance(rememberSettings)) | (dirty & 0x380) == 256;
            Object rememberedValue10 = composer.rememberedValue();
            if (z6 || rememberedValue10 == emptyValue) {
                rememberedValue10 = new ItemActionBlock(initialOption, rememberSettings, primaryOption, secondaryOption);
                composer.updateRememberedValue(rememberedValue10);
            }
            // The settings state, the four transitions and the graph builder go to the nav host;
            // the other arguments are passed as null.
            BillingBase.navHost(rememberSettings, null, null, enterTransition, exitTransition, popEnterTransition, popExitTransition, null, null,
                    (Function) rememberedValue10, composer, 115015728);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ActionInvoker2Block(targetRoute, primaryOption, secondaryOption, initialOption, onRouteChange, onExit, flags);
        }
    }

    /**
     * Shows the settings home screen: the three section lists are built once per refresh key and
     * subscription visibility, then drawn in a scaffold together with the status-bar top inset and
     * the click callback.
     */
    public static final void settingsScreen(int refreshKey, Function onItemClick, Composer composer, int flags, int defaults) {
        onItemClick.getClass();
        composer.startRestartGroup(-1130599464);
        // Bit 0 of defaults means refreshKey was omitted; its slot is then forced to 6, the static
        // marker, so the composer is never asked about it and it is later replaced by 0.
        int defaultMask = defaults & 1;
        int dirty;
        if (defaultMask != 0) {
            dirty = flags | 6;
        } else {
            dirty = flags | (composer.changed(refreshKey) ? 4 : 2);
        }
        if ((flags & 0x30) == 0) {
            dirty |= composer.changedInstance(onItemClick) ? 32 : 16;
        }
        boolean showSubscriptions = true;
        // Mask 0x13 against 18: the body is skipped only when both slots report unchanged and no
        // forced run is requested.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            if (defaultMask != 0) {
                refreshKey = 0;
            }
            // With the slot at 6: 6 ^ 6 = 0, not above 4, and 6 is not 4, so the key never counts
            // as changed. A slot of 0 gives 6 > 4 and asks the composer; a slot of 2 gives 4 and
            // counts as unchanged.
            int keyChanged = (dirty & 0xe ^ 6) > 4 && composer.changed(refreshKey) || (dirty & 6) == 4 ? 1 : 0;
            Object rememberedValue = composer.rememberedValue();
            EmptyValue emptyValue = EmptyHolder.EMPTY;
            if (keyChanged != 0 || rememberedValue == emptyValue) {
                String mapKey;
                String mapStyleKey;
                // Subscriptions are shown only when TextCompare.matches returns true for the two
                // fixed flavor strings and both map config keys are non-null and non-empty; any
                // other case turns the flag off.
                if (!TextCompare.matches("googlemap", "mapbox", false) || (mapKey = MapConfig.mapKey) == null || mapKey.length() == 0
                        || (mapStyleKey = MapConfig.mapStyleKey) == null || mapStyleKey.length() == 0) {
                    showSubscriptions = false;
                }
                rememberedValue = showSubscriptions;
                composer.updateRememberedValue(rememberedValue);
            }
            boolean subscriptionsVisible = (Boolean) rememberedValue;
            boolean visibilityChanged = composer.changed(subscriptionsVisible);
            Object rememberedValue1 = composer.rememberedValue();
            // The whole section list is rebuilt only when subscription visibility changes or
            // nothing is stored yet, so the items and their tint objects are not recreated on
            // ordinary recompositions.
            if (visibilityChanged || rememberedValue1 == emptyValue) {
                // Each icon below follows one lazy pattern: read the static cache, build the
                // vector only if it is null, then store it back, so each path is built at most
                // once while its field stays set.
                LayoutStyle mapIcon = MapIcons.mapIcon;
                if (mapIcon == null) {
                    VectorBuilder builder = new VectorBuilder("Filled.Map", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = RadarDefaults.fillType;
                    long black = ColorUtil.black;
                    SolidColor fill = new SolidColor(black);
                    PathBuilder path = new PathBuilder();
                    path.moveTo(20.5F, 3.0F);
                    path.lineToRelative(-0.16F, 0.03F);
                    path.lineTo(15.0F, 5.1F);
                    path.lineTo(9.0F, 3.0F);
                    path.lineTo(3.36F, 4.9F);
                    path.curveToRelative(-0.21F, 0.07F, -0.36F, 0.25F, -0.36F, 0.48F);
                    path.verticalLineTo(20.5F);
                    path.curveToRelative(0.0F, 0.28F, 0.22F, 0.5F, 0.5F, 0.5F);
                    path.lineToRelative(0.16F, -0.03F);
                    path.lineTo(9.0F, 18.9F);
                    path.lineToRelative(6.0F, 2.1F);
                    path.lineToRelative(5.64F, -1.9F);
                    path.curveToRelative(0.21F, -0.07F, 0.36F, -0.25F, 0.36F, -0.48F);
                    path.verticalLineTo(3.5F);
                    path.curveToRelative(0.0F, -0.28F, -0.22F, -0.5F, -0.5F, -0.5F);
                    path.close();
                    path.moveTo(15.0F, 19.0F);
                    path.lineToRelative(-6.0F, -2.11F);
                    path.verticalLineTo(5.0F);
                    path.lineToRelative(6.0F, 2.11F);
                    path.verticalLineTo(19.0F);
                    path.close();
                    VectorBuilder.addPath(builder, path.nodes, fill);
                    mapIcon = builder.build();
                    MapIcons.mapIcon = mapIcon;
                }
                long mapColor = ColorValues.colorOf(4287323382L);
                SolidColor mapTint = new SolidColor(mapColor);
                SettingsRoute mapRoute = SettingsRoute.MAP;
                SettingsItem mapItem = new SettingsItem(mapRoute, mapIcon, R.string.nav_map, R.string.settings2_map_subtitle, mapTint);
                LayoutStyle warningIcon = WarningIcons.warningIcon();
                long warningColor = ColorValues.colorOf(4294538006L);
                SolidColor warningTint = new SolidColor(warningColor);
                SettingsRoute warningRoute = SettingsRoute.WARNING;
                SettingsItem warningItem = new SettingsItem(warningRoute, warningIcon, R.string.settings2_warning_title, R.string.settings2_warning_subtitle,
                        warningTint);
                LayoutStyle volumeIcon = VolumeIcons.volumeIcon;
                if (volumeIcon == null) {
                    VectorBuilder builder = new VectorBuilder("AutoMirrored.Filled.VolumeUp", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                    int fillType = RadarDefaults.fillType;
                    long black = ColorUtil.black;
                    SolidColor fill = new SolidColor(black);
                    PathBuilder path = new PathBuilder();
                    path.moveTo(3.0F, 9.0F);
                    path.verticalLineToRelative(6.0F);
                    path.horizontalLineToRelative(4.0F);
                    path.lineToRelative(5.0F, 5.0F);
                    path.lineTo(12.0F, 4.0F);
                    path.lineTo(7.0F, 9.0F);
                    path.lineTo(3.0F, 9.0F);
                    path.close();
                    path.moveTo(16.5F, 12.0F);
                    path.curveToRelative(0.0F, -1.77F, -1.02F, -3.29F, -2.5F, -4.03F);
                    path.verticalLineToRelative(8.05F);
                    path.curveToRelative(1.48F, -0.73F, 2.5F, -2.25F, 2.5F, -4.02F);
                    path.close();
                    path.moveTo(14.0F, 3.23F);
                    path.verticalLineToRelative(2.06F);
                    path.curveToRelative(2.89F, 0.86F, 5.0F, 3.54F, 5.0F, 6.71F);
                    path.reflectiveCurveToRelative(-2.11F, 5.85F, -5.0F, 6.71F);
                    path.verticalLineToRelative(2.06F);
                    path.curveToRelative(4.01F, -0.91F, 7.0F, -4.49F, 7.0F, -8.77F);
                    path.reflectiveCurveToRelative(-2.99F, -7.86F, -7.0F, -8.77F);
                    path.close();
                    VectorBuilder.addPath(builder, path.nodes, fill);
                    volumeIcon = builder.build();
                    VolumeIcons.volumeIcon = volumeIcon;
                }
                // First section: map, warning and sound entries, in that order.
                SettingsItem[] driveItems = new SettingsItem[3];
                driveItems[0] = mapItem;
                driveItems[1] = warningItem;
                long soundColor = ColorValues.colorOf(4282090230L);
                SolidColor soundTint = new SolidColor(soundColor);
                SettingsRoute soundRoute = SettingsRoute.SOUND;
                driveItems[2] = new SettingsItem(soundRoute, volumeIcon, R.string.settings2_sound_title, R.string.settings2_sound_subtitle, soundTint);
                // The item array is turned into a list and wrapped in the first section with its
                // header string.
                List driveList = DefaultDefaults.listOf(driveItems);
                SettingsSection driveSection = new SettingsSection(R.string.settings2_section_drive, driveList);
                LayoutStyle liveTvIcon = AppHelpers.liveTvIcon;
                if (liveTvIcon == null) {
                    VectorBuilder builder = new VectorBuilder("Filled.LiveTv", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = RadarDefaults.fillType;
                    long black = ColorUtil.black;
                    SolidColor fill = new SolidColor(black);
                    PathBuilder path = new PathBuilder();
                    path.moveTo(21.0F, 6.0F);
                    path.horizontalLineToRelative(-7.59F);
                    path.lineToRelative(3.29F, -3.29F);
                    path.lineTo(16.0F, 2.0F);
                    path.lineToRelative(-4.0F, 4.0F);
                    path.lineToRelative(-4.0F, -4.0F);
                    path.lineToRelative(-0.71F, 0.71F);
                    path.lineTo(10.59F, 6.0F);
                    path.lineTo(3.0F, 6.0F);
                    path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.89F, -2.0F, 2.0F);
                    path.verticalLineToRelative(12.0F);
                    path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                    path.horizontalLineToRelative(18.0F);
                    path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                    path.lineTo(23.0F, 8.0F);
                    path.curveToRelative(0.0F, -1.11F, -0.9F, -2.0F, -2.0F, -2.0F);
                    path.close();
                    path.moveTo(21.0F, 20.0F);
                    path.lineTo(3.0F, 20.0F);
                    path.lineTo(3.0F, 8.0F);
                    path.horizontalLineToRelative(18.0F);
                    path.verticalLineToRelative(12.0F);
                    path.close();
                    path.moveTo(9.0F, 10.0F);
                    path.verticalLineToRelative(8.0F);
                    path.lineToRelative(7.0F, -4.0F);
                    path.close();
                    VectorBuilder.addPath(builder, path.nodes, fill);
                    liveTvIcon = builder.build();
                    AppHelpers.liveTvIcon = liveTvIcon;
                }
                long widgetColor = ColorValues.colorOf(4294551589L);
                SolidColor widgetTint = new SolidColor(widgetColor);
                long widgetAccent = ColorUtil.defaultTint;
                SettingsRoute widgetRoute = SettingsRoute.WIDGET;
                SettingsItem widgetItem = new SettingsItem(widgetRoute, liveTvIcon, R.string.nav_widget, R.string.settings2_widget_subtitle, widgetTint,
                        widgetAccent);
                LayoutStyle appsIcon = EffectHelpers.appsIcon;
                if (appsIcon == null) {
                    VectorBuilder builder = new VectorBuilder("Filled.Apps", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = RadarDefaults.fillType;
                    long black = ColorUtil.black;
                    SolidColor fill = new SolidColor(black);
                    PathBuilder path = new PathBuilder();
                    path.moveTo(4.0F, 8.0F);
                    path.horizontalLineToRelative(4.0F);
                    path.lineTo(8.0F, 4.0F);
                    path.lineTo(4.0F, 4.0F);
                    path.verticalLineToRelative(4.0F);
                    path.close();
                    path.moveTo(10.0F, 20.0F);
                    path.horizontalLineToRelative(4.0F);
                    path.verticalLineToRelative(-4.0F);
                    path.horizontalLineToRelative(-4.0F);
                    path.verticalLineToRelative(4.0F);
                    path.close();
                    path.moveTo(4.0F, 20.0F);
                    path.horizontalLineToRelative(4.0F);
                    path.verticalLineToRelative(-4.0F);
                    path.lineTo(4.0F, 16.0F);
                    path.verticalLineToRelative(4.0F);
                    path.close();
                    path.moveTo(4.0F, 14.0F);
                    path.horizontalLineToRelative(4.0F);
                    path.verticalLineToRelative(-4.0F);
                    path.lineTo(4.0F, 10.0F);
                    path.verticalLineToRelative(4.0F);
                    path.close();
                    path.moveTo(10.0F, 14.0F);
                    path.horizontalLineToRelative(4.0F);
                    path.verticalLineToRelative(-4.0F);
                    path.horizontalLineToRelative(-4.0F);
                    path.verticalLineToRelative(4.0F);
                    path.close();
                    path.moveTo(16.0F, 4.0F);
                    path.verticalLineToRelative(4.0F);
                    path.horizontalLineToRelative(4.0F);
                    path.lineTo(20.0F, 4.0F);
                    path.horizontalLineToRelative(-4.0F);
                    path.close();
                    path.moveTo(10.0F, 8.0F);
                    path.horizontalLineToRelative(4.0F);
                    path.lineTo(14.0F, 4.0F);
                    path.horizontalLineToRelative(-4.0F);
                    path.verticalLineToRelative(4.0F);
                    path.close();
                    path.moveTo(16.0F, 14.0F);
                    path.horizontalLineToRelative(4.0F);
                    path.verticalLineToRelative(-4.0F);
                    path.horizontalLineToRelative(-4.0F);
                    path.verticalLineToRelative(4.0F);
                    path.close();
                    path.moveTo(16.0F, 20.0F);
                    path.horizontalLineToRelative(4.0F);
                    path.verticalLineToRelative(-4.0F);
                    path.horizontalLineToRelative(-4.0F);
                    path.verticalLineToRelative(4.0F);
                    path.close();
                    VectorBuilder.addPath(builder, path.nodes, fill);
                    appsIcon = builder.build();
                    EffectHelpers.appsIcon = appsIcon;
                }
                SettingsItem[] appItems = new SettingsItem[3];
                appItems[0] = widgetItem;
                long appColor = ColorValues.colorOf(4279286145L);
                SolidColor appTint = new SolidColor(appColor);
                SettingsRoute appRoute = SettingsRoute.APP;
                appItems[1] = new SettingsItem(appRoute, appsIcon, R.string.settings2_app_title, R.string.settings2_app_subtitle, appTint);
                LayoutStyle notificationsIcon = NavIcons.notificationsIcon();
                long notificationColor = ColorValues.colorOf(4294197086L);
                SolidColor notificationTint = new SolidColor(notificationColor);
                SettingsRoute notificationRoute = SettingsRoute.NOTIFICATION;
                appItems[2] = new SettingsItem(notificationRoute, notificationsIcon, R.string.pref_notifications_title,
                        R.string.settings2_notifications_subtitle, notificationTint);
                List appList = DefaultDefaults.listOf(appItems);
                SettingsSection appSection = new SettingsSection(R.string.settings2_section_app, appList);
                // The third section uses a growable builder because its subscription entry is
                // conditional.
                MutableItemList items = DefaultDefaults.newListBuilder();
                LayoutStyle accountIcon = ComposerUpdater.accountIcon;
                if (accountIcon == null) {
                    VectorBuilder builder = new VectorBuilder("Filled.AccountCircle", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = RadarDefaults.fillType;
                    long black = ColorUtil.black;
                    SolidColor fill = new SolidColor(black);
                    PathBuilder path = new PathBuilder();
                    path.moveTo(12.0F, 2.0F);
                    path.curveTo(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                    path.reflectiveCurveToRelative(4.48F, 10.0F, 10.0F, 10.0F);
                    path.reflectiveCurveToRelative(10.0F, -4.48F, 10.0F, -10.0F);
                    path.reflectiveCurveTo(17.52F, 2.0F, 12.0F, 2.0F);
                    path.close();
                    path.moveTo(12.0F, 6.0F);
                    path.curveToRelative(1.93F, 0.0F, 3.5F, 1.57F, 3.5F, 3.5F);
                    path.reflectiveCurveTo(13.93F, 13.0F, 12.0F, 13.0F);
                    path.reflectiveCurveToRelative(-3.5F, -1.57F, -3.5F, -3.5F);
                    path.reflectiveCurveTo(10.07F, 6.0F, 12.0F, 6.0F);
                    path.close();
                    path.moveTo(12.0F, 20.0F);
                    path.curveToRelative(-2.03F, 0.0F, -4.43F, -0.82F, -6.14F, -2.88F);
                    path.curveTo(7.55F, 15.8F, 9.68F, 15.0F, 12.0F, 15.0F);
                    path.reflectiveCurveToRelative(4.45F, 0.8F, 6.14F, 2.12F);
                    path.curveTo(16.43F, 19.18F, 14.03F, 20.0F, 12.0F, 20.0F);
                    path.close();
                    VectorBuilder.addPath(builder, path.nodes, fill);
                    accountIcon = builder.build();
                    ComposerUpdater.accountIcon = accountIcon;
                }
                long accountColor = ColorValues.colorOf(4284704497L);
                SolidColor accountTint = new SolidColor(accountColor);
                SettingsRoute accountRoute = SettingsRoute.ACCOUNT;
                items.add(new SettingsItem(accountRoute, accountIcon, R.string.pref_myaccount, R.string.settings2_account_subtitle, accountTint));
                LayoutStyle extensionIcon = ValueLookup.extensionIcon;
                if (extensionIcon == null) {
                    VectorBuilder builder = new VectorBuilder("Filled.Extension", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = RadarDefaults.fillType;
                    long black = ColorUtil.black;
                    SolidColor fill = new SolidColor(black);
                    PathBuilder path = new PathBuilder();
                    path.moveTo(20.5F, 11.0F);
                    path.horizontalLineTo(19.0F);
                    path.verticalLineTo(7.0F);
                    path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                    path.horizontalLineToRelative(-4.0F);
                    path.verticalLineTo(3.5F);
                    path.curveTo(13.0F, 2.12F, 11.88F, 1.0F, 10.5F, 1.0F);
                    path.reflectiveCurveTo(8.0F, 2.12F, 8.0F, 3.5F);
                    path.verticalLineTo(5.0F);
                    path.horizontalLineTo(4.0F);
                    path.curveToRelative(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
                    path.verticalLineToRelative(3.8F);
                    path.horizontalLineTo(3.5F);
                    path.curveToRelative(1.49F, 0.0F, 2.7F, 1.21F, 2.7F, 2.7F);
                    path.reflectiveCurveToRelative(-1.21F, 2.7F, -2.7F, 2.7F);
                    path.horizontalLineTo(2.0F);
                    path.verticalLineTo(20.0F);
                    path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                    path.horizontalLineToRelative(3.8F);
                    path.verticalLineToRelative(-1.5F);
                    path.curveToRelative(0.0F, -1.49F, 1.21F, -2.7F, 2.7F, -2.7F);
                    path.curveToRelative(1.49F, 0.0F, 2.7F, 1.21F, 2.7F, 2.7F);
                    path.verticalLineTo(22.0F);
                    path.horizontalLineTo(17.0F);
                    path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                    path.verticalLineToRelative(-4.0F);
                    path.horizontalLineToRelative(1.5F);
                    path.curveToRelative(1.38F, 0.0F, 2.5F, -1.12F, 2.5F, -2.5F);
                    path.reflectiveCurveTo(21.88F, 11.0F, 20.5F, 11.0F);
                    path.close();
                    VectorBuilder.addPath(builder, path.nodes, fill);
                    extensionIcon = builder.build();
                    ValueLookup.extensionIcon = extensionIcon;
                }
                long extrasColor = ColorValues.colorOf(4279150057L);
                SolidColor extrasTint = new SolidColor(extrasColor);
                SettingsRoute extrasRoute = SettingsRoute.EXTRAS;
                items.add(new SettingsItem(extrasRoute, extensionIcon, R.string.settings2_extras_title, R.string.settings2_extras_subtitle, extrasTint));
                // When subscriptions are hidden the third section holds three items (account,
                // extras, legal); when shown it holds four, with subscriptions placed before
                // legal.
                if (subscriptionsVisible) {
                    LayoutStyle subscriptionIcon = subscriptionsIcon;
                    if (subscriptionIcon == null) {
                        VectorBuilder builder = new VectorBuilder("Filled.Subscriptions", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = RadarDefaults.fillType;
                        long black = ColorUtil.black;
                        SolidColor fill = new SolidColor(black);
                        PathBuilder path = new PathBuilder();
                        path.moveTo(20.0F, 8.0F);
                        path.lineTo(4.0F, 8.0F);
                        path.lineTo(4.0F, 6.0F);
                        path.horizontalLineToRelative(16.0F);
                        path.verticalLineToRelative(2.0F);
                        path.close();
                        path.moveTo(18.0F, 2.0F);
                        path.lineTo(6.0F, 2.0F);
                        path.verticalLineToRelative(2.0F);
                        path.horizontalLineToRelative(12.0F);
                        path.lineTo(18.0F, 2.0F);
                        path.close();
                        path.moveTo(22.0F, 12.0F);
                        path.verticalLineToRelative(8.0F);
                        path.curveToRelative(0.0F, 1.1F, -0.9F, 2.0F, -2.0F, 2.0F);
                        path.lineTo(4.0F, 22.0F);
                        path.curveToRelative(-1.1F, 0.0F, -2.0F, -0.9F, -2.0F, -2.0F);
                        path.verticalLineToRelative(-8.0F);
                        path.curveToRelative(0.0F, -1.1F, 0.9F, -2.0F, 2.0F, -2.0F);
                        path.horizontalLineToRelative(16.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, 0.9F, 2.0F, 2.0F);
                        path.close();
                        path.moveTo(16.0F, 16.0F);
                        path.lineToRelative(-6.0F, -3.27F);
                        path.verticalLineToRelative(6.53F);
                        path.lineTo(16.0F, 16.0F);
                        path.close();
                        VectorBuilder.addPath(builder, path.nodes, fill);
                        subscriptionIcon = builder.build();
                        subscriptionsIcon = subscriptionIcon;
                    }
                    long subscriptionColor = ColorValues.colorOf(4292429551L);
                    SolidColor subscriptionTint = new SolidColor(subscriptionColor);
                    SettingsRoute subscriptionRoute = SettingsRoute.SUBSCRIPTION;
                    items.add(new SettingsItem(subscriptionRoute, subscriptionIcon, R.string.pref_subscriptions, R.string.settings2_subscription_subtitle,
                            subscriptionTint));
                }
                LayoutStyle legalIcon = LegalIcons.legalIcon();
                long legalColor = ColorValues.colorOf(4284773515L);
                SolidColor legalTint = new SolidColor(legalColor);
                SettingsRoute legalRoute = SettingsRoute.LEGAL;
                items.add(new SettingsItem(legalRoute, legalIcon, R.string.settings2_legal_title, R.string.settings2_legal_subtitle, legalTint));
                // Final order is drive, app, account, and the list built from this array becomes
                // the remembered value.
                SettingsSection[] sections = new SettingsSection[3];
                sections[0] = driveSection;
                sections[1] = appSection;
                MutableItemList builtItems = DefaultDefaults.buildList(items);
                sections[2] = new SettingsSection(R.string.settings2_section_account, builtItems);
                rememberedValue1 = DefaultDefaults.listOf(sections);
                composer.updateRememberedValue(rememberedValue1);
            }
            // The inspection-mode local is consumed and its value discarded.
            List sectionList = (List) rememberedValue1;
            ((Boolean) composer.consume(PreviewLocals.inspectionMode)).getClass();
            DensityConverter density = (DensityConverter) composer.consume(ConfigKeys.localDensity);
            composer.startReplaceGroup(120651151);
            WeakHashMap insetsCache = WindowInsetsHolder.cache;
            InsetsSource statusBars = InsetsHolder.current(composer).statusBars;
            // The status-bar top inset is converted from pixels through the current density, and 0
            // is used when hasFlags(32, 32) returns false.
            float topInset = density.toDp(ComposeUtils.hasFlags(32, 32) ? statusBars.currentInsets().top : 0);
            composer.endGroup(false);
            long background = ((ColorScheme) composer.consume(ColorUtilKeys.colorKey)).background;
            InsetsSide navigationBars = InsetsHolder.current(composer).navigationBars;
            int insetsFlags = ComposeUtils.insetsFlags;
            // The scaffold gets the background color and navigation-bar insets, and its content
            // lambda receives the inset, the sections and the click callback; the lambda is
            // remembered under a fixed key.
            ComposableLambdas.scaffold(null, null, null, null, null, 0, background, 0L, new InsetsPadding(navigationBars, 15),
                    ComposableLambdas.rememberLambda(1370125735, new SettingsListContent(topInset, sectionList, onItemClick), composer), composer,
                    805306368, 191);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new SettingsScreenBlock(refreshKey, flags, defaults, onItemClick);
        }
    }

    /**
     * Shows one clickable settings row: a 44-size icon tile, a weighted column with title and
     * subtitle resources, and a trailing chevron, with the whole full-width row wired to onClick.
     */
    public static final void settingsItemRow(SettingsItem item, Finalizer onClick, Composer composer, int flags) {
        composer.startRestartGroup(-1989762256);
        int dirty = flags | (composer.changed(item) ? 4 : 2) | (composer.changedInstance(onClick) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Theme2 theme2 = Theme2.INSTANCE;
            // The clickable is applied before the 18 by 16 padding, so the touch area covers the
            // padding too.
            CoroutineContextLike rowModifier = Sizing.paddingSymmetric(ClickModifiers.clickable(Spacing.fillWidth(theme2, 1.0F), false, null, null, onClick, 15),
                    18.0F, 16.0F);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            RowMeasurePolicy rowPolicy = RowLayouts.rowPolicy(AppHelpers.startArrangement, centerVertically, composer, 48);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            ComponentScope currentCompositionLocalScope = composer.currentCompositionLocalScope();
            CoroutineContextLike materialized = Layout3.materializeModifier(composer, rowModifier);
            Logger5.scope.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory constructor = ComposeRuntime.constructor;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeKey measurePolicyKey = ComposeNodeFields.measurePolicyKey;
            ComposerUpdater.set(measurePolicyKey, composer, rowPolicy);
            ComposeKey densityKey = ComposeNodeFields.densityKey;
            ComposerUpdater.set(densityKey, composer, currentCompositionLocalScope);
            Integer hashValue = compositeKeyHash;
            ComposeKey compositeKeyHashKey = ComposeNodeFields.compositeKeyHashKey;
            ComposerUpdater.set(compositeKeyHashKey, composer, hashValue);
            ComposerUpdater.applyCompositeKey(composer);
            ComposeKey modifierKey = ComposeNodeFields.modifierKey;
            ComposerUpdater.set(modifierKey, composer, materialized);
            ShapeSpec shape = Shapes.rectShape;
            long iconBackground = ColorUtil.iconBackground;
            // The tile's content lambda is built from the item and remembered under a fixed key.
            SurfaceComponents.surface(Spacing.size(theme2, 44.0F), shape, iconBackground, 0L, 0.0F, 0.0F, null,
                    ComposableLambdas.rememberLambda(2049376529, new ItemIcon(item, (byte) 1), composer), composer, 12583302, 120);
            ValueLookup.spacer(composer, Spacing.width(theme2, 16.0F));
            // Weight 1 with fill lets the text column take all width left after the icon, spacers
            // and chevron, so long text pushes nothing off-row.
            WeightModifier weight = new WeightModifier(1.0F, true);
            ColumnMeasurePolicy columnPolicy = ColumnLayouts.columnPolicy(AppHelpers.topArrangement, Alignments.start, composer, 0);
            int compositeKeyHash2 = Long.hashCode(composer.compoundKeyHash);
            ComponentScope currentCompositionLocalScope2 = composer.currentCompositionLocalScope();
            CoroutineContextLike materialized2 = Layout3.materializeModifier(composer, weight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(measurePolicyKey, composer, columnPolicy);
            ComposerUpdater.set(densityKey, composer, currentCompositionLocalScope2);
            Recomposer.setCompositeKeyHash(compositeKeyHash2, composer, compositeKeyHashKey, composer);
            ComposerUpdater.set(modifierKey, composer, materialized2);
            String title = GeoUtils.stringResource(item.titleRes, composer);
            LocalKey typographyKey = TypographyLocals.typography;
            TextStyle titleStyle = ((TypographyHolder) composer.consume(typographyKey)).itemTitle;
            FontWeight titleWeight = FontWeight.titleWeight;
            LocalKey colorKey = ColorUtilKeys.colorKey;
            TextComponents.text(title, null, ((ColorScheme) composer.consume(colorKey)).onSurface, 0L, null, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                    null, titleStyle, composer, 1572864, 0, 131002);
            ValueLookup.spacer(composer, Spacing.height(theme2, 2.0F));
            String subtitle = GeoUtils.stringResource(item.subtitleRes, composer);
            TextStyle subtitleStyle = ((TypographyHolder) composer.consume(typographyKey)).itemSubtitle;
            TextComponents.text(subtitle, null, ((ColorScheme) composer.consume(colorKey)).onSurfaceVariant, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, subtitleStyle, composer, 0, 0, 131066);
            // The first call closes the text column node, the second one below closes the row
            // node.
            composer.endGroup(true);
            ValueLookup.spacer(composer, Spacing.width(theme2, 12.0F));
            Image.image(NavIcons.chevronIcon(), null, null, ((ColorScheme) composer.consume(colorKey)).onSurfaceVariant, composer, 48, 4);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ListBlock(item, onClick, flags, (byte) 0);
        }
    }

    /**
     * Draws the version footer from a formatted string resource with two fixed values, in the
     * footer style and the on-surface-variant color at alpha 0.72.
     */
    public static final void versionFooter(int flags, Composer composer) {
        composer.startRestartGroup(835517581);
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            // No parameter slots are compared; the body runs or skips purely from the caller's
            // flags, masked with 0x13 and compared against 18.
            String text = GeoUtils.stringResourceFormat(R.string.settings2_version_footer, new Object[]{"3.16.5", 35220}, composer);
            TextStyle footerStyle = ((TypographyHolder) composer.consume(TypographyLocals.typography)).footer;
            long color = ColorUtil.withAlpha(0.72F, ((ColorScheme) composer.consume(ColorUtilKeys.colorKey)).onSurfaceVariant);
            TextComponents.text(text, Sizing.paddingEdges(Spacing.fillWidth(Theme2.INSTANCE, 1.0F), 0.0F, 2.0F, 0.0F, 4.0F, 5), color, 0L, null, null, null,
                    0L, new KeyboardOptions(3), 0L, 0, false, 0, 0, null, footerStyle, composer, 48, 0, 130040);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new FooterBlock(flags, (byte) 23);
        }
    }

    // Packs two floats into one long: first in the high 32 bits, second in the low 32 bits.
    public static final long packFloats(float first, float second) {
        // For 1.0f and 2.0f the raw bits are 0x3f800000 and 0x40000000, so the packed result is
        // 0x3f80000040000000.
        long high = Float.floatToRawIntBits(first);
        // The mask stops sign extension: -1.0f has raw bits 0xbf800000, a negative int, and
        // without the mask its widened form would set all upper 32 bits and wipe out the first
        // value.
        long packed = Float.floatToRawIntBits(second) & 0xffffffffL | high << 32;
        int unspecified = PackedOffset.unspecified;
        return packed;
    }

    /**
     * Builds the body of the rating dialog: a header with two action buttons, a message, the star
     * row, a dismissible hint and a rate button that appears once any rating is set. Rating, hint
     * flag and tap count live in remembered state owned here.
     */
    public static final void rateDialogContent(Finalizer onFirstAction, Finalizer onSecondAction, Function onRate, Composer composer, int flags) {
        composer.startRestartGroup(1173797473);
        // 0xc00 sets the fourth slot to 6, the static marker, so that slot always passes the
        // unchanged test; 0x493 against 1170 then decides from the three callback slots.
        int dirty = flags | (composer.changedInstance(onFirstAction) ? 4 : 2) | (composer.changedInstance(onSecondAction) ? 32 : 16)
                | (composer.changedInstance(onRate) ? 256 : 128) | 0xc00;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            String title = GeoUtils.stringResource(R.string.rateme__dialog_first_title, composer);
            String message = GeoUtils.stringResource(R.string.rateme__dialog_first_message, composer);
            Object rememberedValue = composer.rememberedValue();
            EmptyValue emptyValue = EmptyHolder.EMPTY;
            // The rating, the hint flag and the tap count are each created once with no key, so
            // they survive recompositions and start at 0, false and 0.
            if (rememberedValue == emptyValue) {
                rememberedValue = new FloatState(0.0F);
                composer.updateRememberedValue(rememberedValue);
            }
            FloatState rating = (FloatState) rememberedValue;
            Object rememberedValue1 = composer.rememberedValue();
            if (rememberedValue1 == emptyValue) {
                rememberedValue1 = Objects2.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedValue1);
            }
            ReadableState hintDismissed = (State) rememberedValue1;
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == emptyValue) {
                rememberedValue2 = new IntState(0);
                composer.updateRememberedValue(rememberedValue2);
            }
            IntState taps = (IntState) rememberedValue2;
            String storeLabel = GeoUtils.stringResource(R.string.rateme__dialog_button_google_play, composer);
            // The store button label is recomputed only when the resolved string changes; the
            // replacement swaps one fixed store name for another depending on which flavor
            // comparison matches, and the label is kept as is when none does.
            boolean labelChanged = composer.changed(storeLabel);
            Object rememberedValue3 = composer.rememberedValue();
            if (labelChanged || rememberedValue3 == emptyValue) {
                if (TextCompare.matches("googleplay", "samsung", false)) {
                    storeLabel = StringReplace.replace(storeLabel, "Google Play", "Galaxy Store");
                } else if (TextCompare.matches("googleplay", "amazon", false)) {
                    storeLabel = StringReplace.replace(storeLabel, "Google Play", "Amazon");
                } else if (TextCompare.matches("googleplay", "huawei", false)) {
                    storeLabel = StringReplace.replace(storeLabel, "Google Play", "App Gallery");
                }
                composer.updateRememberedValue(storeLabel);
                rememberedValue3 = storeLabel;
            }
            String buttonLabel = (String) rememberedValue3;
            FeedbackController feedback = (FeedbackController) composer.consume(ConfigKeys.feedbackKey);
            // Ratings of 4 or more keep the store label; below 4, for example 3.0, the generic
            // button string is used instead. Both branches open a replace group with its own key,
            // so the structure stays balanced.
            if (rating.getFloat() >= 4.0F) {
                composer.startReplaceGroup(-1021971095);
                composer.endGroup(false);
            } else {
                buttonLabel = MotionDescriptors.groupedString(composer, -1021940157, R.string.rateme__dialog_button, composer, false);
            }
            Theme2 theme2 = Theme2.INSTANCE;
            CoroutineContextLike columnModifier = Sizing.paddingSymmetric(Spacing.fillWidth(theme2, 1.0F), 20.0F, 16.0F);
            ColumnMeasurePolicy columnPolicy = ColumnLayouts.columnPolicy(new Spacing2(12.0F, new TypeSwitchAdapter((byte) 5)), Alignments.start, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            ComponentScope currentCompositionLocalScope = composer.currentCompositionLocalScope();
            CoroutineContextLike materialized = Layout3.materializeModifier(composer, columnModifier);
            Logger5.scope.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.measurePolicyKey, composer, columnPolicy);
            ComposerUpdater.set(ComposeNodeFields.densityKey, composer, currentCompositionLocalScope);
            Integer hashValue = compositeKeyHash;
            ComposerUpdater.set(ComposeNodeFields.compositeKeyHashKey, composer, hashValue);
            ComposerUpdater.applyCompositeKey(composer);
            ComposerUpdater.set(ComposeNodeFields.modifierKey, composer, materialized);
            // Shifting dirty left by 3 moves the onFirstAction slot into the header's slot 1 and
            // onSecondAction into slot 2, and masking with 0x3f0 clears slot 0, so the header
            // compares the title itself.
            rateDialogHeader(title, onFirstAction, onSecondAction, composer, dirty << 3 & 0x3f0);
            TextStyle bodyStyle = ((TypographyHolder) composer.consume(TypographyLocals.typography)).body;
            long bodyColor = ((ColorScheme) composer.consume(ColorUtilKeys.colorKey)).onSurfaceVariant;
            TextComponents.text(message, Spacing.fillWidth(theme2, 1.0F), bodyColor, 0L, null, null, null, 0L, new KeyboardOptions(3), 0L, 0, false, 0, 0,
                    null, bodyStyle, composer, 48, 0, 130040);
            float currentRating = rating.getFloat();
            int tapCount = taps.getInt();
            HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
            CoroutineContextLike starsModifier = Sizing.padding(new HorizontalAlignModifier(centerHorizontally), 0.0F, 2.0F, 1);
            // The handler is rebuilt when the rating state object or the feedback controller
            // changes; it receives the rating, the hint flag and the tap counter, so all three can
            // be written from a star tap.
            boolean handlerChanged = composer.changed(rating) | composer.changedInstance(feedback);
            Object rememberedValue4 = composer.rememberedValue();
            ReadableState dismissedState;
            if (!handlerChanged && rememberedValue4 != emptyValue) {
                dismissedState = hintDismissed;
            } else {
                RatingChangeHandler ratingChangeHandler = new RatingChangeHandler(feedback, rating, dismissedState = hintDismissed, taps, (byte) 9);
                composer.updateRememberedValue(ratingChangeHandler);
                rememberedValue4 = ratingChangeHandler;
            }
            // Flags 0 leave every slot undecided, so starRating compares all four parameters
            // itself.
            starRating(currentRating, (Function) rememberedValue4, starsModifier, tapCount, composer, 0);
            // The hint stays visible until the shared dismissed flag becomes true.
            ComposerUpdater.animatedVisibility(!(Boolean) dismissedState.getValue(), null, null, null, null, RatingIcons.hintContent, composer, 1572870, 30);
            // The rate button is shown only for a rating above 0 and gets onRate, the rating state
            // and the chosen label.
            ComposerUpdater.animatedVisibility(rating.getFloat() > 0.0F, null, null, null, null,
                    ComposableLambdas.rememberLambda(1298154044, new RateButtonContent(onRate, rating, buttonLabel), composer), composer, 1572870, 30);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RateDialogBlock(onFirstAction, onSecondAction, onRate, flags, (byte) 14);
        }
    }

    /**
     * Lays out the dialog header: a 44-tall full-width box holding the centered title, over a row
     * with the first action button on the left and the second on the right.
     */
    public static final void rateDialogHeader(String title, Finalizer onFirstAction, Finalizer onSecondAction, Composer composer, int flags) {
        composer.startRestartGroup(-696529729);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= composer.changedInstance(onFirstAction) ? 32 : 16;
        }
        // The second callback slot is compared only when the caller left it at 0, like the first
        // two slots above.
        int dirty2 = (flags & 0x180) == 0 ? dirty | (composer.changedInstance(onSecondAction) ? 256 : 128) : dirty;
        // 0x93 masks bit 0 and the "same" bits of the three slots, and 146 = 2 + 16 + 128 means
        // all three unchanged.
        if (composer.shouldExecute(dirty2 & 1, (dirty2 & 0x93) != 146)) {
            Theme2 theme2 = Theme2.INSTANCE;
            CoroutineContextLike boxModifier = Spacing.height(Spacing.fillWidth(theme2, 1.0F), 44.0F);
            IntrinsicMeasurePolicy boxMeasurePolicy = ComposableHelpers.boxMeasurePolicy(Alignments.center, false);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            ComponentScope currentCompositionLocalScope = composer.currentCompositionLocalScope();
            CoroutineContextLike materialized = Layout3.materializeModifier(composer, boxModifier);
            Logger5.scope.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory constructor = ComposeRuntime.constructor;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeKey measurePolicyKey = ComposeNodeFields.measurePolicyKey;
            ComposerUpdater.set(measurePolicyKey, composer, boxMeasurePolicy);
            ComposeKey densityKey = ComposeNodeFields.densityKey;
            ComposerUpdater.set(densityKey, composer, currentCompositionLocalScope);
            Integer hashValue = compositeKeyHash;
            ComposeKey compositeKeyHashKey = ComposeNodeFields.compositeKeyHashKey;
            ComposerUpdater.set(compositeKeyHashKey, composer, hashValue);
            ComposerUpdater.applyCompositeKey(composer);
            ComposeKey modifierKey = ComposeNodeFields.modifierKey;
            ComposerUpdater.set(modifierKey, composer, materialized);
            // The headline style is copied with the header weight. The flags keep this function's
            // title slot and add 0x36000, which marks headerText's slots 4 and 5 as static so it
            // never compares the constant 2 or the padded modifier.
            headerText(title,
                    TextStyle.copyWith(((TypographyHolder) composer.consume(TypographyLocals.typography)).headline, 0L, 0L, FontWeight.headerWeight, null, 0L,
                            0L, null, 16777211),
                    ((ColorScheme) composer.consume(ColorUtilKeys.colorKey)).onSurface, Sizing.padding(Spacing.fillWidth(theme2, 1.0F), 50.0F, 0.0F, 2),
                    composer, dirty2 & 0xe | 0x36000);
            CoroutineContextLike rowModifier = Spacing.fillWidth(theme2, 1.0F);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            RowMeasurePolicy rowPolicy = RowLayouts.rowPolicy(AppHelpers.startArrangement, centerVertically, composer, 48);
            int compositeKeyHash2 = Long.hashCode(composer.compoundKeyHash);
            ComponentScope currentCompositionLocalScope2 = composer.currentCompositionLocalScope();
            CoroutineContextLike materialized2 = Layout3.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(measurePolicyKey, composer, rowPolicy);
            ComposerUpdater.set(densityKey, composer, currentCompositionLocalScope2);
            Recomposer.setCompositeKeyHash(compositeKeyHash2, composer, compositeKeyHashKey, composer);
            ComposerUpdater.set(modifierKey, composer, materialized2);
            Object rememberedValue = composer.rememberedValue();
            EmptyValue emptyValue = EmptyHolder.EMPTY;
            if (rememberedValue == emptyValue) {
                rememberedValue = new ButtonSemantics((byte) 0);
                composer.updateRememberedValue(rememberedValue);
            }
            // Shifting right by 3 moves the onFirstAction slot into the button's slot 0; 0x180000
            // marks slot 6, the label content, as static. The remembered semantics block is
            // created once with tag 0.
            TextButtons.button(onFirstAction, ClickableUtils.clickable(theme2, false, (Function) rememberedValue), false, null, null,
                    RatingIcons.firstButtonLabel, composer, dirty2 >> 3 & 0xe | 0x180000, 60);
            // A weight-1 spacer takes all free width, pushing the two buttons to opposite ends of
            // the row.
            ValueLookup.spacer(composer, new WeightModifier(1.0F, true));
            Object rememberedValue1 = composer.rememberedValue();
            if (rememberedValue1 == emptyValue) {
                rememberedValue1 = new ButtonSemantics((byte) 1);
                composer.updateRememberedValue(rememberedValue1);
            }
            // Same as the first button, but shifting right by 6 brings the onSecondAction slot
            // down to slot 0, and the semantics block has tag 1.
            TextButtons.button(onSecondAction, ClickableUtils.clickable(theme2, false, (Function) rememberedValue1), false, null, null,
                    RatingIcons.secondButtonLabel, composer, dirty2 >> 6 & 0xe | 0x180000, 60);
            // The first call closes the button row, the second closes the header box.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new HeaderBlock(title, onFirstAction, onSecondAction, flags, (byte) 14);
        }
    }

    /**
     * Appends one menu entry per share target to a context menu, framed by dividers, but only for
     * a non-collapsed selection of non-empty text. An empty target list adds nothing, not even the
     * dividers.
     */
    public static final void addShareItems(ContextMenuBuilder menu, Context context, boolean flag, String text, long selection) {
        if (!TextRanges.isCollapsed(selection) && text.length() != 0) {
            PackageManager packageManager = context.getPackageManager();
            List list = (List) GeoUtils.shareTargets.invoke(context);
            if (!list.isEmpty()) {
                // items and items2 both refer to menu.items, so the leading divider, the entries
                // and the trailing divider all land in one list in that order.
                MenuItems items = menu.items;
                MenuItems items2 = menu.items;
                MenuDivider divider = MenuDivider.INSTANCE;
                items.add(divider);
                int size = list.size();
                // Each entry's key is its index in the target list and its label is loaded through
                // the package manager; the action holds the context, target info, flag, text and
                // selection for when it is chosen.
                for (int index = 0; index < size; index++) {
                    ResolveInfo info = (ResolveInfo) list.get(index);
                    MenuItemKey key = new MenuItemKey(index);
                    String label = info.loadLabel(packageManager).toString();
                    ShareAction action = new ShareAction(context, info, flag, text, selection);
                    items2.add(new MenuItem(key, label, 0, action));
                }
                items2.add(divider);
            }
        }
    }

    /**
     * Zero passes; a negative value fails with the name in the message, for example name "count"
     * and value -3 give "count cannot be negative but was: -3".
     */
    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(new StringBuilder(name).append(" cannot be negative but was: ").append(value).toString());
        }
    }

    // Converts a value in the given unit to milliseconds, saturating at Long.MAX_VALUE / 2.
    public static final long toMillisSaturated(long value, DurationUnitKind unit) {
        int ordinal = unit.ordinal();
        long multiplier;
        // Ordinals 2 to 6 select multipliers of 1, 1000, 60000, 3600000 and 86400000, the number
        // of milliseconds in one unit of each. Any other ordinal is reported through
        // ErrorUtils.fail, and 0 is returned only if that call returns.
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    if (ordinal != 5) {
                        if (ordinal != 6) {
                            ErrorUtils.fail(unit, "Wrong unit for millisMultiplier: ");
                            return 0L;
                        }
                        multiplier = 86400000L;
                    } else {
                        multiplier = 3600000L;
                    }
                } else {
                    multiplier = 60000L;
                }
            } else {
                multiplier = 1000L;
            }
        } else {
            multiplier = 1L;
        }
        // Zero is exact for every unit and needs no overflow check.
        if (value == 0L) {
            return 0L;
        }
        // A value of 1 is just the multiplier, and a multiplier of 1 is just the value; both are
        // returned directly when they do not exceed the cap.
        if (value == 1L) {
            if (multiplier <= 4611686018427387903L) {
                return multiplier;
            }
        } else if (multiplier == 1L) {
            if (value <= 4611686018427387903L) {
                return value;
            }
        } else {
            // The sum of the two bit lengths bounds the product's bit length. For 90 minutes: 7
            // bits plus 16 bits for 60000 is 23, below 63, so 5,400,000 is returned with no
            // overflow risk. For 2^40 days: 41 plus 27 is 68, so the cap is returned.
            int bits = 128 - Long.numberOfLeadingZeros(value) - Long.numberOfLeadingZeros(multiplier);
            if (bits < 63) {
                return value * multiplier;
            }
            // At exactly 63 bits the product is below 2^63 and cannot overflow, but it may still
            // exceed 2^62 - 1, so it is compared with the cap.
            if (bits <= 63) {
                long product = value * multiplier;
                if (product <= 4611686018427387903L) {
                    return product;
                }
            }
        }
        // Every path that would exceed the cap lands here, so results never pass 2^62 - 1.
        return 4611686018427387903L;
    }

    /**
     * Builds a provider holder from a fixed config and the platform extension version, which is
     * looked up only on API 31 and above and is 0 on older devices.
     */
    public static final CredentialProviderHolder createCredentialProvider(Context context) {
        CredentialConfig config = new CredentialConfig((byte) 3);
        // The application context is requested and the result discarded; the lookup below uses the
        // context that was passed in.
        context.getApplicationContext();
        int version = Build.VERSION.SDK_INT >= 31 ? SdkExtensionLookup.INSTANCE.versionFor(context) : 0;
        PlatformVersion platformVersion = new PlatformVersion(version);
        return new CredentialProviderHolder(config, platformVersion);
    }

    /**
     * Turns a credential response bundle into a typed credential chosen by the type string, using
     * labeled blocks as jump targets. Any parsing failure of the framework kind falls back to a
     * CustomCredential built from the same bundle and type, while other exceptions propagate
     * unchanged through sneakyThrow.
     */
    public static CredentialResult parseCredentialResponse(Bundle bundle, String type) {
        try {
            bundle.getClass();
            parseFailed: {
                FrameworkClassParsingException e;
                publicKey: {
                    password: {
                        invalidRestore: {
                            String string;
                            TypedCredential credential;
                            restore: {
                                try {
                                    // A switch on a String compares with equals, so the type must
                                    // match one of the case strings exactly; a null type throws
                                    // NullPointerException here, and that escapes through the
                                    // outer catch.
                                    switch (type) {
                                        // The digital credential case only leaves the switch, so
                                        // control continues past this try into the request-JSON
                                        // parsing below.
                                        case "androidx.credentials.TYPE_DIGITAL_CREDENTIAL":
                                            break;
                                        case "androidx.credentials.TYPE_RESTORE_CREDENTIAL":
                                            // A missing restore response throws
                                            // NoCredentialException; it is not a
                                            // FrameworkClassParsingException, so it escapes to the
                                            // outer catch and is rethrown as is rather than
                                            // becoming a custom credential.
                                            string = bundle.getString("androidx.credentials.BUNDLE_KEY_GET_RESTORE_CREDENTIAL_RESPONSE");
                                            if (string == null) {
                                                throw new NoCredentialException("The device does not contain a restore credential.");
                                            }
                                            credential = new TypedCredential(bundle, "androidx.credentials.TYPE_RESTORE_CREDENTIAL");
                                            // A non-empty response jumps to the JSON check after
                                            // these blocks; an empty one skips it and goes
                                            // straight to the IllegalArgumentException.
                                            if (string.length() != 0) {
                                                break restore;
                                            }
                                            break invalidRestore;
                                        case "android.credentials.TYPE_PASSWORD_CREDENTIAL":
                                            break password;
                                        case "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL":
                                            break publicKey;
                                        default:
                                            // An unknown type raises the parsing exception that
                                            // the catch just below turns into the
                                            // custom-credential fallback.
                                            throw new FrameworkClassParsingException();
                                    }
                                } catch (FrameworkClassParsingException e1) {
                                    e = e1;
                                    break parseFailed;
                                }
                                try {
                                    // The request JSON may be stored as bytes or as a String;
                                    // bytes are decoded as UTF-8. A missing value fails the null
                                    // check and any other type fails the cast, and both become the
                                    // fallback.
                                    Object requestJson = bundle.get("androidx.credentials.BUNDLE_KEY_REQUEST_JSON");
                                    requestJson.getClass();
                                    if (requestJson instanceof byte[]) {
                                        byte[] bytes = (byte[]) requestJson;
                                        Charset utf8 = TextCharsets.utf8;
                                        String json = new String(bytes, utf8);
                                        return new TypedCredential(json, bundle, (byte) 0);
                                    }
                                    String json = (String) requestJson;
                                    return new TypedCredential(json, bundle, (byte) 0);
                                } catch (Exception e1) {
                                    try {
                                        throw new FrameworkClassParsingException();
                                    } catch (FrameworkClassParsingException e2) {
                                        e = e2;
                                        break parseFailed;
                                    }
                                }
                            }
                            // The restore response counts as valid only if it parses as a JSON
                            // object; on success the credential built earlier is returned.
                            try {
                                new JSONObject(string);
                                return credential;
                            } catch (Exception e1) {
                            }
                        }
                        // An empty or unparsable restore response reaches this throw;
                        // IllegalArgumentException is not caught by the handler below, so it
                        // escapes through the outer catch to the caller.
                        try {
                            if (false) {
                                throw (FrameworkClassParsingException) null;
                            }
                            throw new IllegalArgumentException("authenticationResponseJson must not be empty, and must be a valid JSON");
                        } catch (FrameworkClassParsingException e1) {
                            e = e1;
                            break parseFailed;
                        }
                    }
                    try {
                        String id = bundle.getString("androidx.credentials.BUNDLE_KEY_ID");
                        String passwordValue = bundle.getString("androidx.credentials.BUNDLE_KEY_PASSWORD");
                        // Both id and password must be present; a missing one throws from getClass
                        // and turns into the custom-credential fallback.
                        id.getClass();
                        passwordValue.getClass();
                        return new TypedCredential(passwordValue, bundle, (byte) 1);
                    } catch (Exception e1) {
                        try {
                            throw new FrameworkClassParsingException();
                        } catch (FrameworkClassParsingException e2) {
                            e = e2;
                            break parseFailed;
                        }
                    }
                }
                // The public-key case needs the authentication response JSON; when it is absent
                // the fallback is used instead.
                try {
                    String responseJson = bundle.getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON");
                    responseJson.getClass();
                    return new TypedCredential(responseJson, bundle, (byte) 2);
                } catch (Exception e1) {
                    try {
                        throw new FrameworkClassParsingException();
                    } catch (FrameworkClassParsingException e2) {
                        e = e2;
                    }
                }
            }
            // Reached only through a parsing failure, so callers receive a generic credential
            // instead of an exception for unknown types or malformed bundles.
            return new CustomCredential(bundle, type);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Haversine term for two latitudes and a longitude difference, all in radians.
    public static final double haversine(double latitude1, double latitude2, double longitudeDelta) {
        // For example latitudes 0 and 0 with a longitude difference of pi give 0 + 1 * 1 * 1 = 1,
        // the largest value, which is reached for antipodal points; identical points give 0.
        double sin = Math.sin((latitude1 - latitude2) * 0.5);
        double sin1 = Math.sin(longitudeDelta * 0.5);
        double term = Math.cos(latitude1) * (sin1 * sin1);
        return Math.cos(latitude2) * term + sin * sin;
    }

    /**
     * Appends a draw modifier wrapping the block after the given modifier, so it draws in the
     * chain position the caller supplies.
     */
    public static final CoroutineContextLike drawWith(CoroutineContextLike modifier, DrawBlock block) {
        return modifier.then(new DrawModifier(block));
    }

    // Mercator projection of a latitude in radians; infinite beyond the poles.
    public static final double mercatorY(double latitude) {
        // The limit sits just below pi/2 so tan is never evaluated at the pole, where the
        // projection diverges; anything past it returns the matching infinity.
        if (latitude > 1.5707963257948965) {
            return Double.POSITIVE_INFINITY;
        }
        if (latitude < -1.5707963257948965) {
            return Double.NEGATIVE_INFINITY;
        }
        // Computes ln(tan(pi/4 + latitude/2)); latitude 0 gives ln(tan(pi/4)) = ln 1 = 0, and the
        // sign of the result follows the sign of the latitude.
        return Math.log(Math.tan(latitude * 0.5 + 0.7853981633974483));
    }

    /**
     * The cast to the type parameter T has no runtime effect, so any Throwable, including checked
     * ones, is thrown unchanged without being declared. The method never returns normally, and the
     * RuntimeException return type only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
