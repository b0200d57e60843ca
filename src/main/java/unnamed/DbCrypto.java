package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.spec.SecretKeySpec;

/**
 * The AES key of the stored radar files: a random 128-bit key made on first use and kept, Base64,
 * in the app's private preferences file "dbcrypto", so files written on this install can be read
 * back on it.
 */
public final class DbCrypto {
    private DbCrypto() {
    }

    public static synchronized SecretKeySpec getKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dbcrypto", Context.MODE_PRIVATE);
        String stored = prefs.getString("key", null);
        byte[] key;
        if (stored == null) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
            prefs.edit().putString("key", Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(key, "AES");
    }
}
