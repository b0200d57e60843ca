/*
 * Resolves a flag value: an explicit non-null argument wins, otherwise the flag's provider is
 * consulted, with defaultValue as the fallback. While a75.e() is true only the last cachedValue
 * (or the default) is returned. Otherwise every flag in h69.a gets its cachedValue refreshed
 * first, and then this flag's provider is called again for the result.
 */
package unnamed;

import java.util.List;

public final class LazyFlag {
    public volatile Object cachedValue = null;
    public final String key;
    public final Object defaultValue;
    public final in7 provider;

    public LazyFlag(String str, Object obj, in7 valueSupplier) {
        this.key = str;
        this.defaultValue = obj;
        this.provider = valueSupplier;
    }

    public final Object resolve(Object obj) {
        if (obj != null) {
            return obj;
        }
        if (qw0.v != null) {
            if (a75.e()) {
                Object obj2 = this.cachedValue;
                return obj2 != null ? obj2 : this.defaultValue;
            }
            // Refresh every registered flag before reading this one
            try {
                // A SecurityException from any provider ends the loop early, leaving later flags
                // with their previous cachedValue; an IllegalStateException only sets that one
                // flag's cache to null.
                for (LazyFlag lazyFlag : (List<LazyFlag>) h69.a) {
                    if (a75.e()) {
                        throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                    }
                    Object objValue = null;
                    try {
                        in7 valueSupplier = lazyFlag.provider;
                        if (valueSupplier != null) {
                            objValue = valueSupplier.zza_3();
                        }
                    } catch (IllegalStateException unused) {
                    }
                    lazyFlag.cachedValue = objValue;
                }
            } catch (SecurityException unused2) {
            }
            in7 valueSupplier2 = this.provider;
            if (valueSupplier2 == null) {
                return this.defaultValue;
            }
            try {
                // The provider is called a second time rather than reusing the cachedValue just
                // stored, so a provider throwing IllegalStateException leaves null in cachedValue
                // and yields defaultValue here.
                return valueSupplier2.zza_3();
            } catch (SecurityException unused3) {
                return this.defaultValue;
            } catch (IllegalStateException unused4) {
                return this.defaultValue;
            }
        }
        return this.defaultValue;
    }
}
