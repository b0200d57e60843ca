/*
 * Value type pairing a title, an icon resource id and a Mode, with equality over all three fields
 * and matching hash and string forms.
 */
package unnamed;

public final class SendPointOption {
    public final String title;
    public final int iconRes;
    public final Mode kind;

    public SendPointOption(String title, int iconRes, Mode kind) {
        this.title = title;
        this.iconRes = iconRes;
        this.kind = kind;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SendPointOption) {
                SendPointOption that = (SendPointOption) other;
                // The title is compared through Objects2.areEqual; the kind is compared by
                // identity.
                if (Objects2.areEqual(this.title, that.title) &&
                    this.iconRes == that.iconRes &&
                    this.kind == that.kind) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // title and kind are dereferenced, so a null in either throws NullPointerException. The
        // title hash is multiplied by 31 before iconRes is mixed in.
        int result = this.title.hashCode();
        result = Strings.mixHash(this.iconRes, result * 31, 31);
        return result + this.kind.hashCode();
    }

    @Override
    public final String toString() {
        return "SendPointOption(title=" + this.title + ", iconRes=" + this.iconRes + ", kind=" + this.kind + ")";
    }
}
