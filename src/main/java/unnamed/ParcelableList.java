/*
 * Parcelable holding an int code and a list, written as a header-framed object. Field 1 holds the
 * code and field 2 the typed list. finishObjectHeader needs the position that beginObjectHeader
 * returned, so the two calls stay paired.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelableList extends ParcelableBase {
   public static final Parcelable.Creator<ParcelableList> CREATOR = new ParcelCreator2((byte) 0);
   public final int code;
   public List items;

   public ParcelableList(int code, List items) {
      this.code = code;
      this.items = items;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.code);
      ParcelWriter.writeTypedList(parcel, this.items, 2);
      ParcelWriter.finishObjectHeader(parcel, headerPosition);
   }
}
