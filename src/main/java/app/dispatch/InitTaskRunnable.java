/*
 * Runs one of two parameterless static calls chosen by opcode: 6 loads an interstitial ad, and
 * every other value revokes premium status through the billing manager.
 */
package app.dispatch;

import com.torvovex.trueads.applovin.interstitial.InterstitialAdApplovin;
import com.renmerel.spark.billing.BillingManager;

public final class InitTaskRunnable implements Runnable {

    public final int opcode;

    public InitTaskRunnable(int i) {
        this.opcode = i;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 6:
                InterstitialAdApplovin.INSTANCE.loadInterstitial();
                return;
            default:
                BillingManager.revokePremium();
                return;
        }
    }
}
