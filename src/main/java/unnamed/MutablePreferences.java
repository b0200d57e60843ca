/*
 * Preference map that can be frozen against further writes. Writes go through putInternal, which
 * first calls checkMutable, removes the key for a null value and stores byte arrays as copies.
 * equals, hashCode and toMap compare, hash and copy byte arrays by content rather than identity.
 * The frozen flag lives in a MutationState, and once it is set every write reports an illegal
 * state.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MutablePreferences {
   public final LinkedHashMap preferences;
   public final MutationState mutationGuard;

   public MutablePreferences(LinkedHashMap preferences, boolean frozen) {
      this.preferences = preferences;
      this.mutationGuard = new MutationState(frozen);
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof MutablePreferences)) {
         return false;
      }
      Map otherPreferences = ((MutablePreferences)other).preferences;
      LinkedHashMap ownPreferences = this.preferences;
      // The same map object counts as equal without comparing. Otherwise the sizes must match, and
      // each of the other map's entries must map to an equal value here.
      if (otherPreferences != ownPreferences) {
         if (otherPreferences.size() != ownPreferences.size()) {
            return false;
         }
         else {
            if (!otherPreferences.isEmpty()) {
               for (Map.Entry entry : (Set<Map.Entry>) otherPreferences.entrySet()) {
                  Object ownValue = ownPreferences.get(entry.getKey());
                  // A null lookup is treated as a missing key.
                  if (ownValue == null) {
                     return false;
                  }

                  Object value = entry.getValue();
                  boolean same;
                  // Byte arrays compare by content, so two maps holding equal bytes in different
                  // arrays are equal.
                  if (value instanceof byte[]) {
                     same = ownValue instanceof byte[] && Arrays.equals((byte[]) value, (byte[])ownValue);
                  } else {
                     same = Objects2.areEqual(value, ownValue);
                  }

                  if (!same) {
                     return false;
                  }
               }
            }

            return true;
         }
      }

      return true;
   }

   public final Map toMap() {
      Iterable entries = (Iterable)this.preferences.entrySet();
      Iterator iterator = entries.iterator();
      // Capacity is derived from the entry count, with a floor of 16.
      int capacity = IterablesUtil.collectionSizeOrDefault(entries, 10);
      capacity = MapsUtil.mapCapacity(capacity);
      if (capacity < 16) {
         capacity = 16;
      }

      LinkedHashMap result = new LinkedHashMap(capacity);

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         Object value = entry.getValue();
         StoredPair pair;
         if (value instanceof byte[]) {
            byte[] bytes = (byte[])value;
            // Byte arrays are copied so callers of the returned map cannot change the stored
            // bytes, and the map itself is unmodifiable.
            pair = new StoredPair(entry.getKey(), Arrays.copyOf(bytes, bytes.length));
         } else {
            pair = new StoredPair(entry.getKey(), entry.getValue());
         }

         result.put(pair.first, pair.second);
      }

      Map unmodifiable = Collections.unmodifiableMap((Map)result);
      unmodifiable.getClass();
      return unmodifiable;
   }

   @Override
   public final int hashCode() {
      // Sums the value hashes only, leaving keys out, and hashes byte arrays by content to match
      // equals; the sum does not depend on iteration order. Example: values "a" and "b" give 97 +
      // 98 = 195.
      Set entries = (Set)this.preferences.entrySet();
      int hash = 0;

      Iterator iterator;
      int valueHash;
      for(iterator = entries.iterator(); iterator.hasNext(); hash += valueHash) {
         Map.Entry entry = (Map.Entry)iterator.next();
         Object value = entry.getValue();
         if (value instanceof byte[]) {
            valueHash = Arrays.hashCode((byte[])value);
         } else {
            valueHash = value.hashCode();
         }
      }

      return hash;
   }

   public final void put(TopicPattern key, Object value) {
      key.getClass();
      this.putInternal(key, value);
   }

   public final void putInternal(TopicPattern key, Object value) {
      key.getClass();
      this.checkMutable();
      Map map = this.preferences;
      // A null value deletes the key instead of storing null. Sets are stored as unmodifiable
      // views and byte arrays as copies.
      if (value == null) {
         this.checkMutable();
         map.remove(key);
      } else if (value instanceof Set) {
         Set set = Collections.unmodifiableSet(CollectionsUtil.toSet((Iterable)((Set)value)));
         set.getClass();
         map.put(key, set);
      } else if (value instanceof byte[]) {
         byte[] bytes = (byte[])value;
         map.put(key, Arrays.copyOf(bytes, bytes.length));
      } else {
         map.put(key, value);
      }
   }

   public final void checkMutable() {
      // Returns at once when not frozen; once frozen, every write path reaches throwIllegalState.
      if (!((AtomicBoolean) this.mutationGuard.frozen).get()) {
         return;
      }
      TypeSwitchAdapter.throwIllegalState("Do mutate preferences once returned to DataStore.");
   }

   @Override
   public final String toString() {
      return CollectionsUtil.joinToString((Iterable)this.preferences.entrySet(), ",\n", "{\n", "\n}", EntryFormatters.PREFERENCE_ENTRY, 24);
   }

   /**
    * Starts from an empty insertion-ordered map.
    */
   public MutablePreferences(boolean frozen) {
      this(new LinkedHashMap(), frozen);
   }
}
