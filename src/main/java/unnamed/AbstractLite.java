/*
 * Abstract base that hands null to LiteBase's constructor and fixes VERSION at zero.
 */
package unnamed;

public abstract class AbstractLite extends LiteBase implements LiteMarker {
    public static final int VERSION;

    static {
        VERSION = 0;
    }

    protected AbstractLite() {
        super(null);
    }
}
