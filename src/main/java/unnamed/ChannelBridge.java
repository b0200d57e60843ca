/*
 * Hands its DelegateBuilder to BaseDelegate and adds no behaviour of its own.
 */
package unnamed;

public final class ChannelBridge extends BaseDelegate {

	public ChannelBridge(final DelegateBuilder delegate) {
		super(delegate);
	}
}
