/*
 * Pairs an arbitrary value with a one-byte tag; note the constructor takes the value first.
 */
package unnamed;

public final class TaggedValue {
   public final byte tag;
   public final Object value;

   public TaggedValue(Object value, byte tag) {
      this.tag = tag;
      this.value = value;
   }
}
