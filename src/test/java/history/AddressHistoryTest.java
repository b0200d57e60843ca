/*
 * Exercises AddressHistory, which keeps two lists selected by the boolean given to add and
 * getAddresses. add takes that flag, then longitude, the address line and latitude, in that order.
 * getAddresses returns Address objects carrying the first address line, latitude and longitude,
 * newest first.
 */
package history;

import static org.junit.Assert.assertEquals;

import android.location.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressHistoryTest {

    @Test
    public void newestComesFirstAndARepeatMovesUp() {
        AddressHistory history = new AddressHistory(RuntimeEnvironment.getApplication());
        history.add(false, -3.7035, "Puerta del Sol", 40.4169);
        history.add(false, -3.6891, "Plaza de Castilla", 40.4666);
        // Adding Puerta del Sol a second time leaves two entries rather than three and moves it
        // back to the front.
        history.add(false, -3.7035, "Puerta del Sol", 40.4169);

        List<Address> destinations = history.getAddresses(false);
        assertEquals(2, destinations.size());
        assertEquals("Puerta del Sol", destinations.get(0).getAddressLine(0));
        assertEquals(40.4169, destinations.get(0).getLatitude(), 1e-9);
        assertEquals(-3.7035, destinations.get(0).getLongitude(), 1e-9);
        assertEquals("Plaza de Castilla", destinations.get(1).getAddressLine(0));
    }

    @Test
    public void searchesAndDestinationsAreSeparateLists() {
        AddressHistory history = new AddressHistory(RuntimeEnvironment.getApplication());
        history.add(true, -3.6892, "Estación de Atocha", 40.4066);
        history.add(false, -3.7035, "Puerta del Sol", 40.4169);

        // A true-flag entry shows up only in the true list and a false-flag entry only in the
        // false one, so the two histories never mix.
        assertEquals(1, history.getAddresses(true).size());
        assertEquals("Estación de Atocha", history.getAddresses(true).get(0).getAddressLine(0));
        assertEquals("Puerta del Sol", history.getAddresses(false).get(0).getAddressLine(0));
    }
}
