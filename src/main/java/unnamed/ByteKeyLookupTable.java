package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Lookup table from byte keys to lists. The first five bytes of a key are packed into a long, and
 * the packed keys are searched with a binary search, so {@code keys} has to be sorted.
 */
public final class ByteKeyLookupTable {

  /**
   * Shared instance built from a zero-length array.
   */
  public static final xe6 EMPTY_BYTES = xe6.a(new byte[] {});

  public final long[] keys;
  /**
   * Must hold an entry for every index of keys, because a hit returns values[index] directly.
   */
  public final List[] values;
  public final List defaultValue;

  /**
   * @param keys - sorted packed keys.
   * @param values - the value for each key, at the same index as the key.
   * @param defaultValue - the value to return for a lookup when no matching key exists.
   */
  public ByteKeyLookupTable(long[] keys, List[] values, List defaultValue) {
    this.keys = keys;
    this.values = values;
    this.defaultValue = defaultValue;
  }

  /**
   * Packs the first five bytes of {@code bytes} into a long, in big-endian order. The array must
   * hold at least five bytes.
   */
  public static long keyFromBytes(byte[] bytes) {
    // Masking with 0xFFL stops sign extension of negative bytes. Bytes {1, 2, 3, 4, 5, 9} give
    // 0x0102030405, and any bytes after the fifth are ignored.
    return (bytes[0] & 0xFFL) << 32
        | (bytes[1] & 0xFFL) << 24
        | (bytes[2] & 0xFFL) << 16
        | (bytes[3] & 0xFFL) << 8
        | bytes[4] & 0xFFL;
  }

  /**
   * Returns the list stored for the key packed from {@code bytes}. If the table is empty, fewer than
   * five bytes are given or no entry matches, the default value is returned.
   */
  public final List lookup(byte[] bytes) {
    Objects.requireNonNull(bytes, "text must be non-null");
    if (keys.length == 0) {
      return defaultValue;
    }

    // Shorter input would make keyFromBytes throw ArrayIndexOutOfBoundsException.
    if (bytes.length < 5) {
      return defaultValue;
    }
    long key = keyFromBytes(bytes);
    // If keys holds duplicates, any matching index may come back.
    int index = Arrays.binarySearch(keys, key);
    return index >= 0 ? values[index] : defaultValue;
  }

}
