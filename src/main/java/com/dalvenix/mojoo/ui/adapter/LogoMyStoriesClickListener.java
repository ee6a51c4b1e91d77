package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.data.model.Design;
import com.giphy.sdk.ui.universallist.SmartGridAdapter;
import com.giphy.sdk.ui.universallist.SmartViewHolder;
import com.google.android.material.snackbar.Snackbar;

/**
 * Types 0 and 1 are the logo and story handlers. Types 2 and 3 pass through to library handlers
 * and need the SmartViewHolder with SmartGridAdapter and the Snackbar with OnClickListener pairs.
 */
public final class LogoMyStoriesClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    public final Object receiver;
    public final Object argument;

    public LogoMyStoriesClickListener(Object receiver, Object argument, int type) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Any type above 2 reaches the Snackbar branch.
        switch (this.type) {
            case 0:
                LogoAdapter.ViewHolder.onLogoClick((LogoAdapter) this.receiver, (BrandKit) this.argument, view);
                return;
            case 1:
                MyStoriesAdapter.handleStoryClick((MyStoriesAdapter) this.receiver, (Design) this.argument, view);
                return;
            case 2:
                SmartGridAdapter.b((SmartViewHolder) this.receiver, (SmartGridAdapter) this.argument, view);
                return;
            default:
                Snackbar.a((Snackbar) this.receiver, (View.OnClickListener) this.argument, view);
                return;
        }
    }
}
