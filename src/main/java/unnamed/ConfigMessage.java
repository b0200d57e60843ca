/*
 * Message class whose fields hold an id, a name, details, a list of string tags, extras, a mode, a
 * label, options and a version. A shared default instance is registered with DelegateBuilder when
 * the class loads. Setters record in bitField0 which fields have been set. u dispatches the
 * generic operations on the value of ModeResolver.C(method).
 */
package unnamed;

import java.util.Objects;

public final class ConfigMessage extends DelegateBuilder {
   private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
   /**
    * Presence bits set by the setters shown: 1 for id, 2 for name, 4 for details and 64 for mode.
    */
   private int bitField0;
   private int id;
   private String name = "";
   private c1a details;
   private qy9 tags = jz9.e;
   private ProtoAccessor extras = ProtoList.e;
   private int mode;
   private String label = "";
   private e1a options;
   private int version;
   /**
    * Starts at 2. Case 1 of u sets it to 0 when message is null and to 1 otherwise, and case 0
    * returns it.
    */
   private byte memoizedIsInitialized = (byte)2;

   public final void setId(int value) {
      this.bitField0 |= 1;
      this.id = value;
   }

   public final String getName() {
      return this.name;
   }

   public final void setName(String value) {
      Objects.requireNonNull(value);
      this.bitField0 |= 2;
      this.name = value;
   }

   public final void setDetails(c1a value) {
      this.details = value;
      this.bitField0 |= 4;
   }

   public final int getTagsCount() {
      return this.tags.size();
   }

   public final void addTag(String value) {
      Objects.requireNonNull(value);
      qy9 list = this.tags;
      // an immutable list is replaced by a copy with doubled capacity
      if (!((lx9)list).a) {
         int size = list.size();
         list = list.zzh(size + size);
         this.tags = list;
      }

      list.add(value);
   }

   public final void setMode(int value) {
      // Stored one lower than given, so setMode(1) stores 0.
      this.mode = value - 1;
      this.bitField0 |= 64;
   }

   public static n1a newBuilder() {
      // Obtained through the default instance's o(); case 4 of u builds an n1a around
      // DEFAULT_INSTANCE.
      return (n1a)DEFAULT_INSTANCE.o();
   }

   @Override
   public final Object u(int method, DelegateBuilder message) {
      switch(ModeResolver.C(method)) {
      case 0:
         return this.memoizedIsInitialized;
      case 1:
         this.memoizedIsInitialized = message == null ? (byte)0 : (byte)1;
         return null;
      case 2:
         // Case 2 returns a ScanResultInfo for the default instance, with an empty string and an
         // object array in which only n0a.m is not an empty string.
         Object[] objects = {"", "", "", "", "", "", "", "", "", n0a.m, ""};
         return new ScanResultInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new ConfigMessage();
      case 4:
         return new n1a(DEFAULT_INSTANCE);
      default:
         return null;
      }
   }

   static {
      DelegateBuilder.s(ConfigMessage.class, DEFAULT_INSTANCE);
   }
}
