/*
 * ResultState that holds a ComputeFunction and answers compute by invoking it with the given
 * ComponentScope. Two holders are equal when Objects2.areEqual accepts their functions, and the
 * hash is the function's own.
 */
package unnamed;

public final class ComputedValueHolder implements ResultState {
    public final ComputeFunction compute;

    public ComputedValueHolder(ComputeFunction function) {
        this.compute = function;
    }

    @Override
    public final Object compute(ComponentScope componentScope) {
        return this.compute.invoke(componentScope);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComputedValueHolder)) {
            return false;
        }
        ComputedValueHolder computedValueHolder = (ComputedValueHolder) obj;
        return Objects2.areEqual(this.compute, computedValueHolder.compute);
    }

    public final int hashCode() {
        // Dereferences compute directly, so hashCode needs a non-null function.
        return this.compute.hashCode();
    }

    public final String toString() {
        return "ComputedValueHolder(compute=" + this.compute + ")";
    }
}
