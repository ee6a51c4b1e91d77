/*
 * Receives the pager's scroll, selection and scroll-state callbacks and does nothing with any of
 * them, so attaching it changes no pager behavior.
 */
package com.dalvenix.mojoo.ui.main.intro;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
