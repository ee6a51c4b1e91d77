/*
 * Draws an image inside a border ring: the frame's background is the bg_circle drawable tinted
 * with the border color, and padding equal to the border size insets a CircleImageView child so
 * that background shows around it. The bciv attributes are read once in init, before the
 * background, padding and child are built from them.
 */
package com.renmerel.view.circle

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

import com.torvovex.trueads.R

class BorderedCircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Border width in pixels; the default 0 adds no padding, so the child covers the whole
     * background.
     */
    private var borderSize = 0
    private var borderColor = Color.GRAY
    private var imageDrawable: Drawable? = null

    private lateinit var circleImageView: CircleImageView

    init {
        this.outlineProvider = ViewOutlineProvider.BACKGROUND
        this.clipToOutline = true

        val array = context.obtainStyledAttributes(attrs, R.styleable.BorderedCircleImageView, 0, 0)
        // get border size
        borderSize = array.getDimensionPixelSize(R.styleable.BorderedCircleImageView_bciv_border_size, 0)
        // get border color
        borderColor = array.getColor(R.styleable.BorderedCircleImageView_bciv_border_color, borderColor)
        // get image drawable
        imageDrawable = array.getDrawable(R.styleable.BorderedCircleImageView_bciv_src)
        array.recycle()

        background = getBackgroundDrawable()
        // With a 4 px border, a 100 px frame leaves a 92 px area for the child.
        setPadding(borderSize, borderSize, borderSize, borderSize)

        circleImageView = getCircleImageView()
        if (imageDrawable != null)
            circleImageView.setImageDrawable(imageDrawable)
        addView(circleImageView)
    }

    private fun getBackgroundDrawable(): Drawable {
        // mutate() gives this view its own drawable state, so setColor does not tint other users
        // of bg_circle; the cast fails if that resource is not a GradientDrawable.
        val backgroundDrawable = context.getDrawable(R.drawable.bg_circle)!!.mutate() as GradientDrawable
        backgroundDrawable.setColor(borderColor)
        return backgroundDrawable
    }

    private fun getCircleImageView() : CircleImageView {
        val circleImageView = CircleImageView(context)
        circleImageView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return circleImageView
    }
}
