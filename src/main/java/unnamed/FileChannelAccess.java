/*
 * Computes once, at class load, the offset of FileOutputStream's declared channel field through
 * fo5.c.a, keeping -1 when the class is missing, fo5.e is false or the lookup throws.
 */
package unnamed;

public abstract class FileChannelAccess {
    public static final ThreadLocal localCache = new ThreadLocal<>();
    public static final Class fileOutputStreamClass;
    public static final long channelOffset;

    static {
        Class<?> cls;
        try {
            cls = Class.forName("java.io.FileOutputStream");
        } catch (ClassNotFoundException unused) {
            cls = null;
        }
        fileOutputStreamClass = cls;
        // The class field is assigned first because this line reads it; a null class skips the
        // lookup entirely.
        channelOffset = fileOutputStreamClass != null ? getChannelOffset(fileOutputStreamClass) : -1L;
    }

    // Offset of FileOutputStream's "channel" field, or -1 when unavailable
    private static long getChannelOffset(Class cls) {
        try {
            if (fo5.e) {
                return fo5.c.a.objectFieldOffset(cls.getDeclaredField("channel"));
            }
        } catch (Throwable unused) {
        }
        return -1L;
    }
}
