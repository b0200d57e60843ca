/*
 * Decodes run-length coded pixel rows from a bit reader into an int array. It fills every second
 * row of the render rect, starting at row 0 or 1, with colors from a four-entry palette. Each run
 * code gives a palette index and a length, and a short code means "to end of row". Decoding stops
 * when all rows of that parity are filled or fewer than 4 bits remain. The remaining fields carry
 * frame and timing state that decodeRows does not use.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class RunLengthPixelDecoder {
    public Rect clipRect;
    public int frameWidth;
    public int frameHeight;

    public boolean transparentFlag;
    public boolean completeFlag;

    public int[] indexTable;
    public long startTimeUs = -9223372036854775807L;

    public long endTimeUs = -9223372036854775807L;

    public final int[] palette = new int[4];
    public int lastColorClipCode = -1;
    public int currentColorClipCode = -1;

    public final void decodeRows(final BitReader reader, boolean startsEven, Rect renderRect, int[] imageData) {
        // Rows advance by 2, so one call writes only one interleaved field.
        int row = startsEven ? 0 : 1;
        int width = renderRect.width();
        int target = row * width;
        int height = renderRect.height();
        int decodedThisRow = 0;
        while (true) {
            int code;
            int length;
            int value = 0;
            int limit = 1;
            // Reads nibbles until the run code is complete.
            while (true) {
                // The loop reads 4 bits at a time while limit grows fourfold, so a code ends once
                // its value reaches limit, after at most 4 nibbles. Nibble 0x5 gives value 5
                // against limit 4: code 1, length 1.
                if (value >= limit || limit > 64) {
                    code = value & 3;
                    // A value below 4 carries no length and means fill to the end of the row.
                    length = value < 4 ? width : value >> 2;
                    break;
                }
                // With fewer than 4 bits left, code -1 signals that input ran out.
                if (reader.bitsLeft() < 4) {
                    code = -1;
                    length = 0;
                    break;
                }
                value = value << 4 | reader.readBits(4);
                limit <<= 2;
            }
            // The data ran out before the rows were filled.
            if (code < 0) {
                return;
            }

            // Runs are clamped to the pixels left in the row, so a "to end" run of width becomes
            // width minus decodedThisRow.
            length = Math.min(length, width - decodedThisRow);

            if (length > 0) {
                Arrays.fill(imageData, target, target + length, palette[code]);
                target += length;
                decodedThisRow += length;
            }
            if (decodedThisRow >= width) {
                row += 2;
                if (row >= height) {
                    return;
                }
                target = row * width;
                decodedThisRow = 0;
                // Each new row starts on a byte boundary.
                reader.byteAlign();
            }
        }
    }
}
