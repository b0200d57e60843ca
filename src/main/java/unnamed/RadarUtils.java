package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.window.BackEvent;

import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialCustomException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialInterruptedException;
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialUnsupportedException;
import androidx.credentials.exceptions.NoCredentialException;
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException;
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialException;
import androidx.credentials.internal.FrameworkClassParsingException;

import com.quatedor.radar.speedcam.R;
import com.google.android.gms.internal.ads.zzat;
import com.google.android.gms.internal.firebase_auth_api.zzape;
import com.google.android.gms.maps.model.LatLng;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds only static members; being abstract, it cannot be instantiated.
 */
public abstract class RadarUtils {
    public static SharedInstance sharedInstance;
    public static Field cachedField;
    public static boolean cachedFieldResolved;
    public static Class cachedClass;
    public static boolean cachedClassResolved;
    public static Field secondCachedField;
    public static boolean secondCachedFieldResolved;
    public static Field thirdCachedField;
    public static boolean thirdCachedFieldResolved;
    public static SharedConfig sharedConfig;
    /**
     * ZERO and ONE are shared composable lambda instances created once in the static initializer,
     * each wrapping fixed content chosen by a byte tag.
     */
    public static final ComposableLambdaImpl ZERO;
    public static final ComposableLambdaImpl ONE;
    public static final StackTraceElement[] emptyStackTrace;
    public static final byte[] defaultBytesA;
    public static final byte[] defaultBytesB;
    /**
     * Monitor shared by every log method and by appendStackTrace; Java monitors are reentrant, so
     * appendStackTrace taking it again while a log method already holds it does not block.
     */
    public static final Object lock;
    /**
     * These four registry entries tie the AES-EAX parameter and key classes, and their type URL,
     * to serializer and parser function objects, each function object built with its own byte tag.
     */
    public static final ParamsSerializerEntry PARAMETERS_SERIALIZER;
    public static final ParamsParserEntry PARAMETERS_PARSER;
    public static final KeySerializerEntry KEY_SERIALIZER;
    public static final KeyParserEntry KEY_PARSER;

    static {
        NodeField firstContent = new NodeField((byte) 14);
        ZERO = new ComposableLambdaImpl(1770195264, false, firstContent);
        DialogButtonsLambda secondContent = new DialogButtonsLambda((byte) 24);
        ONE = new ComposableLambdaImpl(286957284, false, secondContent);
        DialogButtonsLambda thirdContent = new DialogButtonsLambda((byte) 25);
        new ComposableLambdaImpl(1514891394, false, thirdContent);
        DialogButtonsLambda fourthContent = new DialogButtonsLambda((byte) 26);
        new ComposableLambdaImpl(-1052206164, false, fourthContent);
        // Shared zero-length array, so code needing an empty trace can reuse it instead of
        // allocating one.
        emptyStackTrace = new StackTraceElement[0];
        defaultBytesA = new byte[]{0, 0, 0, 0, 16, 0, -128, 0, 0, -86, 0, 56, -101, 113};
        defaultBytesB = new byte[]{0, 0, 33, 7, -45, 17, -122, 68, -56, -63, -54, 0, 0, 0};
        lock = new Object();
        Class<AesEaxParams> paramsClass = AesEaxParams.class;
        ParamsSerializeFunction paramsSerializer = new ParamsSerializeFunction((byte) 24);
        PARAMETERS_SERIALIZER = new ParamsSerializerEntry(paramsClass, paramsSerializer);
        ParamsParseFunction paramsParser = new ParamsParseFunction((byte) 24);
        // The parser entries are keyed by this type URL string; it must match the literal that
        // parseAesEaxKey and parseAesEaxParameters check, or those methods reject the input.
        PARAMETERS_PARSER = new ParamsParserEntry("type.googleapis.com/google.crypto.tink.AesEaxKey", paramsParser);
        Class<AesEaxKey> keyClass = AesEaxKey.class;
        KeySerializeFunction keySerializer = new KeySerializeFunction((byte) 24);
        KEY_SERIALIZER = new KeySerializerEntry(keyClass, keySerializer);
        KeyParseFunction keyParser = new KeyParseFunction((byte) 25);
        KEY_PARSER = new KeyParserEntry("type.googleapis.com/google.crypto.tink.AesEaxKey", keyParser);
    }

