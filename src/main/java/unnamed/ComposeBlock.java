/*
 * Renders a scrolling list whose padding is fixed at 12 on each side, plus an extra amount taken
 * from an observed icon-size state, with 8 units of spacing between items. invoke receives the
 * composer and change flags, then decides with the composer whether to run this pass or skip to
 * the group end. When it runs, it compares every captured field with the composer. It rebuilds the
 * ComposeAction content function only when some input changed or nothing was remembered yet, and
 * otherwise reuses the remembered one. The content function is then handed to
 * ScrollableList.render.
 */
package unnamed;

import java.util.ArrayList;

 public final class ComposeBlock implements SuspendFunction2 {
   public final ArrayList items;
   public final Callback listener;
    public final String title;
    public final boolean dark;
    public final ArrayList entries;
    public final ProductItem state;
   public final boolean expanded;
    public final Function action;
   public final boolean selected;
    public final State iconState;
   public final State labelState;
   public final boolean enabled;

    /**
     * Every value stored here is checked against the composer on each run of invoke, and is copied
     * into a new ComposeAction whenever any of them changed.
     */
    public ComposeBlock(Function action, Callback listener, ArrayList items, ArrayList entries, boolean enabled, ProductItem state, State labelState, boolean dark, String title, boolean selected, boolean expanded, State iconState) {
      super();
      this.action = action;
      this.listener = listener;
      this.items = items;
      this.entries = entries;
      this.enabled = enabled;
      this.state = state;
      this.labelState = labelState;
      this.dark = dark;
      this.title = title;
      this.selected = selected;
      this.expanded = expanded;
      this.iconState = iconState;
   }

   @Override
   public final Object invoke(Object composerObject, Object flagsObject) {
      Composer composer = (Composer)composerObject;
      int flags = (Integer)flagsObject;
      // shouldRun is true unless the two lowest flag bits equal 2: flags 2 or 6 give false, while
      // flags 0, 1 or 3 give true. It is passed with the low bit to composer.shouldExecute.
      boolean shouldRun = false;
      int lowBit = flags & 1;
      if (((flags & 3) != 2)) {
         shouldRun = true;
      }

      if ((composer.shouldExecute(lowBit, shouldRun))) {
         LayoutSpec layoutSpec = Spacing.DEFAULT;
         // The icon size is added to the last padding value only, so an icon size of 20 yields
         // padding (12, 12, 12, 32).
         float iconSize = ((Dimension)this.iconState.getValue()).value;
         PaddingSpec padding = new PaddingSpec(12.0F, 12.0F, 12.0F, 12.0F + iconSize);
         SpacedLayout spacedLayout = new SpacedLayout(8.0F, new LayoutRule((byte)5));
         ArrayList items = this.items;
         boolean changed = composer.changedInstance(items);
         ArrayList entries = this.entries;
         changed |= composer.changedInstance(entries);
         boolean enabled = this.enabled;
         changed |= composer.changedBoolean(enabled);
         ProductItem state = this.state;
         // The non-short-circuit | makes every changed or changedInstance call run on each pass,
         // even after an earlier call has already reported a change.
         changed = changed | composer.changedInstance(state) | composer.changed(this.labelState) | composer.changedBoolean(this.dark) | composer.changed(this.title) | composer.changedBoolean(this.selected) | composer.changedBoolean(this.expanded) | composer.changed(this.action) | composer.changed(this.listener);
         Object content = composer.rememberedValue();
         // A remembered value equal to EmptyValue.INSTANCE is treated as nothing stored, so the
         // first pass always builds the content function and later passes reuse it until an input
         // changes.
         if ((changed || content == EmptyValue.INSTANCE)) {
            content = (new ComposeAction(this.items, this.entries, this.enabled, this.state, this.dark, this.title, this.selected, this.expanded, this.action, this.listener, this.labelState));
            composer.updateRememberedValue(content);
         }

         // The remembered content is passed as the Function argument, next to the spacing, padding
         // and layout spec; the leading integer arguments are passed through exactly as written.
         ScrollableList.render(
            24582,
            490,
            null,
            spacedLayout,
            null,
            null,
            (Function)content,
            composer,
            null,
            layoutSpec,
            padding,
            false
         );
      } else {
         // When the composer declines to run this pass, the group's earlier output is kept by
         // skipping to its end.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
