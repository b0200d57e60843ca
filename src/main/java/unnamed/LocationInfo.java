/*
 * Holds the server's description of one country's radar file plus three caller-set values, and
 * moves it between components as a Parcelable. writeToParcel and the private Parcel constructor
 * must handle the six fields in the same order: dbUrl, radarCount, version, country,
 * directionCheck, ready.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's description of a country's radar file, read from the infodbad answer
 * {"dbUrl","radarCount","version"} with Gson and passed between screens as a Parcelable. country,
 * directionCheck and ready are not in the answer; callers set them.
 */
public final class LocationInfo implements Parcelable {
    /**
     * Android looks this field up by name to rebuild instances; createFromParcel hands the parcel
     * to the private constructor.
     */
    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    private String dbUrl;
    private int radarCount;
    private int version;
    private String country;
    private boolean directionCheck;
    private boolean ready;

    /**
     * radarCount stays 0, country null and ready false here; radarCount has no setter, so only
     * Gson or a parcel fills it.
     */
    public LocationInfo(String dbUrl, boolean directionCheck, int version) {
        this.dbUrl = dbUrl;
        this.directionCheck = directionCheck;
        this.version = version;
    }

    /**
     * Reads in writeToParcel's order; changing one side alone shifts every later field.
     */
    private LocationInfo(Parcel in) {
        dbUrl = in.readString();
        radarCount = in.readInt();
        version = in.readInt();
        country = in.readString();
        // Booleans travel as ints: writeToParcel writes 1 or 0, and any nonzero value reads back
        // true.
        directionCheck = in.readInt() != 0;
        ready = in.readInt() != 0;
    }

    public String getDbUrl() {
        return dbUrl;
    }

    public int getRadarCount() {
        return radarCount;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean supportsDirectionCheck() {
        return directionCheck;
    }

    public void setDirectionCheck(boolean directionCheck) {
        this.directionCheck = directionCheck;
    }

    /** The ready flag the splash screen sets. */
    public boolean isActive() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(dbUrl);
        out.writeInt(radarCount);
        out.writeInt(version);
        out.writeString(country);
        out.writeInt(directionCheck ? 1 : 0);
        out.writeInt(ready ? 1 : 0);
    }
}
