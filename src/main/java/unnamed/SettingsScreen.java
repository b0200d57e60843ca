package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.car.app.model.Action;
import androidx.car.app.model.OnClickDelegateImpl;
import androidx.car.app.model.Toggle;

import com.quatedor.radar.speedcam.R;

public final class SettingsScreen extends CarScreen {
    public NavigationParams destination;
    public final SharedPreferences preferences;
    public final DialogContext settingsState;

    public SettingsScreen(DialogContext settingsState) {
        super((androidx.car.app.j) settingsState.carContext);
        this.settingsState = settingsState;
        this.preferences = PrefsNames.getDefaultPreferences(this.carContext);
    }

    @Override
    public final ScreenTemplate getTemplate() {
        ListTemplateBuilder listTemplateBuilder = new ListTemplateBuilder();
        ListBuilder2 listBuilder = new ListBuilder2();
        Context context = this.carContext;
        String distancePref = this.preferences.getString(context.getString(R.string.pref_distance), "0");
        boolean isMph = this.settingsState.useMph;
        String[] titles = this.carContext.getResources().getStringArray(isMph ? R.array.pref_sync_frequency_titles_mph : R.array.pref_sync_frequency_titles);
        String[] speedValues = context.getResources().getStringArray(R.array.pref_sync_frequency_values);
        int speedIndex = ArrayExtensions.indexOf(distancePref, speedValues);
        String searchTitle = context.getString(R.string.car_setRoute);
        String searchSubtitle = context.getString(R.string.no_destination_subtitle);
        DialogContext dialogContext = this.settingsState;
        NavigationParams navParams = (NavigationParams) dialogContext.destination;
        if (navParams != null) {
            searchTitle = context.getString(R.string.hint_search_destino);
            NavigationParams navParams2 = (NavigationParams) dialogContext.destination;
            searchSubtitle = navParams2.name;
        }
        RowBuilder searchRow = new RowBuilder();
        searchRow.setTitle(searchTitle);
        searchRow.addText(searchSubtitle);
        searchRow.onClickDelegate = OnClickDelegateImpl.create(new SettingsClickListener(this, (byte) 0));
        listBuilder.items.add(searchRow.build());
        RowBuilder speedRow = new RowBuilder();
        speedRow.setTitle(context.getString(R.string.pref_title_sync_frequency));
        speedRow.addText(titles[speedIndex]);
        speedRow.onClickDelegate = OnClickDelegateImpl.create(new SettingsClickListener(this, (byte) 1));
        listBuilder.items.add(speedRow.build());
        RowBuilder radarTypesRow = new RowBuilder();
        radarTypesRow.setTitle(context.getString(R.string.android_auto_radar_types_title));
        radarTypesRow.addText(context.getString(R.string.android_auto_radars_active_summary, DefaultToggleStates.describeRadarTypes(context, true)));
        radarTypesRow.addText(context.getString(R.string.android_auto_radars_inactive_summary, DefaultToggleStates.describeRadarTypes(context, false)));
        radarTypesRow.browsable = true;
        radarTypesRow.onClickDelegate = OnClickDelegateImpl.create(new SettingsClickListener(this, (byte) 2));
        listBuilder.items.add(radarTypesRow.build());
        boolean speedEnabled = this.preferences.getBoolean(context.getString(R.string.pref_speedcheck), false);
        RowBuilder speedToggleRow = new RowBuilder();
        ToggleState speedToggleState = new ToggleState(new SettingsToggleListener(this, (byte) 0));
        speedToggleState.checked = speedEnabled;
        speedToggleRow.toggle = new Toggle(speedToggleState);
        speedToggleRow.setTitle(context.getString(R.string.pref_title_speed_control));
        speedToggleRow.addText(context.getString(R.string.pref_subtitle_speed_control));
        listBuilder.items.add(speedToggleRow.build());
        String countryId = this.preferences.getString(context.getString(R.string.pref_country), "0");
        if (RadarHelper.isCodeEnabled(context, countryId)) {
            boolean directionEnabled = this.preferences.getBoolean(context.getString(R.string.pref_directioncheck), false);
            RowBuilder directionToggleRow = new RowBuilder();
            ToggleState directionToggleState = new ToggleState(new SettingsToggleListener(this, (byte) 1));
            directionToggleState.checked = directionEnabled;
            directionToggleRow.toggle = new Toggle(directionToggleState);
            directionToggleRow.setTitle(context.getString(R.string.pref_title_direction_control));
            directionToggleRow.addText(context.getString(R.string.pref_subtitle_direction_control));
            listBuilder.items.add(directionToggleRow.build());
        }
        boolean exclusiveAuto = this.preferences.getBoolean(context.getString(R.string.pref_exclusive_auto), false);
        RowBuilder exclusiveAutoToggleRow = new RowBuilder();
        ToggleState exclusiveAutoToggleState = new ToggleState(new SettingsToggleListener(this, (byte) 2));
        exclusiveAutoToggleState.checked = exclusiveAuto;
        exclusiveAutoToggleRow.toggle = new Toggle(exclusiveAutoToggleState);
        exclusiveAutoToggleRow.setTitle(context.getString(R.string.pref_exclusive_auto_title));
        exclusiveAutoToggleRow.addText(context.getString(R.string.pref_exclusive_auto_subtitle));
        listBuilder.items.add(exclusiveAutoToggleRow.build());
        boolean showMapEnabled = this.preferences.getBoolean(context.getString(R.string.pref_map_auto_androidauto), true);
        RowBuilder showMapToggleRow = new RowBuilder();
        ToggleState showMapToggleState = new ToggleState(new SettingsToggleListener(this, (byte) 3));
        showMapToggleState.checked = showMapEnabled;
        showMapToggleRow.toggle = new Toggle(showMapToggleState);
        showMapToggleRow.setTitle(context.getString(R.string.widget_showmap));
        showMapToggleRow.addText(context.getString(R.string.android_auto_showmap_subtitle));
        listBuilder.items.add(showMapToggleRow.build());
        boolean beepEnabled = this.preferences.getBoolean(context.getString(R.string.pref_beep), false);
        RowBuilder beepToggleRow = new RowBuilder();
        ToggleState beepToggleState = new ToggleState(new SettingsToggleListener(this, (byte) 4));
        beepToggleState.checked = beepEnabled;
        beepToggleRow.toggle = new Toggle(beepToggleState);
        beepToggleRow.setTitle(context.getString(R.string.pref_title_beep));
        beepToggleRow.addText(context.getString(R.string.pref_subtitle_beep));
        listBuilder.items.add(beepToggleRow.build());
        PaneBuilder paneBuilder = new PaneBuilder();
        paneBuilder.setStartAction(Action.BACK);
        listTemplateBuilder.setHeader(paneBuilder.build());
        listTemplateBuilder.itemList = listBuilder.build();
        listTemplateBuilder.sectionedLists.clear();
        return listTemplateBuilder.build();
    }

    public final void savePreference(String key, boolean value) {
        SharedPreferences sharedPreferences = this.preferences;
        SharedPreferences.Editor prefsEdit = sharedPreferences.edit();
        prefsEdit.putBoolean(key, value);
        prefsEdit.apply();
        if (key.equals(this.carContext.getString(R.string.pref_map_auto_androidauto))) {
            this.settingsState.showMap = value;
        }
    }
}
