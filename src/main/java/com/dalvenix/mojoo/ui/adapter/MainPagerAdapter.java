package com.dalvenix.mojoo.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalvenix.mojoo.ui.main.home.HomeFragment;
import com.dalvenix.mojoo.ui.main.mystories.MyStoriesFragment;
import com.dalvenix.mojoo.ui.main.setting.SettingFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the main screens as pager pages: home at position 0, stories at 1 and settings at 2.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {

    public MainPagerAdapter(@NonNull @NotNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }
    @NonNull
    @NotNull
    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment, and any position other than 0 or 1 falls through to
        // settings.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new MyStoriesFragment();
            default:
                return new SettingFragment();
        }
    }
}
