/*
 * Holds the arguments for a radar banner and, when invoked with a composer and a second value,
 * passes them all to RadarUtils.renderRadarBanner with a flag value from ComposeFlags.adjust. The
 * constructor stores its arguments unchanged except for two narrowing casts, and drops the flags
 * argument.
 */
package unnamed;

public final class CallbackInvoker implements hw1 {
    public final CoroutineContextLike owner;
    public final String label;
    public final short code;
    public final String render;
    public final byte mode;
    public final String currentSpeedLabel;
    public final String id;
    public final boolean radarBotMessage;
    public final boolean path;
    public final boolean newName;

    public CallbackInvoker(CoroutineContextLike showProgressIndicator, String onComplete, int code, String render, int mode, String currentSpeedLabel, String id, boolean radarBotMessage, boolean path, boolean newName, int flags) {
        this.owner = showProgressIndicator;
        this.label = onComplete;
        // The cast keeps only the low 16 bits, so 70000 is stored as 4464.
        this.code = (short) code;
        this.render = render;
        this.mode = (byte) mode;
        this.currentSpeedLabel = currentSpeedLabel;
        this.id = id;
        this.radarBotMessage = radarBotMessage;
        this.path = path;
        this.newName = newName;
    }

    public final Object invoke(Object composerObject, Object intValue) {
        bx1 composer = (bx1) composerObject;
        // This throws NullPointerException if intValue is null; its value is otherwise unused.
        intValue.getClass();
        // The changed flags come from a fixed constant, not from intValue.
        int changed = ComposeFlags.adjust(920153473);
        RadarUtils.renderRadarBanner(this.owner, this.label, this.code, this.render, this.mode, this.currentSpeedLabel, this.id, this.radarBotMessage, this.path, this.newName, composer, changed);
        return bn5.a;
    }
}
