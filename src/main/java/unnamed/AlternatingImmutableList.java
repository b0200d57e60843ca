/*
 * Immutable list view over every second slot of a backing array, starting at slot 0 or 1.
 */
package unnamed;

import java.util.Objects;

public final class AlternatingImmutableList extends BaseImmutableList {
	public final transient Object[] elements;
	public final transient int length;
	public final transient boolean oddOffset;

	public AlternatingImmutableList(Object[] elements, int offset, int length) {
		this.elements = elements;
		// Any nonzero offset counts as odd, so an offset of 3 also starts at slot 1.
		this.oddOffset = offset != 0;
		this.length = length;
	}

	@Override
	public final boolean isPartialView() {
		return true;
	}

	@Override
	public final Object get(int index) {
		RadarUtils.checkIndex(index, this.length);
		// Entries are interleaved; take every second slot, shifted by one when the offset is odd.
		Object obj = this.elements[index + index + (this.oddOffset ? 1 : 0)];
		Objects.requireNonNull(obj);
		return obj;
	}

	@Override
	public final int size() {
		return this.length;
	}
}
