/*
 * A message type whose shared default instance is registered when the class loads; dynamicMethod
 * answers requests by kind, returning a structure description, a new empty instance or a builder.
 */
package unnamed;

public final class ProtoMessage4 extends DelegateBuilder {
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private int flags_;
    private String name_;
    private int version_;

    public ProtoMessage4() {
        this.name_ = "";
    }

    static {
        ProtoMessage4 protoMessage4 = new ProtoMessage4();
        DEFAULT_INSTANCE = protoMessage4;
        DelegateBuilder.registerDefaultInstance(ProtoMessage4.class, protoMessage4);
    }

    @Override
    public final Object dynamicMethod(int i, DelegateBuilder prototype) {
        // Kind 2 builds the description from DEFAULT_INSTANCE, kind 3 a fresh instance and kind 4
        // a builder on the default instance; any other kind gives null.
        switch (MethodKinds.getKind(i)) {
            case 2:
                Object[] objArr = new Object[]{"", "", FieldTypes.DEFAULT, ""};
                return new MessageStruct(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage4();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
