/*
 * Holds one shared API descriptor named "Wearable.API" and builds a new WearableClient for a
 * context from it, with no options and default settings.
 */
package unnamed;

import android.content.Context;

public abstract class WearableApi {

    public static final ListSerializer API = new ListSerializer(
            "Wearable.API",
            new ClientFactory((byte) 14),
            new ByteKey((byte) 3));

    public static WearableClient getWearableClient(Context context) {
        return new WearableClient(
                context,
                null,
                API,
                WearableOptions.NONE,
                ApiSettings.DEFAULT);
    }
}
