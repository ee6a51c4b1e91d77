/*
 * Shows an image center-cropped and clipped to the outline of its bg_circle background, optionally
 * loaded from the civ_src attribute, and always measures itself as a square.
 */
package com.renmerel.view.circle

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider

import androidx.appcompat.widget.AppCompatImageView

import com.torvovex.trueads.R

import kotlin.math.min

class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var customDrawable: Drawable? = null

    init {
        this.outlineProvider = ViewOutlineProvider.BACKGROUND
        this.clipToOutline = true
        // The background supplies the outline that the clipping set above uses.
        this.setBackgroundResource(R.drawable.bg_circle)
        this.scaleType = ScaleType.CENTER_CROP

        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0)
        // get image drawable
        customDrawable = array.getDrawable(R.styleable.CircleImageView_civ_src)
        array.recycle()

        if (customDrawable != null)
            this.setImageDrawable(customDrawable!!)
    }

    /**
     * Ignores the measure modes and takes the smaller spec size for both sides, so 300 by 200
     * gives 200 by 200; an unspecified spec may give 0.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val smallestSize = min(widthSize, heightSize)

        setMeasuredDimension(smallestSize, smallestSize)
    }
}
