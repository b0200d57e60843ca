/*
 * Builds the car settings list from the shared preferences each time the host asks for a template,
 * and writes boolean changes back through savePreference. Every row reads its current value
 * straight from preferences, so a rebuilt template shows whatever was last stored. The distance
 * and radar-type rows are handled by SettingsClickListener, while each toggle row hands its own
 * code (0 to 4) to a SettingsToggleListener bound to this screen.
 */
package com.quatedor.radar.speedcam.auto.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.model.Toggle;

import com.quatedor.radar.speedcam.R;

import kotlin.collections.ArraysKt;

import unnamed.DefaultToggleStates;
import unnamed.PrefsNames;
import unnamed.RadarHelper;

/**
 * The car's settings, opened from MainScreen while detection is stopped: the warning distance, the
 * radar types (RadarTypesScreen) and toggles stored in the preferences the phone reads. MainScreen
 * reads the show-map preference again when this screen is done.
 */
public final class SettingsScreen extends Screen {
    /**
     * Opened once in the constructor and shared by onGetTemplate for reads and savePreference for
     * writes.
     */
    public final SharedPreferences preferences;
    /**
     * Picks which title array labels the distance values; the stored values are the same in both
     * units.
     */
    public final boolean useMph;

    public SettingsScreen(CarContext carContext, boolean useMph) {
        super(carContext);
        this.useMph = useMph;
        this.preferences = PrefsNames.getDefaultPreferences(getCarContext());
    }

