/*
 * Message with three int settings, each of whose setters records a presence bit. dynamicMethod
 * returns schema info, a new instance or a builder, and newBuilder goes through the registered
 * default instance.
 */
package unnamed;

public final class SettingsProto3 extends DelegateBuilder {
   public static final int TYPE_ONE = 1;
   public static final int TYPE_TWO = 2;
   public static final int TYPE_THREE = 3;
   private static final SettingsProto3 DEFAULT_INSTANCE = new SettingsProto3();
   private int presenceBits;
   private int radius;
   private int limit;
   private int timeout;

   static {
      DelegateBuilder.registerDefaultInstance(SettingsProto3.class, DEFAULT_INSTANCE);
   }

   public static SettingsBuilder newBuilder() {
      return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public final void setRadius(int radius) {
      // Presence bits are radius 1, limit 2 and timeout 4, so calling setRadius and then
      // setTimeout leaves presenceBits at 5.
      this.presenceBits |= 1;
      this.radius = radius;
   }

   public final void setLimit(int limit) {
      this.presenceBits |= 2;
      this.limit = limit;
   }

   public final void setTimeout(int timeout) {
      this.presenceBits |= 4;
      this.timeout = timeout;
   }

   @Override
   public final Object dynamicMethod(int method, DelegateBuilder instance) {
      int index = Ordinals.toIndex(method);
      // Index 2 gives schema info, 3 a new empty message and 4 a builder; any other index returns
      // null.
      if (index != 2) {
         if (index != 3) {
            if (index != 4) {
               return null;
            } else {
               SettingsBuilder builder = new SettingsBuilder(DEFAULT_INSTANCE);
               return builder;
            }
         } else {
            return new SettingsProto3();
         }
      } else {
         return new ScanResultInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
      }
   }
}
