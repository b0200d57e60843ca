/*
 * Stores the arguments of one repository.render call and replays them each time invoke runs,
 * returning Unit.
 */
package unnamed;

public final class ForwardingInvoker implements SuspendFunction2 {
	public final ContentRepository repository;
	public final SourceState source;
	public final CoroutineContextLike sink;
	public final EventHandler handler;
	public final boolean enabled;
	public final long delayMillis;

	public ForwardingInvoker(ContentRepository repository, SourceState source, CoroutineContextLike sink, EventHandler handler, boolean enabled, long delayMillis, int flags) {
		this.repository = repository;
		this.source = source;
		this.sink = sink;
		this.handler = handler;
		this.enabled = enabled;
		this.delayMillis = delayMillis;
	}

	@Override
	public final Object invoke(Object composer, Object changed) {
		Composer currentComposer = (Composer) composer;
		int threadId = ((Integer) changed).intValue();
		// The changed argument is unboxed, then replaced by IntUtils.adjustFlags of a fixed
		// constant, so render never receives the caller's value. The composer argument must be a
		// Composer or the cast throws.
		threadId = IntUtils.adjustFlags(196609);
		this.repository.render(this.source, this.sink, this.handler, this.enabled, this.delayMillis, currentComposer, threadId);
		return Unit.INSTANCE;
	}
}
