/*
 * Runs as a WorkManager job that looks up the named file in the app's android_auto_sessions
 * folder, sends its text as a form-encoded POST, and reads the whole reply as one JSON object. A
 * missing name or file ends the job as done, so a session that no longer exists is not retried.
 * Network errors, non-2xx codes, unreadable replies and replies without a true ok flag all end in
 * a retry, and the file stays in place for the next attempt.
 */
package com.quatedor.radar.speedcam.auto;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.HostSetting;
import unnamed.LogTree;
import unnamed.SessionStore;

/**
 * Uploads one stored car session (input "file") to the session ingest as the form field
 * "session"; a 2xx answer with "ok" removes the file, any other outcome is retried later.
 */
public class AndroidAutoSessionUploadWorker extends Worker {

    public AndroidAutoSessionUploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String name = getInputData().getString("file");
        File file = name == null ? null
                : new SessionStore(new File(getApplicationContext().getFilesDir(), "android_auto_sessions")).findFile(name);
        if (file == null) {
            return Result.success();
        }
        HttpURLConnection connection = null;
        try {
            // URLEncoder.encode escapes the session text, so characters such as & or = cannot
            // split the single form field.
            byte[] postData = ("session=" + URLEncoder.encode(SessionStore.readText(file), "UTF-8")).getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(HostSetting.resolve("https://www.appservice.example/android-auto-sessions/ingest.php")).openConnection();
            // Redirects are not followed, so a 3xx answer counts as a non-2xx code and leads to a
            // retry.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length streaming sends the exact byte count of the UTF-8 body as
            // Content-Length instead of chunking it.
            connection.setFixedLengthStreamingMode(postData.length);
            try (OutputStream stream = connection.getOutputStream()) {
                stream.write(postData);
            }
            int responseCode = connection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    StringBuilder reply = new StringBuilder();
                    // Lines are joined without separators, which the JSON parse does not need.
                    for (String line; (line = reader.readLine()) != null; ) {
                        reply.append(line);
                    }
                    // optBoolean gives false when ok is missing, so such a reply keeps the file
                    // and falls through to a retry.
                    if (new JSONObject(reply.toString()).optBoolean("ok")) {
                        file.delete();
                        return Result.success();
                    }
                }
            }
        } catch (Exception e) {
            LogTree.forest.tag("AA_SESSION");
            LogTree.error(e);
        } finally {
            // This runs on every path, including the early success return above.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return Result.retry();
    }
}
