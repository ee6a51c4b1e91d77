/*
 * Lists scratch styles and reports the chosen style to a ScratchListener. Each row shows the
 * drawable from typeScratch, or, when isYt is set, the drawable from typeScratch2 at the same
 * index. A row click goes through the static onScratchItemClick, which maps the row's drawable to
 * a TypeScratch and passes it on.
 */
package com.dalvenix.mojoo.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.databinding.ItemScratchBinding
import com.dalvenix.mojoo.interfaces.ScratchListener
import com.dalvenix.mojoo.utils.TypeEdit
import com.dalvenix.mojoo.utils.TypeScratch
import kotlin.jvm.internal.Ref

class ScratchAdapter(
    val scratchListener: ScratchListener,
    val isYt: Boolean
) : RecyclerView.Adapter<ScratchAdapter.ViewHolder>() {
    private val listScratch = TypeEdit.typeScratch()
    /**
     * This list is read with the same positions as listScratch, so it needs at least as many
     * entries. The item count comes from listScratch alone.
     */
    private val listScratch2 = TypeEdit.typeScratch2()
    override fun getItemCount(): Int {
        return listScratch.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemScratchBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }


    inner class ViewHolder(itemView: ItemScratchBinding) : RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView

        fun bindData(pos: Int) {
            val scratch = listScratch[pos]
            binding.ivScratch.setImageResource(scratch)
            binding.ivScratchYt.setImageResource(listScratch2[pos])
            if (isYt) {
                binding.ivScratchYt.visibility = View.VISIBLE
                binding.ivScratch.visibility = View.GONE
            } else {
                binding.ivScratchYt.visibility = View.GONE
                binding.ivScratch.visibility = View.VISIBLE
            }
            // A new holder is made on each bind and preset to SCRATCH_IMAGE. The click reports
            // that value when the drawable matches none of the mapped cases.
            val typeScratch: Ref.ObjectRef<TypeScratch> = Ref.ObjectRef()
            typeScratch.element = TypeScratch.SCRATCH_IMAGE
            binding.root.setOnClickListener { onScratchItemClick(pos, typeScratch, this@ScratchAdapter, it) }

        }
    }

    // Static form of the row click, as the shared dispatchers of app.* call it.
    companion object {
        @JvmStatic
        fun onScratchItemClick(position: Int, holder: Ref.ObjectRef<*>, adapter: ScratchAdapter, view: View?) {
            @Suppress("UNCHECKED_CAST")
            val typeScratch = holder as Ref.ObjectRef<TypeScratch>
            // The style is chosen by drawable, not by position: scratch1 gives SCRATCH_IMAGE,
            // scratch3 gives SCRATCH_BLACK and scratch2 gives SCRATCH_WHITE.
            when (adapter.listScratch[position]) {
                R.drawable.scratch1 -> typeScratch.element = TypeScratch.SCRATCH_IMAGE
                R.drawable.scratch3 -> typeScratch.element = TypeScratch.SCRATCH_BLACK
                R.drawable.scratch2 -> typeScratch.element = TypeScratch.SCRATCH_WHITE
            }
            adapter.scratchListener.onCLickScratch(typeScratch.element)
        }
    }
}
