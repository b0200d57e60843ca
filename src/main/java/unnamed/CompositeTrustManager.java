/*
 * Checks a chain against each stored manager in the order given and accepts on the first one that
 * does not throw, so one passing manager is enough; both checks and the issuer list treat the
 * managers as alternatives.
 */
package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts a certificate chain that either of two trust managers trusts (the bundled CAs or the
 * system's). Either may be null.
 */
public final class CompositeTrustManager implements X509TrustManager {
    private final List<X509TrustManager> managers = new ArrayList<>();

    public CompositeTrustManager(X509TrustManager first, X509TrustManager second) {
        if (first != null) {
            managers.add(first);
        }
        if (second != null) {
            managers.add(second);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With no managers this placeholder is thrown; otherwise each failure replaces it, so the
        // exception thrown is the last manager's.
        CertificateException last = new CertificateException("No trust manager");
        for (X509TrustManager manager : managers) {
            try {
                manager.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                last = e;
            }
        }
        throw last;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Same first-success rule as for client chains.
        CertificateException last = new CertificateException("No trust manager");
        for (X509TrustManager manager : managers) {
            try {
                manager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                last = e;
            }
        }
        throw last;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The issuers of all managers are joined in order, and duplicates are not removed.
        List<X509Certificate> issuers = new ArrayList<>();
        for (X509TrustManager manager : managers) {
            issuers.addAll(Arrays.asList(manager.getAcceptedIssuers()));
        }
        return issuers.toArray(new X509Certificate[0]);
    }
}
