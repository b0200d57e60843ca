/*
 * Shows one text for a NavigationTarget: inAppLabel when the target is IN_APP and defaultLabel
 * otherwise, with ((pl5) composer.j(rl5.a)).m among the arguments to zc5.b. The method always
 * returns bn5.a.
 */
package unnamed;

public final class ConditionalSectionRenderer implements jw1 {
    public final String inAppLabel;
    public final String defaultLabel;

    public ConditionalSectionRenderer(String inAppLabel, String defaultLabel) {
        this.inAppLabel = inAppLabel;
        this.defaultLabel = defaultLabel;
    }

    @Override
    public final Object d(Object scope, Object targetArg, Object composerArg, Object changedArg) {
        NavigationTarget target = (NavigationTarget) targetArg;
        bx1 composer = (bx1) composerArg;
        int changed = (Integer) changedArg;
        // Record whether the target changed, then skip the text when nothing needs recomposing.
        if ((changed & 0x30) == 0) {
            changed |= composer.d(target.ordinal()) ? 32 : 16;
        }
        // For example, changed 0x90 makes (changed & 0x91) equal 144, so the second argument is
        // false; when composer.N returns false, composer.Q() runs instead of the text.
        if (composer.N(changed & 1, (changed & 0x91) != 144)) {
            zc5.b(target == NavigationTarget.IN_APP ? this.inAppLabel : this.defaultLabel, null, 0L, 0L, null, ft1.e, null, 0L, null, 0L, 0, false, 0, 0, null, ((pl5) composer.j(rl5.a)).m, composer, 1572864, 0, 131006);
        } else {
            composer.Q();
        }
        return bn5.a;
    }
}
