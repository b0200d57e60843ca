/*
 * Zero-argument provider over a tx3 owner. Kind 0 returns field a of the ux3 held in owner.e; any
 * other kind returns yfa.t applied to owner.a.
 */
package unnamed;

public final class ProviderFunction implements rv1 {
    public final tx3 owner;
    public final byte kind;

    public ProviderFunction(tx3 owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0 -> {
                return ((ux3) this.owner.e.getValue()).a;
            }
            default -> {
                return yfa.t(this.owner.a);
            }
        }
    }
}
