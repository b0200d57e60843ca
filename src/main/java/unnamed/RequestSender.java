/*
 * Starts a request on an executor and returns a future at once. sendRequest links an o70 completer
 * and an r70 future both ways, then hands the completer, this sender and the request arguments to
 * a SendRequestTask.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class RequestSender {

    public final ExecutorService executor;

    public final String baseUrl;

    public final long timeoutMillis;

    public RequestSender(ExecutorService executor, String baseUrl, long timeoutMillis) {
        this.executor = executor;
        this.baseUrl = baseUrl;
        this.timeoutMillis = timeoutMillis;
    }

    public final r70 sendRequest(String path, boolean flag, byte[] body, String extra) {
        o70 completer = new o70();
        completer.c = new q94();
        r70 future = new r70(completer);
        completer.b = future;
        // a holds w29.class until execute returns, then becomes the empty string; if execute
        // throws any Exception, it is passed to future.b.l and the same future is still returned,
        // so the caller sees the failure through the future.
        completer.a = w29.class;
        try {
            SendRequestTask task = new SendRequestTask(this, path, completer, flag, extra, body);
            this.executor.execute(task);
            completer.a = "";
            return future;
        } catch (Exception e) {
            future.b.l(e);
            return future;
        }
    }
}
