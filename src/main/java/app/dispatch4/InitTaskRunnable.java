package app.dispatch4;

import com.applovin.impl.yp;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.AnimationCoordinator;
import com.facebook.internal.instrument.anrreport.ANRDetector;
import com.torvovex.trueads.applovin.interstitial.InterstitialAdApplovin$maxAdListener$1;
import com.renmerel.spark.billing.BillingManager;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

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
            case 0:
                ModelManager.c();
                return;
            case 1:
                AnimationCoordinator.a();
                return;
            case 2:
                ANRDetector.a();
                return;
            case 3:
                yp.c();
                return;
            case 4:
                AnalyticsClient.d();
                return;
            case 5:
                VungleThreadPoolExecutor.b();
                return;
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
