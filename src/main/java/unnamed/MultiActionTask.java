/*
 * Single tv1 callback that dispatches on a kind byte to eleven unrelated actions. Each action
 * reads the five stored objects under whatever roles the constructor for that kind chose. The
 * general constructor accepts any kind. Four typed constructors fix kinds 9, 2, 4 and 10, each
 * with its own field assignment. invoke's casts for a kind must therefore match the constructor
 * that built it, or a ClassCastException follows. Kinds 0, 2 and 4 return a newly made object,
 * kind 5 returns a Boolean, and all others return bn5.a. Kind 10 and any byte outside 0 to 9 take
 * the default branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;

import com.quatedor.radar.speedcam.MainActivity;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class MultiActionTask implements tv1 {
    public final byte kind;
    /**
     * Field names do not fix roles. For example, kind 4 keeps the button text in preferences, and
     * the default branch keeps a permission z93 there.
     */
    public final Object preferences;
    public final Object receiver;
    public final Object state;
    public final Object argument;
    public final Object key;

    public MultiActionTask(Object receiver, Object argument, Object key, Object preferences, Object state, byte kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.key = key;
        this.preferences = preferences;
        this.state = state;
    }

    public MultiActionTask(Activity activity, RadarHelper helper, SharedPreferences preferences, z93 state, String key) {
        // For kind 9, preferences holds the SharedPreferences, state holds the enabled z93 and key
        // holds the preference key, which is what case 9 casts them to.
        this.kind = (byte) 9;
        this.receiver = activity;
        this.argument = helper;
        this.preferences = preferences;
        this.state = state;
        this.key = key;
    }

    public MultiActionTask(DetachableView view, Finalizer onDispose, gv3 owner, String key, sh2 layoutDirection) {
        // For kind 2, preferences holds the gv3 owner and state holds the layout direction,
        // matching the casts in case 2.
        this.kind = (byte) 2;
        this.receiver = view;
        this.argument = onDispose;
        this.preferences = owner;
        this.key = key;
        this.state = layoutDirection;
    }

    public MultiActionTask(Context context, z93 onDismiss, String title, String message, String buttonText) {
        // For kind 4, argument holds the message and preferences holds the button text, in the
        // places case 4 reads them from.
        this.kind = 4;
        this.receiver = context;
        this.state = onDismiss;
        this.key = title;
        this.argument = message;
        this.preferences = buttonText;
    }

    public MultiActionTask(SharedPreferences preferences, Activity activity, z93 enabledState, String key, z93 permissionState) {
        // Kind 10 has no case of its own and is served by default. There, receiver is the
        // SharedPreferences and preferences is the permission z93.
        this.kind = 10;
        this.receiver = preferences;
        this.argument = activity;
        this.state = enabledState;
        this.key = key;
        this.preferences = permissionState;
    }

    @Override
    public final Object invoke(Object o) {
        bn5 unit = bn5.a;
        switch (this.kind) {
            case 0: {
                p5 holder = (p5) this.receiver;
                u5 source = (u5) this.argument;
                String name = (String) this.key;
                m5 options = (m5) this.preferences;
                z93 callback = (z93) this.state;
                ContextHolder scope = (ContextHolder) o;
                // The result of source.c is kept in holder.a, with the callback wrapped in a w5.
                // The returned c4 is tied to the same holder.
                holder.a = source.c(name, options, new w5(callback, (byte) 0));
                return new c4(holder, (byte) 1);
            }
            case 1: {
                pc5 value = (pc5) this.receiver;
                td owner = (td) this.argument;
                ImeOptions imeOptions = (ImeOptions) this.key;
                o3 onEdit = (o3) this.preferences;
                tv1 onImeAction = (tv1) this.state;
                nm2 session = (nm2) o;
                fm2 node = owner.a;
                // Copies the value, options and both callbacks into the session. When owner.a is
                // null, the node-derived fields e and f and the style g are all set to null
                // instead.
                session.h = value;
                session.i = imeOptions;
                session.c = onEdit;
                session.d = onImeAction;
                session.e = node != null ? node.L : null;
                session.f = node != null ? node.M : null;
                gs5 style = null;
                if (node != null) {
                    style = (gs5) t13.j(node, ConfigKeys.u);
                }

                session.g = style;
                return unit;
            }
            case 2: {
                DetachableView view = (DetachableView) this.receiver;
                Finalizer onDispose = (Finalizer) this.argument;
                gv3 owner = (gv3) this.preferences;
                String key = (String) this.key;
                sh2 layoutDirection = (sh2) this.state;
                ContextHolder scope = (ContextHolder) o;
                // The view is added to view.L before n is called, so n runs with the view already
                // attached. The returned c4 wraps the view.
                view.L.addView(view, view.M);
                view.n(onDispose, owner, key, layoutDirection);
                return new c4(view, (byte) 3);
            }
            case 3: {
                Context context = (Context) this.receiver;
                MainActivity activity = (MainActivity) this.argument;
                SharedPreferences preferences = (SharedPreferences) this.key;
                String[] extraArgs = (String[]) this.preferences;
                z93 callback = (z93) this.state;
                ResultData result = (ResultData) o;
                // Only result code -1 with a data intent carrying "countrycode" goes on. Any other
                // result leaves everything untouched and returns bn5.a.
                if (result.a == -1) {
                    Intent data = result.b;
                    if (data != null) {
                        String countryCode = data.getStringExtra("countrycode");
                        if (countryCode != null) {
                            String countryNameExtra = data.getStringExtra("countryname");
                            // A missing country name is passed on as an empty string, never null.
                            String countryName = countryNameExtra == null ? "" : countryNameExtra;

                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                // The extras get the class loader of LocationInfo before the
                                // parcelable is read, so the bundle can unmarshal that class.
                                extras.setClassLoader(LocationInfo.class.getClassLoader());
                            }

                            Object parcelableExtra;
                            try {
                                parcelableExtra = (LocationInfo) data.getParcelableExtra("srvrsps");
                            } catch (Throwable error) {
                                parcelableExtra = new FailureResult(error);
                            }

                            // Any throwable from reading "srvrsps", including a wrong type, ends
                            // up as a null response. Card.j is still called in that case.
                            LocationInfo response = (LocationInfo) (!(parcelableExtra instanceof FailureResult) ? parcelableExtra : null);
                            preferences.getClass();
                            // Both boolean arguments are false. The callback is wrapped in a qf
                            // with tag 2.
                            Card.j(context, activity, preferences, countryCode, countryName, false, response, false, extraArgs,
                                    new qf(callback, (byte) 2), new n1((byte) 23));
                        }
                    }
                }

                return unit;
            }
            case 4: {
                Context context = (Context) this.receiver;
                z93 onDismiss = (z93) this.state;
                String title = (String) this.key;
                String message = (String) this.argument;
                String buttonText = (String) this.preferences;
                ContextHolder scope = (ContextHolder) o;
                Activity activity = null;
                // Only an Activity context can host the dialog. Other contexts take the else
                // branch.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }

                Object disposable;
                if (activity != null && !activity.isFinishing()) {
                    DialogState dismissed = new DialogState();
                    AlertDialogBuilder dialog = new AlertDialogBuilder(activity, 2);
                    dialog.k(title);
                    dialog.i(message);
                    dialog.h(buttonText);
                    // The same DialogState and onDismiss are shared by the button, cancel and
                    // dismiss listeners. The returned DismissAction also holds that state and the
                    // dialog.
                    dialog.Z = new zm(dismissed, onDismiss, (byte) 2);
                    dialog.setOnCancelListener(new bn(dismissed, onDismiss, (byte) 1));
                    dialog.setOnDismissListener(new DialogDismissListener(dismissed, onDismiss, (byte) 1));
                    dialog.show();
                    disposable = new DismissAction(dismissed, dialog, (byte) 1);
                } else {
                    // No usable activity: run the dismiss callback right away
                    ((Finalizer) onDismiss.getValue()).invoke();
                    disposable = new ne((byte) 4);
                }

                return disposable;
            }
            case 5: {
                o73 tracker = (o73) this.receiver;
                b74 accumulated = (b74) this.argument;
                FloatValue consumed = (FloatValue) this.key;
                wi4 scrollable = (wi4) this.preferences;
                DialogState moved = (DialogState) this.state;
                float delta = (Float) o;
                // When o73.g returns no change, nothing is recorded and false is returned.
                k73 change = o73.g(tracker.g);
                if (change != null) {
                    w82 velocityTracker = tracker.e;
                    long time = change.b;
                    long position = change.a;
                    ((zq5) velocityTracker.b).a(Float.intBitsToFloat((int) (position >> 32)), time);
                    ((zq5) velocityTracker.c).a(Float.intBitsToFloat((int) (position & 0xffffffffL)), time);
                    k73 combined = ((k73) accumulated.a).a(change);
                    accumulated.a = combined;
                    // consumed.a is updated inside the expression. moved.a is the negation of
                    // sx2.D on the difference between consumed and delta.
                    moved.a = !sx2.D((consumed.a = scrollable.j(scrollable.f(combined.a))) - delta);
                }

                return change != null;
            }
            case 6: {
                DialogState handled = (DialogState) this.receiver;
                ArrayList entries = (ArrayList) this.argument;
                z64 startIndex = (z64) this.key;
                ub3 listener = (ub3) this.preferences;
                Bundle arguments = (Bundle) this.state;
                jb3 entry = (jb3) o;
                entry.getClass();
                // The handled flag is set before the lookup, so it is true even when the entry is
                // not in the list.
                handled.a = true;
                int index = entries.indexOf(entry);
                List affected;
                if (index != -1) {
                    int from = startIndex.a;
                    int to = index + 1;
                    affected = entries.subList(from, to);
                    // A found entry yields entries from startIndex through the entry, and
                    // startIndex moves past it. For example, startIndex 2 and entry index 4 give
                    // entries 2 to 4 and startIndex 5. subList needs index + 1 to be at least
                    // startIndex. The sublist is a view of entries. An entry that is not found
                    // gets hf1.a and leaves startIndex unchanged.
                    startIndex.a = to;
                } else {
                    affected = hf1.a;
                }

                listener.a(entry.b, arguments, entry, affected);
                return unit;
            }
            case 7: {
                BillingHolder holder = (BillingHolder) this.receiver;
                o70 completion = (o70) this.argument;
                az1 client = (bs6) this.key;
                DetectorSession session = (DetectorSession) this.preferences;
                // Every success and failure listener below runs on this executor taken from
                // session.c.
                Executor executor = (Executor) session.c;
                Intent intent = (Intent) this.state;
                List nodes = (List) o;
                // An empty node list fails holder.c with a NotFoundException, and no task is
                // started.
                if (nodes.size() == 0) {
                    Resources.NotFoundException error = new Resources.NotFoundException("No devices connected");
                    ((o70) holder.c).b(error);
                } else {
                    // One n84, built with the node count, is shared by each node's success
                    // callback.
                    n84 counter = new n84(completion, nodes.size());
                    for (bv9 node : (List<bv9>) nodes) {
                        String nodeId = node.a;
                        h95 builder = h95.b();
                        builder.d = new JsonHolder(client, nodeId, false, (byte) 23);
                        builder.a = new wj1[]{kfa.H};
                        builder.c = '\u5dd7';
                        // For each node, a request is built with a JsonHolder for the client and
                        // node id and passed to client.f with 0. Its own ap0 carries that node.
                        // Failures go to an m84 on the holder.
                        Task task = client.f(0, builder.a());
                        ap0 onSuccess = new ap0(holder, session, intent, counter, node);
                        task.addOnSuccessListener(executor, new vj3(onSuccess, (byte) 4))
                                .addOnFailureListener(executor, new m84(holder, (byte) 1));
                    }
                }

                return unit;
            }
            case 8: {
                cv0 cursor = (cv0) this.receiver;
                fj3 offsetMapping = (fj3) this.argument;
                pc5 value = (pc5) this.key;
                mm2 fieldState = (mm2) this.preferences;
                ey4 brush = (ey4) this.state;
                ki2 drawScope = (ki2) o;
                // drawScope.b() runs first, even when the alpha check below ends up drawing
                // nothing.
                drawScope.b();
                s80 canvasScope = drawScope.a;
                float alpha = cursor.c.g();
                // A zero alpha from cursor.c skips all drawing.
                if (alpha != 0.0F) {
                    long selection = value.b;
                    int rangeOffset = kd5.c;
                    // The high 32 bits of the selection go through offsetMapping.d to get the
                    // layout offset.
                    int offset = offsetMapping.d((int) (selection >> 32));
                    dd5 layout = fieldState.d();
                    s54 rect;
                    if (layout != null) {
                        rect = layout.a.c(offset);
                    } else {
                        // With no layout yet, an all-zero rect is used, which gives a zero-height
                        // line.
                        rect = new s54(0.0F, 0.0F, 0.0F, 0.0F);
                    }

                    float width = (float) Math.floor(drawScope.Y(2.0F));
                    if (width < 1.0F) {
                        // The width is the result of drawScope.Y(2.0F) floored and kept at least
                        // 1. For example, 2.625 gives 2 and 0.75 gives 1.
                        width = 1.0F;
                    }

                    // Keep the line inside the drawing area and snap it to the pixel grid
                    float left = rect.a;
                    float halfWidth = width / 2.0F;
                    float x = left + halfWidth;
                    float maxX = Float.intBitsToFloat((int) (canvasScope.e() >> 32)) - halfWidth;
                    if (x > maxX) {
                        x = maxX;
                    }

                    float centerX = halfWidth;
                    if (!(x < halfWidth)) {
                        centerX = x;
                    }

                    float lineX;
                    if ((int) width % 2 == 1) {
                        lineX = (float) Math.floor(centerX) + 0.5F;
                    } else {
                        // x is first capped at canvas width minus halfWidth and then raised to at
                        // least halfWidth. Odd widths then land on a half pixel and even widths on
                        // a whole pixel. For example, width 3 at left 10.2 gives 11.7 and then
                        // 11.5, while width 2 gives 11.2 and then 11.
                        lineX = (float) Math.rint(centerX);
                    }

                    float top = rect.b;
                    long start = (long) Float.floatToRawIntBits(lineX) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
                    float bottom = rect.d;
                    // Each endpoint packs lineX in the high 32 bits and the y value in the low 32
                    // bits, the same layout as the canvas size read above.
                    long end = (long) Float.floatToRawIntBits(lineX) << 32 | Float.floatToRawIntBits(bottom) & 0xffffffffL;
                    q80 canvas = canvasScope.a.c;
                    AccountStore paint = canvasScope.d;
                    if (paint == null) {
                        paint = GeoUtils.b();
                        paint.setStyle2(1);
                        // The paint is created once with style 1 and cached on canvasScope.d, so
                        // later frames reuse it.
                        canvasScope.d = paint;
                    }

                    Paint nativePaint = (Paint) paint.payload;
                    brush.a(alpha, canvasScope.e(), paint);
                    // Each paint property below is set only when it differs from what the line
                    // needs: no color filter, blend mode 3, the computed width, miter 4, cap 0,
                    // join 0 and bitmap filtering on.
                    if (!Objects2.m((b20) paint.extra, null)) {
                        paint.setColorFilter2(null);
                    }

                    if (paint.count != 3) {
                        paint.setBlendMode(3);
                    }

                    if (nativePaint.getStrokeWidth() != width) {
                        paint.setStrokeWidth2(width);
                    }

                    if (nativePaint.getStrokeMiter() != 4.0F) {
                        nativePaint.setStrokeMiter(4.0F);
                    }

                    if (paint.getStrokeCapValue() != 0) {
                        paint.setStrokeCap2(0);
                    }

                    if (paint.getStrokeJoinValue() != 0) {
                        paint.setStrokeJoin2(0);
                    }

                    if (!nativePaint.isFilterBitmap()) {
                        paint.setFilterBitmap2(1);
                    }

                    canvas.e(start, end, paint);
                }

                return unit;
            }
            case 9: {
                Activity activity = (Activity) this.receiver;
                RadarHelper helper = (RadarHelper) this.argument;
                SharedPreferences preferences = (SharedPreferences) this.preferences;
                z93 enabledState = (z93) this.state;
                String key = (String) this.key;
                ResultData result = (ResultData) o;
                result.getClass();
                // Runs after the returned result. When overlay drawing is still not allowed and
                // helper.shouldShowFloatingWidget(false) is false, both the enabled state and the
                // saved preference are switched off. A null activity skips this.
                if (activity != null && !Settings.canDrawOverlays(activity) && !helper.shouldShowFloatingWidget(false)) {
                    enabledState.setValue(Boolean.FALSE);
                    preferences.getClass();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.getClass();
                    editor.putBoolean(key, false);
                    editor.apply();
                }

                return unit;
            }
            default: {
                SharedPreferences preferences = (SharedPreferences) this.receiver;
                Activity activity = (Activity) this.argument;
                z93 enabledState = (z93) this.state;
                String key = (String) this.key;
                z93 permissionState = (z93) this.preferences;
                Boolean enabled = (Boolean) o;
                boolean isEnabled = enabled;
                // The new flag goes into the state and preferences first. editor.apply writes the
                // preferences in the background.
                enabledState.setValue(enabled);
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putBoolean(key, isEnabled);
                editor.apply();
                // Only enabling without overlay permission sets permissionState to true. Disabling
                // never touches it.
                if (isEnabled && activity != null && !Settings.canDrawOverlays(activity)) {
                    permissionState.setValue(Boolean.TRUE);
                }

                return unit;
            }
        }
    }
}
