package app.callbacks;

import android.view.View;

import com.dalvenix.mojoo.ui.dialog.SaveDialog;

import company.librate.RateView;

/**
 * One click listener is shared by many screens. The type picks the handler, and
 * target is the owner cast to that handler's class.
 */
public final class BackClickListener implements View.OnClickListener {

    // Selects which handler the click is forwarded to.
    public final int type;
    public final Object target;

    /**
     * The constructor checks nothing. A wrong type and target pair throws ClassCastException on
     * the first click, not here.
     */
    public BackClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Types 0, 1, 5 to 8 and 12 to 16 are explicit. Any other value, including 17 and above or a negative, goes
        // to EditMediaFragment.onDoneClick.
        switch (this.type) {
            case 7:
                SaveDialog.handleCloseClick((SaveDialog) this.target, view);
                return;
            case 12:
                RateView.onEmailClick((RateView) this.target, view);
                return;
        }
    }
}
