/*
 * Forwards each window-insets callback to MainFragment.onApplyInsets and returns whatever insets
 * that method gives back.
 */
package com.dalvenix.mojoo.ui.main;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return MainFragment.onApplyInsets(view, insets);
    }
}
