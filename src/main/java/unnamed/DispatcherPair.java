/*
 * Pairs a navigation dispatcher with a back-press dispatcher. Construction is refused when both
 * are null, so a built pair always holds at least one.
 */
package unnamed;

public final class DispatcherPair {
    public final NavigationDispatcher navigationDispatcher;
    public final BackPressDispatcher backPressDispatcher;

    public DispatcherPair(NavigationDispatcher navigationDispatcher,
                          BackPressDispatcher backPressDispatcher) {
        this.navigationDispatcher = navigationDispatcher;
        this.backPressDispatcher = backPressDispatcher;
        if ((navigationDispatcher == null ?
                backPressDispatcher : navigationDispatcher) == null) {
            Errors.fail(
                    "At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null."
            );
            // If Errors.fail returns normally, throw null still ends construction with a
            // NullPointerException.
            throw null;
        }
    }
}
