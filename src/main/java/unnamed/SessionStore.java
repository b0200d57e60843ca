package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The car sessions' folder: a session being recorded is "&lt;session_id&gt;.active", a finished one
 * waiting for its upload "&lt;session_id&gt;.json".
 */
public final class SessionStore {
    public final File dir;

    public SessionStore(File dir) {
        this.dir = dir;
    }

    /** Stores the session as waiting for upload, in place of its recording file. */
    public void save(JSONObject session) throws JSONException, IOException {
        String id = session.getString("session_id");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, id + ".json"))) {
            out.write(session.toString().getBytes(StandardCharsets.UTF_8));
        }
        new File(dir, id + ".active").delete();
    }

    /** The sessions waiting for upload, by name. */
    public List<File> sessionFiles() {
        ArrayList<File> files = new ArrayList<>();
        File[] all = dir.listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.isFile() && extension(file).equals("json")) {
                    files.add(file);
                }
            }
        }
        files.sort((a, b) -> a.getName().compareTo(b.getName()));
        return files;
    }

    /** The waiting session of that name in this folder, or null. */
    public File findFile(String name) {
        File file = new File(dir, name);
        return name.indexOf('/') < 0 && file.isFile() && extension(file).equals("json") ? file : null;
    }

    public static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String readText(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
