/*
 * Forwards calls on the i08 interface across a Binder to a remote settings service. Each method
 * takes a fresh Parcel from S1 and writes its arguments in a fixed order. Most methods then hand
 * the parcel and an int code to w2, which returns nothing. a() and zzm() instead pass it to r2 and
 * read the reply Parcel that r2 returns. The codes and the argument order form the wire contract,
 * so changing either breaks calls to the remote side.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class AdSettingManagerProxy extends k16 implements i08 {
   public AdSettingManagerProxy(IBinder binder) {
      // The interface descriptor passed to k16 names the remote interface that these codes belong
      // to.
      super(binder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager", (byte)9);
   }

   @Override
   public final void A(String value) {
      Parcel parcel = this.S1();
      parcel.writeString(value);
      this.w2(parcel, 18);
   }

   @Override
   public final void B() {
      this.w2(this.S1(), 19);
   }

   @Override
   public final void C(String value) {
      Parcel parcel = this.S1();
      parcel.writeString(value);
      this.w2(parcel, 10);
   }

   @Override
   public final void G(boolean enabled) {
      Parcel parcel = this.S1();
      ClassLoader classLoader = w67.a;
      // Booleans travel as an int, 1 for true and 0 for false, so the value on the wire is an int
      // and not a boolean.
      parcel.writeInt(enabled ? 1 : 0);
      this.w2(parcel, 4);
   }

   @Override
   public final void G3(v42 wrapper, String value) {
      Parcel parcel = this.S1();
      parcel.writeString((String)null);
      w67.e(parcel, wrapper);
      this.w2(parcel, 6);
   }

   @Override
   public final void T0(float value) {
      Parcel parcel = this.S1();
      parcel.writeFloat(value);
      this.w2(parcel, 2);
   }

   @Override
   public final void V1(zg7 listener) {
      Parcel parcel = this.S1();
      w67.e(parcel, listener);
      this.w2(parcel, 12);
   }

   @Override
   public final void W3(vi7 adapter) {
      Parcel parcel = this.S1();
      w67.e(parcel, adapter);
      this.w2(parcel, 11);
   }

   @Override
   public final void X1(ou8 config) {
      Parcel parcel = this.S1();
      w67.c(parcel, config);
      this.w2(parcel, 14);
   }

   @Override
   public final List a() {
      Parcel parcel = this.r2(this.S1(), 13);
      // The typed list is built from the reply before recycle, because a recycled Parcel can no
      // longer be read.
      ArrayList list = parcel.createTypedArrayList(tg7.CREATOR);
      parcel.recycle();
      return list;
   }

   @Override
   public final void f0(boolean enabled) {
      Parcel parcel = this.S1();
      ClassLoader classLoader = w67.a;
      parcel.writeInt(enabled ? 1 : 0);
      this.w2(parcel, 17);
   }

   @Override
   public final void l3(v42 wrapper, String value) {
      Parcel parcel = this.S1();
      w67.e(parcel, wrapper);
      parcel.writeString(value);
      this.w2(parcel, 5);
   }

   @Override
   public final void q0(n58 provider) {
      Parcel parcel = this.S1();
      w67.e(parcel, provider);
      this.w2(parcel, 16);
   }

   @Override
   public final void zze() {
      this.w2(this.S1(), 1);
   }

   @Override
   public final String zzm() {
      Parcel parcel = this.r2(this.S1(), 9);
      // The string is read before the reply Parcel is recycled for the same reason.
      String result = parcel.readString();
      parcel.recycle();
      return result;
   }

   @Override
   public final void zzs() {
      this.w2(this.S1(), 15);
   }
}
