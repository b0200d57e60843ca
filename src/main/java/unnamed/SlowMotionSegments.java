/*
 * Timeline of slow-motion segments that rejects overlapping segments when built and bases
 * equality, hash code and text on the segment list.
 */
package unnamed;

import java.util.ArrayList;

public final class SlowMotionSegments implements Timeline {
   public final ArrayList segments;

   public SlowMotionSegments(ArrayList segments) {
      this.segments = segments;
      boolean empty = segments.isEmpty();
      boolean overlapping = false;
      if (!empty) {
         // Only each start against the previous segment's end is checked, so the list is expected
         // in start order; for example 0-10 then 10-20 passes, while 0-10 then 5-20 fails.
         long previousEnd = ((SlowMotionSegment)segments.get(0)).end;
         for(int i = 1; i < segments.size(); i++) {
            if (((SlowMotionSegment)segments.get(i)).start < previousEnd) {
               overlapping = true;
               break;
            }

            previousEnd = ((SlowMotionSegment)segments.get(i)).end;
         }
      }

      // segments must not overlap
      Preconditions.checkArgument(!overlapping);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && SlowMotionSegments.class == other.getClass()) {
         SlowMotionSegments that = (SlowMotionSegments)other;
         return this.segments.equals(that.segments);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.segments.hashCode();
   }

   @Override
   public final String toString() {
      String segmentsText = String.valueOf(this.segments);
      StringBuilder builder = new StringBuilder("SlowMotion: segments=");
      builder.append(segmentsText);
      return builder.toString();
   }
}
