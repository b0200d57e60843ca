/*
 * Reports attach state to a callback: on attach it gets the SwitchFunction3 built once in the
 * constructor, and on detach it gets null.
 */
package unnamed;

public final class ActionDelegate extends AttachableNode {
    public ValueCallback callback;
    public final SwitchFunction3 attachedValue;

    public ActionDelegate(ValueCallback callback) {
        this.callback = callback;
        this.attachedValue = new SwitchFunction3(this, (byte) 19);
    }

    @Override
    public final void onAttach() {
        this.callback.invoke(this.attachedValue);
    }

    @Override
    public final void onDetach() {
        this.callback.invoke(null);
    }
}
