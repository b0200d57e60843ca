/*
 * A protobuf-lite message with a bit field and one boolean. dynamicMethod answers the runtime's
 * numbered requests, using a default instance that is created and registered when the class loads.
 */
package unnamed;

public final class SettingsProto2 extends GeneratedMessageLite {
   private static final SettingsProto2 DEFAULT_INSTANCE;
   private int bitField;
   private boolean enabled;

   static {
      SettingsProto2 instance = new SettingsProto2();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(SettingsProto2.class, instance);
   }

   @Override
   public final Object dynamicMethod(int method) {
      Object result;
      SettingsProto2 instance;
      // Method numbers are shifted down by one: 1 returns byte 1, 3 returns the message info, 4 a
      // new instance, 5 a builder and 6 the shared default instance. 2 and any other number throw
      // NullPointerException through throw null.
      switch (method - 1) {
         case 0:
            result = (byte)1;
            return result;
         case 1:
         default:
            throw null;
         case 2:
            Object[] objects = new Object[]{"", ""};
            instance = DEFAULT_INSTANCE;
            return new RawMessageInfo(instance, "", objects);
         case 3:
            return new SettingsProto2();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            instance = DEFAULT_INSTANCE;
      }

      return instance;
   }
}
