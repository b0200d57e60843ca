/*
 * Closeable connection that turns an SQL string into a prepared query.
 */
package unnamed;

public interface QueryConnection extends AutoCloseable {
    PreparedQuery prepareStatement(String sql);
}
