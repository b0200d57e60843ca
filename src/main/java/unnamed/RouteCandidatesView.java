/*
 * Shows route choices as a horizontally scrolling row of tappable cards plus a go button, placed
 * side by side in landscape and stacked in portrait. Callers set candidates, selectedIndex,
 * visible and optionally nightModeOverride, then call updateCandidates, which rebuilds every card
 * from scratch. It labels the fastest and shortest routes and, with three or more routes, a
 * balanced route that no other beats on both time and distance. It also formats duration,
 * distance, radar icons, tolls and via names, and gives each card a ClickHandler. Layout follows
 * the current configuration through applyOrientation, and onConfigurationChanged reruns both
 * steps.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.quatedor.radar.speedcam.R;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.WeakHashMap;

public final class RouteCandidatesView extends LinearLayout {

    /**
     * List of RouteCandidate objects read only by updateCandidates and getUniqueRouteVias, so a
     * change appears only after the next updateCandidates call.
     */
    public ArrayList candidates = new ArrayList<>();
    /**
     * Index of the highlighted card; any value outside 0..size-1, including the default 0 on an
     * empty list, leaves every card unselected.
     */
    public int selectedIndex;
    /**
     * Controls only the go container and button, applied at the end of updateCandidates; the
     * view's own visibility is separate.
     */
    public boolean visible = true;
    public final HorizontalScrollView scrollView;
    public final LinearLayout cardsContainer;
    public final LinearLayout goContainer;
    public final TextView goButton;
    public RouteSheetListener listener;
    /**
     * Null means follow the system night flag; TRUE or FALSE forces the night or day palette. The
     * go button is styled once in the constructor, so a later change reaches it only if
     * styleGoButton is called again.
     */
    public Boolean nightModeOverride;

    public RouteCandidatesView(Context context) {
        super(context);
        // Clipping is turned off here, on the scroll view and on the cards row so card elevation
        // shadows and ripples can draw past their parents' bounds.
        setClipChildren(false);
        setClipToPadding(false);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setClipChildren(false);
        scrollView.setClipToPadding(false);
        // Fill-viewport stretches the cards row to at least the scroll view's width, so its CENTER
        // gravity centers a short row of cards instead of pinning it to the start.
        scrollView.setFillViewport(true);
        cardsContainer = new LinearLayout(context);
        cardsContainer.setOrientation(LinearLayout.HORIZONTAL);
        cardsContainer.setGravity(Gravity.CENTER);
        cardsContainer.setClipChildren(false);
        cardsContainer.setClipToPadding(false);
        // HorizontalScrollView is a FrameLayout, so its single child takes FrameLayout params.
        scrollView.addView(cardsContainer, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));
        addView(scrollView);

        goContainer = new LinearLayout(context);
        goContainer.setOrientation(LinearLayout.HORIZONTAL);
        goContainer.setGravity(Gravity.CENTER);
        goContainer.setClipChildren(false);
        goContainer.setClipToPadding(false);

        goButton = new TextView(getContext());
        String go = getContext().getString(R.string.route_candidate_go);
        goButton.setText(go);
        goButton.setContentDescription(go);
        styleGoButton(goButton);
        goButton.setOnClickListener(new ActionClickListener(this, (byte) 1));
        goContainer.addView(goButton);
        addView(goContainer);
        
        // The inset listener is installed before requestApplyInsets so the requested inset pass
        // reaches it.
        ErrorThrower inset = new ErrorThrower((byte) 27);
        ViewCompat.setOnApplyWindowInsetsListener(this, inset);
        requestApplyInsets();
        // Starts hidden; no method here makes the view itself visible, so the caller must show it.
        setVisibility(View.GONE);
        // Runs last because applyOrientation sets layout params on scrollView, goContainer and
        // goButton, which must all exist by then.
        applyOrientation();
    }

    /**
     * Returns the first configured locale, and the JVM default only when the configuration's
     * locale list is empty.
     */
    public final Locale getLocale() {
        Configuration configuration = getResources().getConfiguration();
        if (!configuration.getLocales().isEmpty()) {
            return configuration.getLocales().get(0);
        }
        return Locale.getDefault();
    }

    /**
     * Converts dp to whole pixels with rounding, e.g. 18 dp at density 2.75 gives 49.5, which
     * rounds to 50 px.
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Every card is built again on each call, so all styling, labels and text depend only on the
     * current fields and configuration.
     */
    public final void updateCandidates() {
        applyOrientation();
        // Old cards are removed first so repeated calls replace the row instead of appending to
        // it.
        cardsContainer.removeAllViews();
        ArrayList candidates = this.candidates;
        ArrayList labels = new ArrayList(candidates.size());
        // A negative index from RouteCandidateRanking matches no card in the labelling loop and
        // makes findEfficientRouteIndex return -1.
        int fastestIndex = RouteCandidateRanking.indexOfMinPositive(candidates, true);
        int shortestIndex = RouteCandidateRanking.indexOfMinPositive(candidates, false);
        // With fewer than three routes no efficient label is sought, since the fastest and
        // shortest labels already cover the cards that stand out.
        int efficientIndex = candidates.size() >= 3
                ? findEfficientRouteIndex(candidates, fastestIndex, shortestIndex)
                : -1;

        // Labels are checked in priority order, so a route that is both fastest and shortest gets
        // only FASTEST, and efficientIndex never equals either because findEfficientRouteIndex
        // skips them.
        for (int i = 0; i < candidates.size(); i++) {
            if (i == fastestIndex) {
                labels.add(RouteCandidateKind.FASTEST);
            } else if (i == shortestIndex) {
                labels.add(RouteCandidateKind.SHORTEST);
            } else if (i == efficientIndex) {
                labels.add(RouteCandidateKind.EFFICIENT);
            } else {
                labels.add(RouteCandidateKind.OPTION);
            }
        }

        // Parallel to candidates: entry i belongs to card i and may be null.
        ArrayList routeVias = getUniqueRouteVias();

        for (int i = 0; i < candidates.size(); i++) {
            RouteCandidate candidate = (RouteCandidate) candidates.get(i);
            RouteCandidateKind kind = (RouteCandidateKind) labels.get(i);
            String routeVia = (String) routeVias.get(i);
            boolean selected = i == selectedIndex;
            boolean lastItem = i == candidates.size() - 1;
            boolean nightMode = resolveNightMode();
            boolean landscape = getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;

            LinearLayout card = new LinearLayout(getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(dpToPx(18f), dpToPx(14f), dpToPx(18f), dpToPx(14f));
            // Landscape cards get a wider minimum (214 dp against 176 dp).
            card.setMinimumWidth(dpToPx(landscape ? 214f : 176f));
            GradientDrawable cardBg = new GradientDrawable();
            cardBg.setCornerRadius(dpToPx(20f));
            int rippleColor;
            if (selected) {
                cardBg.setColor(getContext().getColor(
                        nightMode
                                ? R.color.route_night_main
                                : R.color.route_day_main
                ));
                card.setElevation(dpToPx(8f));
                // The selected card uses the main route color with higher elevation and a light
                // ripple; the others get a neutral fill, a thin border and a blue-tinted ripple.
                rippleColor = Color.argb(56, 255, 255, 255);
            } else {
                cardBg.setColor(nightMode ? Color.rgb(32, 33, 36) : Color.WHITE);
                cardBg.setStroke(
                        dpToPx(1f),
                        nightMode ? Color.rgb(60, 64, 67) : Color.rgb(218, 220, 224)
                );
                card.setElevation(dpToPx(2f));
                rippleColor = nightMode
                        ? Color.argb(46, 138, 180, 248)
                        : Color.argb(31, 26, 115, 232);
            }
            // With a null mask the ripple is bounded by the rounded card background.
            card.setBackground(new RippleDrawable(
                    ColorStateList.valueOf(rippleColor),
                    cardBg,
                    null
            ));
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            // The first card has no start margin and the last none at the end, so the outer cards
            // line up with the scroll padding while neighbours sit 12 dp apart (6 dp each side).
            cardParams.setMargins(
                    i == 0 ? 0 : dpToPx(6f),
                    dpToPx(6f),
                    lastItem ? 0 : dpToPx(6f),
                    dpToPx(8f)
            );
            card.setLayoutParams(cardParams);

            // The selected card uses white text on the colored fill; the others use dark or light
            // gray by night mode.
            int primaryTextColor = selected
                    ? Color.WHITE
                    : nightMode
                    ? Color.rgb(232, 234, 237)
                    : Color.rgb(32, 33, 36);
            int secondaryTextColor = selected
                    ? Color.argb(222, 255, 255, 255)
                    : nightMode
                    ? Color.rgb(154, 160, 166)
                    : Color.rgb(95, 99, 104);
            int accentTextColor = selected
                    ? Color.WHITE
                    : nightMode
                    ? Color.rgb(138, 180, 248)
                    : Color.rgb(26, 115, 232);

            LinearLayout titleRow = new LinearLayout(getContext());
            titleRow.setOrientation(LinearLayout.HORIZONTAL);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            String labelText;
            switch (kind) {
                case FASTEST:
                    labelText = getContext().getString(R.string.route_candidate_fastest);
                    break;
                case SHORTEST:
                    labelText = getContext().getString(R.string.route_candidate_shortest);
                    break;
                case EFFICIENT:
                    labelText = getContext().getString(R.string.route_candidate_efficient);
                    break;
                default:
                    // Plain options are numbered from one, e.g. index 2 shows option 3.
                    labelText = getContext().getString(R.string.route_candidate_option, i + 1);
                    break;
            }
            TextView labelView = createLabel(accentTextColor, 11, labelText, true);
            labelView.setAllCaps(true);
            labelView.setLetterSpacing(0.08f);
            titleRow.addView(labelView);
            if (selected) {
                ImageView check = new ImageView(getContext());
                Drawable checkDrawable = getContext().getDrawable(R.drawable.ic_check_black_24dp);
                if (checkDrawable != null) {
                    // The drawable is mutated before tinting so the white tint does not spread to
                    // other users of the same resource.
                    checkDrawable = checkDrawable.mutate();
                    checkDrawable.setTint(Color.WHITE);
                    check.setImageDrawable(checkDrawable);
                }
                LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(
                        dpToPx(15f),
                        dpToPx(15f)
                );
                checkParams.setMargins(dpToPx(6f), 0, 0, 0);
                titleRow.addView(check, checkParams);
            }
            card.addView(titleRow);

            LinearLayout statsRow = new LinearLayout(getContext());
            statsRow.setOrientation(LinearLayout.HORIZONTAL);
            statsRow.setGravity(Gravity.CENTER_VERTICAL);
            statsRow.setBaselineAligned(true);
            String durationText;
            double durationSeconds = candidate.durationSeconds;
            int radarCount = candidate.radarCount;
            // Missing, infinite, NaN or non-positive durations show "--". Otherwise minutes are
            // rounded with a floor of 1: 20 s gives 1 min, and 3725 s gives 62 min, shown as 1 h 2
            // min.
            if (!Double.isFinite(durationSeconds) || durationSeconds <= 0.0d) {
                durationText = "--";
            } else {
                long totalMinutes = Math.max(1L, Math.round(durationSeconds / 60.0d));
                if (totalMinutes < 60L) {
                    durationText = totalMinutes + " min";
                } else {
                    StringBuilder hoursBuilder = new StringBuilder()
                            .append(totalMinutes / 60L)
                            .append(" h ");
                    durationText = hoursBuilder.append(totalMinutes % 60L).append(" min").toString();
                }
            }

            TextView durationView = createLabel(primaryTextColor, 20, durationText, true);

            double distanceMeters = candidate.distanceMeters;
            // Imperial units apply only when the units preference holds "-1"; an unset preference
            // reads as "1" and gives metric.
            boolean imperial = "-1".equals(
                    PrefsNames.getDefaultPreferences(getContext()).getString(
                            getContext().getString(R.string.pref_units),
                            "1"
                    )
            );
            Locale locale = getLocale();
            String distanceText;
            if (!Double.isFinite(distanceMeters) || distanceMeters <= 0.0d) {
                distanceText = "--";
            } else if (imperial) {
                // Under 0.1 mi the distance is shown in feet, e.g. 150 m is about 0.093 mi and
                // becomes 492 ft. Otherwise 2500 m shows as 1.6 mi.
                double miles = distanceMeters / 1609.344d;
                distanceText = miles < 0.1d
                        ? Math.round(distanceMeters * 3.28084d) + " ft"
                        : String.format(locale, "%.1f mi", miles);
            } else {
                // Metric shows whole meters under 1 km, e.g. 850 m, and one decimal above, e.g.
                // 12345 m gives 12.3 km with the locale's decimal separator.
                distanceText = distanceMeters < 1000.0d
                        ? Math.round(distanceMeters) + " m"
                        : String.format(locale, "%.1f km", distanceMeters / 1000.0d);
            }

            TextView distanceView = createLabel(secondaryTextColor, 13, distanceText, false);
            LinearLayout.LayoutParams distanceParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            distanceParams.setMargins(dpToPx(8f), 0, 0, 0);
            statsRow.addView(durationView);
            statsRow.addView(distanceView, distanceParams);
            LinearLayout.LayoutParams statsParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            statsParams.setMargins(0, dpToPx(3f), 0, dpToPx(2f));
            card.addView(statsRow, statsParams);
            LinearLayout radarRow = new LinearLayout(getContext());
            radarRow.setOrientation(LinearLayout.HORIZONTAL);
            radarRow.setGravity(Gravity.CENTER_VERTICAL);
            radarRow.setClipChildren(false);
            radarRow.setClipToPadding(false);
            String radarText;
            // A negative radar count means the count is still loading and shows a loading text
            // instead of a number.
            if (radarCount < 0) {
                radarText = getContext().getString(R.string.route_candidate_radars_loading);
            } else {
                radarText = getResources().getQuantityString(
                        R.plurals.android_auto_route_preview_radar_count,
                        radarCount,
                        radarCount
                );
            }
            TextView radarLabel = createLabel(secondaryTextColor, 12, radarText, false);
            radarRow.addView(radarLabel);

            // Icons are added only for a positive count, so a count of zero shows just the text.
            if (radarCount >= 0 && radarCount != 0) {
                int[] radarIcons = candidate.radarIcons;
                int[] icons = Arrays.copyOf(radarIcons, radarIcons.length);
                // At most four icons are drawn, e.g. six icon ids give four icons.
                int iconCount = Math.min(icons.length, 4);
                int index = 0;
                while (index < iconCount) {
                    ImageView icon = new ImageView(getContext());
                    icon.setImageResource(icons[index]);
                    icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    icon.setAdjustViewBounds(true);
                    icon.setAlpha(selected ? 0.95f : 0.82f);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                            dpToPx(14f),
                            dpToPx(14f)
                    );
                    iconParams.setMargins(dpToPx(4f), 0, 0, 0);
                    radarRow.addView(icon, iconParams);
                    index++;
                }
                // The ellipsis depends only on candidate.hasMoreRadars, not on whether icons were
                // cut to four.
                if (candidate.hasMoreRadars) {
                    TextView overflowView = createLabel(secondaryTextColor, 12, "...", true);
                    LinearLayout.LayoutParams overflowParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );
                    overflowParams.setMargins(dpToPx(3f), 0, 0, 0);
                    radarRow.addView(overflowView, overflowParams);
                }
            }

            String tollText;
            // hasTolls is a Boolean, so null counts as no tolls.
            boolean hasTollCost = Boolean.TRUE.equals(candidate.hasTolls);
            if (!hasTollCost) {
                tollText = null;
            } else {
                String baseText = getContext().getString(R.string.route_candidate_tolls);
                try {
                    // Currency.getInstance throws IllegalArgumentException for a locale whose
                    // country has no currency, for example a language-only locale; the plain toll
                    // text is used then.
                    Currency currency = Currency.getInstance(getLocale());
                    String currencySymbol = currency.getSymbol(getLocale());
                    tollText = TextUtils.isEmpty(currencySymbol)
                            ? baseText
                            : currencySymbol + " " + baseText;
                } catch (IllegalArgumentException ignored) {
                    tollText = baseText;
                }
            }

            TextView tollLabel = tollText != null
                    ? createLabel(secondaryTextColor, 12, tollText, false)
                    : null;
            // In landscape the radar row and toll label share one row to keep cards short; in
            // portrait the toll label sits below the radars.
            if (landscape) {
                LinearLayout metaRow = new LinearLayout(getContext());
                metaRow.setOrientation(LinearLayout.HORIZONTAL);
                metaRow.setGravity(Gravity.CENTER_VERTICAL);
                metaRow.addView(radarRow);
                if (tollLabel != null) {
                    LinearLayout.LayoutParams tollParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );
                    tollParams.setMargins(dpToPx(10f), 0, 0, 0);
                    metaRow.addView(tollLabel, tollParams);
                }
                card.addView(metaRow);
            } else {
                card.addView(radarRow);
                if (tollLabel != null) {
                    LinearLayout.LayoutParams tollParams = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );
                    tollParams.setMargins(0, dpToPx(1f), 0, 0);
                    card.addView(tollLabel, tollParams);
                }
            }
            // The via label appears only when getUniqueRouteVias left a non-empty string for this
            // card.
            if (!TextUtils.isEmpty(routeVia)) {
                TextView viaLabel = createLabel(secondaryTextColor, 12, routeVia, true);
                LinearLayout.LayoutParams viaParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
                viaParams.setMargins(0, dpToPx(3f), 0, 0);
                card.addView(viaLabel, viaParams);
            }
            // The content description joins the label and duration, e.g. "Fastest, 1 h 2 min".
            card.setContentDescription(labelText + ", " + durationText);
            // Each card gets its own ClickHandler carrying this view, its index and its candidate.
            card.setOnClickListener(new ClickHandler(
                    this,
                    i,
                    candidate
            ));
            cardsContainer.addView(card);
        }
        // The go button and its container both follow the visible field.
        goContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        goButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Picks the best time/distance trade-off among routes that no other candidate dominates.
    private int findEfficientRouteIndex(ArrayList candidates, int fastestIndex, int shortestIndex) {
        // Both reference indices must point into the list, otherwise there is nothing to normalise
        // against and -1 is returned.
        if (fastestIndex < 0
                || fastestIndex >= candidates.size()
                || shortestIndex < 0
                || shortestIndex >= candidates.size()) {
            return -1;
        }
        double fastestDuration = ((RouteCandidate) candidates.get(fastestIndex)).durationSeconds;
        double shortestDistance = ((RouteCandidate) candidates.get(shortestIndex)).distanceMeters;
        // The fastest duration and shortest distance are used as divisors below, so they must be
        // finite and positive.
        if (!Double.isFinite(fastestDuration) || fastestDuration <= 0.0d
                || !Double.isFinite(shortestDistance) || shortestDistance <= 0.0d) {
            return -1;
        }

        int bestIndex = -1;
        double bestScore = Double.MAX_VALUE;
        for (int i = 0; i < candidates.size(); i++) {
            // The fastest and shortest routes already have labels and are not considered.
            if (i == fastestIndex || i == shortestIndex) {
                continue;
            }
            RouteCandidate candidate = (RouteCandidate) candidates.get(i);
            double duration = candidate.durationSeconds;
            double distance = candidate.distanceMeters;
            // Routes with a missing or invalid duration or distance cannot be scored and are
            // skipped.
            if (!Double.isFinite(duration)
                    || duration <= 0.0d
                    || !Double.isFinite(distance)
                    || distance <= 0.0d) {
                continue;
            }

            // A route is dominated when some other route is no worse on both measures and strictly
            // better on at least one; an exact tie on both does not count. Double.compare ranks
            // NaN above every number, so a NaN route never dominates.
            boolean dominated = false;
            int j = 0;
            while (j < candidates.size()) {
                if (j != i) {
                    RouteCandidate other = (RouteCandidate) candidates.get(j);
                    int durationComparison = Double.compare(other.durationSeconds, duration);
                    int distanceComparison = Double.compare(other.distanceMeters, distance);
                    boolean weaklyBetterOrEqual = durationComparison <= 0 && distanceComparison <= 0;
                    boolean strictlyBetter = durationComparison < 0 || distanceComparison < 0;
                    if (weaklyBetterOrEqual && strictlyBetter) {
                        dominated = true;
                        break;
                    }
                }
                j++;
            }
            if (dominated) {
                continue;
            }

            // Each measure is scaled against the best value, e.g. 1320 s against a fastest 1200 s
            // and 11000 m against a shortest 10000 m give 1.1 + 1.1 = 2.2. The lowest score wins,
            // and the strict comparison keeps the earlier index on a tie.
            double score = duration / fastestDuration + distance / shortestDistance;
            if (score < bestScore) {
                bestScore = score;
                bestIndex = i;
            }
        }
        return bestIndex;
    }

    // Joins up to two distinct via names per route.
    private ArrayList getUniqueRouteVias() {
        ArrayList candidates = this.candidates;
        // One entry per candidate in list order, null when a route has no usable via names.
        ArrayList vias = new ArrayList(candidates.size());
        // Collects the joined via strings of all routes, in insertion order, so the number of
        // distinct strings can be counted afterwards.
        AbstractCollection distinctVias = new LinkedHashSet();
        Iterator iterator = candidates.iterator();
        while (iterator.hasNext()) {
            String[] viaNames = ((RouteCandidate) iterator.next()).viaNames;

            if (viaNames == null) {
                viaNames = null;
            } else {
                viaNames = Arrays.copyOf(
                        viaNames,
                        viaNames.length
                );
            }
            String value = null;
            if (viaNames != null && viaNames.length != 0) {
                StringBuilder stringBuilder = new StringBuilder();
                LinkedHashSet seenNames = new LinkedHashSet();
                int nameCount = viaNames.length;

                int i = 0;
                while (i < nameCount) {
                    String name = viaNames[i];
                    // Null and blank names are skipped, and the rest are trimmed before
                    // comparison, so " A " and "A" count as the same name.
                    if (name != null && !name.trim().isEmpty()) {
                        String cleaned = name.trim();
                        // LinkedHashSet.add returns false for a name already seen, so duplicates
                        // within one route add nothing.
                        int count = seenNames.add(cleaned) ? 1 : 0;
                        if (count != 0) {
                            // The separator goes in only before the second distinct name.
                            if (seenNames.size() > 1) {
                                stringBuilder.append(" · ");
                            }

                            stringBuilder.append(cleaned);
                            // Stops after two distinct names, e.g. ["A", " A ", "B", "C"] gives "A
                            // · B".
                            if (seenNames.size() == 2) {
                                break;
                            }
                        }
                    }
                    i++;
                }

                // If every name was blank the builder stays empty and the route keeps a null
                // entry.
                if (stringBuilder.length() != 0) {
                    value = stringBuilder.toString();
                }
            }

            vias.add(value);
            if (value != null) {
                distinctVias.add(value);
            }
        }

        // When fewer than two distinct via strings exist across all routes, for example when every
        // route has the same via text, every entry is passed through ViaLabelClearer.
        if (distinctVias.size() < 2) {
            vias.replaceAll(new ViaLabelClearer());
        }
        return vias;
    }

    /**
     * The override wins when set; otherwise the night bits of the system uiMode are masked out and
     * compared with the night-yes value.
     */
    private boolean resolveNightMode() {
        if (nightModeOverride != null) {
            return nightModeOverride;
        }
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Colors come from resolveNightMode at call time and are not refreshed by updateCandidates.
     */
    public final void styleGoButton(TextView goButton) {
        boolean nightMode = resolveNightMode();
        int backgroundColor = nightMode
                ? Color.rgb(138, 180, 248)
                : Color.rgb(26, 115, 232);
        int textColor = nightMode ? Color.rgb(32, 33, 36) : Color.WHITE;
        goButton.setTextColor(textColor);
        goButton.setTextSize(15f);
        goButton.setGravity(Gravity.CENTER);
        goButton.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        goButton.setLetterSpacing(0.02f);
        goButton.setSingleLine(true);
        goButton.setMinHeight(dpToPx(50f));
        goButton.setMinWidth(dpToPx(168f));
        goButton.setPadding(dpToPx(26f), 0, dpToPx(28f), 0);

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dpToPx(25f));
        background.setColor(backgroundColor);
        goButton.setBackground(new RippleDrawable(
                ColorStateList.valueOf(nightMode
                        ? Color.argb(46, 0, 0, 0)
                        : Color.argb(56, 255, 255, 255)),
                background,
                null
        ));

        goButton.setElevation(dpToPx(4f));

        // setCompoundDrawables uses the drawable's own bounds, so they are set to 20 dp here. The
        // icon is mutated first so the tint stays on this copy.
        Drawable icon = getContext().getDrawable(R.drawable.ic_directions_car_black_30dp);
        if (icon != null) {
            icon = icon.mutate();
            icon.setTint(textColor);
            icon.setBounds(0, 0, dpToPx(20f), dpToPx(20f));
            goButton.setCompoundDrawables(icon, null, null, null);
            goButton.setCompoundDrawablePadding(dpToPx(10f));
        }
    }

    /**
     * textSize is in sp, the unit setTextSize uses by default. Labels are single-line, ellipsized
     * at the end and capped at 320 dp wide, and bold uses the medium sans-serif face.
     */
    public final TextView createLabel(int textColor, int textSize, String text, boolean bold) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(textColor);
        label.setTextSize(textSize);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setMaxWidth(dpToPx(320f));
        if (bold) {
            label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        return label;
    }

    public final void applyOrientation() {
        boolean landscape = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape places the cards and the go button side by side; portrait stacks the button
        // under the cards.
        setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        setGravity(landscape ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL);
        // In landscape the scroll view has zero width and weight 1, so it takes whatever width the
        // go button leaves; in portrait it spans the full width.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                landscape ? 0 : LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                landscape ? 1f : 0f
        );
        scrollView.setLayoutParams(scrollParams);
        // The end and bottom padding shrink in landscape so the scroll view sits closer to the
        // button beside it.
        scrollView.setPadding(
                dpToPx(16f),
                dpToPx(8f),
                landscape ? dpToPx(8f) : dpToPx(16f),
                landscape ? dpToPx(8f) : dpToPx(4f)
        );

        LinearLayout.LayoutParams goContainerParams = new LinearLayout.LayoutParams(
                landscape ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        goContainer.setLayoutParams(goContainerParams);

        LinearLayout.LayoutParams goParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // The go button's margins change with orientation: more space at the start in portrait,
        // more above and below in landscape.
        goParams.setMargins(
                landscape ? dpToPx(8f) : dpToPx(16f),
                landscape ? dpToPx(8f) : dpToPx(2f),
                dpToPx(16f),
                landscape ? dpToPx(8f) : dpToPx(12f)
        );
        goButton.setLayoutParams(goParams);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Cards are rebuilt with the new orientation, widths and night colors; the go button keeps
        // the styling from the last styleGoButton call.
        applyOrientation();
        updateCandidates();
    }

}
