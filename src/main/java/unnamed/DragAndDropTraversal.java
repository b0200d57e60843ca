/*
 * Gives two visitor callbacks for a tree traversal that share one dialog state flag, chosen by
 * kind at construction. Kind 0 prepares drag-and-drop targets: it skips detached subtrees and
 * checks that each attached node's self reference starts out null. Kind 1 stops the walk at the
 * first matched node and sets the flag to false.
 */
package unnamed;

public final class DragAndDropTraversal implements Function1 {
    public final byte kind;
    public final DialogState state;

    public DragAndDropTraversal(final ActivityHolder activityHolder, final DragAndDropNode node, final DialogState state) {
        this.kind = 0;
        this.state = state;
    }

    public DragAndDropTraversal(final DialogState dialogState) {
        this.kind = 1;
        this.state = dialogState;
    }

    @Override
    public final Object invoke(final Object o) {
        final byte kind = this.kind;
        TraversalAction continueTraversal = TraversalAction.ContinueTraversal;
        final DialogState state = this.state;
        switch (kind) {
            default: {
                // The first matched node stops the whole traversal; unmatched nodes let it
                // continue, leaving the flag unchanged.
                if (((TraversalNode)o).matched) {
                    state.value = false;
                    continueTraversal = TraversalAction.CancelTraversal;
                }

                return continueTraversal;
            }
            case 0: {
                final DragAndDropNode node = (DragAndDropNode)o;
                // A detached node's whole subtree is skipped rather than only the node itself.
                if (!node.attached) {
                    continueTraversal = TraversalAction.SkipSubtreeAndContinueTraversal;
                } else {
                    if (node.selfReference != null) {
                        // A non-null self reference at the start of a session is reported, then
                        // reset to null below.
                        Checks.reportViolation("DragAndDropTarget self reference must be null at the start of a drag and drop session");
                    }

                    node.selfReference = null;
                    final boolean current = state.value;
                    state.value = current;
                }

                return continueTraversal;
            }
        }
    }
}
