package unnamed;

import android.view.View;

/** Taps on the first-park guide: the first hides its arrows, the next closes the guide. */
public final class FirstLaunchClickListener implements View.OnClickListener {
    public final FirstLaunchFragment fragment;
    public final byte kind;

    public FirstLaunchClickListener(FirstLaunchFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.counter++;
        if (fragment.counter == 1) {
            fragment.hideArrows();
        } else {
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
