package app.callbacks3;

import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.torvovex.trueads.applovin.rewarded.RewardAdApplovin$maxRewardedAdListener$1;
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
        int i = this.opcode;
        if (i == 0) {
            MetadataIndexer.a();
        } else if (i == 1) {
            InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
        } else if (i != 2) {
            BillingManager.runRetryConnection();
        } else {
            RewardAdApplovin$maxRewardedAdListener$1.retryLoadReward();
        }
    }
}
