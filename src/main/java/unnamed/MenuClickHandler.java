/*
 * Menu-item click listener whose behaviour depends on the kind byte. With kind 0, a MenuOption's
 * value is passed to a ClickableMenuEntry's onClick callback. With any other kind, a text
 * classification's intent is wrapped in an activity PendingIntent and sent. Both paths return
 * true, reporting the click as handled.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

public final class MenuClickHandler implements MenuItem.OnMenuItemClickListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    public MenuClickHandler(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                ClickableMenuEntry entry = (ClickableMenuEntry) first;
                MenuOption option = (MenuOption) second;
                entry.onClick.invoke(option.value);
                return true;
            default:
                Context context = (Context) first;
                TextClassification textClassification = (TextClassification) second;
                String text = textClassification.getText();
                // The request code is the text's hash code, or 0 when the classification has no
                // text, so texts with different hash codes get separate pending intents.
                IntentHelpers.send(PendingIntent.getActivity(context, text != null ? text.hashCode() : 0, textClassification.getIntent(), 201326592));
                return true;
        }
    }
}
