package app.dispatch2;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torvovex.trueads.admob.nativead.NativeAdmobContainer;

/**
 * Runs one of many deferred actions chosen by kind. Nothing ties kind to the target's type at
 * construction, so a mismatch shows up only as a ClassCastException when run() finally executes.
 */
public final class TaskRunnable implements Runnable {
    // Selects which action runs on the target.
    public final int kind;
    /**
     * Its type depends on kind: a fragment, activity, view or toolbar.
     */
    public final Object target;

    public TaskRunnable(Object o, int i) {
        kind = i;
        target = o;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((ComponentActivity) target).invalidateMenu();
                return;
            case 3:
                ((Toolbar) target).collapseActionView();
                return;
            case 22:
                NativeAdmobContainer.stopShimmerLayout((ShimmerFrameLayout) target);
                return;
        }
    }
}
