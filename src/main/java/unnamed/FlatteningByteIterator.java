/*
 * Reads bytes one at a time across a sequence of segments, as one stream. rc4 walks the source's
 * segments, and each segment is wrapped in ox9 and held in current. A null current means no
 * segments remain.
 */
package unnamed;

public final class FlatteningByteIterator extends pn5 {
   public final rc4 outerIterator;
   public pn5 current;

   public FlatteningByteIterator(nz9 source) {
      super((byte)10);
      this.outerIterator = new rc4(source);
      this.current = this.advanceSegment();
   }

   public final ox9 advanceSegment() {
      rc4 outer = this.outerIterator;
      if (outer.hasNext()) {
         qx9 segment = outer.b();
         return new ox9(segment);
      } else {
         return null;
      }
   }

   @Override
   public final boolean hasNext() {
      return this.current != null;
   }

   @Override
   public final byte zza() {
      pn5 segment = this.current;
      if (segment != null) {
         byte value = segment.zza();
         // Advancing as soon as a segment is drained keeps hasNext accurate without looking ahead.
         if (!this.current.hasNext()) {
            this.current = this.advanceSegment();
         }

         return value;
      } else {
         // no segment left to read from
         ak1.m();
         return 0;
      }
   }
}
