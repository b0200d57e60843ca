package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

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
}
