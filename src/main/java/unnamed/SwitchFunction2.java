/*
 * Runs one of thirty small behaviors through a single one-argument function, picked by a byte
 * selector fixed at construction. Each call casts the stored target and the argument to the types
 * its branch expects, does the work, and returns a result (often the shared unit value). The
 * branches cover filtering items, posting a form over HTTPS and parsing the JSON reply, describing
 * edit commands, drawing an indicator strip, releasing pooled connections, consuming scroll
 * deltas, restoring saved navigation state and reacting to location updates. Only the target is
 * per-instance state; branch 5 and the default branch also read static flags. Any throwable,
 * checked or not, leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.datastore.core.CorruptionException;

import com.quatedor.radar.speedcam.MainActivity;
import com.unity3d.ads.core.domain.events.LifecycleEventObserver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * The selector and the target must match: a target or argument of the wrong type for the chosen
 * branch fails at the cast with a ClassCastException, which invoke rethrows as it is.
 */
public final class SwitchFunction2 implements UnaryFunction {
    /**
     * Values 0 to 28 pick the matching case; every other value, negative bytes included, falls to
     * the default branch, which treats the target as a speed camera screen.
     */
    public final byte switchId;
    /**
     * Receiver for the selected branch. It is cast on every call, so one instance serves a single
     * behavior for its whole life.
     */
    public final Object target;

    /**
     * Both fields are final, so neither the target nor the branch can change after construction.
     */
    public SwitchFunction2(Object obj, byte switchId) {
        this.switchId = switchId;
        this.target = obj;
    }

    public SwitchFunction2(Object obj, Object obj2, byte switchId) {
        this.switchId = switchId;
        this.target = obj;
    }

