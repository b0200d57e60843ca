/*
 * Empty interface extending ServiceMarkerBase without adding any members.
 */
package unnamed;

public interface ServiceMarker extends ServiceMarkerBase {
}
