package unnamed;

/** A product that the app sells: its Play product id and its display name. */
public final class ProductEntry {
    public final String productId;
    public final String title;

    public ProductEntry(String productId, String title) {
        this.productId = productId;
        this.title = title;
    }
}
