/*
 * Returns a default value picked by kind on each invoke: a constant, a new instance, null, or an
 * IllegalStateException for kinds 0 and 3. Kinds 11 and 21 to 23 all return bn5.a. Any kind not
 * listed, negative bytes included, falls to the default and gets a new ci4(0).
 */
package unnamed;

import android.graphics.PathMeasure;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class LocalDefaultProvider implements rv1 {
    public final byte kind;

    /**
     * The qi3 argument is not read; this constructor always sets kind 14.
     */
    public LocalDefaultProvider(qi3 provider) {
        super();
        this.kind = (byte) 14;
    }

    public LocalDefaultProvider(byte b) {
        super();
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 1:
                // Kinds 1, 17, 19 and 28 return null, so callers of those kinds must accept null.
                return null;
            case 2: {
                ad1 contextKey = hr2.a;
                return zh9.K;
            }
            case 3:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 4:
                return Boolean.FALSE;
            case 5:
                return g73.a;
            case 6:
                return c78.d.l();
            case 7:
                // A new random UUID on each call, so repeated calls return different values.
                return UUID.randomUUID();
            case 8:
                return new hg4();
            case 9: {
                final ru5 builder = new ru5((byte) 8);
                final lt2 entry = new lt2((byte) 9);
                // Registers the lt2 entry under the class key for gg4 and returns what builder.i()
                // builds.
                builder.g(c74.a(gg4.class), entry);
                return builder.i();
            }
            case 10:
                return dc2.y("IN_APP");
            case 11:
                return bn5.a;
            case 12: {
                final go0 scope = s99.a(ff1.a);
                s99.g(scope, null);
                return scope;
            }
            case 13: {
                // Picks the platform default X509 trust manager, or null if it cannot be resolved
                X509TrustManager trustManager = null;
                // Initialising with a null KeyStore selects the platform's default trust store.
                // Trust managers that are not X509 are filtered out before ee0.p0 picks from the
                // list, and any Throwable on the way leaves the result null.
                try {
                    final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore) null);
                    final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                    ArrayList list = new ArrayList();
                    int count = trustManagers.length;
                    for (int i = 0; i < count; i++) {
                        TrustManager candidate = trustManagers[i];
                        if (candidate instanceof X509TrustManager) {
                            list.add(candidate);
                        }
                    }
                    trustManager = (X509TrustManager) ee0.p0(list);
                } catch (Throwable e) {
                }
                return trustManager;
            }
            case 14: {
                final t25 structureKind = t25.M;
                final pn4[] typeParameters = new pn4[0];
                // If i25.x0 accepts the name or structureKind is t25.J, w1.j is called and null is
                // returned. Otherwise an rn4 is built with its element count taken from
                // descriptorBuilder.b.
                if (!i25.x0("kotlin.Unit")) {
                    if (structureKind != t25.J) {
                        final hc0 descriptorBuilder = new hc0("kotlin.Unit");
                        return new rn4("kotlin.Unit", structureKind, descriptorBuilder.b.size(), po.x0(typeParameters), descriptorBuilder);
                    }
                    w1.j("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                } else {
                    w1.j("Blank serial names are prohibited");
                }
                return null;
            }
            case 15:
                return new PositionRecord();
            case 16:
                return new ce(new PathMeasure());
            case 17:
                return null;
            case 18: {
                final e01 dispatcher = x61.a;
                return pz0.b;
            }
            case 19:
                return null;
            case 20:
                return dc2.y(Boolean.FALSE);
            case 21:
            case 22:
            case 23:
                return bn5.a;
            case 24:
                return dc2.y(cl1.ALL);
            case 25:
                return new d12();
            case 26:
                return new jb4();
            case 27:
                return new MapWrapper(new LinkedHashMap<>());
            case 28:
                return null;
            default:
                return new ci4(0);
        }
    }
}
