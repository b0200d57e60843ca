/*
 * A concrete BaseRadarError that adds no members of its own.
 */
package unnamed;

public final class DefaultRadarError extends BaseRadarError {
}
