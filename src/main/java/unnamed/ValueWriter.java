/*
 * Chainable writer interface: each put returns a ValueWriter and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter {
    public abstract ValueWriter putString(String str) throws IOException;

    public abstract ValueWriter putBoolean(boolean value) throws IOException;
}
