/*
 * Supplies mCount pages, fixed at construction, to a FragmentPagerAdapter; each page is a
 * SliderFragment created through newInstance with its page position.
 */
package com.dalvenix.mojoo.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalvenix.mojoo.ui.main.slider.SliderFragment

class SliderPagerAdapter(private val mCount: Int, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return mCount
    }

    override fun getItem(position: Int): Fragment {
        return SliderFragment().newInstance(position)
    }

}
