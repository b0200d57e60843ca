/*
 * Sets up one class-wide coroutine scope and mutex when the class loads. initialize hands the
 * application context to DriveSessionRecorder and launches a ConnectionBlock in that scope.
 * markDisconnected waits on the shared session lock, then posts an "android_auto" vehicle event
 * with false.
 */
package unnamed;

import android.content.Context;

import com.quatedor.radar.speedcam.auto.AndroidAutoSessionUploadWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AndroidAutoSessions {
    public static final ContextScope scope;
    public static boolean sessionsRecovered;
    public static final MutexLock mutex;

    static {
        JobHandle job = DefaultToggleStates.createJob();
        CoroutineDispatch dispatcher = DispatcherRegistry.primary;
        // The scope joins a new job with BackgroundDispatcher.instance, so every block launched
        // here shares that job.
        scope = ContextSwitcher.createScope(ContextCombiner.combine(job, BackgroundDispatcher.instance));
        mutex = new MutexLock();
    }

    public static final void markDisconnected(String source) {
        // Waits for any current holder of the session lock
        synchronized (AutoSessionLock.INSTANCE) {
        }
        DriveSessionRecorder.postVehicleEventIfStarted("android_auto", false);
    }

    public static final void initialize(Context context) {
        // The recorder and the connection block get the application context, not the context the
        // caller passed.
        Context applicationContext = context.getApplicationContext();
        Object sessionLock = AutoSessionLock.INSTANCE;
        DriveSessionRecorder.init(applicationContext);
        ConnectionBlock connectionBlock = new ConnectionBlock(applicationContext, null);
        CoroutineBuilders.launch(scope, null, null, connectionBlock, 3);
    }
}
