package unnamed;

/**
 * Gives implementers one getter for their QueryConnection source.
 */
public interface ValueSupplier2 {
   QueryConnection getSource();
}
