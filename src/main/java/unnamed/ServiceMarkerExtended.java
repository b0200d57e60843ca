/*
 * Empty interface extending ServiceMarkerBaseExtended without adding any members.
 */
package unnamed;

public interface ServiceMarkerExtended extends ServiceMarkerBaseExtended {
}
