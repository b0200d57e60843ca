/*
 * Immutable pair of objects; any value not given defaults to
 * TextStyleKt.DEFAULT_TEXT_STYLE_REFERENT.
 */
package unnamed;

public final class TwoValues {
   public final Object first;
   public final Object second;

   public TwoValues(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public TwoValues() {
      this(TextStyleKt.DEFAULT_TEXT_STYLE_REFERENT, TextStyleKt.DEFAULT_TEXT_STYLE_REFERENT);
   }

   /**
    * Only the second slot takes the default here.
    */
   public TwoValues(Object first) {
      this(first, TextStyleKt.DEFAULT_TEXT_STYLE_REFERENT);
   }
}
