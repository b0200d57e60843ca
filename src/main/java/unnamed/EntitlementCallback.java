package unnamed;

/**
 * Receives the entitlement flags (indexed as BillingManager.productIds) once billing has answered;
 * failed is true when billing could not be asked, and the flags are then the cached ones.
 */
public interface EntitlementCallback {
    void onEntitlements(boolean[] flags, boolean failed);
}
