/*
 * Message class with a single default instance that is created and registered with hla when the
 * class loads; f returns that instance, new instances or wrapper objects depending on the
 * operation code.
 */
package unnamed;

public final class ProtoMessage2 extends hla {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int flags;
    private FieldInfoMessage fieldInfo;
    private SchemaInfoMessage schemaInfo;

    static {
        ProtoMessage2 protoMessage2 = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage2;
        hla.k(ProtoMessage2.class, protoMessage2);
    }

    // Dispatches on the requested message operation.
    @Override
    public final Object f(int methodId) {
        // methodId 1 returns byte 1, 3 a vna over empty strings, 4 a new instance, 5 a
        // WrappedHolder and 6 the default instance; 2 and any other code throw
        // NullPointerException.
        int index = methodId - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new WrappedHolder(DEFAULT_INSTANCE);
                }
                return new ProtoMessage2();
            }
            Object[] objects = new Object[]{"", "", ""};
            return new vna(DEFAULT_INSTANCE, "", objects);
        }
        return (byte)1;
    }
}
