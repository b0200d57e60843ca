/*
 * Car-screen gate that asks for location access before tracking starts. createTemplate builds a
 * message with one green action, and its text depends on whether a country is stored in
 * preferences and whether background mode is on. onStart, paired with onStop, registers a
 * broadcast receiver and sets the static isCarSessionActive flag. It then checks the running
 * background service and the permissions, and either starts the LocationTracker and finishes the
 * screen or, in background mode, posts a single reminder notification. Both notification helpers
 * use id 1467, so cancelNotification removes what showReminderNotification posted.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.OnClickDelegateImpl;
import androidx.car.app.model.ParkedOnlyOnClickListener;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;

import java.util.ArrayList;
import java.util.Iterator;

public final class CarPermissionScreen extends CarScreen implements Initializable {
   public final LocationTracker locationTracker;
   public final MultiplexReceiver configReceiver;
   public final ItemSet settingsHolder;
   /**
    * Selects the background-location flow: different message and header action, and the stricter
    * checks in onStart and hasLocationPermission.
    */
   public final boolean backgroundEnabled;
   /**
    * Static, so it is shared by every instance: set in onStart and cleared in onStop.
    */
   public static boolean isCarSessionActive;
   /**
    * Keeps onStart from posting the background reminder more than once per screen instance.
    */
   public boolean backgroundReminderSent;

   public CarPermissionScreen(androidx.car.app.j carContext, ItemSet settings, boolean background, LocationTracker tracker) {
      super(carContext);
      // getClass() serves as a null check here, failing fast with NullPointerException.
      carContext.getClass();
      settings.getClass();
      this.settingsHolder = settings;
      this.backgroundEnabled = background;
      this.locationTracker = tracker;
      this.configReceiver = new MultiplexReceiver(this, (byte) 5);
      // Registers this screen with its lifecycle so the onStart and onStop callbacks below can be
      // delivered.
      this.lifecycle.addObserver(this);
   }

   @Override
   public final ScreenTemplate createTemplate() {
      ArrayList permissions = new ArrayList();
      permissions.add("android.permission.ACCESS_FINE_LOCATION");
      permissions.add("android.permission.ACCESS_COARSE_LOCATION");
      Context context = this.context;
      // A missing country preference reads as "0", which the code below treats like null: the app
      // is not configured yet.
      String country = PrefsNames.getDefaultPreferences(context).getString(context.getString(R.string.pref_country), "0");
      boolean background = this.backgroundEnabled;
      String message;
      // Picks one of three messages. An unconfigured app is asked to configure; a configured app
      // in background mode on SDK 29 or later is asked for background location; any other case
      // gets the plain permission text. Example: configured, background mode, SDK 28 gives the
      // plain permission text.
      if (country != null && !country.equals("0")) {
         if (background && Build.VERSION.SDK_INT >= 29) {
            message = context.getString(R.string.car_background_location);
         } else {
            message = context.getString(R.string.car_permission);
         }
      } else {
         message = context.getString(R.string.car_configure);
      }

      message.getClass();
      // AutoLaunchClickHandler receives the country, this screen and the two location permissions.
      // The parked-only wrapper makes the host accept the click only while the car is parked.
      ParkedOnlyOnClickListener listener = ParkedOnlyOnClickListener.create(new AutoLaunchClickHandler(country, this, permissions));
      listener.getClass();
      ActionBuilder actionBuilder = new ActionBuilder();
      String actionTitle;
      if (country != null && !country.equals("0")) {
         actionTitle = context.getString(R.string.car_permission_grant_access);
      } else {
         actionTitle = context.getString(R.string.car_openApp);
      }

      actionBuilder.setTitle(actionTitle);
      actionBuilder.setBackgroundColor(CarColor.GREEN);
      actionBuilder.onClickDelegate = OnClickDelegateImpl.create(listener);
      Action action = actionBuilder.build();
      MessageTemplateBuilder templateBuilder = new MessageTemplateBuilder(message);
      templateBuilder.addEndAction(action);
      PaneBuilder headerBuilder = new PaneBuilder();
      Action startAction;
      // In background mode the header offers BACK; otherwise it shows the app icon.
      if (background) {
         startAction = Action.BACK;
      } else {
         startAction = Action.APP_ICON;
      }

      headerBuilder.setStartHeaderAction(startAction);
      templateBuilder.applyHeader(headerBuilder.build());
      return templateBuilder.build();
   }

   @Override
   public final void onStart(LifecycleSource owner) {
      // The receiver is registered on every start and removed in onStop, so the two callbacks must
      // stay paired.
      Primitive.getInstance(this.context).register(this.configReceiver, new IntentFilter("message_car_configurededb"));
      isCarSessionActive = true;
      if (this.backgroundEnabled) {
         int fallback = 0;
         boolean serviceRunning;
         // Scans every running service (limit Integer.MAX_VALUE) for BgService by class name.
         // serviceRunning ends false when the list runs out without a match.
         findService: {
            try {
               Object service = this.context.getSystemService("activity");
               service.getClass();
               Iterator<ActivityManager.RunningServiceInfo> iterator = ((ActivityManager) service)
                  .getRunningServices(Integer.MAX_VALUE).iterator();
               ActivityManager.RunningServiceInfo info;
               do {
                  if (!iterator.hasNext()) {
                     serviceRunning = false;
                     break findService;
                  }
                  info = iterator.next();
               } while (!BgService.class.getName().equals(info.service.getClassName()));
               serviceRunning = true;
            } catch (Exception e) {
               // Fall back to the service's own flag when the running services can't be listed
               serviceRunning = BgService.isRunning;
            }
         }

         int sdk = Build.VERSION.SDK_INT;
         boolean backgroundGranted;
         // Background location is a separate permission only from SDK 29, so below that
         // backgroundGranted stays false. checkSelfPermission returns 0 when the permission is
         // granted.
         if (sdk >= 29 && this.context.checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
            backgroundGranted = true;
         } else {
            backgroundGranted = false;
         }

         // A running service or a granted background permission is each enough: the reminder is
         // cancelled, tracking starts and the screen finishes.
         if (serviceRunning) {
            this.cancelNotification();
            this.locationTracker.start();
            this.finish();
         } else if (backgroundGranted) {
            this.cancelNotification();
            this.locationTracker.start();
            this.finish();
         } else {
            // Neither condition holds. A reminder is posted only if the app is configured, the SDK
            // is 29 or later, notifications are allowed and none was sent yet. Example: SDK 28
            // with background mode leaves the screen up and posts nothing.
            Context context = this.context;
            String country = PrefsNames.getDefaultPreferences(context).getString(context.getString(R.string.pref_country), "0");
            boolean background = this.backgroundEnabled;
            boolean atLeastQ = sdk >= 29;
            int configured = country != null && !country.equals("0") ? 1 : fallback;
            boolean notificationsAllowed = this.hasNotificationPermission();
            boolean reminderSent = this.backgroundReminderSent;
            if (background && atLeastQ && configured != 0 && !serviceRunning && !backgroundGranted && notificationsAllowed && !reminderSent
               && this.showReminderNotification(true, true)) {
               // Set only when the notification was actually posted, so a failed attempt is tried
               // again on the next start.
               this.backgroundReminderSent = true;
            }
         }
      } else if (this.context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0) {
         this.locationTracker.start();
         this.finish();
      }
   }

   @Override
   public final void onStop(LifecycleSource owner) {
      Primitive.getInstance(this.context).unregister(this.configReceiver);
      isCarSessionActive = false;
   }

   /**
    * Posts the permission reminder under id 1467 and returns whether it was posted. Returns false
    * when notifications are not permitted or notify throws SecurityException. background chooses
    * the title and body; persistent chooses the channel, priority and alerting.
    */
   public final boolean showReminderNotification(boolean background, boolean persistent) {
      if (!this.hasNotificationPermission()) {
         return false;
      } else {
         Intent intent = new Intent(this.context, MainActivity.class);
         intent.addFlags(872415232);
         intent.putExtra("carplaybgperm", true);
         PendingIntent pendingIntent = RadarHelper.getActivityPendingIntent(this.context, 23, intent, 134217728);
         Context context = this.context;
         String title;
         if (background) {
            title = context.getString(R.string.background_title);
         } else {
            title = context.getString(R.string.perm_alert_title);
         }

         title.getClass();
         Context bodyContext = this.context;
         String body;
         if (background) {
            body = bodyContext.getString(R.string.missing_permission);
         } else {
            body = bodyContext.getString(R.string.perm_locationInit_body);
         }

         body.getClass();
         String channelId;
         // Only a persistent background reminder uses its own channel, which is created here on
         // each call. Every other combination goes to the communication or radar channel, as
         // MainActivity.useCommunicationChannel selects.
         if (background && persistent) {
            Context channelContext;
            new NotificationChannels(channelContext = this.context)
               .createChannel("chnautopermission", channelContext.getString(R.string.background_title),
                  channelContext.getString(R.string.missing_permission), 2, false, false, true);
            channelId = "chnautopermission";
         } else {
            channelId = MainActivity.useCommunicationChannel ? "chcommunication" : "chnradar";
         }

         NotificationBuilder builder = new NotificationBuilder(this.context, channelId);
         builder.notification.icon = 2131231043;
         builder.color = this.context.getColor(R.color.colorSplash);
         builder.contentText = NotificationBuilder.limitLength(body);
         builder.contentTitle = NotificationBuilder.limitLength(title);
         builder.visibility = 1;
         // Persistent reminders get priority -1 and are marked silent; non-persistent ones get
         // priority 2 and are not silent.
         builder.priority = persistent ? -1 : 2;
         builder.silent = persistent;
         builder.setFlag(8, persistent);
         builder.setFlag(16, true);
         builder.category = "reminder";
         builder.contentIntent = pendingIntent;
         Object service = this.context.getSystemService("notification");
         service.getClass();
         NotificationManager manager = (NotificationManager)service;

         try {
            // A non-persistent reminder first cancels any existing one with the same id, so it is
            // posted anew rather than updated in place.
            if (!persistent) {
               manager.cancel(1467);
            }

            manager.notify(1467, builder.build());
            return true;
         } catch (SecurityException e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   /**
    * Fine location is always required; in background mode on SDK 29 or later, background location
    * is required too. Example: fine granted with background off returns true; fine granted,
    * background on, SDK 30 and background denied returns false.
    */
   public final boolean hasLocationPermission() {
      Context context = this.context;
      boolean granted = false;
      if (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0) {
         granted = true;
         if (this.backgroundEnabled) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 29) {
               if (sdk < 29 || context.checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                  granted = false;
               }
            }
         }
      }

      return granted;
   }

   /**
    * Removes the reminder using the same id, 1467, that showReminderNotification posts under.
    */
   public final void cancelNotification() {
      Object service = this.context.getSystemService("notification");
      service.getClass();
      ((NotificationManager)service).cancel(1467);
   }

   /**
    * True only when notifications are enabled for the app and, from SDK 33, POST_NOTIFICATIONS is
    * granted. Below SDK 33 the runtime permission is not checked.
    */
   public final boolean hasNotificationPermission() {
      Context context = this.context;
      if (!new NotificationHelper2(context).manager.areNotificationsEnabled()) {
         return false;
      } else {
         boolean allowed;
         if (Build.VERSION.SDK_INT >= 33) {
            allowed = false;
            if (context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
               return allowed;
            }
         }

         allowed = true;
         return allowed;
      }
   }
}
