/*
 * Contract for building an object from a KeyInput; create may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyCreator {
    Object create(KeyInput keyInput) throws GeneralSecurityException;
}
