/*
 * An Envelope that carries one DelegateTarget, set at construction.
 */
package unnamed;

public final class DelegateEnvelope extends Envelope {

    public final DelegateTarget delegate;

    public DelegateEnvelope(DelegateTarget delegate) {
        this.delegate = delegate;
    }
}
