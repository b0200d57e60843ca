/*
 * Lookup contract that reports whether a class is supported and finds the handler for it.
 */
package unnamed;

public interface ClassResolver {

    RawMessageInfo2 findHandler(Class cls);

    boolean supports(Class cls);
}
