/*
 * Three listeners for ReviewFragment, each writing into the fragment's fields: the system bar
 * insets, the last location before the camera load, and the card selected from a tapped info
 * window.
 */
package unnamed;

import android.location.Location;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Reviews' listeners: the floating card's insets become the map's padding; the last known location
 * arrives before the reports load (they sort by distance from it); a tapped info window selects its
 * radar's card.
 */
public final class ReviewCallbacks implements OnApplyWindowInsetsListener, OnCompleteListener<Location>,
        GoogleMap.OnInfoWindowClickListener {
    public final ReviewFragment fragment;

    public ReviewCallbacks(ReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The insets are stored on the fragment whether or not the map exists; the map itself is
        // padded now only if it is already set.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        fragment.paddingLeft = bars.left;
        fragment.paddingTop = bars.top;
        fragment.paddingRight = bars.right;
        fragment.paddingBottom = bars.bottom;
        if (fragment.googleMap != null) {
            fragment.googleMap.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        // Returned unchanged, so the insets are not consumed here.
        return insets;
    }

    @Override
    public void onComplete(Task<Location> task) {
        if (task.isSuccessful()) {
            fragment.lastLocation = task.getResult();
        }
        // Cameras load after both success and failure. On failure, lastLocation keeps its earlier
        // value, which may be null.
        fragment.loadCameras();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        int index = fragment.markers.indexOf(marker);
        if (index >= 0) {
            fragment.recyclerView.smoothScrollToPosition(index);
            // The old row is notified before selectedPosition changes and the new row after, so
            // both redraw with the right highlight. A marker not in the list gives index -1 and
            // changes nothing.
            fragment.adapter.notifyItemChanged(fragment.adapter.selectedPosition);
            fragment.adapter.selectedPosition = index;
            fragment.adapter.notifyItemChanged(index);
            fragment.savedIndex = index;
        }
    }
}
