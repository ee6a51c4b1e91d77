/*
 * Backs a ViewPager2 with a list of ItemDetailTemplateFragment pages that it builds itself from
 * the stored width, height, isOriginal and tl values. It forwards size, duration and scale changes
 * to those fragments. Each page's identity is its fragment's hashCode, so getItemId and
 * containsItem let FragmentStateAdapter match fragments to pages after addPage or deletePage shift
 * positions. initList replaces the whole list without notifying the adapter.
 */
package com.dalvenix.mojoo.ui.adapter

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalvenix.mojoo.data.model.Template
import com.dalvenix.mojoo.feature.template.TemplateView
import com.dalvenix.mojoo.ui.main.itemdetailtemplate.ItemDetailTemplateFragment

class TemplateViewPager(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    var widthTemplate: Int,
    var heightTemplate: Int,
    var isOriginal: Boolean,
    var tl: Float,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Owns the page fragments; an index in this list is the pager position.
     */
    private val list = arrayListOf<ItemDetailTemplateFragment>()
    val listItemDetailFragment: ArrayList<ItemDetailTemplateFragment>
        get() = list

    /**
     * Set by setOffset; nothing in this class reads it.
     */
    var currentOffset = 0

    fun setOffset(offset: Int) {
        currentOffset = offset
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        return list[position]
    }

    /**
     * The fragment's hashCode serves as its id, so inserting or removing a page does not make the
     * adapter reuse a fragment that now sits at a shifted position.
     */
    override fun getItemId(position: Int): Long {
        return list[position].hashCode().toLong()
    }

    /**
     * Must agree with getItemId; this does a linear search over the pages.
     */
    override fun containsItem(itemId: Long): Boolean {
        return (list.find { it.hashCode().toLong() == itemId }) != null
    }

    fun getTemplateView(position: Int): View? {
        return list[position].templateView
    }

    fun getTemplate(position: Int): Template? {
        return list[position].mTemplate
    }

    /**
     * position is the slot in the list, while pos is the index handed to the new fragment, so the
     * two can differ. Example: addPage(1, 3) inserts at slot 1 a fragment built with index 3.
     */
    fun addPage(position: Int, pos: Int) {
        list.add(
            position, ItemDetailTemplateFragment.newIns(
                widthTemplate, heightTemplate, pos, isOriginal, tl, ""
            )
        )
        notifyItemInserted(position)
    }

    fun deletePage(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Always leaves at least one page, because an empty templates list still yields one fragment
     * with index 0. Only the size of templates is used, not its strings, and each fragment gets
     * its own index i.
     */
    fun initList(templates: ArrayList<String>, type: String) {
        list.clear()
        if (templates.size > 0) {
            for (i in 0 until templates.size) {
                list.add(
                    ItemDetailTemplateFragment.newIns(
                        widthTemplate,
                        heightTemplate,
                        i,
                        isOriginal,
                        tl,
                        type
                    )
                )
            }
        } else {
            list.add(
                ItemDetailTemplateFragment.newIns(
                    widthTemplate,
                    heightTemplate,
                    0,
                    isOriginal,
                    tl,
                    type
                )
            )
        }

    }

    /**
     * Stores the new size first, so pages added later by addPage use it, then passes it to every
     * existing page.
     */
    fun updateFormatView(width: Int, height: Int, scaleType: Int) {
        widthTemplate = width
        heightTemplate = height
        list.forEach {
            it.updateFormatView(width, height, scaleType)

        }
    }

    fun getTemplates(): List<Template?> {
        val result = arrayListOf<Template?>()
        list.forEach {
            result.add(it.mTemplate)
        }
        return result
    }

    fun getListTemplateView(): List<TemplateView> {
        val result = arrayListOf<TemplateView>()
        list.forEach {
            result.add(it.templateView)
        }
        return result
    }


    /**
     * A position at or past the end returns 0 instead of throwing.
     */
    fun getDuration(position: Int): Int {
        if (list.isNotEmpty() && position < list.size) {
            return list[position].duration
        }
        return 0
    }

    /**
     * A position at or past the end is ignored.
     */
    fun setDuration(position: Int, value: Int) {
        if (list.isNotEmpty() && position < list.size) {
            list[position].duration = value
        }
    }

    fun scalePageWhenResize(position: Int, x: Int) {
        if (list.isNotEmpty() && position < list.size) {
            list[position].scaleWhenResize(x)
        }
    }

    fun scaleAllPageWhenResize(x: Int) {
        list.forEach { fragment ->
            fragment.scaleWhenResize(x)
        }
    }

    /**
     * With more than one page, each page gets resetScaleSizePages(scaleSize). A lone page uses
     * resetScaleSize, and scaleSize is ignored.
     */
    fun resetScalePage(scaleSize: Int) {
        for (i in 0 until list.size) {
            if (list.size > 1) {
                list[i].resetScaleSizePages(scaleSize)
            } else {
                list[i].resetScaleSize()
            }
        }
    }

}
