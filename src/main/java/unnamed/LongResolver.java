/*
 * Maps a ResolveInput and an int length to a long.
 */
package unnamed;

public interface LongResolver {
    public long resolve(ResolveInput obj, int leng);
}
