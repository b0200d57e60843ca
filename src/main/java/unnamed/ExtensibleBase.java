/*
 * Abstract subclass of ExtensibleParent that declares no members of its own.
 */
package unnamed;

public abstract class ExtensibleBase extends ExtensibleParent {
}
