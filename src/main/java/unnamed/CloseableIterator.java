/*
 * Marker type that joins Closeable, Iterator and ReadOnlyIterator and adds no methods of its own.
 */
package unnamed;

import java.io.Closeable;
import java.util.Iterator;

public interface CloseableIterator extends Closeable, Iterator, ReadOnlyIterator {
}
