/*
 * Acts as several callback types at once, with the byte variant fixed at construction choosing the
 * branch in apply, onCall and create, while convert and onComplete ignore it. apply maps a double
 * through an sRGB or another transfer curve, onCall makes one remote call on a car app host, and
 * create returns a fresh empty collection. The static helpers always throw, building the message
 * from their arguments where they take any.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.car.app.IAppHost;
import androidx.car.app.constraints.IConstraintHost;

import com.quatedor.radar.speedcam.App;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.abt.component.AbtRegistrar;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class TypeSwitchAdapter implements CancellationHandler, OnCompleteListener, Converter, Supplier, DoubleFunction, Executor {
    public final byte variant;

    public TypeSwitchAdapter(byte variant) {
        this.variant = variant;
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * The value is appended after the message, so (5, "size=") gives "size=5".
     */
    public static void throwIllegalArgumentWithValue(long value, String message) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalArgumentException(text.toString());
    }

    public static void throwIllegalArgumentOf(Object message) {
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The message comes first, then first and second with no separator, so ("a", "b", "x:") gives
     * "x:ab".
     */
    public static void throwIllegalStateWithValues(Object first, Object second, String message) {
        String text = new StringBuilder(message).append(first).append(second).toString();
        throw new IllegalStateException(text);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwAssertion(Object detail) {
        throw new AssertionError(detail);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    @Override
    public double apply(double value) {
        switch (this.variant) {
            case 17: {
                // Linear to sRGB-encoded, sign preserved
                double magnitude;
                // Example: -0.001 is below the threshold, so its magnitude is divided by 0.0774 to
                // about 0.0129, and copySign restores the sign to give -0.0129.
                if (value < 0.0) {
                    magnitude = -value;
                } else {
                    magnitude = value;
                }
                return Math.copySign(magnitude >= 0.0031308049535603718
                        ? (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                        : magnitude / 0.07739938080495357, value);
            }
            case 18: {
                // sRGB-encoded to linear, sign preserved
                double magnitude;
                // Example: 0.5 is above 0.04045, so it becomes (0.948 × 0.5 + 0.052) raised to
                // 2.4, about 0.214.
                if (value < 0.0) {
                    magnitude = -value;
                } else {
                    magnitude = value;
                }
                return Math.copySign(magnitude >= 0.04045 ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                        : magnitude * 0.07739938080495357, value);
            }
            // Variants 19 and 20 share one parameter set, and 21 and the default share the other.
            // Any variant not listed, such as 22, takes the default branch.
            case 19: {
                float[] coefficients = TransferFunctions.coefficients;
                return TransferFunctions.curve(TransferFunctions.curveParams, value);
            }
            case 20: {
                float[] coefficients = TransferFunctions.coefficients;
                return TransferFunctions.inverseCurve(TransferFunctions.curveParams, value);
            }
            case 21: {
                float[] coefficients = TransferFunctions.coefficients;
                return TransferFunctions.altCurve(TransferFunctions.altCurveParams, value);
            }
            default: {
                float[] coefficients = TransferFunctions.coefficients;
                return TransferFunctions.inverseAltCurve(TransferFunctions.altCurveParams, value);
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public Object onCall(IInterface service) throws RemoteException {
        // Variant 4 invalidates the host and returns null, and every other variant asks for a
        // content limit and returns it. A service of the other interface fails the cast, and a
        // RemoteException reaches the caller.
        switch (this.variant) {
            case 4:
                ((IAppHost) service).invalidate();
                return null;
            default:
                return ((IConstraintHost) service).getContentLimit(0);
        }
    }

    @Override
    public Object create() {
        // Each call builds a new empty container, so callers never share one. A TreeSet needs
        // mutually comparable elements, and any variant outside 24 to 28 gives an ArrayDeque.
        switch (this.variant) {
            case 24:
                return new ArrayList();
            case 25:
                return new ConcurrentHashMap();
            case 26:
                return new ConcurrentSkipListMap();
            case 27:
                return new LinkedHashSet();
            case 28:
                return new TreeSet();
            default:
                return new ArrayDeque();
        }
    }

    @Override
    public Object convert(ComponentContext context) {
        return AbtRegistrar.a(context);
    }

    @Override
    public void onComplete(Task task) {
        int appFlags = App.flags;
        // Calling getClass here raises a NullPointerException on a null task, and on a null result
        // below, before anything is logged.
        task.getClass();
        if (task.isSuccessful()) {
            Object[] objectArray = new Object[1];
            Object result = task.getResult();
            result.getClass();
            objectArray[0] = (Boolean) result;
            LogTree.forest.getClass();
            LogTree.info(objectArray);
            return;
        }
        // A failed task logs an error with no arguments, and its exception is not passed on.
        LogTree analyticsInstance = LogTree.forest;
        Object[] errorArgs = new Object[0];
        analyticsInstance.getClass();
        LogTree.error(errorArgs);
    }
}
