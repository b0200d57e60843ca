/*
 * Callback that receives the new int position whenever it changes.
 */
package unnamed;

public interface PositionListener {
    public void onPositionChanged(int position);
}
