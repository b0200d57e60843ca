/*
 * Queues uploads of stored car sessions. On the first call in a process it rewrites every readable
 * session file with the active extension, turning an active status into interrupted with the last
 * observed time as its end. Each session file listed by the store is then reread, matched against
 * the signed-in account, and handed to WorkManager as unique work named after the file, run only
 * on a connected network.
 */
package unnamed;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quatedor.radar.speedcam.auto.AndroidAutoSessionUploadWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The upload of recorded car sessions: each stored session of the signed-in account gets its own
 * upload work, once a network is there. The session's coroutine plumbing stays in
 * AndroidAutoSessions.rest.java.
 */
public abstract class AndroidAutoSessions {
    /**
     * Set after the recovery pass even when the directory could not be listed, so later calls in
     * the same process go straight to queueing.
     */
    public static boolean sessionsRecovered;

    public static void uploadPendingSessions(Context context) throws JSONException {
        File sessionsDir = new File(context.getFilesDir(), "android_auto_sessions");
        SessionStore store = new SessionStore(sessionsDir);
        if (!sessionsRecovered) {
            File[] files = sessionsDir.listFiles();
            if (files != null) {
                ArrayList<File> activeFiles = new ArrayList<>();
                for (File sessionFile : files) {
                    // Candidates are picked by extension; the status check below decides whether
                    // their content changes.
                    if (SessionStore.extension(sessionFile).equals("active")) {
                        activeFiles.add(sessionFile);
                    }
                }
                for (File sessionFile : activeFiles) {
                    try {
                        JSONObject session = new JSONObject(SessionStore.readText(sessionFile));
                        if ("active".equals(session.optString("status"))) {
                            session.put("status", "interrupted");
                            session.put("end_reason", "unclean_process_exit");
                            // getLong throws when the key is absent; the catch below then skips
                            // the file before save, so it stays as it was.
                            session.put("ended_at_ms", session.getLong("last_observed_at_ms"));
                        }
                        // Save also runs when the status was not active, writing the content back
                        // unchanged.
                        store.save(session);
                    } catch (Throwable th) {
                        // Unreadable session files are skipped
                    }
                }
            }
            sessionsRecovered = true;
        }
        for (File pending : store.sessionFiles()) {
            String name = pending.getName();
            JSONObject session;
            try {
                // The file is looked up again by name, and a null result skips it.
                File sessionFile = new SessionStore(new File(context.getFilesDir(), "android_auto_sessions")).findFile(name);
                if (sessionFile == null) {
                    continue;
                }
                session = new JSONObject(SessionStore.readText(sessionFile));
            } catch (Throwable th) {
                continue;
            }
            // These getString calls sit outside the try, so a session lacking build_type or email
            // throws JSONException out of the method and leaves later sessions unqueued.
            boolean debugBuild = "debug".equals(session.getString("build_type"));
            String email = session.getString("email");
            String accountEmail = (String) AccountStore.getAccount(context).keyOrFlags;
            if (accountEmail == null) {
                accountEmail = "";
            }
            // The account email is trimmed and lowercased, so outside debug builds the stored
            // email must already be in that form to match; a stored value with a capital letter
            // never matches there.
            String signedInEmail = accountEmail.trim().toLowerCase(Locale.ROOT);
            // Only the signed-in account's sessions go up; a debug build's match ignores case.
            if (!(debugBuild ? email.equalsIgnoreCase(signedInEmail) : email.equals(signedInEmail))) {
                continue;
            }
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AndroidAutoSessionUploadWorker.class)
                    .setInputData(new Data.Builder().putString("file", name).build())
                    .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build();
            // KEEP leaves an already queued upload for the same file name in place, so repeated
            // calls do not queue it twice.
            WorkManager.getInstance(context).enqueueUniqueWork("aa-session-".concat(name), ExistingWorkPolicy.KEEP, request);
        }
    }
}
