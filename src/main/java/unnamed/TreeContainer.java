/*
 * Tree node with a duration that owns two lists, one of leaf children and one of nested
 * containers, searchable by id and printed with both lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class TreeContainer extends TreeNode {

    public final long duration;
    public final ArrayList leaves;
    public final ArrayList containers;

    public TreeContainer(int id, long duration) {
        super(id);
        this.duration = duration;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    /**
     * Linear scan that returns the first leaf with a matching id, or null if none matches; every
     * element is cast to TreeLeaf, so leaves must hold only that type.
     */
    public final TreeLeaf findLeaf(int leafId) {
        Iterator i = this.leaves.iterator();
        while (i.hasNext()) {
            TreeLeaf leaf = (TreeLeaf) i.next();
            if (leaf.id == leafId) {
                return leaf;
            }
        }
        return null;
    }

    /**
     * The same first-match scan over the nested containers; it searches one level only, not
     * recursively.
     */
    public final TreeContainer findContainer(int containerId) {
        Iterator i = this.containers.iterator();
        while (i.hasNext()) {
            TreeContainer container = (TreeContainer) i.next();
            if (container.id == containerId) {
                return container;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        String head = TreeNode.describe(id);
        String elems1 = Arrays.toString(this.leaves.toArray());
        String elems2 = Arrays.toString(this.containers.toArray());
        int headLength = head.length();
        int elems1Length = String.valueOf(elems1).length();
        int elems2Length = String.valueOf(elems2).length();
        // Capacity adds 9 for " leaves: " and 13 for " containers: " to the three parts, so a
        // 4-character head and two empty lists printed as "[]" give 4 + 9 + 2 + 13 + 2 = 30.
        StringBuilder base = new StringBuilder(headLength + 9 + elems1Length + 13 + elems2Length);
        Recomposer.appendAll(base, head, " leaves: ", elems1, " containers: ");
        return base.append(elems2).toString();
    }
}
