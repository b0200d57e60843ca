/*
 * Protocol-buffer-lite message holding an enabled flag and four int lists, with a shared default
 * instance registered at class load. dynamicMethod serves that instance, new instances, a builder,
 * a parser and schema info by numeric id.
 */
package unnamed;

import java.util.List;

public final class ConfigMessage2 extends ProtoLite {
    private static final ConfigMessage2 DEFAULT_INSTANCE = new ConfigMessage2();
    private int bitField0;
    private boolean enabled;
    private ProtoIntList firstList = EmptyProtoList.EMPTY;
    /**
     * The list fields chain their initializers, so all four start as the same empty list object
     * until one is replaced.
     */
    private ProtoIntList secondList = firstList;
    private ProtoIntList thirdList = secondList;
    private ProtoIntList fourthList = thirdList;

    static {
        ProtoLite.registerDefaultInstance(ConfigMessage2.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method_id) {
        // Ids are shifted down by one: 3 gives schema info, 4 a new message, 5 a builder, 6 the
        // default instance and 7 the parser, while any other id returns null.
        int i = method_id - 1;
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        if (i != 6) {
                            return null;
                        }
                        return ProtoLite.parserFor(ConfigMessage2.class);
                    }
                    return DEFAULT_INSTANCE;
                }
                return new NamedItemBuilder(DEFAULT_INSTANCE);
            }
            return new ConfigMessage2();
        }
        return new MessageSchemaInfo(
                DEFAULT_INSTANCE,
                "",
                new Object[]{"", "", FirstListEntry.class, "", SecondListEntry.class, "", ThirdListEntry.class, "", "", FirstListEntry.class});
    }

    public final List getFirstList() {
        return this.firstList;
    }

    public final List getSecondList() {
        return this.secondList;
    }

    public final List getThirdList() {
        return this.thirdList;
    }

    public final boolean hasFirstList() {
        // Tests bit 0 of bitField0; the list getters do not consult it.
        return (this.bitField0 & 1) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final ProtoIntList getFourthList() {
        return this.fourthList;
    }
}
