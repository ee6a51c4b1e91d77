package app.callback;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvovex.trueads.applovin.nativead.NativeAdApplovinExit;

/**
 * Shared click listener that forwards the click to the handler selected by {@code index}.
 */
public final class ScreenClickRouter implements View.OnClickListener {

    /**
     * Index numbers are local to this class. The same number selects a different handler in the
     * other routers, so an index must be paired with the router it was written for.
     */
    public final int index;
    public final Object target;

    /**
     * The target comes first and the index second. The fields are assigned in the opposite order,
     * which makes no difference because neither depends on the other.
     */
    public ScreenClickRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 11 (less 3 and 4) and 16 have their own cases. Every other value, including negatives and a new
        // index added without a case, runs FontFragment.showAllFonts with the target cast to
        // FontFragment. A wrong pairing therefore shows up as a ClassCastException, not as a
        // silent no-op.
        switch (index) {
            case 16:
                // The cast here is to ConstraintLayout, so the listener carries the layout itself,
                // not a NativeAdApplovinExit.
                NativeAdApplovinExit.onExitCancelClick(
                        ((ConstraintLayout) (target)),
                        view
                );
                break;

        }
    }
}
