/*
 * Channel callback whose four events only check that the channel argument is non-null, and whose
 * identity is its ChannelId, so listeners built with equal ids are equal.
 */
package unnamed;

public final class ChannelListener implements ChannelCallbacks {
    public final ChannelId channelId;

    public ChannelListener(ChannelId channelId) {
        this.channelId = channelId;
    }

    @Override
    public final void onOpened(Channel channel) {
        // Fails fast with the given message when channel is null; no other work happens here or in
        // the other three callbacks.
        Text.requireNonNullWithMessage(channel, "channel must not be null");
    }

    @Override
    public final void onClosed(Channel channel) {
        Text.requireNonNullWithMessage(channel, "channel must not be null");
    }

    @Override
    public final void onChanged(Channel channel) {
        Text.requireNonNullWithMessage(channel, "channel must not be null");
    }

    @Override
    public final void onRemoved(Channel channel) {
        Text.requireNonNullWithMessage(channel, "channel must not be null");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // channelId is compared by value. Two listeners are equal when their ChannelId
        // instances are equal.
        return java.util.Objects.equals(this.channelId, ((ChannelListener) obj).channelId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same field that equals compares, so equal listeners land in the same hash
        // bucket.
        return this.channelId.hashCode();
    }
}
