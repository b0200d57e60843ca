/*
 * Derives a key object from parameters, failing with a GeneralSecurityException when it cannot.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyDeriver {
  Object deriveKey(KeyParameters parameters) throws GeneralSecurityException;
}
