/*
 * Adds no behaviour of its own; the message goes straight to ProxyBase.
 */
package unnamed;

public final class SimpleWrapper extends ProxyBase {
    public SimpleWrapper(hla generatedMessageLite) {
        super(generatedMessageLite);
    }
}
