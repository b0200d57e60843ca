/*
 * Reads a value from a file stream, creates a default value, and writes a value back to a stream,
 * possibly throwing IOException.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public interface SerializerStrategy {
    Object read(FileInputStream fileInputStream);

    Object create();

    void write(Object obj, FileOutputStream fileOutputStream) throws IOException;
}
