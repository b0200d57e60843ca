/*
 * Abstract subtype of AbstractWrapper that declares nothing of its own.
 */
package unnamed;

public abstract class BaseWrapper extends AbstractWrapper {}
