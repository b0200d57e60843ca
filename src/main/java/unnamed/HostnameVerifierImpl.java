package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HttpTask's hostname check: a host passes when the platform's default verifier accepts it.
 */
public final class HostnameVerifierImpl implements HostnameVerifier {
    public final byte kind;

    public HostnameVerifierImpl(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
