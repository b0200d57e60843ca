/*
 * Contract for an object that can be told to refresh, taking no arguments and returning no result.
 */
package unnamed;

public interface Refreshable {

  public abstract void refresh();
}