    /**
     * Compares two chars, optionally ignoring case. Equal chars match at once, and with ignoreCase
     * false nothing else does. Otherwise both are upper-cased. If they still differ, the
     * lower-case forms of those upper-cased values are compared, which catches characters whose
     * upper-case mappings differ but whose lower-case forms agree. Example: 'a' and 'A' match at
     * the upper-case step.
     */
    public static final boolean charsMatch(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    /**
     * Climbs from the coordinator's owner through parent().lookaheadRoot links for as long as the
     * parent has one. It then returns the lookahead delegate of the outer coordinator of the last
     * node reached. The loop ends at the first node whose parent is null or has no lookaheadRoot.
     */
    public static final LayoutNode findRootLayoutNode(LayoutNode coordinator) {
        ComposeRuntime root = coordinator.parentInfo.ownerNode;
        while (true) {
            ComposeRuntime parent = root.parent();
            if ((parent != null ? parent.lookaheadRoot : null) == null) {
                break;
            }
            ComposeRuntime nextParent = root.parent();
            root = nextParent.lookaheadRoot;
        }
        LayoutNode result = ((OwnedLayoutNode) root.nodes.outerCoordinator).lookaheadDelegate();
        // getClass() serves only as a null check: a null delegate throws NullPointerException here
        // instead of being returned.
        result.getClass();
        return result;
    }

    /**
     * Appends a LayerBlockElement carrying block to the modifier chain; the card, banner and
     * auto-size label composables below pass remembered callbacks built from their animated or
     * ready states.
     */
    public static final UiModifier withCallback(UiModifier modifier, UnaryCallback block) {
        return modifier.then(new LayerBlockElement(block));
    }

    /**
     * Works like a default-argument mask: each set bit in defaults replaces one argument with its
     * default before the LayerElement is built. Bits 1, 2 and 4 reset scaleX, scaleY and alpha to
     * 1. Bits 0x20 and 0x100 reset elevation and rotationZ to 0. Bit 0x400 selects the centered
     * origin and 0x800 the rectangle shape. Bit 0x1000 turns clip off, and 0x4000 and 0x8000
     * select the default shadow colors. Example: defaults 0x3 with scaleX 2 and scaleY 3 gives
     * scale 1 by 1.
     */
    public static UiModifier applyLayer(UiModifier modifier, float scaleX, float scaleY, float alpha,
            float shadowElevation, float rotationZ, long transformOrigin, CoroutineScope2 shape, boolean clip,
            long ambientShadowColor, long spotShadowColor, int defaults) {
        float resolvedScaleX = (defaults & 1) != 0 ? 1.0F : scaleX;
        float resolvedScaleY = (defaults & 2) != 0 ? 1.0F : scaleY;
        float resolvedAlpha = (defaults & 4) != 0 ? 1.0F : alpha;
        float resolvedElevation = (defaults & 0x20) != 0 ? 0.0F : shadowElevation;
        float resolvedRotation = (defaults & 0x100) != 0 ? 0.0F : rotationZ;
        long resolvedOrigin = (defaults & 0x400) != 0 ? TransformOrigins.CENTER : transformOrigin;
        CoroutineScope2 resolvedShape = (defaults & 0x800) != 0 ? ShapeDefaults.RECTANGLE : shape;
        boolean resolvedClip = (defaults & 0x1000) != 0 ? false : clip;
        long resolvedAmbient = (defaults & 0x4000) != 0 ? ShadowColors.DEFAULT : ambientShadowColor;
        long resolvedSpot = (defaults & 0x8000) != 0 ? ShadowColors.DEFAULT : spotShadowColor;
        CompositingStrategy2 strategy = CompositingStrategy2.AUTO;
        // The remaining numeric arguments are fixed constants (zeros and 8.0) and the strategy is
        // always AUTO, so callers cannot change them through this method.
        return modifier.then(new LayerElement(resolvedScaleX, resolvedScaleY, resolvedAlpha, 0.0F, 0.0F,
                resolvedElevation, 0.0F, 0.0F, resolvedRotation, 8.0F, resolvedOrigin, resolvedShape, resolvedClip,
                resolvedAmbient, resolvedSpot, 0, 3, null, strategy));
    }

    /**
     * Resolves its own defaults with the same bit meanings as applyLayer. It then forwards with
     * rotation 0, the centered origin, clip false and the default shadow colors. The mask it
     * forwards, 524288 (0x80000), sets none of the bits applyLayer tests, so every value resolved
     * here passes through unchanged. Example: defaults 4 with alpha 0.3 gives a layer at alpha 1.
     */
    public static UiModifier applyLayerScaled(UiModifier modifier, float scaleX, float scaleY, float alpha,
            float shadowElevation, CoroutineScope2 shape, int defaults) {
        // Assigned inside the argument list so the same default color fills both shadow-color
        // parameters.
        long shadowColor;
        return applyLayer(modifier, (defaults & 1) != 0 ? 1.0F : scaleX, (defaults & 2) != 0 ? 1.0F : scaleY,
                (defaults & 4) != 0 ? 1.0F : alpha, (defaults & 0x20) != 0 ? 0.0F : shadowElevation, 0.0F,
                TransformOrigins.CENTER, (defaults & 0x800) != 0 ? ShapeDefaults.RECTANGLE : shape, false,
                shadowColor = ShadowColors.DEFAULT, shadowColor, 524288);
    }

    /**
     * Tells whether point lies within tolerance meters of path, treating each edge as a straight
     * segment in Mercator space. Each vertex is tested against the edge that starts at the
     * previous vertex. The first vertex is tested against a zero-length edge to itself, so being
     * near a lone vertex also counts. An empty path returns false. Example: tolerance 100 gives an
     * angular tolerance of about 1.57e-5 radians.
     */
    public static final boolean isLocationOnPath(LatLng point, List path, double tolerance) {
        int index;
        search: {
            if (path.isEmpty()) {
                index = -1;
            } else {
                // angular tolerance on the earth's mean radius
                double angularTolerance = tolerance / 6.371009E06;
                double sinHalf = Math.sin(0.5 * angularTolerance);
                // Haversine of the angular tolerance; candidate distances are compared as
                // haversines against this value, so no inverse sine is taken per candidate.
                double havTolerance = sinHalf * sinHalf;
                double lat3 = Math.toRadians(point.latitude);
                double lng3 = Math.toRadians(point.longitude);
                LatLng first = (LatLng) path.get(0);
                double lat1 = Math.toRadians(first.latitude);
                double lng1 = Math.toRadians(first.longitude);
                // Latitude band of lat3 plus or minus the tolerance; edges lying entirely outside
                // it are skipped without any projection work.
                double minAcceptable = lat3 - angularTolerance;
                double maxAcceptable = lat3 + angularTolerance;
                double y1 = RadarUiComposables.mercatorY(lat1);
                double y3 = RadarUiComposables.mercatorY(lat3);
                int vertexIndex = 0;
                for (LatLng vertex : (List<LatLng>) path) {
                    double lat2 = Math.toRadians(vertex.latitude);
                    double y2 = RadarUiComposables.mercatorY(lat2);
                    double lng2 = Math.toRadians(vertex.longitude);
                    // Cheap latitude prefilter: an edge is projected only when its latitude span
                    // overlaps the band.
                    if (Math.max(lat1, lat2) >= minAcceptable && Math.min(lat1, lat2) <= maxAcceptable) {
                        // Longitudes are measured from the edge's start and wrapped into the range
                        // -pi to pi, so an edge crossing the 180th meridian keeps a short x
                        // extent.
                        double x2 = RadarUiComposables.wrapIntoRange(lng2 - lng1, -3.141592653589793,
                                3.141592653589793);
                        double x3Base = RadarUiComposables.wrapIntoRange(lng3 - lng1, -3.141592653589793,
                                3.141592653589793);
                        // The point is tried at its wrapped longitude and one full turn either
                        // side, so a point just across the antimeridian from the edge is measured
                        // through its nearest copy.
                        double[] candidates = {x3Base, x3Base + 6.283185307179586, x3Base - 6.283185307179586};
                        for (int candidate = 0; candidate < 3; candidate++) {
                            double x3 = candidates[candidate];
                            double dy = y2 - y1;
                            double lengthSquared = dy * dy + x2 * x2;
                            double fraction = 0.0;
                            // A zero-length edge keeps fraction 0, so distance is measured to the
                            // start vertex. Otherwise the projection parameter is clamped to [0,
                            // 1] so the closest point stays on the segment. Example: projection
                            // 1.4 becomes 1, the end vertex.
                            if (!(lengthSquared <= 0.0)) {
                                double projection = ((y3 - y1) * dy + x3 * x2) / lengthSquared;
                                if (!(projection < 0.0)) {
                                    fraction = 1.0;
                                    if (!(projection > 1.0)) {
                                        fraction = projection;
                                    }
                                }
                            }
                            // The closest point's Mercator y is turned back into latitude with
                            // 2*atan(exp(y)) - pi/2. Its haversine distance to the point, using
                            // longitude difference x3 - xClosest, is then compared with the
                            // tolerance haversine.
                            double xClosest = fraction * x2;
                            if (RadarUiComposables.haversineDistance(lat3,
                                    Math.atan(Math.exp(fraction * dy + y1)) * 2.0 - 1.5707963267948966,
                                    x3 - xClosest) < havTolerance) {
                                // Start index of the matching edge; only whether it is
                                // non-negative reaches the caller.
                                index = Math.max(0, vertexIndex - 1);
                                break search;
                            }
                        }
                    }
                    // The current vertex becomes the start of the next edge, and its Mercator y is
                    // carried over so it is not recomputed.
                    vertexIndex++;
                    lng1 = lng2;
                    lat1 = lat2;
                    y1 = y2;
                }
                index = -1;
            }
        }
        return index >= 0;
    }

    /**
     * A char counts as blank when either Java test accepts it; isSpaceChar also accepts Unicode
     * space separators such as the no-break space U+00A0, which isWhitespace rejects.
     */
    public static boolean isBlankChar(char value) {
        return Character.isWhitespace(value) || Character.isSpaceChar(value);
    }

    /**
     * Fits a polynomial of degree min(2, pointCount - 1) to the first pointCount (x, y) pairs by
     * least squares and writes the coefficients to outCoeffs, constant term first. It builds rows
     * 1, x and x squared, orthonormalizes them into Q, records R = Q^T V, and solves R c = Q^T y
     * by back substitution. outCoeffs needs degree + 1 slots; longer input arrays are fine.
     * Example: points (0,1) and (1,3) give degree 1 and coefficients [1, 2].
     */
    public static final void solveLeastSquares(float[] xCoords, float[] yCoords, int pointCount, float[] outCoeffs) {
        if (pointCount == 0) {
            Preconditions.throwIllegalArgument("At least one point must be provided");
        }
        int degree = 2;
        // Degree is capped at 2: three or more points fit a quadratic, two a line, one a constant.
        if (2 >= pointCount) {
            degree = pointCount - 1;
        }
        int termCount = degree + 1;
        float[][] vandermonde = new float[termCount][];
        for (int row = 0; row < termCount; row++) {
            vandermonde[row] = new float[pointCount];
        }
        for (int point = 0; point < pointCount; point++) {
            // Row 0 is all ones and each higher row multiplies the previous one by x, so row r
            // holds x to the power r.
            vandermonde[0][point] = 1.0F;
            for (int row = 1; row < termCount; row++) {
                float value = vandermonde[row - 1][point] * xCoords[point];
                vandermonde[row][point] = value;
            }
        }
        float[][] qColumns = new float[termCount][];
        for (int row = 0; row < termCount; row++) {
            qColumns[row] = new float[pointCount];
        }
        float[][] rMatrix = new float[termCount][];
        for (int row = 0; row < termCount; row++) {
            rMatrix[row] = new float[termCount];
        }
        // Gram-Schmidt QR decomposition
        for (int row = 0; row < termCount; row++) {
            float[] qColumn = qColumns[row];
            float[] source = vandermonde[row];
            System.arraycopy(source, 0, qColumn, 0, pointCount);
            // Each projection is taken from the partly reduced column rather than the original
            // row, which is the modified form of Gram-Schmidt and loses less orthogonality in
            // float arithmetic.
            for (int previous = 0; previous < row; previous++) {
                float[] previousColumn = qColumns[previous];
                float projection = dotProduct(qColumn, previousColumn);
                for (int point = 0; point < pointCount; point++) {
                    qColumn[point] -= previousColumn[point] * projection;
                }
            }
            float norm = (float) Math.sqrt(dotProduct(qColumn, qColumn));
            // Floor on the norm: when columns are linearly dependent, for example when every x is
            // equal, the residual is near zero, and dividing by it could give infinities; the
            // floor keeps the scale finite.
            if (norm < 1e-06F) {
                norm = 1e-06F;
            }
            float inverseNorm = 1.0F / norm;
            for (int point = 0; point < pointCount; point++) {
                qColumn[point] *= inverseNorm;
            }
            float[] rRow = rMatrix[row];
            for (int column = 0; column < termCount; column++) {
                // R is upper triangular, so entries left of the diagonal are set to 0 instead of
                // being computed.
                rRow[column] = column < row ? 0.0F : dotProduct(qColumn, vandermonde[column]);
            }
        }
        // back substitution
        for (int row = degree; -1 < row; row--) {
            // Right-hand side Q^T y for this row; it is reduced by the already-solved higher
            // coefficients times their R entries and then divided by the diagonal entry.
            float value = dotProduct(qColumns[row], yCoords);
            float[] rRow = rMatrix[row];
            int next = row + 1;
            // The top row has no higher coefficients, so the subtraction loop is skipped when next
            // exceeds degree.
            if (next <= degree) {
                int column = degree;
                while (true) {
                    value -= rRow[column] * outCoeffs[column];
                    if (column == next) {
                        break;
                    }
                    column--;
                }
            }
            outCoeffs[row] = value / rRow[row];
        }
    }

    /**
     * Returns a fully specified copy of input. Every span and paragraph attribute left unset is
     * replaced by a default, and the text direction is resolved from the given layout direction.
     * Unset markers vary by field: null references, 0 for enum-like ints, a packed long with bits
     * 32 to 39 clear for sizes, 16 for the background, and NaN for the baseline shift. The
     * platform styles and lineHeightStyle are passed through unchanged.
     */
    public static final TextStyle resolveTextStyle(TextStyle input, LayoutDirection direction) {
        Object defaultStyle = TextStyle.DEFAULT;
        ConvertedItem spanStyle = input.spanStyle;
        ColorHolder defaultColor = DefaultStyleValues.COLOR;
        ColorHolder color = spanStyle.color;
        ColorHolder resolvedColor = color.equals(ColorConstants.UNSPECIFIED) ? DefaultStyleValues.COLOR : color;
        long fontSize = spanStyle.fontSize;
        TextUnitKind[] unitKinds = TextUnitValue.KINDS;
        // Mask 0xff00000000 tests bits 32 to 39; when they are all zero the packed size counts as
        // unspecified. Example: 0x0000000041600000 has those bits clear and is replaced by the
        // default font size.
        long resolvedFontSize = (fontSize & 0xff00000000L) == 0L ? DefaultStyleValues.FONT_SIZE : fontSize;
        FontWeight fontWeight = spanStyle.fontWeight;
        FontWeight resolvedWeight = fontWeight == null ? FontWeight.NORMAL : fontWeight;
        FontStyleValue fontStyle = spanStyle.fontStyle;
        int fontStyleValue = fontStyle != null ? fontStyle.value : 0;
        FontStyleValue resolvedFontStyle = new FontStyleValue(fontStyleValue);
        FontSynthesisValue fontSynthesis = spanStyle.fontSynthesis;
        int synthesisValue = fontSynthesis != null ? fontSynthesis.value : 65535;
        FontSynthesisValue resolvedSynthesis = new FontSynthesisValue(synthesisValue);
        TextIndentValue fontFamily = spanStyle.fontFamily;
        TextIndentValue resolvedFamily = fontFamily == null ? TextIndentValue.DEFAULT : fontFamily;
        String featureSettings = spanStyle.featureSettings;
        String resolvedSettings = featureSettings == null ? "" : featureSettings;
        long letterSpacing = spanStyle.letterSpacing;
        long resolvedLetterSpacing = (letterSpacing & 0xff00000000L) == 0L ? DefaultStyleValues.LETTER_SPACING
                : letterSpacing;
        LineHeightValue baselineShift = spanStyle.baselineShift;
        float fallbackShift = 0.0F;
        float shiftValue;
        if (baselineShift != null) {
            shiftValue = baselineShift.value;
        } else {
            shiftValue = 0.0F;
        }
        // A NaN shift is treated like a missing one and falls back to 0.
        float resolvedShiftValue = !Float.isNaN(shiftValue) ? shiftValue : fallbackShift;
        LineHeightValue resolvedShift = new LineHeightValue(resolvedShiftValue);
        FloatPair geometricTransform = spanStyle.geometricTransform;
        FloatPair resolvedTransform = geometricTransform == null ? FloatPair.NONE : geometricTransform;
        LocaleListValue localeList = spanStyle.localeList;
        // Without an explicit locale list, PlatformImeHints supplies the current platform locales.
        if (localeList == null) {
            LocaleListValue emptyLocales = LocaleListValue.EMPTY;
            localeList = PlatformImeHints.INSTANCE.currentLocales();
        }
        long background = spanStyle.background;
        // Background value 16 marks an unset color here and is swapped for the default background.
        long resolvedBackground = background == 16L ? DefaultStyleValues.BACKGROUND : background;
        IntWrapper decoration = spanStyle.decoration;
        IntWrapper resolvedDecoration = decoration == null ? IntWrapper.NONE : decoration;
        ParagraphSpanValue shadow = spanStyle.shadow;
        ParagraphSpanValue resolvedShadow = shadow == null ? ParagraphSpanValue.NONE : shadow;
        PlatformSpanStyleValue platformSpanStyle = spanStyle.platformStyle;
        DrawStyleValue drawStyle = spanStyle.drawStyle;
        DrawStyleValue resolvedDrawStyle = drawStyle == null ? NullContextElement.INSTANCE : drawStyle;
        ConvertedItem resolvedSpan = new ConvertedItem(resolvedColor, resolvedFontSize, resolvedWeight,
                resolvedFontStyle, resolvedSynthesis, resolvedFamily, resolvedSettings, resolvedLetterSpacing,
                resolvedShift, resolvedTransform, localeList, resolvedBackground, resolvedDecoration, resolvedShadow,
                platformSpanStyle, resolvedDrawStyle);
        ParagraphStyleConfig paragraph = input.paragraphStyle;
        int unsetMarker = ParagraphDefaults.UNSET_MARKER;
        int textAlign = paragraph.textAlign;
        int startValue = 5;
        // textAlign 0 means unset and takes 5, the same value startValue begins with.
        if (textAlign == 0) {
            textAlign = 5;
        }
        int textDirection = paragraph.textDirection;
        // textDirection 3 is resolved by layout direction: ordinal 0 gives 4, and ordinal 1 keeps
        // startValue 5. textDirection 0 resolves to 1 for ordinal 0 and 2 for ordinal 1. Any other
        // ordinal reaches Unreachable.noWhenBranch. All other textDirection values pass through
        // unchanged.
        if (textDirection == 3) {
            int ordinal = direction.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    Unreachable.noWhenBranch();
                    return null;
                }
            } else {
                startValue = 4;
            }
            textDirection = startValue;
        } else if (textDirection == 0) {
            int ordinal = direction.ordinal();
            if (ordinal == 0) {
                textDirection = 1;
            } else {
                if (ordinal != 1) {
                    Unreachable.noWhenBranch();
                    return null;
                }
                startValue = 2;
                textDirection = startValue;
            }
        }
        long lineHeight = paragraph.lineHeight;
        // Same bits-32-to-39 test as the font size: a clear unit marks an unset line height.
        long resolvedLineHeight = (lineHeight & 0xff00000000L) == 0L ? ParagraphDefaults.LINE_HEIGHT : lineHeight;
        LongPair textIndent = paragraph.textIndent;
        LongPair resolvedIndent = textIndent == null ? LongPair.NONE : textIndent;
        PlatformParagraphStyle platformParagraph = paragraph.platformStyle;
        LineHeightStyleValue lineHeightStyle = paragraph.lineHeightStyle;
        int lineBreak = paragraph.lineBreak;
        // lineBreak 0 becomes HyphensDefaults.SIMPLE, and hyphens 0 becomes 1 two lines below.
        int resolvedLineBreak = lineBreak == 0 ? HyphensDefaults.SIMPLE : lineBreak;
        int hyphens = paragraph.hyphens;
        int resolvedHyphens = hyphens == 0 ? 1 : hyphens;
        TextMotion textMotion = paragraph.textMotion;
        TextMotion resolvedMotion = textMotion == null ? TextMotion.STATIC : textMotion;
        ParagraphStyleConfig resolvedParagraph = new ParagraphStyleConfig(textAlign, textDirection,
                resolvedLineHeight, resolvedIndent, platformParagraph, lineHeightStyle, resolvedLineBreak,
                resolvedHyphens, resolvedMotion);
        PlatformTextStyleValue platformStyle = input.platformStyle;
        return new TextStyle(resolvedSpan, resolvedParagraph, platformStyle);
    }

    /**
     * Maps a framework or Jetpack credential error type string to the matching
     * GetCredentialException subclass carrying message. Six exact type strings have dedicated
     * classes. A type starting with the public-key DOM prefix goes to
     * ComposeEffects.createDomException. Anything else becomes a GetCredentialCustomException that
     * keeps the raw type, so callers can still inspect it.
     */
    public static final GetCredentialException createCredentialException(CharSequence message, String type) {
        switch (type) {
            case "android.credentials.GetCredentialException.TYPE_UNKNOWN":
                return new GetCredentialUnknownException(message);
            case "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION":
                return new GetCredentialUnsupportedException(message);
            case "android.credentials.GetCredentialException.TYPE_INTERRUPTED":
                return new GetCredentialInterruptedException(message);
            case "android.credentials.GetCredentialException.TYPE_USER_CANCELED":
                return new GetCredentialCancellationException(message);
            case "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL":
                return new NoCredentialException(message);
            case "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION":
                return new GetCredentialProviderConfigurationException(message);
            default:
                break;
        }
        // The DOM branch converts the message to a String first, with null staying null; if
        // FrameworkClassParsingException is thrown, it falls back to a custom exception with the
        // same text and type.
        if (StringUtils2.startsWith(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
            GetPublicKeyCredentialException.Companion companion = GetPublicKeyCredentialException.Companion;
            String messageText;
            if (message != null) {
                messageText = message.toString();
            } else {
                messageText = null;
            }
            try {
                if (!StringUtils2.startsWith(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION",
                        false)) {
                    throw new FrameworkClassParsingException();
                }
                GetPublicKeyCredentialDomException.Companion domCompanion = GetPublicKeyCredentialDomException.Companion;
                return ComposeEffects.createDomException(type, messageText);
            } catch (FrameworkClassParsingException e) {
                return new GetCredentialCustomException(messageText, type);
            }
        }
        return new GetCredentialCustomException(message, type);
    }

    /**
     * Copies a platform BackEvent into BackEventData, reordered as progress, x, y, swipe edge and
     * frame time. getFrameTimeMillis exists only from API level 36, so older devices get frame
     * time 0 instead of a call to a missing method.
     */
    public static final BackEventData fromBackEvent(BackEvent event) {
        float touchX = event.getTouchX();
        float touchY = event.getTouchY();
        float progress = event.getProgress();
        int swipeEdge = event.getSwipeEdge();
        long frameTime = Build.VERSION.SDK_INT >= 36 ? event.getFrameTimeMillis() : 0L;
        return new BackEventData(progress, touchX, touchY, swipeEdge, frameTime);
    }

    public static String formatTemplateWithArgs(String template, Object... args) {
        int argCount = args.length;
        int templateLength = template.length();
        // Reserves 16 chars per argument as a size estimate; the builder grows if that is too
        // small.
        StringBuilder builder = new StringBuilder(templateLength + argCount * 16);
        int consumedArgs = 0;
        int templateStart = 0;
        int totalArgs;
        while (true) {
            totalArgs = args.length;
            if (consumedArgs >= totalArgs) {
                break;
            }
            int placeholder = template.indexOf("%s", templateStart);
            if (placeholder == -1) {
                break;
            }
            builder.append(template, templateStart, placeholder);
            builder.append(lenientToString(args[consumedArgs]));
            templateStart = placeholder + 2;
            consumedArgs++;
        }
        builder.append(template, templateStart, template.length());
        // Leftover arguments get a leading ' [' and ', ' between the rest, so one extra arg gives
        // ' [2]' and two give ' [2, 3]'.
        if (consumedArgs < totalArgs) {
            String separator = " [";
            while (consumedArgs < args.length) {
                builder.append(separator);
                builder.append(lenientToString(args[consumedArgs]));
                consumedArgs++;
                separator = ", ";
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Returns value.toString(), or the text 'null' for null. If toString throws an Exception, it
     * logs a warning with that exception through java.util.logging. It then returns a marker of
     * the form <ClassName@hexHash threw ExceptionClass>, built from the identity hash, so one bad
     * argument cannot break formatting. Throwables that are not Exceptions still propagate.
     */
    public static String lenientToString(Object value) {
        if (value == null) {
            return "null";
        }
        try {
            return value.toString();
        } catch (Exception e) {
            String className = value.getClass().getName();
            String hash = Integer.toHexString(System.identityHashCode(value));
            int classNameLength = className.length();
            int hashLength = String.valueOf(hash).length();
            String objectToString = ComposeDefaults.concat3(new StringBuilder(classNameLength + 1 + hashLength),
                    className, "@", hash);
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                    "Exception during lenientFormat for ".concat(objectToString), e);
            String exceptionName = e.getClass().getName();
            int prefixLength = objectToString.length() + 8;
            int exceptionNameLength = exceptionName.length();
            StringBuilder builder = new StringBuilder(prefixLength + exceptionNameLength + 1);
            BuilderHelpers.appendFour(builder, "<", objectToString, " threw ", exceptionName);
            return builder.append(">").toString();
        }
    }

    /**
     * Converts an AesEaxKey into its protobuf serialization. The result holds a params message
     * with the IV size and the raw key bytes, wrapped with the AES-EAX type URL, SYMMETRIC key
     * material, the output prefix for the key's variant, and the key's ID requirement. Key size is
     * not stored separately; parseAesEaxKey recovers it from the byte count. An unsupported
     * variant makes toKeyPrefix throw GeneralSecurityException.
     */
    public static Primitive serializeAesEaxKey(AesEaxKey key) throws GeneralSecurityException {
        ProtoBuilder keyBuilder = AesEaxKeyProto.newBuilder();
        AesEaxParams parameters = key.parameters;
        ProtoBuilder paramsBuilder = AesEaxParamsProto.newBuilder();
        int ivSize = parameters.ivSize;
        // copyOnWrite precedes every direct write to a builder's instance; without it the setter
        // could write into a message that an earlier build() call had already returned.
        paramsBuilder.copyOnWrite();
        AesEaxParamsProto.setIvSize((AesEaxParamsProto) paramsBuilder.instance, ivSize);
        AesEaxParamsProto paramsProto = (AesEaxParamsProto) paramsBuilder.build();
        keyBuilder.copyOnWrite();
        AesEaxKeyProto.setParams((AesEaxKeyProto) keyBuilder.instance, paramsProto);
        byte[] keyBytes = ((BytesHolder) key.keyMaterial.bytes).toByteArray();
        LiteralByteString keyValue = ProtoInputStream.copyFrom(keyBytes, 0, keyBytes.length);
        keyBuilder.copyOnWrite();
        AesEaxKeyProto.setKeyValue((AesEaxKeyProto) keyBuilder.instance, keyValue);
        return Primitive.create("type.googleapis.com/google.crypto.tink.AesEaxKey",
                ((AesEaxKeyProto) keyBuilder.build()).toByteString(), KeyMaterialType.SYMMETRIC,
                toKeyPrefix(key.parameters.variant), key.idRequirement);
    }

    /**
     * Accepts 0 <= index < size. A negative index reports 'index (-1) must not be negative'
     * whatever the size. A non-negative index with a negative size goes to
     * TypeSwitchAdapter.throwIllegalArgument with 'negative size: ' and the size. Otherwise an
     * IndexOutOfBoundsException is thrown; index 5 with size 3 gives 'index (5) must be less than
     * size (3)'.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                TypeSwitchAdapter.throwIllegalArgument(Strings.concatNumber(size, "negative size: "));
                return;
            }
            message = CodecUtils.formatTemplate("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = CodecUtils.formatTemplate("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Merges metadata into format.metadata. Starting from base, or an empty list when base is
     * null, it adds only the MdtaEntry items of metadata, in their original order. It then folds
     * in each extra list with withAll, reassigning base each time. format.metadata is set only
     * when the merged list has entries, so an empty result leaves the existing value on format in
     * place.
     */
    public static void applyMetadata(int trackType, MetadataList metadata, FormatBuilder format, MetadataList base,
            MetadataList... extras) {
        if (base == null) {
            base = new MetadataList();
        }
        if (metadata != null) {
            EmptyListMarker emptyMarker = ImmutableLists.EMPTY;
            // Matches collect into an Object array that starts at 4 slots and grows through
            // CapacityMath.expandedCapacity when full; only the first matchCount slots are wrapped
            // as the list.
            LayoutHelpers.checkNonnegative(4, "initialCapacity");
            Object[] matches = new Object[4];
            MetadataEntry[] entries = metadata.entries;
            int entryCount = entries.length;
            int matchCount = 0;
            for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                Class<MdtaEntry> mdtaClass = MdtaEntry.class;
                MetadataEntry entry = entries[entryIndex];
                if (mdtaClass.isAssignableFrom(entry.getClass())) {
                    MetadataEntry mdtaEntry = (MetadataEntry) MdtaEntry.class.cast(entry);
                    mdtaEntry.getClass();
                    int capacity = matches.length;
                    int needed = matchCount + 1;
                    int expanded = CapacityMath.expandedCapacity(capacity, needed);
                    if (expanded > capacity) {
                        matches = Arrays.copyOf(matches, expanded);
                    }
                    matches[matchCount] = mdtaEntry;
                    matchCount = needed;
                }
            }
            ArrayBackedList mdtaEntries = ImmutableLists.asImmutableList(matches, matchCount);
            int size = mdtaEntries.size;
            for (int entryIndex = 0; entryIndex < size; entryIndex++) {
                MdtaEntry mdtaEntry = (MdtaEntry) mdtaEntries.get(entryIndex);
                // capture frame rate only applies to video tracks
                if (!mdtaEntry.key.equals("com.android.capture.fps") || trackType == 2) {
                    base = base.withEntry(mdtaEntry);
                }
            }
        }
        // Extras are applied after the filtered entries, in argument order.
        for (MetadataList extra : extras) {
            base = base.withAll(extra);
        }
        if (base.entries.length > 0) {
            format.metadata = base;
        }
    }

    /**
     * Logs at debug level under the shared lock; appendStackTrace with a null error returns
     * message unchanged, so the text is logged as given.
     */
    public static void logDebug(String tag, String message) {
        synchronized (lock) {
            Log.d(tag, appendStackTrace(message, null));
            return;
        }
    }

    /**
     * Checks only the first length slots of array; entries past length are not examined, and a
     * length beyond array.length throws ArrayIndexOutOfBoundsException. The first null found is
     * reported with its index by checkElementNotNull.
     */
    public static void checkAllNotNull(Object[] array, int length) {
        for (int index = 0; index < length; index++) {
            checkElementNotNull(index, array[index]);
        }
    }

    /**
     * Tests whether input begins like a WAV file: the first chunk header must carry one of two
     * accepted ids, and the four bytes peeked next must equal one expected form type. A wrong
     * chunk id returns false without logging; a wrong form type logs an error naming the value and
     * then returns false.
     */
    public static boolean sniffWavHeader(ExtractorInput input) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(8);
        int chunkId = ChunkHeader.peek(input, scratch).id;
        if (chunkId != 1380533830 && chunkId != 1380333108) {
            return false;
        }
        input.peekFully(scratch.data, 0, 4);
        scratch.setPosition(0);
        int formType = scratch.readInt();
        if (formType != 1463899717) {
            int length = String.valueOf(formType).length();
            logError("WavHeaderReader",
                    new StringBuilder(length + 23).append("Unsupported form type: ").append(formType).toString());
            return false;
        }
        return true;
    }

    /**
     * Builds the key-format proto for AES-EAX parameters: the IV size inside a params message plus
     * the key size, together with the type URL and the output prefix for the variant. The prefix
     * is computed first, so an unsupported variant throws before any proto work is done.
     */
    public static SerializedParams serializeAesEaxParameters(AesEaxParams parameters) throws GeneralSecurityException {
        ProtoOutputPrefix keyPrefix = toKeyPrefix(parameters.variant);
        ProtoBuilder formatBuilder = AesEaxKeyFormatProto.newBuilder();
        ProtoBuilder paramsBuilder = AesEaxParamsProto.newBuilder();
        int ivSize = parameters.ivSize;
        paramsBuilder.copyOnWrite();
        AesEaxParamsProto.setIvSize((AesEaxParamsProto) paramsBuilder.instance, ivSize);
        AesEaxParamsProto paramsProto = (AesEaxParamsProto) paramsBuilder.build();
        formatBuilder.copyOnWrite();
        AesEaxKeyFormatProto.setParams((AesEaxKeyFormatProto) formatBuilder.instance, paramsProto);
        int keySize = parameters.keySize;
        formatBuilder.copyOnWrite();
        AesEaxKeyFormatProto.setKeySize((AesEaxKeyFormatProto) formatBuilder.instance, keySize);
        return SerializedParams.create("type.googleapis.com/google.crypto.tink.AesEaxKey", keyPrefix,
                ((AesEaxKeyFormatProto) formatBuilder.build()).toByteString());
    }

    /**
     * Position form of the index check, where size itself is valid because it marks the end.
     * Example: index 3 with size 3 passes here, while checkElementIndex would reject it. Failures
     * go to TypeSwitchAdapter.throwIndexOutOfBounds with the text from badPositionIndex.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index >= 0 && index <= size) {
            return;
        }
        TypeSwitchAdapter.throwIndexOutOfBounds(badPositionIndex(index, size, "index"));
    }

    /**
     * A non-null element returns at once; a null one is reported through
     * ErrorThrower.throwNullPointer with text such as 'at index 2', using a builder sized for the
     * label plus the digits of index.
     */
    public static void checkElementNotNull(int index, Object element) {
        if (element != null) {
            return;
        }
        int length = String.valueOf(index).length();
        ErrorThrower.throwNullPointer(Strings.appendLabeled(new StringBuilder(length + 9), "at index ", index));
    }

    /**
     * Info-level counterpart of logDebug, under the same lock and with the same unchanged message.
     */
    public static void logInfo(String tag, String message) {
        synchronized (lock) {
            Log.i(tag, appendStackTrace(message, null));
            return;
        }
    }

    /**
     * Same contract, order of checks and messages as checkElementIndex, but the messages are
     * formatted through Sizing.formatTemplate and the negative-size text is built with
     * Strings.appendLabeled.
     */
    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                int capacity = String.valueOf(size).length() + 15;
                TypeSwitchAdapter.throwIllegalArgument(
                        Strings.appendLabeled(new StringBuilder(capacity), "negative size: ", size));
                return;
            }
            message = Sizing.formatTemplate("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = Sizing.formatTemplate("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Inverse of serializeAesEaxKey. After checking the type URL it parses the AesEaxKeyProto and
     * accepts only version 0. Parameters are rebuilt from the key byte count as key size, the
     * stored IV size, the default tag size and the variant for the output prefix. The key gets a
     * copy of the key bytes and the serialization's ID requirement. A zzape parse failure goes to
     * Log2.throwSecurity; a wrong URL goes to throwIllegalArgument.
     */
    public static AesEaxKey parseAesEaxKey(Primitive serialization) throws GeneralSecurityException {
        if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            try {
                ProtoInputStream value = (ProtoInputStream) serialization.value;
                ExtensionRegistry registry = ExtensionRegistry.EMPTY;
                int marker = MemoryUtils.MARKER;
                AesEaxKeyProto keyProto = AesEaxKeyProto.parseFrom(value, ExtensionRegistry.EMPTY);
                // Any nonzero version is refused with GeneralSecurityException before the key
                // bytes are read.
                if (keyProto.version() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                SessionManager paramsBuilder = new SessionManager((byte) 28);
                // Key size comes from the actual byte count, so 32 stored bytes give key size 32.
                paramsBuilder.setKeySize(keyProto.keyValue().size());
                paramsBuilder.setIvSize(keyProto.params().ivSize());
                paramsBuilder.setDefaultTagSize();
                paramsBuilder.extra = fromKeyPrefix((ProtoOutputPrefix) serialization.outputPrefix);
                AesEaxParams parameters = paramsBuilder.buildParams();
                AesEaxKeyBuilder keyBuilder = new AesEaxKeyBuilder((byte) 25);
                keyBuilder.parameters = parameters;
                byte[] keyBytes = keyProto.keyValue().toByteArray();
                keyBuilder.keyMaterial = new KeyMaterial(BytesHolder.copyFrom(keyBytes));
                keyBuilder.idRequirement = (Integer) serialization.idRequirement;
                return keyBuilder.build();
            } catch (zzape e) {
                Log2.throwSecurity("Parsing AesEaxKey failed");
                return null;
            }
        }
        TypeSwitchAdapter.throwIllegalArgument("Wrong type URL in call to AesEaxProtoSerialization.parseKey");
        return null;
    }

    /**
     * Warning-level counterpart of logDebug, under the same lock.
     */
    public static void logWarning(String tag, String message) {
        synchronized (lock) {
            Log.w(tag, appendStackTrace(message, null));
            return;
        }
    }

    /**
     * Shows text in a centered box and keeps its font size in remembered state, starting from
     * fontSize. A ready flag is remembered alongside it. The layout callback receives minFontSize
     * and both states, and the layer callback on the text reads the ready flag. Both states are
     * recreated when text changes, so a new text starts again from fontSize with the flag false.
     */
    public static final void renderTextLabel(String text, UiModifier modifier, long color, FontWeight weight,
            long fontSize, long minFontSize, int overflow, Composer composer, int changed) {
        composer.startRestartGroup(711938755);
        // Compose change mask: each parameter owns a three-bit slot starting at bit 1, where value
        // 2 in a slot means unchanged, 4 means changed and 6 marks a fixed value. Bit 0 forces
        // recomposition. text fills slot 0 (mask 0xe) and color slot 2 (mask 0x380); 0xb0000
        // presets later slots so they are not compared.
        int dirty = (composer.changed(text) ? 4 : 2) | changed;
        int dirtyAll = ((changed & 0x180) == 0 ? dirty | (composer.changedLong(color) ? 256 : 128) : dirty) | 0xb0000;
        // Each slot's low bit is the 'unchanged' marker, and 0x92493 tests bit 0 plus the low bit
        // of slots 0 to 5. The comparison with 599186 (0x92492) is true when any tested slot lacks
        // that marker or bit 0 is set. In that case the body runs; otherwise skipToGroupEnd keeps
        // the previous output.
        if (composer.shouldExecute(dirtyAll & 1, (0x92493 & dirtyAll) != 599186)) {
            composer.startDefaults();
            int resolvedDirty;
            // Defaults block: when bit 0 of changed is set and the composer's defaults are still
            // valid, the caller's values are kept and the defaults group is skipped. Otherwise
            // minFontSize becomes 8 sp and overflow 3, whatever the caller passed. Both branches
            // clear bits 0x380000 of the mask.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedDirty = dirtyAll & ~0x380000;
            } else {
                minFontSize = Sizing.sp(8);
                resolvedDirty = dirtyAll & ~0x380000;
                overflow = 3;
            }
            composer.endDefaults();
            int textDirty = resolvedDirty & 0xe;
            // textDirty 4 means the text slot reported changed, which forces new size and ready
            // states below.
            int textChanged = textDirty == 4 ? 1 : 0;
            Object cachedSize = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.VALUE;
            if (textChanged != 0 || cachedSize == empty) {
                cachedSize = StateFactory.mutableStateOf(new TextUnitValue(fontSize));
                composer.updateRememberedValue(cachedSize);
            }
            State currentSize = (State) cachedSize;
            int textChangedAgain = textDirty == 4 ? 1 : 0;
            Object cachedReady = composer.rememberedValue();
            if (textChangedAgain != 0 || cachedReady == empty) {
                cachedReady = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(cachedReady);
            }
            State readyToDraw = (State) cachedReady;
            MeasurePolicy policy = ComposableHelpers.providerFor(Alignments.CENTER, false);
            // Node setup pattern repeated through this file. The compound key hash and current
            // locals are read and the modifier is materialized. The node is then created on first
            // insertion or reused on recomposition. Measure policy, locals, key hash and modifier
            // are set through ComposerUpdater, and endGroup(true) later closes the node.
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentLocals();
            UiModifier materialized = Layout3.materialize(composer, modifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.SET_MEASURE_POLICY, composer, policy);
            ComposerUpdater.set(ComposeNodeFields.SET_LOCALS, composer, locals);
            Integer keyHashValue = keyHash;
            ComposerUpdater.set(ComposeNodeFields.SET_KEY_HASH, composer, keyHashValue);
            ComposerUpdater.finishSetup(composer);
            ComposerUpdater.set(ComposeNodeFields.SET_MODIFIER, composer, materialized);
            long currentFontSize = ((TextUnitValue) currentSize.getValue()).packed;
            boolean readyChanged = composer.changed(readyToDraw);
            Object cachedLayerBlock = composer.rememberedValue();
            // The layer callback is rebuilt only when the ready state object itself differs, not
            // when its value changes.
            if (readyChanged || cachedLayerBlock == empty) {
                cachedLayerBlock = new ReadyFlagCallback(readyToDraw, (byte) 4);
                composer.updateRememberedValue(cachedLayerBlock);
            }
            UnaryCallback layerBlock = (UnaryCallback) cachedLayerBlock;
            UiModifier textModifier = withCallback(Theme2.INSTANCE, layerBlock);
            KeyboardOptions overflowOption = new KeyboardOptions(overflow);
            boolean statesChanged = composer.changed(currentSize) | composer.changed(readyToDraw);
            Object cachedLayoutCallback = composer.rememberedValue();
            if (statesChanged || cachedLayoutCallback == empty) {
                cachedLayoutCallback = new AutoSizeLayoutCallback(minFontSize, currentSize, readyToDraw);
                composer.updateRememberedValue(cachedLayoutCallback);
            }
            // The font size passed on is the current state value, so writes to currentSize
            // recompose the label at the new size.
            TextComponents.text(text, textModifier, color, currentFontSize, null, weight, null, 0L, overflowOption,
                    0L, 0, false, 1, 0, (UnaryCallback) cachedLayoutCallback, null, composer,
                    resolvedDirty & 0x38e | 0x180000, 27648, 170920);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda captures minFontSize and overflow after the defaults block, so a
            // default-filled call restarts with 8 sp and 3.
            scope.block = new TextLabelLambda(text, modifier, color, weight, fontSize, minFontSize, overflow, changed);
        }
    }

    /**
     * Moves through input chunk by chunk until a header with chunkId is found, and returns that
     * header. Each skipped chunk is logged as a warning. It is passed over as 8 header bytes plus
     * its size, plus one more byte when the size is odd. Example: a chunk of size 5 skips 14
     * bytes. A skip larger than Integer.MAX_VALUE ends the search with an exception naming the
     * chunk id.
     */
    public static ChunkHeader findWavChunk(int chunkId, ExtractorInput input, ParsableByteArray scratch)
            throws IOException {
        ChunkHeader header = ChunkHeader.peek(input, scratch);
        int currentId;
        while (true) {
            currentId = header.id;
            if (currentId == chunkId) {
                return header;
            }
            int length = String.valueOf(currentId).length();
            ProtoEnums.appendAndLogWarning(new StringBuilder(length + 28), "Ignoring unknown WAV chunk: ", currentId,
                    "WavHeaderReader");
            long size = header.size;
            long bytesToSkip = 8L + size;
            // chunks are padded to an even size
            if ((1L & size) != 0L) {
                bytesToSkip = 9L + size;
            }
            // skipFully takes an int, so a larger skip cannot be expressed and the loop stops
            // here.
            if (bytesToSkip > 2147483647L) {
                break;
            }
            input.skipFully((int) bytesToSkip);
            header = ChunkHeader.peek(input, scratch);
        }
        int length = String.valueOf(currentId).length();
        throw zzat.b(new StringBuilder(length + 40).append("Chunk is too large (~2GB+) to skip; id: ")
                .append(currentId).toString());
    }

    /**
     * Paints text from a drawBehind callback on a spacer, using a remembered TextMeasurer, instead
     * of laying it out as a text node. The measurer is recreated when the font resolver, density
     * or layout direction changes. The draw callback is recreated when the measurer, text or style
     * changes. The style is the theme's bodyLarge with black color and bold weight.
     */
    public static final void renderStyledText(String text, UiModifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-1638752217);
        int dirty = (composer.changed(text) ? 4 : 2) | changed;
        boolean textUnchanged = false;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            FontResolver fontResolver = (FontResolver) composer.consume(PlatformLocals.LOCAL_FONT_RESOLVER);
            Density density = (Density) composer.consume(PlatformLocals.LOCAL_DENSITY);
            LayoutDirection direction = (LayoutDirection) composer.consume(PlatformLocals.LOCAL_LAYOUT_DIRECTION);
            boolean measurerChanged = composer.changed(fontResolver) | composer.changed(density)
                    | composer.changedInt(direction.ordinal()) | composer.changedInt(8);
            Object cachedMeasurer = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.VALUE;
            if (measurerChanged || cachedMeasurer == empty) {
                cachedMeasurer = new TextMeasurer(fontResolver, density, direction);
                composer.updateRememberedValue(cachedMeasurer);
            }
            TextMeasurer measurer = (TextMeasurer) cachedMeasurer;
            TextStyle bodyStyle = ((ThemeValues) composer.consume(TypographyProvider.LOCAL_TYPOGRAPHY)).bodyLarge;
            FontWeight bold = FontWeight.BOLD;
            TextStyle outlineStyle = TextStyle.copy(bodyStyle, BaseColors.BLACK, 0L, bold, null, 0L, 0L, null,
                    16777210);
            // (dirty & 0xe) == 4 is the text slot reporting changed.
            boolean drawChanged = composer.changed(measurer) | ((dirty & 0xe) == 4 ? true : textUnchanged)
                    | composer.changed(outlineStyle);
            Object cachedDraw = composer.rememberedValue();
            if (drawChanged || cachedDraw == empty) {
                cachedDraw = new OutlinedTextDrawer(measurer, text, outlineStyle, (byte) 24);
                composer.updateRememberedValue(cachedDraw);
            }
            LayoutHelpers.spacer(composer, DrawModifiers.drawBehind(modifier, (UnaryCallback) cachedDraw));
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new StyledTextLambda(text, modifier, changed, (byte) 1);
        }
    }

    /**
     * Reads one text attribute from data. The first int is the atom size and the second must equal
     * the expected atom type. Then 8 more bytes are skipped and the string fills the rest, so its
     * length is atomSize minus 16 (two ints read plus 8 skipped). Example: atom size 21 yields a
     * 5-byte string. Any other type logs a warning with the attribute's name and returns null.
     */
    public static TextFrame parseTextAttribute(int type, String id, ParsableByteArray data) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            data.skipBytes(8);
            atomSize -= 16;
            String value = data.readString(atomSize);
            return new TextFrame(id, null, ImmutableLists.of(value));
        }
        logWarning("MetadataUtil", "Failed to parse text attribute: ".concat(AtomTypes.toName(type)));
        return null;
    }

    /**
     * Tracks each argument in the change mask, resolves masked defaults and validates min and max
     * lines. It may prefetch text layout on a background executor. It then emits one layout node
     * whose modifier holds either a plain TextElement or, when an onTextLayout callback is given,
     * an AnnotatedTextElement wrapping the text.
     */
    public static final void renderBasicText(String text, UiModifier modifier, TextStyle style,
            UnaryCallback onTextLayout, int overflow, boolean softWrap, int maxLines, int minLines,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1040751001);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(style) ? 256 : 128;
        }
        // Default bits: 8 for onTextLayout, 0x10 for overflow, 0x20 for softWrap, 0x80 for
        // minLines and 0x200 for the last slot. A defaulted argument's slot is filled with the
        // fixed pattern (for example 0xc00) instead of being compared. Its value is replaced only
        // inside the execute branch, with a null callback, overflow 1, softWrap true or minLines
        // 1.
        int layoutDefault = defaults & 8;
        UnaryCallback onLayout;
        if (layoutDefault != 0) {
            dirty |= 0xc00;
            onLayout = onTextLayout;
        } else if ((changed & 0xc00) == 0) {
            onLayout = onTextLayout;
            dirty |= composer.changedInstance(onTextLayout) ? 2048 : 1024;
        } else {
            onLayout = onTextLayout;
        }
        int overflowDefault = defaults & 0x10;
        if (overflowDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInt(overflow) ? 16384 : 8192;
        }
        int softWrapDefault = defaults & 0x20;
        if (softWrapDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composer.changedBoolean(softWrap) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changedInt(maxLines) ? 1048576 : 524288;
        }
        int minLinesDefault = defaults & 0x80;
        if (minLinesDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedInt(minLines) ? 8388608 : 4194304;
        }
        int dirtyAll = dirty | 0x6000000;
        if ((defaults & 0x200) != 0) {
            dirtyAll = dirty | 0x36000000;
        } else if ((changed & 0x30000000) == 0) {
            // The last slot compares against null; bit 0x40000000 of changed selects an instance
            // comparison instead of an equality comparison.
            dirtyAll |= ((changed & 0x40000000) == 0 ? composer.changed(null) : composer.changedInstance(null))
                    ? 536870912 : 268435456;
        }
        int finalMinLines;
        int finalOverflow;
        // Same low-bit test as elsewhere, here over all ten slots: 0x12492493 covers bit 0 and
        // each slot's unchanged marker, and 306783378 is that mask with bit 0 clear.
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x12492493) != 306783378)) {
            if (layoutDefault != 0) {
                onLayout = null;
            }
            if (overflowDefault != 0) {
                overflow = 1;
            }
            if (softWrapDefault != 0) {
                softWrap = true;
            }
            if (minLinesDefault != 0) {
                minLines = 1;
            }
            // Inconsistent minLines and maxLines are rejected before any node is emitted.
            BillingBase.validateMinMaxLines(minLines, maxLines);
            // A non-null selection registrar takes the unsupported path instead of building a
            // node.
            if (composer.consume(SelectionLocals.LOCAL_REGISTRAR) != null) {
                SelectionSupport.unsupported();
                return;
            }
            // Replace groups with distinct keys, even empty ones, give each branch its own group,
            // so the slot table stays aligned when a later composition takes a different branch.
            composer.startReplaceGroup(357055103);
            composer.endGroup(false);
            FontResolver fontResolver = (FontResolver) composer.consume(PlatformLocals.LOCAL_FONT_RESOLVER);
            Executor executor = (Executor) composer.consume(TextPrefetch.LOCAL_EXECUTOR);
            if (executor != null) {
                int length = text.length();
                // Prefetching happens only on API 28 or newer, for texts of 8 to 999 chars, and
                // only when the device reports at least four processors. That processor check runs
                // once and is cached in TextPrefetch.enabled for all later calls.
                if (Build.VERSION.SDK_INT >= 28 && length >= 8 && length < 1000) {
                    Boolean prefetchEnabled = TextPrefetch.enabled;
                    if (prefetchEnabled == null) {
                        prefetchEnabled = Runtime.getRuntime().availableProcessors() >= 4;
                        TextPrefetch.enabled = prefetchEnabled;
                    }
                    if (prefetchEnabled) {
                        composer.startReplaceGroup(-1250263182);
                        LayoutDirection direction = (LayoutDirection) composer
                                .consume(PlatformLocals.LOCAL_LAYOUT_DIRECTION);
                        Density density = (Density) composer.consume(PlatformLocals.LOCAL_DENSITY);
                        try {
                            // A RejectedExecutionException is swallowed, so a full or shut-down
                            // executor only loses the prefetch.
                            executor.execute(new PrefetchTask(style, direction, text, density, fontResolver, softWrap));
                        } catch (RejectedExecutionException e) {}
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-1248455541);
                        composer.endGroup(false);
                    }
                } else {
                    composer.startReplaceGroup(-1248455541);
                    composer.endGroup(false);
                }
            } else {
                composer.startReplaceGroup(-1248455541);
                composer.endGroup(false);
            }
            UiModifier textModifier;
            // Without a callback the plain element is used. With one, the text is wrapped in
            // AnnotatedText and the font resolver is read again for the annotated element.
            if (onLayout == null) {
                composer.startReplaceGroup(358076243);
                composer.endGroup(false);
                finalOverflow = overflow;
                finalMinLines = minLines;
                TextElement element = new TextElement(text, style, fontResolver, finalOverflow, softWrap, maxLines,
                        finalMinLines);
                textModifier = modifier.then(element);
            } else {
                finalMinLines = minLines;
                finalOverflow = overflow;
                composer.startReplaceGroup(357432497);
                AnnotatedText annotated = new AnnotatedText(text);
                FontResolver currentResolver = (FontResolver) composer.consume(PlatformLocals.LOCAL_FONT_RESOLVER);
                AnnotatedTextElement element = new AnnotatedTextElement(annotated, style, currentResolver, onLayout,
                        finalOverflow, softWrap, maxLines, finalMinLines);
                textModifier = modifier.then(Theme2.INSTANCE).then(element);
                composer.endGroup(false);
            }
            EmptyMeasurePolicy policy = EmptyMeasurePolicy.INSTANCE;
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            UiModifier materialized = Layout3.materialize(composer, textModifier);
            CompositionLocalMap locals = composer.currentLocals();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.SET_MEASURE_POLICY, composer, policy);
            ComposerUpdater.set(ComposeNodeFields.SET_LOCALS, composer, locals);
            ComposerUpdater.finishSetup(composer);
            ComposerUpdater.set(ComposeNodeFields.SET_MODIFIER, composer, materialized);
            Integer keyHashValue = keyHash;
            ComposerUpdater.set(ComposeNodeFields.SET_KEY_HASH, composer, keyHashValue);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
            finalMinLines = minLines;
            finalOverflow = overflow;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // finalOverflow and finalMinLines hold the values after defaulting, and defaults is
            // passed along as well, so the restart call resolves the same way.
            scope.block = new BasicTextLambda(text, modifier, style, onLayout, finalOverflow, softWrap, maxLines,
                    finalMinLines, changed, defaults);
        }
    }

    /**
     * Inverse of serializeAesEaxParameters. It checks the type URL, parses the key-format proto
     * and rebuilds parameters from its key size and IV size, the default tag size and the variant
     * for the output prefix. Parse failures go to Log2.throwSecurityWithCause with the cause
     * attached. A wrong type URL is reported with the URL appended. No version field is checked
     * here, unlike parseAesEaxKey.
     */
    public static AesEaxParams parseAesEaxParameters(SerializedParams serialization) throws GeneralSecurityException {
        String typeUrl = (String) serialization.typeUrl;
        if (typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            AesEaxKeyFormatProto formatProto;
            try {
                ProtoInputStream value = (ProtoInputStream) serialization.value;
                ExtensionRegistry registry = ExtensionRegistry.EMPTY;
                int marker = MemoryUtils.MARKER;
                formatProto = AesEaxKeyFormatProto.parseFrom(value, ExtensionRegistry.EMPTY);
            } catch (zzape e) {
                Log2.throwSecurityWithCause("Parsing AesEaxParameters failed: ", e);
                return null;
            }
            SessionManager paramsBuilder = new SessionManager((byte) 28);
            paramsBuilder.setKeySize(formatProto.keySize());
            paramsBuilder.setIvSize(formatProto.params().ivSize());
            paramsBuilder.setDefaultTagSize();
            paramsBuilder.extra = fromKeyPrefix((ProtoOutputPrefix) serialization.outputPrefix);
            return paramsBuilder.buildParams();
        }
        TypeSwitchAdapter.throwIllegalArgument(
                "Wrong type URL in call to AesEaxProtoSerialization.parseParameters: ".concat(String.valueOf(typeUrl)));
        return null;
    }

    /**
     * Overlay dialog for a feature: mode 2 selects the car_title and car_text strings, any other
     * mode nav_widget and bg_text. A full-screen clickable box dismisses it. A card up to 560 dp
     * wide fades and scales with a remembered visibility flag. The card content receives two sheet
     * states, the texts, orientation, country flags from preferences, the dismiss callback and the
     * shared state objects.
     */
    public static final void renderFeatureDialog(int mode, boolean extraFlag, boolean enabled, Finalizer onDismiss,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(89110724);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInt(mode) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changedBoolean(enabled) ? 256 : 128;
        }
        int dirtyAll = (changed & 0xc00) == 0 ? dirty | (composer.changedInstance(onDismiss) ? 2048 : 1024) : dirty;
        // Same low-bit test over slots 0, 2 and 3 plus bit 0: 0x483 masks them and 1154 (0x482) is
        // the all-unchanged value.
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x483) != 1154)) {
            // extraFlag and enabled default to false through bits 2 and 4 of defaults; extraFlag
            // has no slot in the change mask.
            extraFlag = (defaults & 2) != 0 ? false : extraFlag;
            if (enabledDefault != 0) {
                enabled = false;
            }
            Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
            // Configuration orientation 2 is ORIENTATION_LANDSCAPE.
            boolean landscape = ((Configuration) composer.consume(AndroidLocals.LOCAL_CONFIGURATION)).orientation == 2;
            SheetState primarySheetState = ComposeEffects.rememberSheetState(composer);
            SheetState secondarySheetState = ComposeEffects.rememberSheetState(composer);
            Object cachedPreferences = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.VALUE;
            // Preferences and the stored country are remembered once with no keys, so a country
            // saved while the dialog stays composed is not seen until it leaves and re-enters
            // composition. A missing value reads as "0".
            if (cachedPreferences == empty) {
                cachedPreferences = PrefsNames.getDefaultPreferences(context);
                composer.updateRememberedValue(cachedPreferences);
            }
            SharedPreferences preferences = (SharedPreferences) cachedPreferences;
            Object cachedCountry = composer.rememberedValue();
            if (cachedCountry == empty) {
                String storedCountry = preferences.getString("country", "0");
                if (storedCountry == null) {
                    cachedCountry = "0";
                } else {
                    cachedCountry = storedCountry;
                }
                composer.updateRememberedValue(cachedCountry);
            }
            String country = (String) cachedCountry;
            boolean isCountryFive = StateFactory.areEqual(country, "5");
            boolean isCountryFiveOrSix = StateFactory.areEqual(country, "5") || StateFactory.areEqual(country, "6");
            Boolean shownLocal = (Boolean) composer.consume(DialogLocals.LOCAL_SHOWN);
            boolean shown = shownLocal;
            Object cachedVisible = composer.rememberedValue();
            // Visibility starts from LOCAL_SHOWN on first composition only; later changes to that
            // local do not reset the state, though the raw shown value is still handed to the
            // content.
            if (cachedVisible == empty) {
                cachedVisible = StateFactory.mutableStateOf(shownLocal);
                composer.updateRememberedValue(cachedVisible);
            }
            State visibleState = (State) cachedVisible;
            FloatAnimations.animate(((Boolean) visibleState.getValue()).booleanValue() ? 0.45F : 0.0F,
                    AnimationSpecs.tween(200, 0, null, 6), "scrimAlpha", composer, 3120, 20);
            AnimatedState cardAlpha = FloatAnimations.animate(
                    ((Boolean) visibleState.getValue()).booleanValue() ? 1.0F : 0.0F,
                    AnimationSpecs.tween(160, 0, null, 6), "cardAlpha", composer, 3120, 20);
            // When visibility becomes true the card fades from 0 to 1 over 160 ms and springs from
            // scale 0.96 to 1; when it turns false the same animations run back.
            AnimatedState cardScale = FloatAnimations.animate(
                    ((Boolean) visibleState.getValue()).booleanValue() ? 1.0F : 0.96F,
                    AnimationSpecs.spring(0.85F, 700.0F, null, 4), "cardScale", composer, 3120, 20);
            Object cachedShowEffect = composer.rememberedValue();
            State visible;
            if (cachedShowEffect == empty) {
                // The show effect is created once and launched with a Unit key, so it runs once
                // per entry into composition.
                cachedShowEffect = new ShowDialogEffect(visible = visibleState, null, (byte) 0);
                composer.updateRememberedValue(cachedShowEffect);
            } else {
                visible = visibleState;
            }
            ComposeEffects.launchEffect((SuspendBlock) cachedShowEffect, composer, UnitValue.INSTANCE);
            Object cachedScope = composer.rememberedValue();
            if (cachedScope == empty) {
                cachedScope = ComposeEffects.newScope(composer);
                composer.updateRememberedValue(cachedScope);
            }
            ScopeHandle scope = (ScopeHandle) cachedScope;
            Object cachedFlag = composer.rememberedValue();
            if (cachedFlag == empty) {
                cachedFlag = StateFactory.mutableStateOf(Boolean.TRUE);
                composer.updateRememberedValue(cachedFlag);
            }
            // The scope and this content flag are remembered without keys; the dismiss lambda and
            // the card content share the same scope and visibility state.
            State contentFlag = (State) cachedFlag;
            String title;
            String body;
            if (mode == 2) {
                composer.startReplaceGroup(409558835);
                title = UiResources.stringResource(R.string.car_title, composer);
                body = UiResources.stringResource(R.string.car_text, composer);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(409670931);
                title = UiResources.stringResource(R.string.nav_widget, composer);
                body = UiResources.stringResource(R.string.bg_text, composer);
                composer.endGroup(false);
            }
            FillModifier fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
            UiModifier rootModifier = ModifierToggles.applyIf(fillMaxSize, enabled);
            MeasurePolicy policy = ComposableHelpers.providerFor(Alignments.CENTER, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentLocals();
            UiModifier materialized = Layout3.materialize(composer, rootModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.SET_MEASURE_POLICY, composer, policy);
            ComposerUpdater.set(ComposeNodeFields.SET_LOCALS, composer, locals);
            Integer keyHashValue = keyHash;
            ComposerUpdater.set(ComposeNodeFields.SET_KEY_HASH, composer, keyHashValue);
            ComposerUpdater.finishSetup(composer);
            ComposerUpdater.set(ComposeNodeFields.SET_MODIFIER, composer, materialized);
            Object cachedSource = composer.rememberedValue();
            SessionTokenHolder interactionSource = (SessionTokenHolder) (cachedSource == empty
                    ? ComposeDefaults.newInteractionSource(composer) : cachedSource);
            // (dirtyAll & 0x1c00) == 2048 is the onDismiss slot reporting changed; the dismiss
            // lambda is rebuilt then, or when the scope instance differs.
            boolean dismissChanged = composer.changedInstance(scope) | (dirtyAll & 0x1c00) == 2048;
            Object cachedDismiss = composer.rememberedValue();
            if (dismissChanged || cachedDismiss == empty) {
                cachedDismiss = new DismissLambda(onDismiss, scope, visible, (byte) 0);
                composer.updateRememberedValue(cachedDismiss);
            }
            // The clickable box comes before the card in the same box, so the card is drawn over
            // it and a tap outside the card reaches the dismiss lambda.
            ComposableHelpers.emptyBox(Clickables.clickableWithSource(fillMaxSize, interactionSource, null, false,
                    null, (Finalizer) cachedDismiss, 28), composer, 0);
            // The card is full width up to 560 dp, padded by 24 dp, with its height wrapped to its
            // content.
            UiModifier cardBase = SizeModifiers.wrapContentHeight(PaddingModifiers.padding(
                    SizeModifiers.fillMaxWidth(SizeModifiers.widthIn(Theme2.INSTANCE, 560.0F), 1.0F), 24.0F));
            boolean transformChanged = composer.changed(cardAlpha) | composer.changed(cardScale);
            Object cachedTransform = composer.rememberedValue();
            if (transformChanged || cachedTransform == empty) {
                cachedTransform = new CardTransformLambda(cardAlpha, cardScale, (byte) 0);
                composer.updateRememberedValue(cachedTransform);
            }
            UiModifier cardModifier = LayoutHelpers.shadowed(withCallback(cardBase, (UnaryCallback) cachedTransform),
                    enabled, Shapes.rounded(28.0F));
            RoundedShape cardShape = Shapes.rounded(28.0F);
            LocalKey colorsKey = ThemeKeys.LOCAL_COLORS;
            Cards.card(cardModifier, cardShape, LayoutHelpers.cardColors(((ThemeColors) composer.consume(colorsKey)).surface,
                    ((ThemeColors) composer.consume(colorsKey)).onSurface, composer, 24576, 12),
                    LayoutHelpers.cardElevation(62, 6.0F), null,
                    ComposableLambdas.rememberLambda(-1759772468,
                    new FeatureDialogContent(primarySheetState, title, body, mode, secondarySheetState, landscape,
                            shown, context, scope, onDismiss, isCountryFiveOrSix, isCountryFive, enabled,
                            contentFlag, visible), composer), composer, 196608, 16);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new FeatureDialogLambda(mode, extraFlag, enabled, onDismiss, changed, defaults);
        }
    }

    /**
     * Validates the range from start to end against size. Messages are chosen in this order: a bad
     * start, then a bad end, then an end below start. Example: start 2, end 1, size 5 gives 'end
     * index (1) must not be less than start index (2)'. Start 6 with size 5 gives the start-index
     * message from badPositionIndex.
     */
    public static void checkFromToIndex(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? CodecUtils.formatTemplate("end index (%s) must not be less than start index (%s)",
                    Integer.valueOf(end), Integer.valueOf(start)) : badPositionIndex(end, size, "end index")
                    : badPositionIndex(start, size, "start index"));
        }
    }

    /**
     * Shows the pic3_new drawable at full width with a column of white title and subtitle text
     * over it. With both offsets given, the column matches the image's size and is shifted by a
     * remembered offset lambda. Otherwise it is placed with fixed padding values of 23 and 86.
     */
    public static final void renderPictureCard(String title, String subtitle, Float offsetX, Float offsetY,
            Composer composer, int changed) {
        composer.startRestartGroup(262001666);
        // The drawable id itself fills slot 0 of the change mask, with title and subtitle in slots
        // 1 and 2.
        int dirty = changed | (composer.changedInt(R.drawable.pic3_new) ? 4 : 2) | (composer.changed(title) ? 32 : 16)
                | (composer.changed(subtitle) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            Theme2 base = Theme2.INSTANCE;
            UiModifier boxModifier = SizeModifiers.wrapContent(base, 3);
            MeasurePolicy policy = ComposableHelpers.providerFor(Alignments.TOP_START, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentLocals();
            UiModifier materialized = Layout3.materialize(composer, boxModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = ComposeRuntime.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeField setPolicy = ComposeNodeFields.SET_MEASURE_POLICY;
            ComposerUpdater.set(setPolicy, composer, policy);
            NodeField setLocals = ComposeNodeFields.SET_LOCALS;
            ComposerUpdater.set(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeField setKeyHash = ComposeNodeFields.SET_KEY_HASH;
            ComposerUpdater.set(setKeyHash, composer, keyHashValue);
            ComposerUpdater.finishSetup(composer);
            NodeField setModifier = ComposeNodeFields.SET_MODIFIER;
            ComposerUpdater.set(setModifier, composer, materialized);
            Alignments boxScope = Alignments.BOX_SCOPE;
            ImageComponents.image(ComposableLambdas.painterResource(R.drawable.pic3_new, dirty & 0xe, composer), null,
                    SizeModifiers.wrapContentHeight(SizeModifiers.fillMaxWidth(base, 1.0F)), null,
                    ContentScales.FILL_WIDTH, 0.0F, null, composer, 25016, 104);
            UiModifier columnModifier;
            if (offsetX != null && offsetY != null) {
                composer.startReplaceGroup(-1625047484);
                UiModifier parentSize = boxScope.matchParentSize();
                Object cachedOffset = composer.rememberedValue();
                // The offset lambda is remembered with no key, so it keeps the offsets from the
                // first composition even if later calls pass different ones.
                if (cachedOffset == ComposerEmpty.VALUE) {
                    cachedOffset = new OffsetLambda(offsetX, offsetY, (byte) 0);
                    composer.updateRememberedValue(cachedOffset);
                }
                columnModifier = RadarUiComposables.offsetBy(parentSize, (BinaryCallback) cachedOffset);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1624421873);
                composer.endGroup(false);
                columnModifier = PaddingModifiers.paddingOffsets(base, 23.0F, 86.0F, 0.0F, 0.0F, 12);
            }
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Cards.ARRANGE_TOP, Alignments.START, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap columnLocals = composer.currentLocals();
            UiModifier columnMaterialized = Layout3.materialize(composer, columnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(setPolicy, composer, columnPolicy);
            ComposerUpdater.set(setLocals, composer, columnLocals);
            BuilderHelpers.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
            ComposerUpdater.set(setModifier, composer, columnMaterialized);
            long white = BaseColors.WHITE;
            LocalKey typographyKey = TypographyProvider.LOCAL_TYPOGRAPHY;
            TextStyle titleStyle = TextStyle.copy(((ThemeValues) composer.consume(typographyKey)).bodyMedium, 0L,
                    Sizing.sp(5), null, null, 0L, Sizing.sp(6), null, 16646141);
            // dirty >> 3 & 0xe moves the title's slot 1 bits into slot 0 for the text call; the
            // subtitle below uses >> 6 for its slot 2 in the same way.
            TextComponents.text(title, null, white, 0L, null, FontWeight.BOLD, null, 0L, null, 0L, 0, false, 2, 0,
                    null, titleStyle, composer, dirty >> 3 & 0xe | 0x180180, 24576, 114618);
            TextComponents.text(subtitle, null, white, 0L, null, null, null, 0L, null, 0L, 0, false, 2, 0, null,
                    TextStyle.copy(((ThemeValues) composer.consume(typographyKey)).bodyMedium, 0L, Sizing.sp(5), null,
                    null, 0L, Sizing.sp(6), null, 16646141), composer,
                    dirty >> 6 & 0xe | 0x180, 24576, 114682);
            // The two endGroup(true) calls close the column node and then the box node, mirroring
            // the two startReusableNode calls.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PictureCardLambda(title, subtitle, offsetX, offsetY, changed, (byte) 2);
        }
    }

    /**
     * Warning-level variant that also appends error's stack trace, or the short no-network text,
     * through appendStackTrace.
     */
    public static void logWarning(String tag, String message, Throwable error) {
        synchronized (lock) {
            Log.w(tag, appendStackTrace(message, error));
            return;
        }
    }

    /**
     * Rounded surface whose background switches between two fixed colors with active, with content
     * showing label and a progress value. The progress is the constant 0.7 clamped to [0, 1], so
     * it is 0.7 on every call, and slot 0 of the mask compares that same constant.
     */
    public static void renderToggleCard(String label, boolean active, UiModifier modifier, Composer composer,
            int changed) {
        composer.startRestartGroup(1866919208);
        int dirty = (composer.changedFloat(0.7F) ? 4 : 2) | changed | (composer.changed(label) ? 32 : 16)
                | (composer.changedBoolean(active) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            float progress = MathUtils.coerceIn(0.7F, 0.0F, 1.0F);
            AnimationUtils.surface(modifier, Shapes.rounded(14.0F), Backgrounds.color(active ? 4281285171L : 4293324777L),
                    0L, 0.0F, 0.0F, null,
                    ComposableLambdas.rememberLambda(-1408716925, new ToggleCardContent(progress, active, label),
                    composer), composer, 12804102, 72);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ToggleCardLambda(label, active, modifier, changed);
        }
    }

    /**
     * Same rules and order of checks as checkFromToIndex, with messages from
     * badPositionIndexMessage and Sizing.formatTemplate.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? Sizing.formatTemplate("end index (%s) must not be less than start index (%s)",
                    Integer.valueOf(end), Integer.valueOf(start)) : badPositionIndexMessage(end, size, "end index")
                    : badPositionIndexMessage(start, size, "start index"));
        }
    }

    /**
     * Packs two floats into one long: the raw bits of first go in the high 32 bits and those of
     * second in the low 32. Masking the low word with 0xffffffff stops a negative second from
     * sign-extending over the high word. Example: (1.0f, 0.0f) gives 0x3F80000000000000, since
     * 1.0f has bits 0x3F800000.
     */
    public static final long packFloats(float first, float second) {
        long high = Float.floatToRawIntBits(first);
        return Float.floatToRawIntBits(second) & 0xffffffffL | high << 32;
    }

    /**
     * Builds the message for a position outside [0, size]; callers pass only failing positions. A
     * negative position is reported first, otherwise 'greater than size'. Example: ('end index',
     * 7, 5) gives 'end index (7) must not be greater than size (5)'. A negative size is reported
     * as an illegal argument instead.
     */
    public static String badPositionIndexMessage(int index, int size, String description) {
        if (index < 0) {
            return Sizing.formatTemplate("%s (%s) must not be negative", description, index);
        }
        if (size >= 0) {
            return Sizing.formatTemplate("%s (%s) must not be greater than size (%s)", description, index, size);
        }
        int length = String.valueOf(size).length();
        TypeSwitchAdapter.throwIllegalArgument(
                Strings.appendLabeled(new StringBuilder(length + 15), "negative size: ", size));
        return null;
    }

    /**
     * Supplies the theme's title text style and CARD_PADDING, then forwards to renderRadarCard.
     * Shifting dirty left by 9 moves modifier, shape and elevation three slots up, to where
     * renderRadarCard expects them, while onClick keeps slot 0. The OR-ed constants fill the
     * fixed-value slots so renderRadarCard's (changed & mask) == 0 tests do not compare them
     * again.
     */
    public static final void renderRadarCardDefault(Finalizer onClick, UiModifier modifier, CoroutineScope2 shape,
            long containerColor, long contentColor, SliderColors elevation, Composer composer, int changed) {
        composer.startRestartGroup(748201188);
        int dirty = changed | (composer.changedInstance(onClick) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16)
                | (composer.changed(shape) ? 256 : 128) | (composer.changed(elevation) ? 131072 : 65536) | 0x180000;
        if (composer.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            TextStyle titleStyle = TypographyProvider.resolve(ComposableLambdas.TITLE_STYLE_KEY, composer);
            float padding = Dimensions.CARD_PADDING;
            int shifted = dirty << 9;
            renderRadarCard(onClick, titleStyle, padding, modifier, shape, containerColor, contentColor, elevation,
                    composer, shifted & 0xe000000 | (dirty & 0xe | 0xd80 | 0xe000 & shifted | 0x70000 & shifted
                    | 0xd80000) | 0x30000000, 6);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RadarCardDefaultLambda(onClick, modifier, shape, containerColor, contentColor, elevation,
                    changed);
        }
    }

    /**
     * Reads an integer with parseIntegerAttribute and turns it into a frame. For boolean
     * attributes any value above 1 is clamped to 1, while the failure value -1 stays -1. A
     * non-negative value becomes a TextFrame when isTextInformationFrame is set, otherwise a
     * CommentFrame with language 'und'. A negative value logs a warning and returns null.
     */
    public static ParsedEntry parseUint8Attribute(int type, String id, ParsableByteArray data,
            boolean isTextInformationFrame, boolean isBoolean) {
        int value = parseIntegerAttribute(data);
        if (isBoolean) {
            value = Math.min(1, value);
        }
        if (value >= 0) {
            if (isTextInformationFrame) {
                return new TextFrame(id, null, ImmutableLists.of(Integer.toString(value)));
            }
            return new CommentFrame("und", id, Integer.toString(value));
        }
        logWarning("MetadataUtil", "Failed to parse uint8 attribute: ".concat(AtomTypes.toName(type)));
        return null;
    }

    /**
     * Clickable card surface whose shadow elevation animates with interaction state. It remembers
     * an interaction source and an AnimationState seeded with the default, pressed, hovered and
     * focused elevations. One effect is launched keyed on elevation and another keyed on the
     * interaction source, and the animated elevation is passed to clickableSurface with the
     * default elevation.
     */
    public static final void renderRadarCard(Finalizer onClick, TextStyle textStyle, float padding,
            UiModifier modifier, CoroutineScope2 shape, long containerColor, long contentColor, SliderColors elevation,
            Composer composer, int changed, int changedExtra) {
        ComposableLambdaImpl content = RadarCardDefaults.CONTENT;
        composer.startRestartGroup(121669932);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(textStyle) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedFloat(padding) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            // Slot 3 holds the fixed value 56, compared like a parameter.
            dirty |= composer.changedFloat(56.0F) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(modifier) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(shape) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changedLong(containerColor) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedLong(contentColor) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changed(elevation) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changed(null) ? 536870912 : 268435456;
        }
        int dirtyExtra = (changedExtra & 6) == 0 ? changedExtra | (composer.changedInstance(content) ? 4 : 2)
                : changedExtra;
        boolean elevationChangedDefault = true;
        // Runs the body when any of the ten slots or bit 0 fails the low-bit test, or when the
        // content slot in dirtyExtra is not marked unchanged.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirtyExtra & 3) != 2)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            composer.startReplaceGroup(-282833393);
            Object cachedSource = composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.VALUE;
            SessionTokenHolder interactionSource = (SessionTokenHolder) (cachedSource == empty
                    ? ComposeDefaults.newInteractionSource(composer) : cachedSource);
            composer.endGroup(false);
            Object cachedSemantics = composer.rememberedValue();
            if (cachedSemantics == empty) {
                cachedSemantics = new SemanticsLambda((byte) 26);
                composer.updateRememberedValue(cachedSemantics);
            }
            UiModifier semanticsModifier = ClickModifiers.semantics(modifier, false, (UnaryCallback) cachedSemantics);
            float defaultElevation = elevation.defaultElevation;
            int elevationBits = dirty >> 21;
            int elevationDirty = elevationBits & 0x70;
            boolean sourceChanged = composer.changed(interactionSource);
            Object cachedAnimation = composer.rememberedValue();
            if (sourceChanged || cachedAnimation == empty) {
                // The animation state is rebuilt only when the interaction source changes, not
                // when elevation does.
                cachedAnimation = new AnimationState(elevation.defaultElevation, elevation.pressedElevation,
                        elevation.hoveredElevation, elevation.focusedElevation);
                composer.updateRememberedValue(cachedAnimation);
            }
            AnimationState animation = (AnimationState) cachedAnimation;
            // True when the animation instance changed, or when elevation's slot (bits 25 to 27,
            // shifted here to bits 4 to 6) calls for it. (elevationBits & 0x30) == 32 means the
            // slot reports changed. (elevationDirty ^ 0x30) > 32 means its state is uncertain, and
            // then composer.changed(elevation) decides.
            boolean dragChanged = composer.changedInstance(animation)
                    | (((elevationDirty ^ 0x30) <= 32 || !composer.changed(elevation)) && (elevationBits & 0x30) != 32
                    ? false : elevationChangedDefault);
            Object cachedDrag = composer.rememberedValue();
            if (dragChanged || cachedDrag == empty) {
                cachedDrag = new DragLambda(animation, elevation, null, (byte) 21);
                composer.updateRememberedValue(cachedDrag);
            }
            // The drag effect restarts whenever the elevation object changes because it is keyed
            // on it; the observer effect below restarts with the interaction source.
            ComposeEffects.launchEffect((SuspendBlock) cachedDrag, composer, elevation);
            boolean observerChanged = composer.changed(interactionSource) | composer.changedInstance(animation);
            Object cachedObserver = composer.rememberedValue();
            if (observerChanged || cachedObserver == empty) {
                cachedObserver = new ObserverLambda(interactionSource, animation, null);
                composer.updateRememberedValue(cachedObserver);
            }
            ComposeEffects.launchEffect((SuspendBlock) cachedObserver, composer, interactionSource);
            float animatedElevation = ((DpValue) animation.animatable.internalState.valueHolder.getValue()).value;
            ComposableLambdaImpl cardContent = ComposableLambdas.rememberLambda(-1779603465,
                    new ContentLambda(contentColor, textStyle, padding), composer);
            int shiftedDirty = dirty >> 6;
            // dirty >> 6 moves shape, containerColor and contentColor from slots 5 to 7 down to
            // slots 3 to 5, their positions in clickableSurface; onClick keeps slot 0.
            AnimationUtils.clickableSurface(onClick, semanticsModifier, false, shape, containerColor, contentColor,
                    defaultElevation, animatedElevation, null, interactionSource, cardContent, composer,
                    dirty & 0xe | shiftedDirty & 0x1c00 | 0xe000 & shiftedDirty | shiftedDirty & 0x70000, 260);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RadarCardLambda(onClick, textStyle, padding, modifier, shape, containerColor,
                    contentColor, elevation, changed, changedExtra);
        }
    }

    /**
     * Error-level counterpart of logDebug, logging the message unchanged under the same lock.
     */
    public static void logError(String tag, String message) {
        synchronized (lock) {
            Log.e(tag, appendStackTrace(message, null));
            return;
        }
    }

    /**
     * Finds the first FocusTargetNode in layoutNode's modifier chain and wraps its node in a
     * SemanticsNode with the collapsed semantics, or an empty configuration when there are none.
     * The search runs only when the head's aggregate child kind set has bit 8. It walks the chain
     * through child links and, inside each node carrying that bit, searches its delegates depth
     * first. The walk stops once no remaining child carries bit 8.
     */
    public static final SemanticsNode findFocusTargetNode(ComposeRuntime layoutNode, boolean mergingEnabled) {
        ModifierNode head = (ModifierNode) layoutNode.nodes.head;
        int aggregate = head.aggregateChildKindSet & 8;
        ModifierNode found = null;
        if (aggregate != 0) {
            outer: for (; head != null; head = head.child) {
                if ((head.kindSet & 8) != 0) {
                    ModifierNode current = head;
                    NodeVector stack = null;
                    while (current != null) {
                        if (current instanceof FocusTargetNode) {
                            found = current;
                            break outer;
                        }
                        if ((current.kindSet & 8) != 0 && current instanceof DelegatingNodeHolder) {
                            ModifierNode delegate = ((DelegatingNodeHolder) current).delegate;
                            int matches = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 8) != 0) {
                                    // A single matching delegate replaces current directly; from
                                    // the second match on, current and the extra delegates are
                                    // pushed on the stack to be visited later.
                                    if (++matches == 1) {
                                        current = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new NodeVector(new ModifierNode[16]);
                                        }
                                        if (current != null) {
                                            stack.add(current);
                                            current = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            if (matches == 1) {
                                continue;
                            }
                        }
                        // When current is not a delegating match, the next pending node comes from
                        // the stack through NodeVectors.pop.
                        current = NodeVectors.pop(stack);
                    }
                }
                if ((head.aggregateChildKindSet & 8) == 0) {
                    break;
                }
            }
        }
        // getClass() acts as a null check: with no FocusTargetNode found, it throws
        // NullPointerException.
        found.getClass();
        ModifierNode node = ((ModifierNode) (FocusTargetNode) found).node;
        SemanticsConfiguration config = layoutNode.collapsedSemantics();
        SemanticsConfiguration resolvedConfig = config == null ? new SemanticsConfiguration() : config;
        return new SemanticsNode(node, mergingEnabled, layoutNode, resolvedConfig);
    }

    /**
     * Reads an unsigned integer payload from a data atom. After the size and type ints and 8
     * skipped bytes, the payload length is atomSize - 16. Lengths 1, 2 and 3 are read as unsigned
     * values, and length 4 only when its top bit is clear, so the result always fits a
     * non-negative int. Any other case logs a warning and returns -1. Example: atom size 18 reads
     * a 2-byte value.
     */
    public static int parseIntegerAttribute(ParsableByteArray data) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            data.skipBytes(8);
            atomSize -= 16;
            if (atomSize == 1) {
                return data.readUnsignedByte();
            }
            if (atomSize == 2) {
                return data.readUnsignedShort();
            }
            if (atomSize == 3) {
                return data.readUnsignedInt24();
            }
            // A 4-byte value with the high bit set, such as 0x80000000, does not fit a
            // non-negative int and falls through to the -1 result.
            if (atomSize == 4 && (data.peekUnsignedByte() & 0x80) == 0) {
                return data.readUnsignedIntToInt();
            }
        }
        logWarning("MetadataUtil", "Failed to parse data atom to int");
        return -1;
    }

    /**
     * Shows a rounded banner surface with a 1 dp border in radar_warning_red and a width capped by
     * the banner_radar_dialog_width dimension. Background, text and accent colors depend on
     * darkTheme. A fixed 1.02 scale is applied through the layer callback. The content lambda
     * receives name, value, unit, secondaryValue, heading, caption and the display flags.
     */
    public static final void renderRadarBanner(UiModifier modifier, String name, int value, String unit,
            int secondaryValue, String heading, String caption, boolean highlighted, boolean compact,
            boolean darkTheme, Composer composer, int changed) {
        composer.startRestartGroup(-1373901961);
        // Slot 0 (modifier) is preset to the fixed pattern 6 instead of being compared; name and
        // heading in dirty and darkTheme in dirtyExtra are the only compared values, with 0x36
        // presetting the other extra slots.
        int dirty = changed | 6 | (composer.changed(name) ? 32 : 16) | (composer.changed(heading) ? 131072 : 65536);
        int dirtyExtra = (composer.changedBoolean(darkTheme) ? 256 : 128) | 0x36;
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirtyExtra & 0x93) != 146)) {
            composer.startDefaults();
            UiModifier resolvedModifier;
            // When defaults are still valid the caller's modifier is kept; otherwise the base
            // modifier replaces it, and the assignment further down hands the resolved value to
            // the restart lambda.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedModifier = modifier;
            } else {
                resolvedModifier = Theme2.INSTANCE;
            }
            composer.endDefaults();
            long warningRed = ColorResources.colorResource(R.color.radar_warning_red, composer);
            ColorResources.colorResource(R.color.radar_warning_green, composer);
            long backgroundColor = darkTheme ? Backgrounds.color(4280953386L) : BaseColors.WHITE;
            long textColor = Backgrounds.color(darkTheme ? 4293717228L : 4280361249L);
            long accentColor = !darkTheme ? warningRed : Backgrounds.color(4294929259L);
            // The target never changes, so this animated state holds 1.02.
            AnimatedState bannerScale = FloatAnimations.animate(1.02F, AnimationSpecs.tween(180, 0, null, 6),
                    "bannerScale", composer, 3120, 20);
            Density density = (Density) composer.consume(PlatformLocals.LOCAL_DENSITY);
            UiModifier sizedModifier = PaddingModifiers.padding(SizeModifiers.widthIn(resolvedModifier,
                    ((Resources) composer.consume(AndroidLocals.LOCAL_RESOURCES))
                    .getDimension(R.dimen.banner_radar_dialog_width) / density.getDensity()), 12.0F);
            boolean scaleChanged = composer.changed(bannerScale);
            Object cachedScale = composer.rememberedValue();
            if (scaleChanged || cachedScale == ComposerEmpty.VALUE) {
                cachedScale = new ScaleLambda(bannerScale, (byte) 0);
                composer.updateRememberedValue(cachedScale);
            }
            UiModifier borderedModifier = Borders.border(withCallback(sizedModifier, (UnaryCallback) cachedScale), 1.0F,
                    warningRed, Shapes.rounded(16.0F));
            RoundedShape bannerShape = Shapes.rounded(16.0F);
            modifier = resolvedModifier;
            AnimationUtils.surface(borderedModifier, bannerShape, backgroundColor, 0L, 0.0F, 8.0F, null,
                    ComposableLambdas.rememberLambda(705929020, new RadarBannerContent(accentColor, heading, textColor,
                    caption, darkTheme, name, value, unit, compact, secondaryValue, highlighted), composer),
                    composer, 12804096, 72);
        } else {
            composer.skipToGroupEnd();
        }
        UiModifier finalModifier = modifier;
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RadarBannerLambda(finalModifier, name, value, unit, secondaryValue, heading, caption,
                    highlighted, compact, darkTheme, changed);
        }
    }

    /**
     * Same as badPositionIndexMessage, but formatted through CodecUtils, with the negative-size
     * text built by Strings.concatNumber.
     */
    public static String badPositionIndex(int index, int size, String description) {
        if (index < 0) {
            return CodecUtils.formatTemplate("%s (%s) must not be negative", description, index);
        }
        if (size >= 0) {
            return CodecUtils.formatTemplate("%s (%s) must not be greater than size (%s)", description, index, size);
        }
        TypeSwitchAdapter.throwIllegalArgument(Strings.concatNumber(size, "negative size: "));
        return null;
    }

    /**
     * Full-size column: a warning badge at the top and a lazy list of items taking the remaining
     * height through weight 1. A 6 dp spacer follows, then an end-aligned row with a confirm
     * button that calls onConfirm.
     */
    public static final void renderOptionList(ArrayList items, UnaryCallback onSelect, Finalizer onConfirm,
            Composer composer, int changed) {
        composer.startRestartGroup(1078709308);
        int dirty = changed | (composer.changed(items) ? 4 : 2) | (composer.changedInstance(onSelect) ? 32 : 16)
                | (composer.changedInstance(onConfirm) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            FillModifier fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Cards.ARRANGE_TOP, Alignments.START, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentLocals();
            UiModifier materialized = Layout3.materialize(composer, fillMaxSize);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = ComposeRuntime.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeField setPolicy = ComposeNodeFields.SET_MEASURE_POLICY;
            ComposerUpdater.set(setPolicy, composer, columnPolicy);
            NodeField setLocals = ComposeNodeFields.SET_LOCALS;
            ComposerUpdater.set(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeField setKeyHash = ComposeNodeFields.SET_KEY_HASH;
            ComposerUpdater.set(setKeyHash, composer, keyHashValue);
            ComposerUpdater.finishSetup(composer);
            NodeField setModifier = ComposeNodeFields.SET_MODIFIER;
            ComposerUpdater.set(setModifier, composer, materialized);
            renderWarningBadge(0, composer);
            UiModifier listModifier = SizeModifiers.fillMaxWidth(new WeightModifier(1.0F, true), 1.0F);
            PaddingValues2 listPadding = PaddingModifiers.contentPadding(5, 6.0F, 6.0F);
            // Reads only the dirty slots: items changed (slot 0 equals 4) or onSelect changed
            // (slot 1 equals 32) rebuilds the list content.
            int listChanged = ((dirty & 0xe) != 4 ? 0 : 1) | ((dirty & 0x70) == 32 ? 1 : 0);
            Object cachedContent = composer.rememberedValue();
            if (listChanged != 0 || cachedContent == ComposerEmpty.VALUE) {
                cachedContent = new OptionListContent(items, onSelect, (byte) 19);
                composer.updateRememberedValue(cachedContent);
            }
            UiResources.lazyColumn(384, 506, null, null, null, null, (UnaryCallback) cachedContent, composer, null,
                    listModifier, listPadding, false);
            Theme2 base = Theme2.INSTANCE;
            LayoutHelpers.spacer(composer, SizeModifiers.height(base, 6.0F));
            UiModifier rowModifier = PaddingModifiers.paddingSymmetric(SizeModifiers.fillMaxWidth(base, 1.0F), 20.0F,
                    12.0F);
            RowPolicy rowPolicy = RowLayouts.rowPolicy(Cards.ARRANGE_END, Alignments.CENTER_VERTICALLY_ROW, composer, 6);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap rowLocals = composer.currentLocals();
            UiModifier rowMaterialized = Layout3.materialize(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(setPolicy, composer, rowPolicy);
            ComposerUpdater.set(setLocals, composer, rowLocals);
            BuilderHelpers.setKeyHash(rowKeyHash, composer, setKeyHash, composer);
            ComposerUpdater.set(setModifier, composer, rowMaterialized);
            RoundedShape buttonShape = Shapes.rounded(14.0F);
            PaddingValues2 defaultPadding = ButtonDefaults2.CONTENT_PADDING;
            // dirty >> 6 & 0xe moves onConfirm's slot 2 into the button's slot 0.
            Buttons.button(onConfirm, null, false, buttonShape, ButtonDefaults2.buttonColors(0L,
                    ((ThemeColors) composer.consume(ThemeKeys.LOCAL_COLORS)).primary, composer, 13),
                    new PaddingValues2(14.0F, 8.0F, 14.0F, 8.0F), ComposableSlots.CONFIRM_LABEL, composer,
                    dirty >> 6 & 0xe | 0x30c00000, 358);
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new OptionListLambda(items, onSelect, onConfirm, changed, (byte) 13);
        }
    }

    /**
     * Maps the AES-EAX variant to the proto output prefix: TINK to TINK, CRUNCHY to CRUNCHY and
     * NO_PREFIX to RAW. Any other variant, null included, throws GeneralSecurityException naming
     * it.
     */
    public static ProtoOutputPrefix toKeyPrefix(AesEaxVariant variant) throws GeneralSecurityException {
        if (variant != AesEaxVariant.TINK) {
            if (variant != AesEaxVariant.CRUNCHY) {
                if (variant != AesEaxVariant.NO_PREFIX) {
                    throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
                }
                return ProtoOutputPrefix.RAW;
            }
            return ProtoOutputPrefix.CRUNCHY;
        }
        return ProtoOutputPrefix.TINK;
    }

    /**
     * Surface in the theme's surface color whose content gets a fixed badge color. With no tracked
     * parameters, the body runs only when changed is nonzero or bit 0 forces it.
     */
    public static final void renderWarningBadge(int changed, Composer composer) {
        composer.startRestartGroup(-2132704721);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            long badgeColor = Backgrounds.color(4294940672L);
            AnimationUtils.surface(null, null, ((ThemeColors) composer.consume(ThemeKeys.LOCAL_COLORS)).surface, 0L,
                    0.0F, 0.0F, null,
                    ComposableLambdas.rememberLambda(-1130909068, new WarningBadgeContent((byte) 15, badgeColor),
                    composer), composer, 12607488, 107);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new WarningBadgeLambda(changed, (byte) 26);
        }
    }

    /**
     * Error-level variant that also appends error's trace or the short no-network text.
     */
    public static void logError(String tag, String message, Throwable error) {
        synchronized (lock) {
            Log.e(tag, appendStackTrace(message, error));
            return;
        }
    }

    /**
     * Clickable full-width row with a 38 dp sign box and a label. speedLimit above 0 shows the
     * sign drawable with the number drawn by renderStyledText. Exactly -1 shows an error-colored
     * circle with the error icon. 0 and other negatives show a secondary-colored circle with the
     * info icon. The label uses bodyLarge with medium weight and the onSurface color.
     */
    public static final void renderSpeedLimitRow(String label, int speedLimit, Finalizer onClick, Composer composer,
            int changed) {
        composer.startRestartGroup(-962321639);
        int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changedInt(speedLimit) ? 32 : 16)
                | (composer.changedInstance(onClick) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Theme2 base = Theme2.INSTANCE;
            UiModifier rowModifier = PaddingModifiers.paddingSymmetric(
                    Clickables.clickable(SizeModifiers.fillMaxWidth(base, 1.0F), false, null, null, onClick, 15),
                    20.0F, 6.0F);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            RowPolicy rowPolicy = RowLayouts.rowPolicy(Cards.ARRANGE_START, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentLocals();
            UiModifier materialized = Layout3.materialize(composer, rowModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = ComposeRuntime.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeField setPolicy = ComposeNodeFields.SET_MEASURE_POLICY;
            ComposerUpdater.set(setPolicy, composer, rowPolicy);
            NodeField setLocals = ComposeNodeFields.SET_LOCALS;
            ComposerUpdater.set(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeField setKeyHash = ComposeNodeFields.SET_KEY_HASH;
            ComposerUpdater.set(setKeyHash, composer, keyHashValue);
            ComposerUpdater.finishSetup(composer);
            NodeField setModifier = ComposeNodeFields.SET_MODIFIER;
            ComposerUpdater.set(setModifier, composer, materialized);
            BoxAlignment center = Alignments.CENTER;
            UiModifier signModifier = SizeModifiers.size(base, 38.0F);
            MeasurePolicy boxPolicy = ComposableHelpers.providerFor(center, false);
            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap boxLocals = composer.currentLocals();
            UiModifier boxMaterialized = Layout3.materialize(composer, signModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(setPolicy, composer, boxPolicy);
            ComposerUpdater.set(setLocals, composer, boxLocals);
            BuilderHelpers.setKeyHash(boxKeyHash, composer, setKeyHash, composer);
            ComposerUpdater.set(setModifier, composer, boxMaterialized);
            // Each of the three branches has its own replace group key, so moving between them
            // replaces the sign content instead of reusing slots from another branch.
            if (speedLimit > 0) {
                composer.startReplaceGroup(-1730102017);
                Painter2 signPainter = ComposableLambdas.painterResource(R.drawable.ic_speed_sign_vector, 0, composer);
                long tint = BaseColors.UNSPECIFIED;
                FillModifier fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
                Icons2.icon(signPainter, null, fillMaxSize, tint, composer, 3512, 0);
                renderStyledText(String.valueOf(speedLimit), fillMaxSize, composer, 48);
                composer.endGroup(false);
            } else if (speedLimit == -1) {
                composer.startReplaceGroup(-1729564694);
                RoundedShape circle = Shapes.CIRCLE;
                long errorColor = ((ThemeColors) composer.consume(ThemeKeys.LOCAL_COLORS)).error;
                AnimationUtils.surface(SizeModifiers.size(base, 38.0F), circle, errorColor, 0L, 0.0F, 0.0F, null,
                        ComposableSlots.ERROR_ICON, composer, 12582918, 120);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1728811270);
                RoundedShape circle = Shapes.CIRCLE;
                long secondaryColor = ((ThemeColors) composer.consume(ThemeKeys.LOCAL_COLORS)).secondary;
                AnimationUtils.surface(SizeModifiers.size(base, 38.0F), circle, secondaryColor, 0L, 0.0F, 0.0F, null,
                        ComposableSlots.INFO_ICON, composer, 12582918, 120);
                composer.endGroup(false);
            }
            composer.endGroup(true);
            LayoutHelpers.spacer(composer, SizeModifiers.width(base, 14.0F));
            TextStyle bodyStyle = ((ThemeValues) composer.consume(TypographyProvider.LOCAL_TYPOGRAPHY)).bodyLarge;
            FontWeight medium = FontWeight.MEDIUM;
            TextComponents.text(label, null, ((ThemeColors) composer.consume(ThemeKeys.LOCAL_COLORS)).onSurface, 0L,
                    null, medium, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer,
                    dirty & 0xe | 0x180000, 0, 131002);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SpeedLimitRowLambda(label, speedLimit, onClick, changed, (byte) 8);
        }
    }

    /**
     * Walks error's cause chain. If any cause is an UnknownHostException, the trace becomes the
     * short text 'UnknownHostException (no network)'; otherwise it is error's stack trace string,
     * trimmed, with tabs turned into four spaces. A non-empty trace is appended after a newline,
     * each line indented two spaces, plus a final newline. A null error returns message unchanged.
     * Example: 'load' with trace lines a, b gives 'load\n  a\n  b\n'.
     */
    public static String appendStackTrace(String message, Throwable error) {
        String trace;
        if (error != null) {
            Object traceLock;
            traceLock = RadarUtils.lock;
            // Taken under the shared lock, which a calling log method already holds; reentrancy
            // lets the same thread enter again.
            synchronized (traceLock) {
                Throwable cause = error;
                while (true) {
                    if (cause == null) {
                        trace = Log.getStackTraceString(error).trim().replace("\t", "    ");
                        break;
                    }
                    if (cause instanceof UnknownHostException) {
                        trace = "UnknownHostException (no network)";
                        break;
                    }
                    cause = cause.getCause();
                }
            }
        } else {
            trace = null;
        }
        if (!TextUtils.isEmpty(trace)) {
            String indentedTrace = trace.replace("\n", "\n  ");
            int length = message.length();
            int capacity = String.valueOf(indentedTrace).length() + (length + 3);
            message = BuilderHelpers.concatFour(new StringBuilder(capacity + 1), message, "\n  ", indentedTrace, "\n");
        }
        return message;
    }

    /**
     * Shows the sign drawable fitted to the box. On top, inside an inner box padded by 14 dp,
     * speed is drawn in bold through renderTextLabel, starting at 24 sp. The boolean slot compares
     * the constant false.
     */
    public static final void renderSpeedSign(int speed, int changed, Composer composer, UiModifier modifier) {
        composer.startRestartGroup(1489897716);
        int dirty = (composer.changedInt(speed) ? 4 : 2) | changed | (composer.changedBoolean(false) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            BoxAlignment center = Alignments.CENTER;
            MeasurePolicy policy = ComposableHelpers.providerFor(center, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentLocals();
            UiModifier materialized = Layout3.materialize(composer, modifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = ComposeRuntime.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeField setPolicy = ComposeNodeFields.SET_MEASURE_POLICY;
            ComposerUpdater.set(setPolicy, composer, policy);
            NodeField setLocals = ComposeNodeFields.SET_LOCALS;
            ComposerUpdater.set(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeField setKeyHash = ComposeNodeFields.SET_KEY_HASH;
            ComposerUpdater.set(setKeyHash, composer, keyHashValue);
            ComposerUpdater.finishSetup(composer);
            NodeField setModifier = ComposeNodeFields.SET_MODIFIER;
            ComposerUpdater.set(setModifier, composer, materialized);
            Painter2 signPainter = ComposableLambdas.painterResource(R.drawable.ic_speed_sign_vector, 0, composer);
            FillModifier fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
            ImageComponents.image(signPainter, null, fillMaxSize, null, ContentScales.FIT, 0.0F, null, composer, 25016,
                    104);
            composer.startReplaceGroup(-1284433633);
            Theme2 base = Theme2.INSTANCE;
            UiModifier innerModifier = PaddingModifiers.padding(base, 14.0F).then(fillMaxSize);
            MeasurePolicy innerPolicy = ComposableHelpers.providerFor(center, false);
            int innerKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap innerLocals = composer.currentLocals();
            UiModifier innerMaterialized = Layout3.materialize(composer, innerModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(setPolicy, composer, innerPolicy);
            ComposerUpdater.set(setLocals, composer, innerLocals);
            BuilderHelpers.setKeyHash(innerKeyHash, composer, setKeyHash, composer);
            ComposerUpdater.set(setModifier, composer, innerMaterialized);
            String speedText = String.valueOf(speed);
            long textColor = Backgrounds.color(4280361249L);
            FontWeight bold = FontWeight.BOLD;
            long fontSize = Sizing.sp(24);
            // changed 28080 has bit 0 clear, so renderTextLabel runs its defaults branch and
            // replaces the 0L and 0 passed here with 8 sp and overflow 3.
            renderTextLabel(speedText, PaddingModifiers.paddingHorizontal(base, 2.0F, 0.0F, 2), textColor, bold,
                    fontSize, 0L, 0, composer, 28080);
            composer.endGroup(true);
            // This closes the replace group opened before the inner box, between closing the inner
            // node and the outer node; the end calls must mirror the order of the starts.
            composer.endGroup(false);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SpeedSignLambda(speed, modifier, changed, (byte) 0);
        }
    }

    /**
     * Parses an index and count pair, such as 3 and 12, into the text '3/12'. The atom must have
     * the expected type and at least 22 bytes: 8 for size and type, 10 skipped, then two unsigned
     * shorts. A zero count leaves just '3'. A zero index is a failure, logged with the attribute's
     * name, and returns null.
     */
    public static TextFrame parseIndexAndCountAttribute(int type, String id, ParsableByteArray data) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385 && atomSize >= 22) {
            data.skipBytes(10);
            int index = data.readUnsignedShort();
            if (index > 0) {
                int length = String.valueOf(index).length();
                String value = new StringBuilder(length).append(index).toString();
                int count = data.readUnsignedShort();
                if (count > 0) {
                    int valueLength = value.length();
                    int countLength = String.valueOf(count).length();
                    value = new StringBuilder(valueLength + 1 + countLength).append(value).append("/").append(count)
                            .toString();
                }
                return new TextFrame(id, null, ImmutableLists.of(value));
            }
        }
        logWarning("MetadataUtil", "Failed to parse index/count attribute: ".concat(AtomTypes.toName(type)));
        return null;
    }

    /**
     * White surface with 9 dp corners whose content lambda shows count.
     */
    public static final void renderCountBadge(int count, int changed, Composer composer, UiModifier modifier) {
        composer.startRestartGroup(-186272158);
        int dirty = (composer.changedInt(count) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            AnimationUtils.surface(modifier, Shapes.rounded(9.0F), BaseColors.WHITE, 0L, 0.0F, 0.0F, null,
                    ComposableLambdas.rememberLambda(804622013, new CountBadgeContent(count, (byte) 1), composer),
                    composer, 12804486, 72);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SpeedSignLambda(count, modifier, changed, (byte) 1);
        }
    }

    /**
     * Inverse of toKeyPrefix with one extra case: LEGACY also maps to CRUNCHY, so a LEGACY key
     * serialized again comes back with prefix CRUNCHY. Unknown prefixes, null included, throw
     * GeneralSecurityException.
     */
    public static AesEaxVariant fromKeyPrefix(ProtoOutputPrefix prefix) throws GeneralSecurityException {
        if (prefix == ProtoOutputPrefix.TINK) {
            return AesEaxVariant.TINK;
        }
        if (prefix == ProtoOutputPrefix.CRUNCHY || prefix == ProtoOutputPrefix.LEGACY) {
            return AesEaxVariant.CRUNCHY;
        }
        if (prefix != ProtoOutputPrefix.RAW) {
            throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(String.valueOf(prefix)));
        }
        return AesEaxVariant.NO_PREFIX;
    }

    /**
     * Surface with 36 dp corners whose background depends on selected, with content showing value
     * in a fixed text color; 0x6000 presets the size slot instead of comparing it.
     */
    public static final void renderValueStepper(int value, String label, boolean selected, UiModifier modifier,
            int size, Composer composer, int changed) {
        composer.startRestartGroup(-1703814543);
        int dirty = changed | (composer.changedInt(value) ? 4 : 2) | (composer.changedBoolean(selected) ? 256 : 128)
                | 0x6000;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2483) != 9346)) {
            long textColor = Backgrounds.color(4282622023L);
            AnimationUtils.surface(modifier, Shapes.rounded(36.0F),
                    Backgrounds.color(selected ? 4283058762L : 4290624957L), 0L, 0.0F, 2.0F, null,
                    ComposableLambdas.rememberLambda(379916748, new StepperContent(value, textColor, selected),
                    composer), composer, 12804102, 72);
            size = 160;
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new StepperLambda(value, label, selected, modifier, size, changed);
        }
    }

    /**
     * A 1 by 10 dp box filled with a fixed color; with no tracked parameters it reruns only when
     * changed is nonzero or bit 0 forces it.
     */
    public static final void renderDivider(int changed, Composer composer) {
        composer.startRestartGroup(1310323949);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            ComposableHelpers.emptyBox(ComposableSlots.background(
                    SizeModifiers.height(SizeModifiers.width(Theme2.INSTANCE, 1.0F), 10.0F),
                    Backgrounds.color(2164260863L), ShapeDefaults.RECTANGLE), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new DividerLambda(changed);
        }
    }

    /**
     * Adds page up, down, left and right accessibility actions to info for a scrollable node. Each
     * action is added only when the node's unmerged semantics define it, and it uses that action's
     * label. Nodes whose role value is 8 get none of them.
     */
    public static final void addPageActions(AccessibilityInfo info, SemanticsNode node) {
        SemanticsConfiguration config = node.unmergedConfig;
        PropertyMap props = config.props;
        SemanticsKey roleKey = SemanticsProps.ROLE;
        Object roleValue = config.props.get(roleKey);
        Object missing = null;
        RoleValue role = (RoleValue) (roleValue == null ? null : roleValue);
        if (Sizing.isScrollable(node) && (role == null || role.value != 8)) {
            Object pageUpValue = props.get(SemanticsActions.PAGE_UP);
            ActionLabel pageUp = (ActionLabel) (pageUpValue == null ? null : pageUpValue);
            if (pageUp != null) {
                info.addAction(new AccessibilityAction2(android.R.id.accessibilityActionPageUp, pageUp.label));
            }
            Object pageDownValue = props.get(SemanticsActions.PAGE_DOWN);
            ActionLabel pageDown = (ActionLabel) (pageDownValue == null ? null : pageDownValue);
            if (pageDown != null) {
                info.addAction(new AccessibilityAction2(android.R.id.accessibilityActionPageDown, pageDown.label));
            }
            Object pageLeftValue = props.get(SemanticsActions.PAGE_LEFT);
            ActionLabel pageLeft = (ActionLabel) (pageLeftValue == null ? null : pageLeftValue);
            if (pageLeft != null) {
                info.addAction(new AccessibilityAction2(android.R.id.accessibilityActionPageLeft, pageLeft.label));
            }
            Object pageRightValue = props.get(SemanticsActions.PAGE_RIGHT);
            ActionLabel pageRight = (ActionLabel) (pageRightValue != null ? pageRightValue : missing);
            if (pageRight != null) {
                info.addAction(new AccessibilityAction2(android.R.id.accessibilityActionPageRight, pageRight.label));
            }
        }
    }

    /**
     * Feeds a pointer event into the tracker held by state. A press clears both estimators. Every
     * event except a release adds its historical samples and then its current position. A release
     * more than 40 ms after the last recorded time clears both estimators again. Example: last
     * sample at 1000 ms and release at 1050 ms: 50 > 40, so the samples are dropped. The event
     * time then becomes lastUptime.
     */
    public static final void trimBuffers(CameraInstance state, PendingItem event) {
        SessionToken trimmer = (SessionToken) state.tracker;
        VelocityEstimator velocity = (VelocityEstimator) trimmer.yStrategy;
        VelocityEstimator gyro = (VelocityEstimator) trimmer.xStrategy;
        boolean pressed = BillingBase.changedToDown(event);
        long now = event.uptimeMillis;
        if (pressed) {
            VelocitySampleEntry[] gyroSamples = gyro.samples;
            ArrayExtensions.fill(0, gyroSamples.length, null, gyroSamples);
            gyro.index = 0;
            VelocitySampleEntry[] velocitySamples = velocity.samples;
            ArrayExtensions.fill(0, velocitySamples.length, null, velocitySamples);
            velocity.index = 0;
            trimmer.lastUptime = 0L;
        }
        if (!BillingBase.changedToUp(event)) {
            List history = event.historical();
            int size = history.size();
            for (int index = 0; index < size; index++) {
                PendingEntry entry = (PendingEntry) history.get(index);
                // Historical samples go in first, in order, so the tracker receives them before
                // the event's own position.
                trimmer.addPosition(entry.uptimeMillis, Timestamp2.subtract(entry.position, 0L));
            }
            trimmer.addPosition(now, Timestamp2.subtract(event.position, 0L));
        }
        // a long pause before release means the gesture stopped moving
        if (BillingBase.changedToUp(event) && now - trimmer.lastUptime > 40L) {
            VelocitySampleEntry[] gyroSamples = gyro.samples;
            ArrayExtensions.fill(0, gyroSamples.length, null, gyroSamples);
            gyro.index = 0;
            VelocitySampleEntry[] velocitySamples = velocity.samples;
            ArrayExtensions.fill(0, velocitySamples.length, null, velocitySamples);
            velocity.index = 0;
            trimmer.lastUptime = 0L;
        }
        trimmer.lastUptime = now;
    }

    /**
     * Appends the JVM type descriptor of type: one '[' per array dimension, a single letter for
     * primitives and void, or 'L', the internal name and ';' for classes. Example: int[][] gives
     * '[[I' and String[] gives '[Ljava/lang/String;'.
     */
    public static final void appendTypeDescriptor(StringBuilder builder, Class type) throws IOException {
        while (type.isArray()) {
            builder.append("[");
            type = type.getComponentType();
        }
        if (type.equals(void.class)) {
            builder.append("V");
            return;
        }
        if (type.equals(int.class)) {
            builder.append("I");
            return;
        }
        if (type.equals(long.class)) {
            builder.append("J");
            return;
        }
        if (type.equals(short.class)) {
            builder.append("S");
            return;
        }
        if (type.equals(byte.class)) {
            builder.append("B");
            return;
        }
        if (type.equals(boolean.class)) {
            builder.append("Z");
            return;
        }
        if (type.equals(char.class)) {
            builder.append("C");
            return;
        }
        if (type.equals(float.class)) {
            builder.append("F");
            return;
        }
        if (type.equals(double.class)) {
            builder.append("D");
            return;
        }
        builder.append("L");
        // Dots become slashes for the internal form; nested classes keep the '$' that getName
        // already contains.
        String internalName = type.getName().replace('.', '/');
        builder.append(internalName);
        builder.append(";");
    }

    /**
     * Accepts radixes 2 through 36; anything else throws IllegalArgumentException naming the value
     * and the valid range.
     */
    public static void checkRadix(int radix) {
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException(ComposeDefaults.builderWith("radix ", radix, " was not in valid range ")
                    .append(new IntRange2(2, 36, 1)).toString());
        }
    }

    /**
     * Closes closeable if non-null and swallows only IOException; unchecked exceptions from close
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {}
        }
    }

    /**
     * Copies in to out through a 1024-byte buffer until read returns -1, and returns the number of
     * bytes copied. When closeStreams is set, both streams are closed in the finally block on
     * success or failure. Each goes through closeQuietly, so a close error does not replace the
     * copy's result or its exception.
     */
    public static long copyStream(InputStream in, OutputStream out, boolean closeStreams) throws IOException {
        byte[] buffer = new byte[1024];
        long total = 0L;
        try {
            while (true) {
                int read = in.read(buffer, 0, 1024);
                if (read == -1) {
                    return total;
                }
                total += (long) read;
                out.write(buffer, 0, read);
            }
        } finally {
            if (closeStreams) {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
    }

    /**
     * Decodes an encoded polyline string into LatLng points. Each coordinate is a run of chars
     * carrying 5 bits each, least significant first, and a char whose value minus 64 is below 31
     * ends the run. Latitude and longitude are signed deltas added to running totals and scaled by
     * 1e-5 degrees. A string cut off mid-pair throws StringIndexOutOfBoundsException from charAt.
     */
    public static final ArrayList decodePolyline(String encoded) {
        int length = encoded.length();
        ArrayList points = new ArrayList<>();
        int index = 0;
        int latitude = 0;
        int longitude = 0;
        points: while (index < length) {
            // Results start at 1 and chunks are offset by 64 rather than 63. The extra 31 in each
            // continuation chunk plus the initial 1 sum to exactly 32 to the power n, which
            // cancels the -1 of the final chunk. The total therefore equals the plain 5-bit
            // concatenation. Example: the single char '?' gives chunk -1 and result 0, a zero
            // delta.
            int lngResult = 1;
            int latShift = 0;
            int latResult = 1;
            while (true) {
                int next = index + 1;
                int chunk = encoded.charAt(index) - 64;
                latResult += chunk << latShift;
                latShift += 5;
                if (chunk < 31) {
                    // The low bit marks a negative delta, stored as the bitwise complement: result
                    // 3 decodes to -2 and result 4 to 2.
                    latitude = ((latResult & 1) != 0 ? ~(latResult >> 1) : latResult >> 1) + latitude;
                    int lngShift = 0;
                    while (true) {
                        index = next + 1;
                        int lngChunk = encoded.charAt(next) - 64;
                        lngResult += lngChunk << lngShift;
                        lngShift += 5;
                        if (lngChunk < 31) {
                            longitude += (lngResult & 1) != 0 ? ~(lngResult >> 1) : lngResult >> 1;
                            // Totals are counted in units of 1e-5 degrees, so 3850000 becomes
                            // 38.5.
                            points.add(new LatLng(latitude * 1e-05, longitude * 1e-05));
                            continue points;
                        }
                        next = index;
                    }
                }
                index = next;
            }
        }
        return points;
    }

    /**
     * Sums products over first's length; second must be at least that long and any extra entries
     * are ignored, which solveLeastSquares relies on when yCoords is longer than pointCount.
     */
    public static final float dotProduct(float[] first, float[] second) {
        int length = first.length;
        float sum = 0.0F;
        for (int index = 0; index < length; index++) {
            sum += first[index] * second[index];
        }
        return sum;
    }
}
