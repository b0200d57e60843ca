/*
 * Groups several small callbacks in one class: kind, fixed at construction, picks what onClick
 * does, apply serializes an event into bytes, onComplete logs a task's outcome, and then turns a
 * token response into a gy0 record. The static helpers each build a message by joining their
 * arguments in a fixed order and then throw, so none of them ever returns normally.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.DependencyException;

public final class ErrorThrower implements lh5, c11, SuccessContinuation, OnCompleteListener, ClickCallback, y71, pk3 {

    /**
     * Only onClick reads it; every kind makes the dialog non-cancelable, and 12 also clears the
     * radar history.
     */
    public final byte kind;

    public ErrorThrower(byte kind) {
        this.kind = kind;
    }

    public static void throwUnsupported() {
        throw new IllegalStateException();
    }

    /**
     * Index 2 with value "x" gives "Source subfield 2 is present but null: x".
     */
    public static void throwNullSubfield(int index, Object value) {
        throw new IllegalStateException(new StringBuilder("Source subfield ").append(index).append(" is present but null: ").append(value).toString());
    }

    /**
     * The prefix comes first, then the index: prefix "row " and 4 give "row 4".
     */
    public static void throwIndexed(int index, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(index).toString());
    }

    /**
     * The three values are joined as strings, with a null one written as "null", and cause is kept
     * as the exception's cause.
     */
    public static void throwWithCause(Object value1, Object value2, Object value3, Throwable cause) {
        throw new IllegalStateException("" + value1 + value2 + value3, cause);
    }

    /**
     * The message is the last parameter but comes first in the text, followed by prefix, then
     * suffix.
     */
    public static void throwConcatenated(Object prefix, Object suffix, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(prefix).append(suffix).toString());
    }

    public static void throwWithSuffix(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwUnsupportedOperation(String message) {
        throw new UnsupportedOperationException(message);
    }

    /**
     * Joins a, b, c and d in that order with no separators.
     */
    public static void throwIllegalArgument(String a, Object b, Object c, Object d) {
        throw new IllegalArgumentException(new StringBuilder(a).append(b).append(c).append(d).toString());
    }

    public static void throwIllegalStateFour(String a, Object b, Object c, Object d, Object e) {
        throw new IllegalStateException(new StringBuilder(a).append(b).append(c).append(d).append(e).toString());
    }

    public static void throwRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /**
     * As in the other helpers that take the message last, the message leads the text and the two
     * values follow it in order.
     */
    public static void throwStateTwo(Object first, Object second, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwStateOne(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwStateThree(String message, Object a, Object b, Object c) {
        throw new IllegalStateException(new StringBuilder(message).append(a).append(b).append(c).toString());
    }

    public static void throwArgumentFour(String message, Object a, Object b, Object c, Object d) {
        throw new IllegalArgumentException(new StringBuilder(message).append(a).append(b).append(c).append(d).toString());
    }

    /**
     * Throws Firebase's DependencyException instead of IllegalStateException; the text is message,
     * then first, then second.
     */
    public static void throwDependency(Object first, Object second, String message) {
        throw new DependencyException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwStateSuffix(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwStateMessage(String message, Object a, Object b, Object c) {
        throw new IllegalStateException(new StringBuilder(message).append(a).append(b).append(c).toString());
    }

    public static void throwArgumentTwo(Object a, Object b, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(a).append(b).toString());
    }

    /**
     * Gives the same text as throwArgumentTwo, built with string concatenation instead of an
     * explicit StringBuilder.
     */
    public static void throwArgumentMessage(Object a, Object b, String message) {
        throw new IllegalArgumentException(message + a + b);
    }

    @Override
    public double a(double d) {
        // Returns its input unchanged.
        return d;
    }

    @Override
    public Object apply(Object obj) {
        // Encodes the event with the encoder held in e14.a into an in-memory byte stream.
        e43 event = (e43) obj;
        n14 encoder = e14.a;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // An IOException from the encoder is swallowed, so apply returns whatever bytes were
            // written before it, possibly none.
            encoder.a(event, stream);
        } catch (IOException ignored) {
        }
        return stream.toByteArray();
    }

    @Override
    public void b(t14 value) {
    }

    @Override
    public void f(Boolean bool) {
    }

    @Override
    public void onClick(AlertDialogBuilder builderHolder) {
        switch (kind) {
            case 12:
                builderHolder.setCancelable(false);
                // Holding the RadarHistoryManager.INSTANCE monitor keeps the two preference edits,
                // the records swap and the tripDirty reset together for any code that locks the
                // same object.
                synchronized (RadarHistoryManager.INSTANCE) {
                    SharedPreferences sharedPreferences = RadarHistoryManager.historyPreferences;
                    // If the preferences were never set, dc2.O gets the field's name, and throw
                    // null ends the branch with a NullPointerException should dc2.O return.
                    if (sharedPreferences == null) {
                        dc2.O("historyPreferences");
                        throw null;
                    }
                    SharedPreferences.Editor editTransaction = sharedPreferences.edit();
                    editTransaction.remove("radarHistory");
                    // SharedPreferences.apply updates the in-memory preferences at once and writes
                    // to disk in the background.
                    editTransaction.apply();
                    SharedPreferences defaultPreferences = RadarHistoryManager.defaultPreferences;
                    if (defaultPreferences == null) {
                        dc2.O("defaultPreferences");
                        throw null;
                    }
                    SharedPreferences.Editor defaultTransaction = defaultPreferences.edit();
                    defaultTransaction.remove("tripSpeeding");
                    defaultTransaction.apply();
                    hf1 radarHistoryItems = hf1.a;
                    // records is replaced with hf1.a, and that same value is then published on
                    // eventBus.
                    RadarHistoryManager.records = radarHistoryItems;
                    // The result of dc2.m on the calling thread's looper and the main looper
                    // decides whether the value goes through eventBus.k or eventBus.i.
                    if (dc2.m(Looper.myLooper(), Looper.getMainLooper())) {
                        RadarHistoryManager.eventBus.k(radarHistoryItems);
                    } else {
                        RadarHistoryManager.eventBus.i(radarHistoryItems);
                    }
                    // The trip is marked clean only after both preferences and the records have
                    // been cleared.
                    RadarHistoryManager.tripDirty = false;
                }
                return;
            case 13:
                builderHolder.setCancelable(false);
                return;
            default:
                builderHolder.setCancelable(false);
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // Logs "ready" for a successful task and "unavailable" for one that failed or was
        // cancelled.
        Object[] args = {task.isSuccessful() ? "ready" : "unavailable"};
        LogTree.debug(args);
    }

    @Override
    public Task then(Object obj) {
        ik tokenResponse = (ik) obj;
        vk8.q(tokenResponse);
        String token = tokenResponse.a;
        long expiresInMillis;
        try {
            // Field b is parsed as seconds and multiplied by 1000, so "3600" becomes 3600000 and
            // "1.5" becomes 1500; the cast drops any fractional milliseconds.
            expiresInMillis = (long) (Double.parseDouble(tokenResponse.b.replace("", "")) * 1000.0);
        } catch (NumberFormatException e) {
            // When b does not parse, the lifetime comes from the token's claims: the "exp" value
            // minus the other claim, times 1000, so 1000 and 400 give 600000 ms.
            Map claims = w29.p(token);
            long startValue = gy0.c("", claims);
            expiresInMillis = (gy0.c("exp", claims) - startValue) * 1000L;
        }
        // The record keeps the token, its lifetime and the current wall-clock time;
        // Tasks.forResult wraps it in an already completed task.
        return Tasks.forResult(new gy0(token, expiresInMillis, System.currentTimeMillis()));
    }
}
