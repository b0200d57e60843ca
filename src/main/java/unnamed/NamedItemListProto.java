/*
 * Holds a name and a list of items as a lite proto message. The constructor starts both at empty
 * values, and the static block registers one default instance that dynamicMethod hands out as the
 * prototype, the builder seed and the default.
 */
package unnamed;

import java.util.List;

public final class NamedItemListProto extends ProtoLite {
    private int bitField0;
    private ProtoIntList items;
    private String name;
    private static final NamedItemListProto DEFAULT_INSTANCE;

    public NamedItemListProto() {
        this.name = "";
        // Starting from the shared empty list means a fresh message returns a non-null list from
        // getItemsList.
        this.items = EmptyProtoList.EMPTY_LIST;
    }

    public final String getName() {
        return this.name;
    }

    public final List getItemsList() {
        return this.items;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Code 7 (case 6) looks the default up by class through ProtoLite instead of returning the
        // field directly.
        switch (methodToInvoke - 1) {
            case 2:
                Object[] objects = {"", "", "", ItemType.class};
                return new ProtoLiteInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new NamedItemListProto();
            case 4:
                return new NamedItemBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return ProtoLite.getDefaultInstanceOf(NamedItemListProto.class);
            default:
                return null;
        }
    }

    static {
        DEFAULT_INSTANCE = new NamedItemListProto();
        ProtoLite.registerDefaultInstance(NamedItemListProto.class, DEFAULT_INSTANCE);
    }
}
