/*
 * Holds an ay8 owner and a growable list of entries, seeded with one entry.
 */
package unnamed;

import java.util.ArrayList;

public final class LogBuffer {
    public final ay8 owner;
    public final ArrayList entries;

    public LogBuffer(ay8 owner, String entry) {
        this.owner = owner;
        ArrayList arrayList = new ArrayList();
        this.entries = arrayList;
        arrayList.add(entry);
    }
}
