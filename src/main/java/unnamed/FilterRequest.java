/*
 * A Function2 that captures the full argument list of FilterUi.filterContent and replays it when
 * invoked with a Composer. The constructor stores ten booleans, nine Finalizer rules, two more
 * booleans, a callback and four numbers. invoke forwards them in the same order, adding the
 * Composer and deriving the flag values from the numbers. The second invoke argument is not read.
 */
package unnamed;

public final class FilterRequest implements Function2 {

    public final boolean visible;
    public final boolean secure;
    public final boolean enabled;
    public final boolean retained;
    public final boolean local;
    public final boolean verbose;
    public final boolean silent;
    public final boolean deferred;
    public final boolean compact;
    public final boolean strict;
    public final Finalizer primaryRule;
    public final Finalizer secondaryRule;
    public final Finalizer tertiaryRule;
    public final Finalizer quaternaryRule;
    public final Finalizer quinaryRule;
    public final Finalizer senaryRule;
    public final Finalizer septenaryRule;
    public final Finalizer octonaryRule;
    public final Finalizer nonaryRule;
    public final boolean persistent;
    public final boolean async;
    public final Function callback;
    public final int sizeLimit;
    public final int countLimit;
    public final byte flags;
    public final short code;

    public FilterRequest(boolean visible, boolean secure, boolean enabled, boolean retained, boolean local, boolean verbose, boolean silent, boolean deferred, boolean compact, boolean strict, Finalizer primaryRule, Finalizer secondaryRule, Finalizer tertiaryRule, Finalizer quaternaryRule, Finalizer quinaryRule, Finalizer senaryRule, Finalizer septenaryRule, Finalizer octonaryRule, Finalizer nonaryRule, boolean persistent, boolean async, Function callback, int sizeLimit, int countLimit, int flags, int code) {

        this.visible = visible;
        this.secure = secure;
        this.enabled = enabled;
        this.retained = retained;
        this.local = local;
        this.verbose = verbose;
        this.silent = silent;
        this.deferred = deferred;
        this.compact = compact;
        this.strict = strict;
        this.primaryRule = primaryRule;
        this.secondaryRule = secondaryRule;
        this.tertiaryRule = tertiaryRule;
        this.quaternaryRule = quaternaryRule;
        this.quinaryRule = quinaryRule;
        this.senaryRule = senaryRule;
        this.septenaryRule = septenaryRule;
        this.octonaryRule = octonaryRule;
        this.nonaryRule = nonaryRule;
        this.persistent = persistent;
        this.async = async;
        this.callback = callback;
        this.sizeLimit = sizeLimit;
        this.countLimit = countLimit;
        // Narrowing keeps only the low eight bits: flags 300 is stored as 44, and 200 as -56.
        // invoke widens -56 back to -56 before passing it to zk5.G.
        this.flags = (byte) flags;
        // A short keeps the value modulo 65536 in the range -32768 to 32767, so code 70000 is
        // stored as 4464.
        this.code = (short) code;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        // The lowest bit of sizeLimit is always set before the call to zk5.G, so 6 is passed as 7
        // and 7 stays 7. countLimit is passed unchanged.
        int $dirty = zk5.G(this.sizeLimit | 1);
        int $dirty1 = zk5.G(this.countLimit);
        // code goes through as the short it was narrowed to, widened to int and not passed through
        // zk5.G.
        FilterUi.filterContent(this.visible, this.secure, this.enabled, this.retained, this.local, this.verbose, this.silent, this.deferred, this.compact, this.strict, this.primaryRule, this.secondaryRule, this.tertiaryRule, this.quaternaryRule, this.quinaryRule, this.senaryRule, this.septenaryRule, this.octonaryRule, this.nonaryRule, this.persistent, this.async, this.callback, composer, $dirty, $dirty1, zk5.G(this.flags), this.code);
        return Unit.INSTANCE;
    }
}
