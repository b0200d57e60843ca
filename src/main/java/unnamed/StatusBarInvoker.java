/*
 * Replays one ToggleViews.toggle call with its captured arguments. It passes the composer from
 * invoke and the stored flags, with bit 1 set and normalized by IntUtils.updateFlags.
 */
package unnamed;

public final class StatusBarInvoker implements hw1 {
	public final boolean enabled;
	public final tv1 action;
	public final CoroutineContextLike modifier;
	public final boolean visible;
	public final ToggleColors shape;
	public final short flags;
	public final byte mask;

	public StatusBarInvoker(boolean enabled0, tv1 action0, CoroutineContextLike modifier0, boolean visible0, ToggleColors shape0, int flags0, int mask0) {
		this.enabled = enabled0;
		this.action = action0;
		this.modifier = modifier0;
		this.visible = visible0;
		this.shape = shape0;
		// Flags are narrowed to 16 bits and the mask to 8, so any higher bits passed to the
		// constructor are dropped.
		this.flags = (short)flags0;
		this.mask = (byte)mask0;
	}

	@Override
	public final Object invoke(Object object0, Object object1) {
		((Integer)object1).getClass();
		ToggleViews.toggle(this.enabled, this.action, this.modifier, this.visible, this.shape, ((bx1)object0), IntUtils.updateFlags(this.flags | 1), this.mask);
		return bn5.a;
	}
}
