/*
 * Single-method contract that turns a ResolveRequest into a ResolveResult.
 */
package unnamed;

public interface RequestResolver {
    ResolveResult resolve(ResolveRequest request);
}
