/*
 * Modifier element whose node always aligns with Alignments.defaultVertical: create sets it on a
 * new AlignmentNode, and update sets it again on a reused one.
 */
package unnamed;

public final class NodeElement2 extends ModifierNodeElement {
    @Override
    public final ModifierNode create() {
        VerticalAlignment vertical = Alignments.defaultVertical;
        AlignmentNode alignmentNode = new AlignmentNode();
        alignmentNode.alignment = vertical;
        return alignmentNode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        NodeElement2 nodeElement2 = obj instanceof NodeElement2 ? (NodeElement2) obj : null;
        if (nodeElement2 == null) {
            return false;
        }
        VerticalAlignment verticalAlignment = Alignments.defaultVertical;
        return verticalAlignment.equals(verticalAlignment);
    }

    @Override
    public final void update(ModifierNode node) {
        AlignmentNode node2 = (AlignmentNode) node;
        node2.alignment = Alignments.defaultVertical;
    }

    @Override
    public final int hashCode() {
        // The hash is a constant, so every instance hashes alike, matching an element that carries
        // no fields.
        return Float.hashCode(0.0f);
    }
}
