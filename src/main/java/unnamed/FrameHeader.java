/*
 * Decodes a 32-bit MPEG audio frame header into public fields: version, layer info from
 * MpegTables, sampling rate, samples per frame, bitrate, frame length in bytes and a channel
 * count. parseHeader tests each field for reserved or invalid codes in turn and returns false at
 * the first, before any field is assigned, so a rejected word leaves the previous values intact.
 * The ViewConfig constructor instead copies seven values straight across.
 */
package unnamed;

public final class FrameHeader {

    public int mpegVersion;
    public int frameLength;
    public int samplingRate;
    public int channelMode;
    public Object layerInfo;
    public int bitrate;
    public int samplesPerFrame;

    public FrameHeader() {}

    public FrameHeader(ViewConfig viewConfig) {
        this.mpegVersion = viewConfig.first;
        this.frameLength = viewConfig.second;
        this.samplingRate = viewConfig.third;
        this.channelMode = viewConfig.fourth;
        this.layerInfo = viewConfig.style;
        this.bitrate = viewConfig.size;
        this.samplesPerFrame = viewConfig.count;
    }

    public boolean parseHeader(int h) {

        // Check the frame sync bits.
        if ((h & -2097152) != -2097152) return false;

        // Version code 1 is reserved; 3 is MPEG-1, 2 is MPEG-2 and 0 is MPEG-2.5, which picks the
        // rate divisor and bitrate tables below.
        int version = h >>> 19 & 3;
        if (version == 1) {
            return false;
        } else {
            // Layer code 0 is reserved; codes 3, 2 and 1 mean Layer I, II and III, hence the 3 -
            // layer index into LAYER_INFO.
            int layer = h >>> 17 & 3;
            if (layer == 0) {
                return false;
            } else {
                int bitrateIndex = h >>> 12 & 15;
                // Indexes 0 and 15 are rejected; the decrement that follows shifts index 1 to
                // table position 0.
                if (bitrateIndex != 0 && bitrateIndex != 15) {
                    int sampleRateIndex = h >>> 10 & 3;
                    if (sampleRateIndex == 3) {
                        return false;
                    } else {
                        bitrateIndex--;
                        this.mpegVersion = version;
                        this.layerInfo = MpegTables.LAYER_INFO[3 - layer];
                        int sampleRate = MpegTables.SAMPLING_RATES[sampleRateIndex];
                        this.samplingRate = sampleRate;
                        // MPEG-2 halves and MPEG-2.5 quarters the table rate, and this reduced
                        // rate is the one used in every frame length below.
                        if (version == 2) {
                            sampleRate /= 2;
                            this.samplingRate = sampleRate;
                        } else if (version == 0) {
                            sampleRate /= 4;
                            this.samplingRate = sampleRate;
                        }

                        int padding = h >>> 9 & 1;
                        int samples = 1152;
                        if (layer != 1) {
                            if (layer != 2) {
                                samples = 384;
                            }
                        } else if (version != 3) {
                            samples = 576;
                        }
                        this.samplesPerFrame = samples;

                        if (layer == 3) {
                            int rate;
                            if (version == 3) {
                                rate = MpegTables.BITRATES_V1_L1[bitrateIndex];
                            } else {
                                rate = MpegTables.BITRATES_V2_L1[bitrateIndex];
                            }
                            this.bitrate = rate;
                            this.frameLength = (rate * 12 / sampleRate + padding) * 4;
                        } else if (version == 3) {
                            int rate;
                            if (layer == 2) {
                                rate = MpegTables.BITRATES_V1_L2[bitrateIndex];
                            } else {
                                rate = MpegTables.BITRATES_V1_L3[bitrateIndex];
                            }
                            this.bitrate = rate;
                            this.frameLength = FrameMath.mulDivAdd(rate, 144, sampleRate, padding);
                        } else {
                            this.frameLength = FrameMath.mulDivAdd(layer == 1 ? 72 : 144,
                                    this.bitrate = MpegTables.BITRATES_V2[bitrateIndex], sampleRate, padding);
                        }

                        // Mode bits equal to 3 store 1 channel; any other value stores 2.
                        this.channelMode = (h >> 6 & 3) == 3 ? 1 : 2;
                        return true;
                    }
                } else {
                    return false;
                }
            }
        }
    }

}
