package navigation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A route handed to the background service: the encoded polylines of the route, its distance
 * and average speed as the routing answer gave them, and the destination's name, which the
 * detection notification shows.
 */
public final class RouteRequest implements Parcelable {
    public final String[] lines;
    public final double distance;
    public final double averageSpeed;
    public String name;

    public RouteRequest(String[] lines, double distance, double averageSpeed) {
        this.lines = lines;
        this.distance = distance;
        this.averageSpeed = averageSpeed;
    }

    public RouteRequest(String[] lines) {
        this(lines, 0.0, 0.0);
    }

    public void setDestination(String name) {
        this.name = name;
    }

    public static final Creator<RouteRequest> CREATOR = new Creator<RouteRequest>() {
        @Override
        public RouteRequest createFromParcel(Parcel in) {
            RouteRequest request = new RouteRequest(in.createStringArray(), in.readDouble(), in.readDouble());
            request.name = in.readString();
            return request;
        }

        @Override
        public RouteRequest[] newArray(int size) {
            return new RouteRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(lines);
        dest.writeDouble(distance);
        dest.writeDouble(averageSpeed);
        dest.writeString(name);
    }
}
