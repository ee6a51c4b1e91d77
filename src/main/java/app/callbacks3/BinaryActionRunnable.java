package app.callbacks3;

import android.app.Activity;

import com.torvovex.trueads.admob.interstital.InterstitialAdAdmob;
import com.torvovex.trueads.admob.open.AppOpenAdAdmob;

/**
 * Runs one two-argument action chosen by opcode. Both operands are cast only inside run(), so a
 * wrong pairing fails there with ClassCastException.
 */
public final class BinaryActionRunnable implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;

    /**
     * The operands come first and the opcode last, unlike the field order.
     */
    public BinaryActionRunnable(Object obj, Object obj2, int i) {
        this.opcode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        // Opcodes 8 to 11, 20 and 21 each have a branch; every other value does nothing.
        if (i == 20) {
            // Both values are passed through unchanged to the loader.
            InterstitialAdAdmob.loadInterstitial((Activity) this.first, (String) this.second);
        } else if (i == 21) {
            // Activity first, ad object second, matching the stored order.
            AppOpenAdAdmob.runDelayedShowAds((Activity) this.first, (AppOpenAdAdmob) this.second);
        }
    }
}
