/*
 * Collects static helpers and a small abstract instance part. The helpers measure text bounds run
 * by run across metric-affecting spans, put an observer into the snapshot held by hx4.b and take
 * it out again, climb from a modifier node to its coordinator, layout node and owner, run a
 * coroutine block in the caller's thread and turn its outcome into a return value or a throw, and
 * pack or compare raw bytes. Most other static methods are composable functions that share one
 * pattern: build a dirty mask from per-parameter probes on the bx1 composer, run the body or call
 * Q() depending on composer.N, bracket nested layout calls with Y() and p(true), and hand a
 * capture of their arguments to the object returned by composer.r(). The instance methods do
 * compare-and-set on bha fields under the bha's own monitor, and they test equivalence through the
 * abstract checkEquivalent after handling identity and nulls.
 */
package unnamed;

import android.adservices.topics.EncryptedTopic;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.Log;
import android.view.View;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.quatedor.radar.speedcam.History.RadarCodable;
import com.quatedor.radar.speedcam.History.RadarPassRecord;
import com.quatedor.radar.speedcam.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.TimeoutCancellationException;
import kotlinx.serialization.SerializationException;
import history.AddressHistory;

/**
 * Every static helper works without an instance. A concrete subclass has to supply checkEquivalent
 * and hashOf, and areEquivalent forwards to checkEquivalent only after it has ruled out identical
 * and null arguments.
 */
public abstract class ComposeUtils {

    /**
     * Assigned in the static initializer rather than in the declaration, so these fields are not
     * compile-time constants, and other classes read them at run time instead of copying the
     * number.
     */
    public static final int NINE;

    public static final int SIX;

    public static final int TEN;

    public static final int FIVE;

    public static final int FIFTEEN;

    /**
     * Shared n1 that simpleAndroidView passes as onRelease on every call, and also as update when
     * bit 4 of defaults is set.
     */
    public static final n1 DEFAULT_CONTENT;

    /**
     * Each jh0 field pairs the int spelled out in its name (MINUS marks a negative value) with
     * false and a byte-tagged nh0 or rh0. The tags run from 22 to 24 for nh0 and from 11 to 16 for
     * rh0.
     */
    public static final jh0 LAMBDA_MINUS_261237307;

    public static final jh0 LAMBDA_MINUS_1858730392;

    public static final jh0 LAMBDA_MINUS_747491314;

    public static final jh0 LAMBDA_MINUS_529268173;

    public static final jh0 LAMBDA_MINUS_383294917;

    public static final jh0 LAMBDA_645917493;

    public static final jh0 LAMBDA_MINUS_1239731273;

    public static final jh0 LAMBDA_MINUS_1961136817;

    public static final jh0 LAMBDA_MINUS_1265737481;

    public static final pia SHARED_14;

    /**
     * The same instance is stored in BLOCKSTORE_FEATURES[8], so identity comparisons against
     * either reference match.
     */
    public static final wj1 AUTH_CLEAR_RESTORE_CREDENTIAL;

    /**
     * Holds eleven string/long pairs in a fixed order: eight blockstore entries at indices 0 to 7,
     * then the three auth restore-credential entries at indices 8 to 10.
     */
    public static final wj1[] BLOCKSTORE_FEATURES;

    public static final t68 SHARED_8;

    public static final qo8 SHARED_21;

    static {
        NINE = 9;
        SIX = 6;
        TEN = 10;
        FIVE = 5;
        FIFTEEN = 15;
        DEFAULT_CONTENT = new n1((byte) 20);
        LAMBDA_MINUS_261237307 = new jh0(-261237307, false, new nh0((byte) 22));
        LAMBDA_MINUS_1858730392 = new jh0(-1858730392, false, new nh0((byte) 23));
        LAMBDA_MINUS_747491314 = new jh0(-747491314, false, new nh0((byte) 24));
        LAMBDA_MINUS_529268173 = new jh0(-529268173, false, new rh0((byte) 11));
        LAMBDA_MINUS_383294917 = new jh0(-383294917, false, new rh0((byte) 12));
        LAMBDA_645917493 = new jh0(645917493, false, new rh0((byte) 13));
        LAMBDA_MINUS_1239731273 = new jh0(-1239731273, false, new rh0((byte) 14));
        LAMBDA_MINUS_1961136817 = new jh0(-1961136817, false, new rh0((byte) 15));
        LAMBDA_MINUS_1265737481 = new jh0(-1265737481, false, new rh0((byte) 16));
        SHARED_14 = new pia((byte) 14);
        // The length 11 equals the highest index written below plus one. Adding an entry means
        // growing this array, because a write to features[11] would throw
        // ArrayIndexOutOfBoundsException while the class is being initialized.
        wj1[] features = new wj1[11];
        features[0] = new wj1("auth_blockstore", 3L);
        features[1] = new wj1("blockstore_data_transfer", 1L);
        features[2] = new wj1("blockstore_notify_app_restore", 1L);
        features[3] = new wj1("blockstore_store_bytes_with_options", 2L);
        features[4] = new wj1("blockstore_is_end_to_end_encryption_available", 1L);
        features[5] = new wj1("blockstore_enable_cloud_backup", 1L);
        features[6] = new wj1("blockstore_delete_bytes", 2L);
        features[7] = new wj1("blockstore_retrieve_bytes_with_options", 3L);
        // Created before features[8] is assigned, so the array slot and the public field share one
        // object.
        AUTH_CLEAR_RESTORE_CREDENTIAL = new wj1("auth_clear_restore_credential", 1L);
        wj1 createRestoreCredential = new wj1("auth_create_restore_credential", 1L);
        wj1 getRestoreCredential = new wj1("auth_get_restore_credential", 1L);
        features[8] = AUTH_CLEAR_RESTORE_CREDENTIAL;
        features[9] = createRestoreCredential;
        features[10] = getRestoreCredential;
        BLOCKSTORE_FEATURES = features;
        t68 shared8 = new t68((byte) 8);
        SHARED_8 = shared8;
        SHARED_21 = new qo8((byte) 21);
    }

    public ComposeUtils() {
    }

    public ComposeUtils(int flags) {
    }

    /**
     * Returns the hg0 built for ju.class with e set to true, a Context.class requirement added
     * through builder.a, and a qv wrapping name and extractor as its f. libraryVersionComponent
     * builds the same kind of hg0 with a fixed ju value instead, and without the Context
     * requirement.
     */
    public static hg0 libraryComponentFromContext(String name, ak1 extractor) {
        gg0 builder = hg0.b(ju.class);
        builder.e = true;
        builder.a(k21.c(Context.class));
        builder.f = new qv(name, extractor, (byte) 18);
        return builder.b();
    }

