/*
 * Copies seven fields out of a FrameHeader into an immutable value object that compares and hashes
 * by all seven.
 */
package unnamed;

import java.util.Objects;

public final class ViewConfig  {

    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final Style style;
    public final int size;
    public final int count;

    public ViewConfig(FrameHeader frame) {
        this.first = frame.mpegVersion;
        this.second = frame.frameLength;
        this.third = frame.samplingRate;
        this.fourth = frame.channelMode;
        // layerInfo is cast to Style, so a header that holds another type fails here with
        // ClassCastException.
        this.style = (Style) frame.layerInfo;
        this.size = frame.bitrate;
        this.count = frame.samplesPerFrame;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if ((other == null) || (ViewConfig.class != other.getClass())) {
            result = false;
        } else {
            ViewConfig v = (ViewConfig) other;
            // Equal only for the exact same class, with all six ints matching and the styles equal
            // by equals.
            result = (!((this.first != v.first) || (this.second != v.second) || (this.third != v.third) || (this.fourth != v.fourth) || (this.size != v.size) || (this.count != v.count) || (!style.equals(v.style))));
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Four constant false slots, at indexes 3, 4, 9 and 10, add the same amount to every hash,
        // so equal objects still hash alike; Objects.hash receives the array as its varargs.
        Object[] arr = new Object[11];
        arr[0] = first;
        arr[1] = second;
        arr[2] = third;

        boolean flag = false;

        arr[3] = flag;
        arr[4] = flag;
        arr[5] = fourth;
        arr[6] = style;
        arr[7] = size;
        arr[8] = count;
        arr[9] = flag;
        arr[10] = flag;

        return Objects.hash(arr);
    }
}
