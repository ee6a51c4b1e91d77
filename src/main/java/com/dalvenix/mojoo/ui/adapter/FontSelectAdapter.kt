/*
 * Lists fonts from FontModel entries, drawing each label in its own typeface and letting the user
 * pick a font or toggle it as a favorite. Typefaces are loaded from the fonts asset folder once
 * and cached on the FontModel. The heart icon is driven by the list passed to setListSelect, and
 * taps report the font file name through OnFontAdapterListener.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.FontModel
import com.dalvenix.mojoo.databinding.ItemFontSelectBinding
import java.util.ArrayList

class FontSelectAdapter(val context: Context, val onFontAdapterListener: OnFontAdapterListener): RecyclerView.Adapter<FontSelectAdapter.ViewHolder>() {

    private var listFonts = ArrayList<FontModel>()
    /**
     * Holds the file names of fonts shown with a filled heart, matched against the mapped file
     * name used for display.
     */
    private val listFontSelect = ArrayList<String>()

    override fun getItemCount(): Int {
        return listFonts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(listFonts[position].path, listFonts[position].isFavorite, listFonts[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemFontSelectBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        )
    }




    inner class ViewHolder(val binding: ItemFontSelectBinding):RecyclerView.ViewHolder(binding.root) {
            @SuppressLint("UseCompatLoadingForDrawables")
            fun bindData(fontFile: String, isFavorite: Boolean, fontModel: FontModel, pos: Int) {
                var favorite = false
                // Madelyn-Regular.ttf is swapped for ButterflyKids-Regular.ttf, and the swapped
                // name is used for the asset, the label, the favorites lookup and both callbacks.
                val font = if (fontFile == "Madelyn-Regular.ttf") {
                    "ButterflyKids-Regular.ttf"
                } else {
                    fontFile
                }
                try {
                    // A failed asset load caches nothing, so the next bind tries again, and the
                    // text view keeps whatever typeface it had before.
                    var mTypeface = fontModel.typeface
                    if (mTypeface == null) {
                        mTypeface = Typeface.createFromAsset(context.assets,"fonts/$font")
                        fontModel.typeface = mTypeface
                    }
                    binding.tvFont.typeface = mTypeface
                } catch (e: RuntimeException) {
                }

                // Expects an extension: everything from the last '.' is dropped and hyphens become
                // spaces, so 'Open-Sans-Bold.ttf' becomes 'Open Sans Bold'.
                var label = font.substring(0, font.lastIndexOf("."))
                label = Regex("-").replace(label," ")
                binding.tvFont.text = label
                if(isFavorite){
                    binding.ivHeart.setImageDrawable(context.getDrawable(R.drawable.ic_heart))
                } else{
                    binding.ivHeart.setImageDrawable(context.getDrawable(R.drawable.ic_heart_white))
                }

                // Membership in listFontSelect decides the final heart icon and the starting
                // favorite flag, whatever isFavorite was.
                if(listFontSelect.contains(font)){
                    binding.ivHeart.setImageDrawable(context.getDrawable(R.drawable.ic_heart))
                    favorite = true
                } else{
                    favorite = false
                    binding.ivHeart.setImageDrawable(context.getDrawable(R.drawable.ic_heart_white))
                }

                    binding.ivHeart.setOnClickListener {
                        // The current icon decides the toggle: a filled heart turns white and
                        // clears the favorite, and a white one fills and sets it.
                        if(binding.ivHeart.drawable.constantState == context.getDrawable(R.drawable.ic_heart)!!.constantState){
                            binding.ivHeart.setImageDrawable(context.getDrawable(R.drawable.ic_heart_white))
                            favorite = false
                            // Writes through to the FontModel, which is shared with the list
                            // passed to setListFont.
                            listFonts[pos].isFavorite = false
                        } else{
                            favorite = true
                            binding.ivHeart.setImageDrawable(context.getDrawable(R.drawable.ic_heart))
                            listFonts[pos].isFavorite = true
                        }
                        onFontAdapterListener.onFavoriteSelect(font, favorite)
                    }



                binding.root.setOnClickListener{
                    onFontAdapterListener.onFontSelect(font)
                }
            }


    }

    interface OnFontAdapterListener {
        fun onFontSelect(font: String)
        fun onFavoriteSelect(font: String, favorite : Boolean)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListFont(list: ArrayList<FontModel>) {
        // Copies the items into the adapter's own list, so later changes to the caller's list are
        // not seen, while the FontModel objects themselves stay shared.
        listFonts.clear()
        listFonts.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setListSelect(list: ArrayList<String>) {
        listFontSelect.clear()
        listFontSelect.addAll(list)
        notifyDataSetChanged()
    }
}
