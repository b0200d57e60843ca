/*
 * Immutable value object holding five query-signal options, compared and hashed by all five
 * fields. equals, hashCode and toString all read the same fields. hashCode also folds in two
 * constant false flags, which toString prints as enableQuerySignalsTimeout and
 * enableQuerySignalsCache. The hash and the text therefore reflect seven values, though only five
 * are stored.
 */
package unnamed;

public final class AdShield2Options {
   public final String clientVersion;
   public final boolean shouldGetAdvertisingId;
   public final boolean isGooglePlayServicesAvailable;
   public final long querySignalsTimeoutMs;
   public final long querySignalsCacheTtlSeconds;

   public AdShield2Options(String clientVersion, boolean shouldGetAdvertisingId, boolean isGooglePlayServicesAvailable, long querySignalsTimeoutMs, long querySignalsCacheTtlSeconds) {
      // No null check is made here, so a null clientVersion makes hashCode and toString throw
      // NullPointerException, and equals throws too when called on that instance.
      this.clientVersion = clientVersion;
      this.shouldGetAdvertisingId = shouldGetAdvertisingId;
      this.isGooglePlayServicesAvailable = isGooglePlayServicesAvailable;
      this.querySignalsTimeoutMs = querySignalsTimeoutMs;
      this.querySignalsCacheTtlSeconds = querySignalsCacheTtlSeconds;
   }

   @Override
   public final boolean equals(Object other) {
      if (other != this) {
         if (!(other instanceof AdShield2Options)) {
            return false;
         } else {
            AdShield2Options options = (AdShield2Options)other;
            // The casts to long do nothing on fields that are already long. Booleans and longs are
            // compared by value, and clientVersion is compared with String.equals.
            if (this.clientVersion.equals(options.clientVersion) && this.shouldGetAdvertisingId == options.shouldGetAdvertisingId && this.isGooglePlayServicesAvailable == options.isGooglePlayServicesAvailable && (long)this.querySignalsTimeoutMs == options.querySignalsTimeoutMs && (long)this.querySignalsCacheTtlSeconds == options.querySignalsCacheTtlSeconds) {
               return true;
            } else {
               return false;
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      String version = this.clientVersion;
      boolean getAdvertisingId = this.shouldGetAdvertisingId;
      // Each step multiplies by 1000003 and XORs in the next field. Booleans use 1231 for true and
      // 1237 for false, as Boolean.hashCode does. Each long is cut to its low 32 bits, so 5000
      // contributes 5000 while 4294967296 contributes 0.
      return ((((((version.hashCode() ^ 1000003) * 1000003 ^ (true != getAdvertisingId ? 1237 : 1231)) * 1000003 ^ (true != this.isGooglePlayServicesAvailable ? 1237 : 1231)) * 1000003 ^ 1237) * 1000003 ^ (int)(long)this.querySignalsTimeoutMs) * 1000003 ^ 1237) * 1000003 ^ (int)(long)this.querySignalsCacheTtlSeconds;
   }

   @Override
   public final String toString() {
      boolean getAdvertisingId = this.shouldGetAdvertisingId;
      int getAdvertisingIdLength = String.valueOf(getAdvertisingId).length();
      boolean playServicesAvailable = this.isGooglePlayServicesAvailable;
      int playServicesLength = String.valueOf(playServicesAvailable).length();
      long timeoutMs = (long)this.querySignalsTimeoutMs;
      int timeoutLength = String.valueOf(timeoutMs).length();
      long cacheTtlSeconds = (long)this.querySignalsCacheTtlSeconds;
      int cacheTtlLength = String.valueOf(cacheTtlSeconds).length();
      String version = this.clientVersion;
      // The capacity is the length of each value's text plus the five literal segments (31+25=56,
      // 32, 57, 61, 1), so the builder never has to grow.
      StringBuilder builder = new StringBuilder(version.length() + 56 + getAdvertisingIdLength + 32 + playServicesLength + 57 + timeoutLength + 61 + cacheTtlLength + 1);
      builder.append("AdShield2Options{clientVersion=");
      builder.append(version);
      builder.append(", shouldGetAdvertisingId=");
      builder.append(getAdvertisingId);
      builder.append(", isGooglePlayServicesAvailable=");
      builder.append(playServicesAvailable);
      builder.append(", enableQuerySignalsTimeout=false, querySignalsTimeoutMs=");
      builder.append(timeoutMs);
      builder.append(", enableQuerySignalsCache=false, querySignalsCacheTtlSeconds=");
      builder.append(cacheTtlSeconds);
      builder.append("}");
      return builder.toString();
   }
}
