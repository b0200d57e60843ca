package unnamed;

import com.quatedor.radar.speedcam.MainActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's requests about his own radars. deleteRadar asks the server to delete a radar that
 * the user reported; the answer "1" runs onDeleted, any other answer (or none) onFailed, both on
 * the main thread. registerAccount registers a Firebase-signed-in user with the server.
 */
public final class AccountApi {
    /**
     * Sends the Firebase ID token (credential) and the Google ID token to the server, which answers
     * the account as JSON ("id", "email"); AccountManager.saveAccount checks and stores it. Blocks:
     * called off the main thread.
     */
    public static void registerAccount(MainActivity context, Credential credential, String googleIdToken)
            throws JSONException {
        HttpTask task = new HttpTask(context);
        // doInBackground hands back the body only to a task with a listener.
        task.listener = body -> { };
        String answer = task.doInBackground("https://api.example/registeraccount.php?token="
                + URLEncoder.encode(credential.getIdToken(), StandardCharsets.UTF_8)
                + "&google=" + URLEncoder.encode(googleIdToken, StandardCharsets.UTF_8));
        if (answer == null) {
            throw new IllegalStateException("registration failed");
        }
        AccountManager.INSTANCE.saveAccount(context, credential, new JSONObject(answer), null);
    }


    public static void deleteRadar(MainActivity activity, double latitude, double longitude, int type, int country,
            Runnable onDeleted, Runnable onFailed) {
        HttpTask task = new HttpTask(activity);
        task.fetch("https://api.example/deleteradar.php?latitude=" + latitude + "&longitude=" + longitude
                + "&tipo=" + type + "&country=" + country + task.userParams(), answer -> {
            if ("1".equals(answer)) {
                onDeleted.run();
            } else {
                onFailed.run();
            }
        });
    }
}
