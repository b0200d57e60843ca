/*
 * Registers a completion source with a ServiceClient and starts a connection through the delegate,
 * all while holding the client's lock.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceConnectTask extends TaskRunnable2 {
    public final TaskCompletionSource source;
    public final TaskRunnable2 delegate;
    public final ServiceClient client;

    @Override
    public final void execute() {
        ServiceClient client = this.client;
        synchronized (client.lock) {
            TaskCompletionSource source = this.source;
            // The source joins the client's pending list, and a completion listener is attached
            // before connecting.
            client.pending.add(source);
            source.getTask().addOnCompleteListener(new ListSerializer(client, source, (byte)26));
            // Every call increments the count; a previous count above zero only logs a warning,
            // and the connect still proceeds.
            if (client.connectionCount.getAndIncrement() > 0) {
                client.logger.warn("Already connected to the service.");
            }
            ServiceClient.connect(client, this.delegate);
        }
    }

    public ServiceConnectTask(ServiceClient client, TaskCompletionSource taskSource, TaskCompletionSource source, TaskRunnable2 delegate) {
        super(taskSource);
        this.source = source;
        this.delegate = delegate;
        this.client = client;
    }
}
