/*
 * Immutable parcelable record of one update holding an entity id, an attribute id and a string
 * value. equals and hashCode compare all three fields, and writeToParcel writes them as numbered
 * fields between beginHeader and finishHeader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AmsEntityUpdateParcelable extends ParcelableBase {
    /**
     * Reads back what writeToParcel writes, so field ids and order there must change together with
     * how this creator reads them.
     */
    public static final Parcelable.Creator<AmsEntityUpdateParcelable> CREATOR = new MultiParcelableCreator((byte) 2);
    public final byte mEntityId;
    public final byte mAttributeId;
    public final String mValue;

    public AmsEntityUpdateParcelable(byte entityId, byte attributeId, String value) {
        this.mEntityId = entityId;
        this.mAttributeId = attributeId;
        this.mValue = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AmsEntityUpdateParcelable.class != obj.getClass()) {
            return false;
        }
        AmsEntityUpdateParcelable amsEntityUpdateParcelable = (AmsEntityUpdateParcelable) obj;
        // mValue is dereferenced here and in hashCode, so both need a non-null value.
        if (this.mEntityId != amsEntityUpdateParcelable.mEntityId || this.mAttributeId != amsEntityUpdateParcelable.mAttributeId || !this.mValue.equals(amsEntityUpdateParcelable.mValue)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For ids 1 and 2 this gives ((1 + 31) * 31 + 2) * 31 = 30814, and then the value's hash
        // is added; it uses the same three fields as equals, so equal objects hash alike.
        return this.mValue.hashCode() + ((((this.mEntityId + 31) * 31) + this.mAttributeId) * 31);
    }

    @Override
    public final String toString() {
        byte entityId = this.mEntityId;
        int entityIdLength = String.valueOf(entityId).length();
        byte attributeId = this.mAttributeId;
        int attributeIdLength = String.valueOf(attributeId).length();
        String value = this.mValue;
        // Presizes the builder from the digit counts and the value length so appending need not
        // grow it; String.valueOf turns a null value into "null".
        int capacity = StringLengths.sum(entityIdLength, 53, attributeIdLength, 10, String.valueOf(value).length());
        StringBuilder builder = new StringBuilder(capacity + 2);
        StringBuilders.appendPair(builder, "AmsEntityUpdateParcelable{, mEntityId=", entityId, ", mAttributeId=", attributeId);
        return StringBuilders.appendAndBuild(builder, ", mValue='", value, "'}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        // Each byte id is widened to an int and preceded by a field header with id 2 or 3 and size
        // 4; the string goes under id 4.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.mEntityId);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.mAttributeId);
        ParcelWriter.writeString(parcel, 4, this.mValue);
        // Closes the block opened at headerPosition, so it must run after every field has been
        // written.
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
