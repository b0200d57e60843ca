package unnamed;

import com.google.android.gms.maps.GoogleMap;

/** Kind 1: while My radars' turn buttons show, the direction marker is drawn again for the camera. */
public final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final MyUserFragment fragment;
    public final byte kind;

    public CameraIdleListener(MyUserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCameraIdle() {
        if (fragment.isOverlayVisible()) {
            fragment.requestDirections();
        }
    }
}
