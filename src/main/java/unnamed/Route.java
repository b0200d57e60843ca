package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One route candidate as DirectionsTask reads it from a routing service: its encoded polylines,
 * duration in seconds, distance in metres, the service's name, its index in the answer, whether
 * it has tolls (null when unknown) and up to two road numbers (null when none).
 */
public final class Route implements Parcelable {
    public final String[] points;
    public final double duration;
    public final double distance;
    public final String provider;
    public final int index;
    public final Boolean hasTolls;
    public final String[] roadRefs;
    /** The route sheet's radars on this route (RouteComputeTask2): their count (-1 until counted), kinds' icons, more kinds. */
    public int poiCount = -1;
    public int[] poiIcons = new int[0];
    public boolean hasMorePois;

    public Route(String[] points, double duration, double distance, String provider, int index, Boolean hasTolls, String[] roadRefs) {
        this.points = points;
        this.duration = duration;
        this.distance = distance;
        this.provider = provider;
        this.index = index;
        this.hasTolls = hasTolls;
        this.roadRefs = roadRefs;
    }

    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in.createStringArray(), in.readDouble(), in.readDouble(), in.readString(), in.readInt(),
                    (Boolean) in.readValue(Boolean.class.getClassLoader()), in.createStringArray());
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(points);
        out.writeDouble(duration);
        out.writeDouble(distance);
        out.writeString(provider);
        out.writeInt(index);
        out.writeValue(hasTolls);
        out.writeStringArray(roadRefs);
    }
}
