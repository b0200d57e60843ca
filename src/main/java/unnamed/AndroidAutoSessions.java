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
        scope = ContextSwitcher.createScope(ContextCombiner.combine(job, BackgroundDispatcher.instance));
        mutex = new MutexLock();
    }

    public static void uploadPendingSessions(Context context) throws JSONException {
        File filesDir = context.getFilesDir();
        File sessionsDir = new File(filesDir, "android_auto_sessions");
        SessionStore store = new SessionStore(sessionsDir);
        if (!sessionsRecovered) {
            File[] listFiles = sessionsDir.listFiles();
            if (listFiles != null) {
                ArrayList activeFiles = new ArrayList();
                for (File sessionFile : listFiles) {
                    if (FileUtils.suffix(sessionFile).equals("active")) {
                        activeFiles.add(sessionFile);
                    }
                }
                Iterator it = activeFiles.iterator();
                while (it.hasNext()) {
                    File sessionFile = (File) it.next();
                    try {
                        JSONObject session = new JSONObject(FileUtils.readText(sessionFile));
                        if (Objects2.areEqual(session.optString("status"), "active")) {
                            session.put("status", "interrupted");
                            session.put("end_reason", "unclean_process_exit");
                            session.put("ended_at_ms", session.getLong("last_observed_at_ms"));
                        }
                        store.save(session);
                    } catch (Throwable th) {
                        // Unreadable session files are skipped
                    }
                }
            }
            sessionsRecovered = true;
        }
        Iterator it2 = store.sessionFiles().iterator();
        while (it2.hasNext()) {
            String name = ((File) it2.next()).getName();
            Object result;
            try {
                File sessionFile = new SessionStore(new File(context.getFilesDir(), "android_auto_sessions")).findFile(name);
                if (sessionFile == null) {
                    continue;
                }
                result = new JSONObject(FileUtils.readText(sessionFile));
            } catch (Throwable th) {
                result = new FailureResult(th);
            }
            if (result instanceof FailureResult) {
                result = null;
            }
            JSONObject session = (JSONObject) result;
            if (session == null) {
                continue;
            }
            boolean debugBuild = Objects2.areEqual(session.getString("build_type"), "debug");
            String email = session.getString("email");
            String accountEmail = (String) AccountStore.getAccount(context).keyOrFlags;
            if (accountEmail == null) {
                accountEmail = "";
            }
            String trimmed = StringUtils.trim(accountEmail).toString();
            Locale locale = Locale.ROOT;
            String lowerCase = trimmed.toLowerCase(locale);
            if (!Sizing.textEquals(email, lowerCase, debugBuild)) {
                continue;
            }
            RequestHandle request = new RequestHandle(AndroidAutoSessionUploadWorker.class);
            StoredPair[] pairs = {new StoredPair("file", name)};
            InputDataBuilder dataBuilder = new InputDataBuilder();
            StoredPair pair = pairs[0];
            String key = (String) pair.first;
            dataBuilder.put(pair.second, key);
            InputData inputData = dataBuilder.build();
            ((WorkSpecData) request.workSpec).input = inputData;
            Object defaultNetworkRequest = NetworkRequestSpec.DEFAULT;
            LinkedHashSet triggers = new LinkedHashSet<>();
            NetworkRequestSpec networkRequest = new NetworkRequestSpec(null);
            Set contentTriggers = CollectionUtils.toSet(triggers);
            Object noConstraints = WorkConstraints.NONE;
            NetworkKind networkType = NetworkKind.CONNECTED;
            WorkConstraints constraints = new WorkConstraints(networkRequest, networkType, false, false, false, false, -1L, -1L, contentTriggers);
            ((WorkSpecData) request.workSpec).constraints = constraints;
            request.applyDefaults();
            UploadRequest uploadRequest = request.build();
            WorkScheduler.getInstance(context).enqueueUniqueWork("aa-session-".concat(name), ExistingWorkMode.KEEP, uploadRequest);
        }
    }

    public static final void markDisconnected(String source) {
        // Waits for any current holder of the session lock
        synchronized (AutoSessionLock.INSTANCE) {
        }
        DriveSessionRecorder.postVehicleEventIfStarted("android_auto", false);
    }

    public static final void initialize(Context context) {
        Context applicationContext = context.getApplicationContext();
        Object sessionLock = AutoSessionLock.INSTANCE;
        DriveSessionRecorder.init(applicationContext);
        ConnectionBlock connectionBlock = new ConnectionBlock(applicationContext, null);
        CoroutineBuilders.launch(scope, null, null, connectionBlock, 3);
    }
}
