package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.maps.model.Marker;

/**
 * My radars' direction dialog closed: a new radar that neither button listed loses its preview
 * marker, and the pending radar is dropped.
 */
public final class DirectionDismissListener implements DialogInterface.OnDismissListener {
    public final MyUserFragment fragment;
    public final Marker entry;
    public final MapItem radar;

    public DirectionDismissListener(MyUserFragment fragment, Marker entry, MapItem radar) {
        this.fragment = fragment;
        this.entry = entry;
        this.radar = radar;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!fragment.callbackList.contains(entry)) {
            entry.remove();
            fragment.pendingRadar = null;
        }
    }
}
