/*
 * Receives uniform text auto-size settings: minimum and maximum size, step, unit.
 */
package unnamed;

public interface AutoSizeUniformListener
{
    void setAutoSizeTextTypeUniformWithConfiguration(int min_size, int max_size, int steps, int unit);
}
