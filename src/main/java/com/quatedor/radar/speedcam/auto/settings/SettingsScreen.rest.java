package unnamed;

/**
 * The parts of the other car generation's SettingsScreen that this one has no place for, as they
 * stood: the destination row (NavigationParams, the route search of RadarCarScreen's session) and
 * the show-map flag kept in its DialogContext (MainScreen reads the preference again instead).
 */
public final class SettingsScreen extends CarScreen {
    public NavigationParams destination;
    public DialogContext settingsState;

    public final ScreenTemplate getTemplate() {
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
    }

    public final void savePreference(String key, boolean value) {
        if (key.equals(this.carContext.getString(R.string.pref_map_auto_androidauto))) {
            this.settingsState.showMap = value;
        }
    }
}
