/*
 * Holds a tag byte, kind, and a mutable name, and is used in three ways: as a fixed set of named
 * constants grouped by kind 0 to 4, as a holder for a session id read from a ValueProvider (kind
 * 7), and as an error parser that replaces name with a message taken from a JSON error body.
 * filterSpan compares a slice of text with name and marks spans that match. toString returns name
 * for kinds 0 to 4 and 7, and the Object default otherwise. name is public and not final, so
 * parsing an error on any instance, constants included, changes what toString returns.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.zzagb;

import org.json.JSONException;
import org.json.JSONObject;

public final class CryptoEnumType implements Parseable, ErrorParser {
    public static final CryptoEnumType SHA1;
    public static final CryptoEnumType SHA224;
    public static final CryptoEnumType SHA256;
    public static final CryptoEnumType SHA384;
    public static final CryptoEnumType SHA512;
    public static final CryptoEnumType ASSUME_AES_GCM;
    public static final CryptoEnumType ASSUME_XCHACHA20POLY1305;
    public static final CryptoEnumType ASSUME_CHACHA20POLY1305;
    public static final CryptoEnumType ASSUME_AES_CTR_HMAC;
    public static final CryptoEnumType ASSUME_AES_EAX;
    public static final CryptoEnumType ASSUME_AES_GCM_SIV;
    public static final CryptoEnumType TINK;
    public static final CryptoEnumType CRUNCHY;
    public static final CryptoEnumType NO_PREFIX;
    public static final CryptoEnumType SHA256_TAG;
    public static final CryptoEnumType SHA384_TAG;
    public static final CryptoEnumType SHA512_TAG;
    public static final CryptoEnumType TINK_ALT;
    public static final CryptoEnumType CRUNCHY_ALT;
    public static final CryptoEnumType NO_PREFIX_ALT;
    public final byte kind;
    public String name;

    /**
     * Kind 7 marks instances built from a response. If reading the session id throws
     * RemoteException, the error is logged and name stays null, so toString returns null.
     */
    public CryptoEnumType(ValueProvider response) {
        String responseId;
        this.kind = 7;
        try {
            responseId = response.getSessionId();
        } catch (RemoteException e) {
            Logger2.logError("", e);
            responseId = null;
        }
        this.name = responseId;
    }

    /**
     * The body must be JSON whose "error" field is itself a JSON string holding an int "code" and
     * a string "message". For {"error":"{\"code\":400,\"message\":\"Bad\"}"}, name becomes "Bad".
     * A missing or non-int code still makes parsing fail, even though its value is discarded.
     */
    public void parseError(String error) throws zzagb {
        try {
            String jsonString = new JSONObject(error).getString("error");
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.getInt("code");
            this.name = jsonObject.getString("message");
        } catch (JSONException | NullPointerException e) {
            Log.e("hm8",
                    "Failed to parse error for string [" + error + "] with exception: " + e.getMessage());
            throw new zzagb(
                    Strings.joinWithSuffix(']', "Failed to parse error for string [",
                            error),
                    e);
        }
    }

    @Override
    public Object asObject() {
        return this;
    }

    @Override
    public boolean filterSpan(CharSequence text, int start, int end, SpanState span) {
        CharSequence span2 = text.subSequence(start, end);
        // TextUtils.equals compares by content, so a CharSequence of any type whose characters
        // match name counts as a match.
        if (TextUtils.equals(span2, name)) {
            // Keeps only the two low bits of flags and sets bit value 4, clearing the rest: flags
            // 11 becomes (11 & 3) | 4 = 7. Returning false reports a match. A span that does not
            // match keeps its flags and returns true.
            span.flags = (span.flags & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public ErrorParser fromErrorString(String errorResponse) throws zzagb {
        parseError(errorResponse);
        return this;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
                return name;
            default:
                return super.toString();
        }
    }

    static {
        // Names repeat across kinds: SHA256 exists as kind 0 and as kind 3, and TINK as kind 2 and
        // as kind 4. These are distinct objects that print the same, and there is no equals
        // override to tie them together.
        SHA1 = new CryptoEnumType("SHA1", (byte) 0);
        SHA224 = new CryptoEnumType("SHA224", (byte) 0);
        SHA256 = new CryptoEnumType("SHA256", (byte) 0);
        SHA384 = new CryptoEnumType("SHA384", (byte) 0);
        SHA512 = new CryptoEnumType("SHA512", (byte) 0);
        ASSUME_AES_GCM = new CryptoEnumType("ASSUME_AES_GCM", (byte) 1);
        ASSUME_XCHACHA20POLY1305 = new CryptoEnumType("ASSUME_XCHACHA20POLY1305", (byte) 1);
        ASSUME_CHACHA20POLY1305 = new CryptoEnumType("ASSUME_CHACHA20POLY1305", (byte) 1);
        ASSUME_AES_CTR_HMAC = new CryptoEnumType("ASSUME_AES_CTR_HMAC", (byte) 1);
        ASSUME_AES_EAX = new CryptoEnumType("ASSUME_AES_EAX", (byte) 1);
        ASSUME_AES_GCM_SIV = new CryptoEnumType("ASSUME_AES_GCM_SIV", (byte) 1);
        TINK = new CryptoEnumType("TINK", (byte) 2);
        CRUNCHY = new CryptoEnumType("CRUNCHY", (byte) 2);
        NO_PREFIX = new CryptoEnumType("NO_PREFIX", (byte) 2);
        SHA256_TAG = new CryptoEnumType("SHA256", (byte) 3);
        SHA384_TAG = new CryptoEnumType("SHA384", (byte) 3);
        SHA512_TAG = new CryptoEnumType("SHA512", (byte) 3);
        TINK_ALT = new CryptoEnumType("TINK", (byte) 4);
        CRUNCHY_ALT = new CryptoEnumType("CRUNCHY", (byte) 4);
        NO_PREFIX_ALT = new CryptoEnumType("NO_PREFIX", (byte) 4);
    }

    /**
     * Leaves name null, so toString returns null for kinds 0 to 4 and 7 until a name is assigned.
     */
    public CryptoEnumType(byte b) {
        this.kind = b;
    }

    public CryptoEnumType(String str, byte b) {
        this.kind = b;
        this.name = str;
    }
}
