/*
 * Immutable description of a read from a URI: start position, a length that may be unbounded,
 * request headers and flags, all checked once at construction.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class DataSpec {
	public static final int defaultFlags = 0;
	public final long length;
	public final byte flags;
	public final long position;
	public final Map httpRequestHeaders;
	public final Uri uri;
	static {ModuleRegistry.register("media3.datasource");}

	/**
	 * Layout3.checkArgument rejects a negative position and any length that is zero or negative
	 * other than -1, so a length of 0 fails.
	 */
	public DataSpec(Uri uri, Map headers, long position, long length, int flags) {
		boolean validLength = false;
		boolean validPosition = position >= 0;
		Layout3.checkArgument(validPosition);
		Layout3.checkArgument(validPosition);
		// A length is either positive or -1 for an unbounded read.
		if (length > 0) {
			validLength = true;
		} else if (length == -1) {
			validLength = true;
		}

		Layout3.checkArgument(validLength);
		Objects.requireNonNull(uri);
		this.uri = uri;
		// Headers are copied into a new map before wrapping, so later changes to the caller's map
		// do not show through; a null map throws.
		this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap(headers));
		this.position = position;
		this.length = length;
		// Narrowed to a byte, so a flags value of 256 is stored as 0.
		this.flags = (byte) flags;
	}

	@Override
	public final String toString() {
		String valueOf = String.valueOf(this.uri);
		long position = this.position;
		long length = this.length;
		// The fourth field always prints as null, for example DataSpec[GET uri, 0, -1, null, 0].
		return "DataSpec[GET " + valueOf + ", " + position + ", " + length + ", " + ((Object) null) + ", " + this.flags + "]";
	}

	public DataSpec(Uri uri, long position, long length) {
		this(uri, Collections.emptyMap(), position, length, 0);
	}
}
