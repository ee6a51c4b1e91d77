package app.dispatch;

import android.view.View;

import com.dalvenix.mojoo.ui.main.share.ShareFragment;

/**
 * Holds no view reference. The clicked view goes straight to the static handler chosen by kind,
 * with 0 meaning ShareFragment; other kinds do nothing.
 */
public final class ViewClickListener implements View.OnClickListener {
    // Selects which click handler is invoked.
    public final int kind;

    public ViewClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ShareFragment.handleViewClick(view);
                return;
        }
    }
}
