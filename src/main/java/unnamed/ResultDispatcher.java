package unnamed;

import java.util.ArrayList;

/**
 * Receives the live reports fetched by ItemSet.fetchHeading, on the main thread.
 */
public interface ResultDispatcher {
    void dispatch(ArrayList items);
}
