/*
 * Routes one `invoke(Object)` call to one of many unrelated behaviours, chosen by the `kind` byte
 * given at construction, with `target` as the fixed receiver and the argument as the per-call
 * input. Branches cover several jobs: text for collection and map elements that refer to their own
 * container, layout and inset bookkeeping, lazy creation of cached objects, a view-tree tag
 * lookup, saving preference flags, returning Bluetooth device selections to the caller, and
 * building border-drawing caches. Branches with no meaningful result return the shared `bn5.a`
 * value. Case 28 builds new instances of this class to recurse through a node chain.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;

import androidx.credentials.exceptions.GetCredentialException;

import com.quatedor.radar.speedcam.Bluetooth.BluetoothDeviceItem;
import com.quatedor.radar.speedcam.Bluetooth.BluetoothDialogActivityCompose;
import com.quatedor.radar.speedcam.Widget.BatteryOptimizeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource;
import com.unity3d.ads.core.data.datasource.CachedFIdDataSource;
import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires;
import com.unity3d.ads.core.domain.events.AdRevenueObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds one receiver and one selector, so one class can stand in for many separate
 * single-argument function objects.
 */
public final class SwitchFunction3 implements tv1 {

    /**
     * Selects the switch branch. Values 0 through 28 have their own case, and any other value
     * falls through to `default`.
     */
    public final byte kind;
    /**
     * Receiver for the chosen branch, cast to the type that branch expects. A `kind` paired with
     * the wrong target type fails with ClassCastException only when `invoke` runs.
     */
    public final Object target;

