/*
 * Interface that adds nothing to qy9 beyond a new name.
 */
package unnamed;

public interface ProtoAccessor
extends qy9 {
}
