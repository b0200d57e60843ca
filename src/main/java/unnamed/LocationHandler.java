package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;
import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.TTSService;
import com.quatedor.radar.speedcam.Widget.BgService;

/**
 * One handler class serves two targets, chosen by mode at construction. The target and mode never
 * change afterwards. Mode 1 is BgService's per-fix loop; mode 0 (the parked car's fix) and the
 * blocks of mode 1 that need classes not yet in the build wait in LocationHandler.rest.java.
 */
public final class LocationHandler extends LocationCallback {
    public final byte mode;

    public final Object target;

    public LocationHandler(Object target, byte mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    /**
     * Handles one location result for a BgService target.
     */
    @Override
    public final void onLocationResult(LocationResult result) {
        Location fix = result.getLastLocation();
        if (fix != null) {
            LogTree.debug();
            ((BgService)this.target).lastUpdateTime = System.currentTimeMillis();

            // The first update after a GPS error (retryMode, set by the watchdog) plays the
            // recovery speech and puts the status back in the notification and widget.
            if (((BgService)this.target).retryMode) {
                ((BgService)this.target).retryMode = false;
                BgService service = (BgService)this.target;
                String status = service.getStatusText();
                if (service.widgetEnabled && service.distanceText != null) {
                    service.distanceText.setText(status);
                }
                service.updateNotification(status, false);

                if (service.radarDetector != null) {
                   ItemSet speaker=service.radarDetector;
                   boolean autoConnected=BgService.carConnected;

                    try {
                        // The intent is reused across requests, so extras from an earlier
                        // message are removed to keep them from being spoken again.
                        if (speaker.ttsIntent == null) {
                            speaker.ttsIntent = new Intent(speaker.context, TTSService.class);
                        } else {
                            speaker.ttsIntent.removeExtra("custom_text");
                            speaker.ttsIntent.removeExtra("startspeak");
                            speaker.ttsIntent.removeExtra("errorspeak");
                        }

                        SharedPreferences preferences = PrefsNames.getDefaultPreferences(speaker.context);
                        // A stored value that is not an integer throws here. The catch
                        // below reports it, and the recovery speech is skipped.
                        int audioOutput = Integer.parseInt(preferences.getString(speaker.context.getString(R.string.key_sound_output), "0"));
                        speaker.ttsIntent.putExtra("audio_output", audioOutput);
                        speaker.ttsIntent.putExtra("recoverspeak", true);
                        speaker.ttsIntent.putExtra("scoavailablecont", ConBlueReceiver.isScoAvailable(speaker.context));
                        speaker.ttsIntent.putExtra("isandroidaut", autoConnected);
                        String voiceTypeKey = speaker.context.getString(R.string.pref_voice_type);
                        speaker.ttsIntent.putExtra("voice_type_tts", preferences.getString(voiceTypeKey, null));
                        speaker.ttsIntent.putExtra("audio_voice", preferences.getBoolean(speaker.context.getString(R.string.pref_voice),true));

                        speaker.startTtsService(false);
                    } catch (final Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }

                }
            }

            ((BgService)this.target).lastLocation = fix;

            // A pause request stops updates, shows the paused text and ends tracking.
            // The return skips all the camera, route and speed handling for this
            // update.
            if (BgService.isPaused) {
                LocationServices.getFusedLocationProviderClient(((BgService)this.target).getApplicationContext()).removeLocationUpdates(((BgService)this.target).locationCallback);
                // The next requestLocationUpdates (the resume) registers again, and the pause has
                // taken effect, so the button's next click (Resume) counts.
                ((BgService)this.target).intervalCode = 0;
                BgService.pauseClicked = false;
                // The approach under way ends (tones, widget, alert) without counting the radar as
                // passed, so it alerts again after the resume; a shown widget map is hidden until
                // the resume shows it again.
                BgService paused = (BgService)this.target;
                if (paused.currentRadar != null) {
                    paused.currentRadar = null;
                    paused.onRadarLost();
                }
                if (BgService.mapVisible) {
                    paused.hideMapView();
                    BgService.mapLoaded = false;
                }
                String pausedText = paused.getString(R.string.widget_paused);
                if (paused.widgetEnabled) {
                    if (paused.instantSpeedText != null) {
                        paused.instantSpeedText.setText(pausedText);
                    }
                    if (paused.distanceText != null) {
                        paused.distanceText.setText(pausedText);
                    }
                }
                paused.updateNotification(paused.getString(R.string.widget_paused), false);
                return;
            }

            ((BgService)this.target).currentSpeed = fix.getSpeed();
            // Speed below 1 m/s counts as stopped unless MainActivity.detectMode is 1.
            // stoppedSince holds 0 while moving and the start of the stop otherwise.
            if (MainActivity.detectMode != 1 && ((BgService)this.target).currentSpeed < 1.0f) {
                if (((BgService)this.target).stoppedSince == 0L) {
                    ((BgService)this.target).stoppedSince = System.currentTimeMillis();
                }

                // Stopped for 10 minutes: notify and stop the service
                if (System.currentTimeMillis() - ((BgService)this.target).stoppedSince >= 600000L) {

                    // After 600000 ms (10 min) stopped, the user is told and the
                    // service stops itself. The rest of this update still runs after
                    // stopSelf.
                    Toast.makeText(((BgService)this.target).getApplicationContext(), ((BgService)this.target).getString(R.string.not_close_app), Toast.LENGTH_LONG).show();

                    Context context = (BgService)this.target;
                    int color = context.getApplicationContext().getColor(R.color.colorSplash);
                    String title = context.getString(R.string.widget_notification);
                    String text = context.getString(R.string.speed_camera_stopped_notification);
                    NotificationManager nm = (NotificationManager) context.getSystemService("notification");
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Apps targeting Android 12 or later must state mutability, hence
                    // FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT reuses the same request code
                    // 0.
                    PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    int notificationId = 171;

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "chnradar");
                    builder.setSmallIcon(2131231043);
                    builder.setColor(color);
                    builder.setContentTitle(title);
                    builder.setContentText(text);
                    builder.setContentIntent(pi);
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    builder.setAutoCancel(true);
                    Notification notification = builder.build();
                    nm.notify(notificationId, notification);

                    LogTree.debug();

                    ((BgService)this.target).stopSelf();
                }
            } else {
                ((BgService)this.target).stoppedSince = 0L;
            }

            // Every 31st fix with the automatic country on, the country is checked.
            BgService service = (BgService)this.target;
            if (service.automaticCountry && ++service.countryCheckCounter > 30) {
                service.countryCheckCounter = 0;
                CountryDetector detector = new CountryDetector(service.getApplicationContext(), false);
                CountryInfo info = detector.detect();
                // Cameras are checked as usual when the country is unchanged or a change is
                // already under way; the update that starts a change skips checkCameras.
                if (info == null || info.id.equals(service.countryCode) || service.countryChanging) {
                    service.checkCameras(fix);
                } else {
                    service.countryChanging = true;
                    // The change toast is shown only once per service, even if several changes start.
                    if (!service.countryToastShown) {
                        service.countryToastShown = true;
                        Toast.makeText(service.getApplicationContext(), service.getString(R.string.changingcountry) + " " + info.name, Toast.LENGTH_LONG).show();
                    }
                    detector.change(service.countryCode, info.id, new CountryChangeCallback(service, detector, (byte) 2));
                }
            } else {
                service.checkCameras(fix);
            }

            // Inside a section zone: the running mean of the speeds, then the zone's warning.
            // Example: average 20 over 3 samples plus a new speed of 24 gives (60 + 24) / 4 = 21.
            if (service.inZone) {
                service.speedSum = (service.speedSum * (double)service.sampleCount + (double)fix.getSpeed()) / (double)(service.sampleCount + 1);
                service.sampleCount = service.sampleCount + 1;

                if (service.widgetEnabled && service.averageSpeedText != null) {
                    service.averageSpeedText.setText(String.valueOf(Math.round(service.speedSum * service.speedFactor)));
                }
                BgService.checkCameraAlert(service, fix);
            }

            // The widget map: map mode 1 (the notification's Show map) shows it on the next fix,
            // a pending hide in mode 0 or 2 hides it; while shown it follows each fix.
            if (service.widgetEnabled && service.mapAllowed) {
                if (BgService.mapMode == 1 && !BgService.mapVisible) {
                    service.showMap(fix);
                    service.updateNotification(service.getStatusText(), false);
                } else if (BgService.hideMapPending && (BgService.mapMode == 0 || BgService.mapMode == 2) && BgService.mapVisible) {
                    BgService.hideMapPending = false;
                    service.hideMapView();
                    BgService.mapVisible = false;
                    service.updateNotification(service.getStatusText(), false);
                }
                if (service.mapController != null && BgService.mapMode > 0 && BgService.mapVisible) {
                    service.mapController.update(fix, service.radarDetector, service.progressDuration);
                }
            }

            // The speed shown is the update's m/s value times speedFactor, rounded to
            // an integer.
            if (service.widgetEnabled && service.instantSpeedText != null && service.speedometerEnabled) {
                service.instantSpeedText.setText(String.valueOf(Math.round(fix.getSpeed() * service.speedFactor)));
            }
        }
    }
}
