package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The response body of an HttpTask. Each read first checks the task's stop flag and first-response
 * deadline (HttpTask.checkDeadline), so a cancelled or late request ends the transfer.
 */
public final class CountingInputStream extends FilterInputStream {
    public final HttpTask task;
    public long count;

    public CountingInputStream(HttpTask task, InputStream in) {
        super(in);
        this.task = task;
    }

    @Override
    public int read() throws IOException {
        task.checkDeadline();
        int b = super.read();
        if (b >= 0) {
            count++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        task.checkDeadline();
        int n = super.read(buffer, offset, length);
        if (n > 0) {
            count += n;
        }
        return n;
    }
}
