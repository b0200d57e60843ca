/*
 * Gathers the title, click handler, icon and background colour for a car-screen action and builds
 * an Action from them.
 */
package unnamed;

import android.text.TextUtils;

import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarText;

import java.util.Objects;

public final class ActionBuilder {
    public CarText title;
    public ClickHandler clickHandler;
    public CarIcon icon;
    public CarColor backgroundColor = CarColor.DEFAULT;

    /**
     * If Action.isStandardActionType(1) is true, the builder is used as it is. Otherwise an icon
     * is enough; without one, a null or empty title calls fail and returns null.
     */
    public final Action build() {
        if (!Action.isStandardActionType(1)) {
            if (this.icon != null) {
                return new Action(this);
            }
            CarText carText = this.title;
            if (carText == null || TextUtils.isEmpty(carText.toString())) {
                PermissionResultListener.fail("An action must have either an icon or a title");
                return null;
            }
        }
        return new Action(this);
    }

    /**
     * A null colour throws NullPointerException. Otherwise the colour must pass
     * ColorConstraints.STANDARD before it replaces DEFAULT.
     */
    public final void setColor(CarColor carColor) {
        ColorConstraints constraints = ColorConstraints.STANDARD;
        Objects.requireNonNull(carColor);
        constraints.validate(carColor);
        this.backgroundColor = carColor;
    }

    public final void setTitle(String str) {
        Objects.requireNonNull(str);
        this.title = CarText.create(str);
    }
}
