package unnamed;

import android.util.AtomicFile;

/** Work on the detector session's file thread; kind 15 deletes the snapshot file. */
public final class SessionTask implements Runnable {
    public final byte kind;
    public final Object target;

    public SessionTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((AtomicFile) ((SessionFile) target).file).delete();
        }
    }
}
