package referral;

import android.content.Context;

import unnamed.AccountStore;

/**
 * The user's invite referral code: the signed-in account's user id, the same id the server counts
 * invites under (getinvites.php?ref=...). Empty when nobody is signed in.
 */
public final class ReferralManager {
    private static ReferralManager instance;

    private final Context context;

    private ReferralManager(Context context) {
        this.context = context;
    }

    public static synchronized ReferralManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReferralManager(context);
        }
        return instance;
    }

    public String getReferralCode() {
        return (String) AccountStore.getAccount(context).extra;
    }
}
