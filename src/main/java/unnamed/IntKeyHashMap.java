/*
 * Read side of an open-addressing hash map from int keys to objects. Each slot has one metadata
 * byte, packed eight per long; a lookup hashes the key, takes seven bits as a tag and the bits
 * above as a start index, then scans eight slots at a time with bitwise tests and confirms each
 * candidate against keys. equals, hashCode and toString walk the metadata group by group and visit
 * only slots whose byte has its high bit clear.
 */
package unnamed;

public abstract class IntKeyHashMap {
    /**
     * Lookups read metadata[word + 1] and iteration stops at length - 2, so the array holds one
     * long past the groups that are walked.
     */
    public long[] metadata;
    public int[] keys;
    public Object[] values;
    /**
     * Used as a bit mask on slot indexes, so every probed position stays inside the arrays.
     */
    public int capacity;
    public int size;

    // Open-addressing lookup over groups of 8 metadata bytes
    public final boolean containsKey(int key) {
        // The multiply and the left-shifted XOR spread the key's bits; the low seven become the
        // tag and the bits above them pick the start slot.
        int hash = Integer.hashCode(key) * -862048943;
        int spread = hash ^ hash << 16;
        int tag = spread & 0x7f;
        int mask = this.capacity;
        int index = spread >>> 7 & mask;
        int probe = 0;
        while (true) {
            long[] metadata = this.metadata;
            int word = index >> 3;
            int shift = (index & 7) << 3;
            long low = metadata[word] >>> shift;
            // Java masks long shift counts to six bits, so when shift is 0 the shift by 64 would
            // keep the whole next word; the sign-extended mask is 0 then and all ones otherwise,
            // so the group holds exactly the eight bytes from index onward.
            long group = metadata[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matches = tag * 72340172838076673L ^ group;
            // candidates gets a set high bit in each byte flagged as possibly equal to the tag;
            // every flagged byte is confirmed against keys before it counts.
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    // The lowest set bit's position divided by 8 is the byte offset in the group,
                    // e.g. bit 23 gives offset 2, so slot is index + 2 within the mask.
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + index & mask;
                    if (keys[slot] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // When no candidate is left and this test finds a byte it treats as ending the
                    // probe chain, the key is absent; otherwise the search moves on.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probe += 8;
                        // The step grows by 8 each round, so groups start at offsets 0, 8, 24, 48
                        // and so on from the first index.
                        index = index + probe & mask;
                        break;
                    }
                    slot = -1;
                }
                return slot >= 0;
            }
        }
    }

    /**
     * Probes exactly like containsKey but returns the value; null comes back both for a missing
     * key and for a key stored with null.
     */
    public final Object get(int key) {
        int hash = Integer.hashCode(key) * -862048943;
        int spread = hash ^ hash << 16;
        int tag = spread & 0x7f;
        int mask = this.capacity;
        int index = spread >>> 7 & mask;
        int probe = 0;
        while (true) {
            long[] metadata = this.metadata;
            int word = index >> 3;
            int shift = (index & 7) << 3;
            long low = metadata[word] >>> shift;
            long group = metadata[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matches = tag * 72340172838076673L ^ group;
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + index & mask;
                    if (keys[slot] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probe += 8;
                        index = index + probe & mask;
                        break;
                    }
                    slot = -1;
                }
                if (slot >= 0) {
                    return values[slot];
                }
                return null;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntKeyHashMap)) {
            return false;
        }
        IntKeyHashMap other = (IntKeyHashMap) obj;
        if (other.size != this.size) {
            return false;
        }
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        // A metadata array shorter than two longs has no group to walk, so equal sizes are enough.
        if (lastGroup < 0) {
            return true;
        }
        int group = 0;
        while (true) {
            long word = metadata[group];
            // Groups for which this test gives exactly the constant are skipped without looking at
            // their slots.
            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                // For every group before the last this gives 8; on the last, group - lastGroup is
                // 0, its complement is -1, the unsigned shift gives 1, and only 7 slots are read.
                int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);
                for (int slot = 0; slot < slotsInGroup; slot++) {
                    if ((0xffL & word) < 128L) {
                        int index = (group << 3) + slot;
                        int key = keys[index];
                        Object value = values[index];
                        if (value == null) {
                            // A null value matches only a key that other stores with null, so both
                            // the null get and containsKey are needed.
                            if (other.get(key) != null || !other.containsKey(key)) {
                                return false;
                            }
                        } else if (!value.equals(other.get(key))) {
                            return false;
                        }
                    }
                    word >>= 8;
                }
                if (slotsInGroup != 8) {
                    return true;
                }
            }
            if (group != lastGroup) {
                group++;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup < 0) {
            return 0;
        }
        int group = 0;
        int result = 0;
        while (true) {
            long word = metadata[group];
            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);
                for (int slot = 0; slot < slotsInGroup; slot++) {
                    if ((0xffL & word) < 128L) {
                        int index = (group << 3) + slot;
                        int key = keys[index];
                        Object value = values[index];
                        int hashCode = Integer.hashCode(key);
                        // Summing key-XOR-value hashes ignores slot order, so maps with the same
                        // entries but different layouts hash alike, as equals requires.
                        result += (value != null ? value.hashCode() : 0) ^ hashCode;
                    }
                    word >>= 8;
                }
                if (slotsInGroup != 8) {
                    return result;
                }
            }
            if (group != lastGroup) {
                group++;
            } else {
                return result;
            }
        }
    }

    @Override
    public final String toString() {
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            int written = 0;
            while (true) {
                long word = metadata[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotsInGroup; slot++) {
                        if ((0xffL & word) < 128L) {
                            int index = (group << 3) + slot;
                            int key = keys[index];
                            Object value = values[index];
                            sb.append("" + key + '=');
                            if (value == this) {
                                // A map stored inside itself prints as (this) instead of recursing
                                // without end.
                                value = "(this)";
                            }
                            sb.append(value);
                            written++;
                            // The separator is added until size entries have been written, so none
                            // trails the last.
                            if (written < this.size) {
                                sb.append(", ");
                            }
                        }
                        word >>= 8;
                    }
                    if (slotsInGroup != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
