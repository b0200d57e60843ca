/*
 * Groups seven observable state slots created through Objects2.stateOf; status starts at
 * Element.INITIAL and every other slot starts null, so readers must handle null until a value is
 * set.
 */
package unnamed;

public final class StateHolder {
  public final StateHolderPair status;
  public final StateHolderPair loading;
  public final StateHolderPair failure;
  public final StateHolderPair data;
  public final StateHolderPair selection;
  public final StateHolderPair query;
  public final StateHolderPair pending;

  public StateHolder() {
    status = Objects2.stateOf(Element.INITIAL);
    loading = Objects2.stateOf(null);
    failure = Objects2.stateOf(null);
    data = Objects2.stateOf(null);
    selection = Objects2.stateOf(null);
    query = Objects2.stateOf(null);
    pending = Objects2.stateOf(null);
  }
}
