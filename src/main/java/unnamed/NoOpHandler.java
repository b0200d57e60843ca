/*
 * Handler whose handle call ignores frame, scope, cursor and meta and only flushes the writer;
 * INSTANCE is built with 0, 0, 3.
 */
package unnamed;

public final class NoOpHandler extends AbstractHandler {
    public static final NoOpHandler INSTANCE = new NoOpHandler(0, 0, 3);

    @Override
    public final void handle(Frame frame, Writer writer, Scope safePassableInstance, Cursor cursorInstance, Meta metaInstance) {
        writer.flush();
    }

    public NoOpHandler(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
