/*
 * Mutable holder for sample encryption data around a MediaCodec.CryptoInfo, which
 * cryptoInfoWrapper is built over; cryptoInfo is declared first, so it already exists when the
 * wrapper is made.
 */
package unnamed;

import android.media.MediaCodec;

public final class CryptoInfoBuffer {
    public byte[] key;
    public byte[] iv;
    public int clearBlocks;
    public int[] clearBytes;
    public int[] encryptedBytes;
    public int encryptedBlocks;
    public int subsampleCount;
    public int patternSkip;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
    public final CryptoInfoWrapper cryptoInfoWrapper = new CryptoInfoWrapper(this.cryptoInfo);

    public final void addClearBytes(int i) {
        // Zero is ignored. The one-element array is created on first use and shared with
        // cryptoInfo, so later sums show there too; for example, adding 5 and then 3 leaves 8.
        if (i != 0) {
            int[] clearBytes = this.clearBytes;
            if (clearBytes == null) {
                clearBytes = new int[1];
                this.clearBytes = clearBytes;
                this.cryptoInfo.numBytesOfClearData = clearBytes;
            }
            clearBytes[0] = clearBytes[0] + i;
        }
    }
}
