/*
 * Immutable value pair of an image vector and its configuration flags, compared and hashed on both
 * parts.
 */
package unnamed;

public final class ImageVectorEntry {
    public final q52 imageVector;
    public final int configFlags;

    public ImageVectorEntry(q52 imageVector, int configFlags) {
        this.imageVector = imageVector;
        this.configFlags = configFlags;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageVectorEntry)) {
            return false;
        }
        ImageVectorEntry imageVectorEntry = (ImageVectorEntry) obj;
        return this.imageVector.equals(imageVectorEntry.imageVector) && this.configFlags == imageVectorEntry.configFlags;
    }

    public final int hashCode() {
        // The hash is imageVector.hashCode() * 31 plus the flags, so a vector hash of 2 with flags
        // 5 gives 67; a null imageVector throws here and in equals.
        return Integer.hashCode(this.configFlags) + (this.imageVector.hashCode() * 31);
    }

    public final String toString() {
        return "ImageVectorEntry(imageVector=" + this.imageVector + ", configFlags=" + this.configFlags + ")";
    }
}
