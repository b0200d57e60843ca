/*
 * Wraps a value and adds mutable flags for byte order and enablement plus a channel count, beside
 * a fixed table of four sample rates.
 */
package unnamed;

public final class SampleRateConfig extends ValueWrapper {
    public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};
    public boolean isBigEndian;
    public boolean isEnabled;
    public int channelCount;

    public SampleRateConfig(Object value) {
        super(value);
    }
}
