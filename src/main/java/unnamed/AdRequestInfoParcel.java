/*
 * Holds the values of one ad request together with app and package details, and writes them to a
 * Parcel as a tagged object where each value follows its field id. Reading back is done by the
 * shared SwitchingParcelCreator set up as CREATOR, so the ids written here must match what that
 * creator reads.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestInfoParcel extends ParcelableBase {
    /**
     * The byte selects this class's branch inside the shared creator.
     */
    public static final Parcelable.Creator<AdRequestInfoParcel> CREATOR = new SwitchingParcelCreator((byte) 29);

    public final Bundle extras;

    public final AdRequestParcel adRequest;

    public final String packageName;

    public final ApplicationInfo applicationInfo;

    public final List entries;

    public final PackageInfo packageInfo;

    public final String appVersion;

    public final String adUnit;

    /**
     * form and uniqueId are the only non-final fields, so they can be replaced after construction
     * and before writing.
     */
    public FormParcel form;

    public String uniqueId;

    public final boolean isTest;

    public final boolean isDebug;

    public final Bundle metadata;

    public AdRequestInfoParcel(Bundle extras, AdRequestParcel adRequest, ApplicationInfo applicationInfo, String packageName, ArrayList entries, PackageInfo packageInfo, String appVersion, String adUnit, FormParcel form, String uniqueId, boolean isTest, boolean isDebug, Bundle metadata) {
        this.extras = extras;
        this.adRequest = adRequest;
        this.packageName = packageName;
        this.applicationInfo = applicationInfo;
        this.entries = entries;
        this.packageInfo = packageInfo;
        this.appVersion = appVersion;
        this.adUnit = adUnit;
        this.form = form;
        this.uniqueId = uniqueId;
        this.isTest = isTest;
        this.isDebug = isDebug;
        this.metadata = metadata;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Returns the header's start position, which must be handed to finishObjectHeader after
        // the last field; every field write has to happen between these two calls.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, this.extras);
        ParcelWriter.writeParcelable(parcel, 2, this.adRequest, i);
        ParcelWriter.writeParcelable(parcel, 3, this.applicationInfo, i);
        ParcelWriter.writeString(parcel, 4, this.packageName);
        // writeList takes the list before its field id, unlike the other writers. Field id 8 is
        // never written.
        ParcelWriter.writeList(parcel, this.entries, 5);
        ParcelWriter.writeParcelable(parcel, 6, this.packageInfo, i);
        ParcelWriter.writeString(parcel, 7, this.appVersion);
        ParcelWriter.writeString(parcel, 9, this.adUnit);
        ParcelWriter.writeParcelable(parcel, 10, this.form, i);
        ParcelWriter.writeString(parcel, 11, this.uniqueId);
        // Booleans are written by hand: a header for the field id with a 4-byte size, then the
        // value as int 1 or 0.
        ParcelWriter.writeHeader(parcel, 12, 4);
        parcel.writeInt(this.isTest ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(this.isDebug ? 1 : 0);
        ParcelWriter.writeBundle(parcel, 14, this.metadata);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
