/*
 * Provides an iterative depth-first search over attached modifier nodes and a one-shot queuing of
 * a callback on the owner. The search tests nodes of kind bit 0x20 against a predicate and stops
 * descending below a match. It uses explicit NodeStack instances rather than recursion and expands
 * composite nodes into their delegates.
 */
package unnamed;

public final class NodeTreeVisitor {

    public final ConnectionOwner owner;

    // Set once the pending callback has been queued
    public boolean scheduled;

    public TypedBinding measureQueue;

    public TypedBinding layoutQueue;

    public TypedBinding pendingQueue;

    public TypedBinding dirtyQueue;

    public NodeTreeVisitor(ConnectionOwner owner0) {
        this.owner = owner0;
    }

    /**
     * Walks the attached subtree below the given node and asks every visitable node
     * of kind 0x20 whether it matches the predicate; a match skips the rest of that branch.
     */
    public static void visitSubtree(ModifierNode start, NodePredicate predicate) {
        // An unattached start node is reported through Checks.fail before any stack is built.
        if(!start.node.attached) {
            Checks.fail("visitSubtreeIf called on an unattached node");
        }

        NodeStack stack = new NodeStack(new ModifierNode[16]);
        ModifierNode root = start.node;
        ModifierNode firstChild = root.child;
        // The stack is seeded with the root's child, or through addChildren when there is none, so
        // the start node itself is never tested.
        if(firstChild == null) {
            ComposeUtils.addChildren(stack, root);
        }
        else {
            stack.add(firstChild);
        }

        main_loop:
        while(true) {
            int size = stack.size;
            if(size == 0) {
                return;
            }

            size--;
            ModifierNode current = (ModifierNode)stack.removeAt(size);
            // When the childKinds summary lacks bit 0x20, nothing along this chain is tested and
            // the walk just pushes the node's children.
            if((current.childKinds & 0x20) != 0) {
                for(ModifierNode node = current; node != null && node.attached; node = node.child) {
                    if((node.kind & 0x20) != 0) {
                        ModifierNode candidate = node;
                        NodeStack pending = null;
                        while(candidate != null) {
                            if(candidate instanceof VisitableNode) {
                                if(((VisitableNode)candidate).visitor().matches(predicate)) {
                                    // A match skips addChildren for the popped node, so nothing
                                    // below it is visited, while other branches still on the stack
                                    // continue.
                                    continue main_loop;
                                }
                            }
                            else if((candidate.kind & 0x20) != 0 && candidate instanceof CompositeNode) {
                                // Delegates with bit 0x20 take the composite's place. A single one
                                // is examined next through the continue below. With delegates A
                                // and B, A first becomes the candidate, then A and B are both
                                // pushed onto pending and the candidate is cleared.
                                ModifierNode delegate = ((CompositeNode)candidate).firstDelegate;
                                int count = 0;
                                for(; delegate != null; delegate = delegate.child) {
                                    if((delegate.kind & 0x20) != 0) {
                                        if(++count == 1) {
                                            candidate = delegate;
                                        }
                                        else {
                                            if(pending == null) {
                                                pending = new NodeStack(new ModifierNode[16]);
                                            }

                                            if(candidate != null) {
                                                pending.add(candidate);
                                                candidate = null;
                                            }

                                            pending.add(delegate);
                                        }
                                    }
                                }

                                if(count == 1) {
                                    continue;
                                }
                            }

                            // Takes the next queued delegate; the candidate loop ends when this
                            // gives null.
                            candidate = ComposeUtils.pop(pending);
                        }
                    }
                }
            }

            ComposeUtils.addChildren(stack, current);
        }
    }

    /**
     * Queues the pending callback on the owner once.
     */
    public final void schedule() {
        // The flag is set before queuing, so repeated calls add at most one action while it stays
        // true.
        if(!this.scheduled) {
            this.scheduled = true;
            LambdaAction action = new LambdaAction(this, (byte) 17);
            if(!this.owner.pendingCallbacks.contains(action)) {
                this.owner.pendingCallbacks.add(action);
            }
        }
    }
}
