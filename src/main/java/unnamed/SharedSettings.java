/*
 * Shared CameraState whose value is created only if Availability is enabled.
 */
package unnamed;

public final class SharedSettings {
    public static final CameraState instance = new CameraState((byte) 6, false);

    static {
        instance.value = Availability.isEnabled() ? instance.create() : null;
    }
}
