/*
 * MemoryAccessor that reads and writes booleans, floats and doubles at an object offset through
 * Unsafe. Floats and doubles move as their raw int or long bits. Booleans go through
 * UnsafeSupport, which picks the big-endian or little-endian helper from
 * UnsafeSupport.isBigEndian. Every method switches on mode, but both branches of each method do
 * the same work, so results do not depend on mode.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {

    /**
     * Stored at construction; only case 0 is told apart, and every other value takes the default
     * path.
     */
    public final byte mode;

    public UnsafeMemoryAccessor(Unsafe unsafe, byte mode) {
        super(unsafe);

        this.mode = mode;
    }


    @Override
    public final boolean getBoolean(Object obj, long j) {
        switch (mode) {
            case 0:
                // The byte order flag picks the helper, and the caller's offset j is passed
                // through unchanged.
                return UnsafeSupport.isBigEndian ? UnsafeSupport.getBooleanBigEndian(obj, j) : UnsafeSupport.getBooleanLittleEndian(obj, j);
            default: {
                return UnsafeSupport.isBigEndian ? UnsafeSupport.getBooleanBigEndian(obj, j) : UnsafeSupport.getBooleanLittleEndian(obj, j);
            }
        }

    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        switch (mode) {
            case 0: {
                if (UnsafeSupport.isBigEndian) {

                    UnsafeSupport.putBooleanBigEndian(obj, j, z);
                } else {
                    UnsafeSupport.putBooleanLittleEndian(obj, j, z);
                }

                return;
            }
        }

        if (UnsafeSupport.isBigEndian) {

            UnsafeSupport.putBooleanBigEndian(obj, j, z);
        } else {
            UnsafeSupport.putBooleanLittleEndian(obj, j, z);
        }
    }

    @Override
    public final float getFloat(Object obj, long j) {
        byte b = this.mode;
        Unsafe unsafe = this.unsafe;

        switch (b) {
            case 0: {
                // Reinterprets the 4 stored bytes as float bits; e.g. the int 0x3F800000 reads
                // back as 1.0f.
                return Float.intBitsToFloat(unsafe.getInt(obj, j));
            }
        }

        return Float.intBitsToFloat(unsafe.getInt(obj, j));
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        byte b = this.mode;
        Unsafe unsafe = this.unsafe;

        switch (b) {
            case 0: {
                // floatToIntBits turns every NaN into one canonical bit pattern before it is
                // stored.
                unsafe.putInt(obj, j, Float.floatToIntBits(f));
                return;
            }
            default:
                unsafe.putInt(obj, j, Float.floatToIntBits(f));
        }

    }

    @Override
    public final double getDouble(Object obj, long j) {
        byte b = this.mode;
        Unsafe unsafe = this.unsafe;

        switch (b) {
            case 0:
                // Reinterprets 8 stored bytes the same way; e.g. the long 0x3FF0000000000000 reads
                // back as 1.0.
                return Double.longBitsToDouble(unsafe.getLong(obj, j));
            default:
                return Double.longBitsToDouble(unsafe.getLong(obj, j));
        }

    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        long value = 0;
        Unsafe unsafe = null;

        switch (mode) {
            case 0:
                unsafe = this.unsafe;
                // doubleToLongBits also turns every NaN into one canonical pattern before the
                // 8-byte store.
                value = Double.doubleToLongBits(d);

                unsafe.putLong(obj, j, value);

                return;
            default:
                value = Double.doubleToLongBits(d);
                this.unsafe.putLong(obj, j, value);
                break;

        }

    }
}
