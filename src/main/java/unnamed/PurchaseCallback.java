package unnamed;

/** Told whether the purchase of the product at index ended in a grant. */
public interface PurchaseCallback {
    void onPurchaseResult(int index, boolean success);
}
