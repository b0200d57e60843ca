/*
 * A lite message with a level value and a list of entries. Its constructor starts entries as the
 * shared empty list, and its static block registers the default instance that dynamicMethod uses
 * for message info and builders.
 */
package unnamed;

public final class ScanResultProto extends LiteMessageBase {
    private static final ScanResultProto DEFAULT_INSTANCE;
    private int bitField0;
    private int level;
    private ProtoList entries;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public ScanResultProto() {
        this.entries = ProtoArrayList.EMPTY;
    }

    static {
        DEFAULT_INSTANCE = new ScanResultProto();
        LiteMessageBase.registerDefaultInstance(ScanResultProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessageBase message) {
        // Only indexes 2, 3 and 4 are served; every other index returns null.
        switch (MethodIndexes.toMethodIndex(methodToInvoke)) {
            case 2:
                Object[] objects = {"", "", ScanResultTag.ENTRY_TAG, ""};
                return new LiteMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ScanResultProto();
            case 4:
                return new ScanResultBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
