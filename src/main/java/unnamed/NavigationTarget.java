package unnamed;

/** Where a route is driven: in this app's drive mode, or handed to Google Maps or Waze. */
public enum NavigationTarget {
    IN_APP, GOOGLE_MAPS, WAZE
}
