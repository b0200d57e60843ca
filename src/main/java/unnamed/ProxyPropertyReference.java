/*
 * Property reference whose get reads one of seven StateHolder states chosen by index, or the value
 * of a plain State receiver for any other index.
 */
package unnamed;

public final class ProxyPropertyReference extends MutablePropertyRef {
	public final byte index;

	public ProxyPropertyReference(Object receiver, Class owner, String name, String signature, int flags, byte index) {
		super(receiver, owner, name, signature, flags);
		this.index = index;
	}

	@Override
	public final Object get() {
		// Indexes 0 to 6 need a StateHolder receiver and return that state's current value cast to
		// its property type. Any other index casts the receiver itself to State, so a mismatched
		// receiver throws ClassCastException.
		switch (this.index) {
			case 0:
				return (HolderValue) ((StateHolder) this.receiver).currentValueState.getValue();
			case 1:
				return (HolderValue) ((StateHolder) this.receiver).previousValueState.getValue();
			case 2:
				return (HolderConfig) ((StateHolder) this.receiver).configState.getValue();
			case 3:
				return (HolderValue) ((StateHolder) this.receiver).startValueState.getValue();
			case 4:
				return (HolderValue) ((StateHolder) this.receiver).endValueState.getValue();
			case 5:
				return (Finalizer) ((StateHolder) this.receiver).startFinalizerState.getValue();
			case 6:
				return (Finalizer) ((StateHolder) this.receiver).endFinalizerState.getValue();
			default:
				return ((State) this.receiver).getValue();
		}
	}

	// These properties are read-only; every write fails.
	@Override
	public final void set(Object obj) {
		switch (this.index) {
			case 0:
				throw null;
			case 1:
				throw null;
			case 2:
				throw null;
			case 3:
				throw null;
			case 4:
				throw null;
			case 5:
				throw null;
			case 6:
				throw null;
			default:
				throw null;
		}
	}
}
