/*
 * A static default instance is built and registered at class load, and dynamicMethod answers by
 * method ordinal with schema info, a fresh instance or a builder seeded from that default.
 */
package unnamed;

/** Lite message with two int fields and a nested message. */
public final class ProtoStatusMessage extends DelegateBuilder {

  public static final int VALUE_FIRST = 1;

  public static final int VALUE_SECOND = 2;

  private int firstValue;
  private int secondValue;
  private SubMessage nestedMessage;

  private static final ProtoStatusMessage DEFAULT_INSTANCE;

  static {
    ProtoStatusMessage defaultInstance = new ProtoStatusMessage();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(ProtoStatusMessage.class, defaultInstance);
  }

  @Override
  public final Object dynamicMethod(int method, DelegateBuilder other) {
    // Only ordinals 2, 3 and 4 produce a value; every other ordinal returns null.
    switch (CommonUtils.toOrdinal(method)) {
      default:
        break;
      case 2:
        Object[] objects = new Object[] {"", "", ScanResultTag.defaultValue, ""};
        return new ScanResultInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ProtoStatusMessage();
      case 4:
        return new ScanResultBuilder(DEFAULT_INSTANCE);
    }
    return null;
  }

}
