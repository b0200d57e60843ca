/*
 * Defines the filled devices icon and its label. The static initializer reuses the image stored in
 * Layout3.cached if there is one. Otherwise it draws a 24 by 24 vector of three closed subpaths
 * with nonzero fill in black, then caches it. The image is wrapped with the device string resource
 * and a fixed ARGB color into the single shared instance.
 */
package unnamed;

import com.quatedor.radar.speedcam.R;

public final class DevicesIcon extends VectorIconBase {
    public static final DevicesIcon devices;

    static {
        VectorImage icon = Layout3.cached;
        // Any image already stored in Layout3.cached is used as is, and the path is not rebuilt.
        if (icon == null) {
            // The name is Filled.Devices. Width, height and both viewport sizes are 24, and the
            // remaining arguments pass as given.
            VectorBuilder builder = new VectorBuilder("Filled.Devices", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int fillType = PathFillTypes.NonZero;
            ey4 fill = new ey4(ColorUtil.BLACK);
            gp3 path = new gp3();
            path.h(4.0f, 6.0f);
            path.e(18.0f);
            path.f(22.0f, 4.0f);
            path.f(4.0f, 4.0f);
            path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
            path.l(11.0f);
            path.f(0.0f, 17.0f);
            path.l(3.0f);
            path.e(14.0f);
            path.l(-3.0f);
            path.f(4.0f, 17.0f);
            path.f(4.0f, 6.0f);
            // Closes the first subpath. The calls at the ends of the second and third subpaths do
            // the same, giving three in total.
            path.a();
            path.h(23.0f, 8.0f);
            path.e(-6.0f);
            path.c(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
            path.l(10.0f);
            path.c(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
            path.e(6.0f);
            path.c(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
            path.f(24.0f, 9.0f);
            path.c(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
            path.a();
            path.h(22.0f, 17.0f);
            path.e(-4.0f);
            path.l(-7.0f);
            path.e(4.0f);
            path.l(7.0f);
            path.a();
            VectorBuilder.addPath(builder, path.a, fill);
            icon = builder.build();
            // Stored before the instance is created, so later readers of Layout3.cached get the
            // same image.
            Layout3.cached = icon;
        }
        // The color is passed as a packed ARGB long and converted by ColorValues.fromArgb.
        devices = new DevicesIcon(icon, R.string.device, ColorValues.fromArgb(4285887861L));
    }

    public DevicesIcon(VectorImage icon, int labelRes, long color) {
        super(icon, labelRes, color);
    }
}
