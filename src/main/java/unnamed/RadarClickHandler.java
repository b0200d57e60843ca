package unnamed;

import androidx.car.app.model.OnClickListener;

/** The OK of RadarTypesScreen's mobile-radar notice (kind 1): closes the notice. */
public final class RadarClickHandler implements OnClickListener {
    private final RadarTypesScreen screen;
    private final byte kind;

    public RadarClickHandler(RadarTypesScreen screen, byte kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick() {
        if (kind == 1) {
            screen.finish();
        }
    }
}
