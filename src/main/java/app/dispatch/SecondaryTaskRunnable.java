/*
 * Runs one of five static, argument-free calls chosen by the opcode given at construction, so one
 * class can stand for any of them as a Runnable.
 */
package app.dispatch;

import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.AnimationCoordinator;
import com.ironsource.po;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

public final class SecondaryTaskRunnable implements Runnable {

    public final int opcode;

    public SecondaryTaskRunnable(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                ModelManager.b();
                return;
            case 1:
                SuggestedEventsManager.a();
                return;
            case 2:
                AnimationCoordinator.c();
                return;
            case 3:
                po.f();
                return;
            // Any opcode outside 0 to 3, including negative values, lands here rather than being
            // ignored.
            default:
                VungleThreadPoolExecutor.a();
                return;
        }
    }
}
