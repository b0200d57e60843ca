/*
 * Final subclass that only passes its host to the HostedComponent constructor.
 */
package unnamed;

public final class WrappedTask extends HostedComponent {

    public WrappedTask(ComponentHost iAppInstanceId) {
        super(iAppInstanceId);
    }
}
