/*
 * Registers three billing broadcast action strings, each paired with a g7a constant, through one
 * call to b84.c.
 */
package unnamed;

public interface PurchaseBroadcastActions {

    int NONE = 0;

    /**
     * Not a compile-time constant, so reading it initializes the interface and runs mapActions,
     * while reading NONE does not.
     */
    boolean ACTIONS_MAPPED = mapActions();

    // Runs once when the interface is initialized.
    static boolean mapActions() {
        // The array alternates each action string with its g7a constant, giving three pairs.
        b84.c(3, new Object[]{"com.android.vending.billing.PURCHASES_UPDATED", g7a.PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", g7a.LOCAL_PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.ALTERNATIVE_BILLING", g7a.ALTERNATIVE_BILLING_ACTION}, null);
        return true;
    }
}
