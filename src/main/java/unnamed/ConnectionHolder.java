/*
 * Ties one connection's shutdown to a future that callers can wait on; the lock makes concurrent
 * close() calls disconnect at most once.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.concurrent.CompletableFuture;

/**
 * The connection of one HttpTask request. close() disconnects it once; future completes then.
 */
public final class ConnectionHolder {
    public final HttpURLConnection connection;
    public final CompletableFuture<Void> future = new CompletableFuture<>();

    public ConnectionHolder(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void close() {
        synchronized (this) {
            if (future.isDone()) {
                return;
            }
            // The finally block completes the future even when disconnect throws, so waiters are
            // released and later calls return early.
            try {
                connection.disconnect();
            } finally {
                future.complete(null);
            }
        }
    }
}
