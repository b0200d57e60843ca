/*
 * Single-method contract for anything that can report an int count.
 */
package unnamed;

public interface CountProvider {
   int getCount();
}
