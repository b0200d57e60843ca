/*
 * Slot operation whose draw step writes its first argument object into the slot table; a shared
 * default instance is built from 0, 1, 1.
 */
package unnamed;

public final class FillerSpacer extends SlotOperation {
    public static final FillerSpacer defaultInstance;

    static {
        defaultInstance = new FillerSpacer(0, 1, 1);
    }

    public FillerSpacer(final int first, final int second, final int third) {
        super(first, second, third);
    }

    @Override
    public final void draw(final OperationArgs args, final NodeApplier applier, final SlotTableWriter writer,
            final RememberTracker rememberTracker, final OperationContext context) {
        writer.writeValue(args.getObject(0));
    }
}
