/*
 * Builder for a ModeMessage whose only setter writes the mode after calling ensureMutable.
 */
package unnamed;

public final class ModeMessageBuilder extends BaseDelegate {
    public final void setMode(int mode) {
        ensureMutable();
        ((ModeMessage) this.message).setMode(mode);
    }

    public ModeMessageBuilder(DelegateBuilder messageType) {
        super(messageType);
    }
}
