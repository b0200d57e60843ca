/*
 * Returns the list for a key by running an ly query of kind 3 through ParcelWriter.H on the work
 * database, with the flags true and false.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.List;

public final class o21 implements m21 {
   public final jc4 database;
   public final n21 tagConverter;

   public o21(WorkDatabase_Impl database) {
      this.database = database;
      this.tagConverter = new n21((byte) 0);
   }

   public final List a(String key) {
      ly query = new ly(key, (byte) 3);
      return (List) ParcelWriter.H(this.database, true, false, query);
   }
}
