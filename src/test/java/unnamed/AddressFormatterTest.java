/*
 * Tests AddressFormatter's static text rules on hand-built Address objects: formatAddress joins
 * parts into one line, and parseAddress splits an address into name, details and matched parts.
 * similarity scores two strings, and searchAddresses, a suspend function, is driven from Java
 * through runBlocking.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGeocoder;

import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class AddressFormatterTest {

    /**
     * Builds a US-locale Address with a feature name and numbered address lines; a null feature
     * and no lines give an Address with nothing set.
     */
    private static Address address(String feature, String... lines) {
        Address address = new Address(Locale.US);
        address.setFeatureName(feature);
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        return address;
    }

    private static void assertParsed(ParsedAddress parsed, String name, String details, String matched) {
        assertEquals(name, parsed.name);
        assertEquals(details, parsed.details);
        assertEquals(matched, parsed.matchedParts);
    }

    @Test
    public void formatAddressPrependsAnUnrelatedFeatureAndAppendsTheRegion() {
        // The padded line is trimmed, the feature name not found in it is put in front, and
        // locality and country are appended.
        Address address = address("Bar Pepe", " Calle Mayor 5 ");
        address.setLocality("Madrid");
        address.setCountryName("Spain");
        assertEquals("Bar Pepe, Calle Mayor 5, Madrid, Spain", AddressFormatter.formatAddress(address));

        // When the line already contains locality and country, they are not appended a second
        // time.
        Address known = address(null, "Calle Mayor 5, Madrid, Spain");
        known.setLocality("Madrid");
        known.setCountryName("Spain");
        assertEquals("Calle Mayor 5, Madrid, Spain", AddressFormatter.formatAddress(known));

        // With no address lines the trimmed thoroughfare is used; with nothing at all
        // formatAddress returns null.
        Address street = address(null);
        street.setThoroughfare(" Gran Vía ");
        assertEquals("Gran Vía", AddressFormatter.formatAddress(street));
        assertNull(AddressFormatter.formatAddress(address(null)));
    }

    @Test
    public void singleLineSimilarToTheFeatureKeepsTheHouseNumberInTheName() {
        // The feature and the single line are similar, so the name keeps the house number as "Main
        // St, 12" and only Springfield is left for the details.
        assertParsed(AddressFormatter.parseAddress(address("Main St 12, Springfield", "Main St, 12, Springfield"), false),
                "Main St, 12", "Springfield", "");
    }

    @Test
    public void detailPartsMatchingTheNameLeaveTheDetails() {
        assertParsed(AddressFormatter.parseAddress(
                address("Museo del Prado", "Museo del Prado, Calle de Ruiz de Alarcón, 23, Madrid"), false),
                "Museo del Prado", "Calle de Ruiz de Alarcón, 23, Madrid", "Museo del Prado");
    }

    @Test
    public void furtherLinesBecomeTheDetails() {
        // Blank lines are dropped and the remaining lines after the first are joined with ", " as
        // details.
        assertParsed(AddressFormatter.parseAddress(address(null, "Calle Mayor 5", "28013 Madrid", "", "Spain"), false),
                "Calle Mayor 5", "28013 Madrid, Spain", "");
        // A number of the name found among the details replaces the name.
        assertParsed(AddressFormatter.parseAddress(address(null, "Calle Mayor 5", "5", "Madrid"), false),
                "5", "Madrid", "5");
    }

    @Test
    public void myLocationUsesTheFirstTwoLines() {
        // For my location the first line is the name and the second the details; the third line
        // and the feature name are ignored, and an empty address falls back to "Location".
        assertParsed(AddressFormatter.parseAddress(address("Bar", "Gran Vía 1", "Madrid", "Spain"), true),
                "Gran Vía 1", "Madrid", "");
        assertParsed(AddressFormatter.parseAddress(address(null), true), "Location", "", "");
    }

    @Test
    public void similarityRules() {
        // These fixed values pin the scoring: "main" against "Main St." gives 4/7, the two street
        // names give 1/3, and an empty first string gives exactly 0.
        assertEquals(4.0 / 7, AddressFormatter.similarity("main", "Main St."), 1e-9);
        assertEquals(1.0 / 3, AddressFormatter.similarity("main street north", "old main road"), 1e-9);
        assertEquals(0.0, AddressFormatter.similarity("", "main"), 0);
    }

    @Test
    public void searchWithoutGeocoderOrQueryReturnsAtOnce() throws Exception {
        AddressFormatter formatter = new AddressFormatter(RuntimeEnvironment.getApplication());
        // runBlocking passes the continuation so Java can call the suspend function; a blank query
        // returns an empty result not marked failed.
        GeocodeResult blank = (GeocodeResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> formatter.searchAddresses("   ", continuation));
        assertTrue(blank.addresses.isEmpty());
        assertFalse(blank.failed);
        // With no geocoder present a real query also returns no addresses, but this time it is
        // marked failed.
        ShadowGeocoder.setIsPresent(false);
        GeocodeResult none = (GeocodeResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> formatter.searchAddresses("Madrid", continuation));
        assertTrue(none.addresses.isEmpty());
        assertTrue(none.failed);
    }
}
