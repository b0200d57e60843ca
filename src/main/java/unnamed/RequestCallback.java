/*
 * Callbacks for a request: start, progress and result per request id, cancel, complete and stop.
 */
package unnamed;

public interface RequestCallback {
    void onStart();

    void onComplete();

    void onProgress(long requestId);

    void onResult(long requestId, RequestResponse response);

    void onCancel();

    void onStop();
}
