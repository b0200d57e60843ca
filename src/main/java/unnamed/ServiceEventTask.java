/*
 * A queued service call in one of three forms, chosen by the constructor and recorded in kind: 0
 * sets a user property, 1 requests user properties into a callback, and 2 logs an event from a
 * Bundle. run dispatches on kind to the executor's serviceApi after checking that it is non-null.
 * It passes the inherited timestamp, plus elapsedTime for newer API versions. cancel acts only for
 * kind 1.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class ServiceEventTask extends ServiceTask {
    public final byte kind;
    public final String origin;
    public final String name;
    public final Object value;
    public final boolean flag;
    public final TaskExecutor2 service;

    /**
     * Builds kind 0. A Bundle argument selects the Bundle constructor below instead, because Java
     * picks the more specific overload.
     */
    public ServiceEventTask(TaskExecutor2 executor, String origin, String name, Object value, boolean flag) {
        super(executor, true);
        this.kind=0;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.flag = flag;
        this.service = (TaskExecutor2) Objects.requireNonNull(executor);
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:
                ServiceApi serviceApi = this.service.serviceApi;
                Preconditions.checkNotNull(serviceApi);
                // The value is wrapped in ObjectWrapper before it is passed to the service.
                serviceApi.setUserProperty(this.origin, this.name, new ObjectWrapper(this.value), this.flag, this.timestamp);
                break;
            case 1:
                ServiceApi serviceApi2 = this.service.serviceApi;
                Preconditions.checkNotNull(serviceApi2);
                serviceApi2.getUserProperties(this.origin, this.name, this.flag, (UserPropertiesCallback) this.value);
                break;
            default:
                long j = this.timestamp;
                TaskExecutor2 task = this.service;
                // An apiVersion of 157 or higher gets the variant that also takes elapsedTime.
                // Lower versions get only the timestamp.
                if (task.apiVersion >= 157) {
                    long j2 = this.elapsedTime;
                    ServiceApi serviceApi3 = task.serviceApi;
                    Preconditions.checkNotNull(serviceApi3);
                    serviceApi3.logEventWithElapsedTime(this.origin, this.name, (Bundle) this.value, this.flag, true, j, j2);
                } else {
                    ServiceApi serviceApi4 = task.serviceApi;
                    Preconditions.checkNotNull(serviceApi4);
                    serviceApi4.logEvent(this.origin, this.name, (Bundle) this.value, this.flag, true, j);
                }
        }

    }

    @Override
    public void cancel() {
        switch(kind){
            // A cancelled property request still reports to its callback, with null, so the
            // waiting side gets an answer.
            case 1:
                ((UserPropertiesCallback) value).onResult(null);
                break;
            default:
                break;
        }

    }

    public ServiceEventTask(TaskExecutor2 executor, String origin, String name, Bundle bundle, boolean flag) {
        super(executor, true);
        this.kind=2;
        this.origin = origin;
        this.name = name;
        this.value = bundle;
        this.flag = flag;
        this.service = executor;
    }

    /**
     * Builds kind 1. Here the flag comes before the callback, and the callback is stored in value
     * so that run and cancel can cast it back.
     */
    public ServiceEventTask(TaskExecutor2 executor, String origin, String name, boolean flag, UserPropertiesCallback callback) {
        super(executor, true);
        this.kind=1;
        this.origin = origin;
        this.name = name;
        this.flag = flag;
        this.value = callback;
        this.service = (TaskExecutor2) Objects.requireNonNull(executor);
    }
}
