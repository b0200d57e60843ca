/*
 * Builds car-screen lists for PlaceListScreen, which supplies the CarContext; instances come only
 * through Companion.create. updateLocation stores the latest fix, and both builders read it, so a
 * new fix changes only the next build. lastDistance is shared between successive buildPlaceItems
 * calls so the alert row keeps its last distance between fixes. Both builders turn each radar into
 * a row through row(), which attaches the icon and tint chosen by the Companion lookups and the
 * radar's position as Place metadata.
 */
package com.quatedor.radar.speedcam.auto.placelist;

import android.location.Location;
import android.text.SpannableString;

import android.text.Spanned;
import androidx.car.app.CarContext;
import androidx.car.app.constraints.ConstraintManager;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.ForegroundCarColorSpan;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Metadata;
import androidx.car.app.model.Place;
import androidx.car.app.model.PlaceMarker;
import androidx.car.app.model.Row;
import androidx.car.app.versioning.CarAppApiLevels;
import androidx.core.graphics.drawable.IconCompat;

import com.quatedor.radar.speedcam.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.ItemSet;
import unnamed.MapItem;
import unnamed.RadarHelper;

/**
 * Rows of PlaceListScreen: the one radar that alerted, or the loaded radars nearest to the current
 * location, sorted by distance and capped by the host's list limit. Icons and tints go by radar
 * type. A distance unit of 4 is miles; otherwise the alert row is in meters and the list in
 * kilometers.
 */
public final class PlaceListPresenter {
    /**
     * Single shared instance that holds the factory and the type-to-icon and type-to-tint lookups;
     * the constructor is private, so presenters are made only through create.
     */
    public static final Companion companion = new Companion();
    private final PlaceListScreen screen;
    private Location location;
    private final ItemSet itemSet;
    private final int distanceUnit;
    /** The alert row's last distance, shown again while no fix gives a fresh one. */
    private int lastDistance;

    private PlaceListPresenter(PlaceListScreen screen, Location location, ItemSet itemSet, int distanceUnit) {
        this.screen = screen;
        this.location = location;
        this.itemSet = itemSet;
        this.distanceUnit = distanceUnit;
    }

    /**
     * Without a location, both builders use distance 0.
     */
    public void updateLocation(Location location) {
        this.location = location;
    }

