/*
 * Routes clicks for three adapters through one listener class. Each constructor records a kind tag
 * with a holder, an item and a position. onClick uses that tag to cast the stored values back to
 * their real types and passes them, with the clicked view, to the matching adapter's handler. Kind
 * 0 comes from the CategoryTemplate constructor, kind 1 from the DesignItem one and kind 2 from
 * the ScratchAdapter one.
 */
package com.dalvenix.mojoo.ui.adapter

import android.view.View
import com.dalvenix.mojoo.common.models.CategoryTemplate
import com.dalvenix.mojoo.common.models.DesignItem
import kotlin.jvm.internal.Ref

class ItemClickListener : View.OnClickListener {

    @JvmField
    val kind: Int
    @JvmField
    val position: Int

    override fun onClick(view: View?) {
        // The casts below hold only because each constructor pairs its kind with matching holder
        // and item types. A listener built by the ScratchAdapter constructor falls through to the
        // else branch.
        when (kind) {
            0 -> {
                CategoryTemplateAdapter.CategoryTemplateViewHolder.bind(
                    holder as CategoryTemplateAdapter.CategoryTemplateViewHolder,
                    item as CategoryTemplate,
                    position,
                    view
                )
            }
            1 -> {
                DesignSampleAdapter.ItemDesignHolder.onDesignItemClick(
                    holder as DesignSampleAdapter.ItemDesignHolder,
                    position,
                    item as DesignItem,
                    view
                )
            }
            else -> {
                ScratchAdapter.onScratchItemClick(position, holder as Ref.ObjectRef<*>, item as ScratchAdapter, view)
            }
        }

    }

    @JvmField
    val holder: Any
    @JvmField
    val item: Any

    constructor(position: Int, holder: Ref.ObjectRef<*>, item: ScratchAdapter) {
        kind = 2
        this.position = position
        this.holder = holder
        this.item = item
    }

    constructor(holder: CategoryTemplateAdapter.CategoryTemplateViewHolder, item: CategoryTemplate, position: Int) {
        kind = 0
        this.position = position
        this.holder = holder
        this.item = item
    }

    constructor(holder: DesignSampleAdapter.ItemDesignHolder, position: Int, item: DesignItem) {
        kind = 1
        this.position = position
        this.holder = holder
        this.item = item
    }

}
