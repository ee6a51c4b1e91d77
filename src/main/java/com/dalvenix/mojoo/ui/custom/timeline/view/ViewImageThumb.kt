/*
 * Draws a rounded thumbnail strip for one timeline item, either as one bitmap tiled across the
 * width or as a row of per-frame cells. setBitmapThumb scales the single bitmap to the strip
 * height, and rebuildPicture turns it into a repeating shader. The frame-list setters and
 * applyWidth go through fillThumbs, which splits the width into equal cells stored in listItems.
 * drawThumbs paints those cells when any exist and the tiled paint otherwise, and rebuildPicture
 * records that drawing into picture.
 */
package com.dalvenix.mojoo.ui.custom.timeline.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import com.dalvenix.mojoo.ui.custom.timeline.base.ViewThumb
import com.js.mojoanimate.image.view.MojooImageView
import model.ThumbItem
import kotlin.math.floor

open class ViewImageThumb : ViewThumb {
    var mojooImageView : MojooImageView? = null
    private var thumbHeight = 0
    private var ajustedX = dpToPx(10f)
    private var thumbWidth = 0f
    private var oneMinWidth: Float = 0f
    var path = ""
    var newPath = ""
    private var zoom = 1f
    private var scale = 0f
    var pathVideo = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context,widthInit : Int, heightInit: Int, width: Int, path: String, zoom : Float) : super(context){

        this.zoom = zoom
        this.height = heightInit
        this.width = widthInit
        // The parameter width shadows the view's width here, so thumbHeight takes the fourth
        // argument, not widthInit.
        thumbHeight = width
        this.path = path
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Screen width is divided by 2.5, truncated, then divided by 3. A 1080 px screen gives 432
        // / 3 = 144.
        val widthItem = ((screenWidth / 2.5f).toInt() / (3 * 1f))

        scale = widthItem

        updateClipPath(this.width)
    }

    open fun getMaxDuration(): Int{
        // Throws while mojooImageView is null. fillThumbs reaches this through setWidthOneMin, so
        // the image view must be set before any frame list is applied.
        return mojooImageView!!.getDurationVisible()
    }

    open fun getTimeMinusEnd() : Int {
        return 0
    }

    open fun getTimeStart() : Int {
        return 0
    }

    override fun getBound(): RectF {
        return RectF(this.left.toFloat(), this.top.toFloat(), (this.left + getWidth()).toFloat(), (this.top + getHeight()).toFloat())
    }

    override fun getBoundPoints(): FloatArray {
        val thumbPoints = dpToPx(2f)

        // Gives the four corners clockwise from top-left as x,y pairs in parent coordinates. The
        // top-right x is pulled in by 2 dp.
        return floatArrayOf(this.left.toFloat(), 0f + this.top,
            this.left + getWidth() - thumbPoints, 0f + this.top,
            this.left + getWidth().toFloat() , thumbHeight + 0f + this.top,
            this.left.toFloat(), thumbHeight + 0f + this.top
        )
    }

    override fun getMappedBound(): RectF {
        val mappedRect = RectF()
        matrix.mapRect(mappedRect, bound)
        return mappedRect
    }

    override fun getMappedPoints(): FloatArray {
        val mappedPoints = FloatArray(8)
        matrix.mapPoints(mappedPoints, boundPoints)

        return mappedPoints
    }

    private fun updateClipPath(width: Int) {
        outlinePath.reset()
        val radius = dpToPx(3f)
        val topAndBottomThumbOffset = dpToPx(0.5f)
        outlinePath.addRoundRect(
            0f, 0f + topAndBottomThumbOffset,
            width - topAndBottomThumbOffset, thumbHeight + 0f - topAndBottomThumbOffset,
            radius, radius,
            Path.Direction.CW
        )
        outlinePath.close()
    }

    final override fun drawThumbs(canvas: Canvas) {
        val radius = dpToPx(3f)
        val thumbListSize = listItems.size
        // With no cells, the whole strip is one rounded rect painted with thumbPaint, whose shader
        // tiles bitmapThumb once rebuildPicture has set it.
        if (thumbListSize == 0) {
            canvas.drawRoundRect(boundRect, radius, radius, thumbPaint)
        } else {

            tempPath.reset()
            tempPath.addRoundRect(boundRect, radius, radius, Path.Direction.CCW)
            // Clipping to the rounded boundRect trims the square corners of the end cells.
            canvas.clipPath(tempPath)
            for (i in 0 until thumbListSize) {
                val thumbItem = listItems[i]
                canvas.drawBitmap(
                    thumbItem.bitmap,
                    null,
                    thumbItem.rect,
                    thumbPaint
                )
            }
            tempPath.close()
        }
    }

    final override fun applyWidth(newWidth: Int, isDraw0: Boolean) {
        this.width = newWidth
        // Only video items keep per-frame cells, and re-laying them resizes each cell to the new
        // width. Otherwise the cells are dropped so drawThumbs falls back to the tiled bitmap.
        if (pathVideo && thumbBitmaps.isNotEmpty()){
            fillThumbs(thumbBitmaps)
        }else{
            listItems.clear()
        }

        // Order matters here. fillThumbs leaves boundRect as the last cell's rect, and
        // rebuildPicture resets it to the full strip before recording.
        updateClipPath(newWidth)
        rebuildPicture(newWidth)
        invalidate()
    }

    private fun rebuildPicture(newWidth: Int) {
        if (this.bitmapThumb != null) {
            // REPEAT on both axes tiles the bitmap, so a 160 px bitmap fills a 600 px strip with
            // almost four copies.
            val shader = BitmapShader(bitmapThumb!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            thumbPaint.shader = shader
        }
        val minus = 1f
        val left = dpToPx(minus).toInt().toFloat()
        this.boundRect = RectF(left, 0f, newWidth - left, 0f + thumbHeight)


        // Recording is skipped on API 23 and lower and while either size is zero.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && newWidth > 0 && height > 0) {
            val bounds = picture.beginRecording(newWidth, height)
            drawThumbs(bounds)
            picture.endRecording()
        }
    }

    open fun setBitmapThumb(bitmapThumb: Bitmap?) {
        // Clearing thumbBitmaps first makes the isEmpty check below pass whenever a bitmap is
        // given. For video items the cells stay, so drawThumbs keeps using them instead of the
        // tiled bitmap.
        thumbBitmaps.clear()
        if (!pathVideo){
            listItems.clear()
        }
        if (bitmapThumb != null && thumbBitmaps.isEmpty()) {
            val sizeThumb = 0f + this.thumbHeight
            // Keeps the aspect ratio at the strip height. A 1920x1080 bitmap with thumbHeight 90
            // becomes 160x90.
            val bitmapThumbWidth = (bitmapThumb.width * sizeThumb / bitmapThumb.height).toInt()
            this.bitmapThumb = Bitmap.createScaledBitmap(
                bitmapThumb, bitmapThumbWidth, sizeThumb.toInt(), true
            )
            rebuildPicture(this.width)
        }
        invalidate()
    }

    open fun setWidthOneMin(){
        // scale times the duration in seconds, truncated. Scale 144 and a 5000 ms duration give
        // 720. fillThumbs only checks that the result is positive.
        oneMinWidth = (scale * getMaxDuration() / 1000f).toInt() * 1f
    }

    open fun setCurrentZoom(zoom: Float) {
        this.zoom = zoom
    }

    open fun setBitmapThumpListLoadAllFrame(bitmapThumpsList: ArrayList<Bitmap>?, isSelectNow: Boolean){
        // A null or empty list is ignored, and the previous frames stay.
        if (!bitmapThumpsList.isNullOrEmpty() && bitmapThumpsList.size > 0) {
            thumbBitmaps = bitmapThumpsList
            fillThumbs(bitmapThumpsList)
            rebuildPicture(this.width)
            invalidate()
        }
    }

    open fun setBitmapThumpList(bitmapThumpsList: ArrayList<Bitmap>?, isSelectNow: Boolean) {
        if (!bitmapThumpsList.isNullOrEmpty() && bitmapThumpsList.size > 0 && thumbBitmaps.isEmpty()) {
            thumbBitmaps = bitmapThumpsList
            fillThumbs(bitmapThumpsList)
            rebuildPicture(getWidth())
            invalidate()
        } else if (!bitmapThumpsList.isNullOrEmpty() && bitmapThumpsList.size > 0) {
            thumbBitmaps.clear()
            thumbBitmaps = bitmapThumpsList
            fillThumbs(bitmapThumpsList)
            rebuildPicture(getWidth())
            invalidate()
        }
    }

    private fun fillThumbs(thumbBitmaps: ArrayList<Bitmap>) {
        setWidthOneMin()
        if (oneMinWidth <= 0f || height <= 0){
            return
        }
        listItems.clear()
        // The zoomed width is split evenly. Width 600, zoom 1 and 5 frames give 120 px cells.
        var location = (this.width * zoom) / thumbBitmaps.size
        thumbWidth = location
        var leftTmp = 0f
        // The start time in whole seconds picks the first frame, capped at size - 2 and floored at
        // 0. A 2500 ms start with 5 frames gives index 2, and a 4000 ms start gives 3.
        val startSecond = floor((getTimeStart() / 1000f)).toInt()
        var firstIndex = if (startSecond >= thumbBitmaps.size - 1) thumbBitmaps.size - 2 else startSecond
        if (firstIndex < 0){
            firstIndex = 0
        }

        for (i in firstIndex until thumbBitmaps.size) {
            val cellBitmap = Bitmap.createBitmap(thumbWidth.toInt(), thumbHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(cellBitmap)
            val thumb = thumbBitmaps[i]
            if (thumb != null) {
                val paint = Paint(Paint.FILTER_BITMAP_FLAG)

                // Cells are placed from x 0 whichever frame comes first. With index 2 of 5, three
                // cells cover 0-120, 120-240 and 240-360. Each cell gets its own new RectF.
                boundRect = RectF(leftTmp, 0f, location, 0f + this.thumbHeight)
                val rec2 = RectF(0f, 0f, thumbWidth, thumbHeight.toFloat())
                val scaledHeight = thumbHeight + 0f
                val bitLastSize = (thumb.width * scaledHeight / thumb.height).toInt()
                val scaled = Bitmap.createScaledBitmap(thumb, bitLastSize, scaledHeight.toInt(), true)
                // REPEAT across and CLAMP down tile the frame horizontally to fill the cell, since
                // its height already matches.
                val shader = BitmapShader(scaled, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
                paint.shader = shader
                canvas.drawRect(rec2, paint)

                listItems.add(
                    ThumbItem(
                        cellBitmap,
                        boundRect
                    )
                )
                if (thumbBitmaps[i] != null) {
                    leftTmp += thumbWidth
                    location += thumbWidth
                }
                invalidate()
            }
        }
    }

}
