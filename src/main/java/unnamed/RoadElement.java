package unnamed;

/**
 * One road way from an Overpass answer: its way id and the name, highway and maxspeed tags as
 * OverpassRoadFetcher.parseRoads reads them (with its defaults for missing tags).
 */
public final class RoadElement {
    public final long id;
    public final String name;
    public final String highway;
    public final String maxspeed;

    public RoadElement(long id, String name, String highway, String maxspeed) {
        this.id = id;
        this.name = name;
        this.highway = highway;
        this.maxspeed = maxspeed;
    }
}
