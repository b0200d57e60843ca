package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * A merged holder. In the build: kind 27, the insets listener of the route sheet
 * (RouteCandidatesView), which keeps its cards and Go button clear of the system bars and the
 * display cutout at the sides and bottom. The other kinds and the static throw helpers stay in
 * ErrorThrower.rest.java.
 */
public final class ErrorThrower implements OnApplyWindowInsetsListener {

    public final byte kind;

    public ErrorThrower(byte kind) {
        this.kind = kind;
    }

    /** 647: the system bars and the display cutout. The top stays 0; the insets pass on unconsumed. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        Insets alignment = insetsCompat.getInsets(647);
        view.setPadding(alignment.left, 0, alignment.right, alignment.bottom);
        return insetsCompat;
    }
}
