/*
 * Reads and writes one View property chosen by propertyType: 0 alpha, 1 scaleX, 2 scaleY, 3
 * rotation, 4 rotationX, and any other value rotationY. setProperty and getProperty switch on the
 * same code, so a value written through one is read back by the other.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewPropertyAccessor extends DetailsRegistry {
    /**
     * Fixed at construction; every value outside 0 to 4 falls to the rotationY branch in both
     * methods.
     */
    public final byte propertyType;

    public ViewPropertyAccessor(byte b) {
        super();
        this.propertyType = b;
    }

    @Override // unnamed.DetailsRegistry
    public final void setProperty(Drawable drawable, float f) {
        // This mapping must match getProperty's case for case; a mismatch would read back a
        // different property than the one written.
        switch (propertyType) {
            case 0:
                ((View) (Object) drawable).setAlpha(f);
                return;
            case 1:
                ((View) (Object) drawable).setScaleX(f);
                return;
            case 2:
                ((View) (Object) drawable).setScaleY(f);
                return;
            case 3:
                ((View) (Object) drawable).setRotation(f);
                return;
            case 4:
                ((View) (Object) drawable).setRotationX(f);
                return;
            default:
                ((View) (Object) drawable).setRotationY(f);
                return;
        }
    }

    @Override // unnamed.DetailsRegistry
    public final float getProperty(Drawable drawable) {
        float f;
        switch (propertyType) {
            case 0:
                f = ((View) (Object) drawable).getAlpha();
                break;
            case 1:
                f = ((View) (Object) drawable).getScaleX();
                break;
            case 2:
                f = ((View) (Object) drawable).getScaleY();
                break;
            case 3:
                f = ((View) (Object) drawable).getRotation();
                break;
            case 4:
                f = ((View) (Object) drawable).getRotationX();
                break;
            default:
                f = ((View) (Object) drawable).getRotationY();
                break;
        }
        return f;
    }
}