    /**
     * Returns a Rect whose right is the sum of the run widths and whose top and bottom cover the
     * extremes of all runs; on the span-walking path, left stays 0. From API 29, getTextBounds
     * accepts a CharSequence; below that, the text is turned into a String first, and that is the
     * only difference between the two halves of this method.
     */
    public static final Rect measureTextBounds(TextPaint textPaint, CharSequence text, int start, int end) {
        MetricAffectingSpan[] spans;
        if (Build.VERSION.SDK_INT >= 29) {
            // Passing start - 1 lets nextSpanTransition also report a MetricAffectingSpan boundary
            // that lies exactly at start. A result equal to end means no such span starts or ends
            // inside [start, end), so the single getTextBounds call below is enough.
            if ((text instanceof Spanned) && ((Spanned) text).nextSpanTransition(start - 1, end, MetricAffectingSpan.class) != end) {
                Rect rect = new Rect();
                Rect rect2 = new Rect();
                TextPaint textPaint2 = new TextPaint();
                // Each pass measures one run between two consecutive span transitions, so the same
                // set of spans applies to every character within a run.
                while (start < end) {
                    Spanned spanned = (Spanned) text;
                    int nextSpanTransition = spanned.nextSpanTransition(start, end, MetricAffectingSpan.class);
                    spans = spanned.getSpans(start, nextSpanTransition, MetricAffectingSpan.class);
                    // The measuring paint is reset from the caller's paint before spans are
                    // applied, so one run's size or typeface changes do not carry over into the
                    // next run. The caller's TextPaint itself is never modified.
                    textPaint2.set(textPaint);
                    for (MetricAffectingSpan metricAffectingSpan : spans) {
                        Spanned spanned2 = (Spanned) text;
                        // A span whose start equals its end covers no characters, so it is skipped
                        // and cannot change the measuring paint.
                        if (spanned2.getSpanStart(metricAffectingSpan) != spanned2.getSpanEnd(metricAffectingSpan)) {
                            metricAffectingSpan.updateMeasureState(textPaint2);
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 29) {
                        textPaint2.getTextBounds(text, start, nextSpanTransition, rect2);
                    } else {
                        textPaint2.getTextBounds(text.toString(), start, nextSpanTransition, rect2);
                    }
                    // Widths add up horizontally, while top takes the minimum and bottom the
                    // maximum. Because rect starts at 0, top never goes above 0 and bottom never
                    // goes below 0. Example: runs with bounds (0,-12,30,4) and (0,-18,20,5) give
                    // (0,-18,50,5).
                    rect.right = rect2.width() + rect.right;
                    rect.top = Math.min(rect.top, rect2.top);
                    rect.bottom = Math.max(rect.bottom, rect2.bottom);
                    start = nextSpanTransition;
                }
                return rect;
            }
            // Plain text, or spanned text with no metric span boundary in range, is measured in
            // one call with the caller's paint.
            Rect rect3 = new Rect();
            textPaint.getTextBounds(text, start, end, rect3);
            return rect3;
        }
        // Runs the same run-by-run walk for API levels below 29. Inside it, the nested SDK checks
        // always take the String overload.
        if ((text instanceof Spanned) && ((Spanned) text).nextSpanTransition(start - 1, end, MetricAffectingSpan.class) != end) {
            Rect rect4 = new Rect();
            Rect rect5 = new Rect();
            TextPaint textPaint3 = new TextPaint();
            while (start < end) {
                Spanned spanned3 = (Spanned) text;
                int nextSpanTransition2 = spanned3.nextSpanTransition(start, end, MetricAffectingSpan.class);
                spans = spanned3.getSpans(start, nextSpanTransition2, MetricAffectingSpan.class);
                textPaint3.set(textPaint);
                for (MetricAffectingSpan metricAffectingSpan2 : spans) {
                    Spanned spanned4 = (Spanned) text;
                    if (spanned4.getSpanStart(metricAffectingSpan2) != spanned4.getSpanEnd(metricAffectingSpan2)) {
                        metricAffectingSpan2.updateMeasureState(textPaint3);
                    }
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    textPaint3.getTextBounds(text, start, nextSpanTransition2, rect5);
                } else {
                    textPaint3.getTextBounds(text.toString(), start, nextSpanTransition2, rect5);
                }
                rect4.right = rect5.width() + rect4.right;
                rect4.top = Math.min(rect4.top, rect5.top);
                rect4.bottom = Math.max(rect4.bottom, rect5.bottom);
                start = nextSpanTransition2;
            }
            return rect4;
        }
        Rect rect6 = new Rect();
        String plain = text.toString();
        textPaint.getTextBounds(plain, start, end, rect6);
        return rect6;
    }

    /**
     * Reads the value held in hx4.b, the same holder that observeReads consults before it decides
     * whether to reuse the current snapshot.
     */
    public static bx4 currentSnapshot() {
        return (bx4) hx4.b.get();
    }

    /**
     * Uses System.identityHashCode, so an overridden hashCode on obj has no effect. Example: an
     * identity hash of 255 gives "ff".
     */
    public static final String hexIdentity(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Example: flags 6 and mask 4 share the bit with value 4 and give true. A mask of 0 gives
     * false for any flags.
     */
    public static final boolean hasAnyFlag(int flags, int mask) {
        return (flags & mask) != 0;
    }

    /**
     * Looks key up in an mo whose parallel arrays a (hash codes) and b (keys) hold c live entries.
     * A non-negative result is the index of the matching key. A negative result is the bitwise
     * complement of a slot, so ~result recovers that slot; an empty map gives -1, which is ~0.
     */
    public static final int findIndex(mo map, Object key, int hash) {
        int size = map.c;
        if (size == 0) {
            return -1;
        }
        int index;
        try {
            // v48.h receives the size, the hash and the hash array. A negative index from it is
            // returned to the caller unchanged.
            index = v48.h(size, hash, map.a);
        } catch (IndexOutOfBoundsException e) {
            w1.k();
            return 0;
        }
        // Returns at once when the slot found by v48.h already holds a key that dc2.m reports
        // equal.
        if (index < 0 || dc2.m(key, map.b[index])) {
            return index;
        }
        int after;
        // Several keys can share one hash, so the entries next to index that have the same hash
        // are checked, upward first. The variable after ends one past the last equal-hash entry,
        // or at size.
        for (after = index + 1; after < size && map.a[after] == hash; after++) {
            if (dc2.m(key, map.b[after])) {
                return after;
            }
        }
        // The scan then runs downward from index - 1 for as long as the hashes still match.
        index--;
        for (; index >= 0 && map.a[index] == hash; index--) {
            if (dc2.m(key, map.b[index])) {
                return index;
            }
        }
        // When no equal key is found among the equal-hash run, the complement of after is
        // returned. Example: equal hashes at slots 3 and 4 with size 6 leave after at 5, so the
        // result is -6.
        return ~after;
    }

    /**
     * Returns a snapshot for the caller to use. A yh5 or zh5 whose t or i equals v18.t() is reused
     * after its r or h field is cleared; any other input gets a nested bx4 from hx4.e, on which
     * j() is called. In restoreSnapshot, when both snapshot arguments are the same object, an
     * observer is written back into r or h.
     */
    public static bx4 prepareSnapshot(bx4 snapshot) {
        if (snapshot instanceof yh5) {
            yh5 transparent = (yh5) snapshot;
            if (transparent.t == v18.t()) {
                transparent.r = null;
                return snapshot;
            }
        }
        if (snapshot instanceof zh5) {
            zh5 transparentMutable = (zh5) snapshot;
            if (transparentMutable.i == v18.t()) {
                transparentMutable.h = null;
                return snapshot;
            }
        }
        // The nested snapshot is created with a null observer and false, and j() is called on it
        // before it is returned.
        bx4 nested = hx4.e(snapshot, null, false);
        nested.j();
        return nested;
    }

    /**
     * Runs block with observer added to the current snapshot's read observation, then undoes the
     * change. If the current value is a yh5 whose t equals v18.t(), its r field is swapped in
     * place. Otherwise a separate nested snapshot is made, entered with j() and disposed of with
     * c().
     */
    public static Object observeReads(i8 observer, rv1 block) {
        Object result;
        bx4 current = (bx4) hx4.b.get();
        if (current instanceof yh5) {
            yh5 transparent = (yh5) current;
            if (transparent.t == v18.t()) {
                tv1 previousObserver = transparent.r;
                tv1 previousWriteObserver = transparent.s;
                try {
                    // hx4.i receives both the new observer and the previous one, and its result
                    // replaces r only while block runs.
                    transparent.r = hx4.i(observer, previousObserver, true);
                    transparent.s = previousWriteObserver;
                    return block.invoke();
                } finally {
                    transparent.r = previousObserver;
                    transparent.s = previousWriteObserver;
                }
            }
        }
        // A null current value or a y93 gets a fresh yh5 built around it with observer. Any other
        // snapshot supplies the nested one through u(observer).
        bx4 nested = (current == null || (current instanceof y93)) ? new yh5(current instanceof y93 ? (y93) current : null, observer, null, true, false) : current.u(observer);
        try {
            // The bx4 returned by j() is passed to bx4.q on both the normal path and the throwing
            // path, and only after that is c() called on nested, in the outer finally.
            bx4 previous = nested.j();
            try {
                result = block.invoke();
                bx4.q(previous);
            } catch (Throwable th) {
                bx4.q(previous);
                throw th;
            }
        } finally {
            nested.c();
        }
        return result;
    }

    /**
     * Takes the element at index c - 1 through k. Example: a ca3 holding 3 elements is read with
     * k(2). A null or empty ca3 gives null.
     */
    public static final l63 removeLastNode(ca3 stack) {
        if (stack != null) {
            int size = stack.c;
            if (size != 0) {
                size--;
                return (l63) stack.k(size);
            }
        }
        return null;
    }

    /**
     * putStringArrayList takes an ArrayList, so an ArrayList argument is passed through as the
     * same object and any other List is copied first. A null list throws NullPointerException from
     * the ArrayList copy constructor.
     */
    public static final void putStringList(Bundle bundle, String key, List list) {
        if (!(list instanceof ArrayList)) {
            list = new ArrayList(list);
        }
        bundle.putStringArrayList(key, (ArrayList) list);
    }

    /**
     * A bg0 is replaced by the result of hn7.p applied to its a field; any other value, including
     * null, is returned unchanged. startUndispatched in this class wraps thrown Throwables in bg0
     * instances.
     */
    public static final Object toResult(Object value) {
        return value instanceof bg0 ? hn7.p(((bg0) value).a) : value;
    }

    /**
     * Requests autofill for the layout node behind node, using bounds stored for it in the
     * manager's nodes.c. Nothing happens when the layout node's P flag is set, when nb.c() is
     * false, when the owner has no autofill manager, when the node id is not found, or when the
     * entry found has g equal to -4.
     */
    public static final void requestAutofill(j11 node) {
        ii2 layoutNode = requireLayoutNode(node);
        if (!layoutNode.P) {
            nb owner = (nb) li2.a(layoutNode);
            if (nb.c()) {
                pa autofillManager = owner.getAutofillManager_2();
                if (autofillManager != null) {
                    Rect rect = autofillManager.f;
                    u54 nodes = autofillManager.d;
                    int nodeId = layoutNode.b;
                    ii2 found = (ii2) nodes.a.b(nodeId);
                    if (found != null && found.g != -4) {
                        cz6 bounds = nodes.c;
                        int offset = nodes.d(found);
                        // The bounds array holds two longs per node, starting at the offset given
                        // by nodes.d. Each long packs two ints, high 32 bits first. Example:
                        // topLeft = (10L << 32) | 20 gives left 10 and top 20.
                        long[] values = (long[]) bounds.b;
                        long topLeft = values[offset];
                        long bottomRight = values[offset + 1];
                        // The manager's own Rect f is overwritten on each call instead of a new
                        // one being allocated, so its contents hold only until the next call.
                        rect.set((int) (topLeft >> 32), (int) topLeft, (int) (bottomRight >> 32), (int) bottomRight);
                        kw2 view = autofillManager.a;
                        nb host = autofillManager.c;
                        int virtualId = layoutNode.b;
                        view.G().requestAutofill(host, virtualId, rect);
                    }
                }
            }
        }
    }

    /**
     * Starts from the coordinator D of node's a; the getClass() call turns a null coordinator into
     * a NullPointerException. The coordinator's R is returned instead only when the coordinator's
     * Y0() is node itself and ng3.g(kind) holds.
     */
    public static final mg3 requireCoordinator(j11 node, int kind) {
        mg3 coordinator = ((l63) node).a.D;
        coordinator.getClass();
        if (coordinator.Y0() != node || !ng3.g(kind)) {
            return coordinator;
        }
        mg3 wrapped = coordinator.R;
        wrapped.getClass();
        return wrapped;
    }

    /**
     * Passes kind 2 to requireCoordinator and checks the J flag of both node's a and the chosen
     * coordinator's Y0(). Each failed check is reported through g82.b with its own message.
     */
    public static final mg3 requireLayoutCoordinates(j11 node) {
        if (!((l63) node).a.J) {
            g82.b("Cannot get LayoutCoordinates, Modifier.Node is not attached.");
        }
        mg3 coordinator = requireCoordinator(node, 2);
        if (!coordinator.Y0().J) {
            g82.b("LayoutCoordinates is not attached.");
        }
        return coordinator;
    }

    /**
     * Unlike requireCoordinator, a null coordinator here throws the exception built by pp0.x, with
     * a message naming the cause. The result is the coordinator's Q field.
     */
    public static final ii2 requireLayoutNode(j11 node) {
        mg3 coordinator = ((l63) node).a.D;
        if (coordinator == null) {
            throw pp0.x("Cannot obtain node coordinator. Is the Modifier.Node attached?");
        }
        return coordinator.Q;
    }

    /**
     * Builds on requireLayoutNode, so a node without a coordinator fails there first. A layout
     * node whose J is null throws the pp0.x exception instead.
     */
    public static final sn3 requireOwner(j11 node) {
        sn3 owner = requireLayoutNode(node).J;
        if (owner != null) {
            return owner;
        }
        throw pp0.x("This node does not have an owner.");
    }

    /**
     * Returns K of the layout node and throws the pp0.x exception when K is null.
     */
    public static final ks5 requireAttachedInfo(ii2 layoutNode) {
        ks5 info = layoutNode.K;
        if (info != null) {
            return info;
        }
        throw pp0.x("Required value was null.");
    }

    /**
     * When snapshot and previous are the same object, observer is written back into r of a yh5 or
     * h of a zh5, the same fields that prepareSnapshot clears; any other class is reported through
     * cn0.d. Otherwise snapshot goes to bx4.q and c() is called on previous, after the getClass()
     * call has made a null previous fail with NullPointerException.
     */
    public static void restoreSnapshot(bx4 snapshot, bx4 previous, tv1 observer) {
        if (snapshot == previous) {
            if (snapshot instanceof yh5) {
                ((yh5) snapshot).r = observer;
                return;
            } else {
                if (snapshot instanceof zh5) {
                    ((zh5) snapshot).h = observer;
                    return;
                }
                cn0.d(snapshot, "Non-transparent snapshot was reused: ");
                return;
            }
        }
        previous.getClass();
        bx4.q(snapshot);
        previous.c();
    }

    /**
     * Sends pendingIntent, adding an ActivityOptions bundle on API 34 and above. On that path, a
     * CanceledException is logged and swallowed. Below API 34 the plain send() runs, and a
     * CanceledException leaves through the outer catch unchanged, rethrown by sneakyThrow without
     * a throws clause.
     */
    public static final void sendPendingIntent(PendingIntent pendingIntent) {
        try {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 34) {
                try {
                    ActivityOptions makeBasic = ActivityOptions.makeBasic();
                    // API 36 and above apply hd3.q to the options, while API 34 and 35 apply
                    // hd3.z. Both paths then send the same bundle.
                    if (sdk >= 36) {
                        hd3.q(makeBasic);
                    } else {
                        hd3.z(makeBasic);
                    }
                    pendingIntent.send(makeBasic.toBundle());
                    return;
                } catch (PendingIntent.CanceledException e) {
                    Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + e);
                    return;
                }
            }
            pendingIntent.send();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Runs block in the calling thread with receiver and coroutine, then settles the outcome with
     * the coroutine. It returns eq0.COROUTINE_SUSPENDED when the block suspended or J answered
     * zd2.b. Otherwise it returns the value from zd2.a, throws a Throwable, or, in one timeout
     * case, returns the block's own result.
     */
    public static final Object startUndispatched(kh4 coroutine, boolean alwaysRethrow, Object receiver, hw1 block) {
        try {
            Object result;
            try {
                // Lets the compiler accept the checked catch below.
                if (false) {
                    throw (DispatchException) null;
                }
                // A block that is not an hx goes through gs0.J. An hx is first checked with
                // zk5.e(2, block) and then invoked directly with the receiver and the coroutine.
                if (!(block instanceof hx)) {
                    result = gs0.J(block, receiver, coroutine);
                } else {
                    zk5.e(2, block);
                    result = block.invoke(receiver, coroutine);
                }
            } catch (DispatchException e) {
                Throwable cause;
                coroutine.I(new bg0(cause = e.a, false));
                throw cause;
            } catch (Throwable th) {
                result = new bg0(th, false);
            }
            eq0 suspended = eq0.COROUTINE_SUSPENDED;
            if (result != suspended) {
                // J receives the block result. If J answers zd2.b, the code falls through and
                // returns the suspension marker.
                Object state = coroutine.J(result);
                if (state != zd2.b) {
                    // Z() runs before the state is examined, for both a failed state and a
                    // successful one.
                    coroutine.Z();
                    if (state instanceof bg0) {
                        // When alwaysRethrow is false, a TimeoutCancellationException whose a is
                        // this same coroutine does not replace the block's outcome: a bg0 result
                        // throws its own Throwable, and any other result is returned. Every other
                        // failure throws the Throwable held in the state.
                        if (!alwaysRethrow) {
                            Throwable cause = ((bg0) state).a;
                            if (cause instanceof TimeoutCancellationException
                                    && ((TimeoutCancellationException) cause).a == coroutine) {
                                if (result instanceof bg0) {
                                    throw ((bg0) result).a;
                                }
                                return result;
                            }
                        }
                        throw ((bg0) state).a;
                    }
                    // A state that is not a failure is unwrapped through zd2.a before it is
                    // returned.
                    result = zd2.a(state);
                    return result;
                }
            }
            return suspended;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Always throws SerializationException. A null serialName gives the short message about no
     * default serializers. A non-null serialName gives the longer message, which names serialName
     * three times and baseClass.c() twice.
     */
    public static final void throwSubtypeNotRegistered(gc0 baseClass, String serialName) {
        String text = "in the polymorphic scope of '" + baseClass.c() + "'";
        if (serialName == null) {
            text = pf2.l('.', "Class discriminator was missing and no default serializers were registered ", text);
        } else {
            StringBuilder builder = td0.o("Serializer for subclass '", serialName, "' is not found ", text, ".\nCheck if class with serial name '");
            td0.s(builder, serialName, "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '", serialName, "' has to be '@Serializable', and the base class '");
            builder.append(baseClass.c());
            builder.append("' has to be sealed and '@Serializable'.");
            text = builder.toString();
        }
        throw new SerializationException(text);
    }

    /**
     * Gives a debug string for continuation without letting its toString throw. An r61 uses its
     * own toString; anything else is tried as toString followed by @ and hexIdentity. Example: a
     * class whose getName() is Foo and whose identity hash is 26 gives Foo@1a on the fallback
     * path.
     */
    public static final String toDebugString(io0 continuation) {
        if (continuation instanceof r61) {
            return ((r61) continuation).toString();
        }
        Object text;
        try {
            text = continuation + "@" + hexIdentity(continuation);
        } catch (Throwable th) {
            text = new ea4(th);
        }
        // When fa4.b(text) is non-null, the getName()@hex form is returned; otherwise text is cast
        // to String and returned.
        return (String) (fa4.b(text) != null
                ? new StringBuilder(continuation.getClass().getName()).append('@').append(hexIdentity(continuation)).toString() : text);
    }

    /**
     * Writes the node's values through cc2.F, each with its own setter object, in this order:
     * locals, modifier, density, lifecycle, saved state, direction and finally the boxed hash.
     * androidView calls it at the same point in both branches, right after the k or h0 call, and
     * then adds its callback setters.
     */
    public static final void setNodeProperties(bx1 composer, m63 modifier, int hash, e21 density, mn2 lifecycle, fg4 savedState, sh2 direction, rq3 locals) {
        vi0.k.getClass();
        cc2.F(zh9.f, composer, locals);
        cc2.F(new lg((byte) 9), composer, modifier);
        cc2.F(new lg((byte) 0), composer, density);
        cc2.F(new lg((byte) 1), composer, lifecycle);
        cc2.F(new lg((byte) 2), composer, savedState);
        cc2.F(new lg((byte) 3), composer, direction);
        Integer boxedHash = hash;
        cc2.F(zh9.D, composer, boxedHash);
    }

    /**
     * Example: appending "b" to a builder holding "a" gives "a+b", while an empty builder receives
     * "b" with no leading plus.
     */
    public static final void appendWithPlus(String part, StringBuilder sb) {
        if (sb.length() > 0) {
            sb.append('+');
        }
        sb.append(part);
    }

    /**
     * Emits a node built by factory and wires modifier, the composition values and the callbacks
     * into it. Parameter slots in dirty are 3 bits wide and start at bit 1: factory uses 0xe,
     * modifier 0x70, onReset 0x380, onRelease 0x1c00 and update 0xe000. Bit 4 of defaults forces
     * 0x180 into onReset's slot and later sets reset to null.
     */
    public static final void androidView(tv1 factory, m63 modifier, tv1 onReset, tv1 onRelease, tv1 update, bx1 composer, int changed, int defaults) {
        composer.W(-180024211);
        i applier = composer.a;
        int dirty;
        // A slot is probed only when its bits in changed are 0; otherwise the caller's bits are
        // kept, and each probe writes the lower or the higher value of its slot.
        if ((changed & 6) == 0) {
            dirty = (composer.h(factory) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(modifier) ? 32 : 16;
        }
        int resetDefault = defaults & 4;
        tv1 reset;
        if (resetDefault != 0) {
            dirty |= 0x180;
            reset = onReset;
        } else if ((changed & 0x180) == 0) {
            reset = onReset;
            dirty |= composer.h(onReset) ? 256 : 128;
        } else {
            reset = onReset;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(onRelease) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(update) ? 16384 : 8192;
        }
        // The second argument to N is false only when bit 0 is clear and every slot carries its
        // lower value (2, 16, 128, 1024, 8192). Example: changed 0 and defaults 4, with the
        // factory and onRelease probes true and the others false, give dirty 0x2994; masked with
        // 0x2493 that is 0x2090, not 9362, so the argument is true.
        if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
            // reset becomes null only when onReset was defaulted. That value chooses between the
            // two emitting branches below, and it is also what the restart capture receives.
            reset = resetDefault != 0 ? null : reset;
            int hashCode = Long.hashCode(composer.T);
            // The caller's modifier is extended with four fixed elements before t03.G turns it
            // into the value stored on the node.
            m63 materialized = t03.G(composer, modifier.d(xq1.a).d(yr1.a).d(as1.a).d(wr1.a));
            e21 density = (e21) composer.j(tj0.h);
            sh2 direction = (sh2) composer.j(tj0.n);
            rq3 locals = composer.l();
            mn2 lifecycle = (mn2) composer.j(dr2.a);
            fg4 savedState = (fg4) composer.j(ir2.a);
            if (reset != null) {
                composer.V(1313917368);
                // Both branches build the factory through createViewFactory, passing only
                // factory's slot bits (dirty & 0xe).
                rv1 viewFactory = createViewFactory(factory, composer, dirty & 0xe);
                // The applier must be an om5; any other applier ends in z92.s() followed by throw
                // null.
                if (!(applier instanceof om5)) {
                    z92.s();
                    throw null;
                }
                composer.Y();
                if (composer.S) {
                    composer.k(viewFactory);
                } else {
                    composer.h0();
                }
                setNodeProperties(composer, materialized, hashCode, density, lifecycle, savedState, direction, locals);
                // Only this branch stores reset, through lg tag 4. The other branch uses tags 7
                // and 8 for update and onRelease, instead of tags 5 and 6.
                cc2.F(new lg((byte) 4), composer, reset);
                cc2.F(new lg((byte) 5), composer, update);
                cc2.F(new lg((byte) 6), composer, onRelease);
                composer.p(true);
                composer.p(false);
            } else {
                composer.V(1314774735);
                rv1 viewFactory = createViewFactory(factory, composer, dirty & 0xe);
                if (!(applier instanceof om5)) {
                    z92.s();
                    throw null;
                }
                // The branch without reset calls R(null, 125, 1, null) and sets r before the k or
                // h0 call, which the reset branch does not do.
                composer.R(null, 125, 1, null);
                composer.r = true;
                if (composer.S) {
                    composer.k(viewFactory);
                } else {
                    composer.h0();
                }
                setNodeProperties(composer, materialized, hashCode, density, lifecycle, savedState, direction, locals);
                cc2.F(new lg((byte) 7), composer, update);
                cc2.F(new lg((byte) 8), composer, onRelease);
                composer.p(true);
                composer.p(false);
            }
        } else {
            composer.Q();
        }
        // When r() returns a holder, its d receives an ng built from the arguments as passed, with
        // changed and defaults rather than dirty.
        i54 restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new ng(factory, modifier, reset, onRelease, update, changed, defaults);
        }
    }

    // Compares a little-endian short followed by an int with the given bytes.
    public static final boolean matchesHeader(short first, int second, byte[] expected) {
        // The buffer is exactly 6 bytes, 2 for the short and 4 for the int, so expected must also
        // be 6 bytes long to match. Example: first 1 and second 2 produce 01 00 02 00 00 00.
        ByteBuffer order = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        order.putShort(first);
        order.putInt(second);
        byte[] array = order.array();
        return Arrays.equals(array, expected);
    }

    /**
     * Calls androidView for callers with no reset callback: onReset is always passed as null with
     * defaults 4, onRelease is always DEFAULT_CONTENT, and update falls back to DEFAULT_CONTENT
     * when bit 4 of defaults is set. Only three slots exist here, so the skip test uses 0x93 and
     * 146 instead of androidView's 0x2493 and 9362.
     */
    public static final void simpleAndroidView(tv1 factory, m63 modifier, tv1 update, bx1 composer, int changed, int defaults) {
        composer.W(-1783766393);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.h(factory) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(modifier) ? 32 : 16;
        }
        int updateDefault = defaults & 4;
        if (updateDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.h(update) ? 256 : 128;
        }
        tv1 actualUpdate;
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            n1 empty = DEFAULT_CONTENT;
            if (updateDefault != 0) {
                actualUpdate = empty;
            } else {
                actualUpdate = update;
            }
            // The flags are remapped to androidView's layout. The factory and modifier slots (0xe,
            // 0x70) pass through; 0xc00 fills onRelease's slot with both bits, so androidView does
            // not probe it; and update moves from 0x380 to 0xe000 by a left shift of 6. Example:
            // an update slot value of 256 becomes 16384.
            androidView(factory, modifier, null, empty, actualUpdate, composer, dirty & 0xe | 0xc00 | dirty & 0x70 | dirty << 6 & 0xe000, 4);
        } else {
            composer.Q();
            actualUpdate = update;
        }
        i54 restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new mg(factory, modifier, actualUpdate, changed, defaults);
        }
    }

