/*
 * BaseDelegate subclass that only forwards its backing builder to the superclass.
 */
package unnamed;

public final class MessageBuilder2 extends BaseDelegate {
    public MessageBuilder2(DelegateBuilder backingBuilder) {
        super(backingBuilder);
    }
}
