package unnamed;

/**
 * Source that accepts a result listener and exposes a label.
 */
public interface ResultListenerSource {

    /**
     * Sets the listener that receives this source's results.
     */
    void setListener(ResultListener listener);

    String getLabel();
}
