/*
 * Reads and writes raw float, double and boolean values at object offsets through the Unsafe
 * instance held by the base class. Floats and doubles are stored as their int and long bit
 * patterns. Booleans go through UnsafeMemory helpers chosen by the platform byte order. Each
 * override tests the type byte set at construction.
 */
package unnamed;

import sun.misc.Unsafe;

public final class TypedUnsafeAccessor extends UnsafeAccessorBase {
    public final byte type;
    public TypedUnsafeAccessor(Unsafe unsafe, byte variant) {
        super(unsafe);
        this.type = variant;
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        // Float.floatToIntBits maps every NaN to one standard pattern, so a stored NaN reads back
        // as that NaN; all other floats come back exactly through getFloat.
        if (type != 0) {
            this.unsafe.putInt(target, offset, Float.floatToIntBits(value));
        } else {
            this.unsafe.putInt(target, offset, Float.floatToIntBits(value));
        }
    }

    @Override
    public final boolean getBoolean(Object target, long offset) {
        // UnsafeMemory.IS_BIG_ENDIAN chooses the big-endian or little-endian boolean reader.
        return type != 0 ? UnsafeMemory.IS_BIG_ENDIAN ? UnsafeMemory.getBooleanBigEndian(target, offset) : UnsafeMemory.getBooleanLittleEndian(target, offset) : UnsafeMemory.IS_BIG_ENDIAN ? UnsafeMemory.getBooleanBigEndian(target, offset) : UnsafeMemory.getBooleanLittleEndian(target, offset);
    }

    @Override
    public final double getDouble(Object target, long offset) {
        // Reads eight bytes as a long and reinterprets the bits, which undoes putDouble.
        return type != 0 ? Double.longBitsToDouble(this.unsafe.getLong(target, offset))
                : Double.longBitsToDouble(this.unsafe.getLong(target, offset));
    }

    @Override
    public final float getFloat(Object target, long offset) {
        return type != 0 ? Float.intBitsToFloat(this.unsafe.getInt(target, offset))
                : Float.intBitsToFloat(this.unsafe.getInt(target, offset));
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        // Writing uses the same byte-order check as getBoolean, so a value written here is read
        // back by the matching helper.
        if (type != 0) {
            if (UnsafeMemory.IS_BIG_ENDIAN) {
                UnsafeMemory.putBooleanBigEndian(target, offset, value);
            } else {
                UnsafeMemory.putBooleanLittleEndian(target, offset, value);
            }
        } else {
            if (UnsafeMemory.IS_BIG_ENDIAN) {
                UnsafeMemory.putBooleanBigEndian(target, offset, value);
            } else {
                UnsafeMemory.putBooleanLittleEndian(target, offset, value);
            }
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        if (type != 0) {
            // Double.doubleToLongBits also maps every NaN to one standard pattern before the eight
            // bytes are written.
            this.unsafe.putLong(target, offset, Double.doubleToLongBits(value));
        } else {
            this.unsafe.putLong(target, offset, Double.doubleToLongBits(value));
        }
    }
}
