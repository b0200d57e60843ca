/*
 * Relays each app event's two strings unchanged to the app-event callback held by the router at
 * call time.
 */
package unnamed;

public final class ForwardingAdListener implements AppEventCallback {

    public final AdEventRouter router;

    public ForwardingAdListener(AdEventRouter router) {
        this.router = router;
    }

    @Override
    public final void onAppEvent(String str, String str2) {
        this.router.appEventCallback.onAppEvent(str, str2);
    }
}
