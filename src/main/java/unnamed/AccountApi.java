package unnamed;

import com.quatedor.radar.speedcam.MainActivity;

/**
 * The user's requests about his own radars. deleteRadar asks the server to delete a radar that
 * the user reported; the answer "1" runs onDeleted, any other answer (or none) onFailed, both on
 * the main thread.
 */
public final class AccountApi {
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
