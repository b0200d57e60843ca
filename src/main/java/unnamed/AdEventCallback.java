/*
 * Callback interface with one method each for an ad loading, opening, being clicked and closing.
 */
package unnamed;

public interface AdEventCallback {

    void onAdLoaded();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
