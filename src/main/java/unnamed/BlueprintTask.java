/*
 * Opens the system ringtone picker, preset to a notification sound stored in SharedPreferences,
 * and shows a toast if no activity can handle the picker. invoke casts each untyped field to the
 * type it needs: owner to SharedPreferences, param to the preference key, context to an
 * ActivityResultLauncher, activity to a Context and state to the toast message.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of many unrelated actions, chosen by kind. In the build: kind 9, the settings' alert
 * sound row, which opens the system's ringtone picker on the sound stored under param; the other
 * kinds stay in BlueprintTask.rest.java.
 */
public final class BlueprintTask implements Function0 {
   // selects which action invoke() runs
   public final byte kind;
   public final Object owner;
   public final Object context;
   public final Object param;
   public final Object activity;
   public final Object state;

   public BlueprintTask(Object owner, String param, Object context, Object activity, Object state, byte kind) {
      this.kind = kind;
      this.owner = owner;
      this.param = param;
      this.context = context;
      this.activity = activity;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      SharedPreferences preferences = (SharedPreferences)owner;
      String key = (String)param;
      ActivityResultLauncher<Intent> launcher = (ActivityResultLauncher<Intent>)context;
      Context ctx = (Context)activity;
      String message = (String)state;
      // When the key is absent, the stored value falls back to the default URI for ringtone type
      // 2, the notification type.
      String stored = preferences.getString(key, RingtoneManager.getDefaultUri(2).toString());
      Uri uri;
      // A null or blank stored value means there is no current selection, so EXISTING_URI is null;
      // for example "  " trims to empty and yields null.
      if (stored != null) {
         if (stored.trim().isEmpty()) {
            stored = null;
         }

         if (stored != null) {
            uri = Uri.parse(stored);
         } else {
            uri = null;
         }
      } else {
         uri = null;
      }

      Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
      // Type 2 limits the picker to notification sounds. The silent and default entries are both
      // offered, and the default entry points at the system notification sound.
      intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
      intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", uri);
      intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
      intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
      intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", Settings.System.DEFAULT_NOTIFICATION_URI);

      // If no app answers the picker intent, launch throws ActivityNotFoundException and the
      // message is shown as a short toast instead; either way Unit is returned.
      try {
         launcher.launch(intent, null);
         return unit;
      } catch (ActivityNotFoundException e) {
         Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
         return unit;
      }
   }
}
