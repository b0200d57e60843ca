/*
 * Collects the three required values of a HeapDumpTrigger and builds one only when all three are
 * marked present in initFlags.
 */
package unnamed;

public final class HeapDumpTriggerBuilder {
    // One bit per required property that has been set.
    public byte initFlags;
    public boolean isHeapDumpCollectionEnabled;
    public boolean wasHeapDumpGenerated;
    public int trigger;

    public final HeapDumpTrigger build() {
        // Bits 1, 2 and 4 stand for trigger, isHeapDumpCollectionEnabled and wasHeapDumpGenerated,
        // so all set is 7; for example, initFlags 5 lacks bit 2, and the message lists only "
        // isHeapDumpCollectionEnabled".
        if (this.initFlags != 7) {
            StringBuilder builder = new StringBuilder();
            if ((this.initFlags & 1) == 0) {
                builder.append(" trigger");
            }
            if ((this.initFlags & 2) == 0) {
                builder.append(" isHeapDumpCollectionEnabled");
            }
            if ((this.initFlags & 4) == 0) {
                builder.append(" wasHeapDumpGenerated");
            }
            TypeSwitchAdapter.throwAssertion(CommonUtils.concat("Missing required properties:", builder));
            return null;
        }
        return new HeapDumpTrigger(this.trigger, this.isHeapDumpCollectionEnabled, this.wasHeapDumpGenerated);
    }
}
