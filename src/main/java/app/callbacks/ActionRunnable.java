package app.callbacks;

import com.torvovex.trueads.applovin.rewarded.RewardAdApplovin;
import com.renmerel.spark.billing.BillingManager;

/**
 * There is no target. The opcode alone picks one static call.
 */
public final class ActionRunnable implements Runnable {
    public final int opcode;

    public ActionRunnable(int i) {
        this.opcode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Opcode 2 retries the rewarded ad load; every other opcode retries the billing connection.
        if (this.opcode != 2) {
            BillingManager.runRetryConnection();
        } else {
            RewardAdApplovin.INSTANCE.loadReward();
        }
    }
}
