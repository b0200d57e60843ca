/*
 * Reacts only to display changes, submitting a new s70 task built with 17 to my8.a each time;
 * added and removed displays are ignored.
 */
package unnamed;

import android.hardware.display.DisplayManager;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
   @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        my8.a.submit(new s70((byte) 17));
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }
}