    /**
     * Joins the arrays in argument order into one new array. Example: {1, 2} and {3} give {1, 2,
     * 3}, and no arguments give an empty array. A null element throws NullPointerException in the
     * first loop, and a total that wraps to a negative number makes the allocation throw
     * NegativeArraySizeException.
     */
    public static byte[] concat(byte[]... arrays) {
        int total = 0;
        for (byte[] array : arrays) {
            total += array.length;
        }
        byte[] result = new byte[total];
        int length = arrays.length;
        int index = 0;
        int offset = 0;
        while (index < length) {
            byte[] array = arrays[index];
            int arrayLength = array.length;
            System.arraycopy(array, 0, result, offset, arrayLength);
            offset += arrayLength;
            index++;
        }
        return result;
    }

    /**
     * Draws one clickable home entry: the columnPolicy node holds the rowPolicy node, which holds
     * a fixed string, a cp5.e gap and the weighted textPolicy node with the title and an optional
     * subtitle, followed by an optional divider. All four parameters are probed whatever changed
     * holds, and the skip test compares dirty & 0x493 with 1170.
     */
    public static final void homeAddressRow(Address address, rv1 onSelect, rv1 onRemove, boolean showDivider, bx1 composer, int changed) {
        composer.W(1858845333);
        int dirty = changed | (composer.h(address) ? 4 : 2) | (composer.h(onSelect) ? 32 : 16) | (composer.h(onRemove) ? 256 : 128) | (composer.g(showDivider) ? 2048 : 1024);
        if (composer.N(dirty & 1, (dirty & 0x493) != 1170)) {
            boolean dark = ci0.c();
            j63 base = j63.a;
            // v48.o receives onRemove before onSelect, the same order that addressRow uses.
            m63 clickable = v48.o(hv4.d(base, 1.0F), onRemove, onSelect);
            tn arrangement = cz5.c;
            w10 alignment = i22.J;
            ef0 columnPolicy = cf0.a(arrangement, alignment, composer, 0);
            int hashCode = Long.hashCode(composer.T);
            rq3 locals = composer.l();
            m63 materialized = t03.G(composer, clickable);
            vi0.k.getClass();
            // The three p(true) calls near the end of the body match the three Y() calls made in
            // this function.
            composer.Y();
            boolean inserting = composer.S;
            hr1 nodeFactory = ii2.o0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            vh0 policySetter = zh9.g;
            cc2.F(policySetter, composer, columnPolicy);
            vh0 localsSetter = zh9.f;
            cc2.F(localsSetter, composer, locals);
            Integer hash = hashCode;
            vh0 hashSetter = zh9.D;
            cc2.F(hashSetter, composer, hash);
            cc2.D(composer);
            vh0 modifierSetter = zh9.e;
            cc2.F(modifierSetter, composer, materialized);
            m63 rowModifier = g16.I(hv4.g(hv4.d(base, 1.0F), 64.0F, 0.0F, 2), 16.0F, 10.0F, 16.0F, 10.0F);
            x10 verticalAlignment = i22.H;
            de4 rowPolicy = be4.a(cz5.a, verticalAlignment, composer, 48);
            int rowHash = Long.hashCode(composer.T);
            rq3 rowLocals = composer.l();
            m63 rowMaterialized = t03.G(composer, rowModifier);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            cc2.F(policySetter, composer, rowPolicy);
            cc2.F(localsSetter, composer, rowLocals);
            td0.p(rowHash, composer, hashSetter, composer);
            cc2.F(modifierSetter, composer, rowMaterialized);
            long iconSize = hn7.D(24);
            zc5.b("\ud83c\udfe0", hv4.k(base, 24.0F), 0L, iconSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                    composer, 24630, 0, 262124);
            cp5.e(composer, hv4.o(base, 16.0F));
            xi2 weight = new xi2(1.0F, true);
            ef0 textPolicy = cf0.a(cz5.d, alignment, composer, 6);
            int textHash = Long.hashCode(composer.T);
            rq3 textLocals = composer.l();
            m63 textMaterialized = t03.G(composer, weight);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            cc2.F(policySetter, composer, textPolicy);
            cc2.F(localsSetter, composer, textLocals);
            td0.p(textHash, composer, hashSetter, composer);
            cc2.F(modifierSetter, composer, textMaterialized);
            String title = w29.y(R.string.home_add, composer);
            long titleSize = hn7.D(16);
            ft1 fontWeight = ft1.d;
            long titleColor;
            // When ci0.c() is true, the title uses le0.d. Otherwise it reads q from the re0
            // provided through ue0.a. Each branch pairs its V call with p(false).
            if (dark) {
                composer.V(1879415050);
                composer.p(false);
                titleColor = le0.d;
            } else {
                composer.V(1879416238);
                titleColor = ((re0) composer.j(ue0.a)).q;
                composer.p(false);
            }
            zc5.b(title, null, titleColor, titleSize, null, fontWeight, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 1597440, 24960, 241578);
            // A null first address line becomes an empty string. An empty subtitle skips the
            // subtitle text entirely, and its else branch only calls V and p(false).
            String addressLine = address.getAddressLine(0);
            if (addressLine == null) {
                addressLine = "";
            }
            String firstPart;
            String subtitle;
            // When i25.p0 is false for "," on the line, or any of the following ee0 and i25 steps
            // yields null, the whole line becomes the subtitle.
            if (!i25.p0(addressLine, ",", false)
                    || (firstPart = (String) ee0.p0(i25.I0(addressLine, new String[]{","}))) == null
                    || (subtitle = i25.S0(firstPart).toString()) == null) {
                subtitle = addressLine;
            }
            if (subtitle.length() > 0) {
                composer.V(-1866993840);
                long subtitleSize = hn7.D(14);
                long subtitleColor;
                if (dark) {
                    composer.V(1879441464);
                    composer.p(false);
                    subtitleColor = le0.b(0.72F, le0.d);
                } else {
                    composer.V(1879443093);
                    subtitleColor = ((re0) composer.j(ue0.a)).s;
                    composer.p(false);
                }
                zc5.b(subtitle, null, subtitleColor, subtitleSize, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 24576, 24960, 241642);
                composer.p(false);
            } else {
                composer.V(-1866655971);
                composer.p(false);
            }
            composer.p(true);
            composer.p(true);
            // The divider is drawn only when showDivider is true. Its color is B from the re0
            // provided through ue0.a, passed to le0.b with 0.5.
            if (showDivider) {
                composer.V(590830277);
                s22.b(g16.J(base, 56.0F, 0.0F, 0.0F, 0.0F, 14), 0.0F, le0.b(0.5F, ((re0) composer.j(ue0.a)).B), composer, 6, 2);
                composer.p(false);
            } else {
                composer.V(591012867);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.Q();
        }
        // The restart capture is a c51 of the four arguments plus changed. navigationSelector also
        // builds a c51, but with a different argument list.
        i54 restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new c51(address, onSelect, onRemove, showDivider, changed);
        }
    }

