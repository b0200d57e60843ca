/*
 * Interface for data of known length that can update several MessageDigest objects in one call.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestSource {
    long getDataLength();

    void updateDigests(MessageDigest[] messageDigestArr, long j, int i) throws IOException;
}
