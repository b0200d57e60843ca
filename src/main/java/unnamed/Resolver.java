/*
 * Looks up a Source from a type name given as a string.
 */
package unnamed;

public interface Resolver {
    Source resolveByName(String typeName);
}
