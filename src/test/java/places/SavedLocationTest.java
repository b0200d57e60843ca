/*
 * Round-trips a SavedLocation through the default preferences. load gives null before save and
 * again after delete. save stores JSON under the key adfawhme, whose name field the test reads
 * directly with Gson.
 */
package places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsNames;

@RunWith(RobolectricTestRunner.class)
public class SavedLocationTest {

    @Test
    public void homeIsKeptAsJsonUntilDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing saved yet, load returns null rather than a default location.
        assertNull(SavedLocation.load(context));
        new SavedLocation(40.4066, -3.6892, "Estación de Atocha").save(context);

        SavedLocation home = SavedLocation.load(context);
        assertEquals(40.4066, home.getLatitude(), 1e-9);
        assertEquals(-3.6892, home.getLongitude(), 1e-9);
        assertEquals("Estación de Atocha", home.getName());
        // Reading the raw preference shows the stored form is a JSON object with a name field.
        assertEquals("Estación de Atocha",
                com.google.gson.JsonParser.parseString(PrefsNames.getDefaultPreferences(context).getString("adfawhme", ""))
                        .getAsJsonObject().get("name").getAsString());

        home.delete(context);
        assertNull(SavedLocation.load(context));
    }
}
