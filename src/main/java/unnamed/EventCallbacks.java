/*
 * Lifecycle callbacks, plus onEvent, which carries an ErrorInfo with a code and a message.
 */
package unnamed;

public interface EventCallbacks {

    void onStart();

    void onStop();

    void onPause();

    void onEvent(ErrorInfo errorInfo, String errorCode, String errorMessage);

    void onComplete();

    void onError();
}
