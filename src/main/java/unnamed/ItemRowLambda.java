/*
 * Composable row for one RowItem. It lays out a full-width row, padded 14 horizontally and 10
 * vertically and centred vertically, that holds the item's title and then a toggle showing
 * expanded. The title uses the theme's typography and onSurface colour and takes weight 1, so it
 * fills the space before the toggle. The toggle's click handler is built from onItemClick and the
 * item and is remembered across recompositions.
 */
package unnamed;

public final class ItemRowLambda implements SuspendFunction2
{
	public final RowItem item;
	public final boolean expanded;
	public final Function onItemClick;

	public ItemRowLambda(RowItem item, boolean expanded, Function onItemClick)
	{
		this.item = item;
		this.expanded = expanded;
		this.onItemClick = onItemClick;
	}

	@Override
	public final Object invoke(Object p1, Object p2)
	{
		Composer $composer = (Composer) p1;
		int $changed = ((Number) p2).intValue();
		// Skips the whole body when the change bits show no change and skipping is allowed.
		if($composer.shouldExecute($changed & 1, ($changed & 3) != 2))
		{
			CoroutineContextLike modifier = Sizing.padding(Spacing.fillMaxWidth(Theme2.INSTANCE, 1.0F), 14.0F, 10.0F);
			VerticalAlignment alignment = Alignments.CENTER;
			MeasureResult2 measurePolicy = ColumnLayouts.rowMeasurePolicy(AppHelpers.DEFAULT, alignment, $composer, 48);
			int keyHash = Long.hashCode($composer.compositeKey);
			ComponentScope scope = $composer.currentScope();
			CoroutineContextLike materialized = RoundingUtils.materializeModifier($composer, modifier);

			Lists2.INSTANCE.getClass();
			$composer.startNode();
			// A new layout node is created on first insertion. On recomposition the existing node
			// is reused, and only the properties set below are updated.
			if($composer.inserting)
				$composer.createNode(ComposeRuntime.constructor);
			else
				$composer.useNode();

			ComposerUpdater.set(ComposeNodeFields.measurePolicy, $composer, measurePolicy);
			ComposerUpdater.set(ComposeNodeFields.compositionScope, $composer, scope);
			Integer boxedKeyHash = keyHash;
			ComposerUpdater.set(ComposeNodeFields.compositeKeyHash, $composer, boxedKeyHash);
			ComposerUpdater.applyKeyHash($composer);
			ComposerUpdater.set(ComposeNodeFields.modifier, $composer, materialized);
			RowItem rowItem = this.item;
			String str = rowItem.title;
			Weight weight = new Weight(1.0F, true);
			TextStyle textStyle = ((ThemeValues) ($composer.consume(Locals.LOCAL_TYPOGRAPHY))).typography;
			TextComponents.Text(str, weight, ((ColorScheme) ($composer.consume(ColorLocals.LOCAL_COLOR_SCHEME))).onSurface, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, $composer, 0, 0, 131064);
			Function onItemClick = this.onItemClick;
			// The handler is rebuilt only when onItemClick or the item changed, or when nothing is
			// remembered yet. Otherwise the stored instance is reused, so the toggle receives a
			// stable callback.
			boolean $dirty = $composer.changed(onItemClick) | $composer.changed(rowItem);
			Object $this$remember$iv = $composer.rememberedValue();
			if($dirty || $this$remember$iv == ComposerEmpty.EMPTY)
			{
				$this$remember$iv = new ItemClickHandler(onItemClick, rowItem, (byte) 1);
				$composer.updateRememberedValue($this$remember$iv);
			}
			Finalizer onClick = (Finalizer) $this$remember$iv;
			Objects2.toggle(this.expanded, onClick, null, false, null, $composer, 0, 60);
			// Closes the node group opened by startNode.
			$composer.endGroup(true);
		}
		else
			$composer.skipToGroupEnding();
		return Unit.INSTANCE;
	}
}
