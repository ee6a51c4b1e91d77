package app.dispatch3;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.torvovex.trueads.ironsource.InterstitialAdIronSource;

/**
 * Runs one of several actions on a single stored target, chosen by opcode. Each case casts the
 * target to its own type, so a target that does not match its opcode fails with ClassCastException
 * when run() executes, not when the object is built.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Values with a case below run it. Any other value, including negatives and anything above
     * 27, does nothing.
     */
    public final int opcode;
    /**
     * Kept as Object and cast only inside run(), on whatever thread runs this Runnable.
     */
    public final Object target;

    /**
     * The target comes first and the opcode second, which is the reverse of the field order.
     */
    public ActionRunnable(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every case returns, so there is no fall-through and at most one action runs per call.
        switch (this.opcode) {
            case 1:
                ((Toolbar) this.target).invalidateMenu();
                return;
            case 27:
                // This case needs an Activity as the target, not an ad object.
                InterstitialAdIronSource.showInterstitial((Activity) this.target);
                return;
        }
    }
}
