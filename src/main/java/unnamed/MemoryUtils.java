/*
 * Holds a zero flag constant; its static block also references the libcore Memory class.
 */
package unnamed;

import libcore.io.Memory;

public abstract class MemoryUtils {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Class<Memory> memoryClass = Memory.class;
    }
}
