/*
 * Reads lengths, samples and flags from a ConfigStore; the sample and flag reads also take an
 * allocator.
 */
package unnamed;

public interface BufferReader {

    int readLength(ConfigStore input);

    int readSample(ConfigStore input, SampleAllocator allocator);

    int peekFlags(ConfigStore input);

    int readFlags(ConfigStore input, SampleAllocator allocator);
}
