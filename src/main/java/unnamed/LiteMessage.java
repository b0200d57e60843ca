/*
 * A protobuf-lite message whose single default instance is created and registered with the base
 * class at class load. Method f answers the framework's numbered requests.
 */
package unnamed;

public final class LiteMessage extends GeneratedMessageLite {
    private int bitField;
    private MessageSettings settings;
    private static final LiteMessage DEFAULT_INSTANCE;

    static {
        LiteMessage instance = new LiteMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.k(LiteMessage.class, instance);
    }

    @Override
    public final Object f(int method) {
        // Dispatch is on method - 1. Method 1 returns the initialized marker 1, 3 returns message
        // info, 4 a new instance, 5 a wrapper around the default, and 6 the default itself. Method
        // 2 and any other value throw.
        switch(method - 1) {
            case 0: {
                return ((byte)1);
            }
            case 2: {
                Object[] objects = {"", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new LiteMessage();
            }
            case 4: {
                return new WrappedHolder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
