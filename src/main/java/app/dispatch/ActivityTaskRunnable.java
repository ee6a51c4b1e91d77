/*
 * Runs one of two argument-free static calls, chosen by an opcode fixed at construction, so each
 * instance makes the same call every time it runs.
 */
package app.dispatch;

import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;

public final class ActivityTaskRunnable implements Runnable {

    public final int opcode;

    /**
     * Any int is accepted without a range check.
     */
    public ActivityTaskRunnable(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void run() {
        // Only 0 selects ModelManager.a(). Any other opcode runs the lifecycle tracker call.
        switch (this.opcode) {
            case 0:
                ModelManager.a();
                return;
            default:
                ActivityLifecycleTracker.a();
                return;
        }
    }
}
