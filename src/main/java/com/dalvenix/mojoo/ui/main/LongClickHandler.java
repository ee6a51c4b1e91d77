/*
 * Sends long clicks to MainFragment.handleLongClick, whose result tells Android whether the event
 * was consumed.
 */
package com.dalvenix.mojoo.ui.main;

import android.view.View;

public final class LongClickHandler implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return MainFragment.handleLongClick(view);
    }

}
