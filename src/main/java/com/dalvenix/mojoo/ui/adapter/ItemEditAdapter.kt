/*
 * Shows a row of ItemEdit buttons, each a label with a top icon, and keeps adapter-wide flags that
 * change how rows draw. bindData picks a look by comparing the label with string resources, in
 * this order: the sound row, the on and off rows, the highlighted id row, then all others. It
 * writes icons and text back into the ItemEdit objects, so the list itself carries that state
 * between binds. Clicks go to onTypeEditTextListener when typeEdit is 0 and to mListener
 * otherwise. After that, tapping an on or off row flips its label and icon on the next bind.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.common.models.ItemEdit
import com.dalvenix.mojoo.databinding.ItemEditBinding

class ItemEditAdapter(
    val context: Context
) : RecyclerView.Adapter<ItemEditAdapter.ViewHolder>() {

    /**
     * Receives the item, the current typeEdit and the position; while null, clicks with a nonzero
     * typeEdit are dropped.
     */
    var mListener: ((ItemEdit, Int, Int) -> Unit)? = null
    /**
     * Position drawn in orange; -1 means none.
     */
    var id = -1
    /**
     * One-shot flag set by tapping an on or off row and cleared by the next bind that swaps an on
     * or off label.
     */
    private var isEditMute = false
    private var listTypeEdit = arrayListOf<ItemEdit>()
    private var typeEdit = -1
    private var posTime = -1
    private var check = false
    /**
     * Only setId assigns this, and it is read only in the id == pos branch, so that branch needs
     * setId called first.
     */
    private lateinit var mDrawable: Drawable
    /**
     * Must be assigned before any click while typeEdit is 0.
     */
    lateinit var onTypeEditTextListener: OnTypeEditTextListener

    override fun getItemCount(): Int {
        return listTypeEdit.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(listTypeEdit[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            ItemEditBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setCheckTimeLineButton(isTouchUp: Boolean) {
        check = isTouchUp
        notifyDataSetChanged()
    }

    /**
     * Consumes a pending check instead of storing: with check true, a call with 3 sets posTime to
     * -1 and clears check, and a second call with 3 then stores 3. No rebind is requested here.
     */
    fun setSelectTimeLine(posTime: Int) {
        if (check) {
            this.posTime = -1
            check = false
        } else {
            this.posTime = posTime
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDefault() {
        id = -1
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setId(pos: Int, originDrawable: Drawable) {
        id = pos
        mDrawable = originDrawable
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListTypeEdit(list: ArrayList<ItemEdit>) {
        // The list is kept by reference, and bindData writes icons and text into its items.
        listTypeEdit = list
        notifyDataSetChanged()
    }

    fun setTypeEdit(type: Int) {
        // Read only in the click handler; no rebind is needed.
        typeEdit = type
    }

    inner class ViewHolder(val binding: ItemEditBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("UseCompatLoadingForDrawables")
        fun bindData(itemEdit: ItemEdit, pos: Int) {
            binding.tvEdit.text = itemEdit.text
            binding.tvEdit.setTextColor(Color.parseColor("#FFFFFFFF"))

            // Rows are told apart by their shown text, so the sound, on and off rows never reach
            // the id highlight branch.
            if (binding.tvEdit.text == context.getString(R.string.str_sound)) {
                if (posTime != pos && !check) {
                    itemEdit.mDrawable = context.resources.getDrawable(
                        R.drawable.ic_pause, null
                    )
                } else {
                    itemEdit.mDrawable = context.resources.getDrawable(
                        R.drawable.ic_button_sound, null
                    )
                    // Setting check during bind keeps the sound icon on later binds until
                    // setSelectTimeLine clears it.
                    check = true
                }
                binding.tvEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, itemEdit.mDrawable, null, null
                )
            } else if (binding.tvEdit.text == context.getString(R.string.on) && isEditMute) {
                itemEdit.apply {
                    mDrawable =
                        context.resources.getDrawable(R.drawable.ic_edit_mute, null)
                    text = context.getString(R.string.off)
                    binding.tvEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, mDrawable, null, null
                    )
                    binding.tvEdit.text = text
                }
                isEditMute = false
            } else if (binding.tvEdit.text == context.getString(R.string.off) && isEditMute) {
                itemEdit.apply {
                    mDrawable =
                        context.resources.getDrawable(R.drawable.ic_edit_unmute, null)
                    text = context.getString(R.string.on)
                    binding.tvEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, mDrawable, null, null
                    )
                    binding.tvEdit.text = text
                }
                isEditMute = false
            } else if (id == pos) {
                binding.tvEdit.setTextColor(
                    Color.parseColor("#D16A1D")
                )
                // The colour filter is set on the Drawable object passed to setId, changing that
                // object itself.
                mDrawable.setColorFilter(
                    PorterDuffColorFilter(
                        Color.parseColor("#D16A1D"), PorterDuff.Mode.SRC_IN
                    )
                )
                binding.tvEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, mDrawable, null, null
                )
            } else {
                binding.tvEdit.setTextColor(
                    Color.parseColor("#FFFFFFFF")
                )
                // A null icon skips the tint and shows no drawable.
                itemEdit.mDrawable?.colorFilter = PorterDuffColorFilter(
                    Color.parseColor("#FFFFFFFF"), PorterDuff.Mode.SRC_IN
                )
                binding.tvEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, itemEdit.mDrawable, null, null
                )
            }


            binding.root.setOnClickListener {
                if(typeEdit == 0){
                    onTypeEditTextListener.onTypeEditText(itemEdit,pos)
                }else{
                    mListener?.invoke(itemEdit, typeEdit, pos)
                }

                // Uses the label as it stands after dispatch; isEditMute is adapter-wide, so the
                // next bind of any on or off row consumes it.
                if (binding.tvEdit.text == context.getString(R.string.on) || binding.tvEdit.text == context.getString(
                        R.string.off
                    )
                ) {
                    isEditMute = true
                    notifyItemChanged(pos)
                }

            }
        }

    }
/**
 * Receives clicks while typeEdit is 0, with the tapped item and its position.
 */
interface OnTypeEditTextListener{
    fun onTypeEditText(itemEdit: ItemEdit,pos: Int)

}
}
