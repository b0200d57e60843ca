/*
 * Wraps a Set through ug6; calling c passes kr7.K to I1.
 */
package unnamed;

import java.util.Set;

public final class ResettableSetWrapper extends ug6 implements b58
{
    @Override
    public final void c() {
        this.I1(kr7.K);
    }

    public ResettableSetWrapper(final Set set) {
        super(set);
    }
}
