/*
 * Creates the app's Android notification channels, each through createChannel with its own id,
 * text resources, importance and vibration, lights and badge flags. createChannel returns false on
 * success or below Android O, and true when no NotificationManager is available. ensureChannels
 * runs the full set once, in a fixed order, and records success in default shared preferences so
 * later calls skip the work.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.quatedor.radar.speedcam.R;

public final class NotificationChannels {
    public final Context context;

    /**
     * Holds the context used for string resources, the notification service and preferences.
     */
    public NotificationChannels(Context ctx) {
        this.context = ctx;
    }

    /**
     * Low-importance (2) park channel without vibration or lights but with a badge; createChannel
     * also makes it silent by id.
     */
    public final boolean createParkChannel() {
        final Context context = this.context;
        return createChannel(
                "chnpark",
                context.getString(
                        R.string.findMyCar
                ),
                context.getString(
                        R.string.carparked
                ),
                2,
                false,
                false,
                true
        );
    }

    // Returns true when the channel could not be created.
    public final boolean createChannel(String channelId, String name, String description, int importance, boolean enableVibration, boolean enableLights, boolean showBadge) {
        // Channels do not exist before Android O, so there is nothing to create and the call
        // counts as a success.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        // getSystemService may return null; that case is reported through the true return at the
        // end.
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(
                "notification"
        );
        NotificationChannel notificationChannel = new NotificationChannel(
                channelId,
                name,
                importance
        );
        // The auto-foreground channel gets -1 (VISIBILITY_SECRET) so nothing shows on the lock
        // screen; every other channel gets 1 (VISIBILITY_PUBLIC).
        notificationChannel.setLockscreenVisibility(
                channelId.equals(
                        "chnautoforeground"
                )
                        ? -1
                        : 1
        );
        notificationChannel.setShowBadge(
                showBadge
        );
        notificationChannel.setDescription(
                description
        );
        notificationChannel.enableLights(
                enableLights
        );
        notificationChannel.setLightColor(
                -0xff01
        );
        notificationChannel.enableVibration(
                enableVibration
        );
        // These four channel ids have their sound cleared, so their notifications post silently.
        if (channelId.equals("chcommunication") || channelId.equals("chnpark") || channelId.equals("chnautoforeground") || channelId.equals("chnautopermission")) {
            notificationChannel.setSound(
                    null,
                    null
            );
        }

        // The pattern alternates off and on durations in milliseconds: a 100 ms delay, 200 ms on,
        // 300 ms off, and so on through nine entries.
        if (enableVibration) {
            notificationChannel.setVibrationPattern(
                    new long[]{
                            100L,
                            200L,
                            300L,
                            400L,
                            500L,
                            400L,
                            300L,
                            200L,
                            400L
                    }
            );
        }

        // False here means the finished channel was handed to the manager for registration.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
            return false;
        }
        return true;
    }

    /**
     * Default-importance (3) communication channel with no vibration, lights or badge, silenced by
     * its id in createChannel.
     */
    public final boolean createCommunicationChannel() {
        final Context context = this.context;
        return createChannel(
                "chcommunication",
                context.getString(
                        R.string.channel_communications_title
                ),
                context.getString(
                        R.string.channel_communications_subtitle
                ),
                3,
                false,
                false,
                false
        );
    }

    /**
     * Low-importance widget channel that, unlike the other low ones, vibrates and flashes lights;
     * its id is not among the silenced ones.
     */
    public final boolean createWidgetChannel() {
        final Context context = this.context;
        return createChannel(
                "chndetectorforeground",
                context.getString(
                        R.string.widget_notification
                ),
                context.getString(
                        R.string.aux_running
                ),
                2,
                true,
                true,
                true
        );
    }

    /**
     * The name joins the findMyCar string and the pref_anagog_oreo string with ". ", so titles A
     * and B give "A. B", while the description is pref_anagog_oreo alone.
     */
    public final boolean createLandChannel() {
        final Context context = this.context;
        return createChannel(
                "chnland8",
                new StringBuilder()
                        .append(
                                context.getString(
                                        R.string.findMyCar
                                )
                        )
                        .append(
                                ". "
                        )
                        .append(
                                context.getString(
                                        R.string.pref_anagog_oreo
                                )
                        )
                        .toString(),
                context.getString(
                        R.string.pref_anagog_oreo
                ),
                2,
                false,
                false,
                false
        );
    }

    /**
     * High-importance (4) radar channel named "<nav_widget>: <pref_header_notifications>" with
     * vibration, lights and badge enabled.
     */
    public final boolean createRadarChannel() {
        final Context context = this.context;
        return createChannel(
                "chnradar",
                new StringBuilder()
                        .append(
                                context.getString(
                                        R.string.nav_widget
                                )
                        )
                        .append(
                                ": "
                        )
                        .append(
                                context.getString(
                                        R.string.pref_header_notifications
                                )
                        )
                        .toString(),
                context.getString(
                        R.string.pref_header_notifications
                ),
                4,
                true,
                true,
                true
        );
    }

    /**
     * Default-importance history channel with vibration, lights and badge.
     */
    public final boolean createRadarHistoryChannel() {
        final Context context = this.context;
        return createChannel(
                "chnradarhistory",
                context.getString(
                        R.string.notification_history_title
                ),
                context.getString(
                        R.string.notification_history_body
                ),
                3,
                true,
                true,
                true
        );
    }

    public final void ensureChannels() {
        // Same Android O cutoff as createChannel; older devices never read or write the flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        final Context context = this.context;
        SharedPreferences commonPrefs = PrefsNames.getDefaultPreferences(
                context
        );
        // Once this flag is true the whole chain is skipped, so channel changes here only reach
        // devices where it is still false.
        boolean recreatedV14 = commonPrefs.getBoolean(
                "chnlscrt2025",
                false
        );
        if (recreatedV14) {
            return;
        }

        try {
            // Stops at the first channel that could not be created; the flag is only set when all succeeded.
            final boolean hasMissingChannel;
            // Each create call returns false on success, so the negated calls continue the chain
            // and a true result ends it with hasMissingChannel set; order is radar, invites, park,
            // vote, land, update, communication, widget pause, widget, permission, history, news.
            if (!createRadarChannel()) {
                // Invites channel: default importance with vibration, lights and badge.
                if (createChannel(
                        "chninvites",
                        context.getString(
                                R.string.prefs_not_invites_title
                        ),
                        context.getString(
                                R.string.prefs_not_invites_subtitle
                        ),
                        3,
                        true,
                        true,
                        true
                )) {
                    hasMissingChannel = true;
                } else if (!createParkChannel()) {
                    // Vote channel enables lights and badge but not vibration.
                    if (createChannel(
                            "chnvote",
                            context.getString(
                                    R.string.pref_notifications_vote_title
                            ),
                            context.getString(
                                    R.string.prefs_not_vote_subtitle
                            ),
                            3,
                            false,
                            true,
                            true
                    )) {
                        hasMissingChannel = true;
                    } else if (!createLandChannel()) {
                        // Update channel only shows a badge.
                        if (createChannel(
                                "chnupdate",
                                context.getString(
                                        R.string.prefs_not_updates_title
                                ),
                                context.getString(
                                        R.string.prefs_not_updates_subtitle
                                ),
                                3,
                                false,
                                false,
                                true
                        )) {
                            hasMissingChannel = true;
                        } else if (!createCommunicationChannel()) {
                            // Uses literal name and description rather than string resources, so
                            // they are not localized.
                            if (createChannel(
                                    "chwidgetPause",
                                    "Widget",
                                    "AUX",
                                    4,
                                    false,
                                    false,
                                    false
                            )) {
                                hasMissingChannel = true;
                            } else if (!createWidgetChannel()) {
                                // Low-importance permission channel, silenced by its id in
                                // createChannel.
                                if (createChannel(
                                        "chnautopermission",
                                        context.getString(
                                                R.string.background_title
                                        ),
                                        context.getString(
                                                R.string.missing_permission
                                        ),
                                        2,
                                        false,
                                        false,
                                        true
                                )) {
                                    hasMissingChannel = true;
                                } else if (!createRadarHistoryChannel()) {
                                    // The last channel's result decides the flag directly: if news
                                    // fails the chain still reports a missing channel.
                                    hasMissingChannel = createChannel(
                                            "chnnews",
                                            context.getString(
                                                    R.string.channel_news_title
                                            ),
                                            context.getString(
                                                    R.string.channel_news_subtitle
                                            ),
                                            3,
                                            true,
                                            true,
                                            true
                                    );
                                } else {
                                    hasMissingChannel = true;
                                }
                            } else {
                                hasMissingChannel = true;
                            }
                        } else {
                            hasMissingChannel = true;
                        }
                    } else {
                        hasMissingChannel = true;
                    }
                } else {
                    hasMissingChannel = true;
                }
            } else {
                hasMissingChannel = true;
            }
            // Example: if the park channel returns true, vote and later channels are not
            // attempted, false is stored, and the next call starts again from radar.
            commonPrefs.edit().putBoolean(
                    "chnlscrt2025",
                    !hasMissingChannel
            ).apply();
        } catch (Exception exception) {
            // Any exception is recorded and the flag forced to false so the next call retries
            // every channel.
            CrashReporter.getInstance().recordException(
                    exception
            );
            commonPrefs.edit().putBoolean(
                    "chnlscrt2025",
                    false
            ).apply();
        }
    }
}
