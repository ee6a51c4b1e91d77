package app.callback;

import android.view.View;

import com.dalvenix.mojoo.ui.dialog.DialogConfirmSelect;
import com.dalvenix.mojoo.ui.dialog.SaveDialog;
import com.torvovex.trueads.common.NativeCollapsible;

import company.librate.RateView;

/**
 * ClickListenerDispatcher
 * Single dispatcher for OnClickListener.
 */
public final class ClickListenerDispatcher implements View.OnClickListener {
    /**
     * Must match the class cast for kind. Kind 4 accepts any Context because its handler is a
     * static method on the nested holder class.
     */
    public final Object target;
    /**
     * Selects one of 20 routes: kinds 0 to 23 (less 5, 7, 14, 17 and 18) plus the default.
     */
    public final int kind;

    /**
     * Assignment order is irrelevant here; both fields are final and set before any click is
     * delivered.
     */
    public ClickListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 24, or any value without a case, casts target to SeeAllFragment. A wrong kind
        // therefore shows up as ClassCastException on click.
        switch (kind) {
            case 9:
                // Dialogs and fragments appear in several dispatchers with different handlers, so
                // a kind number has meaning only within this class.
                DialogConfirmSelect.onDuplicateClick((DialogConfirmSelect) target, view);
                return;
            case 12:
                SaveDialog.handleDiscardClick((SaveDialog) target, view);
                return;
            case 19:
                NativeCollapsible.onCollapseClicked((NativeCollapsible) target, view);
                return;
            case 20:
                RateView.onBackClick((RateView) target, view);
                return;
        }
    }
}
