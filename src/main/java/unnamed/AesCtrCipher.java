/*
 * Encrypts or decrypts a byte range with AES, using a Cipher taken from the static cipherPool on
 * every call and a counter block built from the caller's IV for that call. The constructor fixes
 * the key and the IV length, which may not exceed the cipher's block size, and crypt can then be
 * called repeatedly with new IVs.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrCipher {
    public static final vf cipherPool = new vf((byte) 4);
    public final int blockSize;
    public final SecretKeySpec keySpec;
    public final int ivSize;

    public AesCtrCipher(int ivSize, byte[] key) {
        if (!gl9.b(2)) {
            ov5.q("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
            throw null;
        }
        w80.N(key.length);
        this.keySpec = new SecretKeySpec(key, "AES");
        this.blockSize = ((Cipher) cipherPool.get()).getBlockSize();
        if (ivSize > this.blockSize) {
            ov5.q("invalid IV size");
            throw null;
        }
        this.ivSize = ivSize;
    }

    public final void crypt(byte[] input, int inputOffset, int length, byte[] output, int outputOffset, byte[] iv, boolean encrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        Cipher cipher = (Cipher) cipherPool.get();
        // The IV is zero-padded to a full counter block.
        byte[] counterBlock = new byte[this.blockSize];
        // iv must hold at least ivSize bytes, and the rest of the block stays zero: with ivSize 12
        // and a 16-byte block, bytes 12 to 15 are zero.
        System.arraycopy(iv, 0, counterBlock, 0, this.ivSize);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(counterBlock);
        SecretKeySpec secretKeySpec = this.keySpec;
        if (encrypt) {
            // Mode 1 is Cipher.ENCRYPT_MODE and 2 is Cipher.DECRYPT_MODE.
            cipher.init(1, secretKeySpec, ivParameterSpec);
        } else {
            cipher.init(2, secretKeySpec, ivParameterSpec);
        }
        if (cipher.doFinal(input, inputOffset, length, output, outputOffset) != length) {
            ov5.q("stored output's length does not match input's length");
        }
    }
}
