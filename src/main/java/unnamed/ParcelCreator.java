/*
 * One creator serves six parcelable types, with type choosing which one to build. Type 0 reads a
 * tx4 list, types 1 to 4 construct f30, ya1, de3 or n64 from the parcel, and any other value reads
 * a yx4 list. The single-argument createFromParcel passes a null loader, which the list readers
 * replace with a class's own loader. newArray returns an array of the type that matches.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final byte type;

    public ParcelCreator(byte kind) {
        this.type = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (this.type) {
            case 0 -> {
                return readListFromParcel(parcel, loader);
            }
            case 1 -> {
                return new f30(parcel, loader);
            }
            case 2 -> {
                return new ya1(parcel, loader);
            }
            case 3 -> {
                return new de3(parcel, loader);
            }
            case 4 -> {
                return new n64(parcel, loader);
            }
            default -> {
                return readArrayListFromParcel(parcel, loader);
            }
        }
    }

    public static tx4 readListFromParcel(Parcel parcel, ClassLoader classloader) {
        // A null loader falls back to this class's loader, so readValue still has a loader to
        // resolve classes with.
        if (classloader == null) {
            classloader = ParcelCreator.class.getClassLoader();
        }
        final int count = parcel.readInt();
        // A zero count returns an empty tx4 without creating a builder. Otherwise exactly count
        // values are read in order; for example, a count of 3 means three readValue calls.
        if (count == 0) {
            return new tx4();
        }
        final fr3 builder = lw4.b.f();
        for (int i = 0; i < count; ++i) {
            builder.add(parcel.readValue(classloader));
        }
        return new tx4(builder.d());
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0 -> {
                return readListFromParcel(parcel, null);
            }
            case 1 -> {
                return new f30(parcel, null);
            }
            case 2 -> {
                return new ya1(parcel, null);
            }
            case 3 -> {
                return new de3(parcel, null);
            }
            case 4 -> {
                return new n64(parcel, null);
            }
            default -> {
                return readArrayListFromParcel(parcel, null);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0 -> {
                return new tx4[size];
            }
            case 1 -> {
                return new f30[size];
            }
            case 2 -> {
                return new ya1[size];
            }
            case 3 -> {
                return new de3[size];
            }
            case 4 -> {
                return new n64[size];
            }
            default -> {
                // The default array type, yx4, matches the default branch of createFromParcel.
                return new yx4[size];
            }
        }
    }

    /**
     * Unlike readListFromParcel, this always builds a yx4 and adds each value directly. A size of
     * zero or a negative size leaves the list empty because the loop never runs.
     */
    public static yx4 readArrayListFromParcel(Parcel parcel, ClassLoader loader) {
        yx4 objects = new yx4();

        if (loader == null) {
            loader = yx4.class.getClassLoader();
        }

        int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            Object value = parcel.readValue(loader);
            objects.add(value);
        }
        return objects;
    }
}
