/*
 * Holds a provided value together with its resolver, observer, change function and static flag;
 * enabled starts true and is the only mutable field.
 */
package unnamed;

public final class ProvidedValue {
    public final StateResolver acquire;
    public final boolean block;
    public final StateObserver listener;
    public final Function valueChanged;
    public final boolean isStatic;
    public final Object explicitValue;
    public boolean enabled;

    public ProvidedValue(StateResolver key, Object explicitValue, boolean isDynamic, StateObserver derivedStateObserver, Function valueChanged, boolean isStatic) {
        this.acquire = key;
        this.block = isDynamic;
        this.listener = derivedStateObserver;
        this.valueChanged = valueChanged;
        this.isStatic = isStatic;
        this.explicitValue = explicitValue;
        this.enabled = true;
    }

    /**
     * Returns null when block is true (block is set from the constructor's isDynamic argument).
     * Otherwise it returns the explicit value; if that value is null, it reports an unexpected
     * form and then calls NothingThrower.raise.
     */
    public final Object getValue() {
        if (this.block) {
            return null;
        }
        Object value = this.explicitValue;
        if (value != null) {
            return value;
        }
        PreconditionErrors.report("Unexpected form of a provided value");
        NothingThrower.raise();
        return null;
    }
}
