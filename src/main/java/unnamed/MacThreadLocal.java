/*
 * Gives each thread its own Mac, created on the thread's first get() from a PreferenceHolder. The
 * holder's keyOrFlags holds the algorithm name and its extra holds the SecretKeySpec. The two
 * branches differ only in the factory used for the lookup: StructureCompat or MacProvider's
 * delegate. Per-thread instances matter because a Mac keeps state between update and doFinal.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MacThreadLocal extends ThreadLocal {
    /**
     * Chooses the factory branch in initialValue; it is fixed at construction.
     */
    public final byte variant;
    public final Object keyParams;

    public MacThreadLocal(Object keyParams, byte variant) {
        this.variant = variant;
        this.keyParams = keyParams;
    }

    @Override
    public final Object initialValue() {
        // Only 0 selects the StructureCompat branch; every other byte falls to default.
        switch (variant) {
            case 0:
                try {
                    StructureCompat structureCompat = StructureCompat.INSTANCE;
                    PreferenceHolder holder = (PreferenceHolder) this.keyParams;
                    String algorithm = (String) holder.keyOrFlags;
                    List emptyList = Collections.EMPTY_LIST;
                    Mac mac = (Mac) structureCompat.getInstance(algorithm);
                    // The key is bound once per thread, so each get() returns an initialised Mac.
                    mac.init((SecretKeySpec) holder.extra);
                    return mac;
                } catch (GeneralSecurityException e) {
                    // Lookup or key-init failures go to ExceptionUtils.rethrow; if that call
                    // returns, this thread's value is null.
                    ExceptionUtils.rethrow(e);
                    return null;
                }
            default:
                try {
                    MacProvider provider = MacProvider.INSTANCE;
                    PreferenceHolder holder2 = (PreferenceHolder) this.keyParams;
                    String algorithm2 = (String) holder2.keyOrFlags;
                    Mac mac2 = (Mac) provider.delegate.getInstance(algorithm2);
                    mac2.init((SecretKeySpec) holder2.extra);
                    return mac2;
                } catch (GeneralSecurityException e2) {
                    ExceptionUtils.rethrow(e2);
                    return null;
                }
        }
    }
}
