package unnamed;

import android.util.AtomicFile;

import java.io.File;

/** The detector session's snapshot file in the given folder, written through its codec. */
public final class SessionFile {
    public final Object file;
    public final SessionCodec codec;

    public SessionFile(File dir, SessionCodec codec) {
        this.file = new AtomicFile(new File(dir, "detector_session.json"));
        this.codec = codec;
    }
}
