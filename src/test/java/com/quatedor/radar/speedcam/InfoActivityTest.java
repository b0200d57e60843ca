/*
 * Tests InfoActivity, which is started with the "bundletype", "bundletitle" and "bundletext"
 * extras: the text shows in info_text, the title goes on the toolbar, and the type picks the
 * toolbar's navigation icon. The icon is told apart by drawing it into a 24x24 bitmap and probing
 * two pixels, and NATIVE graphics mode is what makes that drawing paint real pixels.
 */
package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoActivityTest {

    /**
     * Only the type changes between tests; the title and text are fixed.
     */
    private static InfoActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
                .putExtra("bundletype", type)
                .putExtra("bundletitle", "About")
                .putExtra("bundletext", "Some text");
        return Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTitleAndTextFromExtras() {
        InfoActivity activity = start(1);
        assertEquals("Some text", ((TextView) activity.findViewById(R.id.info_text)).getText().toString());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("About", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
    }

    /** Whether the toolbar icon is painted at (x, y) of its 24x24 box. */
    private static boolean iconPainted(int type, int x, int y) {
        Drawable icon = ((Toolbar) start(type).findViewById(R.id.toolbar)).getNavigationIcon();
        // ARGB_8888 keeps alpha in the top byte of each pixel.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 24, 24);
        icon.draw(new Canvas(bitmap));
        // The unsigned shift leaves the alpha, 0 to 255; any value above zero counts as painted.
        return (bitmap.getPixel(x, y) >>> 24) != 0;
    }

    @Test
    public void bundleTypePicksTheIcon() {
        // info is a round shape, chat a box with a tail, help (the default) a diamond.
        assertEquals("info", true, iconPainted(1, 5, 5) && iconPainted(1, 2, 12));
        assertEquals("chat", true, iconPainted(2, 5, 5) && !iconPainted(2, 2, 12));
        assertEquals("help", true, !iconPainted(0, 5, 5) && iconPainted(0, 2, 12));
    }

    @Test
    public void exitFinishes() {
        InfoActivity activity = start(0);
        // exit is called directly with no view, and only its finishing the activity is checked.
        activity.exit(null);
        assertTrue(activity.isFinishing());
    }
}
