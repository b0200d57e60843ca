/*
 * Builds a Primitive from key material, or throws GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    Primitive create(KeyMaterial key)
            throws GeneralSecurityException;
}
