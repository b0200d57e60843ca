/*
 * A search screen for the car display that lists the saved home and past addresses and geocodes
 * typed queries. When a result is picked, it is saved to the search history and a driving route is
 * requested from the current location. The route comes back through onRouteResult, which stores
 * navigation parameters on the shared dialog context and then either finishes with a true result
 * for the home entry or opens a route list screen. isBusy covers the time from the route request
 * to its answer; while it is set, the template shows loading with no list and selectAddress does
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;

import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarText;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.OnClickDelegateImpl;
import androidx.car.app.model.SearchTemplate;

import com.quatedor.radar.speedcam.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import com.quatedor.radar.speedcam.Directions.GeocodeTask;
import history.AddressHistory;
import places.SavedLocation;

public final class NavigationSearchScreen extends CarScreen implements zz0, DirectionsTask.RouteCallback {
    public final DialogContext host;
    public AsyncTask reverseGeocodeTask;
    public AsyncTask routeTask;
    public Location currentLocation;
    public LocationSubscription locationSubscription;
    public Address selectedAddress;
    /**
     * Set when a route request starts and cleared in onRouteResult; it gates both the template's
     * loading state and selectAddress.
     */
    public boolean isBusy;
    /**
     * Set by searchAddress once a query is sent for geocoding; while useLegacyLabel is false, it
     * switches history labels to the feature-name form.
     */
    public boolean useFeatureName;
    /**
     * While true, which is its initial value, selectAddress saves only the first address line and
     * skips position 99; the other label rules apply only when it is false.
     */
    public boolean useLegacyLabel;

    /**
     * Rows currently shown, first built from the search history in the constructor.
     */
    public ItemList listItems;

    public NavigationSearchScreen(DialogContext dialogContext) {
        super((androidx.car.app.j) dialogContext.carContext);
        this.host = dialogContext;
        this.useLegacyLabel = true;
        AddressHistory searchHistory = new AddressHistory(this.carContext);
        // Initial rows come from searchHistory.getAddresses(true), with the home row included.
        this.listItems = buildResultList(searchHistory.getAddresses(true), true).build();
        this.lifecycleRegistry.addObserver(new ScreenLifecycleObserver(this));
    }

    /**
     * Returns a two-element array of title and detail; for example, lines ["Main St 1", "Town",
     * "Country"] give the title "Main St 1" and the detail "Town, Country".
     */
    public static String[] formatAddress(Address address) {
        String str = "";
        int maxAddressLineIndex = address.getMaxAddressLineIndex();
        StringBuilder sb = new StringBuilder();
        // A max index of 0 means one line only: the feature name gives the title and that line
        // becomes the detail.
        if (maxAddressLineIndex == 0) {
            str = TextUtil.concat(str, address.getFeatureName());
            sb.append(address.getAddressLine(0));
        } else if (maxAddressLineIndex >= 0) {
            str = "";
            int line = 0;
            while (true) {
                if (!Objects2.areEqual(address.getAddressLine(line), "")) {
                    if (line == 0) {
                        str = TextUtil.concat(str, address.getAddressLine(line));
                    } else {
                        sb.append(address.getAddressLine(line));
                        if (line < maxAddressLineIndex) {
                            sb.append(", ");
                        }
                    }
                }
                if (line == maxAddressLineIndex) {
                    break;
                }
                line++;
            }
        }
        return new String[]{str, sb.toString()};
    }

    @Override
    public final void onRouteResult(boolean failed, String[] routeInfo, GeoPoint origin, GeoPoint destination, double routeDistance, double routeDuration) {
        // Cleared first, so the screen leaves its loading state whatever the outcome.
        this.isBusy = false;
        this.routeTask = null;
        androidx.car.app.j context = this.carContext;
        if (!failed) {
            Address address = this.selectedAddress;
            if (address != null) {
                NavigationParams navigationParams = new NavigationParams(routeInfo, routeDistance, routeDuration);
                String featureName = address.getFeatureName();
                // Addresses without a feature name use the title that formatAddress would show.
                if (featureName == null) {
                    address = this.selectedAddress;
                    featureName = formatAddress(address)[0];
                }
                address = this.selectedAddress;
                navigationParams.latitude = Double.valueOf(address.getLatitude());
                address = this.selectedAddress;
                navigationParams.longitude = Double.valueOf(address.getLongitude());
                navigationParams.title = featureName;
                DialogContext dialogContext = this.host;
                dialogContext.navigationParams = navigationParams;
                // The home row's address carries the home string as its feature name, so picking
                // it ends this screen with result true instead of opening the route list.
                if (Objects2.areEqual(featureName, context.getString(R.string.home_add))) {
                    this.result = Boolean.TRUE;
                    finish();
                    return;
                }
                getScreenManager().pushForResult(new SetRouteListScreen(dialogContext, this.currentLocation), new SearchResultListener(this));
                return;
            }
        }
        // A failed route or a missing selected address ends here; invalidate redraws the screen,
        // now out of the loading state.
        Toasts.makeText(context, "Error", 1).show();
        invalidate();
    }

    @Override
    public final ScreenTemplate onGetTemplate() {
        final SearchTemplateConfig builder = new SearchTemplateConfig(new SearchQueryHandler(this));
        builder.loading = this.isBusy;
        final Action action = Action.BACK;
        ActionRules headerRules = ActionRules.HEADER;
        Objects.requireNonNull(action);
        headerRules.validate(Collections.singletonList(action));
        builder.headerAction = action;
        builder.showKeyboard = false;
        if (!this.isBusy) {
            ItemList list = this.listItems;
            ListRules listRules = ListRules.SEARCH_LIST;
            Objects.requireNonNull(list);
            listRules.validate(list);
            builder.itemList = list;
            // The remove-route action is offered only when route parameters are already stored on
            // the host.
            if (((NavigationParams) this.host.navigationParams) != null) {
                ActionStripBuilder actionStripBuilder = new ActionStripBuilder();
                ActionBuilder actionBuilder = new ActionBuilder();
                actionBuilder.setTitle(this.carContext.getString(R.string.aa_removeRoute));
                actionBuilder.onClickDelegate = OnClickDelegateImpl.create(new ClickDispatcher(this, (byte) 4));
                actionStripBuilder.addAction(actionBuilder.build());
                ActionStrip build = actionStripBuilder.build();
                ActionRules.ACTION_STRIP.validate(build.getActions());
                builder.actionStrip = build;
            }
        }
        // A search template cannot be loading and have a list at once; the code above sets the
        // list only when not busy.
        if (builder.loading && builder.itemList != null) {
            Failures.report("Template is in a loading state but a list is set");
            return null;
        }
        return new SearchTemplate(builder);
    }

    /**
     * When the list is empty, home is requested and no home is saved, only a no-results message is
     * built; an empty list with includeHome false gives a list with no rows and no message.
     */
    public final ListBuilder2 buildResultList(List list, boolean includeHome) {
        Context context = this.carContext;
        SavedLocation saved = SavedLocation.load(context);
        if (list.isEmpty() && includeHome && saved == null) {
            ListBuilder2 listBuilder2 = new ListBuilder2();
            String string = context.getString(R.string.car_search_no_results);
            Objects.requireNonNull(string);
            listBuilder2.noItemsMessage = CarText.create(string);
            return listBuilder2;
        }
        ListBuilder2 listBuilder = new ListBuilder2();
        ArrayList arrayList = listBuilder.items;
        if (saved != null && includeHome) {
            // The home row gets a made-up address whose feature name is the home string, which
            // onRouteResult later checks for.
            Address address = new Address(Locale.UK);
            address.setLatitude(saved.getLatitude());
            address.setLongitude(saved.getLongitude());
            address.setFeatureName(context.getString(R.string.home_add));
            RowBuilder rowBuilder = new RowBuilder();
            StringBuilder sb = new StringBuilder("\ud83c\udfe0 ");
            sb.append(context.getString(R.string.home_add));
            rowBuilder.setTitle(sb.toString());
            rowBuilder.addText(saved.getName());
            rowBuilder.onClickDelegate = OnClickDelegateImpl.create(new AddressClickDispatcher(this, address, (byte) 1));
            arrayList.add(rowBuilder.build());
        }
        int size = list.size();
        for (int position = 0; position < size; position++) {
            Address address2 = (Address) list.get(position);
            // Null results are skipped, as are results that have no latitude.
            // Positions keep their index in the original list, so gaps are possible.
            if (address2 != null && address2.hasLatitude()) {
                String[] formatAddress = formatAddress(address2);
                RowBuilder rowBuilder2 = new RowBuilder();
                rowBuilder2.setTitle(formatAddress[0]);
                rowBuilder2.addText(formatAddress[1]);
                final int selectedPosition = position;
                // The lambda captures the address and its position in the original list, so a
                // click calls selectAddress with that index.
                rowBuilder2.onClickDelegate = OnClickDelegateImpl.create(() -> selectAddress(address2, selectedPosition));
                arrayList.add(rowBuilder2.build());
            }
        }
        return listBuilder;
    }

    public final void selectAddress(Address address, int position) {
        androidx.car.app.j context = this.carContext;
        if (!this.isBusy) {
            if (Math.abs(address.getLatitude() - address.getLongitude()) < 0.01d) {
                Toasts.makeText(context, "Error same latitutde " + address.getLatitude(), 1).show();
                return;
            }
            // A route needs an origin, so without a current location the user sees a message and
            // nothing is saved.
            if (this.currentLocation == null) {
                Toasts.makeText(context, context.getString(R.string.indirrizino), 1).show();
                return;
            }
            AddressHistory searchHistory = new AddressHistory(context);
            if (!this.useLegacyLabel) {
                double longitude = address.getLongitude();
                String label;
                if (!this.useFeatureName) {
                    // Without feature names, the label is the first two address lines, for example
                    // "Main St 1, Town"; a missing second line shows up as the text null.
                    label = address.getAddressLine(0) + ", " + address.getAddressLine(1);
                } else {
                    label = address.getAddressLine(0);
                    if (address.getFeatureName() != null) {
                        // Commas are removed and both texts lowercased before the check; for
                        // example, the feature "Cafe" is found in the line "cafe, Main St", so the
                        // label stays the line alone.
                        String normalizedLine = StringUtils2.replace(label, ",", "");
                        Locale locale = Locale.getDefault();
                        normalizedLine = normalizedLine.toLowerCase(locale);
                        String featureName = address.getFeatureName();
                        Locale locale2 = Locale.getDefault();
                        String normalizedFeature = featureName.toLowerCase(locale2);
                        // Prefix the feature name unless the address line already contains it.
                        if (!i25.p0(normalizedLine, StringUtils2.replace(normalizedFeature, ",", ""), false)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(address.getFeatureName());
                            sb.append(", ");
                            sb.append(label);
                            label = sb.toString();
                        }
                    }
                }
                double latitude = address.getLatitude();
                synchronized (searchHistory) {
                    searchHistory.add(true, longitude, label, latitude);
                }
            } else if (position != 99) {
                double longitude2 = address.getLongitude();
                String addressLine = address.getAddressLine(0);
                double latitude2 = address.getLatitude();
                synchronized (searchHistory) {
                    searchHistory.add(true, longitude2, addressLine, latitude2);
                }
            }
            // Set before the task starts, so further taps are ignored until onRouteResult clears
            // it.
            this.isBusy = true;
            this.selectedAddress = address;
            androidx.car.app.j context2 = this.carContext;
            Location location2 = this.currentLocation;
            double latitude3 = location2.getLatitude();
            Location location3 = this.currentLocation;
            double longitude3 = location3.getLongitude();
            GeoPoint origin = new GeoPoint(latitude3, longitude3);
            GeoPoint destination = new GeoPoint(address.getLatitude(), address.getLongitude());
            // Passing this as the callback makes the driving-route task report back through
            // onRouteResult.
            this.routeTask = new DirectionsTask(context2, origin, destination, true, true, this, "driving", false).execute(new Void[0]);
            invalidate();
            return;
        }
    }

    public final void searchAddress(String str) {
        // Queries of one or two characters are ignored; for example, "ab" starts nothing, while
        // "abc" starts a geocode whose results go to SearchResultListener.
        if (str.length() > 2) {
            this.useFeatureName = true;
            SearchResultListener listener = new SearchResultListener(this);
            androidx.car.app.j context = this.carContext;
            this.reverseGeocodeTask = new GeocodeTask(context, listener).execute(new String[]{str});
        }
    }
}
