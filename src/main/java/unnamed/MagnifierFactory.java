/*
 * Creates a platform Magnifier on the given view through one shared instance, ignoring every other
 * argument; canUpdate always answers false.
 */
package unnamed;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierFactory implements MagnifierProvider {
    public static final MagnifierFactory INSTANCE = new MagnifierFactory();

    @Override
    public final boolean canUpdate() {
        return false;
    }

    @Override
    public final MagnifierHandle create(View view, boolean z, long j, float f, float f2, boolean z2, ConfigStore config, float f3) {
        return new PlatformMagnifierHandle(new Magnifier(view));
    }
}
