/*
 * Checks that DatabaseHelper.addCamera stores a camera row exactly as given and returns a marker
 * built from it, then reads the row back through a second helper. A name containing apostrophes
 * checks that quoting in the stored text survives the insert.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MapItem;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void addedCameraIsStoredAsGivenAndReturnedAsMarker() {
        Context context = RuntimeEnvironment.getApplication();
        String name = "O'Donnell's camera";
        MarkerOptions marker = new DatabaseHelper(context, null, null, 6)
                .addCamera(new MapItem(40.41, -3.70, name, 4, 80, 90), context);
        assertEquals(name, marker.getTitle());
        assertEquals(-3.70, marker.getPosition().longitude, 1e-9);

        // A new helper opens the same file.
        try (Cursor row = new DatabaseHelper(context, null, null, 6).getReadableDatabase()
                .rawQuery("SELECT name, latitude, longitude, type, speed, direction FROM cameras", null)) {
            // A count of one shows addCamera inserted a single row for a single camera.
            assertEquals(1, row.getCount());
            assertTrue(row.moveToFirst());
            assertEquals(name, row.getString(0));
            assertEquals(40.41, row.getDouble(1), 1e-9);
            assertEquals(-3.70, row.getDouble(2), 1e-9);
            assertEquals(4, row.getInt(3));
            assertEquals(80, row.getInt(4));
            assertEquals(90, row.getInt(5));
        }
    }
}
