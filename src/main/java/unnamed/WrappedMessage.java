/*
 * Message type with one shared default instance, registered with hla when the class loads. f
 * dispatches on methodId and returns a flag, a vna built on the default instance, a new instance,
 * an en9 built on the default instance, or the default instance itself.
 */
package unnamed;

public final class WrappedMessage extends hla {
    private static final WrappedMessage DEFAULT_INSTANCE;
    private w6a zze;
    private int zzd;

    static {
        // Registration happens in the static initializer, so the default instance exists before
        // any other use of the class.
        WrappedMessage defaultInstance = new WrappedMessage();
        DEFAULT_INSTANCE = defaultInstance;
        hla.k(WrappedMessage.class, defaultInstance);
    }

    @Override
    public final Object f(int methodId) {
        // methodId 1 gives byte 1, 3 gives the vna, 4 a new instance, 5 the en9 and 6 the default
        // instance. Any other value, 2 included, reaches throw null, which raises
        // NullPointerException.
        int i = methodId - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            Object[] objects = {"", ""};
            return new vna(DEFAULT_INSTANCE, "", objects);
        }
        if (i == 3) {
            return new WrappedMessage();
        }
        if (i == 4) {
            return new en9(DEFAULT_INSTANCE);
        }
        if (i != 5) {
            throw null;
        }
        return DEFAULT_INSTANCE;
    }
}
