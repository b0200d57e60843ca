/*
 * Immutable bundle of font, size, line height, decoration, baseline shift, content group, color,
 * flags and mirroring, with value equality. Each instance also takes a sequential id from a shared
 * counter. equals and hashCode leave that id out, so two styles built from the same arguments are
 * equal but carry different ids.
 */
package unnamed;

public final class LayoutStyle {
    public static int instanceCounter;
    public static final LockToken creationLock = new LockToken((byte) 17);
    public final String fontFamily;
    public final float fontSize;
    public final float lineHeight;
    public final float decoration;
    public final float baselineShift;
    public final StyleGroup content;
    public final long color;
    public final int styleFlags;
    public final boolean mirrored;
    public final int instanceId;

    public LayoutStyle(String fontFamily, float fontSize, float lineHeight, float decoration, float baselineShift, StyleGroup content, long color, int styleFlags, boolean mirrored) {
        int id;
        // Reading and bumping the counter under creationLock keeps constructors that run at the
        // same time from taking the same id; the int wraps to negative after Integer.MAX_VALUE
        // instances.
        synchronized (creationLock) {
            id = instanceCounter;
            instanceCounter = id + 1;
        }
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.decoration = decoration;
        this.baselineShift = baselineShift;
        this.content = content;
        this.color = color;
        this.styleFlags = styleFlags;
        this.mirrored = mirrored;
        this.instanceId = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LayoutStyle) {
            LayoutStyle layoutStyle = (LayoutStyle) obj;
            String otherFontFamily = layoutStyle.fontFamily;
            // Font size and line height go through Dimensions.isEqual, while decoration and
            // baseline shift use ==, under which NaN never matches and 0.0 equals -0.0; color is
            // compared with UnsignedLong.isEqual.
            if (Objects2.areEqual(this.fontFamily, otherFontFamily) && Dimensions.isEqual(this.fontSize, layoutStyle.fontSize) && Dimensions.isEqual(this.lineHeight, layoutStyle.lineHeight) && this.decoration == layoutStyle.decoration && this.baselineShift == layoutStyle.baselineShift && this.content.equals(layoutStyle.content)) {
                int defaultFlags = ColorUtil.defaultFlags;
                if (UnsignedLong.isEqual(this.color, layoutStyle.color) && this.styleFlags == layoutStyle.styleFlags && this.mirrored == layoutStyle.mirrored) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the same fields as equals, in the same order, scaling by 31 at each step, so
        // fontFamily and content must be non-null. The flag adds 1231 for true or 1237 for false.
        int hash = this.fontFamily.hashCode() * 31;
        hash = HashHelpers.mixFloat(this.fontSize, hash, 31);
        hash = HashHelpers.mixFloat(this.lineHeight, hash, 31);
        hash = HashHelpers.mixFloat(this.decoration, hash, 31);
        hash = HashHelpers.mixFloat(this.baselineShift, hash, 31);
        hash = (this.content.hashCode() + hash) * 31;
        int defaultFlags = ColorUtil.defaultFlags;
        hash = Strings.mixLong(hash, this.color, 31);
        hash = Strings.mixInt(this.styleFlags, hash, 31);
        return Boolean.hashCode(this.mirrored) + hash;
    }
}
