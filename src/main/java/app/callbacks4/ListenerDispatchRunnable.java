package app.callbacks4;

import android.app.Activity;

import com.torvovex.trueads.admob.open.AppOpenAdAdmob;
import com.torvovex.trueads.applovin.open.AppOpenApplovin;

/**
 * Runs one two-value call chosen by opcode. There is a single constructor, so the first value
 * always lands in target. Casts happen only in run, so a mismatched type throws ClassCastException
 * when the task runs, and null passes every cast.
 */
public final class ListenerDispatchRunnable implements Runnable {

    public final int opcode;

    public final Object target;

    public final Object argument;

    public ListenerDispatchRunnable(Object receiver, Object arg, int index) {
        this.opcode = index;
        this.target = receiver;
        this.argument = arg;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 16:
                // Opcodes 16 and 17 take the Activity from target and the ad object from argument.
                // The Activity is passed first in both calls.
                Activity activity = (Activity) this.target;
                AppOpenAdAdmob appOpenAdAdmob = (AppOpenAdAdmob) this.argument;
                AppOpenAdAdmob.showAdDelayed(activity, appOpenAdAdmob);
                return;
            case 17:
                Activity activity2 = (Activity) this.target;
                AppOpenApplovin appOpenApplovin = (AppOpenApplovin) this.argument;
                AppOpenApplovin.showAdDelayed(activity2, appOpenApplovin);
                return;
        }
    }
}
