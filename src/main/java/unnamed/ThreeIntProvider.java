/*
 * Exposes three integers named major, minor and patch.
 */
package unnamed;

public interface ThreeIntProvider {
    int getMajor();

    int getMinor();

    int getPatch();
}