    @Override
    public final Template onGetTemplate() {
        ListTemplate.Builder listTemplateBuilder = new ListTemplate.Builder();
        ItemList.Builder listBuilder = new ItemList.Builder();
        Context context = getCarContext();
        // Stored as a string; "0" is used when the key has never been written.
        String distancePref = this.preferences.getString(context.getString(R.string.pref_distance), "0");
        String[] titles = context.getResources().getStringArray(this.useMph ? R.array.pref_sync_frequency_titles_mph : R.array.pref_sync_frequency_titles);
        String[] distanceValues = context.getResources().getStringArray(R.array.pref_sync_frequency_values);
        // The stored value must be one of the entries of the values array, and both title arrays
        // must line up with it index for index: if the stored value is the third entry, indexOf
        // gives 2 and the row shows the third title of the chosen unit.
        int distanceIndex = ArraysKt.indexOf(distanceValues, distancePref);
        Row.Builder distanceRow = new Row.Builder();
        distanceRow.setTitle(context.getString(R.string.pref_title_sync_frequency));
        distanceRow.addText(titles[distanceIndex]);
        // Code 1 marks the distance row and code 2 the radar-types row for the shared click
        // listener class.
        distanceRow.setOnClickListener(new SettingsClickListener(this, (byte) 1));
        listBuilder.addItem(distanceRow.build());
        Row.Builder radarTypesRow = new Row.Builder();
        radarTypesRow.setTitle(context.getString(R.string.android_auto_radar_types_title));
        // The two summary lines list the active types (true) and the inactive ones (false).
        radarTypesRow.addText(context.getString(R.string.android_auto_radars_active_summary, DefaultToggleStates.describeRadarTypes(context, true)));
        radarTypesRow.addText(context.getString(R.string.android_auto_radars_inactive_summary, DefaultToggleStates.describeRadarTypes(context, false)));
        radarTypesRow.setBrowsable(true);
        radarTypesRow.setOnClickListener(new SettingsClickListener(this, (byte) 2));
        listBuilder.addItem(radarTypesRow.build());
        boolean speedEnabled = this.preferences.getBoolean(context.getString(R.string.pref_speedcheck), false);
        Row.Builder speedToggleRow = new Row.Builder();
        // Toggle codes follow row order: 0 speed, 1 direction, 2 exclusive auto, 3 show map, 4
        // beep; each row keeps its code even when the direction row is left out.
        Toggle.Builder speedToggleState = new Toggle.Builder(new SettingsToggleListener(this, (byte) 0));
        speedToggleState.setChecked(speedEnabled);
        speedToggleRow.setToggle(speedToggleState.build());
        speedToggleRow.setTitle(context.getString(R.string.pref_title_speed_control));
        speedToggleRow.addText(context.getString(R.string.pref_subtitle_speed_control));
        listBuilder.addItem(speedToggleRow.build());
        String countryId = this.preferences.getString(context.getString(R.string.pref_country), "0");
        // The direction row exists only for countries the helper accepts, so the list has five or
        // six rows; the country id also falls back to "0" when unset.
        if (RadarHelper.supportsDirectionCheck(context, countryId)) {
            boolean directionEnabled = this.preferences.getBoolean(context.getString(R.string.pref_directioncheck), false);
            Row.Builder directionToggleRow = new Row.Builder();
            Toggle.Builder directionToggleState = new Toggle.Builder(new SettingsToggleListener(this, (byte) 1));
            directionToggleState.setChecked(directionEnabled);
            directionToggleRow.setToggle(directionToggleState.build());
            directionToggleRow.setTitle(context.getString(R.string.pref_title_direction_control));
            directionToggleRow.addText(context.getString(R.string.pref_subtitle_direction_control));
            listBuilder.addItem(directionToggleRow.build());
        }
        boolean exclusiveAuto = this.preferences.getBoolean(context.getString(R.string.pref_exclusive_auto), false);
        Row.Builder exclusiveAutoToggleRow = new Row.Builder();
        Toggle.Builder exclusiveAutoToggleState = new Toggle.Builder(new SettingsToggleListener(this, (byte) 2));
        exclusiveAutoToggleState.setChecked(exclusiveAuto);
        exclusiveAutoToggleRow.setToggle(exclusiveAutoToggleState.build());
        exclusiveAutoToggleRow.setTitle(context.getString(R.string.pref_exclusive_auto_title));
        exclusiveAutoToggleRow.addText(context.getString(R.string.pref_exclusive_auto_subtitle));
        listBuilder.addItem(exclusiveAutoToggleRow.build());
        // Show-map is the only toggle that defaults to on when its key is unset.
        boolean showMapEnabled = this.preferences.getBoolean(context.getString(R.string.pref_map_auto_androidauto), true);
        Row.Builder showMapToggleRow = new Row.Builder();
        Toggle.Builder showMapToggleState = new Toggle.Builder(new SettingsToggleListener(this, (byte) 3));
        showMapToggleState.setChecked(showMapEnabled);
        showMapToggleRow.setToggle(showMapToggleState.build());
        showMapToggleRow.setTitle(context.getString(R.string.widget_showmap));
        showMapToggleRow.addText(context.getString(R.string.android_auto_showmap_subtitle));
        listBuilder.addItem(showMapToggleRow.build());
        boolean beepEnabled = this.preferences.getBoolean(context.getString(R.string.pref_beep), false);
        Row.Builder beepToggleRow = new Row.Builder();
        Toggle.Builder beepToggleState = new Toggle.Builder(new SettingsToggleListener(this, (byte) 4));
        beepToggleState.setChecked(beepEnabled);
        beepToggleRow.setToggle(beepToggleState.build());
        beepToggleRow.setTitle(context.getString(R.string.pref_title_beep));
        beepToggleRow.addText(context.getString(R.string.pref_subtitle_beep));
        listBuilder.addItem(beepToggleRow.build());
        Header.Builder headerBuilder = new Header.Builder();
        // Action.BACK pops this screen off the car's screen stack.
        headerBuilder.setStartHeaderAction(Action.BACK);
        listTemplateBuilder.setHeader(headerBuilder.build());
        listTemplateBuilder.setSingleList(listBuilder.build());
        return listTemplateBuilder.build();
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * later read on this screen already sees the new value; no result or error is returned.
     */
    public final void savePreference(String key, boolean value) {
        SharedPreferences.Editor prefsEdit = this.preferences.edit();
        prefsEdit.putBoolean(key, value);
        prefsEdit.apply();
    }
}
