/*
 * Holds a statement's connection and SQL text; checkNotClosed fails via aoa.I with code 21 once
 * the public isClosed flag is set.
 */
package unnamed;

public abstract class AbstractStatement implements re4 {
    public boolean isClosed;
    public final h55 connection;
    public final String originalSql;

    public AbstractStatement(h55 connection, String originalSql) {
        this.connection = connection;
        this.originalSql = originalSql;
    }

    public final void checkNotClosed() {
        if (this.isClosed) {
            aoa.I(21, "statement is closed");
            throw null;
        }
    }
}
