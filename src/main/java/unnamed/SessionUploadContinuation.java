/*
 * Holds suspended state for the worker's doWork. invokeSuspend saves the resumed result, sets the
 * top bit of label, and calls doWork again with this same object so it can resume.
 */
package unnamed;

import com.quatedor.radar.speedcam.auto.AndroidAutoSessionUploadWorker;

public final class SessionUploadContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final AndroidAutoSessionUploadWorker worker;

    public SessionUploadContinuation(AndroidAutoSessionUploadWorker worker, BaseContinuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
