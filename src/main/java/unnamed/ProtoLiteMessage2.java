/*
 * Lite message type with two string fields and a bit field. It registers one shared default
 * instance when the class loads and answers the framework's dynamic-method requests.
 */
package unnamed;

public final class ProtoLiteMessage2 extends DelegateBuilder {
    private static final ProtoLiteMessage2 defaultInstance;
    private int bitFlags;
    private String firstText;
    private String secondText;

    @Override
    public final Object dynamicMethod(int i, DelegateBuilder delegateBuilder) {
        // The ordinal picks the request. Ordinal 2 returns an info object built from the default
        // instance with three empty strings, 3 returns a new instance, 4 returns a builder over
        // the default instance, and any other ordinal returns null.
        int b = Descriptors.methodOrdinal(i);
        if (b == 2) {
            Object[] objArr = {"", "", ""};
            return new ScanResultInfo(defaultInstance, "", objArr);
        } else if (b == 3) {
            return new ProtoLiteMessage2();
        } else {
            if (b != 4) {
                return null;
            }
            return new MessageBuilder(defaultInstance);
        }
    }

    static {
        ProtoLiteMessage2 protoLiteMessage2 = new ProtoLiteMessage2();
        defaultInstance = protoLiteMessage2;
        DelegateBuilder.registerDefaultInstance(ProtoLiteMessage2.class, protoLiteMessage2);
    }

    public ProtoLiteMessage2() {
        String str = "";
        this.firstText = str;
        this.secondText = str;
    }
}
