/*
 * Builds a list of country entries from a fixed table of lowercase two-letter region codes, each
 * paired with a numeric id. buildCountryList feeds every code through addCountry, which looks up a
 * display name in the device's default locale, falling back to the English name, and appends a
 * CountryInfo to the shared list. The finished list is then ordered by that name. isFreeRegion
 * answers false for every input.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

/**
 * The app's helpers in the build; the rest of this merged holder (library code no job reaches yet)
 * stays in AppUtils.rest.java.
 */
public final class AppUtils {

    /**
     * Each id stays with its code after sorting, so ids are not positions, and 33 is not assigned.
     */
    public static final ArrayList buildCountryList(Context context) {
        // A raw list is used, so every element is only known as Object and the sort comparator has
        // to cast each one back to CountryInfo.
        ArrayList list = new ArrayList();
        AppUtils.addCountry(1, "au", list);
        AppUtils.addCountry(2, "it", list);
        AppUtils.addCountry(3, "fr", list);
        AppUtils.addCountry(4, "es", list);
        AppUtils.addCountry(5, "us", list);
        AppUtils.addCountry(6, "gb", list);
        AppUtils.addCountry(7, "be", list);
        AppUtils.addCountry(8, "ch", list);
        AppUtils.addCountry(9, "at", list);
        AppUtils.addCountry(10, "de", list);
        AppUtils.addCountry(11, "br", list);
        AppUtils.addCountry(12, "pt", list);
        AppUtils.addCountry(13, "pl", list);
        AppUtils.addCountry(14, "se", list);
        AppUtils.addCountry(15, "fi", list);
        AppUtils.addCountry(16, "no", list);
        AppUtils.addCountry(17, "dk", list);
        AppUtils.addCountry(18, "ae", list);
        AppUtils.addCountry(19, "ir", list);
        AppUtils.addCountry(20, "sa", list);
        AppUtils.addCountry(21, "tr", list);
        AppUtils.addCountry(22, "ca", list);
        AppUtils.addCountry(23, "cz", list);
        AppUtils.addCountry(24, "ar", list);
        AppUtils.addCountry(25, "ua", list);
        AppUtils.addCountry(26, "ru", list);
        AppUtils.addCountry(27, "bg", list);
        AppUtils.addCountry(28, "ro", list);
        AppUtils.addCountry(29, "hu", list);
        AppUtils.addCountry(30, "qa", list);
        AppUtils.addCountry(31, "jp", list);
        AppUtils.addCountry(32, "kr", list);
        AppUtils.addCountry(34, "om", list);
        AppUtils.addCountry(35, "ma", list);
        AppUtils.addCountry(36, "nz", list);
        AppUtils.addCountry(37, "za", list);
        AppUtils.addCountry(38, "lt", list);
        AppUtils.addCountry(39, "gr", list);
        AppUtils.addCountry(40, "cn", list);
        AppUtils.addCountry(41, "nl", list);
        AppUtils.addCountry(42, "lu", list);
        AppUtils.addCountry(43, "is", list);
        AppUtils.addCountry(44, "dz", list);
        AppUtils.addCountry(45, "ad", list);
        AppUtils.addCountry(46, "az", list);
        AppUtils.addCountry(47, "by", list);
        AppUtils.addCountry(48, "ee", list);
        AppUtils.addCountry(49, "hk", list);
        AppUtils.addCountry(50, "co", list);
        AppUtils.addCountry(51, "hr", list);
        AppUtils.addCountry(52, "ie", list);
        AppUtils.addCountry(53, "il", list);
        AppUtils.addCountry(54, "jo", list);
        AppUtils.addCountry(55, "kw", list);
        AppUtils.addCountry(56, "lv", list);
        AppUtils.addCountry(57, "li", list);
        AppUtils.addCountry(58, "my", list);
        AppUtils.addCountry(59, "rs", list);
        AppUtils.addCountry(60, "sk", list);
        AppUtils.addCountry(61, "tw", list);
        AppUtils.addCountry(62, "th", list);
        AppUtils.addCountry(63, "ba", list);
        AppUtils.addCountry(64, "si", list);
        AppUtils.addCountry(65, "cy", list);
        AppUtils.addCountry(66, "eg", list);
        AppUtils.addCountry(67, "mt", list);
        AppUtils.addCountry(68, "sg", list);
        AppUtils.addCountry(69, "mx", list);
        AppUtils.addCountry(70, "uy", list);
        AppUtils.addCountry(71, "ec", list);
        AppUtils.addCountry(72, "py", list);
        AppUtils.addCountry(73, "gt", list);
        AppUtils.addCountry(74, "pe", list);
        AppUtils.addCountry(75, "kz", list);
        AppUtils.addCountry(76, "tm", list);
        AppUtils.addCountry(77, "uz", list);
        AppUtils.addCountry(78, "am", list);
        AppUtils.addCountry(79, "bh", list);
        AppUtils.addCountry(80, "cl", list);
        if (list.size() > 1) {
            // Comparator.comparing uses String's natural order, which compares UTF-16 code units
            // rather than using locale collation. So ordering is case-sensitive, and a name
            // beginning with an accented capital such as "É" lands after every name beginning with
            // "Z". Because the names depend on the default locale, the same ids come out in a
            // different order on devices with different languages.
            list.sort(Comparator.comparing(country -> ((CountryInfo) country).name));
        }
        // A new list is built and sorted on every call, so a call made after the default locale
        // changes gets freshly resolved names and a new order.
        return list;
    }

    public static final void addCountry(int id, String s, ArrayList arrayList) {
        // Uppercasing with Locale.ROOT keeps codes containing "i" stable. Under a Turkish default
        // locale, plain toUpperCase would turn "ir" into "İR" with a dotted capital, which is not
        // a valid region code.
        String displayCountry = new Locale("", s.toUpperCase(Locale.ROOT)).getDisplayCountry(Locale.getDefault());
        String englishCountry = new Locale("", s.toUpperCase(Locale.ROOT)).getDisplayCountry(Locale.ENGLISH);
        // Fall back to the English name when the default locale has none.
        if (displayCountry.isBlank()) {
            displayCountry = englishCountry;
        }
        // The id is stored as decimal text, for example addCountry(5, "us", list) stores "5", and
        // the code keeps the lowercase form it was passed in.
        CountryInfo countryInfo = new CountryInfo(displayCountry, String.valueOf(id), s);
        arrayList.add(countryInfo);
    }

    /**
     * Whether the country gets the region's free features (BillingManager). Nothing in the app names
     * such a country, so none is one.
     */
    public static boolean isFreeRegion(String country) {
        // The argument is never read, so any value, including null, yields false.
        return false;
    }
}
