/*
 * Describes a modifier node by a single ActionInvoker: create makes a DetailsHolder carrying it,
 * and bind moves it onto an existing holder and then hands that holder to
 * DetailsRegistry.register.
 */
package unnamed;

public final class DetailsFactory extends ModifierNodeElement {
    public final ActionInvoker source;

    public DetailsFactory(ActionInvoker source) {
        this.source = source;
    }

    @Override
    public ModifierNode create() {
        DetailsHolder holder = new DetailsHolder();
        holder.source = this.source;
        return holder;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DetailsFactory) {
                DetailsFactory other = (DetailsFactory)o;
                // Equality is reference identity of source, matching hashCode, which hashes that
                // same source.
                return this.source == other.source;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void bind(ModifierNode node) {
        DetailsHolder node_ = (DetailsHolder)node;
        node_.source = this.source;
        DetailsRegistry.register(node_);
    }

    @Override
    public int hashCode() {
        return this.source.hashCode();
    }
}
