/*
 * Collects the parts of a car-app MessageTemplate and builds it. The message text is fixed at
 * construction. Actions are added one by one and validated, while applyHeader copies the header's
 * start action, title and end actions into builder fields. build checks the text and then passes
 * the builder itself to MessageTemplate.
 */
package unnamed;

import android.util.Log;

import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarText;
import androidx.car.app.model.Header;
import androidx.car.app.model.MessageTemplate;

import java.util.ArrayList;
import java.util.Objects;

public final class MessageTemplateBuilder {
    public final ArrayList endActions;
    public final CarText text;
    public Header header;
    public Action startAction;
    public CarText title;
    public ActionStrip endActionStrip;
    public CarText body;

    public MessageTemplateBuilder(String str) {
        this.endActions = new ArrayList();
        Objects.requireNonNull(str);
        this.text = CarText.create(str);
    }

    /**
     * Validation runs after the add, so the rules see the new action together with every earlier
     * one.
     */
    public final void addEndAction(Action action) {
        this.endActions.add(action);
        ActionRules.MESSAGE_ACTIONS.validate(this.endActions);
    }

    public final MessageTemplate build() {
        // Empty text is reported through illegalState, and build returns null instead of a
        // template.
        if (this.text.isEmpty()) {
            PermissionResultListener.illegalState("Message cannot be empty");
            return null;
        }
        String stackTraceString = "" + Log.getStackTraceString(null);
        if (!stackTraceString.isEmpty()) {
            this.body = CarText.create(stackTraceString);
        }
        return new MessageTemplate(this);
    }

    /**
     * Header parts that are null or empty leave earlier values untouched, so repeated calls can
     * mix fields from different headers; header itself is always replaced.
     */
    public final void applyHeader(Header header) {
        if (header.getStartHeaderAction() != null) {
            this.startAction = header.getStartHeaderAction();
        }
        if (header.getTitle() != null) {
            this.title = header.getTitle();
        }
        if (!header.getEndHeaderActions().isEmpty()) {
            ActionStripBuilder actionStripBuilder = new ActionStripBuilder();
            for (Action action : header.getEndHeaderActions()) {
                actionStripBuilder.addAction(action);
            }
            this.endActionStrip = actionStripBuilder.build();
        }
        this.header = header;
    }
}