    /** The alerting radar's row: type name, then the distance and its address. */
    public ItemList buildPlaceItems(MapItem place) {
        CarContext context = screen.getCarContext();
        Location placeLocation = new Location(PlaceListPresenter.class.getSimpleName());
        placeLocation.setLatitude(place.getLatitude());
        placeLocation.setLongitude(place.getLongitude());
        // The cast truncates: a fix 12.8 m away gives 12. Without a location the distance is 0.
        int distance = (int) (location != null ? location.distanceTo(placeLocation) : 0.0);
        // Since distance is an int, any value of 1 m or more is kept; 0 (no fix, or within a
        // meter) falls back to the stored distance, which starts at 0.
        if (distance > 0.5) {
            lastDistance = distance;
        } else {
            distance = lastDistance;
        }
        // The factor is miles per meter: 1609 m gives about 1.0 mile. Otherwise meters are shown
        // unchanged.
        double shown = distanceUnit == Distance.UNIT_MILES ? distance * 0.000621371192 : distance;
        // The spans below cover only the first character, a space that the host replaces with the
        // formatted distance; the middle dot then separates it from the address, which is empty
        // when null.
        SpannableString text = new SpannableString("  \u00b7 " + (place.getAddress() != null ? place.getAddress() : ""));
        text.setSpan(DistanceSpan.create(Distance.create(shown, distanceUnit != Distance.UNIT_MILES ? Distance.UNIT_METERS : Distance.UNIT_MILES)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(ForegroundCarColorSpan.create(CarColor.BLUE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String title = new RadarHelper(context).getRadarTypeName(place.getType(), place.getSpeed(), "Speed camera").toString();
        return new ItemList.Builder().addItem(row(context, title, text, placeLocation, place)).build();
    }

    /** The loaded radars nearest first, at most the host's place-list limit (6 to 35). */
    public ItemList buildNearbyItems() {
        CarContext context = screen.getCarContext();
        List<MapItem> places = loadPlaces();
        // Without a location every distance is 0, and List.sort is stable, so the radars keep
        // their loaded order.
        places.sort(Comparator.comparingDouble(this::distanceTo));
        // API level 1 hosts are not asked for a limit, so 6 is used.
        int limit = 6;
        if (context.getCarAppApiLevel() > CarAppApiLevels.LEVEL_1) {
            int hostLimit = context.getCarService(ConstraintManager.class).getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST);
            // The host's limit is clamped to 6..35: a host reporting 100 gives 35, and one
            // reporting 3 gives 6.
            limit = Math.min(Math.max(6, hostLimit), 35);
        }
        RadarHelper names = new RadarHelper(context);
        ItemList.Builder list = new ItemList.Builder();
        // Fewer loaded radars than the limit give a shorter list; none gives an empty list.
        for (int index = 0; index < Math.min(limit, places.size()); index++) {
            MapItem place = places.get(index);
            double meters = distanceTo(place);
            // Miles use the same factor as the alert row; otherwise meters become kilometers, so
            // 2500 m shows as 2.5 km.
            double shown = distanceUnit == Distance.UNIT_MILES ? meters * 0.000621371192 : meters / 1000.0;
            String address = place.getAddress();
            // Without an address the text is just the middle dot, which the distance span then
            // covers, so only the distance shows.
            SpannableString text = new SpannableString(address != null && address.length() > 0 ? "  \u00b7 " + address : "\u00b7");
            text.setSpan(DistanceSpan.create(Distance.create(shown, distanceUnit != Distance.UNIT_MILES ? Distance.UNIT_KILOMETERS : Distance.UNIT_MILES)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(ForegroundCarColorSpan.create(CarColor.BLUE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Location placeLocation = new Location(PlaceListPresenter.class.getSimpleName());
            placeLocation.setLatitude(place.getLatitude());
            placeLocation.setLongitude(place.getLongitude());
            String title = names.getRadarTypeName(place.getType(), place.getSpeed(), "Speed camera").toString();
            list.addItem(row(context, title, text, placeLocation, place));
        }
        return list.build();
    }

    /** The radars of the loaded country, of every type. */
    private List<MapItem> loadPlaces() {
        List<MapItem> places = new ArrayList<>();
        // A new list is built on each call, so sorting it leaves the ItemSet's own lists in their
        // order.
        places.addAll(itemSet.speedCameras);
        places.addAll(itemSet.mobileRadars);
        places.addAll(itemSet.trafficLights);
        places.addAll(itemSet.tutorRadars);
        places.addAll(itemSet.otherRadars);
        return places;
    }

    /** Meters from the current location, 0 without one. */
    private double distanceTo(MapItem place) {
        if (location == null) {
            return 0.0;
        }
        float[] result = new float[1];
        // distanceBetween writes the distance in meters into result[0].
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), place.getLatitude(), place.getLongitude(), result);
        return result[0];
    }

    private static Row row(CarContext context, String title, SpannableString text, Location placeLocation, MapItem place) {
        // The icon and its tint both come from the radar's type through the Companion lookups.
        CarIcon icon = new CarIcon.Builder(IconCompat.createWithResource(context, companion.getImageFromMarker(place)))
                .setTint(companion.getColorFromMarker(place)).build();
        // The Place metadata carries the radar's position and its icon marker along with the row.
        Place marked = new Place.Builder(CarLocation.create(placeLocation))
                .setMarker(new PlaceMarker.Builder().setIcon(icon, PlaceMarker.TYPE_ICON).build()).build();
        return new Row.Builder().setTitle(title).addText(text).setMetadata(new Metadata.Builder().setPlace(marked).build()).build();
    }

    public static final class Companion {
        private Companion() {
        }

        public final PlaceListPresenter create(PlaceListScreen screen, Location location, ItemSet itemSet, int distanceUnit) {
            return new PlaceListPresenter(screen, location, itemSet, distanceUnit);
        }

        /** The icon by radar type; types not listed get the warning sign. */
        public final int getImageFromMarker(MapItem item) {
            // Types pair up on the same icon (1 with 4, 2 with 5, 3 with 6), and -2, -1, 9 and 10
            // all share the timer icon.
            switch (item.getType()) {
                case -2:
                case -1:
                case 9:
                case 10:
                    return R.drawable.ic_timer_black_50dp;
                case 1:
                case 4:
                    return R.drawable.ic_earlyswerver_uk_speed_camera_sign;
                case 2:
                case 5:
                    return R.drawable.ic_icon;
                case 3:
                case 6:
                    return R.drawable.ic_traffic_light;
                case 7:
                    return R.drawable.ic_passport_control_80;
                case 8:
                    return R.drawable.ic_overturned_car;
                default:
                    return R.drawable.warning_sigh;
            }
        }

        /** The tint by radar type; types not listed get PRIMARY. */
        public final CarColor getColorFromMarker(MapItem item) {
            // The tints do not follow the icon pairs exactly: -2 and 10 are green while -1 and 9
            // are red, though all four share the timer icon.
            switch (item.getType()) {
                case -2:
                case 10:
                case 2:
                case 5:
                case 7:
                    return CarColor.GREEN;
                case -1:
                case 9:
                case 1:
                case 4:
                    return CarColor.RED;
                case 3:
                case 6:
                    return CarColor.BLUE;
                case 8:
                    return CarColor.YELLOW;
                default:
                    return CarColor.PRIMARY;
            }
        }
    }
}
