/*
 * Prints byte, short, int and long values as unsigned decimal strings to a PremiumDialogBuilder,
 * through printQuoted when the quoted flag is set and raw otherwise.
 */
package unnamed;

public final class UnsignedNumberWriter extends JsonOutputComposer {
    public final boolean quoted;

    public UnsignedNumberWriter(PremiumDialogBuilder bufWriterImpl, boolean z) {
        super(bufWriterImpl);
        this.quoted = z;
    }

    @Override
    public final void writeUnsignedByte(byte b) {
        if (this.quoted) {
            // Masking with 255 maps negatives to their unsigned value; for example, byte -1 prints
            // 255.
            printQuoted(String.valueOf(b & 255));
        } else {
            ((PremiumDialogBuilder) this.writer).print(String.valueOf(b & 255));
        }
    }

    @Override 
    public final void writeUnsignedInt(int unsignedInt) {
        if (this.quoted) {
            // Widening to long and masking with 4294967295 gives the unsigned int; for example, -1
            // prints 4294967295.
            printQuoted(Long.toString(((long)unsignedInt) & 4294967295L, 10));
        } else {
            ((PremiumDialogBuilder) this.writer).print(Long.toString(((long)unsignedInt) & 4294967295L, 10));
        }
    }

    @Override
    public final void writeUnsignedLong(long value) {
        char[] cArr;
        if (this.quoted) {
            if (value != 0) {
                String s;
                // Non-negative longs already print correctly with Long.toString.
                if (value > 0) {
                    s = Long.toString(value, 10);
                }
                else {
                    // 64 chars is more than the 20 digits the largest unsigned long needs, and
                    // digits are filled from the end backwards.
                    cArr = new char[64];
                    int i = 63;
                    // For negative values, whose top bit is set, shifting right by one and
                    // dividing by 5 equals the unsigned value divided by 10 without overflow, and
                    // the value minus ten times that quotient is the last digit. For example, -1
                    // is unsigned 18446744073709551615, which gives quotient 1844674407370955161
                    // and last digit 5.
                    long j2 = (value >>> 1) / 5;
                    cArr[63] = Character.forDigit((int) (value - (10 * j2)), 10);
                    while (j2 > 0) {
                        --i;
                        cArr[i] = Character.forDigit((int) (j2 % 10), 10);
                        j2 /= 10;
                    }
                    s = new String(cArr, i, 64 - i);
                }
                printQuoted(s);
                return;
            }
            printQuoted("0");
        }
        else {
            if (value != 0) {
                String s;
                if (value > 0) {
                    s = Long.toString(value, 10);
                }
                else {
                    cArr = new char[64];
                    int i2 = 63;
                    long j3 = (value >>> 1) / 5;
                    cArr[63] = Character.forDigit((int) (value - (10 * j3)), 10);
                    while (j3 > 0) {
                        --i2;
                        cArr[i2] = Character.forDigit((int) (j3 % 10), 10);
                        j3 /= 10;
                    }
                    s = new String(cArr, i2, 64 - i2);
                }
                ((PremiumDialogBuilder) this.writer).print(s);
                return;
            }
            ((PremiumDialogBuilder) this.writer).print("0");
        }
    }

    @Override
    public final void writeUnsignedShort(short s) {
        if (this.quoted) {
            printQuoted(String.valueOf(s & 65535));
        } else {
            ((PremiumDialogBuilder) this.writer).print(String.valueOf(s & 65535));
        }
    }
}
