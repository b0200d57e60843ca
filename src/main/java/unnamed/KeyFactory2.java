/*
 * Declares one key-derivation call that may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyFactory2 {
    Object deriveKey(KeyInput input, KeyParams params) throws GeneralSecurityException;
}
