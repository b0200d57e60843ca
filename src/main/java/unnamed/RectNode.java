/*
 * Registers a rect listener for a layout node in a RectRegistry. Nodes that share a key form a
 * singly linked chain through nextNode, with the head of the chain stored in the registry's map.
 * Nodes not in the map may sit in a separate detached list. submitRect builds a RectInfo for the
 * target's bounds and passes it to the listener. remove unlinks this node from whichever chain
 * holds it.
 */
package unnamed;

public final class RectNode {
   public final RectRegistry owner;
   public final int key;
   public final NodeHolder target;
   public final RectCallback listener;
   public RectNode nextNode;
   public long left;
   public long right;
   public long lastId;

   public RectNode(RectRegistry owner, int key, NodeHolder target, RectCallback listener) {
      this.owner = owner;
      this.key = key;
      this.target = target;
      this.listener = listener;
      this.lastId = Long.MIN_VALUE;
   }

   public final void submitRect(long topLeft, long bottomRight, long windowTopLeft, long windowBottomRight, float[] matrix) {
      long timestamp = this.owner.timestamp;
      NodeHolder target = this.target;
      Coordinator coordinator = ComposeUtils.requireCoordinator(target, 2);
      LayoutNode layoutNode = ComposeUtils.requireLayoutNode(target);
      boolean attached = layoutNode.isAttached();
      NodeChain nodes = layoutNode.nodes;
      RectInfo info;
      // A detached layout node produces no RectInfo, so the listener isn't called.
      if (!attached) {
         info = null;
      } else if ((Coordinator)nodes.outerCoordinator != coordinator) {
         // topLeft packs two ints, x in the high 32 bits and y in the low 32. This step repacks
         // them as float bits in the same halves; for example, x=3 becomes the bits of 3.0f.
         long x = Float.floatToRawIntBits((int)(topLeft >> 32));
         long position = Float.floatToRawIntBits((int)(topLeft & 0xffffffffL)) & 0xffffffffL | x << 32;
         long size = coordinator.size;
         Coordinator outer = (Coordinator)nodes.outerCoordinator;
         // The position is mapped into the outer coordinator's space and rounded back to packed
         // ints. The bottom-right corner is that offset plus the coordinator's size, added half by
         // half: offset (10,20) and size (30,40) give (40,60). The window coordinates pass through
         // unchanged.
         long offset = AnimationUtils2.round(outer.localPositionOf(coordinator, position));
         info = new RectInfo(offset,
               (0xffffffffL & ((int)(offset & 0xffffffffL) + (int)(size & 0xffffffffL)))
               | ((long)((int)(offset >> 32) + (int)(size >> 32)) << 32), windowTopLeft, windowBottomRight, timestamp, matrix, target);
      } else {
         info = new RectInfo(topLeft, bottomRight, windowTopLeft, windowBottomRight, timestamp, matrix, target);
      }

      if (info == null) {
         return;
      }

      this.listener.invoke(info);
   }

   public final void remove() {
      RectRegistry owner = this.owner;
      IntObjectMap nodes = owner.nodes;
      int key = this.key;
      // The map holds only the head of the chain for this key.
      RectNode node = (RectNode)nodes.get(key);
      if (node != null) {
         // When this node is the head, its successor takes its place in the map slot. With no
         // successor, the key is removed.
         if (node == this) {
            RectNode next = this.nextNode;
            this.nextNode = null;
            if (next != null) {
               int index = nodes.findInsertIndex(key);
               Object[] values = nodes.values;
               Object previous = values[index];
               nodes.keys[index] = key;
               values[index] = next;
               return;
            }

            // Once the key has no nodes left, an active layout node whose id isn't -4 has flag
            // bits cleared in its entry in the rect list.
            nodes.remove(key);
            LayoutNode layoutNode = ComposeUtils.requireLayoutNode(this.target.node);
            if (layoutNode.isActive()) {
               RectManager rectManager = ((OwnerView)Owners.requireOwner(layoutNode)).getRectManager();
               if (layoutNode.id != -4) {
                  RectList rects = rectManager.rects;
                  int index = rectManager.indexOf(layoutNode);
                  // clears the flag bits of the node's rect entry
                  ((long[])rects.items)[index + 2] &= 0x6fffffffffffffffL;
               }
            }

            return;
         }

         // This node isn't the head, so the head is written back into its own slot. The chain is
         // then walked to splice this node out by linking its predecessor to its successor.
         int index = nodes.findInsertIndex(key);
         Object[] values = nodes.values;
         Object previous = values[index];
         nodes.keys[index] = key;
         values[index] = node;

         while (true) {
            RectNode next = node.nextNode;
            if (next == null) {
               break;
            }

            if (next == this) {
               node.nextNode = this.nextNode;
               this.nextNode = null;
               return;
            }

            node = next;
         }
      }

      // This is reached when the key has no chain or this node wasn't in it, so the detached list
      // is searched instead. A node found in neither place is left unchanged.
      RectNode head = owner.detachedHead;
      if (head == this) {
         owner.detachedHead = head.nextNode;
         this.nextNode = null;
         return;
      }

      RectNode previous = head;
      RectNode current = head != null ? head.nextNode : null;
      while (current != null) {
         if (current == this) {
            if (previous != null) {
               previous.nextNode = current.nextNode;
            }

            this.nextNode = null;
            return;
         }

         previous = current;
         current = current.nextNode;
      }
   }
}
