/*
 * Measure policy whose intrinsic-size queries are answered by running its own measure pass. Each
 * default method wraps every measurable in an IntrinsicRequest tagged with min or max mode and
 * with width or height, wraps the scope together with its layout direction, and calls measure with
 * constraints built from the given extent. The width queries return the result's width and the
 * height queries its height; the two kinds put the extent into different argument slots of
 * ConstraintsFactory.create.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface IntrinsicMeasurePolicy {
    MeasureResult measure(LayoutMeasureScope measureScope, List measurables, long j);

    default int maxIntrinsicWidth(MeasureScope measureScope, List measurables, int i) {
        // The list is sized up front, and the loop indexes with get instead of creating an
        // iterator.
        ArrayList arrayList = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new IntrinsicRequest((Measurable) measurables.get(i2), IntrinsicMeasureMode.Max, IntrinsicSizeDimension.Width, (byte) 0));
        }
        return measure(new MeasureScopeImpl(measureScope, measureScope.getLayoutDirection()), arrayList, ConstraintsFactory.create(0, 0, 0, i, 7)).getWidth();
    }

    default int minIntrinsicWidth(MeasureScope measureScope, List measurables, int i) {
        ArrayList arrayList = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new IntrinsicRequest((Measurable) measurables.get(i2), IntrinsicMeasureMode.Min, IntrinsicSizeDimension.Width, (byte) 0));
        }
        // Differs from maxIntrinsicWidth only in the Min mode given to each request.
        return measure(new MeasureScopeImpl(measureScope, measureScope.getLayoutDirection()), arrayList, ConstraintsFactory.create(0, 0, 0, i, 7)).getWidth();
    }

    default int maxIntrinsicHeight(MeasureScope measureScope, List measurables, int i) {
        ArrayList arrayList = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new IntrinsicRequest((Measurable) measurables.get(i2), IntrinsicMeasureMode.Max, IntrinsicSizeDimension.Height, (byte) 0));
        }
        return measure(new MeasureScopeImpl(measureScope, measureScope.getLayoutDirection()), arrayList, ConstraintsFactory.create(0, i, 0, 0, 13)).getHeight();
    }

    default int minIntrinsicHeight(MeasureScope measureScope, List measurables, int i) {
        ArrayList arrayList = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int i2 = 0; i2 < size; i2++) {
            arrayList.add(new IntrinsicRequest((Measurable) measurables.get(i2), IntrinsicMeasureMode.Min, IntrinsicSizeDimension.Height, (byte) 0));
        }
        // Differs from maxIntrinsicHeight only in the Min mode given to each request.
        return measure(new MeasureScopeImpl(measureScope, measureScope.getLayoutDirection()), arrayList, ConstraintsFactory.create(0, i, 0, 0, 13)).getHeight();
    }
}
