package unnamed;

/**
 * Read-only measuring context: density store, size as a long, and layout direction.
 */
public interface LayoutMeasureScope {
   ConfigStore getDensity();

   long getSize();

   sh2 getLayoutDirection();
}
