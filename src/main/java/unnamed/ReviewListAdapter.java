/*
 * Fills RecyclerView cards from a list of MapItem objects along one of two paths picked by kind: 0
 * uses ReviewViewHolder with vote buttons, and any other value uses UserViewHolder with date,
 * phone and email. Both bindings color the card from the dark or light palette and show either a
 * numeric count or a tinted radar icon. When an item has no address, they show a dash and start a
 * ReverseGeocoder whose CallbackHandler gets that row's position. selectedPosition marks the one
 * highlighted row, and click listeners carry the position they were bound at.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatedor.radar.speedcam.R;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The card list of My radars (kind 1) and Reviews (kind 0).
 */
public final class ReviewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Chooses between the dark and the light theme colors applied in every bind.
     */
    public final boolean darkTheme;
    public final Fragment listener;
    /**
     * Position of the highlighted row; -1 means none, since no adapter position is negative.
     */
    public int selectedPosition = -1;
    public final Context context;
    /**
     * Entries are cast to MapItem when bound, so every element must be one.
     */
    public final List items;
    /**
     * Read by onCreateViewHolder, onBindViewHolder and getItemCount; being final, it keeps one
     * adapter on one path for its whole life.
     */
    public final byte kind;

    public ReviewListAdapter(ArrayList items, Context context, Fragment listener, boolean darkTheme, byte kind) {
        this.kind = kind;
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.darkTheme = darkTheme;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate item_review without attaching it to parent, since RecyclerView
        // attaches the view itself; only the holder type differs.
        switch (kind) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_review, parent, false);
                return new ReviewViewHolder(this, view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_review, parent, false);
                return new UserViewHolder(this, view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder to the type onCreateViewHolder made for the same kind.
        switch (kind) {
            case 0: {
                ReviewViewHolder reviewHolder = (ReviewViewHolder) holder;
                // The item is read from items at each bind, so list changes show up when the row
                // is bound again.
                MapItem item = (MapItem) this.items.get(position);
                TextView addressTextView = reviewHolder.addressTextView;
                TextView titleTextView = reviewHolder.titleTextView;
                ImageView imageView = reviewHolder.iconView;
                TextView distanceTextView = reviewHolder.distanceTextView;
                TextView countTextView = reviewHolder.countTextView;
                TextView votesTextView = reviewHolder.votesTextView;

                // INVISIBLE hides the placeholder but keeps its space in the layout, unlike GONE.
                reviewHolder.placeholderView.setVisibility(View.INVISIBLE);

                CardView cardView = reviewHolder.cardView;
                // Surface colors the card and the main text; onSurfaceVariant colors the secondary
                // votes line.
                if (darkTheme) {
                    int colorSurface = context.getColor(R.color.md_theme_dark_surface);
                    int colorOnSurface = context.getColor(R.color.md_theme_dark_onSurface);
                    int colorOnSurfaceVariant = context.getColor(R.color.md_theme_dark_onSurfaceVariant);
                    cardView.setCardBackgroundColor(colorSurface);
                    addressTextView.setTextColor(colorOnSurface);
                    titleTextView.setTextColor(colorOnSurface);
                    distanceTextView.setTextColor(colorOnSurface);
                    votesTextView.setTextColor(colorOnSurfaceVariant);
                } else {
                    int colorSurface = context.getColor(R.color.md_theme_light_surface);
                    int colorOnSurface = context.getColor(R.color.md_theme_light_onSurface);
                    int colorOnSurfaceVariant = context.getColor(R.color.md_theme_light_onSurfaceVariant);
                    cardView.setCardBackgroundColor(colorSurface);
                    addressTextView.setTextColor(colorOnSurface);
                    titleTextView.setTextColor(colorOnSurface);
                    distanceTextView.setTextColor(colorOnSurface);
                    votesTextView.setTextColor(colorOnSurfaceVariant);
                }

                // One helper per bind supplies both the icon and the type label further down.
                RadarHelper radarHelper = new RadarHelper(context);

                // Type 4 items with a positive count show the number instead of the icon. For
                // example, type 4 with count 3 shows "3" and hides the icon, while count 0 or any
                // other type falls back to the icon.
                if (item.getType() == 4 && item.getCount() > 0) {
                    imageView.setVisibility(View.GONE);
                    countTextView.setVisibility(View.VISIBLE);
                    countTextView.setText(Integer.toString(item.getCount()));
                    countTextView.setTextColor(context.getColor(android.R.color.black));
                } else {
                    // SRC_ATOP tints the icon black while keeping its shape.
                    Drawable icon = radarHelper.getRadarIcon(item);
                    icon.setColorFilter(context.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                    imageView.setImageDrawable(icon);
                    imageView.setVisibility(View.VISIBLE);
                    countTextView.setVisibility(View.GONE);
                }

                // The listener captures the position at bind time; the last argument tells the
                // card tap (0) apart from the up (1) and down (-1) buttons.
                cardView.setOnClickListener(new ReviewItemClickListener(reviewHolder, position, 0));

                // Votes appear as the localized voto label, a colon and the raw number, for
                // example "label: 5".
                votesTextView.setText(context.getString(R.string.voto) + ": " + item.getVotes());

                // Null and empty addresses are treated alike: a dash is shown and a reverse lookup
                // is started from the item's coordinates.
                if (item.getAddress() == null || item.getAddress().isEmpty()) {
                    addressTextView.setText("-");
                    reviewHolder.resolveAddress();

                    // ko tim duoc dia chi thi lay dia chi
                    LogTree.forest.tag("ReviewAdapter");
                    LogTree.debug();
                    // location is read without a null check, so an item lacking an address must
                    // still carry coordinates.
                    LatLng location = item.getLocation();
                    double latitude = location.latitude;
                    double longitude = location.longitude;
                    GeoPoint point = new GeoPoint(latitude, longitude);
                    // The holder, position and item go to the callback with the byte 1, where the
                    // user branch passes 4; the lookup is kept on the holder.
                    CallbackHandler callback = new CallbackHandler(reviewHolder, position, item, (byte) 1);
                    reviewHolder.geocoder = new ReverseGeocoder(context, point, null, callback);
                } else {
                    addressTextView.setText(item.getAddress());
                    addressTextView.setVisibility(View.VISIBLE);
                    reviewHolder.resolveAddress();
                }

                reviewHolder.upButton.setOnClickListener(new ReviewItemClickListener(reviewHolder, position, 1));
                reviewHolder.downButton.setOnClickListener(new ReviewItemClickListener(reviewHolder, position, -1));
                // Only the row whose position equals selectedPosition shows the indicator; with
                // -1, none does.
                reviewHolder.selectedIndicator.setVisibility(position == reviewHolder.adapter.selectedPosition ? View.VISIBLE : View.GONE);

                // A non-zero count gets a label from getRadarTypeName built from type, count and
                // name; a zero count shows the plain name.
                if (item.getCount() != 0) {
                    distanceTextView.setText(radarHelper.getRadarTypeName(item.getType(), item.getCount(), item.getName()));
                } else {
                    distanceTextView.setText(item.getName());
                }

                return;
            }
            default: {
                UserViewHolder userHolder = (UserViewHolder) holder;
                MapItem item = (MapItem) this.items.get(position);
                TextView addressTextView = userHolder.addressTextView;
                TextView titleTextView = userHolder.titleTextView;
                TextView distanceTextView = userHolder.distanceTextView;
                TextView countTextView = userHolder.countTextView;
                // This untinted icon is overwritten or hidden by the count check further down.
                userHolder.iconView.setImageDrawable(new RadarHelper(context).getRadarIcon(item));
                ImageView imageView = userHolder.iconView;
                TextView dateTextView = userHolder.dateTextView;
                TextView phoneTextView = userHolder.phoneTextView;
                TextView emailTextView = userHolder.emailTextView;
                // The card tap goes to ClickHandler with the byte 2 and the bound position.
                userHolder.cardView.setOnClickListener(new ClickHandler(userHolder, position, (byte) 2));
                // The extra section is always hidden on this path.
                userHolder.extraView.setVisibility(View.GONE);
                
                // Same palette split as the review branch, with the date as the secondary line and
                // phone and email in the main text color.
                if (darkTheme) {
                    int colorSurface = context.getColor(R.color.md_theme_dark_surface);
                    int colorOnSurface = context.getColor(R.color.md_theme_dark_onSurface);
                    int colorOnSurfaceVariant = context.getColor(R.color.md_theme_dark_onSurfaceVariant);
                    userHolder.cardView.setCardBackgroundColor(colorSurface);
                    addressTextView.setTextColor(colorOnSurface);
                    titleTextView.setTextColor(colorOnSurface);
                    distanceTextView.setTextColor(colorOnSurface);
                    dateTextView.setTextColor(colorOnSurfaceVariant);
                    phoneTextView.setTextColor(colorOnSurface);
                    emailTextView.setTextColor(colorOnSurface);
                } else {
                    int colorSurface = context.getColor(R.color.md_theme_light_surface);
                    int colorOnSurface = context.getColor(R.color.md_theme_light_onSurface);
                    int colorOnSurfaceVariant = context.getColor(R.color.md_theme_light_onSurfaceVariant);
                    userHolder.cardView.setCardBackgroundColor(colorSurface);
                    addressTextView.setTextColor(colorOnSurface);
                    titleTextView.setTextColor(colorOnSurface);
                    distanceTextView.setTextColor(colorOnSurface);
                    dateTextView.setTextColor(colorOnSurfaceVariant);
                    phoneTextView.setTextColor(colorOnSurface);
                    emailTextView.setTextColor(colorOnSurface);
                }

                RadarHelper radarHelper = new RadarHelper(context);

                // Same count-or-icon rule as the review branch.
                if (item.getType() == 4 && item.getCount() > 0) {
                    imageView.setVisibility(View.GONE);
                    countTextView.setVisibility(View.VISIBLE);
                    countTextView.setText(Integer.toString(item.getCount()));
                    countTextView.setTextColor(context.getColor(android.R.color.black));
                } else {
                    Drawable icon = radarHelper.getRadarIcon(item);
                    icon.setColorFilter(context.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                    imageView.setImageDrawable(icon);
                    imageView.setVisibility(View.VISIBLE);
                    countTextView.setVisibility(View.GONE);
                }

                // A timestamp of 0 counts as no date and hides the date line.
                if (item.getTimestamp() != 0L) {
                    // Takes the device's date pattern from the Android DateFormat helper and
                    // formats the epoch-millisecond timestamp in the default locale; the cast
                    // expects that helper to return a SimpleDateFormat.
                    String pattern = ((SimpleDateFormat) DateFormat.getDateFormat(context)).toLocalizedPattern();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(item.getTimestamp());
                    dateTextView.setText(simpleDateFormat.format(calendar.getTime()));
                    dateTextView.setVisibility(View.VISIBLE);
                } else {
                    dateTextView.setVisibility(View.GONE);
                }

                if (item.getAddress() == null || item.getAddress().isEmpty()) {
                    addressTextView.setText("-");
                    userHolder.resolveAddress();

                    LogTree.forest.tag("UserAdapter");
                    LogTree.debug();
                    LatLng location = item.getLocation();
                    double latitude = location.latitude;
                    double longitude = location.longitude;
                    GeoPoint point = new GeoPoint(latitude, longitude);
                    // Same reverse lookup as the review branch, logged under a separate tag and
                    // sent with the byte 4.
                    CallbackHandler callback = new CallbackHandler(userHolder, position, item, (byte) 4);
                    userHolder.geocoder = new ReverseGeocoder(context, point, null, callback);
                } else {
                    addressTextView.setText(item.getAddress());
                    addressTextView.setVisibility(View.VISIBLE);
                    userHolder.resolveAddress();
                }

                // Marks the selected row exactly as the review branch does.
                userHolder.selectedIndicator.setVisibility(position == userHolder.adapter.selectedPosition ? View.VISIBLE : View.GONE);

                if (item.getCount() != 0) {
                    distanceTextView.setText(radarHelper.getRadarTypeName(item.getType(), item.getCount(), item.getName()));
                } else {
                    distanceTextView.setText(item.getName());
                }

                phoneTextView.setText(item.getPhone() + " ");
                emailTextView.setText(item.getEmail() + " ");

                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both kinds count every element of items, giving one card per MapItem.
        switch (kind) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }
}
