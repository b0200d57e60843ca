package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AtomicFile;

import java.io.File;

/**
 * The signed-in account (type 6): payload is the user name, keyOrFlags the e-mail, extra the user id and
 * count the points. The rest of this merged holder stays in AccountStore.rest.java.
 */
public final class AccountStore {
   public final byte type;
   public Object payload;
   public Object keyOrFlags;
   public Object extra;
   public int count;

   public static AccountStore account;

   public AccountStore(byte type, int versiyon, Object sub_num, Object usn, Object usemail) {
      this.type = type;
      this.payload = sub_num;
      this.keyOrFlags = usn;
      this.extra = usemail;
      this.count = versiyon;
   }

   public static AccountStore getAccount(Context context) {
      AccountStore current = account;
      if (current == null) {
         SharedPreferences prefs = PrefsNames.getDefaultPreferences(context);
         String username = prefs.getString("usnn", "");
         String email = prefs.getString("usemail", "");
         String userId = prefs.getString("userid", "");
         int points = prefs.getInt("userpoints", 0);
         return account = new AccountStore((byte) 6, points, username, email, userId);
      }

      return current;
   }

   /**
    * Signs the account out locally; the session clear task and the drive-session event of the full
    * method wait in AccountStore.rest.java.
    */
   public static void clearAccount(Context context) {
      new AtomicFile(new File(context.getNoBackupFilesDir(), "mobile-account-credential")).delete();
      SharedPreferences.Editor editor = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0).edit();
      account = null;
      editor.remove("usnn").remove("usemail").remove("userid").remove("userpoints");
      editor.commit();
      uploadSessions(context);
   }

   /** Stores the signed-in account; the drive-session event of the full method waits in AccountStore.rest.java. */
   public static AccountStore saveAccount(Context context, String username, String email, String userId) {
      SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
      AccountStore current = getAccount(context);
      // Points are only kept when the same e-mail address signs in again.
      int points = ((String) current.keyOrFlags).equalsIgnoreCase(email) ? current.count : 0;
      AccountStore updated = new AccountStore((byte) 6, points, username, email, userId);
      SharedPreferences.Editor editor = prefs.edit().putString("usnn", username).putString("usemail", email)
            .putString("userid", userId);
      editor.putInt("userpoints", points);
      if (editor.commit()) {
         account = updated;
         uploadSessions(context);
         return account;
      }
      throw new IllegalStateException("Account persistence unavailable");
   }

   /** The car sessions are uploaded for the account now signed in (AndroidAutoSessions.getInstance in the full methods). */
   private static void uploadSessions(Context context) {
      try {
         AndroidAutoSessions.uploadPendingSessions(context);
      } catch (org.json.JSONException e) {
         LogTree.error("Session upload failed: " + e.getMessage());
      }
   }
}
