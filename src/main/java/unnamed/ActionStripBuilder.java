package unnamed;

import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

/**
 * A builder of {@link ActionStrip}.
 */
public final class ActionStripBuilder {
    /**
     * List of Actions for ActionStrip.
     */
    public final ArrayList actions = new ArrayList<>();
    /**
     * Set of ActionTypes for ActionStrip.
     */
    public final HashSet actionTypes = new HashSet<>();

    /**
     * Adds an {@link Action} for this instance.
     */
    public final void addAction(Action action) {
        // A null action fails here, before any state changes.
        Objects.requireNonNull(action);
        int actionType = action.getType();
        // Type 1 is exempt, so it may appear any number of times. Every other type may appear at
        // most once.
        if (actionType != 1 && actionTypes.contains(actionType)) {
            CallbackAdapter.throwIllegalArgumentMessage(action, "Duplicated action types are disallowed: ");
        } else {
            CarText acitonTitle = action.getTitle();
            if (acitonTitle != null) {
                // A title that breaks the default text rules throws here, leaving both collections
                // unchanged.
                TextConstraints.DEFAULT.validate(acitonTitle);
            }
            // The type is recorded only after validation passes, so a rejected action does not
            // block a later one of the same type.
            actionTypes.add(actionType);
            actions.add(action);
        }
    }

    /**
     * Constructs the {@link ActionStrip} defined by this builder.
     * Fails when no action has been added.
     */
    public final ActionStrip build() {
        if (actions.isEmpty()) {
            TypeSwitchAdapter.throwIllegalState("Action strip must contain at least one action");
            return null;
        }
        return new ActionStrip(this);
    }
}
