package app.dispatch4;

import com.torvovex.trueads.applovin.interstitial.InterstitialAdApplovin$maxAdListener$1;
import com.renmerel.spark.billing.BillingManager;

/**
 * Runs one static call chosen by opcode. The opcode is fixed at construction, so the same instance
 * always runs the same call.
 */
public final class InitTaskRunnable implements Runnable {

    public final int opcode;

    public InitTaskRunnable(int i) {
        this.opcode = i;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 6:
                InterstitialAdApplovin$maxAdListener$1.runPendingTask();
                return;
            default:
                // Opcode 7 and every unmatched value, negatives included, end here. An
                // out-of-range opcode revokes premium rather than failing.
                BillingManager.revokePremium();
                return;
        }
    }
}
