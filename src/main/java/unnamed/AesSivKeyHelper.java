/*
 * Builds shared key-handling objects for the AES-SIV key type once, when the class loads. Also
 * offers a size check that rejects key parameters asking for anything but 64 bytes.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;

public abstract class AesSivKeyHelper {
    public static final dqa keyManager;
    public static final ek8 keyRegistry;
    public static final vw7 keyFactory;
    public static final hna keyType;

    static {
        KeyHandlerDispatcher keyFormat = new KeyHandlerDispatcher((byte) 2);
        keyManager = new dqa(caa.class, r47.class, keyFormat);
        int i = qwa.zza;
        ProtoLiteMessage.h(qwa.class);
        keyType = new hna(3, r47.class, "type.googleapis.com/google.crypto.tink.AesSivKey");
        keyRegistry = new ek8();
        keyFactory = new vw7((byte) 16);
    }

    public static void validateKeySize(eba keyParams) throws InvalidAlgorithmParameterException {
        // The size field is compared exactly, so 32 or 128 both throw, and the message names the
        // rejected size.
        if (keyParams.a != 64) {
            throw new InvalidAlgorithmParameterException("invalid key size: " + keyParams.a + ". Valid keys must have 64 bytes.");
        }
    }
}
