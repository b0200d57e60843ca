/*
 * Protobuf-lite style message with a repeated list of ListItemMessage entries. A shared default
 * instance is registered once at class load and is used to create builders. dynamicMethod
 * dispatches on a kind index to return schema info, a fresh instance or a builder.
 */
package unnamed;

public final class ItemListMessage extends LiteMessageBase {
    private static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
    private int bitField;
    private UnknownFieldStore unknownFields;
    private ProtoList items = ObjectProtoList.EMPTY;

    static {
        LiteMessageBase.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void addItem(ListItemMessage item) {
        ProtoList items = this.items;
        // An immutable list is replaced by a copy with double its size as capacity before adding.
        // For example, 3 items give capacity 6; the empty list gives capacity 0.
        if (!((AbstractProtoList) items).mutable) {
            int size = items.size();
            items = items.copyWithCapacity(size + size);
            this.items = items;
        }
        items.add(item);
    }

    public final void clearItems() {
        // Clearing restores the shared empty list, so the next addItem copies again.
        items = ObjectProtoList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessageBase message) {
        int kind = MethodKinds.toIndex(i);
        // Kind 2 returns schema info, 3 a new message, 4 a builder, and any other kind null.
        if (kind != 2) {
            if (kind != 3) {
                return kind != 4 ? null : new ItemListBuilder((ItemListMessage) DEFAULT_INSTANCE);
            } else {
                return new ItemListMessage();
            }
        } else {
            Object[] objArr = {"", "", ListItemMessage.class, ""};
            ItemListMessage itemListMessage = DEFAULT_INSTANCE;
            return new ScanResultInfo(itemListMessage, "", objArr);
        }
    }

    public final int itemCount() {
        return this.items.size();
    }
}
