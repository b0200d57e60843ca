package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The intents that hand a destination to a navigation app (the URIs AddressNavigationAction builds). */
public final class NavigationIntents {
    private NavigationIntents() {
    }

    /** The target's package when it is installed and can navigate to lat,lng; else null (always for IN_APP). */
    public static String resolvePackage(Context context, NavigationTarget target, double lat, double lng) {
        String packageName = target == NavigationTarget.WAZE ? "com.waze"
                : target == NavigationTarget.GOOGLE_MAPS ? "com.google.android.apps.maps" : null;
        if (packageName == null || buildIntent(target, lat, lng, packageName).resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return packageName;
    }

    public static Intent buildIntent(NavigationTarget target, double lat, double lng, String packageName) {
        Uri uri = Uri.parse(target == NavigationTarget.WAZE ? "waze://?ll=" + lat + "," + lng + "&navigate=yes"
                : "google.navigation:q=" + lat + "," + lng);
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(packageName);
    }
}
