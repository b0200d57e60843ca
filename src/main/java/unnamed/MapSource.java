package unnamed;

/** Who holds the detector session: nobody yet, or the map's drive mode. */
public enum MapSource {
    NONE,
    MAPS
}