    /**
     * A single try wraps the whole switch, so checked exceptions such as the I/O failures of
     * branch 1 reach the caller without invoke declaring them.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.switchId) {
                case 0: {
                    ItemFilter filter = (ItemFilter) target;
                    FilterableItem item = (FilterableItem) obj;
                    // Only SpeedCameraSpecial items are passed to the filter and unboxed from its
                    // Boolean result. Every other item is accepted unconditionally, so the filter
                    // narrows just that one subtype.
                    return item instanceof SpeedCameraSpecial ? ((Boolean) filter.invoke(item)).booleanValue() : true;
                }
                case 1: {
                    // Posts the session form and returns the JSON reply, or null on a non-2xx status.
                    AddressPair2[] pairs = new AddressPair2[2];
                    // The caller's extra pair is placed after the session pair, so the session
                    // field comes first in the body if the map keeps insertion order.
                    AddressPair2 extra = (AddressPair2) target;
                    String session = (String) obj;
                    pairs[0] = new AddressPair2("session", session);
                    pairs[1] = extra;
                    // Each map entry is rendered by transform 20 and the entries are joined with
                    // "&" to form the url-encoded body.
                    String body = CollectionUtils.joinToString((Iterable) PairsToMap.toMap(pairs).entrySet(), "&", null, null,
                            new SwitchedTransform((byte) 20), 30);
                    Charset charset = TextCharsets.UTF_8;
                    // The body is encoded once, so the length given to fixed-length streaming is
                    // exactly the number of bytes written below.
                    byte[] postData = body.getBytes(charset);
                    URL url = new URL("https://www.appservice.example/android-auto-sessions/ingest.php");
                    URLConnection urlConnection = url.openConnection();
                    HttpsURLConnection connection = (HttpsURLConnection) urlConnection;
                    try {
                        // With redirects off, a 3xx reply comes back as its own status code and
                        // falls outside 200 to 299, so it yields null instead of being followed.
                        connection.setInstanceFollowRedirects(false);
                        connection.setRequestMethod("POST");
                        // The timeouts are in milliseconds: 15 seconds to connect and 20 seconds
                        // to read.
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(20000);
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        // Fixed-length mode sends a Content-Length header and streams without
                        // buffering. Writing a different number of bytes than declared makes the
                        // platform connection fail.
                        connection.setFixedLengthStreamingMode(postData.length);
                        OutputStream stream = connection.getOutputStream();
                        try {
                            stream.write(postData);
                        } catch (Throwable e) {
                            // On a write failure the stream is closed with the original error kept
                            // as the primary one, and that error is rethrown.
                            CloseableUtils.closeFinally(stream, e);
                            throw e;
                        }
                        stream.close();
                        // getResponseCode completes the request and blocks until the status line
                        // is read, within the read timeout.
                        int responseCode = connection.getResponseCode();
                        // For example, 200 and 204 go on to read the body, while 302, 404 and 500
                        // return null without reading it.
                        if (200 > responseCode || responseCode >= 300) {
                            return null;
                        }
                        InputStream is = connection.getInputStream();
                        // The reply is decoded with the same UTF-8 charset used for the request,
                        // through an 8192-character buffer.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset), 8192);
                        String str;
                        try {
                            str = DetailsRegistry.readText(reader);
                        } catch (Throwable e) {
                            CloseableUtils.closeFinally(reader, e);
                            throw e;
                        }
                        reader.close();
                        // A body that is not a JSON object makes the constructor throw, and that
                        // exception propagates past the null-status path.
                        JSONObject responseJson = new JSONObject(str);
                        return responseJson;
                    } finally {
                        // disconnect runs on every exit from the block: the null return, the
                        // parsed result and any exception.
                        connection.disconnect();
                    }
                }
                case 2: {
                    EditCommandState buffer = (EditCommandState) target;
                    EditCommandState command = (EditCommandState) obj;
                    // Identity comparison marks only the target command itself with " > ". The
                    // three-space prefix for all others keeps the listed lines aligned.
                    String prefix = buffer == command ? " > " : "   ";
                    String cmdStr;
                    if (command instanceof CommitTextCommandState) {
                        CommitTextCommandState commit = (CommitTextCommandState) command;
                        // Text-carrying commands report only the text length and cursor position,
                        // never the text itself.
                        cmdStr = StringHelpers.joinParts("CommitTextCommand(text.length=", commit.annotatedText.text.length(),
                                ", newCursorPosition=", commit.newCursorPosition, ")");
                    } else if (command instanceof SetComposingTextState) {
                        SetComposingTextState composing = (SetComposingTextState) command;
                        cmdStr = StringHelpers.joinParts("SetComposingTextCommand(text.length=", composing.annotatedText.text.length(),
                                ", newCursorPosition=", composing.newCursorPosition, ")");
                    } else if (command instanceof PlainTextState) {
                        // These four command kinds supply their own toString descriptions.
                        cmdStr = ((PlainTextState) command).toString();
                    } else if (command instanceof SelectionState) {
                        cmdStr = ((SelectionState) command).toString();
                    } else if (command instanceof CursorState) {
                        cmdStr = ((CursorState) command).toString();
                    } else if (command instanceof DeleteState) {
                        cmdStr = ((DeleteState) command).toString();
                    } else if (command instanceof FinishComposingState) {
                        cmdStr = "FinishComposingTextCommand()";
                    } else if (command instanceof DeleteAllState) {
                        cmdStr = "DeleteAllCommand()";
                    } else {
                        // Unrecognized command types are named by their simple class name, and a
                        // null name falls back to a fixed placeholder.
                        String name = ClassReflection.of(command.getClass()).getSimpleName();
                        cmdStr = "Unknown EditCommand: ".concat(name == null ? "{anonymous EditCommand}" : name);
                    }
                    return prefix.concat(cmdStr);
                }
                case 3: {
                    SessionDataProvider provider = (SessionDataProvider) target;
                    CorruptionException exc = (CorruptionException) obj;
                    // A corrupted store is logged as a warning instead of being rethrown, so
                    // reading session data can recover.
                    Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exc);
                    // The replacement value holds a freshly created session, made by the
                    // provider's factory with a null argument, and null in its other two slots.
                    return new SessionResult(provider.sessionFactory.create(null), null, null);
                }
                case 4: {
                    FontResolver resolver = (FontResolver) target;
                    FontKey key1 = (FontKey) obj;
                    // The font is looked up again with the same weight, style, synthesis and cache
                    // key but a null first component, and only the resolved value is returned.
                    return resolver.resolve(new FontKey(null, key1.weight, key1.style, key1.synthesis, key1.cacheKey)).value;
                }
                case 5: {
                    ResultSink sink = (ResultChannel) target;
                    // The unit value is returned whether or not anything was emitted.
                    UnitValue unit = UnitValue.INSTANCE;
                    // Only the first call emits.
                    if (OneTimeSignal.sent.compareAndSet(false, true)) {
                        // The flag is a static field, so only one emission happens across every
                        // instance with this selector. compareAndSet makes the check and the set a
                        // single atomic step, so concurrent callers cannot both emit.
                        sink.emit(unit);
                    }
                    return unit;
                }
                case 6: {
                    LayerDrawNode node = (LayerDrawNode) target;
                    AnimationRenderer renderer = (AnimationRenderer) obj;
                    CanvasRef canvas = renderer.getDrawContext().getCanvas();
                    DrawCallback onDraw = node.onDraw;
                    // The draw callback is optional; without one nothing is drawn, but the unit
                    // value is still returned.
                    if (onDraw != null) {
                        onDraw.invoke(canvas, (GraphicsLayerRef) renderer.getDrawContext().layer);
                    }
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    VectorNodeHost host = (VectorNodeHost) target;
                    VectorNode node = (VectorNode) obj;
                    // The host is updated before its listener is invoked, so the listener sees the
                    // node already applied.
                    host.update(node);
                    UnaryFunction listener = host.onUpdate;
                    if (listener != null) {
                        listener.invoke(node);
                    }
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    IndicatorLineNode line = (IndicatorLineNode) target;
                    DrawParams drawParams = (DrawParams) obj;
                    // Thickness is stored in density-independent units and scaled by the draw
                    // density. For example, 2 at density 3 gives a 6-pixel strip.
                    float sizePx = ((DpValue) line.thicknessState.getValue()).value;
                    float shiftPx = drawParams.getDensity() * sizePx;
                    PathHandle path1 = PathFactory.create();
                    OutlineShape shape = line.shape;
                    // An explicit shape on the line wins. Otherwise the default shape is looked up
                    // from the current composition locals under the default shape key.
                    ShapeOutline outline = (shape == null
                            ? ShapeDefaults.shapeFor((ShapeSet) CompositionLocals.currentValueOf(line, ShapeDefaults.LOCAL_SHAPES),
                                    CompositionLocals.DEFAULT_SHAPE_KEY)
                            : shape)
                            .createOutline(drawParams.drawScope.getSize(), drawParams.drawScope.getLayoutDirection(), drawParams);
                    // Rectangle, rounded and generic outlines are each copied into the first path.
                    // An outline of any other kind reports a no-match and returns null without
                    // drawing.
                    if (outline instanceof RectangleOutline) {
                        PathHandle.addRect(path1, ((RectangleOutline) outline).rect);
                    } else if (outline instanceof RoundedOutline) {
                        PathHandle.addRoundRect(path1, ((RoundedOutline) outline).roundRect);
                    } else {
                        if (!(outline instanceof GenericOutline)) {
                            BranchErrors.noMatch();
                            return null;
                        }
                        PathHandle.addPath(path1, ((GenericOutline) outline).path);
                    }
                    PathHandle path2 = PathFactory.create();
                    // The packed size holds the width in the high 32 bits and the height in the low 32 bits.
                    float top = Float.intBitsToFloat((int) (drawParams.drawScope.getSize() & 0xffffffffL)) - shiftPx;
                    float right = Float.intBitsToFloat((int) (drawParams.drawScope.getSize() >> 32));
                    float bottom = Float.intBitsToFloat((int) (0xffffffffL & drawParams.drawScope.getSize()));
                    if (Float.isNaN(0.0F) || Float.isNaN(top) || Float.isNaN(right) || Float.isNaN(bottom)) {
                        PathFactory.reportInvalid("Invalid rectangle, make sure no value is NaN");
                    }
                    // The bounds rectangle is allocated lazily and kept on the path handle for
                    // reuse.
                    RectF bounds = path2.bounds;
                    if (bounds == null) {
                        bounds = new RectF();
                        path2.bounds = bounds;
                    }
                    bounds.set(0.0F, top, right, bottom);
                    Path rawPath = path2.path;
                    RectF rect = path2.bounds;
                    // The strip rectangle is added counter-clockwise into the raw platform path
                    // that backs the second handle.
                    rawPath.addRect(rect, Path.Direction.CCW);
                    PathHandle drawPath = PathFactory.create();
                    // The strip and the shape outline are combined with operation code 1 into a
                    // third path, which the draw callback below receives.
                    drawPath.op(path2, path1, 1);
                    // Content is drawn first, and the callback built from the combined path and
                    // the line then draws over it.
                    return drawParams.drawWithContent(new SwitchedDrawCallback(drawPath, line, (byte) 21));
                }
                case 9: {
                    ConnectionPool pool = (ConnectionPool) target;
                    PooledConnection room = (PooledConnection) obj;
                    ConnectionClient client = room.client;
                    // The client is closed and cleared, so a second release of the same connection
                    // does not close it again.
                    if (client != null) {
                        client.closeConnection();
                        room.client = null;
                    }
                    ObjectList list = pool.entries;
                    Object[] content = list.content;
                    int size = list.size;
                    int index = -1;
                    // A linear search finds the first equal entry. An entry not in the list leaves
                    // the list unchanged.
                    for (int i = 0; i < size; i++) {
                        if (Objects2.areEqual((PoolEntry) content[i], room)) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        list.removeAt(index);
                    }
                    // The empty callback fires whenever the list is empty after this call,
                    // including when the released entry was never in the list.
                    if (list.size == 0) {
                        pool.onEmpty.invoke();
                    }
                    return UnitValue.INSTANCE;
                }
                case 10:
                    return ((PageCache) target).get((Integer) obj);
                case 11: {
                    LazyScrollState state = (LazyScrollState) target;
                    // The delta is negated on the way in and the consumed amount is negated on the
                    // way out, so the scroll state works in the opposite sign to the caller.
                    float offset = -(Float) obj;
                    float consumed = 0.0F;
                    // A delta toward an edge the list cannot scroll past consumes nothing, and the
                    // branch returns zero.
                    if ((!(offset < 0.0F) || state.canScrollBackward()) && (!(offset > 0.0F) || state.canScrollForward())) {
                        // Each drag step expects pendingScroll to have been settled to within half
                        // a pixel by the previous step.
                        if (!(Math.abs(state.pendingScroll) <= 0.5F)) {
                            InternalChecks.fail("entered drag with non-zero pending scroll");
                        }
                        // Sub-pixel deltas accumulate in pendingScroll. Layout is only touched
                        // once the total exceeds half a pixel.
                        if (Math.abs(state.pendingScroll += offset) > 0.5F) {
                            float pending = state.pendingScroll;
                            // The accumulated amount is rounded to whole pixels. For example, 3.7
                            // gives a shift of 4.
                            int delta = MathUtils.roundToInt(pending);
                            // This tries to shift the existing layout by the delta without a full
                            // measure; a null result means the shift cannot be applied that way.
                            LazyLayoutInfo newInfo = ((LazyLayoutInfo) state.layoutInfoState.getValue())
                                    .copyWithScrollDelta(delta, !state.hasLookahead);
                            if (newInfo != null) {
                                LazyLayoutInfo approach = state.approachLayoutInfo;
                                // When an approach layout exists it must shift as well. If it
                                // cannot, the fast path is abandoned for both layouts.
                                if (approach != null) {
                                    LazyLayoutInfo approachInfo = approach.copyWithScrollDelta(delta, true);
                                    if (approachInfo != null) {
                                        state.approachLayoutInfo = approachInfo;
                                    } else {
                                        newInfo = null;
                                    }
                                }
                            }
                            if (newInfo != null) {
                                state.applyLayoutInfo(newInfo, state.hasLookahead, true);
                                state.scrollNotifier.setValue(UnitValue.INSTANCE);
                                // The amount reported as scrolled is pendingScroll before the
                                // update minus pendingScroll after it.
                                state.notifyScrolled(pending - state.pendingScroll, newInfo);
                            } else {
                                // When the layout cannot simply be shifted, a remeasure is forced,
                                // if a handle exists, and the current layout is reported instead.
                                RemeasureHandle remeasure = state.remeasureHandle;
                                if (remeasure != null) {
                                    remeasure.forceRemeasure();
                                }
                                state.notifyScrolled(pending - state.pendingScroll, state.currentLayoutInfo());
                            }
                        }
                        // Any remainder over half a pixel counts as unconsumed. For example, an
                        // offset of 10 leaving 2 pending consumes 8 and returns -8, and pending is
                        // reset to zero.
                        if (!(Math.abs(state.pendingScroll) <= 0.5F)) {
                            offset -= state.pendingScroll;
                            state.pendingScroll = 0.0F;
                        }
                        consumed = offset;
                    }
                    return -consumed;
                }
                case 12: {
                    LazyListHandle handle = (LazyListHandle) target;
                    ContextHolder contextHolder = (ContextHolder) obj;
                    // The context holder is not used; the returned disposable uses selector 9 over
                    // the list handle.
                    return new SwitchedDisposable(handle, (byte) 9);
                }
                case 13: {
                    LazyGridHandle handle = (LazyGridHandle) target;
                    ContextHolder holder = (ContextHolder) obj;
                    // The grid version has the same shape as branch 12 but builds its disposable
                    // with selector 11.
                    return new SwitchedDisposable(handle, (byte) 11);
                }
                case 14: {
                    int page = (Integer) obj;
                    // Every page index maps to the same stored target.
                    return target;
                }
                case 15: {
                    PageComposer composer = (PageComposer) target;
                    // The page index is composed together with the composer's own content.
                    return composer.compose((Integer) obj, composer.content);
                }
                case 16: {
                    PagedScrollState state = (PagedScrollState) target;
                    float offset = -(Float) obj;
                    float consumed = 0.0F;
                    if ((!(offset < 0.0F) || state.canScrollBackward()) && (!(offset > 0.0F) || state.canScrollForward())) {
                        if (!(Math.abs(state.pendingScroll) <= 0.5F)) {
                            InternalChecks.fail("entered drag with non-zero pending scroll");
                        }
                        // The dragged flag is set only after the direction check passes, so a
                        // blocked drag leaves it untouched.
                        state.dragged = true;
                        if (Math.abs(state.pendingScroll += offset) > 0.5F) {
                            float pending = state.pendingScroll;
                            // Math.round rounds halves toward positive infinity. For example, 2.5
                            // gives 3 and -2.5 gives -2.
                            int delta = Math.round(pending);
                            PagedLayoutInfo newPage = ((PagedLayoutInfo) state.layoutInfoState.getValue())
                                    .copyWithScrollDelta(delta, !state.hasLookahead);
                            if (newPage != null) {
                                PagedLayoutInfo currentPage = state.approachLayoutInfo;
                                if (currentPage != null) {
                                    PagedLayoutInfo approachPage = currentPage.copyWithScrollDelta(delta, true);
                                    if (approachPage != null) {
                                        state.approachLayoutInfo = approachPage;
                                    } else {
                                        newPage = null;
                                    }
                                }
                            }
                            if (newPage != null) {
                                state.applyLayoutInfo(newPage, state.hasLookahead, true);
                                state.scrollNotifier.setValue(UnitValue.INSTANCE);
                                state.notifyScrolled(pending - state.pendingScroll, newPage);
                            } else {
                                RemeasureHandle remeasure = state.remeasureHandle;
                                if (remeasure != null) {
                                    remeasure.forceRemeasure();
                                }
                                state.notifyScrolled(pending - state.pendingScroll, state.currentLayoutInfo());
                            }
                        }
                        // As in branch 11, a leftover over half a pixel is removed from the
                        // consumed amount and cleared before returning.
                        if (!(Math.abs(state.pendingScroll) <= 0.5F)) {
                            offset -= state.pendingScroll;
                            state.pendingScroll = 0.0F;
                        }
                        consumed = offset;
                    }
                    return -consumed;
                }
                case 17: {
                    ValueChecker checker = (ValueChecker) target;
                    // A null checker accepts every value.
                    return checker != null ? checker.check(obj) : true;
                }
                case 18:
                    return LifecycleEventObserver.a((LifecycleEventObserver) target, (Throwable) obj);
                case 19: {
                    MainActivity activity = (MainActivity) target;
                    Boolean granted = (Boolean) obj;
                    // A granted permission opens the start screen. Otherwise permission is
                    // requested again, with a callback built over the activity with selector 22.
                    if (granted) {
                        activity.showScreen(AppScreens.START);
                    } else {
                        activity.permissionRequester.request(activity, new SwitchedLambda(activity, (byte) 22));
                    }
                    return UnitValue.INSTANCE;
                }
                case 20:
                    ((RadarCarScreen) target).refresh();
                    return UnitValue.INSTANCE;
                case 21: {
                    SessionRegistry registry = (SessionRegistry) target;
                    CachedEntry key = (CachedEntry) obj;
                    ArrayList callbacks = registry.callbacks;
                    int size = callbacks.size();
                    // Only SessionHolder3 callbacks are compared by key, and the first match is
                    // returned; null means no callback matched.
                    for (int i = 0; i < size; i++) {
                        SessionCallbacks callback = (SessionCallbacks) callbacks.get(i);
                        if (callback instanceof SessionHolder3 && ((SessionHolder3) callback).key.equals(key)) {
                            return (SessionHolder3) callback;
                        }
                    }
                    return null;
                }
                case 22: {
                    Activity activity = (Activity) target;
                    Location location = (Location) obj;
                    // With no known location, the default card state is applied without computing
                    // anything.
                    if (location == null) {
                        Card.applyDefault(activity);
                    } else {
                        try {
                            BillingHolder position = new BillingHolder(location.getLatitude(), location.getLongitude());
                            TimeZone timeZone = TimeZone.getDefault();
                            BillingHolder calculator = new BillingHolder(position, timeZone, (byte) 23);
                            Calendar now = Calendar.getInstance();
                            ZenithType zenith = ZenithType.DEFAULT;
                            // The calculation runs twice on separate Calendar instances, with
                            // false giving the end of the window and true giving its start.
                            Calendar endTime = BillingHolder.toCalendar(calculator.computeTime(zenith, now, false), now);
                            Calendar now2 = Calendar.getInstance();
                            Calendar startTime = BillingHolder.toCalendar(calculator.computeTime(zenith, now2, true), now2);
                            // If either time cannot be computed, the default card state is
                            // applied.
                            if (endTime != null && startTime != null) {
                                long currentTimeMillis = System.currentTimeMillis();
                                // True when the current time lies outside the computed window.
                                Card.applyState(activity, currentTimeMillis > endTime.getTimeInMillis()
                                        || currentTimeMillis < startTime.getTimeInMillis());
                            } else {
                                Card.applyDefault(activity);
                            }
                        } catch (Exception e) {
                            // Any exception during the calculation falls back to the default
                            // state, so the activity always receives a card state.
                            Card.applyDefault(activity);
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 23:
                    return ((GroupCollection) target).get((Integer) obj);
                case 24: {
                    Dialog host = (NavigationHost) target;
                    ContextHolder holder = (ContextHolder) obj;
                    // The dialog is shown at once, and the returned disposable, with selector 12
                    // over the same host, is what later undoes it.
                    host.show();
                    return new SwitchedDisposable(host, (byte) 12);
                }
                case 25: {
                    JobHandle job = (JobHandle) target;
                    Throwable cause = (Throwable) obj;
                    // The job is cancelled with no cause; the throwable passed in is not
                    // forwarded.
                    job.cancel(null);
                    return UnitValue.INSTANCE;
                }
                case 26: {
                    Context context = (Context) target;
                    Bundle saved = (Bundle) obj;
                    // The controller is found from the context before any state is read; a null
                    // bundle returns it unchanged.
                    ControllerHolder findController = Backgrounds.findController(context);
                    if (saved != null) {
                        // The class loader is set before any parcelables are read, so saved
                        // entries unmarshal with the controller's classes.
                        saved.setClassLoader(findController.context.getClassLoader());
                    }
                    ControllerState controller = findController.state;
                    LinkedHashMap lastSeenBackStack = controller.backStackStates;
                    if (saved != null) {
                        Bundle navigatorState;
                        // A key that is present but holds null fails through MissingValues. A
                        // missing key just leaves the navigator state null.
                        if (saved.containsKey("android-support-nav:controller:navigatorState")) {
                            navigatorState = saved.getBundle("android-support-nav:controller:navigatorState");
                            if (navigatorState == null) {
                                MissingValues.fail("android-support-nav:controller:navigatorState");
                                throw null;
                            }
                        } else {
                            navigatorState = null;
                        }
                        controller.navigatorState = navigatorState;
                        // Without a saved back stack key, the controller's back stack is set to
                        // null, not to an empty array.
                        controller.backStack = saved.containsKey("android-support-nav:controller:backStack")
                                ? (Bundle[]) ShapeOutline.parcelableListOf(saved, "android-support-nav:controller:backStack")
                                        .toArray(new Bundle[0])
                                : null;
                        // Earlier back stack states are cleared before restoring, so only ids from
                        // this bundle remain.
                        lastSeenBackStack.clear();
                        // Both arrays are needed to pair destinations with ids; if either is
                        // missing, no ids are restored.
                        if (saved.containsKey("android-support-nav:controller:backStackDestIds")
                                && saved.containsKey("android-support-nav:controller:backStackIds")) {
                            int[] destIds = saved.getIntArray("android-support-nav:controller:backStackDestIds");
                            if (destIds == null) {
                                MissingValues.fail("android-support-nav:controller:backStackDestIds");
                                throw null;
                            }
                            List backStackIds = saved.getStringArrayList("android-support-nav:controller:backStackIds");
                            if (backStackIds == null) {
                                MissingValues.fail("android-support-nav:controller:backStackIds");
                                throw null;
                            }
                            int index = 0;
                            // Destinations and ids are paired by position, and an empty id string
                            // is stored as null. For example, [5, 7] with ["a", ""] maps 5 to "a"
                            // and 7 to null. An id list shorter than the destination array makes
                            // get throw.
                            for (int destId : destIds) {
                                int next = index + 1;
                                controller.backStackIds.put(destId,
                                        !Objects2.areEqual(backStackIds.get(index), "") ? (String) backStackIds.get(index) : null);
                                index = next;
                            }
                        }
                        if (saved.containsKey("android-support-nav:controller:backStackStates")) {
                            ArrayList<String> arrayList = saved.getStringArrayList("android-support-nav:controller:backStackStates");
                            if (arrayList == null) {
                                MissingValues.fail("android-support-nav:controller:backStackStates");
                                throw null;
                            }
                            int size = arrayList.size();
                            int i = 0;
                            while (i < size) {
                                String id = arrayList.get(i);
                                i++;
                                // Each listed id is restored only if its own per-id key exists.
                                // The saved entries are rebuilt into a deque in their saved order.
                                if (saved.containsKey("android-support-nav:controller:backStackStates:" + id)) {
                                    ArrayList parcelableArrayList = ShapeOutline.parcelableListOf(saved,
                                            "android-support-nav:controller:backStackStates:" + id);
                                    StateDeque deque = new StateDeque(parcelableArrayList.size());
                                    int count = parcelableArrayList.size();
                                    int j = 0;
                                    while (j < count) {
                                        Bundle savedState = (Bundle) parcelableArrayList.get(j);
                                        j++;
                                        deque.addLast(new SavedEntryState(savedState));
                                    }
                                    lastSeenBackStack.put(id, deque);
                                }
                            }
                        }
                    }
                    if (saved != null) {
                        boolean handled = saved.getBoolean("android-support-nav:controller:deepLinkHandled", false);
                        Boolean deepLinkHandled;
                        // Both defaults are read so that a missing key yields null.
                        if (!handled && saved.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            deepLinkHandled = null;
                        } else {
                            deepLinkHandled = handled;
                        }
                        // A null result maps to false, so a missing key and a stored false both
                        // leave deepLinkHandled false.
                        findController.deepLinkHandled = deepLinkHandled != null ? deepLinkHandled.booleanValue() : false;
                    }
                    return findController;
                }
                case 27: {
                    DestinationNavigator navigator = (DestinationNavigator) target;
                    BillingHolderState state = (BillingHolderState) obj;
                    BillingHolderState result = null;
                    RouteDestination currentKey = state.destination;
                    if (currentKey != null) {
                        state.getArguments();
                        // A destination that resolves to null, or a state with no destination,
                        // gives a null result.
                        RouteDestination nextKey = navigator.resolve(currentKey);
                        if (nextKey != null) {
                            // The same destination keeps the existing state object. A different
                            // one gets a new entry whose arguments are the current ones with the
                            // new destination's defaults added.
                            result = nextKey.equals(currentKey)
                                    ? state
                                    : navigator.getState().createEntry(nextKey, nextKey.addDefaultArguments(state.getArguments()));
                        }
                    }
                    return result;
                }
                case 28:
                    ((ElementConsumer) target).accept((FoldableElement) obj);
                    // The element is always accepted and reported as handled.
                    return Boolean.TRUE;
                default: {
                    SpeedCameraScreen speedCameraScreen = (SpeedCameraScreen) target;
                    Location location = (Location) obj;
                    // A null location is ignored entirely, leaving the last known location in
                    // place.
                    if (location != null) {
                        speedCameraScreen.lastLocation = location;
                        CameraSource cameraSource = speedCameraScreen.cameraSource;
                        if (cameraSource != null) {
                            // The camera source, when present, gets the same location as the
                            // screen so both stay in step.
                            cameraSource.location = location;
                        }
                        // The static switch only controls refreshing; the location is stored even
                        // when it is off.
                        if (SpeedCameraScreen.sLocationEnabled) {
                            speedCameraScreen.refresh();
                        }
                    }
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // The original throwable is rethrown as it is, neither wrapped nor changed.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this throws the original object. The
        // RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
