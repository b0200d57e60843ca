/*
 * Adds nothing to ey9; it only passes the jy9 to the superclass constructor.
 */
package unnamed;

public final class DelegatingWrapper extends ey9 {

  public DelegatingWrapper(jy9 builder) {
    super(builder);
  }
}
