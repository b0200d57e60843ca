package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatedor.radar.speedcam.R;

/** A row of My radars' card list (item_review); its extraView is the vote buttons, which My radars hides. */
public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final ReviewListAdapter adapter;
    public final CardView cardView;
    public final TextView addressTextView;
    public final TextView titleTextView;
    public final TextView distanceTextView;
    public final TextView countTextView;
    public final TextView dateTextView;
    public final TextView phoneTextView;
    public final TextView emailTextView;
    public final ImageView iconView;
    public final View extraView;
    public final View selectedIndicator;
    /** The address lookup of the radar this row shows, if one runs. */
    public ReverseGeocoder geocoder;

    public UserViewHolder(ReviewListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        cardView = view.findViewById(R.id.card_review);
        addressTextView = view.findViewById(R.id.review_address);
        titleTextView = view.findViewById(R.id.review_title);
        distanceTextView = view.findViewById(R.id.review_type);
        countTextView = view.findViewById(R.id.review_count);
        dateTextView = view.findViewById(R.id.review_date);
        phoneTextView = view.findViewById(R.id.review_phone);
        emailTextView = view.findViewById(R.id.review_email);
        iconView = view.findViewById(R.id.review_icon);
        extraView = view.findViewById(R.id.review_buttons);
        selectedIndicator = view.findViewById(R.id.review_selected);
    }

    /** A row shown again for another radar drops the lookup it started for the last one. */
    public void resolveAddress() {
        if (geocoder != null) {
            geocoder.cancel();
            geocoder = null;
        }
    }
}
