/*
 * One iterator class whose behaviour is picked by a mode byte set in the constructor. Mode 0 walks
 * map entries and wraps any entry whose value is a LazyField in a LazyMapEntry. Mode 2 walks the
 * keys of a KeyMapHolder's map as strings. Mode 1 is created without a backing iterator. Only mode
 * 0 supports remove.
 */
package unnamed;

import com.google.protobuf.LazyField;

import java.util.Iterator;
import java.util.Map;

public final class ModalIterator implements Iterator {
    public final byte mode;
    public Iterator iterator;

    public ModalIterator(Iterator iterator) {
        this.mode = (byte) 0;
        this.iterator = iterator;
    }

    public ModalIterator(KeyMapHolder holder) {
        this.mode = (byte) 2;
        this.iterator = holder.map.keySet().iterator();
    }

    public ModalIterator() {
        this.mode = (byte) 1;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.iterator.hasNext();
            case 1:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        Object obj;

        switch (this.mode) {
            case 0:
                Map.Entry entry = (Map.Entry) this.iterator.next();
                obj = entry;
                // Lazy values are hidden behind a LazyMapEntry, so callers get the wrapper instead
                // of the raw entry.
                if (entry.getValue() instanceof LazyField) {
                    LazyMapEntry lazyEntry = new LazyMapEntry();
                    lazyEntry.entry = entry;
                    obj = lazyEntry;
                }
                return obj;
            case 1:
                // The cast makes a non-String element fail here with a ClassCastException.
                return (String) this.iterator.next();
            default:
                return (String) this.iterator.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                this.iterator.remove();
                return;
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException("Remove not supported");
        }
    }
}