    /**
     * Nothing is checked here; a mismatch between `kind` and `target` only shows up when `invoke`
     * is called.
     */
    public SwitchFunction3(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The argument's meaning depends on `kind`: an element, a map entry, a throwable, a node, a
     * list or a scope.
     */
    @Override
    public final Object invoke(Object set) {
        switch (kind) {
            case 0:
                // Compares by identity, so a collection that contains itself prints the
                // placeholder instead of recursing into its own `toString`.
                return set == ((y) target) ? "(this Collection)" : String.valueOf(set);
            case 1:
                // Formats one map entry as `key=value`. Either side that is the map itself becomes
                // the placeholder. For example, an entry whose key is the map and whose value is 1
                // gives "(this Map)=1".
                Map.Entry entry = (Map.Entry) set;
                Object key = entry.getKey();
                sq3 map = (sq3) target;
                String str = key == map ? "(this Map)" : String.valueOf(key);
                StringBuilder sb = new StringBuilder(str);
                sb.append('=');
                Object value = entry.getValue();
                sb.append(value == map ? "(this Map)" : String.valueOf(value));
                return sb.toString();
            case 2:
                // Hands the throwable to the static helper on the target observer and returns
                // whatever that helper returns.
                return AdRevenueObserver.a((AdRevenueObserver) target, (Throwable) set);
            case 3:
                // Calls the owner's stored function `M` with the provider and the value `t13.j`
                // derives from the owner and `ec.b`.
                l7 drawOwner = (l7) target;
                ca5 provider = (ca5) set;
                drawOwner.M.invoke(provider, t13.j(drawOwner, ec.b));
                return bn5.a;
            case 4:
                ji2 lines = (ji2) target;
                r8 measured = (r8) set;
                // `Integer.MAX_VALUE` from `m()` is treated as a sentinel, and the whole pass is
                // skipped in that case.
                if (measured.m() != Integer.MAX_VALUE) {
                    // When `b().b` is set, `I()` runs first so that the entries read from `b().i`
                    // below are current.
                    if (measured.b().b) {
                        measured.I();
                    }
                    // Records each (key, integer) pair from `b().i` against `f()`, the measured
                    // item's own coordinator.
                    for (Map.Entry lineEntry : (Set<Map.Entry>) measured.b().i.entrySet()) {
                        lines.a((n8) lineEntry.getKey(), ((Number) lineEntry.getValue()).intValue(), measured.f());
                    }
                    mg3 coordinator = measured.f().S;
                    // Walks the `S` chain upward from the item's parent coordinator until it
                    // reaches `lines.a.f()`, re-adding each key found at every level. If that
                    // coordinator is never reached, the loop ends only when `S` yields null and
                    // `equals` throws.
                    while (!coordinator.equals(lines.a.f())) {
                        for (n8 line : (Set<n8>) lines.b(coordinator).keySet()) {
                            lines.a(line, lines.c(coordinator, line), coordinator);
                        }
                        coordinator = coordinator.S;
                    }
                }
                return bn5.a;
            case 5:
                return AndroidAppSetIdDataSource.b((AndroidAppSetIdDataSource) target, (um) set);
            case 6:
                // Tracks a two-state flag from an integer status: only a non-null value of 2
                // counts as active.
                z9 host = (z9) target;
                fa flags = host.c;
                Integer num = (Integer) set;
                boolean active = num != null && num.intValue() == 2;
                boolean changed = true;
                // `changed` is false when the status repeats. For example, receiving 2 twice only
                // acts on the first call, and receiving 1 after 2 sets `flags.a` back to false and
                // clears `flags.b`.
                if (flags.a == active) {
                    changed = false;
                } else {
                    flags.a = active;
                    flags.b = false;
                }
                if (active) {
                    if (changed) {
                        // `flags.b` is set only on the transition to active, and only when
                        // `host.b()` also reports true.
                        if (host.b() && flags.a) {
                            flags.b = true;
                        }
                        // The delayed runnable `host.D` is posted only on an actual change to
                        // active, so a repeated 2 does not queue a second copy.
                        host.b.postDelayed(host.D, 4000L);
                    }
                } else {
                    // Every non-active status bumps `host.g`, including a repeated one. The
                    // handler clears every pending callback and message, which also drops any
                    // `host.D` still waiting from the 4000 ms post.
                    host.g++;
                    Handler handler = host.b;
                    handler.removeCallbacksAndMessages(null);
                    rh3 notifications = new rh3(host.a);
                    Context context = host.a;
                    // Builds a configuration context so a theme can be applied without changing
                    // the original context's theme.
                    Context themedContext = context.createConfigurationContext(context.getResources().getConfiguration());
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        String packageName = context.getPackageName();
                        // Flag 128 is `PackageManager.GET_META_DATA`. Without it `metaData` would
                        // be null, and the theme lookup below would never run.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
                        Bundle bundle = applicationInfo.metaData;
                        if (bundle != null) {
                            int themeId = bundle.getInt("androidx.car.app.theme");
                            // A missing key yields 0, which leaves the default theme in place.
                            if (themeId != 0) {
                                themedContext.setTheme(themeId);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                        // no meta-data available: keep the default theme
                    }
                    Resources.Theme theme = themedContext.getTheme();
                    Resources resources = theme.getResources();
                    // Resolves four attribute ids by name in this package and passes each one,
                    // with the theme, to `m90.d`. Results are discarded, so only side effects or
                    // exceptions from `m90.d` matter.
                    m90.d(resources.getIdentifier("carColorPrimary", "attr", context.getPackageName()), theme);
                    m90.d(resources.getIdentifier("carColorPrimaryDark", "attr", context.getPackageName()), theme);
                    m90.d(resources.getIdentifier("carColorSecondary", "attr", context.getPackageName()), theme);
                    m90.d(resources.getIdentifier("carColorSecondaryDark", "attr", context.getPackageName()), theme);
                    // Cancels the notification with null tag and id 8410 through the manager held
                    // in `rh3`.
                    notifications.b.cancel(null, 8410);
                }
                return bn5.a;
            case 7:
                // Calls `Y0` on the argument with the target's `a` field.
                return ((zr1) set).Y0(((vq1) target).a);
            case 8:
                fb composeHost = (fb) target;
                ys2 receiver = (ys2) set;
                nb connectionOwner = composeHost.L;
                // Does nothing unless the inset listener's `g.g()` count is positive.
                if (connectionOwner.getInsetsListener().g.g() > 0) {
                    w83 defaults = px5.a;
                    // The size long packs width in the high 32 bits and height in the low 32 bits.
                    // For example, (1080 << 32) | 1920 gives width 1080 and height 1920.
                    long size = receiver.b().k();
                    t93 insets = connectionOwner.getInsetsListener().f;
                    int width = (int) (size >> 32);
                    int height = (int) (size & 4294967295L);
                    for (nx5 type : px5.b) {
                        Object found = insets.g(type);
                        // `getClass()` here acts as a null check, so a type missing from `insets`
                        // throws NullPointerException instead of being skipped.
                        found.getClass();
                        zx5 inset = (zx5) found;
                        int start = ((ox5) type).c;
                        px5.a(receiver, start, inset.h, width, height);
                        // The two extra `px5.a` calls for `f`/`j` and `g`/`k` run only while the
                        // inset's boolean state is true. The `c`/`h` and `d`/`i` pairs are always
                        // written.
                        if (((Boolean) inset.b.getValue()).booleanValue()) {
                            px5.a(receiver, inset.f, inset.j, width, height);
                            px5.a(receiver, inset.g, inset.k, width, height);
                        }
                        px5.a(receiver, ((ox5) type).d, inset.i, width, height);
                    }
                    j93 rectStates = connectionOwner.getInsetsListener().D;
                    // Each rectangle state at index i is paired with the i-th key set from `E`, so
                    // `D` and `E` must stay the same length and order.
                    if (rectStates.j()) {
                        tx4 navigator = connectionOwner.getInsetsListener().E;
                        Object[] values = rectStates.a;
                        int count = rectStates.b;
                        for (int index = 0; index < count; index++) {
                            y05 state = (z93) values[index];
                            n82 keys = (n82) navigator.get(index);
                            Rect rect = (Rect) state.getValue();
                            // Writes the four edges of the rect under the four keys the key set
                            // provides.
                            receiver.c(keys.b(), rect.left);
                            receiver.c(keys.d(), rect.top);
                            receiver.c(keys.c(), rect.right);
                            receiver.c(keys.a(), rect.bottom);
                        }
                    }
                }
                return bn5.a;
            case 9:
                // Passes the argument's `f` field to the target's `a` and returns the result.
                return ((la2) target).a(((cm4) set).f);
            case 10:
                // Delegates to `hn7.J` with the argument and the target's resources.
                return hn7.J((cm4) set, (Resources) target);
            case 11:
                ((jm4) set).a(tl4.a, new sl4(m12.Cursor, ((hj3) target).a(), rl4.Middle, true));
                return bn5.a;
            case 12:
                // Forwards the throwable to the static handler on the fullscreen player and
                // returns its result.
                return AndroidFullscreenWebViewAdPlayer.b((AndroidFullscreenWebViewAdPlayer) target, (Throwable) set);
            case 13:
                ((ii2) target).b0((e21) set);
                return bn5.a;
            case 14:
                // Cases 14, 15 and 25 each wrap their target in a new `c4` with a different
                // selector byte and ignore the argument, except for case 25's null check.
                return new c4((dy) target, (byte) 5);
            case 15:
                return new c4((hg5) target, (byte) 6);
            case 16:
                BatteryOptimizeActivity batteryOptimizeActivity = (BatteryOptimizeActivity) target;
                Boolean bool = (Boolean) set;
                // Updates the observable `G` first, then stores the same value under
                // `dont_show_again` in the private `battery_optimize_prefs` file. Mode 0 is
                // `Context.MODE_PRIVATE`.
                batteryOptimizeActivity.G.setValue(bool);
                SharedPreferences sharedPreferences = batteryOptimizeActivity.getSharedPreferences("battery_optimize_prefs", 0);
                sharedPreferences.getClass();
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.getClass();
                edit.putBoolean("dont_show_again", bool.booleanValue());
                // `apply()` writes asynchronously, so a read straight from disk right after this
                // may not see the value yet.
                edit.apply();
                return bn5.a;
            case 17:
                BluetoothDialogActivityCompose bluetoothDialogActivityCompose = (BluetoothDialogActivityCompose) target;
                List list = (List) set;
                // Null check: a null device list throws here, before either branch runs.
                list.getClass();
                // The `drive_device_only` extra decides the result format: a JSON array in
                // `vehicle_devices`, or a joined string in `data` that is also saved to
                // preferences.
                if (bluetoothDialogActivityCompose.getIntent().getBooleanExtra("drive_device_only", false)) {
                    // keep the checked devices that have a usable id
                    List selected = new ArrayList();
                    for (Object item : list) {
                        BluetoothDeviceItem candidate = (BluetoothDeviceItem) item;
                        if (candidate.isSelected()) {
                            String candidateId = candidate.getAddress();
                            // Devices with a null address, or one `i25.x0` accepts, are dropped
                            // even if selected.
                            if (candidateId != null && !i25.x0(candidateId)) {
                                selected.add(item);
                            }
                        }
                    }
                    // Converts the kept devices to (address, name) pairs, using an empty string
                    // for a missing name so the JSON always has both fields.
                    ArrayList arrayList = new ArrayList(fe0.f0(selected, 10));
                    Iterator it = selected.iterator();
                    while (it.hasNext()) {
                        BluetoothDeviceItem bluetoothDeviceItem = (BluetoothDeviceItem) it.next();
                        String id = bluetoothDeviceItem.getAddress();
                        id.getClass();
                        String name = bluetoothDeviceItem.getName();
                        arrayList.add(new fc1(id, name != null ? name : ""));
                    }
                    JSONArray devices = new JSONArray();
                    // The pairs go through `sp4.n` before serialising, so the JSON follows that
                    // list's contents and order, not the raw selection.
                    ArrayList normalized = sp4.n(arrayList);
                    try {
                        for (Object pair : normalized) {
                            fc1 device = (fc1) pair;
                            devices.put(new JSONObject().put("address", device.a).put("name", device.b));
                        }
                    } catch (JSONException ex) {
                        // `JSONObject.put` declares a checked JSONException, and `invoke` cannot
                        // declare it, so it is rethrown unchecked.
                        throw sneakyThrow(ex);
                    }
                    Intent putExtra = new Intent().putExtra("vehicle_devices", devices.toString());
                    // -1 is `Activity.RESULT_OK`.
                    bluetoothDialogActivityCompose.setResult(-1, putExtra);
                    bluetoothDialogActivityCompose.finish();
                } else {
                    // keep the checked devices that have a usable id
                    List selected = new ArrayList();
                    for (Object item : list) {
                        BluetoothDeviceItem candidate = (BluetoothDeviceItem) item;
                        if (candidate.isSelected()) {
                            String candidateId = candidate.getAddress();
                            if (candidateId != null && !i25.x0(candidateId)) {
                                selected.add(item);
                            }
                        }
                    }
                    // Builds the comma-separated text from the kept devices, formatting each one
                    // with `n1` selector 29.
                    String joined = ee0.v0(selected, ", ", null, null, new n1((byte) 29), 30);
                    SharedPreferences preferences = zv3.b(bluetoothDialogActivityCompose.getApplication());
                    String json = new d12().e(selected);
                    preferences.getClass();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.getClass();
                    // Stores both the `d12` serialisation of the kept device objects and the
                    // joined text. Both must stay in sync with what readers of these two keys
                    // expect.
                    editor.putString("bluetoothList2", json);
                    editor.putString("bluetlist3", joined);
                    editor.apply();
                    // The result code depends on the joined text: empty text gives 1, anything
                    // else gives -1 (`RESULT_OK`). For example, with no devices kept the caller
                    // receives code 1 and an empty `data` string.
                    bluetoothDialogActivityCompose.setResult(joined.length() == 0 ? 1 : -1, new Intent().putExtra("data", joined));
                    Bundle analyticsParams = new Bundle();
                    analyticsParams.putInt("devices_selected", selected.size());
                    // Logs how many devices were kept, not how many were shown.
                    FirebaseAnalytics.getInstance(bluetoothDialogActivityCompose).logEvent("bluetooth_devices_saved", analyticsParams);
                    bluetoothDialogActivityCompose.finish();
                }
                return bn5.a;
            case 18:
                // Builds a cached draw step for a border of width `N` around the current size,
                // choosing by outline type.
                x20 resizableBox = (x20) target;
                g70 cacheScope = (g70) set;
                float borderWidth = resizableBox.N;
                // The border is skipped, with a `u20` step, when `a()` times `N` is negative or
                // when `bv4.b` of the size is not positive.
                if (cacheScope.a() * borderWidth >= 0.0f && bv4.b(cacheScope.a.e()) > 0.0f) {
                    float strokePx;
                    // A zero width still draws a 1 px stroke. Otherwise the width is `a()` times
                    // `N`, rounded up.
                    if (c81.b(resizableBox.N, 0.0f)) {
                        strokePx = 1.0f;
                    } else {
                        strokePx = (float) Math.ceil(cacheScope.a() * resizableBox.N);
                    }
                    // The stroke is capped at half of `bv4.b` of the size, rounded up. For
                    // example, `a()` 2.5 and `N` 2 give ceil(5) = 5, and with `bv4.b` at 8 the cap
                    // is ceil(4) = 4, so `min` is 4 and `halfStroke` is 2.
                    float min = Math.min(strokePx, (float) Math.ceil(bv4.b(cacheScope.a.e()) / 2.0f));
                    float halfStroke = min / 2.0f;
                    // two floats packed into one long: high 32 bits and low 32 bits
                    long topLeftOffset = (long) Float.floatToRawIntBits(halfStroke) << 32
                            | Float.floatToRawIntBits(halfStroke) & 4294967295L;
                    // The inset rectangle is the full size less one full stroke. With `min` 4 and
                    // size 100 x 50, that gives 96 x 46, drawn starting at offset (2, 2).
                    float insetWidth = Float.intBitsToFloat((int) (cacheScope.a.e() >> 32)) - min;
                    float insetHeight = Float.intBitsToFloat((int) (cacheScope.a.e() & 4294967295L)) - min;
                    long borderSize = (long) Float.floatToRawIntBits(insetWidth) << 32
                            | Float.floatToRawIntBits(insetHeight) & 4294967295L;
                    float strokeWidth = min * 2.0f;
                    // When twice the stroke exceeds `bv4.b` of the size, the border would meet
                    // itself, so the area is filled instead. With `min` 4 and `bv4.b` 8, 8 > 8 is
                    // false and a stroke is used.
                    boolean fillArea = strokeWidth > bv4.b(cacheScope.a.e());
                    xv0 outline = resizableBox.P.a(cacheScope.a.e(), cacheScope.a.getLayoutDirection(), cacheScope);
                    // Generic path outlines are rendered once into an offscreen bitmap, which
                    // later draws reuse.
                    if (outline instanceof vm3) {
                        ey4 border = resizableBox.O;
                        vm3 genericOutline = (vm3) outline;
                        be outlinePath = genericOutline.L;
                        if (fillArea) {
                            return cacheScope.b(new n(genericOutline, border, (byte) 12));
                        }
                        b20 colorFilter;
                        int config;
                        // With a border present, the bitmap uses config 1 and a `b20` filter built
                        // from `le0.b(1.0f, border.a)`. Otherwise it uses config 0 and no filter.
                        if (border != null) {
                            long tint = le0.b(1.0f, border.a);
                            colorFilter = new b20(5, tint);
                            config = 1;
                        } else {
                            config = 0;
                            colorFilter = null;
                        }
                        s54 bounds = outlinePath.d();
                        float top = bounds.b;
                        float left = bounds.a;
                        s20 cache = resizableBox.M;
                        // The `s20` cache and its path are created lazily and then reused across
                        // calls. The path is reset with `f()` before being rebuilt.
                        if (cache == null) {
                            cache = new s20();
                            resizableBox.M = cache;
                        }
                        be path = cache.d;
                        if (path == null) {
                            path = de.a();
                            cache.d = path;
                        }
                        path.f();
                        be.b(path, bounds);
                        // Combines the bounds shape with the outline path using op 0 from `be.e`,
                        // writing into the same reused path.
                        path.e(path, outlinePath, 0);
                        b74 bitmapRef = new b74();
                        float boundsWidth = bounds.c - left;
                        boolean reusable = true;
                        // bitmap size in whole pixels, packed as width << 32 | height
                        long bitmapSize = (long) (int) (float) Math.ceil(boundsWidth) << 32
                                | (int) (float) Math.ceil(bounds.d - top) & 4294967295L;
                        s20 cache2 = resizableBox.M;
                        nd image = cache2.a;
                        sa imageCanvas = cache2.b;
                        l52 currentConfig = image != null ? new l52(image.a()) : null;
                        // An existing image reported as config 0 keeps `reusable` true whatever
                        // config is requested. Any other existing config must equal the requested
                        // one, and no image at all also clears `reusable`.
                        if (currentConfig == null || currentConfig.a != 0) {
                            l52 existingConfig = image != null ? new l52(image.a()) : null;
                            if (existingConfig == null || config != existingConfig.a) {
                                reusable = false;
                            }
                        }
                        boolean reuseBitmap = false;
                        // Reuse also needs an existing canvas and a bitmap at least as large as
                        // the current size. The size checked is the full size, not the rounded
                        // bounds size used for allocation.
                        if (image != null && imageCanvas != null) {
                            float requiredWidth = Float.intBitsToFloat((int) (cacheScope.a.e() >> 32));
                            Bitmap bitmap = image.a;
                            reuseBitmap = !(requiredWidth > bitmap.getWidth())
                                    && !(Float.intBitsToFloat((int) (cacheScope.a.e() & 4294967295L)) > bitmap.getHeight())
                                    && reusable;
                        }
                        if (!reuseBitmap) {
                            // A new image is allocated at the rounded bounds size, with a fresh
                            // canvas wrapping the bitmap from `v48.g`. Both are stored back in the
                            // cache.
                            image = nx7.f((int) (bitmapSize >> 32), (int) (bitmapSize & 4294967295L), config);
                            cache2.a = image;
                            Canvas canvas = ta.a;
                            imageCanvas = new sa();
                            imageCanvas.a = new Canvas(v48.g(image));
                            cache2.b = imageCanvas;
                        }
                        s80 drawScope = cache2.c;
                        if (drawScope == null) {
                            drawScope = new s80();
                            cache2.c = drawScope;
                        }
                        du5 drawContext = drawScope.b;
                        r80 drawParams = drawScope.a;
                        long drawSize = uf0.n0(bitmapSize);
                        sh2 layoutDirection = cacheScope.a.getLayoutDirection();
                        // The shared draw parameters are saved here and restored after drawing, so
                        // the cached scope is left as it was found.
                        e21 previousDensity = drawParams.a;
                        sh2 previousLayoutDirection = drawParams.b;
                        q80 previousCanvas = drawParams.c;
                        long previousSize = drawParams.d;
                        drawParams.a = cacheScope;
                        drawParams.b = layoutDirection;
                        drawParams.c = imageCanvas;
                        drawParams.d = drawSize;
                        imageCanvas.f();
                        // Clears the bitmap area with `le0.b` over the whole draw size before the
                        // new border is drawn.
                        fa1.Z(drawScope, le0.b, 0L, drawSize, 0.0f, 58);
                        // Translating by minus the bounds origin maps the bounds' top-left corner
                        // to bitmap pixel (0, 0). The `finally` block undoes the translation even
                        // if drawing throws.
                        float translateX = -left;
                        float translateY = -top;
                        ((ru5) drawContext.b).G(translateX, translateY);
                        try {
                            // Strokes the outline at `strokeWidth`, which is twice the capped
                            // stroke.
                            fa1.U(drawScope, genericOutline.L, border, 0.0f, new q25(strokeWidth, 0.0f, 0, 0, 30), 52);
                            // Scales by (w + 1) / w about the centre. For example, w 20 gives
                            // 1.05, so the second draw of the clipped path grows by about one
                            // pixel overall.
                            float scaleX = (Float.intBitsToFloat((int) (drawScope.e() >> 32)) + 1.0f)
                                    / Float.intBitsToFloat((int) (drawScope.e() >> 32));
                            float scaleY = (Float.intBitsToFloat((int) (drawScope.e() & 4294967295L)) + 1.0f)
                                    / Float.intBitsToFloat((int) (drawScope.e() & 4294967295L));
                            long center = drawScope.p0();
                            long savedSize = drawContext.t();
                            // The canvas state is saved before scaling, and both the state and the
                            // saved size are restored in `finally`.
                            drawContext.p().f();
                            try {
                                ((ru5) drawContext.b).F(scaleX, scaleY, center);
                                fa1.U(drawScope, path, border, 0.0f, null, 28);
                            } finally {
                                drawContext.p().p();
                                drawContext.G(savedSize);
                            }
                        } finally {
                            ((ru5) drawContext.b).G(-translateX, -translateY);
                        }
                        imageCanvas.p();
                        drawParams.a = previousDensity;
                        drawParams.b = previousLayoutDirection;
                        drawParams.c = previousCanvas;
                        drawParams.d = previousSize;
                        // `Bitmap.prepareToDraw()` is called before the image is handed on;
                        // `bitmapRef` carries it into the `w20` step.
                        image.a.prepareToDraw();
                        bitmapRef.a = image;
                        return cacheScope.b(new w20(bounds, bitmapRef, bitmapSize, colorFilter));
                    }
                    if (outline instanceof xm3) {
                        ey4 border = resizableBox.O;
                        uc4 roundRect = ((xm3) outline).L;
                        // When `v48.A` holds for the rounded rect, it is drawn directly as a `v20`
                        // stroke without building a path. The stroke uses the top-left radius `e`.
                        if (v48.A(roundRect)) {
                            long cornerRadius = roundRect.e;
                            q25 stroke = new q25(min, 0.0f, 0, 0, 30);
                            return cacheScope.b(new v20(fillArea, border, cornerRadius, halfStroke, min, topLeftOffset, borderSize, stroke));
                        }
                        s20 cache = resizableBox.M;
                        if (cache == null) {
                            cache = new s20();
                            resizableBox.M = cache;
                        }
                        be path = cache.d;
                        if (path == null) {
                            path = de.a();
                            cache.d = path;
                        }
                        path.f();
                        // The outer rounded rect is always added. When the area is not filled, an
                        // inner rounded rect is removed with op 0, leaving a ring.
                        be.c(path, roundRect);
                        if (!fillArea) {
                            be inner = de.a();
                            // The inner rect runs from (min, min) to the width and height less
                            // `min`, in local coordinates. For example, a 100 x 50 rect with `min`
                            // 4 gives (4, 4) to (96, 46).
                            float innerRight = roundRect.c - roundRect.a - min;
                            float innerBottom = roundRect.d - roundRect.b - min;
                            long topLeftRadius = yfa.C(min, roundRect.e);
                            long topRightRadius = yfa.C(min, roundRect.f);
                            long bottomLeftRadius = yfa.C(min, roundRect.h);
                            // Each inner corner radius comes from `yfa.C` with the stroke and the
                            // matching outer corner. The constructor takes them in the order
                            // top-left, top-right, bottom-right, bottom-left.
                            long bottomRightRadius = yfa.C(min, roundRect.g);
                            be.c(inner, new uc4(min, min, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
                            path.e(path, inner, 0);
                        }
                        return cacheScope.b(new n(path, border, (byte) 11));
                    }
                    if (outline instanceof wm3) {
                        ey4 border = resizableBox.O;
                        // Plain rectangles are either filled over the whole size from the origin,
                        // or stroked at `halfStroke` offset with the inset size, so the stroke's
                        // outer edge lies on the bounds.
                        long offset = fillArea ? 0L : topLeftOffset;
                        long rectSize = fillArea ? cacheScope.a.e() : borderSize;
                        ga1 drawStyle = fillArea ? zk1.a : new q25(min, 0.0f, 0, 0, 30);
                        return cacheScope.b(new t20(border, offset, rectSize, drawStyle));
                    }
                    // Any other outline type goes to `ak1.b()`, and the branch returns null.
                    ak1.b();
                    return null;
                }
                return cacheScope.b(new u20((byte) 0));
            case 19:
                l63 actionDelegate = (e40) target;
                s54 area = (s54) set;
                // Launches `o` (selector 6) with the area through `w80.w` on `E0()`, but only
                // while `J` is true. Otherwise the area is dropped.
                if (actionDelegate.J) {
                    w80.w(actionDelegate.E0(), null, null, new o(actionDelegate, area, null, (byte) 6), 3);
                }
                return bn5.a;
            case 20:
                // Cases 20 and 21 each forward the throwable to a static helper and return its
                // result.
                return CachedFIdDataSource.a((CachedFIdDataSource) target, (Throwable) set);
            case 21:
                return CleanUpWhenOpportunityExpires.a((n05) target, (Throwable) set);
            case 22:
                // Cancels the signal only when a non-null throwable arrives; a null argument
                // leaves it untouched.
                if (((Throwable) set) != null) {
                    ((CancellationSignal) target).cancel();
                }
                return bn5.a;
            case 23:
                zi0 holder = (zi0) target;
                rq3 scope = (rq3) set;
                // Creates the `gf` once from `holder.a` and caches it in `holder.x`. The scope
                // argument is not used.
                gf instance = holder.x;
                if (instance == null) {
                    instance = new gf(holder.a);
                    holder.x = instance;
                }
                return instance;
            case 24:
                jt5 tagOwner = (jt5) target;
                rq3 localScope = (rq3) set;
                ad1 viewLocal = k32.a;
                // Reads the local `k32.a` from the scope to find the view where the upward search
                // starts.
                View view = ((kt5) cp5.w(localScope, viewLocal)).a;
                View view2 = view;
                // walk up the view tree until a view carries the tag
                while (view2 != null) {
                    // The tag id comes from `tagOwner.k()`. The nearest view holding a non-null
                    // tag under that id wins.
                    Object tag = view2.getTag(tagOwner.k());
                    if (tag != null) {
                        return tag;
                    }
                    ViewParent parent = v48.x(view2);
                    // The walk stops at the first parent that is not a View, such as the root's
                    // non-View parent, and then returns null.
                    if (!(parent instanceof View)) {
                        parent = null;
                    }
                    view2 = (View) parent;
                }
                return null;
            case 25:
                ((g71) set).getClass();
                jr0 jr = (jr0) target;
                return new c4(jr, (byte) 8);
            case 26:
                au0 callbackHost = (au0) target;
                GetCredentialException e = (GetCredentialException) set;
                // Cases 26 and 27 null-check the exception, then deliver it through the executor
                // from `e()` rather than on the calling thread.
                e.getClass();
                callbackHost.e().execute(new xt0(callbackHost, e, (byte) 1));
                return bn5.a;
            case 27:
                gu0 resultHost = (gu0) target;
                GetCredentialException e2 = (GetCredentialException) set;
                e2.getClass();
                resultHost.e().execute(new fu0(resultHost, e2, (byte) 2));
                return bn5.a;
            case 28:
                k81 node = (k81) set;
                // A node whose `a.J` is false returns skip-subtree and keeps its `L` and `K`
                // links. Any other node continues and has both links cleared.
                hi5 action = node.a.J ? hi5.ContinueTraversal : hi5.SkipSubtreeAndContinueTraversal;
                if (action == hi5.ContinueTraversal) {
                    k81 child = node.L;
                    hi5 continueAction = hi5.ContinueTraversal;
                    if (child != null) {
                        l47 activityHolder = (l47) target;
                        SwitchFunction3 visitor = new SwitchFunction3(activityHolder, (byte) 28);
                        // The child is visited with a new instance of the same kind and target.
                        // Only if that visit continues does `aoa.M` process the child further with
                        // the same visitor.
                        if (visitor.invoke(child) == continueAction) {
                            aoa.M(child, visitor);
                        }
                    }
                    // The links are cleared after the child is handled, so a continued visit
                    // detaches this node from `L` and `K` even when no child exists.
                    node.L = null;
                    node.K = null;
                }
                return action;
            default:
                ((rs2) target).invoke();
                return bn5.a;
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic inference makes `T` an unchecked type at the call site, and the erased cast lets
        // a checked exception escape without a `throws` clause. The method never returns normally;
        // its `RuntimeException` return type lets callers write `throw sneakyThrow(...)`.
        throw (T) thrown;
    }
}
