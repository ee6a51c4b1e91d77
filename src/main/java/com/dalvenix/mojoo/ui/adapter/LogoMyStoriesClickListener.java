/*
 * Forwards a click to a static handler, passing the receiver adapter, its item and the clicked
 * view; receiver and item are held as Object and cast per type in onClick.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.data.model.Design;

/**
 * Types 0 and 1 are the logo and story handlers.
 */
public final class LogoMyStoriesClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    public final Object receiver;
    public final Object argument;

    /**
     * The caller must pair a LogoAdapter with a BrandKit for type 0 and a MyStoriesAdapter with a
     * Design for type 1, or onClick throws on the cast.
     */
    public LogoMyStoriesClickListener(Object receiver, Object argument, int type) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Any other type does nothing.
        switch (this.type) {
            case 0:
                LogoAdapter.onLogoClick((LogoAdapter) this.receiver, (BrandKit) this.argument, view);
                return;
            case 1:
                MyStoriesAdapter.dispatchStoryClick((MyStoriesAdapter) this.receiver, (Design) this.argument, view);
                return;
        }
    }
}
