/*
 * A Binder stub that answers two calls for a reward item under the named interface descriptor.
 * Code 1 replies with the reward type and code 2 with the amount, each after writing a
 * no-exception header. Any other code returns false, leaving the transaction unhandled here.
 */
package unnamed;

import android.os.Parcel;

public final class RewardItemStub extends BinderBase implements RewardItemContract {
    public final String rewardType;
    public final int rewardAmount;

    public RewardItemStub(String rewardType, int rewardAmount) {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");

        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            reply.writeNoException();
            reply.writeInt(rewardAmount);
            return true;
        }

        reply.writeNoException();
        reply.writeString(rewardType);
        return true;
    }

    @Override
    public final String getRewardType() {
        return rewardType;
    }

    @Override
    public final int getRewardAmount() {
        return rewardAmount;
    }
}
