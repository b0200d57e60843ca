/*
 * Gathers many unrelated callback interfaces into one class; the kind byte given at construction
 * picks the behaviour only in then(Object) and create, and every other callback acts the same for
 * each kind. It turns messaging registration bundles into a token string or an IOException, logs
 * settings-fetch failures and widens view margins to cover window insets. It also sends component
 * creation to registrar factories and offers static helpers that build and throw common
 * exceptions.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quatedor.radar.speedcam.MainActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

import java.io.IOException;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

public final class CallbackAdapter implements OnFailureListener, FlagCheck, ComponentCreator, SuccessContinuation, k5, Continuation, StartupHook, InsetsListener, SimpleAction {
    /**
     * The VariantTag constructor fixes this at 17, which takes the default branch in both
     * then(Object) and create.
     */
    public final byte kind;
    public CallbackAdapter(VariantTag variantTag) {

        this.kind = 17;
    }

    public  CallbackAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Task then(Object obj) {
        // Both branches give a completed task with a null result; they differ only in the type the
        // argument is cast to, so an argument of another type fails with ClassCastException.
        switch (kind) {
            case 10:
                LoadedSettings loadedSettings = (LoadedSettings) obj;
                return Tasks.forResult(null);
            default:
                FetchedSettings fetchedSettings = (FetchedSettings) obj;
                return Tasks.forResult(null);
        }
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void execute() {
        int flag = MainActivity.initFlag;
    }

    @Override
    public final Object create(PendingRequest2 pendingRequest) {

        // Kind 8 goes to the installations registrar, 13 to the sessions registrar's b factory,
        // and every other kind, 17 included, to its a factory.
        switch (kind) {
            case 8:
                return FirebaseInstallationsRegistrar.a(pendingRequest);
            case 13:
                return FirebaseSessionsRegistrar.b(pendingRequest);
            default:
                return FirebaseSessionsRegistrar.a(pendingRequest);

        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        FullScreenWebViewDisplay.i((ResultData) obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }

    @Override
    public final Object then(Task task) throws IOException {
        // getResult(IOException.class) rethrows a task failure of that type unchanged; other
        // failures come wrapped in a runtime exception.
        Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
        // Keys are checked in order: registration_id first, then unregistered, then error; for
        // example, a bundle holding registration_id "abc" and error "X" returns "abc".
        if (bundle != null) {
            String string = bundle.getString("registration_id");
            if (string != null) {
                return string;
            }
            String string2 = bundle.getString("unregistered");
            if (string2 != null) {
                return string2;
            }
            String string3 = bundle.getString("error");
            // An error of RST becomes INSTANCE_ID_RESET, and any other non-null error is thrown
            // with its own text as the message; a bundle with none of the three keys is logged and
            // reported as SERVICE_NOT_AVAILABLE.
            if (!"RST".equals(string3)) {
                if (string3 != null) {
                    throwSneakyIoException(string3);
                    // The helper always throws, so this return is never reached; it is needed only
                    // because the helper is declared void.
                    return null;
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throwSneakyIoException("SERVICE_NOT_AVAILABLE");
                return null;
            }
            throwSneakyIoException("INSTANCE_ID_RESET");
            return null;
        }
        // A null bundle is also reported as SERVICE_NOT_AVAILABLE.
        throwSneakyIoException("SERVICE_NOT_AVAILABLE");
        return null;
    }

    @Override
    public final WindowInsetsState applyInsets(View view, WindowInsetsState insetsState) {
        int color = RadarMapFragment.COLOR_DARK_RED;
        EdgeInsets insets = yfa.u(insetsState);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Views whose layout params carry no margins are left unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Each margin becomes the larger of its own value and the matching inset, so margins
            // only grow; for example, leftMargin 8 with a left inset of 24 becomes 24, while 32
            // stays 32.
            marginLayoutParams.leftMargin = Math.max(marginLayoutParams.leftMargin, insets.left);
            marginLayoutParams.rightMargin = Math.max(marginLayoutParams.rightMargin, insets.right);
            marginLayoutParams.bottomMargin = Math.max(marginLayoutParams.bottomMargin, insets.bottom);
            marginLayoutParams.topMargin = Math.max(marginLayoutParams.topMargin, insets.top);
            view.setLayoutParams(marginLayoutParams);
        }
        return insetsState;
    }

    /**
     * The message is str followed by obj, despite the parameter order; for example, (5, "Bad
     * value: ") gives "Bad value: 5". The same order applies in the other helpers that take
     * (Object, String).
     */
    public static void throwIoException(Object obj, String str) throws IOException {
        throw new IOException(str + obj);
    }

    // Throws an IOException without declaring it.
    public static void throwSneakyIoException(String str) {
        // The checked IOException is caught and passed to throwUnchecked, whose generic cast is
        // not checked at runtime, so it leaves this method as an IOException without a throws
        // clause.
        try {
            throw new IOException(str);
        } catch (Throwable th) {
            throw throwUnchecked(th);
        }
    }

    public static void throwIllegalArgumentFormatted(String str, Object[] objArr) {
        String format = String.format(str, objArr);
        throw new IllegalArgumentException(format);
    }

    /**
     * T is erased at runtime, so th is thrown as its real type; the RuntimeException return type
     * lets callers write throw throwUnchecked(th).
     */
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * The index is appended to the caller's builder, which should already hold the text before it;
     * sb is changed in place.
     */
    public static void throwIndexOutOfBounds(int index, StringBuilder sb) {
        sb.append(index);
        String message = sb.toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalStateWithCause(String str, Throwable th) {
        throw new IllegalStateException(str, th);
    }

    public static void throwRuntimeWithCause(String str, Object obj, Throwable th) {
        throw new RuntimeException(str + obj, th);
    }

    public static void throwRuntimeWrapping(Throwable th) {
        throw new RuntimeException(th);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwIllegalArgumentMessage(Object obj, String str) {
        throw new IllegalArgumentException(str + obj);
    }

    public static void throwIllegalStateMessage(Object obj, String str) {
        throw new IllegalStateException(str + obj);
    }

    /**
     * The parts are joined with no separators; for example, ("a", 1, 2, 3, 4) gives "a1234".
     */
    public static void throwIllegalStateWithParts(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        String message = str + obj + obj2 + obj3 + obj4;
        throw new IllegalStateException(message);
    }

    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwIllegalArgumentWithValue(Object obj, String str) {
        String message = str + obj;
        throw new IllegalArgumentException(message);
    }
}
