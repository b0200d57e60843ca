/*
 * Keeps one JSON object per user id, encrypted with AES-GCM in an atomic file in the app's
 * no-backup directory, under a key held in the Android key store. Each write is read-modify-write:
 * writeEncrypted decrypts the whole file through readEncrypted, lets a callback edit the root
 * object, then re-encrypts and replaces the file. The file holds a version byte, the IV, then the
 * ciphertext with its tag, and readEncrypted checks that shape before decrypting. Both methods are
 * synchronized on the instance, so writes through one object do not interleave.
 */
package unnamed;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * The account store (kind 9): a JSON object per Firebase user, AES-GCM encrypted in the no-backup
 * file "firebase-account-state". The rest of this merged holder stays in SettingsStore2.rest.java.
 */
public final class SettingsStore2 {
    /**
     * type is fixed at 9; primary holds the key supplier and secondary the AtomicFile, and every
     * method casts them back to those types.
     */
    public final byte type;
    public Object primary;
    public Object secondary;

    public SettingsStore2(Context context) {
        type = 9;
        // The supplier calls loadKey on each encrypt or decrypt, so the key is looked up every
        // time rather than cached.
        primary = (Function0<Key>) SettingsStore2::loadKey;
        secondary = new AtomicFile(new File(context.getNoBackupFilesDir(), "firebase-account-state"));
    }

    /** The store's key, kept in the Android key store under the file's name; made on first use. */
    private static Key loadKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android key store must be loaded, with null parameters, before getKey can be
            // called.
            keyStore.load(null);
            Key key = keyStore.getKey("firebase-account-state", null);
            if (key != null) {
                return key;
            }
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // The alias equals the file name, so later calls find this key through getKey instead
            // of generating another.
            generator.init(new KeyGenParameterSpec.Builder("firebase-account-state",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build());
            return generator.generateKey();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /** Records that uid signed in with email; details, when given, is the account's binding. */
    public void enqueueEvent(String uid, String email, boolean eligible, String details) {
        writeEncrypted(root -> {
            try {
                // Existing entries are edited in place, so fields not set here, such as
                // "deletion", survive.
                JSONObject entry = root.optJSONObject(uid);
                if (entry == null) {
                    entry = new JSONObject();
                    root.put(uid, entry);
                }
                entry.put("email", email).put("eligible", eligible);
                // A null or empty details leaves any earlier "binding" unchanged rather than
                // clearing it.
                if (details != null && !details.isEmpty()) {
                    entry.put("binding", details);
                }
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
            return Unit.INSTANCE;
        });
    }

    public void enqueueEvent(String uid, String email, boolean eligible) {
        enqueueEvent(uid, email, eligible, "");
    }

    public final synchronized void writeEncrypted(Function1<? super JSONObject, Unit> action) {
        try {
            JSONObject currentData = readEncrypted();
            action.invoke(currentData);
            // Init without parameters lets the key store pick a fresh IV for each write; it is
            // saved beside the ciphertext for readEncrypted.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, ((Function0<Key>) primary).invoke());
            String text = currentData.toString();
            byte[] encryptedData = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            FileOutputStream fos = ((AtomicFile) secondary).startWrite();
            try {
                // readEncrypted rejects any file whose first byte is not 1.
                fos.write(new byte[]{1});
                fos.write(cipher.getIV());
                fos.write(encryptedData);
                ((AtomicFile) secondary).finishWrite(fos);
            } catch (Exception e) {
                ((AtomicFile) secondary).failWrite(fos);
                // failWrite has already discarded the partial write, so the previous file contents
                // remain.
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public JSONObject getJsonObject(String str) {
        // Throws NullPointerException for a null id before the file is read.
        str.getClass();
        JSONObject root = readEncrypted();
        JSONObject found = root.optJSONObject(str);
        // A missing entry yields a new empty object that is not stored, so edits to it are not
        // saved.
        return found == null ? new JSONObject() : found;
    }

    public Pair<String, String> findDeletion(String primaryKey, String email) {
        try {
            primaryKey.getClass();
            JSONObject root = readEncrypted();

            JSONObject primaryEntry = root.optJSONObject(primaryKey);
            // optString returns "" for an absent field, so existingOtp is null only when
            // primaryKey has no entry.
            String existingOtp = primaryEntry != null
                    ? primaryEntry.optString("deletion")
                    : null;
            if (existingOtp != null && existingOtp.length() != 0) {
                return new Pair<>(primaryKey, primaryEntry.getString("deletion"));
            }

            // Falls back to the first entry whose email matches ignoring case and whose "deletion"
            // is non-empty. Example: {"a":{"email":"X@y"},"b":{"email":"x@Y","deletion":"d"}} with
            // primaryKey "a" and email "x@y" skips "a" and returns ("b","d").
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject entry = root.optJSONObject(key);
                if (entry != null && entry.optString("email").equalsIgnoreCase(email)) {
                    String otp = entry.optString("deletion");
                    if (otp.length() > 0) {
                        return new Pair<>(key, entry.getString("deletion"));
                    }
                }
            }

            // Also reached when email is null, since equalsIgnoreCase(null) is false.
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public synchronized JSONObject readEncrypted() {
        try {
            byte[] raw;
            if (!((AtomicFile) secondary).getBaseFile().exists()) {
                // No file yet means an empty store, which the first write then creates.
                return new JSONObject();
            }

            long fileLen = ((AtomicFile) secondary).getBaseFile().length();
            // Files over 64 KiB are rejected before being read into memory.
            if (fileLen > 65536L) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            try (FileInputStream fis = ((AtomicFile) secondary).openRead()) {
                raw = ByteStreamsKt.readBytes(fis);
            }

            // Layout: one version byte, a 12-byte IV, then the ciphertext.
            int blobLength = raw.length;
            // 30 is one byte more than the 1 version byte, 12 IV bytes and 16 tag bytes.
            boolean validLen = 30 <= blobLength && blobLength < 65537;
            if (!validLen || raw[0] != 1) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            Key aesKey = ((Function0<Key>) primary).invoke();
            byte[] ivBytes = Arrays.copyOfRange(raw, 1, 13);
            // doFinal throws if the 128-bit tag does not verify, and that exception propagates
            // unchecked.
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new GCMParameterSpec(128, ivBytes));

            byte[] plainBytes = cipher.doFinal(Arrays.copyOfRange(raw, 13, raw.length));
            return new JSONObject(new String(plainBytes, StandardCharsets.UTF_8));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast rethrows the original throwable unchanged; the RuntimeException
        // return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
