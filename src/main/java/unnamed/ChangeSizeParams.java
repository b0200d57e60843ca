package unnamed;

/**
 * Immutable value describing a size change: alignment, size function, animation spec and a clip
 * flag. Two instances are equal when all four match.
 */
public final class ChangeSizeParams {
    public final Alignment alignment;
    public final AnimationSpec animationSpec;
    public final boolean clip;
    public final Function size;

    public ChangeSizeParams(Alignment alignment, Function size, AnimationSpec animationSpec, boolean clip) {
        this.alignment = alignment;
        this.size = size;
        this.animationSpec = animationSpec;
        this.clip = clip;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangeSizeParams)) {
            return false;
        }
        ChangeSizeParams changeSizeParams = (ChangeSizeParams) obj;
        // Compares the three object fields with null-tolerant equality, and the flag directly.
        return Intrinsics.areEqual(this.alignment, changeSizeParams.alignment) && Intrinsics.areEqual(this.size, changeSizeParams.size) && Intrinsics.areEqual(this.animationSpec, changeSizeParams.animationSpec) && this.clip == changeSizeParams.clip;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order alignment, size, spec, clip, multiplying by 31 at each
        // step. Calling hashCode on the fields means none of them may be null here.
        return Boolean.hashCode(this.clip) + ((this.animationSpec.hashCode() + ((this.size.hashCode() + (this.alignment.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "ChangeSize(alignment=" + this.alignment + ", size=" + this.size + ", animationSpec=" + this.animationSpec + ", clip=" + this.clip + ')';
    }
}
