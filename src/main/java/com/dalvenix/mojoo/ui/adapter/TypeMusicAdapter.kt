/*
 * Shows a list of music type names. A row whose position has an icon in TypeEdit.typeMusic() shows
 * that icon and name, and a tap on it reports the name to the listener given at construction. A
 * row past the end of the icon list shows an add icon and only raises an unavailable toast.
 * setListAudio replaces the whole data list.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.App
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.databinding.ItemTypeMusicBinding
import com.dalvenix.mojoo.utils.TypeEdit

class TypeMusicAdapter(
    internal val onClickTypeMusicListener: OnClickTypeMusicListener
) :
    RecyclerView.Adapter<TypeMusicAdapter.ViewHolder>() {

    /**
     * Rows index into this list and into TypeEdit.typeMusic() with the same position.
     */
    var list: List<String> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemTypeMusicBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position], position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListAudio(list: List<String>) {
        this.list = list
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: ItemTypeMusicBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        val binding = itemView
        fun bindData(name: String, position: Int) {
            // Example: with three icons, positions 0 to 2 get an icon, a name and the callback,
            // while position 3 gets the add icon and the toast listener.
            if (position < TypeEdit.typeMusic().size) {
                binding.ivThumb.setImageResource(TypeEdit.typeMusic()[position])

                binding.tvTypeMusic.text = name

                binding.root.setOnClickListener {
                    onClickTypeMusicListener.onClickTypeListener(name)
                }
            } else {
                binding.ivThumb.setImageResource(R.drawable.ic_add_audio)
                binding.root.setOnClickListener(TypeMusicClickListener())
            }
        }

    inner class TypeMusicClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Uses the application context, so the toast does not depend on the row's view.
            Toast.makeText(App.getInstance().applicationContext, R.string.unavailable_mess, Toast.LENGTH_SHORT).show()
        }

    }
    }

    interface OnClickTypeMusicListener {
        fun onClickTypeListener(type: String)

    }
}
