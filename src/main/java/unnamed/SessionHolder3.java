/*
 * Session callback holder that points the router at its navigator when a session succeeds. It
 * clears the router and resets the navigator when the session is dismissed or cancelled.
 */
package unnamed;

import java.util.Objects;

public final class SessionHolder3 implements SessionCallbacks {
    public final SessionHost host;
    public final ItemView navigator;
    public final ScreenRouter router;

    public BooleanCallback firstAction;
    public BooleanCallback secondAction;
    public BooleanCallback thirdAction;
    public BooleanCallback fourthAction;
    public ComposableContent pendingFirst;
    public ComposableContent pendingSecond;

    public SessionHolder3(SessionHost host,
                         ItemView navigator,
                         ScreenRouter router,
                         BooleanCallback firstAction,
                         BooleanCallback secondAction,
                         BooleanCallback thirdAction,
                         BooleanCallback fourthAction) {
        // The router and the four actions must be non-null; host and navigator are not checked,
        // and a null navigator would throw in onDismiss and onCancel when reset is called.
        Objects.requireNonNull(router);
        Objects.requireNonNull(firstAction);
        Objects.requireNonNull(secondAction);
        Objects.requireNonNull(thirdAction);
        Objects.requireNonNull(fourthAction);
        this.host = host;
        this.navigator = navigator;
        this.router = router;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.pendingFirst = null;
        this.pendingSecond = null;
    }

    @Override
    public void onSuccess() {
        this.router.setCurrent(this.navigator);
    }

    @Override
    public void onDismiss() {
        // The router is cleared before the navigator resets, the same order as in onCancel.
        this.router.setCurrent(null);
        this.navigator.reset();
    }

    @Override
    public void onCancel() {
        this.router.setCurrent(null);
        this.navigator.reset();
    }
}
