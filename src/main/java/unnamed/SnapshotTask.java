/*
 * Serializes the snapshot to JSON with SessionCodec, writes it as UTF-8 bytes into the session's
 * AtomicFile, and commits it with finishWrite; any exception is logged under the DetectorSession
 * tag.
 */
package unnamed;

import android.util.AtomicFile;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** Kind 23: writes a detector session snapshot to the session's file, whole or not at all. */
public final class SnapshotTask implements Runnable {
    public final DetectorSession session;
    public final DetectorSessionState snapshot;
    public final byte kind;

    public SnapshotTask(DetectorSession session, DetectorSessionState snapshot, byte kind) {
        this.session = session;
        this.snapshot = snapshot;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The casts run outside the try, so a primary that is not a SessionFile holding an
        // AtomicFile throws instead of being logged.
        AtomicFile file = (AtomicFile) ((SessionFile) session.primary).file;
        FileOutputStream stream = null;
        try {
            stream = file.startWrite();
            stream.write(SessionCodec.toJson(snapshot).toString().getBytes(StandardCharsets.UTF_8));
            file.finishWrite(stream);
        } catch (Exception e) {
            // The stream stays null when startWrite itself throws, so there is no partial write to
            // discard.
            if (stream != null) {
                file.failWrite(stream);
            }
            LogTree.forest.tag("DetectorSession");
            LogTree.error(e);
        }
    }
}
