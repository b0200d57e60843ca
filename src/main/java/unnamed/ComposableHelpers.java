/*
 * Helpers for a box-style layout: they emit a layout node into the composition and choose and
 * apply alignment-based measure policies. emitLayoutNode creates or reuses a node, then writes its
 * measure policy, composition locals, modifier and composite key hash. applyTransform places a
 * child using either the policy found in its parent data or a given alignment. Two static maps
 * cache one BoxMeasurePolicy per standard alignment for each flag value, and providerFor reads
 * from them.
 */
package unnamed;

public abstract class ComposableHelpers {
    public static final ProviderMap enabledProviders = createProviders(true);
    public static final ProviderMap disabledProviders = createProviders(false);
    public static final MeasurePolicies defaultValue = MeasurePolicies.DEFAULT;

    public static final void emitLayoutNode(final CoroutineContextLike modifier, Composer composer, final int i) {
        int i2;
        composer.startRestartGroup(-211209833);
        // Bits 1 and 2 of i are zero when the caller did not report whether modifier changed, so
        // the composer is asked: changed gives 4, unchanged gives 2. For example, i=0 with an
        // unchanged modifier gives i2=2, and (2 & 3) == 2 lets the group skip. A changed modifier
        // gives i2=4, and the body runs.
        if ((i & 6) == 0) {
            i2 = (composer.changed(modifier) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if (composer.shouldExecute(i2 & 1, (i2 & 3) != 2)) {
            // The hash is taken before the node starts and is stored on the node as
            // COMPOSITE_KEY_HASH at the end.
            int hashCodeOf = Long.hashCode(composer.compositeKeyHash);
            CoroutineContextLike materialized = Layout3.materialize(composer, modifier);
            ComponentScope compositionLocalMap = composer.currentCompositionLocalMap();
            ComposeUiNode.Companion.getClass();
            composer.startNode();
            // While inserting, a new node is built from the factory. On recomposition the existing
            // node is reused, and the properties set below are updated on it.
            if (composer.inserting) {
                composer.createNode(ComposeRuntime.NODE_FACTORY);
            } else {
                composer.useNode();
            }
            ComposerUpdater.set(ComposeNodeFields.MEASURE_POLICY, composer, ComposableHelpers.defaultValue);
            ComposerUpdater.set(ComposeNodeFields.COMPOSITION_LOCALS, composer, compositionLocalMap);
            ComposerUpdater.init(composer);
            ComposerUpdater.set(ComposeNodeFields.MODIFIER, composer, materialized);
            Integer num = hashCodeOf;
            ComposerUpdater.set(ComposeNodeFields.COMPOSITE_KEY_HASH, composer, num);
            composer.endGroup(true);
        } else {
            composer.skipCurrentGroup();
        }
        // endRestartGroup returns null when no restart scope is needed, and then no restart block
        // is stored.
        RecomposeScope w = composer.endRestartGroup();
        if (w != null) {
            // re-runs this node with the same arguments on recomposition
            w.block = new EmitLayoutNodeRestart(modifier, i);
        }
    }

    /**
     * Builds a nine-entry map from each standard alignment to its BoxMeasurePolicy with flag z. It
     * is called once per flag value to fill the two static maps.
     */
    public static final ProviderMap createProviders(boolean z) {
        ProviderMap map = new ProviderMap(9);
        map.put(Alignments.topStart, new BoxMeasurePolicy(Alignments.topStart, z));
        map.put(Alignments.topCenter, new BoxMeasurePolicy(Alignments.topCenter, z));
        map.put(Alignments.topEnd, new BoxMeasurePolicy(Alignments.topEnd, z));
        map.put(Alignments.centerStart, new BoxMeasurePolicy(Alignments.centerStart, z));
        map.put(Alignments.center, new BoxMeasurePolicy(Alignments.center, z));
        map.put(Alignments.centerEnd, new BoxMeasurePolicy(Alignments.centerEnd, z));
        map.put(Alignments.bottomStart, new BoxMeasurePolicy(Alignments.bottomStart, z));
        map.put(Alignments.bottomCenter, new BoxMeasurePolicy(Alignments.bottomCenter, z));
        map.put(Alignments.bottomEnd, new BoxMeasurePolicy(Alignments.bottomEnd, z));
        return map;
    }

    public static final IntrinsicMeasurePolicy providerFor(MeasurePolicy alignment, boolean z) {
        // An alignment outside the nine cached ones gets a new BoxMeasurePolicy on every call.
        IntrinsicMeasurePolicy measurePolicy = (IntrinsicMeasurePolicy) (z ? enabledProviders : disabledProviders).get(alignment);
        return measurePolicy == null ? new BoxMeasurePolicy(alignment, z) : measurePolicy;
    }

    public static final void applyTransform(PlacementScope placementScope, DrawTarget drawTarget, MeasureScope parentScope, LayoutDirection layoutDirection, int i, int i2, MeasurePolicy alignment) {
        MeasurePolicy measurePolicy;
        Object parentData = parentScope.getParentData();
        ProviderNode providerNode = parentData instanceof ProviderNode ? (ProviderNode) parentData : null;
        // A ProviderNode in the child's parent data with a non-null policy overrides the alignment
        // argument.
        if (providerNode == null || (measurePolicy = providerNode.measurePolicy) == null) {
            measurePolicy = alignment;
        }
        // Packs two ints into one long, the first in the high 32 bits and the second in the low 32
        // bits. The mask stops a negative second value from sign-extending over the first. For
        // example, x=1 and y=-1 give 0x00000001FFFFFFFF.
        long pack = (((long) drawTarget.x) << 32) | (((long) drawTarget.y) & 4294967295L);
        long pack2 = (((long) i) << 32) | (((long) i2) & 4294967295L);
        PlacementScope.place(placementScope, drawTarget, measurePolicy.measure(pack, pack2, layoutDirection));
    }
}
