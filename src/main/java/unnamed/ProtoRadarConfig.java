/*
 * Message type holding optional RadarSettings and an int version; one default instance, made and
 * registered when the class loads, is the template for newBuilder and for what dynamicMethod
 * returns.
 */
package unnamed;

public final class ProtoRadarConfig extends DelegateBuilder {
   private int bitField0;
   private RadarSettings settings;
   private int version;
   private static final ProtoRadarConfig DEFAULT_INSTANCE;

   public static ProtoRadarConfigBuilder newBuilder() {
      return (ProtoRadarConfigBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static ProtoRadarConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final void setSettings(RadarSettings settings) {
      this.settings = settings;
      // Bit 0 of bitField0 records that settings was set; setVersion keeps no such bit.
      this.bitField0 |= 1;
   }

   public final void setVersion(int version) {
      this.version = version;
   }

   @Override
   public final Object dynamicMethod(int method, DelegateBuilder other) {
      // Mode 2 returns a ScanResultInfo built from the default instance and empty strings, 3 a new
      // empty message, 4 a builder on the default instance; any other mode returns null.
      switch(Descriptors.getMode(method)) {
      case 2:
         Object[] fields = new Object[]{"", "", ""};
         return new ScanResultInfo(DEFAULT_INSTANCE, "", fields);
      case 3:
         return new ProtoRadarConfig();
      case 4:
         return new ProtoRadarConfigBuilder(DEFAULT_INSTANCE);
      default:
         return null;
      }
   }

   public final RadarSettings getSettings() {
      RadarSettings current = this.settings;
      RadarSettings result = current;
      // An unset settings field reads as RadarSettings.getDefaultInstance() rather than null.
      if (current == null) {
         result = RadarSettings.getDefaultInstance();
      }

      return result;
   }

   public final int getVersion() {
      return this.version;
   }

   static {
      // DEFAULT_INSTANCE is set here, before newBuilder, getDefaultInstance or dynamicMethod can
      // use it.
      ProtoRadarConfig instance = new ProtoRadarConfig();
      DEFAULT_INSTANCE = instance;
      DelegateBuilder.registerDefaultInstance(ProtoRadarConfig.class, instance);
   }
}
