/*
 * Suspends a coroutine until the next display frame by posting a Choreographer frame callback that
 * resumes a CancellableContinuation. The Choreographer is cached in a volatile static field: once
 * it is set, awaitFrame posts to it directly, and until then it is fetched and cached on the main
 * thread, while other threads dispatch the work to the main dispatcher. A static initializer also
 * builds an asynchronous Handler for the main looper, catching any failure into a FailureResult
 * instead of failing class loading.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public abstract class FrameHelper {
    public static final int initialState;
    private static volatile Choreographer choreographer;

    static {
        initialState = 0;
        Object obj;
        try {
            obj = new HandlerWrapper(createAsyncHandler(Looper.getMainLooper()));
        } catch (Throwable e) {
            obj = new FailureResult(e);
        }
        HandlerWrapper handlerWrapper = (HandlerWrapper) (obj instanceof FailureResult ? null : obj);
    }

    public static final Handler createAsyncHandler(Looper looper) {
        try {
            // From API 28, Handler.createAsync is reached by reflection; older releases try the
            // three-argument Handler constructor with async set to true, and fall back to a plain
            // Handler when that constructor is absent.
            if (Build.VERSION.SDK_INT >= 28) {
                Method declaredMethod = Handler.class.getDeclaredMethod("createAsync",
                        new Class[]{Looper.class});
                Object invoke = declaredMethod.invoke(null, new Object[]{looper});
                invoke.getClass();
                return (Handler) invoke;
            }
            Constructor<Handler> constructor;
            try {
                constructor = Handler.class.getDeclaredConstructor(new Class[]{Looper.class,
                        Handler.Callback.class, Boolean.TYPE});
            } catch (NoSuchMethodException e) {
                return new Handler(looper);
            }
            return constructor.newInstance(new Object[]{looper, null, Boolean.valueOf(true)});
        } catch (Throwable throwable) {
            // Any throwable, including a reflection failure, propagates unchanged without being
            // declared.
            throw sneakyThrow(throwable);
        }
    }

    public static final Object awaitFrame(SuspendLambda continuation) {
        Choreographer choreographer = FrameHelper.choreographer;
        CancellableContinuation cancellableContinuation;
        if (choreographer != null) {
            cancellableContinuation = new CancellableContinuation(1, QueueHelper.intercept(continuation));
            cancellableContinuation.initCancellability();
            choreographer.postFrameCallback(new FrameCallbackAdapter(cancellableContinuation, (byte) 1));
            return cancellableContinuation.getResult();
        }
        cancellableContinuation = new CancellableContinuation(1, QueueHelper.intercept(continuation));
        cancellableContinuation.initCancellability();
        // Choreographer.getInstance belongs to the calling thread's looper, so it is fetched here
        // only on the main thread; any other thread hands the continuation to the main dispatcher
        // wrapped in an ActionRunnable2 of type 14.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            postFrameCallback(cancellableContinuation);
        } else {
            CoroutineDispatcher coroutineDispatcher = Dispatchers.Main;
            MainDispatcher.INSTANCE.dispatch(cancellableContinuation.context, new ActionRunnable2
                    (cancellableContinuation, (byte) 14));
        }
        return cancellableContinuation.getResult();
    }

    public static final void postFrameCallback(CancellableContinuation cancellableContinuation) {
        Choreographer choreographer = FrameHelper.choreographer;
        // The first call on this path stores the instance, so later awaitFrame calls post to it
        // without this lookup.
        if (choreographer == null) {
            choreographer = Choreographer.getInstance();
            choreographer.getClass();
            FrameHelper.choreographer = choreographer;
        }
        choreographer.postFrameCallback(new FrameCallbackAdapter(cancellableContinuation, (byte) 1));
    }

    /** Rethrows any throwable without declaring it as checked. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
