package unnamed;

/**
 * My radars' posted steps. 0: the add marker moves to the centre of the padded map; 1: the map's
 * padding follows the floating card; 2: the same after the first layout of the card.
 */
public final class MyUserFragmentTask implements Runnable {
    public final MyUserFragment fragment;
    public final byte kind;

    public MyUserFragmentTask(MyUserFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            fragment.updateAddMarkerPosition();
        } else {
            fragment.updateMapPadding();
        }
    }
}
