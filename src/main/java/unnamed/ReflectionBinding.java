/*
 * Abstract CallableBinding that forwards receiver, owner, name, signature and flags unchanged to
 * its superclass constructor.
 */
package unnamed;

public abstract class ReflectionBinding extends CallableBinding {

    public ReflectionBinding(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
