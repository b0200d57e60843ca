/*
 * Lite message type with three int fields, answering its base class's numbered requests around one
 * shared default instance.
 */
package unnamed;

public final class ProtoMessageLite extends LiteMessageBase {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private int zzf;

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // 1 returns byte 1, 3 a table over the default, 4 a new instance, 5 a holder of the
        // default, and 6 the default itself.
        switch(methodToInvoke - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] arr_object = {"", "", Alignments.EMPTY, ""};
                return new MessageInfoTable(ProtoMessageLite.DEFAULT_INSTANCE, "", arr_object);
            }
            case 3: {
                return new ProtoMessageLite();
            }
            case 4: {
                return new WrappedHolder(ProtoMessageLite.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessageLite.DEFAULT_INSTANCE;
            }
        }
        // Any other value, such as 2, reaches throw null and raises NullPointerException.
        throw null;
    }

    static {
        // Runs once at class initialization, so DEFAULT_INSTANCE is set before any dynamicMethod
        // call.
        DEFAULT_INSTANCE = new ProtoMessageLite();
        LiteMessageBase.registerDefaultInstance(ProtoMessageLite.class, ProtoMessageLite.DEFAULT_INSTANCE);
    }
}
