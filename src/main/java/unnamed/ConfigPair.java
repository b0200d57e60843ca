/*
 * Immutable holder pairing a Source with a ChildJob through two public final fields.
 */
package unnamed;

public final class ConfigPair {
	public final Source first;
	public final ChildJob second;

	public ConfigPair(Source first, ChildJob second) {
		this.first = first;
		this.second = second;
	}
}
