/*
 * Parcelable result carrying extras, an item array, a status code and a payload. writeToParcel
 * writes extras, items, status code and payload as fields 1 to 4, in an order that differs from
 * the declaration order. Those writes sit between ParcelWriter.o0 and t0, with t0 given the
 * position o0 returned. The CREATOR reads the parcel back.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResponse extends ParcelableBase {
   public static final Parcelable.Creator<ParcelableResponse> CREATOR = new x4a((byte) 3);
   public Bundle extras;
   public fl0 payload;
   public wj1[] items;
   public int statusCode;

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      int position = ParcelWriter.o0(dest, 20293);
      ParcelWriter.U(dest, 1, this.extras);
      ParcelWriter.h0(dest, 2, this.items, flags);
      int statusCode = this.statusCode;
      // The status code is written by hand: an m0 call for field 3 with 4, then the raw int.
      ParcelWriter.m0(dest, 3, 4);
      dest.writeInt(statusCode);
      ParcelWriter.d0(dest, 4, this.payload, flags);
      ParcelWriter.t0(dest, position);
   }
}
