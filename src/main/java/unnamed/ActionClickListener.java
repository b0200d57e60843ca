package unnamed;

import android.view.View;

/** Click listener picked by kind; kind 1 is the route sheet's Go button. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object receiver;
    public final byte kind;

    public ActionClickListener(Object receiver, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 1) {
            RouteCandidatesView sheet = (RouteCandidatesView) receiver;
            if (sheet.listener != null) {
                sheet.listener.onGo();
            }
        }
    }
}
