/*
 * Routes a click by the kind fixed at construction: kind 0 goes to MainActivity.ignoreClick, and
 * every other value goes to AddPagesFragment.ignoreClick.
 */
package com.dalvenix.mojoo.ui.main;

import android.view.View;

import com.dalvenix.mojoo.ui.main.addpage.AddPagesFragment;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public ClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // kind selects which screen handles the click
        switch (kind) {
            case 0:
                MainActivity.ignoreClick(view);
                return;
            // Any kind other than 0, negative values included, lands here.
            default:
                AddPagesFragment.ignoreClick(view);
        }
    }

}
