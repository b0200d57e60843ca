/*
 * Opens a TopicStore on the "com.google.android.gms.appid" storage of a FirebaseApp's context and
 * works out the sender id. An explicit gcmSenderId option wins. Otherwise the application id is
 * used: ids in the numbered form are parsed, and any other id is kept unchanged as the sender id.
 * checkNotDeleted is called before every read of the app's context or options.
 */
package unnamed;

import android.content.Context;

public final class FirebaseSenderIdResolver {
    public final TopicStore store;
    public final String senderId;

    public static final TopicPattern SUBTYPE_PUBLIC_PREFIX;
    public static final TopicPattern SUBTYPE_ID_PREFIX;

    public static final String[] SCOPES = new String[] {"*", "FCM", "GCM", ""};


    static {
        SUBTYPE_PUBLIC_PREFIX = new TopicPattern("|S||P|");
        SUBTYPE_ID_PREFIX = new TopicPattern("|S|id");
    }

    public FirebaseSenderIdResolver(final FirebaseApp application) {
        super();
        final Object defaults = TopicStore.DEFAULTS;
        application.checkNotDeleted();
        final Context context = application.applicationContext;
        this.store = new TopicStore(context, "com.google.android.gms.appid");
        String senderId;
        application.checkNotDeleted();
        senderId = application.options.gcmSenderId;
        if (senderId == null) {
            application.checkNotDeleted();
            senderId = application.options.applicationId;
            // Application ids of the form "1:<sender>:..." or "2:<sender>:..." carry the sender id
            if (senderId.startsWith("1:") || senderId.startsWith("2:")) {
                final String[] split = senderId.split(":");
                // For example, "1:123456:android:abc" splits into four parts and yields "123456".
                // A split of any other length, or an empty second part as in "1::android:abc",
                // yields null.
                if (split.length != 4) {
                    senderId = null;
                }
                else {
                    final String s2 = split[1];
                    if (s2.isEmpty()) {
                        senderId = null;
                    }
                    else {
                        senderId = s2;
                    }
                }
            }
        }
        this.senderId = senderId;
    }
}
