/*
 * Captures the arguments of one ComposeRenderer.render call and, when invoked with a composer as
 * its first argument, replays them and returns bn5.a. The second argument is ignored. Both stored
 * flag words are passed through UnitsKt.normalize on every call, so the same captured values can
 * be replayed more than once.
 */
package unnamed;

public final class ComposeLambda3 implements SuspendFunction2 {
    public final CoroutineContextLike modifier;
    public final jh0 colors;
    public final rd5 start;
    public final rd5 end;
    public final jh0 stops;
    public final ContentRenderer tileMode;
    public final float alpha;
    public final BufferReader shape;
    public final ig5 density;
    public final int flags;
    public final int changedFlags;

    public ComposeLambda3(CoroutineContextLike modifier, 
    jh0 colors, 
    rd5 start, 
    rd5 end, 
    jh0 stops, 
    ContentRenderer tileMode, 
    float alpha, 
    BufferReader shape, 
    ig5 density, int flags, int changedFlags) {
        super();
        this.modifier = modifier;
        this.colors = colors;
        this.start = start;
        this.end = end;
        this.stops = stops;
        this.tileMode = tileMode;
        this.alpha = alpha;
        this.shape = shape;
        this.density = density;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        bx1 composer = (bx1) p1;
        // Bit 0 is forced on before normalizing, so a stored 6 is passed as normalize(7), while
        // changedFlags is normalized as stored.
        int i = UnitsKt.normalize(this.flags | 1);
        int i2 = UnitsKt.normalize(this.changedFlags);
        jh0 colors = this.colors;
        rd5 start = this.start;
        rd5 end = this.end;
        jh0 stops = this.stops;
        ContentRenderer tileMode = this.tileMode;
        float alpha = this.alpha;
        BufferReader shape = this.shape;
        ComposeRenderer.render(this.modifier, colors, start, end, stops, tileMode, alpha, shape, this.density, composer, i, i2);
        return bn5.a;
    }
}
