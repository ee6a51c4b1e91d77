/*
 * Supplies one or two SeeAllCategoryFragment pages for a category, depending on whether it has
 * post templates, with matching tab titles.
 */
package com.dalvenix.mojoo.ui.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.ui.main.see_all_category.SeeAllCategoryFragment

class CategoryPagerAdapter(
    fm: FragmentManager,
    val context: Context,
    val categoryPosition: Int,
    val categoryName: String,
    val isHasPostTemplate: Boolean
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        // One page without post templates, two with them.
        return if (!isHasPostTemplate) 1 else 2
    }

    override fun getItem(i: Int): Fragment {
        // A new fragment is built on each call, receiving page index i along with the category
        // fields.
        return SeeAllCategoryFragment().newInstance(i, categoryPosition, categoryName, isHasPostTemplate)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (!isHasPostTemplate) {
            context.getString(R.string.video)
        } else {
            // With two pages, page 0 is titled for_you and page 1 video; a single page is always
            // video.
            if (position == 0) {
                context.getString(R.string.for_you)
            } else {
                context.getString(R.string.video)
            }
        }
    }
}
