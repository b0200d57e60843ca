/*
 * Car screen that shows the selected place from a DialogContext as a one-row place list on a map.
 * The row carries the place title, a distance line with an optional duration and a blue set-route
 * label, and a car icon marks the place on the map. Distance comes from the place itself or, if
 * that is zero, from the user's current location, and is shown in miles or kilometres according to
 * the context's flag.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.text.SpannableString;

import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.DurationSpan;
import androidx.car.app.model.ForegroundCarColorSpan;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Metadata;
import androidx.car.app.model.OnClickDelegateImpl;
import androidx.car.app.model.Place;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.PlaceMarker;
import androidx.car.app.model.Row;
import androidx.core.graphics.drawable.IconCompat;

import com.quatedor.radar.speedcam.R;

import java.util.Collections;
import java.util.Objects;

public final class SetRouteListScreen extends CarScreen {
    public final DialogContext state;
    public final Location userLocation;

    public SetRouteListScreen(DialogContext dialogContext, Location location) {
        super((androidx.car.app.j) dialogContext.carContext);
        this.state = dialogContext;
        this.userLocation = location;
    }

    @Override
    public final CarTemplate onGetTemplate() {
        ListBuilder2 builder = new ListBuilder2();
        // Builds a Location from the place's coordinates, so it can be measured against the user's
        // location and used as the map marker position.
        Location location = new Location(CarMapScreen.class.getSimpleName());
        DialogContext dialogContext = this.state;
        Object obj = dialogContext.place;
        ((NavigationParams) obj).getClass();
        location.setLatitude(((NavigationParams) obj).latitude);
        NavigationParams navigationParams = (NavigationParams) dialogContext.place;
        navigationParams.getClass();
        location.setLongitude(navigationParams.longitude);
        NavigationParams navigationParams2 = (NavigationParams) dialogContext.place;
        navigationParams2.getClass();
        // A stored distance of zero means unknown: it is then measured from the user's location,
        // or left at 0 when that location is null.
        double distanceTo = navigationParams2.distance == 0.0d ? this.userLocation != null ? this.userLocation.distanceTo(location) : 0.0d : ((NavigationParams) dialogContext.place).distance;
        double d2;
        if (dialogContext.useMiles) {
            // Location distances are in metres; for example, 5000 m becomes about 3.11 miles here,
            // or 5.0 km below.
            d2 = distanceTo * 6.21371192E-4d;
        } else {
            d2 = distanceTo / 1000.0d;
        }
        NavigationParams navigationParams3 = (NavigationParams) dialogContext.place;
        navigationParams3.getClass();


        // The two leading spaces hold the distance span at index 0; with a duration, the
        // middle-dot separator leaves index 4 for the duration span.
        SpannableString spannableString = navigationParams3.duration == 0.0d ? new SpannableString("  ") : new SpannableString("  \u00b7  ");

        // Metric distances below 20 get a different display unit constant than larger ones, while
        // miles always use a single unit constant.
        spannableString.setSpan(DistanceSpan.create(Distance.create(d2, !dialogContext.useMiles ? d2 < 20.0d ? 3 : 2 : 4)), 0, 1, 33);

        NavigationParams navigationParams4 = (NavigationParams) dialogContext.place;
        navigationParams4.getClass();
        if (navigationParams4.duration != 0.0d) {
            NavigationParams navigationParams5 = (NavigationParams) dialogContext.place;
            navigationParams5.getClass();
            spannableString.setSpan(DurationSpan.create((long) navigationParams5.duration), 4, 5, 33);
        }

        Context context = this.context;
        String string = context.getString(R.string.car_setRoute);
        string.getClass();
        SpannableString spannableString2 = new SpannableString(string);
        CarColor carColor = CarColor.BLUE;
        spannableString2.setSpan(ForegroundCarColorSpan.create(carColor), 0, string.length(), 0);

        RowBuilder builder2 = new RowBuilder();
        NavigationParams navigationParams6 = (NavigationParams) dialogContext.place;
        navigationParams6.getClass();
        builder2.setTitle(navigationParams6.title);

        builder2.addText(spannableString);
        builder2.addText(spannableString2);
        // Tapping the row runs a RadarClickHandler bound to this screen with mode byte 3.
        builder2.onClickDelegate = OnClickDelegateImpl.create(new RadarClickHandler(this, (byte) 3));

        builder2.browsable = false; // Setting isBrowsable to false

        MetadataBuilder builder3 = new MetadataBuilder();
        PlaceBuilder builder4 = new PlaceBuilder(CarLocation.create(location));
        PlaceMarkerBuilder builder5 = new PlaceMarkerBuilder();
        // The marker icon is tinted blue and validated against IconRules.DEFAULT before it is
        // attached.
        CarIconBuilder builder6 = new CarIconBuilder(IconCompat.c(context, R.drawable.ic_directions_car_black_30dp));
        builder6.setTint(carColor);
        CarIcon carIconObject = new CarIcon(builder6);
        IconRules.DEFAULT.validate(carIconObject);
        builder5.icon = carIconObject;
        builder5.tinted = false;
        PlaceMarker placeMarker = new PlaceMarker(builder5);
        builder4.marker = placeMarker;
        Place placeObject = new Place(builder4);
        builder3.place = placeObject;
        Metadata metadata = new Metadata(builder3);
        builder2.metadata = metadata;
        Row rowObject = builder2.build();
        builder.items.add(rowObject);
        ItemList listObject = builder.build();
        PlaceListMapBuilder disabledBuilder = new PlaceListMapBuilder();
        Action backAction = Action.BACK;
        ActionRules errorHandler = ActionRules.HEADER;
        Objects.requireNonNull(backAction);
        // The back action must pass ActionRules.HEADER validation before it is set as the header
        // action.
        errorHandler.validate(Collections.singletonList(backAction));
        disabledBuilder.headerAction = backAction;
        disabledBuilder.currentLocationEnabled = false;
        disabledBuilder.setItemList(listObject);
        // A template must be either loading or have a list, not both; a list was just set, so
        // loading must be false, otherwise throwIllegalArgument is called with the mismatch
        // message.
        boolean error = (disabledBuilder.itemList != null ? true : false);
        if (disabledBuilder.loading != error) {
            return new PlaceListMapTemplate(disabledBuilder);
        }
        TypeSwitchAdapter.throwIllegalArgument("Template is in a loading state but a list is set, or vice versa");
        return null;
    }
}
