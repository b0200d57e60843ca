/*
 * Checks GDPRAlert's two buttons. Each test builds and shows the activity, clicks one button, and
 * reads the result code the activity finished with: OK for accept and 1 for decline.
 */
package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GDPRAlertTest {

    /**
     * Builds a fresh activity on each call, so the tests share no state. A click that did not
     * finish the activity fails the test before the result code is read.
     */
    private static int resultOfClick(int buttonId) {
        GDPRAlert activity = Robolectric.buildActivity(GDPRAlert.class).setup().get();
        activity.findViewById(buttonId).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultCode();
    }

    @Test
    public void acceptReturnsOk() {
        assertEquals(Activity.RESULT_OK, resultOfClick(R.id.button_accept));
    }

    @Test
    public void declineReturnsOne() {
        assertEquals(1, resultOfClick(R.id.button_decline));
    }
}
