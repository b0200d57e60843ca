/*
 * Stores up to eleven Long values keyed 0 to 10, parsed from a string by cc2.P and turned back
 * into a map by N.
 */
package unnamed;

import java.util.HashMap;

public final class ValueMapRecord extends cc2
{
    public Long slot0;
    public Long slot1;
    public Long slot2;
    public Long slot3;
    public Long slot4;
    public Long slot5;
    public Long slot6;
    public Long slot7;
    public Long slot8;
    public Long slot9;
    public Long slot10;

    public ValueMapRecord(final String s) {
        super((byte)27);
        final HashMap hashMap = cc2.P(s);
        // When parsing yields null, every slot stays null; any key absent from the map also leaves
        // its slot null.
        if (hashMap != null) {
            // Integer keys are autoboxed for the lookup, and a value that is not a Long throws
            // ClassCastException.
            this.slot0 = (Long) hashMap.get(0);
            this.slot1 = (Long)hashMap.get(1);
            this.slot2 = (Long)hashMap.get(2);
            this.slot3 = (Long)hashMap.get(3);
            this.slot4 = (Long)hashMap.get(4);
            this.slot5 = (Long)hashMap.get(5);
            this.slot6 = (Long)hashMap.get(6);
            this.slot7 = (Long)hashMap.get(7);
            this.slot8 = (Long)hashMap.get(8);
            this.slot9 = (Long)hashMap.get(9);
            this.slot10 = (Long)hashMap.get(10);
        }
    }

    @Override
    public final HashMap N() {
        final HashMap<Integer, Long> hashMap = new HashMap<Integer, Long>();
        // Every key from 0 to 10 is always written, null slots included, so a key missing from the
        // parsed map comes back present with a null value.
        hashMap.put(0, this.slot0);
        hashMap.put(1, this.slot1);
        hashMap.put(2, this.slot2);
        hashMap.put(3, this.slot3);
        hashMap.put(4, this.slot4);
        hashMap.put(5, this.slot5);
        hashMap.put(6, this.slot6);
        hashMap.put(7, this.slot7);
        hashMap.put(8, this.slot8);
        hashMap.put(9, this.slot9);
        hashMap.put(10, this.slot10);
        return hashMap;
    }
}
