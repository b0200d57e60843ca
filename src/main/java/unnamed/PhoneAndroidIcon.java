/*
 * Supplies one shared colored icon item that shows a filled phone outline and is labelled with the
 * phone string resource. The vector image is built when the class loads and stored in a shared
 * cache field, so a later load that finds the field set reuses it instead of rebuilding the paths.
 */
package unnamed;

import com.quatedor.radar.speedcam.R;

public final class PhoneAndroidIcon extends ColoredIconItem {
    public static final PhoneAndroidIcon INSTANCE;

    static {
        VectorIcon icon = IconCache.phoneAndroid;
        // The paths are built only when the cache slot is empty; a non-null cached icon goes
        // straight to creating the instance.
        if (icon == null) {
            VectorIconBuilder builder = new VectorIconBuilder("Filled.PhoneAndroid", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = VectorDefaults.FILL_TYPE;
            SolidFill fill = new SolidFill(ColorValues.BLACK);
            VectorPathBuilder path = new VectorPathBuilder();
            // The first subpath traces the phone body on the 24 by 24 viewport, spanning x 5 to 19
            // and y 1 to 23, with corner curves 3 units wide.
            path.moveTo(16.0F, 1.0F);
            path.lineTo(8.0F, 1.0F);
            path.curveTo(6.34F, 1.0F, 5.0F, 2.34F, 5.0F, 4.0F);
            path.verticalLineToRelative(16.0F);
            path.curveToRelative(0.0F, 1.66F, 1.34F, 3.0F, 3.0F, 3.0F);
            path.horizontalLineToRelative(8.0F);
            path.curveToRelative(1.66F, 0.0F, 3.0F, -1.34F, 3.0F, -3.0F);
            path.lineTo(19.0F, 4.0F);
            path.curveToRelative(0.0F, -1.66F, -1.34F, -3.0F, -3.0F, -3.0F);
            path.close();
            // The second subpath outlines a 4 by 1 bar from x 10 to 14 and y 20 to 21, near the
            // bottom edge of the body.
            path.moveTo(14.0F, 21.0F);
            path.horizontalLineToRelative(-4.0F);
            path.verticalLineToRelative(-1.0F);
            path.horizontalLineToRelative(4.0F);
            path.verticalLineToRelative(1.0F);
            path.close();
            // The third subpath outlines the screen rectangle from x 6.75 to 17.25 and y 4 to 18.
            path.moveTo(17.25F, 18.0F);
            path.lineTo(6.75F, 18.0F);
            path.lineTo(6.75F, 4.0F);
            path.horizontalLineToRelative(10.5F);
            path.verticalLineToRelative(14.0F);
            path.close();
            VectorIconBuilder.addPath(builder, path.nodes, fill);
            icon = builder.build();
            // Once stored, the next check of this slot finds it non-null and skips the build.
            IconCache.phoneAndroid = icon;
        }
        INSTANCE = new PhoneAndroidIcon(icon, R.string.phone, ColorConversions.fromArgb(4293467747L));
    }

    public PhoneAndroidIcon(VectorIcon icon, int labelRes, long color) {
        super(icon, labelRes, color);
    }
}
