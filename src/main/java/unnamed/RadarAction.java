/*
 * A value describing a radar action: id, icon resource, packed colour, two byte codes and a
 * fallback label, compared and hashed field by field.
 */
package unnamed;

public final class RadarAction {
    public final String id;
    public final Integer iconRes;
    public final long color;
    public final byte tipo;
    public final byte valorIndex;
    public final String fallbackLabel;

    /**
     * Both int arguments are narrowed to bytes, so only their low 8 bits survive: 300 is stored as
     * 44 and 200 as -56.
     */
    public RadarAction(String str, Integer num, long j, int i, int i2, String str2) {
        this.id = str;
        this.iconRes = num;
        this.color = j;
        this.tipo = (byte) i;
        this.valorIndex = (byte) i2;
        this.fallbackLabel = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RadarAction)) {
                return false;
            }
            RadarAction radarAction = (RadarAction) obj;
            // Every field except color is compared through equals or ==. A null id, iconRes or
            // fallbackLabel therefore throws NullPointerException here and in hashCode.
            if (!this.id.equals(radarAction.id) || !this.iconRes.equals(radarAction.iconRes)) {
                return false;
            }
            int i = ColorUtil.stable;
            if (!PackedValues.equal(this.color, radarAction.color) || this.tipo != radarAction.tipo || this.valorIndex != radarAction.valorIndex || !this.fallbackLabel.equals(radarAction.fallbackLabel)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 961 is 31 squared, so the id-and-icon hash is multiplied by 31 twice before the colour,
        // tipo, valorIndex and label are folded in.
        int hashCode = (this.iconRes.hashCode() + (this.id.hashCode() * 31)) * 961;
        int i = ColorUtil.stable;
        return Strings.hashString(Strings.hashInt(this.valorIndex, Strings.hashInt(this.tipo, Strings.hashLong(hashCode, this.color, 31), 31), 31), 31, this.fallbackLabel);
    }

    @Override
    public final String toString() {
        String colorText = ColorUtil.format(this.color);
        return "RadarAction(id=" + this.id + ", iconRes=" + this.iconRes + ", iconVector=null, color=" + colorText
                + ", tipo=" + (int) this.tipo + ", valorIndex=" + (int) this.valorIndex + ", fallbackLabel="
                + this.fallbackLabel + ", labelOverride=null)";
    }
}
