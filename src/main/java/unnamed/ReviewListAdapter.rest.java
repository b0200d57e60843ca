// Out of the build: ReviewListAdapter's kind 0, the Reviews rows (ReviewViewHolder, ReviewItemClickListener,
// CallbackHandler 1), which wait with the Reviews screen (ReviewFragment).
package unnamed;

final class ReviewListAdapterRest {
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_review, parent, false);
                return new ReviewViewHolder(this, view);
            }
        }
    }

    public void onBindViewHolder(ViewHolderBase holder, int position) {
        switch (kind) {
            case 0: {
                ReviewViewHolder reviewHolder = (ReviewViewHolder) holder;
                MapItem item = (MapItem) this.items.get(position);
                TextView addressTextView = reviewHolder.addressTextView;
                TextView titleTextView = reviewHolder.titleTextView;
                ImageView imageView = reviewHolder.iconView;
                TextView distanceTextView = reviewHolder.distanceTextView;
                TextView countTextView = reviewHolder.countTextView;
                TextView votesTextView = reviewHolder.votesTextView;

                reviewHolder.placeholderView.setVisibility(View.INVISIBLE);

                CardView cardView = reviewHolder.cardView;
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

                RadarHelper radarHelper = new RadarHelper(context);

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

                cardView.setOnClickListener(new ReviewItemClickListener(reviewHolder, position, 0));

                votesTextView.setText(context.getString(R.string.voto) + ": " + item.getVotes());

                if (item.getAddress() == null || item.getAddress().isEmpty()) {
                    addressTextView.setText("-");
                    reviewHolder.resolveAddress();

                    // ko tim duoc dia chi thi lay dia chi
                    LogTree.forest.tag("ReviewAdapter");
                    LogTree.debug();
                    Object companion = ReverseGeocoder.companion;
                    LatLng location = item.getLocation();
                    double latitude = location.latitude;
                    double longitude = location.longitude;
                    GeoPoint point = new GeoPoint(latitude, longitude);
                    CallbackHandler callback = new CallbackHandler(reviewHolder, position, item, (byte) 1);
                    reviewHolder.geocoder = new ReverseGeocoder(context, point, null, callback);
                } else {
                    addressTextView.setText(item.getAddress());
                    addressTextView.setVisibility(View.VISIBLE);
                    reviewHolder.resolveAddress();
                }

                reviewHolder.upButton.setOnClickListener(new ReviewItemClickListener(reviewHolder, position, 1));
                reviewHolder.downButton.setOnClickListener(new ReviewItemClickListener(reviewHolder, position, -1));
                reviewHolder.selectedIndicator.setVisibility(position == reviewHolder.adapter.selectedPosition ? View.VISIBLE : View.GONE);

                if (item.getCount() != 0) {
                    distanceTextView.setText(radarHelper.getRadarTypeName(item.getType(), item.getCount(), item.getLabel()));
                } else {
                    distanceTextView.setText(item.getDescription());
                }

                return;
            }
        }
    }
}
