package app.callback;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvovex.trueads.applovin.nativead.NativeAdApplovinExit;

/**
 * Shared click listener that forwards the click to the handler selected by {@code index}.
 */
public final class ViewClickRouter implements View.OnClickListener {

    /**
     * The index is fixed when the listener is built, so an instance always routes to the same
     * handler. Routing to another handler takes a new instance.
     */
    public final int index;
    /**
     * The target is held as Object so one class can serve many screens. Each case casts it, so a
     * target of the wrong type throws ClassCastException only when the click happens, not when the
     * listener is set. A null target passes every cast and reaches the handler as null.
     */
    public final Object target;

    public ViewClickRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0, 1, 4 to 9 and 12 have their own cases. Any other value, including negatives, goes to the
        // default EditMediaFragment handler instead of being rejected.
        switch (index) {
            case 12:
                NativeAdApplovinExit.onExitConfirmClick(((ConstraintLayout) (target)), (view));
                break;
        }
    }
}
