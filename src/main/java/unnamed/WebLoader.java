/*
 * Runnable that delivers a string payload to a holder's target on whatever thread runs it: mode 0
 * loads it into the target as UTF-8 HTML via loadData, any other mode hands it to the target's
 * handlePayload. A null target makes the run do nothing.
 */
package unnamed;

public final class WebLoader implements Runnable {
    /**
     * 0 selects HTML loading; every other value selects the listener path.
     */
    public final byte mode;
    public final WebViewHolder holder;
    public final String payload;

    public WebLoader(WebViewHolder webViewHolder, String s, byte mode) {
        this.mode = mode;
        this.holder = webViewHolder;
        this.payload = s;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        String payload = this.payload;
        WebViewHolder holder = this.holder;

        switch (mode) {
            case 0:
                TypeConfig webView = holder.target;
                if (webView != null) {
                    webView.loadData(
                            payload,
                            "text/html",
                            "UTF-8"
                    );
                    break;
                }
                break;
            default:
                Listener3 listener = holder.target;
                if (listener != null) {
                    listener.handlePayload(payload);
                    break;
                }
                break;
        }
    }
}
