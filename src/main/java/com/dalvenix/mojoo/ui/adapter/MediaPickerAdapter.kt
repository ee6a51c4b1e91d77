/*
 * Lets the user pick Image items into selectedImages, using one of two selection models chosen by
 * isAddMediaEffect. When isAddMediaEffect is true, the selection is a growing list: adding appends
 * a new Image, removing deletes the entry, and checkLimited never blocks. When it is false, the
 * selection is a fixed set of slots created by setInitSelectList, where an empty path marks a free
 * slot. Adding fills the first free slot, removing blanks the path, and checkLimited reports full
 * once no slot is free. Selection changes usually end with listener.onSelectionUpdate, after which
 * the host reads selectImage or the duration totals.
 */
package com.dalvenix.mojoo.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.media.Image
import com.dalvenix.mojoo.databinding.ItemMediaPickerBinding
import com.dalvenix.mojoo.utils.ext.formatInterval5
import com.dalvenix.mojoo.utils.mediautils.GlideHelper
import java.util.concurrent.TimeUnit

class MediaPickerAdapter(
    val listener: OnClickPickMediaListener,
    val context: Context,
    val isMultipleMode: Boolean,
    val isAddMediaEffect: Boolean
) : RecyclerView.Adapter<MediaPickerAdapter.ViewHolder>() {
    private val images = ArrayList<Image>()
    /**
     * The same path can appear several times, once per copy; getImageSelect counts these copies
     * for the row badge.
     */
    private val selectedImages = ArrayList<Image>()
    /**
     * The last toast shown, kept so showToast can cancel it before showing the next one.
     */
    private var toast: Toast? = null
    /**
     * The adapter position of the most recently bound selected row; addOnlySelected redraws it so
     * the old highlight clears. It is -1 until a selected row has been bound.
     */
    private var pos = -1
    override fun getItemCount(): Int {
        return images.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeSelectImage(position: Int, numImage: Int) {
        if (selectedImages.size > position) {
            if (isAddMediaEffect) {
                this.selectedImages.removeAt(position)
            } else {
                this.selectedImages[position].path = ""
            }
        }
        notifyDataSetChanged()
        notifySelectionChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(images: ArrayList<Image>) {
        this.images.clear()
        this.images.addAll(images)
        notifyDataSetChanged()
    }

    /**
     * This has no effect in effect mode. In slot mode, a list of 3 gives 3 slots, and an empty
     * list gives one blank slot.
     */
    fun setInitSelectList(list: ArrayList<Image>) {
        if (isAddMediaEffect) return
        if (list.size != 0) {
            selectedImages.clear()
            selectedImages.addAll(list)
        } else {
            selectedImages.clear()
            selectedImages.add(Image())
        }
    }

    /**
     * For example, if the selected paths are [a, b, a], then image a gives 2.
     */
    private fun getImageSelect(image: Image): Int {
        var count = 0
        for (index in selectedImages.indices) {
            if (image.path == selectedImages[index].path) {
                count++
            }
        }
        return count
    }

    /**
     * This returns the live backing list, not a copy, so changes made by the caller alter the
     * adapter's selection.
     */
    val selectImage: ArrayList<Image>
        get() = selectedImages

    /**
     * Builds a new list that leaves out blank slots.
     */
    val selectImageNotPathEmpty: ArrayList<Image>
        get() {
            val result = arrayListOf<Image>()
            for (i in selectedImages.indices) {
                if (selectedImages[i].path != "") {
                    result.add(selectedImages[i])
                }
            }
            return result
        }

    private fun isSelected(image: Image): Boolean {
        for (media in selectedImages) {
            if (media.path == image.path) {
                return true
            }
        }
        return false
    }

    private fun notifySelectionChanged() {
        listener.onSelectionUpdate()
    }

    /**
     * If the image is selected, it is removed. In single mode with effect on, the image is
     * appended if the limit allows. In single mode with slots, slot 0 is replaced. In multiple
     * mode, the image fills a slot if the limit allows.
     */
    private fun clickThumbWithEditTemplate(isSelect: Boolean, image: Image, position: Int) {
        if (isSelect) {
            removeSelect(image, position)
        } else if (!isMultipleMode) {
            if (isAddMediaEffect) {
                if (checkLimited()) {
                    showToast(context, context.getString(R.string.can_only_choose_up_to_50))
                } else {
                    addSelected(image, position, 1)
                }
            } else {
                addOnlySelected(image, position)
            }
        } else if (checkLimited()) {
            showToast(context, context.getString(R.string.can_only_choose_up_to_50))
        } else {
            addSelected(image, position, 1)
        }
    }

    private fun clickThumbWithNewTemplate(isSelect: Boolean, image: Image, position: Int) {
        if (isSelect) {
            removeSelect(image, position)
        } else {
            addSelected(image, position, 1)
        }
    }

    /**
     * Overwrites slot 0 in place; if there are no slots, nothing is copied but both rows are still
     * redrawn. The previously selected row (pos) and the new row are both redrawn.
     */
    private fun addOnlySelected(image: Image, position: Int) {
        if (selectedImages.size != 0) {
            selectedImages[0].path = image.path
            selectedImages[0].isImage = image.isImage
            selectedImages[0].duration = image.duration
            selectedImages[0].name = image.name
            selectedImages[0].realDuration = image.duration
            selectedImages[0].position = image.position
        }
        notifyItemChanged(pos)
        notifyItemChanged(position)
    }

    private fun removeSelect(image: Image, position: Int) {
        // The range runs from the last index down to 0, so the latest copy is removed first. For
        // example, with [a, b, a], removing a affects index 2.
        for (i in selectedImages.size - 1 downTo -1 + 1) {
            if (selectedImages[i].path == image.path) {
                if (isAddMediaEffect) {
                    selectedImages.removeAt(i)
                }
                else {
                    selectedImages[i].path = ""
                }
                break
            }
        }
        notifyItemChanged(position)
        notifySelectionChanged()
    }

    /**
     * Only a numImage of 1 redraws the row. In slot mode with no free slot, nothing is stored, but
     * the listener is still notified.
     */
    fun addSelected(image: Image, position: Int, numImage: Int) {
        if (!isAddMediaEffect) {
            for (selectedImage in selectedImages) {
                if (selectedImage.path == "") {
                    selectedImage.path = image.path
                    selectedImage.isImage = image.isImage
                    selectedImage.realDuration = image.duration
                    selectedImage.position = position
                    break
                }
            }
        } else {
            val i = Image()
            i.path = image.path
            i.isImage = image.isImage
            i.realDuration = image.duration
            i.position = position
            selectedImages.add(i)
        }
        if (numImage == 1) {
            notifyItemChanged(position)
        }
        notifySelectionChanged()
    }

    /**
     * Each image counts as a fixed 3000, and each video adds its realDuration; blank slots are
     * skipped. For example, one image plus a video of 4500 gives 7500.
     */
    fun getTotalDurationSelected() : Int {
        var total = 0
        if (selectedImages.isNotEmpty()) {
            for (i in selectedImages) {
                if (i.path == "") continue
                total += if (i.isImage) {
                    3000
                }
                else {
                    i.realDuration.toInt()
                }
            }
        }
        return total
    }

    fun getStringTotalTime(duration : Int) : String {
        val secondSelected : Int= getTotalDurationSelected()
        // The extra duration is added to the selected total before it is formatted with
        // formatInterval5.
        return (secondSelected + duration).toLong().formatInterval5()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaPickerAdapter.ViewHolder {
        val binding = ItemMediaPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * With slots [x, ""] the result is false, and with [x, y] it is true. An empty slot list also
     * returns true, because any finds no blank path.
     */
    fun checkLimited(): Boolean {
        if(isAddMediaEffect) return false
        return !selectedImages.any { it.path == "" }
    }

    @SuppressLint("DefaultLocale")
    fun formatInterval(interval: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(interval)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(interval) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(interval) % 60

        return if (hours == 0L) {
            String.format("%02d:%02d", minutes, seconds)
        } else {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position)
    }

    inner class ViewHolder(itemView: ItemMediaPickerBinding) : RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView

        @SuppressLint("SetTextI18n")
        fun bindData(position: Int) {
            val image = images[position]
            val isSelect = isSelected(image)
            val imageSelect = getImageSelect(image)
            if (image.isImage) {
                binding.tvDuration.visibility = View.GONE
            } else {
                binding.tvDuration.visibility = View.VISIBLE
                binding.tvDuration.text = formatInterval(image.duration)
            }
            // Selected rows get a 4-pixel margin and a background. ivAdd is hidden in single slot
            // mode because only one slot exists there.
            if (isSelect) {
                changeMargin(4)
                binding.ivBg.visibility = View.VISIBLE
                if (!isMultipleMode && !isAddMediaEffect) {
                    binding.ivAdd.visibility = View.GONE
                } else {
                    binding.ivAdd.visibility = View.VISIBLE
                }
                // Each bind of a selected row stores its position on the image and in pos, for
                // addOnlySelected to use later.
                image.position = position
                pos = position
            } else {
                changeMargin(0)
                binding.ivBg.visibility = View.GONE
                binding.ivAdd.visibility = View.GONE
            }

            // The badge appears only when the path is selected twice or more.
            if (imageSelect >= 2) {
                binding.tvCount.visibility = View.VISIBLE
                binding.tvCount.visibility = View.VISIBLE
                binding.tvCount.text = "x" + imageSelect
            } else {
                binding.tvCount.visibility = View.GONE
            }

            GlideHelper.loadImage(binding.ivThumb, image.path)

            binding.ivThumb.setOnClickListener {
                // A tap is accepted for images, or for videos whose duration value is at least
                // 200, as long as the path is not listed in GlideHelper.errorPath.
                if (image.isImage || image.duration.toInt() >= 200) {
                    if (GlideHelper.errorPath.contains(image.path)) {
                        showToast(context, context.getString(R.string.your_movie_is_shorter_than_1s))
                    } else {
                        // isSelect was captured at bind time; every change path redraws this row,
                        // so the captured value is refreshed.
                        clickThumbWithEditTemplate(isSelect, image, position)
                    }
                } else {
                    showToast(context, context.getString(R.string.your_movie_is_shorter_than_1s))
                }
            }

            binding.ivAdd.setOnClickListener {
                // Adds one more copy only if the item is already selected. After the
                // pre-increment, copyCount is the new copy count, so it is at least 2 and addSelected
                // skips the redraw.
                var copyCount = getImageSelect(image)
                if (checkLimited()) {
                    Toast.makeText(
                        context, context.getString(R.string.can_only_choose_up_to_50), Toast.LENGTH_SHORT
                    ).show()
                } else if (copyCount != 0) {
                    addSelected(image, position, ++copyCount)
                    binding.tvCount.visibility = View.VISIBLE
                    binding.tvCount.text = "x$copyCount"
                }
            }
        }

        private fun changeMargin(int: Int) {
            // This assumes the thumbnail sits in a parent whose layout params are
            // MarginLayoutParams; otherwise the cast throws.
            val params = binding.ivThumb.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(int, int, int, int)
            binding.ivThumb.layoutParams = params
        }
    }

    fun showToast(context: Context, mess: String) {
        // Any exception from creating or showing the toast is printed and swallowed.
        try {
            if (this.toast != null) {
                this.toast!!.cancel()
            }
            this.toast = Toast.makeText(context, mess, Toast.LENGTH_SHORT)
            if (this.toast != null) {
                this.toast!!.show()
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }

    interface OnClickPickMediaListener {
        /**
         * Called after selection changes so the host can re-read the selection and totals.
         */
        fun onSelectionUpdate()
    }
}
