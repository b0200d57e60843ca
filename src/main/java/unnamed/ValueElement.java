/*
 * Describes a modifier node that carries a config value and an enabled flag. create builds a fresh
 * ValueNode, and update copies both fields into an existing one. equals and hashCode use the same
 * two fields.
 */
package unnamed;

final class ValueElement extends ModifierNodeElement {
    public final ConfigValue config;
    public final boolean enabled;

    public ValueElement(ConfigValue config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }

    @Override
    public final ModifierNode create() {
        ValueNode node = new ValueNode();
        node.config = config;
        node.enabled = enabled;
        return node;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            ValueElement other;
            if (o instanceof ValueElement) {
                other = (ValueElement) o;
            } else {
                other = null;
            }
            // Arguments that are not a ValueElement become null and compare unequal; config must
            // be non-null because equals is called on it.
            if (other == null || !config.equals(other.config) || enabled != other.enabled) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void update(ModifierNode node) {
        ValueNode value = (ValueNode) node;
        value.config = config;
        value.enabled = enabled;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the config hash plus the boolean hash, covering the same fields that
        // equals compares.
        int hash = config.hashCode() * 31;
        return Boolean.hashCode(enabled) + hash;
    }
}
