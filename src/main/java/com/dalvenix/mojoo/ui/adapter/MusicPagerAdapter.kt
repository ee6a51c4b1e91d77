/*
 * Supplies a two-tab pager. Position 0 holds the all-music list under the all_music title, and any
 * other position holds ShowMusicFragment under the favorites title.
 */
package com.dalvenix.mojoo.ui.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment
import com.dalvenix.mojoo.ui.main.show_music.ShowMusicFragment

class MusicPagerAdapter(
    fm: FragmentManager,
    val context: Context
) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return 2
    }

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment yet for
        // the position.
        return if (position == 0) AllMusicFragment() else ShowMusicFragment()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) context.getString(R.string.all_music)
        else context.getString(R.string.favorites)
    }
}
