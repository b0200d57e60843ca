/*
 * A single BroadcastReceiver class serves many unrelated targets: the kind byte fixed at
 * construction picks the branch of onReceive and the type that target is cast to. Branches cover
 * battery, low-battery and storage state, car-screen and permission-screen messages, Bluetooth SCO
 * state for text-to-speech, screen-on tracking, a registry that fans an intent out to matching
 * receivers, and a measurement batch notification. Each branch casts target to its own type, so a
 * receiver built with a kind that does not match its target throws ClassCastException on its first
 * broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import com.quatedor.radar.speedcam.TTSService;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public final class MultiplexReceiver extends BroadcastReceiver {
    /**
     * Picks the onReceive branch: 0 to 13 have their own cases, and any other value, such as 14
     * from the yy9 constructor, takes the default branch.
     */
    public final byte kind;
    /**
     * The object that the chosen branch casts and acts on; it is held for as long as the receiver
     * exists.
     */
    public final Object target;

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                ((BroadcastTarget) this.target).onBroadcastReceived();
                break;
            case 1: {
                // Case 1 serves three monitors that share BatteryState; mode 0 handles power
                // actions, mode 1 handles battery level actions and any other mode handles storage
                // actions.
                BatteryState batteryState = (BatteryState) this.target;
                switch (batteryState.mode) {
                    case 0: {
                        String action = intent.getAction();
                        // A null action is dropped before logging, so update is never called for
                        // it.
                        if (action == null) {
                            break;
                        }
                        Logs.get().logImmediate(BatteryMonitor.TAG, "Received ".concat(action));
                        // Power disconnected and discharging both report false, while charging and
                        // power connected report true; other actions are logged only.
                        switch (action) {
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                batteryState.update(Boolean.FALSE);
                                break;
                            case "android.os.action.DISCHARGING":
                                batteryState.update(Boolean.FALSE);
                                break;
                            case "android.os.action.CHARGING":
                                batteryState.update(Boolean.TRUE);
                                break;
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                                batteryState.update(Boolean.TRUE);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 1: {
                        if (intent.getAction() == null) {
                            break;
                        }
                        Logs.get().logImmediate(LowBatteryMonitor.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            // BATTERY_OKAY maps to true and BATTERY_LOW to false; any other action
                            // is logged only.
                            switch (action) {
                                case "android.intent.action.BATTERY_OKAY":
                                    batteryState.update(Boolean.TRUE);
                                    break;
                                case "android.intent.action.BATTERY_LOW":
                                    batteryState.update(Boolean.FALSE);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    }
                    default: {
                        if (intent.getAction() == null) {
                            break;
                        }
                        Logs.get().logImmediate(StorageMonitor.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            // DEVICE_STORAGE_LOW maps to false and DEVICE_STORAGE_OK to true, the
                            // same polarity as the low-battery branch.
                            switch (action) {
                                case "android.intent.action.DEVICE_STORAGE_LOW":
                                    batteryState.update(Boolean.FALSE);
                                    break;
                                case "android.intent.action.DEVICE_STORAGE_OK":
                                    batteryState.update(Boolean.TRUE);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 2:
                ((d90) this.target).m.startQuery(42, null, d90.o, new String[] { "CarConnectionState" }, null, null, null);
                break;
            case 3: {
                // Case 3 acts only when the country extra is present; the version defaults to 0,
                // and writeBool receives the version first and the country second.
                if (intent.hasExtra("message_car_configure_country")) {
                    String country = intent.getStringExtra("message_car_configure_country");
                    int version = intent.getIntExtra("message_car_configure_version", 0);
                    ConfigState configState = ((ConfigHolder) this.target).state;
                    ((EventManager) configState.eventManager).writeBool(version, country);
                }
                break;
            }
            case 4: {
                RadarCarScreen carScreen = (RadarCarScreen) this.target;
                // Case 4 dispatches on message_car_int; a missing extra gives -1, which matches no
                // command, so nothing happens.
                int command = intent.getIntExtra("message_car_int", -1);
                switch (command) {
                    case 1:
                        // Command 1 plays text-to-speech only while a car session is active and
                        // records any failure instead of letting it escape onReceive; it then
                        // marks the service running and refreshes the template, but only once.
                        if (CarPermissionScreen.isCarSessionActive) {
                            try {
                                carScreen.getTts().play();
                            } catch (Exception e2) {
                                CrashReporter.getInstance().recordException(e2);
                            }
                        }
                        if (!carScreen.serviceRunning) {
                            carScreen.serviceRunning = true;
                            carScreen.refreshTemplate();
                        }
                        break;
                    case 2:
                        // Command 2 only acts if the service was running, so repeated stop
                        // messages do nothing; it clears the camera, average-speed and route
                        // fields, pops the screen and refreshes.
                        if (carScreen.serviceRunning) {
                            carScreen.serviceRunning = false;
                            carScreen.currentCamera = null;
                            carScreen.averageSpeed = null;
                            carScreen.speedUnit = "";
                            carScreen.averageSpeedLimit = null;
                            carScreen.routePending = false;
                            carScreen.popScreen();
                            carScreen.refreshTemplate();
                        }
                        break;
                    case 3: {
                        int messageInt = intent.getIntExtra("message_int", 0);
                        int radarType = intent.getIntExtra("radar_type", 0);
                        double lat = intent.getDoubleExtra("message_lat", 0.0);
                        double lng = intent.getDoubleExtra("message_lng", 0.0);
                        // Command 3 builds a speed-camera item from the extras; a missing
                        // coordinate defaults to 0.0, so an intent without both gives the point at
                        // latitude 0, longitude 0.
                        carScreen.distance = intent.getDoubleExtra("message_dist", 0.0);
                        String message = intent.getStringExtra("message_str");
                        carScreen.setCamera(new MapItem(lat, lng, "Speed camera", radarType, messageInt, 0, message));
                        break;
                    }
                    case 4:
                        carScreen.setCamera(null);
                        break;
                    case 5:
                        // Command 5 reads the route parcelable through GeocoderHelper on API 34
                        // and above, and through getParcelableExtra with key message_route below
                        // that.
                        if (Build.VERSION.SDK_INT >= 34) {
                            carScreen.state.payload = (NavigationParams) GeocoderHelper.getParcelable(intent);
                        } else {
                            carScreen.state.payload = (NavigationParams) intent.getParcelableExtra("message_route");
                        }
                        carScreen.refreshTemplate();
                        break;
                    case 6: {
                        int avgSpeed = intent.getIntExtra("tutor_avg_speed", -1);
                        String units = intent.getStringExtra("tutor_avg_units");
                        if (units == null) {
                            units = "";
                        }
                        int speedLimit = intent.getIntExtra("tutor_speed_limit", 0);
                        // The average is stored only when avgSpeed is at least 0 and units is not
                        // blank: speed 52, units "km/h" and limit 0 store 52 and km/h with no
                        // limit, while a missing speed (-1) clears all three fields.
                        if (avgSpeed >= 0 && !StringUtils.isBlank(units)) {
                            carScreen.averageSpeed = Integer.valueOf(avgSpeed);
                            carScreen.speedUnit = units;
                            carScreen.averageSpeedLimit = speedLimit > 0 ? Integer.valueOf(speedLimit) : null;
                        } else {
                            carScreen.averageSpeed = null;
                            carScreen.speedUnit = "";
                            carScreen.averageSpeedLimit = null;
                        }
                        carScreen.refreshTemplate();
                        break;
                    }
                    case 7:
                        // Command 7 clears the average-speed display whatever the extras hold,
                        // then refreshes.
                        carScreen.averageSpeed = null;
                        carScreen.speedUnit = "";
                        carScreen.averageSpeedLimit = null;
                        carScreen.refreshTemplate();
                        break;
                    default:
                        break;
                }
                break;
            }
            case 5: {
                CarPermissionScreen permissionScreen = (CarPermissionScreen) this.target;
                LocationTracker locationTracker = permissionScreen.locationTracker;
                // Case 5: a configure message saves the country and version, then either starts
                // location tracking or requests permissions; a permission-accepted message only
                // starts tracking when permission is now held.
                if (intent.hasExtra("message_car_configure_country")) {
                    if (intent.hasExtra("message_car_configure_country")) {
                        permissionScreen.settingsHolder.save(intent.getStringExtra("message_car_configure_country"), intent.getIntExtra("message_car_configure_version", 0), true, false, null);
                    }
                    if (permissionScreen.hasLocationPermission()) {
                        permissionScreen.cancelNotification();
                        locationTracker.start();
                        permissionScreen.refreshState();
                    } else {
                        permissionScreen.requestPermissions();
                    }
                } else if (intent.getBooleanExtra("message_car_acceptedpermi", false)) {
                    if (permissionScreen.hasLocationPermission()) {
                        permissionScreen.cancelNotification();
                        locationTracker.start();
                        permissionScreen.refreshState();
                    }
                }
                break;
            }
            case 6: {
                TTSService ttsService = (TTSService) this.target;
                // Case 6 logs the SCO state by name: 1 is CONNECTED, 0 DISCONNECTED, -1 ERROR
                // (also the value when the extra is missing), 2 CONNECTING, and anything else
                // UNKNOWN(n), such as UNKNOWN(5).
                int scoState = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
                boolean scoActive = TTSService.scoActive;
                Object[] logArgs = new Object[2];
                if (scoState != 1) {
                    if (scoState != 0) {
                        if (scoState != -1) {
                            if (scoState != 2) {
                                logArgs[0] = "UNKNOWN(" + scoState + ")";
                            } else {
                                logArgs[0] = "CONNECTING";
                            }
                        } else {
                            logArgs[0] = "ERROR";
                        }
                    } else {
                        logArgs[0] = "DISCONNECTED";
                    }
                } else {
                    logArgs[0] = "CONNECTED";
                }
                logArgs[1] = Integer.valueOf(scoState);
                LogTree.debug(logArgs);
                // audioRoutePending stays true only when SCO is connected, a connection was being
                // awaited and the engine is not speaking; the flag is then cleared and routing
                // switched on before listening starts.
                boolean audioRoutePending = true;
                if (1 == scoState) {
                    TextToSpeech tts = ttsService.tts;
                    if (tts != null && tts.isSpeaking() || !ttsService.scoPending) {
                        audioRoutePending = false;
                    }
                    if (audioRoutePending) {
                        LogTree.debug();
                        ttsService.release();
                        ttsService.scoPending = false;
                        ttsService.setAudioRouting(true);
                        ttsService.startListening();
                    }
                } else if (ttsService.scoPending && 0 == scoState) {
                    LogTree.debug();
                } else if (ttsService.scoPending && -1 == scoState) {
                    LogTree.warn();
                    ttsService.release();
                    ttsService.stopSpeaking();
                }
                break;
            }
            case 7:
                ((Refresher) this.target).refresh();
                break;
            case 8:
                ((Dispatcher) this.target).dispatch(3);
                break;
            case 9:
                // Case 9 reacts only to AUDIO_BECOMING_NOISY and posts a NoisyTask instead of
                // doing the work inside onReceive.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    ((HandlerMessagePool) this.target).post(new NoisyTask((byte) 11));
                }
                break;
            case 10: {
                DialogContext registry = (DialogContext) this.target;
                // Case 10 copies the matching receivers into a list before calling any of them, so
                // a receiver that changes the registry map from its own onReceive does not break
                // the iteration; the registry lock is held throughout.
                synchronized (registry) {
                    ArrayList<BroadcastReceiver> receivers = new ArrayList<>();
                    for (Map.Entry entry : (Set<Map.Entry>) ((WeakHashMap) registry.payload).entrySet()) {
                        // Only the action is compared; categories, data types and schemes in the
                        // stored filter are not checked.
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            receivers.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = receivers.size();
                    for (int i = 0; i < size; i++) {
                        receivers.get(i).onReceive(context, intent);
                    }
                }
                break;
            }
            case 11:
                ((ExecutorHolder) this.target).executor.execute(new ReceiverTask(this, context, (byte) 17));
                break;
            case 12:
                // Case 12 skips the sticky broadcast replayed at registration and updates the
                // monitor with the state resolved from the intent.
                if (!isInitialStickyBroadcast()) {
                    Provider3 monitor = (Provider3) this.target;
                    monitor.update(StateResolver.resolve(context, intent, (Config) monitor.config, (AudioDeviceInfo) monitor.device, monitor.getFlags()));
                }
                break;
            case 13: {
                DialogFactory dialogFactory = (DialogFactory) this.target;
                // Case 13: USER_PRESENT sets screenOn, SCREEN_OFF clears it, and any other action
                // leaves it unchanged.
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    dialogFactory.screenOn = true;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    dialogFactory.screenOn = false;
                }
                break;
            }
            default: {
                yy9 host = (yy9) this.target;
                // The default branch, reached by kind 14, logs an error for a null intent, a null
                // action or an unknown action, and enqueues a BatchTask only for the
                // BATCHES_AVAILABLE action.
                if (intent == null) {
                    yy9.requireInitialized(host.logger);
                    host.logger.errorLog.log("App receiver called with null intent");
                } else {
                    String action3 = intent.getAction();
                    if (action3 == null) {
                        yy9.requireInitialized(host.logger);
                        host.logger.errorLog.log("App receiver called with null action");
                    } else if (action3.hashCode() == 1279883384 && action3.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                        yy9.requireInitialized(host.logger);
                        host.logger.infoLog.log("[sgtm] App Receiver notified batches are available");
                        yy9.requireInitialized(host.taskQueue);
                        host.taskQueue.enqueue(new BatchTask(this, (byte) 14));
                    } else {
                        yy9.requireInitialized(host.logger);
                        host.logger.errorLog.log("App receiver called with unknown action");
                    }
                }
                break;
            }
        }
    }

    /**
     * Always builds a kind 9 receiver that posts to the handler pool; the first argument is not
     * kept.
     */
    public MultiplexReceiver(Notifications value1, HandlerMessagePool value2) {
        super();
        this.kind = 9;
        this.target = value2;
    }

    /**
     * General constructor; the caller must pass a target of the type that the kind's branch casts
     * to.
     */
    public MultiplexReceiver(Object object, byte kind1) {
        super();
        this.kind = kind1;
        this.target = object;
    }

    /**
     * Builds the kind 14 receiver, which the switch sends to the default branch.
     */
    public MultiplexReceiver(yy9 host) {
        super();
        this.kind = 14;
        this.target = host;
    }
}
