/*
 * An immutable holder whose constructor sets every field once and checks nothing.
 */
package unnamed;

/** One product as the purchase screens show it (BillingManager.toProductItem). */
public final class ProductItem {
    public final String productId;
    public final String title;
    public final String description;
    public final String price;
    /**
     * A drawable resource id for the product's icon.
     */
    public final int iconRes;
    public final boolean isAllPremium;
    public final boolean purchased;
    public final boolean visible;
    /**
     * The price as a number, kept beside price, the display text, together with its currency.
     */
    public final long priceMicros;
    public final String currency;

    /**
     * Arguments follow the field order. price and currency are Strings like the other text fields,
     * so swapped arguments still compile.
     */
    public ProductItem(String productId, String title, String description, String price, int iconRes, boolean isAllPremium,
            boolean purchased, boolean visible, long priceMicros, String currency) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.price = price;
        this.iconRes = iconRes;
        this.isAllPremium = isAllPremium;
        this.purchased = purchased;
        this.visible = visible;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }
}
