/*
 * Builds Request objects and turns each one into a ResultState, keeping the state it already has
 * when that still fits. createRequest takes a value and createRequestForKey takes a callback.
 * resolveState checks whether the current LiveState, ValueState or ErrorState fits, and otherwise
 * makes the kind that matches the request.
 */
package unnamed;

public abstract class StateResolver {
    public final SupplierWrapper bridge;

    public StateResolver(Action2 supplier) {
        this.bridge = new SupplierWrapper(supplier);
    }

    public Request createRequest(Object value) {
        return new Request(this, value, value == null, null, null, true);
    }

    public ResultState getDefaultSource() {
        return bridge;
    }

    public final Request createRequestForKey(BooleanCallback callback) {
        return new Request(this, null, false, null, callback, false);
    }

    // Reuses the current holder when it still fits the request, otherwise builds a new one
    public final ResultState resolveState(Request request, ResultState currentState) {
        boolean compatible = false;

        // A LiveState fits any default request, and its value is overwritten in place rather than
        // the holder being replaced.
        if (currentState instanceof LiveState) {
            if (request.isDefault) {
                LiveState liveState = (LiveState) currentState;
                compatible = true;
                liveState.state.setValue(request.getValue());
            }
        } else if (currentState instanceof ValueState) {
            // A ValueState fits only a non-default request whose value equals the stored one. For
            // example, stored "a" with request "a" keeps the instance, while request "b" builds
            // ValueState("b").
            boolean matches = (request.nullable || request.value != null) && !request.isDefault;
            if (matches) {
                compatible = Equality.areEqual(request.getValue(), ((ValueState) currentState).value);
            }
        } else if (currentState instanceof ErrorState) {
            // An ErrorState matches by resolver identity, not by equals.
            compatible = request.resolver == ((ErrorState) currentState).resolver;
        }

        if (!compatible) {
            if (request.isDefault) {
                Object defaultValue = request.value;
                MutationPolicy key = request.descriptor;
                if (key == null) key = Strings.defaultPolicy;
                currentState = new LiveState(new StateHolderPair(defaultValue, key));
            } else if (request.resolver != null) {
                currentState = new ErrorState(request.resolver);
            } else {
                currentState = new ValueState(request.getValue());
            }
        }

        return currentState;
    }
}