    /**
     * Shows the selector as a full-size scrim with a card on top, whose alpha and scale follow
     * visibleState. Closing goes through closeAndRun with closingState and visibleState, and the
     * back handler, the scrim and the card each receive !closingState as their enabled argument.
     */
    public static final void navigationSelector(ArrayList items, boolean emphasized, tv1 onDismissRequest, rv1 onNavigate, bx1 composer, int changed) {
        composer.W(-1841756718);
        int dirty = changed | (composer.f(items) ? 4 : 2) | (composer.g(emphasized) ? 32 : 16) | (composer.h(onDismissRequest) ? 256 : 128) | (composer.h(onNavigate) ? 2048 : 1024);
        if (composer.N(dirty & 1, (dirty & 0x493) != 1170)) {
            Configuration configuration = (Configuration) composer.j(ec.a);
            boolean compactLandscape;
            // Configuration.ORIENTATION_LANDSCAPE is 2. A landscape screen whose smallest width is
            // under 600 dp counts as compact landscape, which widens the card from 560 to 680.
            if (configuration.orientation == 2 && configuration.smallestScreenWidthDp < 600) {
                compactLandscape = true;
            } else {
                compactLandscape = false;
            }
            // The mode string lives in state that r27.t builds from a remembered cr2 initializer
            // with no inputs.
            Object[] noInputs = new Object[0];
            Object rememberedInit = composer.K();
            mia empty = bj0.a;
            if (rememberedInit == empty) {
                rememberedInit = new cr2((byte) 10);
                composer.e0(rememberedInit);
            }
            z93 modeState = (z93) r27.t(noInputs, (rv1) rememberedInit, composer, 48);
            Object rememberedVisible = composer.K();
            if (rememberedVisible == empty) {
                rememberedVisible = dc2.y(Boolean.FALSE);
                composer.e0(rememberedVisible);
            }
            z93 visibleState = (z93) rememberedVisible;
            Object rememberedClosing = composer.K();
            if (rememberedClosing == empty) {
                rememberedClosing = dc2.y(Boolean.FALSE);
                composer.e0(rememberedClosing);
            }
            z93 closingState = (z93) rememberedClosing;
            Object parsed;
            // A stored string that is not the name of a yd3 constant makes valueOf throw. That
            // failure, and any other, falls back to IN_APP instead of propagating.
            try {
                parsed = yd3.valueOf((String) modeState.getValue());
            } catch (Throwable th) {
                parsed = new ea4(th);
            }
            yd3 mode = (yd3) (parsed instanceof ea4 ? yd3.IN_APP : parsed);
            String goLabel = w29.y(R.string.navigation_selector_go, composer);
            String navigateLabel = w29.y(R.string.navigation_selector_navigate, composer);
            int ordinal = mode.ordinal();
            long color;
            // Ordinals 0 to 3 each get one color. Any other ordinal calls ak1.b() and returns
            // before the scrim and the card are emitted, and before the restart capture is
            // registered.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            ak1.b();
                            return;
                        }
                        color = w80.c(4291368992L);
                    } else {
                        color = w80.c(4278221470L);
                    }
                } else {
                    color = w80.c(4279795768L);
                }
            } else {
                color = w80.c(4279923688L);
            }
            y05 buttonColor = yu4.a(color, dya.S(220, 0, hd1.a, 2), "navigationSelectorButtonColor", composer, 384, 8);
            Object rememberedScope = composer.K();
            if (rememberedScope == empty) {
                rememberedScope = yv0.p(composer);
                composer.e0(rememberedScope);
            }
            dq0 scope = (dq0) rememberedScope;
            // alpha targets 1 while visibleState is true and 0 otherwise, and scale targets 1 or
            // 0.96 in the same way. visibleState starts as false, so the first targets are 0 and
            // 0.96.
            y05 alpha = xg.b(((Boolean) visibleState.getValue()).booleanValue() ? 1.0F : 0.0F, dya.S(160, 0, null, 6), "navigationSelectorAlpha", composer, 3120, 20);
            y05 scale = xg.b(((Boolean) visibleState.getValue()).booleanValue() ? 1.0F : 0.96F, dya.R(0.85F, 700.0F, null, 4), "navigationSelectorScale", composer, 3120, 20);
            Object rememberedShow = composer.K();
            if (rememberedShow == empty) {
                rememberedShow = new u00(visibleState, null, (byte) 2);
                composer.e0(rememberedShow);
            }
            yv0.e((hw1) rememberedShow, composer, bn5.a);
            boolean notClosing = !(Boolean) closingState.getValue();
            boolean scopeChanged = composer.h(scope);
            int navigateBits = dirty & 0x1c00;
            // navigateBits == 2048 means onNavigate's slot carried the higher probe value. Either
            // that or a changed scope makes the code build a new xc3 (tag 0 here, tag 1 for the
            // scrim) instead of using what K() returned.
            boolean backChanged = scopeChanged | navigateBits == 2048;
            Object rememberedBack = composer.K();
            if (backChanged || rememberedBack == empty) {
                rememberedBack = new xc3(onNavigate, scope, closingState, visibleState, (byte) 0);
                composer.e0(rememberedBack);
            }
            g16.d(notClosing, (rv1) rememberedBack, composer, 0, 0);
            al1 fill = hv4.c;
            ad1 colors = ue0.a;
            // The scrim color is C from the re0 scheme, passed to le0.b with 0.35 when emphasized
            // is true and 0.2 otherwise.
            m63 scrim = jc6.d(fill, le0.b(emphasized ? 0.35F : 0.2F, ((re0) composer.j(colors)).C), dc.d);
            b13 boxPolicy = w30.c(i22.f, false);
            int hashCode = Long.hashCode(composer.T);
            rq3 locals = composer.l();
            m63 materialized = t03.G(composer, scrim);
            vi0.k.getClass();
            composer.Y();
            if (composer.S) {
                composer.k(ii2.o0);
            } else {
                composer.h0();
            }
            cc2.F(zh9.g, composer, boxPolicy);
            cc2.F(zh9.f, composer, locals);
            Integer hash = hashCode;
            cc2.F(zh9.D, composer, hash);
            cc2.D(composer);
            cc2.F(zh9.e, composer, materialized);
            boolean scrimEnabled = !(Boolean) closingState.getValue();
            Object rememberedInteraction = composer.K();
            y83 scrimInteraction = (y83) (rememberedInteraction == empty ? pp0.d(composer) : rememberedInteraction);
            boolean dismissChanged = composer.h(scope) | navigateBits == 2048;
            Object rememberedDismiss = composer.K();
            if (dismissChanged || rememberedDismiss == empty) {
                rememberedDismiss = new xc3(onNavigate, scope, closingState, visibleState, (byte) 1);
                composer.e0(rememberedDismiss);
            }
            w30.a(v48.m(fill, scrimInteraction, null, scrimEnabled, null, (rv1) rememberedDismiss, 24), composer, 0);
            float width = compactLandscape ? 680.0F : 560.0F;
            m63 sized = hv4.q(g16.F(hv4.d(hv4.p(j63.a, width), 1.0F), 24.0F));
            boolean layerChanged = composer.f(alpha) | composer.f(scale);
            Object rememberedLayer = composer.K();
            if (layerChanged || rememberedLayer == empty) {
                rememberedLayer = new q00(alpha, scale, (byte) 4);
                composer.e0(rememberedLayer);
            }
            m63 layered = ik7.C(sized, (tv1) rememberedLayer);
            boolean cardEnabled = !(Boolean) closingState.getValue();
            Object rememberedCardInteraction = composer.K();
            y83 cardInteraction = (y83) (rememberedCardInteraction == empty ? pp0.d(composer) : rememberedCardInteraction);
            Object rememberedConsume = composer.K();
            if (rememberedConsume == empty) {
                rememberedConsume = new cr2((byte) 11);
                composer.e0(rememberedConsume);
            }
            // The card content is a p61 that receives modeState, closingState, visibleState,
            // scope, onDismissRequest, buttonColor, the items and both labels. The card's own
            // clickable uses a remembered cr2 handler, separate from the scrim's xc3.
            cz5.b(cp5.n(v48.m(layered, cardInteraction, null, cardEnabled, null, (rv1) rememberedConsume, 24), emphasized, zc4.a(28.0F)), zc4.a(28.0F),
                    cp5.j(((re0) composer.j(colors)).p, ((re0) composer.j(colors)).q, composer, 24576, 12), cp5.k(62, 6.0F), null,
                    f31.y(925873626, new p61(compactLandscape, items, mode, modeState, scope, onDismissRequest, closingState, buttonColor, visibleState, goLabel, navigateLabel), composer), composer, 196608, 16);
            composer.p(true);
        } else {
            composer.Q();
        }
        // Reached only when the ordinal switch above did not return early.
        i54 restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new c51(changed, onNavigate, onDismissRequest, items, emphasized);
        }
    }

    // Reads seek points of 18 bytes each; a point of -1 ends the table early.
    public static jf6 readSeekTable(en8 data) {
        // Skips 1 byte, then reads the length with M(). count is length / 18, so any remainder is
        // dropped: a length of 40 gives 2 points.
        data.E(1);
        int length = data.M();
        long start = data.b;
        long size = length;
        int count = length / 18;
        long[] sampleNumbers = new long[count];
        long[] offsets = new long[count];
        // Each point reads two d() values, the sample number and then the offset, and skips 2
        // bytes. If the second point's sample number is -1, both arrays are cut to length 1 and
        // the loop stops.
        for (int index = 0; index < count; index++) {
            long sampleNumber = data.d();
            if (sampleNumber == -1L) {
                sampleNumbers = Arrays.copyOf(sampleNumbers, index);
                offsets = Arrays.copyOf(offsets, index);
                break;
            }
            sampleNumbers[index] = sampleNumber;
            offsets[index] = data.d();
            data.E(2);
        }
        // The final skip is computed from the saved start and the length, not from how many points
        // were read, so it also covers an early stop or a remainder.
        data.E((int) (start + size - data.b));
        // jf6 receives the possibly shortened arrays, false and tag 2.
        return new jf6(sampleNumbers, offsets, false, (byte) 2);
    }

    /**
     * Hands action on at most once per closingState. The first call sets closingState to true and
     * visibleState to false, then passes action, wrapped in a v00, to w80.w with scope. Later
     * calls return at once while closingState stays true.
     */
    public static final void closeAndRun(dq0 scope, z93 closingState, z93 visibleState, rv1 action) {
        if (((Boolean) closingState.getValue()).booleanValue()) {
            return;
        }
        closingState.setValue(Boolean.TRUE);
        visibleState.setValue(Boolean.FALSE);
        w80.w(scope, null, null, new v00(action, null, (byte) 1), 3);
    }

    public static final void defaultAppIcon(int changed, bx1 composer) {
        composer.W(-21509152);
        // The skip test here is just bit 0 of changed together with changed != 0, because there
        // are no parameters to probe.
        if (composer.N(changed & 1, changed != 0)) {
            h52.a(ks7.t(), null, hv4.k(j63.a, 36.0F), ((re0) composer.j(ue0.a)).a, composer, 432, 0);
        } else {
            composer.Q();
        }
        i54 restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new c01(changed, (byte) 29);
        }
    }

    /**
     * Draws one selectable row: the item's icon (or defaultAppIcon), a 12 gap, the label with
     * weight 1, and a dc2.c control driven by selected. Four slots are probed, so dirtyAll & 0x493
     * is compared with 1170.
     */
    public static final void appSelectionRow(sc3 item, boolean selected, float horizontalPadding, rv1 onClick, bx1 composer, int changed, int defaults) {
        composer.W(1765511456);
        int dirty = (composer.h(item) ? 4 : 2) | changed | (composer.g(selected) ? 32 : 16);
        int paddingDefault = defaults & 4;
        if (paddingDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.c(horizontalPadding) ? 256 : 128;
        }
        int dirtyAll = dirty | (composer.h(onClick) ? 2048 : 1024);
        if (composer.N(dirtyAll & 1, (dirtyAll & 0x493) != 1170)) {
            if (paddingDefault != 0) {
                // horizontalPadding is replaced by 20 only inside the body. The restart capture
                // receives the replaced value, so a restart passes 20 explicitly, together with
                // the same defaults.
                horizontalPadding = 20.0F;
            }
            j63 base = j63.a;
            m63 rowModifier = g16.G(f31.B(hv4.d(base, 1.0F), selected, new xb4(3), onClick), horizontalPadding, 8.0F);
            x10 verticalAlignment = i22.H;
            de4 rowPolicy = be4.a(cz5.a, verticalAlignment, composer, 48);
            int hashCode = Long.hashCode(composer.T);
            rq3 locals = composer.l();
            m63 materialized = t03.G(composer, rowModifier);
            vi0.k.getClass();
            composer.Y();
            if (composer.S) {
                composer.k(ii2.o0);
            } else {
                composer.h0();
            }
            cc2.F(zh9.g, composer, rowPolicy);
            cc2.F(zh9.f, composer, locals);
            Integer hash = hashCode;
            cc2.F(zh9.D, composer, hash);
            cc2.D(composer);
            cc2.F(zh9.e, composer, materialized);
            Drawable icon = item.c;
            bn5 drawn;
            if (icon == null) {
                composer.V(348308385);
                composer.p(false);
                drawn = null;
            } else {
                composer.V(348308386);
                // The nd is rebuilt only when composer.d(item.a.ordinal()) returns true or K()
                // returns bj0.a. Two items that share that ordinal therefore reuse the nd built
                // for the first one.
                boolean keyChanged = composer.d(item.a.ordinal());
                Object rememberedImage = composer.K();
                if (keyChanged || rememberedImage == bj0.a) {
                    Bitmap bitmap = v48.H(icon, 4);
                    rememberedImage = new nd(bitmap);
                    composer.e0(rememberedImage);
                }
                v18.f((nd) rememberedImage, null, hv4.k(base, 36.0F), composer, 432, 248);
                composer.p(false);
                drawn = bn5.a;
            }
            // drawn is null exactly when item.c is null, and only then is defaultAppIcon drawn in
            // its place.
            if (drawn == null) {
                composer.V(1812361268);
                defaultAppIcon(0, composer);
            } else {
                composer.V(1812350697);
            }
            composer.p(false);
            cp5.e(composer, hv4.o(base, 12.0F));
            String label = item.b;
            xi2 weight = new xi2(1.0F, true);
            rd5 textStyle = ((pl5) composer.j(rl5.a)).j;
            ad1 colors = ue0.a;
            zc5.b(label, weight, ((re0) composer.j(colors)).q, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0, null, textStyle, composer, 0, 24960,
                    110584);
            long checkedColor = ((re0) composer.j(colors)).a;
            long uncheckedColor = ((re0) composer.j(colors)).s;
            long unspecified = le0.i;
            re0 scheme = (re0) composer.j(colors);
            // The four default colors are built once and kept on the scheme as d0, so later rows
            // reuse them.
            q44 defaultColors = scheme.d0;
            if (defaultColors == null) {
                defaultColors = scheme.d0 = new q44(ue0.d(scheme, dya.f), ue0.d(scheme, dya.D), le0.b(0.38F, ue0.d(scheme, dya.c)),
                        le0.b(0.38F, ue0.d(scheme, dya.d)));
            }
            // 16L acts as the unset color: checked and unchecked fall back to the defaults only
            // when the scheme values equal 16. Both disabled lines pick the default when le0.i
            // equals 16 and use le0.i otherwise, even though they are written with opposite
            // comparisons.
            long checked = checkedColor == 16L ? defaultColors.a : checkedColor;
            long unchecked = uncheckedColor == 16L ? defaultColors.b : uncheckedColor;
            long disabledChecked = unspecified != 16L ? unspecified : defaultColors.c;
            long disabledUnchecked = unspecified == 16L ? defaultColors.d : unspecified;
            // dirtyAll >> 3 & 0xe moves selected's slot from 0x70 down to 0xe for dc2.c (for
            // example, 32 becomes 4), and 0x30 fills the next slot.
            dc2.c(selected, null, null, false, new q44(checked, unchecked, disabledChecked, disabledUnchecked), composer, dirtyAll >> 3 & 0xe | 0x30, 44);
            composer.p(true);
        } else {
            composer.Q();
        }
        i54 restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new wc3(item, selected, horizontalPadding, onClick, changed, defaults);
        }
    }

    public static final void feedFilterTabs(cl1 selectedFeedType, tv1 onFeedTypeChange, bx1 composer, int changed) {
        composer.W(1675402318);
        int dirty = (composer.d(selectedFeedType.ordinal()) ? 4 : 2) | changed | (composer.h(onFeedTypeChange) ? 32 : 16);
        // Only two slots are probed, so the skip test compares dirty & 0x13 with 18.
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            cl1[] template = new cl1[0];
            pg1 entries = cl1.e;
            entries.getClass();
            cl1[] types = (cl1[]) vk8.H(entries, template);
            int ordinal = selectedFeedType.ordinal();
            ad1 colors = ue0.a;
            iz2.a(ordinal, null, ((re0) composer.j(colors)).c, ((re0) composer.j(colors)).d, null, null,
                    f31.y(287145604, new b4(types, selectedFeedType, onFeedTypeChange, (byte) 10), composer), composer, 1572864);
        } else {
            composer.Q();
        }
        i54 restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new n35(selectedFeedType, onFeedTypeChange, changed, (byte) 25);
        }
    }

    /**
     * Shows radar pass records that have both a radar and a car location, optionally narrowed to
     * speeding ones. Slot 4 of dirty is forced to 0x6000, slot 0 keeps whatever changed holds, and
     * the other slots are probed.
     */
    public static final void radarHistoryScreen(boolean active, rv1 onClick, rv1 onNavigate, String feedType, kp5 groupedEventsState, bx1 composer, int changed) {
        mia empty = bj0.a;
        composer.W(-730329151);
        int dirty = changed | (composer.g(active) ? 32 : 16) | (composer.h(onClick) ? 256 : 128) | (composer.h(onNavigate) ? 2048 : 1024) | 0x6000
                | (composer.f(feedType) ? 131072 : 65536) | (composer.h(groupedEventsState) ? 1048576 : 524288);
        boolean useMph = true;
        int index = 0;
        if (composer.N(dirty & 1, (0x92493 & dirty) != 599186)) {
            composer.V(-1766633706);
            sq2 source = p34.f;
            Object emptyList = hf1.a;
            mn2 lifecycle = (mn2) composer.j(dr2.a);
            Object rememberedRecords = composer.K();
            if (rememberedRecords == empty) {
                // The first value comes from source.d(), unless source.e equals sq2.k, in which
                // case it is the empty hf1.a. The o3 collector receives recordsState and is
                // rebuilt when the source or lifecycle probe reports a change.
                rememberedRecords = dc2.y(source.e != sq2.k ? source.d() : emptyList);
                composer.e0(rememberedRecords);
            }
            z93 recordsState = (z93) rememberedRecords;
            boolean sourceChanged = composer.h(source) | composer.h(lifecycle);
            Object rememberedCollector = composer.K();
            if (sourceChanged || rememberedCollector == empty) {
                rememberedCollector = new o3(source, lifecycle, recordsState, (byte) 16);
                composer.e0(rememberedCollector);
            }
            yv0.b(source, lifecycle, (tv1) rememberedCollector, composer);
            // Records whose radar or car location is null are dropped here, before any filter is
            // applied, so they never appear, even under ALL.
            Iterable records = (Iterable) recordsState.getValue();
            ArrayList located = new ArrayList<>();
            for (Object element : records) {
                RadarPassRecord radarPassRecord = (RadarPassRecord) element;
                if (radarPassRecord.getRadar() != null && radarPassRecord.getCarLocation() != null) {
                    located.add(element);
                }
            }
            composer.p(false);
            Object[] noInputs = new Object[0];
            Object rememberedInit = composer.K();
            if (rememberedInit == empty) {
                rememberedInit = new cr2((byte) 24);
                composer.e0(rememberedInit);
            }
            z93 filterState = (z93) r27.t(noInputs, (rv1) rememberedInit, composer, 48);
            // Speeds are scaled for mph only for feed types "5" and "6"; every other feed type
            // uses km/h.
            if (!feedType.equals("5") && !feedType.equals("6")) {
                useMph = false;
            }
            // The SPEEDING filter starts on tab 0, and any other filter starts on tab 2.
            int initialTab = (cl1) filterState.getValue() == cl1.SPEEDING ? 0 : 2;
            cl1 filter = (cl1) filterState.getValue();
            boolean listChanged = composer.f(located);
            // filterChanged also includes listChanged and the unit choice, so the filtered list is
            // recomputed when the located records, the filter or useMph change.
            boolean filterChanged = composer.d(filter.ordinal()) | listChanged | composer.g(useMph);
            Object rememberedShown = composer.K();
            if (filterChanged || rememberedShown == empty) {
                if ((cl1) filterState.getValue() != cl1.ALL) {
                    ArrayList speeding = new ArrayList<>();
                    int size = located.size();
                    while (index < size) {
                        Object element = located.get(index);
                        index++;
                        RadarPassRecord radarPassRecord2 = (RadarPassRecord) element;
                        RadarCodable radar = radarPassRecord2.getRadar();
                        // Example: 20 m/s is 72 km/h, which is above a limit of 60, so the record
                        // is kept; in mph it is about 44.7, below a limit of 50, so the record is
                        // dropped. A limit of 0 or less never counts as speeding, and a null speed
                        // or radar is skipped.
                        Double speed = yv0.A(radarPassRecord2);
                        // Converts m/s to mph or km/h before comparing with the radar limit.
                        if (speed != null && radar != null && speed * (useMph ? 2.23694 : 3.6) > radar.getSpeed()
                                && radar.getSpeed() > 0) {
                            speeding.add(element);
                        }
                    }
                    located = speeding;
                }
                // When the filter is ALL, the located list is stored unchanged; otherwise the
                // speeding subset replaces it.
                composer.e0(located);
                rememberedShown = located;
            }
            List shown = (List) rememberedShown;
            WeakHashMap insets = lx5.w;
            ym5 navigationBars = qw0.t(composer).l;
            f31.e(null, null, null, null, null, 0, 0L, 0L, new xn2(navigationBars, 0xf | 0x20),
                    f31.y(-286487534, new m34(initialTab, onClick, onNavigate, filterState, groupedEventsState, feedType, shown, active), composer), composer, 805306368, 255);
        } else {
            composer.Q();
        }
        i54 restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new ms4(active, onClick, onNavigate, feedType, groupedEventsState, changed);
        }
    }

    /**
     * Hosts the location search sheet over a scrim and wires the query, suggestion, history,
     * loading and selection states into the kj4 content. Each double is compared with the value
     * from composer.C(): if equal, the slot takes 2 or 16; otherwise the new value goes to f0 and
     * the slot takes 4 or 32.
     */
    public static final void addLocationSheet(double latitude, double longitude, tv1 onAddAtDegrees, rv1 onNavigate, int offset, String initialText, boolean active, int refreshKey, rv1 onClick,
            rv1 onRemove, tv1 onAddAddress, rv1 onFilterChange, bx1 composer, int changed) {
        composer.W(2116242696);
        Object previousLatitude = composer.C();
        int latitudeDirty;
        if (previousLatitude instanceof Double && latitude == ((Number) previousLatitude).doubleValue()) {
            latitudeDirty = 2;
        } else {
            composer.f0(latitude);
            latitudeDirty = 4;
        }
        int dirty = changed | latitudeDirty;
        Object previousLongitude = composer.C();
        boolean isDouble = previousLongitude instanceof Double;
        int unchangedBit = 16;
        int longitudeDirty;
        if (isDouble && longitude == ((Number) previousLongitude).doubleValue()) {
            longitudeDirty = 16;
        } else {
            composer.f0(longitude);
            longitudeDirty = 32;
        }
        // The first mask holds up to ten slots of 3 bits, and the probed slots use the value pairs
        // from 128/256 up to 268435456/536870912.
        int dirtyFirst = dirty | longitudeDirty | (composer.h(onAddAtDegrees) ? 256 : 128) | (composer.h(onNavigate) ? 2048 : 1024) | (composer.d(offset) ? 16384 : 8192)
                | (composer.f(initialText) ? 131072 : 65536) | (composer.g(active) ? 1048576 : 524288) | (composer.d(refreshKey) ? 8388608 : 4194304)
                | (composer.h(onRemove) ? 536870912 : 268435456);
        // The second mask covers onAddAddress and onFilterChange, with 0x6d80 forced into its
        // upper slots.
        int dirtySecond = (composer.h(onAddAddress) ? 4 : 2) | (composer.h(onFilterChange) ? 32 : unchangedBit) | 0x6d80;
        // The body runs when bit 0 is set or when either mask has a slot without its lower value,
        // tested as 0x12492493 against 306783378 for the first mask and 0x2493 against 9362 for
        // the second.
        if (composer.N(dirtyFirst & 1, (dirtyFirst & 0x12492493) != 306783378 || (dirtySecond & 0x2493) != 9362)) {
            boolean dark = ci0.c();
            e21 density = (e21) composer.j(tj0.h);
            Context context = (Context) composer.j(ec.b);
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
            boolean landscape = ((Configuration) composer.j(ec.a)).orientation == 2;
            boolean initialValue = (Boolean) composer.j(o92.a);
            Object rememberedFlag = composer.K();
            mia empty = bj0.a;
            if (rememberedFlag == empty) {
                rememberedFlag = dc2.y(initialValue);
                composer.e0(rememberedFlag);
            }
            z93 flagState = (z93) rememberedFlag;
            // flagState starts from the o92.a value. The yf3 effect receives both that value and
            // the state, and a new yf3 is built whenever the value probes as changed.
            boolean initialChanged = composer.g(initialValue);
            Object rememberedSync = composer.K();
            if (initialChanged || rememberedSync == empty) {
                rememberedSync = new yf3(initialValue, flagState, null);
                composer.e0(rememberedSync);
            }
            hw1 syncEffect = (hw1) rememberedSync;
            bn5 unit = bn5.a;
            yv0.e(syncEffect, composer, unit);
            // offset goes through density.L before it reaches the content lambda as offsetPx.
            float offsetPx = density.L(offset);
            long background = dark ? w80.c(4280163870L) : le0.d;
            long titleColor;
            if (dark) {
                composer.V(-2105224051);
                composer.p(false);
                titleColor = le0.d;
            } else {
                composer.V(-2105222863);
                titleColor = ((re0) composer.j(ue0.a)).q;
                composer.p(false);
            }
            long subtitleColor;
            if (dark) {
                composer.V(-2105220741);
                composer.p(false);
                subtitleColor = le0.b(0.72F, le0.d);
            } else {
                composer.V(-2105219112);
                subtitleColor = ((re0) composer.j(ue0.a)).s;
                composer.p(false);
            }
            String addLabel = w29.y(R.string.home_add, composer);
            Object rememberedQuery = composer.K();
            if (rememberedQuery == empty) {
                rememberedQuery = dc2.y(new pc5(initialText, 0L, 6));
                composer.e0(rememberedQuery);
            }
            z93 queryState = (z93) rememberedQuery;
            boolean contextChanged = composer.h(context);
            Object rememberedContextEffect = composer.K();
            if (contextChanged || rememberedContextEffect == empty) {
                rememberedContextEffect = new pg4((byte) 4);
                composer.e0(rememberedContextEffect);
            }
            yv0.a(context, (tv1) rememberedContextEffect, composer);
            String text = ((pc5) queryState.getValue()).a.b;
            Boolean activeValue = active;
            // An active slot equal to 1048576, an initialText slot equal to 131072, or a new query
            // text each cause a new ja to be built. Here == binds tighter than |, so each
            // comparison is evaluated before the results are combined.
            boolean queryChanged = (0x380000 & dirtyFirst) == 1048576 | ((0x70000 & dirtyFirst) == 131072 | composer.f(text));
            Object rememberedQueryEffect = composer.K();
            if (queryChanged || rememberedQueryEffect == empty) {
                rememberedQueryEffect = new ja(initialText, text, active, onClick, queryState, null);
                composer.e0(rememberedQueryEffect);
            }
            yv0.f(initialText, activeValue, (hw1) rememberedQueryEffect, composer);
            Object rememberedRequester = composer.K();
            if (rememberedRequester == empty) {
                rememberedRequester = new pr1();
                composer.e0(rememberedRequester);
            }
            pr1 requester = (pr1) rememberedRequester;
            by4 controller = (by4) composer.j(tj0.r);
            Object rememberedSuggestions = composer.K();
            hf1 emptyItems = hf1.a;
            if (rememberedSuggestions == empty) {
                rememberedSuggestions = dc2.y(emptyItems);
                composer.e0(rememberedSuggestions);
            }
            z93 suggestionsState = (z93) rememberedSuggestions;
            Object rememberedLoading = composer.K();
            if (rememberedLoading == empty) {
                rememberedLoading = dc2.y(false);
                composer.e0(rememberedLoading);
            }
            z93 loadingState = (z93) rememberedLoading;
            Object rememberedHistory = composer.K();
            if (rememberedHistory == empty) {
                rememberedHistory = dc2.y(emptyItems);
                composer.e0(rememberedHistory);
            }
            z93 historyState = (z93) rememberedHistory;
            Object rememberedSelected = composer.K();
            if (rememberedSelected == empty) {
                rememberedSelected = dc2.y(null);
                composer.e0(rememberedSelected);
            }
            z93 selectedState = (z93) rememberedSelected;
            Object rememberedScope = composer.K();
            if (rememberedScope == empty) {
                rememberedScope = yv0.p(composer);
                composer.e0(rememberedScope);
            }
            dq0 scope = (dq0) rememberedScope;
            Object rememberedPending = composer.K();
            if (rememberedPending == empty) {
                rememberedPending = dc2.y(null);
                composer.e0(rememberedPending);
            }
            z93 pendingState = (z93) rememberedPending;
            Object rememberedGeocoder = composer.K();
            if (rememberedGeocoder == empty) {
                // The jv is created once from the application context and is not rebuilt when
                // context changes.
                rememberedGeocoder = new jv(Objects.requireNonNull(context.getApplicationContext()));
                composer.e0(rememberedGeocoder);
            }
            jv geocoder = (jv) rememberedGeocoder;
            boolean appContextChanged = composer.f(context.getApplicationContext());
            Object rememberedPrimary = composer.K();
            if (appContextChanged || rememberedPrimary == empty) {
                context.getApplicationContext().getClass();
                rememberedPrimary = Boolean.FALSE;
                composer.e0(rememberedPrimary);
            }
            boolean primaryOption = (Boolean) rememberedPrimary;
            boolean appContextChanged2 = composer.f(context.getApplicationContext());
            Object rememberedSecondary = composer.K();
            if (appContextChanged2 || rememberedSecondary == empty) {
                context.getApplicationContext().getClass();
                rememberedSecondary = Boolean.FALSE;
                composer.e0(rememberedSecondary);
            }
            boolean secondaryOption = (Boolean) rememberedSecondary;
            // The back handler is always enabled here. It is rebuilt when the text changes or when
            // onNavigate's slot holds its higher value.
            boolean backChanged = composer.f(text) | (dirtyFirst & 0x1c00) == 2048;
            Object rememberedBack = composer.K();
            if (backChanged || rememberedBack == empty) {
                rememberedBack = new r3(text, onNavigate, queryState, (byte) 15);
                composer.e0(rememberedBack);
            }
            g16.d(true, (rv1) rememberedBack, composer, 6, 0);
            Boolean shown = (Boolean) flagState.getValue();
            shown.getClass();
            boolean focusChanged = composer.g(initialValue) | composer.f(controller);
            Object rememberedFocus = composer.K();
            if (focusChanged || rememberedFocus == empty) {
                rememberedFocus = new qj4(initialValue, requester, controller, flagState, null);
                composer.e0(rememberedFocus);
            }
            // The qj4 effect is passed flagState's value as its key. The getClass() call on that
            // Boolean above makes a null value fail early with NullPointerException.
            yv0.e((hw1) rememberedFocus, composer, shown);
            Integer boxedRefreshKey = refreshKey;
            boolean historyChanged = composer.g(initialValue) | composer.h(context) | composer.f(addLabel) | composer.f(text);
            Object rememberedHistoryEffect = composer.K();
            if (historyChanged || rememberedHistoryEffect == empty) {
                // A new rj4 is built when initialValue, context, addLabel or text change. It is
                // then passed to yv0.f together with unit and the boxed refreshKey.
                rememberedHistoryEffect = new rj4(initialValue, text, context, historyState, addLabel, selectedState, suggestionsState, null);
                composer.e0(rememberedHistoryEffect);
            }
            yv0.f(unit, boxedRefreshKey, (hw1) rememberedHistoryEffect, composer);
            // The latitude and longitude slots are tested directly: the values 4 and 32 are set
            // only when the new coordinate differed from composer.C(), so a move in either
            // coordinate builds a new tj4.
            boolean searchChanged = composer.f(text) | composer.h(scope) | composer.g(primaryOption) | composer.h(context) | (dirtyFirst & 0xe) == 4
                    | (dirtyFirst & 0x70) == 32 | composer.h(geocoder);
            Object rememberedSearch = composer.K();
            if (searchChanged || rememberedSearch == empty) {
                rememberedSearch = new tj4(text, scope, pendingState, primaryOption, context, latitude, longitude, geocoder, loadingState,
                        suggestionsState, historyState, null);
                composer.e0(rememberedSearch);
            }
            yv0.e((hw1) rememberedSearch, composer, text);
            m63 scrim = jc6.d(hv4.c, le0.b(0.22F, le0.b), dc.d);
            Object rememberedInteraction = composer.K();
            // onNavigate is passed to v48.m for the scrim, so the scrim and the back handler both
            // lead to onNavigate.
            m63 clickableScrim = v48.m(scrim, (y83) (rememberedInteraction == empty ? pp0.d(composer) : rememberedInteraction), null, false, null, onNavigate, 28);
            b13 boxPolicy = w30.c(i22.b, false);
            int hashCode = Long.hashCode(composer.T);
            rq3 locals = composer.l();
            m63 materialized = t03.G(composer, clickableScrim);
            vi0.k.getClass();
            composer.Y();
            boolean inserting = composer.S;
            hr1 nodeFactory = ii2.o0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            vh0 policySetter = zh9.g;
            cc2.F(policySetter, composer, boxPolicy);
            vh0 localsSetter = zh9.f;
            cc2.F(localsSetter, composer, locals);
            Integer hash = hashCode;
            vh0 hashSetter = zh9.D;
            cc2.F(hashSetter, composer, hash);
            cc2.D(composer);
            vh0 modifierSetter = zh9.e;
            cc2.F(modifierSetter, composer, materialized);
            m63 aligned = i22.M.f(hv4.d(j63.a, 1.0F), i22.c);
            Object rememberedHandler = composer.K();
            if (rememberedHandler == empty) {
                rememberedHandler = j01.d;
                composer.e0(rememberedHandler);
            }
            // The content column's modifier goes through c65.a with unit and the j01.d handler,
            // which is separate from the scrim's v48.m.
            m63 consuming = c65.a(aligned, unit, (PointerInputEventHandler) rememberedHandler);
            ef0 columnPolicy = cf0.a(cz5.c, i22.J, composer, 0);
            int columnHash = Long.hashCode(composer.T);
            rq3 columnLocals = composer.l();
            m63 columnMaterialized = t03.G(composer, consuming);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            cc2.F(policySetter, composer, columnPolicy);
            cc2.F(localsSetter, composer, columnLocals);
            td0.p(columnHash, composer, hashSetter, composer);
            cc2.F(modifierSetter, composer, columnMaterialized);
            boolean visible = (Boolean) flagState.getValue();
            yu0 easing = hd1.a;
            nj5 tween = dya.S(360, 0, easing, 2);
            Object rememberedEnterOffset = composer.K();
            if (rememberedEnterOffset == empty) {
                rememberedEnterOffset = new pg4((byte) 5);
                composer.e0(rememberedEnterOffset);
            }
            // The enter transition chains three parts with .a: a pg4-driven part on a 360 tween
            // with hd1.a, a part with 180 and 40, and a 0.96 part. The exit chain follows the same
            // shape with 220, 160 and 0.98.
            lg1 enter = gg1.h(tween, (tv1) rememberedEnterOffset).a(gg1.c(dya.S(180, 40, null, 4), 2)).a(gg1.e(dya.S(360, 0, easing, 2), 0.96F, 4));
            nj5 exitTween = dya.S(220, 0, easing, 2);
            Object rememberedExitOffset = composer.K();
            if (rememberedExitOffset == empty) {
                rememberedExitOffset = new pg4((byte) 6);
                composer.e0(rememberedExitOffset);
            }
            cc2.c(visible, null, enter,
                    gg1.i(exitTween, (tv1) rememberedExitOffset).a(gg1.d(2, dya.S(160, 0, null, 6))).a(gg1.f(dya.S(220, 0, easing, 2), 0.98F, 4)),
                    null,
                    f31.y(114792628,
                    new kj4(landscape, offsetPx, background, secondaryOption, onNavigate, requester, titleColor, subtitleColor, text, onRemove, queryState,
                    suggestionsState, loadingState, controller, context, onAddAtDegrees, onFilterChange, geocoder, onAddAddress, scope, pendingState,
                    selectedState), composer), composer, 1572870, 18);
            // These two p(true) calls match the two Y() calls above.
            composer.p(true);
            composer.p(true);
        } else {
            composer.Q();
        }
        // The lj4 receives every parameter as passed, plus changed.
        i54 restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new lj4(latitude, longitude, onAddAtDegrees, onNavigate, offset, initialText, active, refreshKey, onClick, onRemove, onAddAddress,
                    onFilterChange, changed);
        }
    }

    /**
     * Stores value boxed as a Boolean, matching the Boolean reads of these flag states elsewhere
     * in this class.
     */
    public static final void setFlag(z93 state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    /**
     * Adds address to AddressHistory only when it has both coordinates and jv.a yields a non-null
     * label for which i25.x0 is false. The label is passed through i25.S0 before it is stored.
     */
    public static final void saveAddressToHistory(jv geocoder, Context context, Address address) {
        if (!address.hasLatitude() || !address.hasLongitude()) {
            return;
        }
        geocoder.getClass();
        String label = jv.a(address);
        if (label == null || i25.x0(label)) {
            return;
        }
        try {
            AddressHistory store = new AddressHistory(context.getApplicationContext());
            double latitude = address.getLatitude();
            double longitude = address.getLongitude();
            String trimmed = i25.S0(label).toString();
            synchronized (store) {
                // AddressHistory.add takes its arguments in the order (true, longitude, label,
                // latitude), with longitude before latitude.
                store.add(true, longitude, trimmed, latitude);
            }
        } catch (Throwable th) {
            // Failures are ignored.
        }
    }

    /**
     * Uses the same layout as homeAddressRow, but with an icon from jc6.k() instead of the fixed
     * string, and with the title and subtitle taken from jv.d. Five slots are probed, so the skip
     * test compares dirty & 0x2493 with 9362.
     */
    public static final void addressRow(Address address, jv geocoder, rv1 onSelect, rv1 onRemove, boolean showDivider, bx1 composer, int changed) {
        composer.W(1556118919);
        int dirty = changed | (composer.h(address) ? 4 : 2) | (composer.h(geocoder) ? 32 : 16) | (composer.h(onSelect) ? 256 : 128)
                | (composer.h(onRemove) ? 2048 : 1024) | (composer.g(showDivider) ? 16384 : 8192);
        if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
            boolean dark = ci0.c();
            j63 base = j63.a;
            m63 clickable = v48.o(hv4.d(base, 1.0F), onRemove, onSelect);
            tn arrangement = cz5.c;
            w10 alignment = i22.J;
            ef0 columnPolicy = cf0.a(arrangement, alignment, composer, 0);
            int hashCode = Long.hashCode(composer.T);
            rq3 locals = composer.l();
            m63 materialized = t03.G(composer, clickable);
            vi0.k.getClass();
            composer.Y();
            boolean inserting = composer.S;
            hr1 nodeFactory = ii2.o0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            vh0 policySetter = zh9.g;
            cc2.F(policySetter, composer, columnPolicy);
            vh0 localsSetter = zh9.f;
            cc2.F(localsSetter, composer, locals);
            Integer hash = hashCode;
            vh0 hashSetter = zh9.D;
            cc2.F(hashSetter, composer, hash);
            cc2.D(composer);
            vh0 modifierSetter = zh9.e;
            cc2.F(modifierSetter, composer, materialized);
            m63 rowModifier = g16.I(hv4.g(hv4.d(base, 1.0F), 64.0F, 0.0F, 2), 16.0F, 10.0F, 16.0F, 10.0F);
            x10 verticalAlignment = i22.H;
            de4 rowPolicy = be4.a(cz5.a, verticalAlignment, composer, 48);
            int rowHash = Long.hashCode(composer.T);
            rq3 rowLocals = composer.l();
            m63 rowMaterialized = t03.G(composer, rowModifier);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            cc2.F(policySetter, composer, rowPolicy);
            cc2.F(localsSetter, composer, rowLocals);
            td0.p(rowHash, composer, hashSetter, composer);
            cc2.F(modifierSetter, composer, rowMaterialized);
            q52 icon = jc6.k();
            long iconColor;
            if (dark) {
                composer.V(633722150);
                composer.p(false);
                iconColor = le0.d;
            } else {
                composer.V(633723336);
                iconColor = ((re0) composer.j(ue0.a)).a;
                composer.p(false);
            }
            h52.a(icon, null, hv4.k(base, 24.0F), iconColor, composer, 432, 0);
            cp5.e(composer, hv4.o(base, 16.0F));
            xi2 weight = new xi2(1.0F, true);
            ef0 textPolicy = cf0.a(cz5.d, alignment, composer, 6);
            int textHash = Long.hashCode(composer.T);
            rq3 textLocals = composer.l();
            m63 textMaterialized = t03.G(composer, weight);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            cc2.F(policySetter, composer, textPolicy);
            cc2.F(localsSetter, composer, textLocals);
            td0.p(textHash, composer, hashSetter, composer);
            cc2.F(modifierSetter, composer, textMaterialized);
            // A null second address line becomes an empty string. jv.d receives true only when
            // that line is non-empty and i25.p0 is false for "," on it.
            String addressLine = address.getAddressLine(1);
            String secondLine;
            if (addressLine != null) {
                secondLine = i25.S0(addressLine).toString();
            } else {
                secondLine = null;
            }
            if (secondLine == null) {
                secondLine = "";
            }
            fv lines = jv.d(address, secondLine.length() > 0 && !i25.p0(secondLine, ",", false));
            String subtitle = lines.b;
            String title = lines.a;
            long titleSize = hn7.D(16);
            ft1 fontWeight = ft1.d;
            long titleColor;
            if (dark) {
                composer.V(-2057228420);
                composer.p(false);
                titleColor = le0.d;
            } else {
                composer.V(-2057227232);
                titleColor = ((re0) composer.j(ue0.a)).q;
                composer.p(false);
            }
            zc5.b(title, null, titleColor, titleSize, null, fontWeight, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 1597440, 24960, 241578);
            // An empty subtitle from jv.d skips the second text, the same as in homeAddressRow.
            if (subtitle.length() > 0) {
                composer.V(650671090);
                long subtitleSize = hn7.D(14);
                long subtitleColor;
                if (dark) {
                    composer.V(-2057215798);
                    composer.p(false);
                    subtitleColor = le0.b(0.72F, le0.d);
                } else {
                    composer.V(-2057214169);
                    subtitleColor = ((re0) composer.j(ue0.a)).s;
                    composer.p(false);
                }
                zc5.b(subtitle, null, subtitleColor, subtitleSize, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 24576, 24960, 241642);
                composer.p(false);
            } else {
                composer.V(651020491);
                composer.p(false);
            }
            composer.p(true);
            composer.p(true);
            if (showDivider) {
                composer.V(958638781);
                s22.b(g16.J(base, 56.0F, 0.0F, 0.0F, 0.0F, 14), 0.0F, le0.b(0.5F, ((re0) composer.j(ue0.a)).B), composer, 6, 2);
                composer.p(false);
            } else {
                composer.V(958892485);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.Q();
        }
        // The restart capture uses the same ms4 class as radarHistoryScreen, here built from this
        // row's arguments.
        i54 restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new ms4(address, geocoder, onSelect, onRemove, showDivider, changed);
        }
    }

    /**
     * One suggestion row: v48.n receives onSelect, and the row shows query after an icon, with a
     * divider beneath. showDivider's slot is forced to 0x180, so only query and onSelect are
     * probed, and the skip test uses 0x93 against 146.
     */
    public static final void querySuggestionRow(String query, rv1 onSelect, boolean showDivider, bx1 composer, int changed) {
        composer.W(269686451);
        int dirty = changed | (composer.f(query) ? 4 : 2) | (composer.h(onSelect) ? 32 : 16) | 0x180;
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            boolean dark = ci0.c();
            j63 base = j63.a;
            m63 clickable = v48.n(hv4.d(base, 1.0F), false, null, null, onSelect, 15);
            ef0 columnPolicy = cf0.a(cz5.c, i22.J, composer, 0);
            int hashCode = Long.hashCode(composer.T);
            rq3 locals = composer.l();
            m63 materialized = t03.G(composer, clickable);
            vi0.k.getClass();
            composer.Y();
            boolean inserting = composer.S;
            hr1 nodeFactory = ii2.o0;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            vh0 policySetter = zh9.g;
            cc2.F(policySetter, composer, columnPolicy);
            vh0 localsSetter = zh9.f;
            cc2.F(localsSetter, composer, locals);
            Integer hash = hashCode;
            vh0 hashSetter = zh9.D;
            cc2.F(hashSetter, composer, hash);
            cc2.D(composer);
            vh0 modifierSetter = zh9.e;
            cc2.F(modifierSetter, composer, materialized);
            // The row background is one of two literal colors passed through w80.c, chosen by
            // ci0.c().
            m63 rowModifier = g16.G(jc6.d(hv4.d(base, 1.0F), w80.c(dark ? 4281150765L : 4294309365L), dc.d), 16.0F, 12.0F);
            x10 verticalAlignment = i22.H;
            de4 rowPolicy = be4.a(cz5.a, verticalAlignment, composer, 48);
            int rowHash = Long.hashCode(composer.T);
            rq3 rowLocals = composer.l();
            m63 rowMaterialized = t03.G(composer, rowModifier);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            cc2.F(policySetter, composer, rowPolicy);
            cc2.F(localsSetter, composer, rowLocals);
            td0.p(rowHash, composer, hashSetter, composer);
            cc2.F(modifierSetter, composer, rowMaterialized);
            q52 icon = hn7.E();
            long iconColor = w80.c(4294951175L);
            h52.a(icon, null, hv4.k(base, 20.0F), iconColor, composer, 3504, 0);
            cp5.e(composer, hv4.o(base, 12.0F));
            long textSize = hn7.D(14);
            ft1 fontWeight = ft1.d;
            long textColor;
            if (dark) {
                composer.V(567309810);
                composer.p(false);
                textColor = le0.d;
            } else {
                composer.V(567310998);
                textColor = ((re0) composer.j(ue0.a)).q;
                composer.p(false);
            }
            // 0xe & dirty forwards query's slot bits to zc5.b, combined with the fixed bits
            // 0x186000.
            zc5.b(query, null, textColor, textSize, null, fontWeight, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 0xe & dirty | 0x186000,
                    24960, 241578);
            showDivider = true;
            composer.p(true);
            composer.V(-1417364235);
            s22.b(null, 0.0F, le0.b(0.3F, ((re0) composer.j(ue0.a)).B), composer, 0, 3);
            composer.p(false);
            composer.p(true);
        } else {
            composer.Q();
        }
        i54 restartScope = composer.r();
        if (restartScope != null) {
            restartScope.d = new j00(query, onSelect, showDivider, changed);
        }
    }

    /**
     * Walks the children of node's layout node from index c - 1 down to 0 and passes each child's
     * b0.g to target.b, so the last child goes first. Example: children A, B, C are passed as C,
     * B, A.
     */
    public static final void addChildNodes(ca3 target, l63 node) {
        ca3 children = requireLayoutNode(node).B();
        int index = children.c - 1;
        Object[] items = children.a;
        if (index < items.length) {
            for (; index >= 0; index--) {
                target.b((l63) ((ii2) items[index]).b0.g);
            }
        }
    }

    /**
     * Returns decoder when it is a kotlinx.serialization.json.internal.a. Otherwise y33.j receives
     * the decoder's class and a message, and null is returned if that call returns.
     */
    public static final kotlinx.serialization.json.internal.a asJsonDecoder(dy0 decoder) {
        kotlinx.serialization.json.internal.a jsonDecoder;
        if (decoder instanceof kotlinx.serialization.json.internal.a) {
            jsonDecoder = (kotlinx.serialization.json.internal.a) decoder;
        } else {
            jsonDecoder = null;
        }
        if (jsonDecoder != null) {
            return jsonDecoder;
        }
        y33.j(c74.a(decoder.getClass()),
                "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ");
        return null;
    }

    /**
     * getClass() makes a null encoder throw NullPointerException before the type test runs. A
     * failed type test is reported through y33.j with the encoder message.
     */
    public static final void requireJsonEncoder(kotlinx.serialization.json.internal.b encoder) {
        encoder.getClass();
        if ((encoder instanceof kotlinx.serialization.json.internal.b ? encoder : null) != null) {
            return;
        }
        y33.j(c74.a(encoder.getClass()),
                "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ");
    }

    /**
     * Searches for an ai2 starting at node, but only when the bit with value 2 is set in node.c
     * (the same kind number that requireLayoutCoordinates passes). node itself is returned if it
     * is an ai2. A k11 is searched from its L, stepping into any k11 that also has that bit and
     * otherwise moving along f. The result is null when none is found.
     */
    public static final ai2 firstMatchingNode(l63 node) {
        if ((node.c & 2) != 0) {
            if (node instanceof ai2) {
                return (ai2) node;
            }
            if (node instanceof k11) {
                l63 current = ((k11) node).L;
                while (current != null) {
                    if (current instanceof ai2) {
                        return (ai2) current;
                    }
                    if ((current instanceof k11) && (current.c & 2) != 0) {
                        current = ((k11) current).L;
                    } else {
                        current = current.f;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Copies the response into lg5 and rf1 lists held by a ky1, keeping the order of getTopics()
     * and getEncryptedTopics(). lg5 takes the topic id first, then the taxonomy and model
     * versions; rf1 takes the encrypted bytes, the key identifier and the encapsulated key.
     */
    public static ky1 convertResponse(GetTopicsResponse getTopicsResponse) {
        ArrayList topics = new ArrayList<>();
        for (Topic topic : getTopicsResponse.getTopics()) {
            long taxonomyVersion = topic.getTaxonomyVersion();
            long modelVersion = topic.getModelVersion();
            int topicId = topic.getTopicId();
            topics.add(new lg5(topicId, taxonomyVersion, modelVersion));
        }
        ArrayList encryptedTopics = new ArrayList<>();
        for (EncryptedTopic topic : getTopicsResponse.getEncryptedTopics()) {
            byte[] encryptedTopic = topic.getEncryptedTopic();
            String keyIdentifier = topic.getKeyIdentifier();
            byte[] encapsulatedKey = topic.getEncapsulatedKey();
            encryptedTopics.add(new rf1(encryptedTopic, keyIdentifier, encapsulatedKey));
        }
        return new ky1(topics, encryptedTopics);
    }

    /**
     * Returns an hg0 for ju.class whose f is an fg0 holding a ju built from name and version.
     * Unlike libraryComponentFromContext, it adds no Context requirement.
     */
    public static hg0 libraryVersionComponent(String name, String version) {
        ju libraryVersion = new ju(name, version);
        gg0 builder = hg0.b(ju.class);
        builder.e = true;
        builder.f = new fg0(libraryVersion, (byte) 0);
        return builder.b();
    }

    /**
     * Returns the factory that K() yields, and builds a new og when any input probes as changed.
     * The og captures context, factory, a parent reference from z92.A, the pf4 registry, the
     * composition hash and the owner view.
     */
    public static final rv1 createViewFactory(tv1 factory, bx1 composer, int changed) {
        int hashCode = Long.hashCode(composer.T);
        Context context = (Context) composer.j(ec.b);
        zw1 parentReference = z92.A(composer);
        pf4 registry = (pf4) composer.j(rf4.a);
        View ownerView = (View) composer.j(ec.f);
        boolean contextChanged = composer.h(context);
        // (changed & 0xe) ^ 6 is above 4 for a slot value of 0, so factory is probed then; slot
        // values 2, 4 and 6 skip the probe, and 4 counts as changed on its own. Example: slot
        // value 2 gives 4, so there is no probe and no change. The later terms are joined with |,
        // so the context, parent reference, registry, hash and owner-view probes all run on every
        // pass.
        boolean invalid = ((changed & 0xe ^ 6) > 4 && composer.f(factory) || (changed & 6) == 4) | contextChanged | composer.h(parentReference)
                | composer.h(registry) | composer.d(hashCode) | composer.h(ownerView);
        Object remembered = composer.K();
        if (invalid || remembered == bj0.a) {
            og created = new og(context, factory, parentReference, registry, hashCode, ownerView);
            composer.e0(created);
            remembered = created;
        }
        return (rv1) remembered;
    }

    /**
     * Encodes text with the charset gb0.a and also stores text itself in c. A null text throws
     * NullPointerException from getBytes.
     */
    public static c70 byteStringOf(String text) {
        c70 bytes = new c70(Objects.requireNonNull(text.getBytes(gb0.a)));
        bytes.c = text;
        return bytes;
    }

    /**
     * Never returns normally; the Object return type only lets it be used wherever a value is
     * expected.
     */
    public Object unsupported() {
        throw new IllegalStateException("");
    }

    public void setNext(yca waiter, yca next) {
        // Sets waiter.b without locking; setThread likewise sets waiter.a directly.
        waiter.b = next;
    }

    public void setThread(yca waiter, Thread thread) {
        waiter.a = thread;
    }

    /**
     * Compare-and-set on future.b by reference: it succeeds only when b is the very object passed
     * as expected, tested with != rather than equals. It is atomic only against other code that
     * also synchronizes on future, such as swapValue and swapWaiters.
     */
    public boolean swapListeners(bha future, wc9 expected, wc9 update) {
        synchronized (future) {
            if (future.b != expected) {
                return false;
            }
            future.b = update;
        }
        return true;
    }

    /**
     * Same compare-and-set on future.a. A null expected matches only when a is null.
     */
    public boolean swapValue(bha future, Object expected, Object update) {
        synchronized (future) {
            if (future.a != expected) {
                return false;
            }
            future.a = update;
        }
        return true;
    }

    /**
     * Same compare-and-set on future.c. Returning inside the synchronized block makes no
     * difference to callers, because the monitor is released either way.
     */
    public boolean swapWaiters(bha future, yca expected, yca update) {
        synchronized (future) {
            if (future.c != expected) {
                return false;
            }
            future.c = update;
            return true;
        }
    }

    /**
     * Returns false for any value, including null.
     */
    public boolean accepts(q14 value) {
        return false;
    }

    /**
     * Identical references, including two nulls, count as equivalent, and exactly one null does
     * not, so only two distinct non-null objects reach checkEquivalent.
     */
    public boolean areEquivalent(Object obj, Object obj2) {
        if (obj == obj2) {
            return true;
        }
        if (obj == null || obj2 == null) {
            return false;
        }
        return checkEquivalent(obj, obj2);
    }

    /**
     * areEquivalent calls this only with two distinct non-null references, so implementations need
     * no null checks on that path.
     */
    public abstract boolean checkEquivalent(Object obj, Object obj2);

    public abstract int hashOf(Object obj);

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so thrown itself is rethrown as the same object,
        // with no wrapping. The RuntimeException return type lets callers write throw
        // sneakyThrow(th), so the compiler sees that the path ends there.
        throw (T) thrown;
    }
}
