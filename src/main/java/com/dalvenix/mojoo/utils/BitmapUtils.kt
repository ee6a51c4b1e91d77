/*
 * Bitmap helpers for an Android app: encoding to and from Base64 PNG text, a stack blur, rotating,
 * flipping, resizing and fitting images onto coloured, gradient or blurred backgrounds, rendering
 * views into bitmaps, saving JPEG thumbnails under the app's files directory, and decoding streams
 * at a reduced sample size. The object holds no fields, so no state is shared between calls. Some
 * helpers build on others: resizedBitmap draws its blurred background with fastBlur,
 * loadBitmapFromView writes its result through saveBitmapToLocal, and decodeSampledBitmap picks
 * its sample factor with calculateInSampleSize between a bounds-only decode and the real one.
 */
package com.dalvenix.mojoo.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Base64
import android.view.View
import com.dalvenix.mojoo.App
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Arrays
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.max

object BitmapUtils {
    @JvmStatic
    fun bitMapToString(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 100 has no effect and the alpha channel is
        // kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val b = baos.toByteArray()
        // Base64.DEFAULT inserts line breaks; stringToBitMap decodes with the same flag, so the
        // two methods round-trip.
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    fun stringToBitMap(encodedString: String?): Bitmap? {
        // Malformed Base64 throws and is caught here, giving null; bytes that decode but are not
        // an image make decodeByteArray return null, so callers get null in both cases.
        return try {
            val encodeByte = Base64.decode(encodedString, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
        } catch (e: Exception) {
            e.message
            null
        }
    }

    /**
     * Returns the largest power of two that keeps both decoded dimensions at or above the
     * requested ones. Example: a 4000x3000 source with 1000x750 requested gives halves 2000x1500;
     * factor 1 passes and becomes 2, factor 2 passes (1000>=1000, 750>=750) and becomes 4, factor
     * 4 fails (500<1000), so 4 is returned and the decode is 1000x750.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        var inSampleSize = 1

        // A source already no larger than the request in both dimensions keeps a factor of 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Scales the source by scale with no filtering, copies it into a mutable bitmap and blurs that
     * copy in place with a stack blur; the source is left untouched. Example: scale 0.25 on an
     * 800x600 image blurs a 200x150 result. Returns null when the scaled bitmap has no config or
     * radius is below 1.
     */
    @JvmStatic
    fun blurBitmap(sentBitmap: Bitmap, scale: Float, radius: Int): Bitmap? {

        val width = Math.round(sentBitmap.width * scale)
        val height = Math.round(sentBitmap.height * scale)
        val inputBitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false)

        if (inputBitmap.config == null) {
            return null
        }
        // The copy is mutable, which setPixels at the end requires.
        val bitmap = inputBitmap.copy(inputBitmap.config!!, true)

        if (radius < 1) {
            return null
        }
        val w = bitmap.width
        val h = bitmap.height

        val pix = IntArray(w * h)
        // pix holds ARGB ints row by row, so pixel (x, y) sits at y * w + x.
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)

        // wm and hm are the last column and row; reads past the edges are clamped to them, so
        // border pixels repeat outside the image.
        val wm = w - 1
        val hm = h - 1
        val wh = w * h
        // div is the window width; radius 2 gives 5 pixels.
        val div = radius + radius + 1

        // These hold the result of the horizontal pass for every pixel; the vertical pass reads
        // them and writes into pix.
        val r = IntArray(wh)
        val g = IntArray(wh)
        val bl = IntArray(wh)
        var rsum: Int
        var gsum: Int
        var bsum: Int
        var i: Int
        var p: Int
        var yp: Int
        var riSum: Int
        var giSum: Int
        var biSum: Int
        var roSum: Int
        var goSum: Int
        var boSum: Int
        var rbs: Int
        // vmin caches clamped offsets of the pixel entering the window: column indices are filled
        // while y is 0 and reused for every row, then row offsets are filled while x is 0 in the
        // vertical pass. Sizing it by max(w, h) lets both passes share it.
        val vmin = IntArray(max(w, h))

        var riHolder: Int
        var giHolder: Int
        var biHolder: Int

        // divsum is (div + 2) shr 1, which equals radius + 1, and the triangular weights sum to
        // divsum squared. Example: radius 2 gives weights 1,2,3,2,1 summing to 9; a flat area of
        // value 100 sums to 900 and dv[900] is 100. The table size 256 * divsum * divsum exceeds
        // the largest possible sum, 255 * divsum * divsum.
        val divsum = div + 2 shr 1
        val dv = IntArray(256 * divsum * divsum)
        for (t in dv.indices) {
            dv[t] = t / (divsum * divsum)
        }

        // Circular buffer of the div RGB triples currently inside the window; each slot is
        // overwritten as a pixel leaves and a new one enters.
        val stack = Array(div) { IntArray(3) }
        // r1 is the centre pixel's weight; weights fall by one per step from the centre.
        val r1 = radius + 1

        // Stack blur: a horizontal pass fills r/g/bl, a vertical pass writes back into pix
        yp = 0
        i = 0
        for (y in 0 until h) {
            rsum = 0
            gsum = 0
            bsum = 0
            riSum = 0
            giSum = 0
            biSum = 0
            roSum = 0
            goSum = 0
            boSum = 0
            for (t in -radius..radius) {
                // The first window of each row is centred on x = 0, so its left half repeats the
                // row's first pixel; the min with wm covers rows narrower than the radius.
                p = pix[yp + Math.min(wm, Math.max(t, 0))]
                riHolder = (p and 0x00ff0000) shr 16
                giHolder = (p and 0x0000ff00) shr 8
                biHolder = p and 0x000000ff
                val stack_it = stack[t + radius]
                stack_it[0] = riHolder
                stack_it[1] = giHolder
                stack_it[2] = biHolder

                rbs = r1 - abs(t)
                rsum += riHolder * rbs
                gsum += giHolder * rbs
                bsum += biHolder * rbs

                // riSum holds the channels right of the centre (incoming), roSum those at or left
                // of it (outgoing); the weighted sum changes by exactly these two totals when the
                // window moves one step.
                if (t > 0) {
                    riSum += riHolder
                    giSum += giHolder
                    biSum += biHolder
                } else {
                    roSum += riHolder
                    goSum += giHolder
                    boSum += biHolder
                }
            }
            // stackpointer marks the slot of the current centre pixel.
            var stackpointer = radius

            for (x in 0 until w) {
                r[yp] = dv[rsum]
                g[yp] = dv[gsum]
                bl[yp] = dv[bsum]
                // Subtracting the outgoing total lowers every left-side and centre weight by one
                // as the triangle moves right.
                rsum -= roSum
                gsum -= goSum
                bsum -= boSum

                // The slot radius before the centre holds the leftmost pixel, which leaves now;
                // its slot is reused for the entering pixel. Adding div keeps the modulo
                // non-negative.
                var stack_it: IntArray = stack[(stackpointer - radius + div) % div]

                roSum -= stack_it[0]
                goSum -= stack_it[1]
                boSum -= stack_it[2]

                if (y == 0) {
                    // Column offsets are the same on every row, so they are computed once on the
                    // first row.
                    vmin[x] = Math.min(x + radius + 1, wm)
                }
                // i is the index of the current row's first pixel, so this reads the entering
                // pixel from the same row.
                p = pix[i + vmin[x]]

                stack_it[0] = (p and 0xff0000) shr 16
                stack_it[1] = (p and 0x00ff00) shr 8
                stack_it[2] = p and 0x0000ff

                riSum += stack_it[0]
                giSum += stack_it[1]
                biSum += stack_it[2]

                // Adding the incoming total, which now includes the new pixel, raises every
                // right-side weight by one.
                rsum += riSum
                gsum += giSum
                bsum += biSum

                // The pixel that becomes the centre moves from the incoming total to the outgoing
                // total in the lines below.
                stackpointer = (stackpointer + 1) % div
                stack_it = stack[stackpointer % div]

                roSum += stack_it[0]
                goSum += stack_it[1]
                boSum += stack_it[2]

                riSum -= stack_it[0]
                giSum -= stack_it[1]
                biSum -= stack_it[2]
                yp++
            }
            // yp has already advanced by w inside the loop; i is kept in step so both point at the
            // next row's start.
            i += w

        }
        // Vertical pass: same sliding-window scheme down each column, reading the horizontally
        // blurred channels.
        for (x in 0 until w) {
            rsum = 0
            gsum = 0
            bsum = 0
            riSum = 0
            giSum = 0
            biSum = 0
            roSum = 0
            goSum = 0
            boSum = 0
            // yi starts radius rows above the top; max(0, yi) clamps those slots to row 0.
            var yi: Int = -radius * w
            for (t in -radius..radius) {
                yp = Math.max(0, yi) + x

                val stack_it = stack[t + radius]

                stack_it[0] = r[yp]
                stack_it[1] = g[yp]
                stack_it[2] = bl[yp]

                rbs = r1 - abs(t)

                rsum += r[yp] * rbs
                gsum += g[yp] * rbs
                bsum += bl[yp] * rbs

                if (t > 0) {
                    riSum += stack_it[0]
                    giSum += stack_it[1]
                    biSum += stack_it[2]
                } else {
                    roSum += stack_it[0]
                    goSum += stack_it[1]
                    boSum += stack_it[2]
                }

                // yi stops advancing once t reaches hm, so short images stay in bounds. Example: h
                // = 2, radius 2 reads rows 0, 0, 0, 1, 1 for t = -2..2.
                if (t < hm) {
                    yi += w
                }
            }
            yp = x
            var stackpointer = radius
            for (y in 0 until h) {
                // -0x1000000 masks the alpha byte, so each pixel keeps its own alpha and only the
                // RGB channels are blurred.
                pix[yp] = -0x1000000 and pix[yp] or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]

                rsum -= roSum
                gsum -= goSum
                bsum -= boSum

                var stack_it: IntArray = stack[(stackpointer - radius + div) % div]

                roSum -= stack_it[0]
                goSum -= stack_it[1]
                boSum -= stack_it[2]

                if (x == 0) {
                    // Stores the row offset of the row entering the window, clamped to the last
                    // row and multiplied by w to index the flat arrays.
                    vmin[y] = Math.min(y + r1, hm) * w
                }
                p = x + vmin[y]

                stack_it[0] = r[p]
                stack_it[1] = g[p]
                stack_it[2] = bl[p]

                riSum += stack_it[0]
                giSum += stack_it[1]
                biSum += stack_it[2]

                rsum += riSum
                gsum += giSum
                bsum += biSum

                stackpointer = (stackpointer + 1) % div
                stack_it = stack[stackpointer]

                roSum += stack_it[0]
                goSum += stack_it[1]
                boSum += stack_it[2]

                riSum -= stack_it[0]
                giSum -= stack_it[1]
                biSum -= stack_it[2]
                yp += w
            }
        }
        // Writes the blurred pixels into the mutable copy, which is returned.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h)

        return bitmap
    }

    /**
     * Same stack blur as blurBitmap, but the source is first scaled without filtering to exactly
     * wid by hei, so the aspect ratio can change. Returns null when the scaled bitmap has no
     * config or radius is below 1.
     */
    @JvmStatic
    fun fastBlur(bitmap2: Bitmap, wid: Int, hei: Int, radius: Int): Bitmap? {

        val input = Bitmap.createScaledBitmap(bitmap2, wid, hei, false)
        if (input.config == null) {
            return null
        }
        val bitmap = input.copy(input.config!!, true)
        if (radius < 1) {
            return null
        }
        val w = bitmap.width
        val h = bitmap.height

        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)

        val wm = w - 1
        val hm = h - 1
        val wh = w * h
        val div = radius + radius + 1

        val r = IntArray(wh)
        val g = IntArray(wh)
        val b = IntArray(wh)
        var rsum: Int
        var gsum: Int
        var bsum: Int
        var i: Int
        var p: Int
        var yp: Int
        var riSum: Int
        var giSum: Int
        var biSum: Int
        var roSum: Int
        var goSum: Int
        var boSum: Int
        var rbs: Int
        val vMin = IntArray(max(w, h))

        val divSum = div + 2 shr 1
        val dv = IntArray(256 * divSum * divSum)
        for (idx in dv.indices) {
            dv[idx] = idx / (divSum * divSum)
        }

        val stack = Array(div) { IntArray(3) }
        val r1 = radius + 1

        // Stack blur: a horizontal pass fills r/g/b, a vertical pass writes back into pix
        yp = 0
        i = 0
        for (y in 0 until h) {
            rsum = 0
            gsum = 0
            bsum = 0
            riSum = 0
            giSum = 0
            biSum = 0
            roSum = 0
            goSum = 0
            boSum = 0

            for (idx in -radius..radius) {

                // Clamps the window's left half to the row's first pixel, and its right half to
                // the last pixel when the row is narrower than the radius.
                p = pix[yp + idx.coerceAtLeast(0).coerceAtMost(wm)]

                val sir = stack[idx + radius]
                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0x00ff00) shr 8
                sir[2] = p and 0x0000ff

                // rbs: weight of this pixel, falling off with distance from the centre
                rbs = r1 - abs(idx)
                rsum += sir[0] * rbs
                gsum += sir[1] * rbs
                bsum += sir[2] * rbs

                if (idx > 0) {
                    // Incoming half of the stack
                    riSum += sir[0]
                    giSum += sir[1]
                    biSum += sir[2]
                } else {
                    // Outgoing half of the stack
                    roSum += sir[0]
                    goSum += sir[1]
                    boSum += sir[2]
                }
            }
            var stackPointer = radius

            for (x in 0 until w) {
                // Weighted average for this pixel
                r[yp] = dv[rsum]
                g[yp] = dv[gsum]
                b[yp] = dv[bsum]

                // Remove the outgoing half from the sums
                rsum -= roSum
                gsum -= goSum
                bsum -= boSum

                // The slot radius before the centre holds the pixel leaving the window; its values
                // are removed from the outgoing total before the slot is reused.
                roSum -= stack[(stackPointer - radius + div) % div][0]
                goSum -= stack[(stackPointer - radius + div) % div][1]
                boSum -= stack[(stackPointer - radius + div) % div][2]

                // Index of the next incoming pixel, clamped to the row end
                if (y == 0) {
                    vMin[x] = (x + radius + 1).coerceAtMost(wm)
                }

                // Record color
                p = pix[i + vMin[x]]

                // The entering pixel overwrites the slot just freed, so the buffer always holds
                // exactly div pixels.
                stack[(stackPointer - radius + div) % div][0] = (p and 0xff0000) shr 16
                stack[(stackPointer - radius + div) % div][1] = (p and 0xff00) shr 8
                stack[(stackPointer - radius + div) % div][2] = p and 0x0000ff

                riSum += stack[(stackPointer - radius + div) % div][0]
                giSum += stack[(stackPointer - radius + div) % div][1]
                biSum += stack[(stackPointer - radius + div) % div][2]

                rsum += riSum
                gsum += giSum
                bsum += biSum

                // After the move the new centre pixel is counted in the outgoing total and removed
                // from the incoming one.
                stackPointer = (stackPointer + 1) % div
                roSum += stack[stackPointer % div][0]
                goSum += stack[stackPointer % div][1]
                boSum += stack[stackPointer % div][2]

                riSum -= stack[stackPointer % div][0]
                giSum -= stack[stackPointer % div][1]
                biSum -= stack[stackPointer % div][2]
                yp++
            }
            i += w
        }

        // Vertical pass over each column, reading r, g and b from the horizontal pass and writing
        // into pix.
        for (x in 0 until w) {
            rsum = 0
            gsum = 0
            bsum = 0
            riSum = 0
            giSum = 0
            biSum = 0
            roSum = 0
            goSum = 0
            boSum = 0
            var yi: Int = -radius * w

            for (idx in -radius..radius) {
                // Slots above the top row clamp to row 0.
                yp = 0.coerceAtLeast(yi) + x

                val sir = stack[idx + radius]

                sir[0] = r[yp]
                sir[1] = g[yp]
                sir[2] = b[yp]

                rbs = r1 - abs(idx)

                rsum += r[yp] * rbs
                gsum += g[yp] * rbs
                bsum += b[yp] * rbs

                if (idx > 0) {
                    riSum += sir[0]
                    giSum += sir[1]
                    biSum += sir[2]
                } else {
                    roSum += sir[0]
                    goSum += sir[1]
                    boSum += sir[2]
                }

                // Stops yi at the last row for images shorter than the window.
                if (idx < hm) {
                    yi += w
                }
            }
            yp = x
            var stackPointer = radius
            for (y in 0 until h) {
                // Preserve alpha channel and replace RGB
                pix[yp] = (pix[yp] and -0x1000000) or
                        (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]

                // Remove the outgoing half from the sums
                rsum -= roSum
                gsum -= goSum
                bsum -= boSum

                roSum -= stack[(stackPointer - radius + div) % div][0]
                goSum -= stack[(stackPointer - radius + div) % div][1]
                boSum -= stack[(stackPointer - radius + div) % div][2]

                if (x == 0) {
                    // Row offsets are computed once, while the first column is processed, and
                    // reused for the other columns.
                    vMin[y] = (y + r1).coerceAtMost(hm) * w
                }

                p = x + vMin[y]

                // Record color
                stack[(stackPointer - radius + div) % div][0] = r[p]
                stack[(stackPointer - radius + div) % div][1] = g[p]
                stack[(stackPointer - radius + div) % div][2] = b[p]

                riSum += stack[(stackPointer - radius + div) % div][0]
                giSum += stack[(stackPointer - radius + div) % div][1]
                biSum += stack[(stackPointer - radius + div) % div][2]

                rsum += riSum
                gsum += giSum
                bsum += biSum

                stackPointer = (stackPointer + 1) % div
                roSum += stack[stackPointer][0]
                goSum += stack[stackPointer][1]
                boSum += stack[stackPointer][2]

                riSum -= stack[stackPointer][0]
                giSum -= stack[stackPointer][1]
                biSum -= stack[stackPointer][2]
                yp += w
            }
        }
        // The blurred pixels go into the mutable copy, not into bitmap2.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h)
        return bitmap
    }

    @JvmStatic
    fun createScaleDecodeResourceBitmap(drawable: Drawable, context: Context): Bitmap {
        // Builds a square ARGB_8888 bitmap whose side is the value ViewUtils.getScreenWidth
        // returns, divided by 16 in integer math; a width of 1080 gives 67.
        val bitmap = Bitmap.createBitmap(ViewUtils.getScreenWidth(context) / 16, ViewUtils.getScreenWidth(context) / 16, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The drawable is stretched to fill the square, and it keeps these bounds after the call.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun createRotateBitmap(source: Bitmap, toRight: Boolean): Bitmap {
        val matrix = Matrix()
        if (toRight) {
            // Rotates about the centre; createBitmap fits the output to the rotated bounds, so a
            // 400x300 source gives a 300x400 result.
            matrix.postRotate(90f, source.width / 2f, source.height / 2f)
        } else {
            matrix.postRotate(-90f, source.width / 2f, source.height / 2f)
        }
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    @JvmStatic
    fun createFlippedBitmap(source: Bitmap): Bitmap? {
        val matrix = Matrix()
        // Mirroring both axes about the centre amounts to a 180-degree turn; the size is
        // unchanged.
        matrix.postScale(-1f, -1f, source.width / 2f, source.height / 2f)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    @JvmStatic
    fun createFlippedHorizontalBitmap(source: Bitmap): Bitmap {
        val matrix = Matrix()
        // Mirrors left to right only.
        matrix.postScale(-1f, 1f, source.width / 2f, source.height / 2f)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    @JvmStatic
    fun getBitmapFromView(bitmap1: Bitmap, v: View?): Bitmap? {
        // A missing view, or one with zero width or height, gives null instead of a failed
        // createBitmap.
        return if (v == null || v.width == 0 || v.height == 0) {
            null
        } else {
            val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Black shows wherever neither the background image nor the view paints.
            canvas.drawColor(Color.BLACK)
            // Draw its view hierarchy
            v.layout(v.left, v.top, v.right, v.bottom)
            // bitmap1 is scaled to the view's width with its aspect ratio kept; example: a
            // 540-wide view and a 1080x1920 image give 540x960. Any part taller than the view
            // falls outside the canvas.
            val bm = Bitmap.createScaledBitmap(bitmap1, v.width, (v.width / (bitmap1.width * 1.0f) * bitmap1.height).toInt(), true)
            canvas.drawBitmap(bm, 0f, 0f, null)
            // The view draws over the image, so the image acts as its background.
            v.draw(canvas)
            bitmap
        }
    }

    /**
     * Has no size check: a view of zero width or height makes Bitmap.createBitmap throw, unlike
     * the nullable variants.
     */
    fun getThumbFromView(v: View): Bitmap {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // Draw its view hierarchy
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun loadBitmapFromView(bitmap1: Bitmap, v: View?, oldThumb: String): String? {
        // Same rendering as getBitmapFromView but on white, and the result is saved as a file
        // instead of returned.
        return if (v == null || v.width == 0 || v.height == 0) {
            null
        } else {
            val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            // Draw its view hierarchy
            v.layout(v.left, v.top, v.right, v.bottom)
            val bm = Bitmap.createScaledBitmap(bitmap1, v.width, (v.width / (bitmap1.width * 1.0f) * bitmap1.height).toInt(), true)
            canvas.drawBitmap(bm, 0f, 0f, null)
            v.draw(canvas)
            // The saved thumbnail is half the view's size in each dimension; a 1080x1920 view
            // gives 540x960.
            val smallBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)
            // Returns the new file's path, or an empty string if writing failed; oldThumb is
            // deleted first.
            saveBitmapToLocal(smallBitmap, oldThumb)
        }
    }

    @JvmStatic
    fun getResizedBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {

        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        // RESIZE THE BIT MAP
        // "RECREATE" THE NEW BITMAP
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false)
    }

    @JvmStatic
    fun getRoundedCornerBitmap(bitmap: Bitmap, pixels: Int): Bitmap? {
        val output = Bitmap.createBitmap(bitmap.width,
                bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = pixels.toFloat()

        paint.isAntiAlias = true
        // Clears the output to fully transparent so only the rounded rectangle has coverage.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        // SRC_IN keeps the bitmap's pixels only where the mask already has alpha, taking colour
        // from the bitmap, so the mask colour never shows.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }

    /**
     * Deletes the previous thumbnail, then writes finalBitmap as a quality-100 JPEG into a Thumb
     * folder under the app's files directory, named by the current time in milliseconds. Because
     * deletion comes first, a failed write returns an empty string with the old file already gone.
     */
    private fun saveBitmapToLocal(finalBitmap: Bitmap, oldThumb: String): String {
        if (oldThumb.isNotEmpty()) {
            val oldF = File(oldThumb)
            if (oldF.exists()) {
                oldF.delete()
            }
        }

        val myDir = File(App.getInstance().filesDir.path + File.separator + "Thumb")
        if (!myDir.exists()) {
            myDir.mkdirs()
        }

        val imagePath: String = myDir.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
        val file = File(imagePath)

        try {
            file.createNewFile()
            val out = FileOutputStream(file)
            // JPEG has no alpha channel, so transparent areas are not kept in the saved file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        return imagePath
    }

    @JvmStatic
    fun resizedBitmap(bm: Bitmap, newWidth: Int, newHeight: Int, color: String): Bitmap {
        // FILTER_BITMAP_FLAG smooths the scaled drawing of bm.
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)

        val width = bm.width
        val height = bm.height
        // The larger ratio is the side that must shrink more, so that side sets the fit.
        val ratioHeight = height.toFloat() / (newHeight * 1f)
        val ratioWidth = width.toFloat() / (newWidth * 1f)

        val resizedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(resizedBitmap)

        if (color.startsWith("#")) {
            // Only the first two parts of a gradient string are used.
            if (color.length < 10) {
                canvas.drawColor(Color.parseColor(color))
            } else {
                val listColor = color.split(".")
                val shader = LinearGradient(0f, 0f, newWidth.toFloat(), newHeight.toFloat(), Color.parseColor(listColor[0]),
                        Color.parseColor(listColor[1]), Shader.TileMode.CLAMP)
                paint.shader = shader
                canvas.drawRect(0f, 0f, newWidth.toFloat(), newHeight.toFloat(), paint)
            }
        } else if (color.contains("blur1")) {
            val bitmap = fastBlur(bm, newWidth, newHeight, 50)
            canvas.drawBitmap(bitmap as Bitmap, 0f, 0f, null)
        } else if (color.contains("blur2")) {
            val bitmap = fastBlur(bm, newWidth, newHeight, 20)
            canvas.drawBitmap(bitmap as Bitmap, 0f, 0f, null)
        } else if (color.contains("blur3")) {
            val bitmap = fastBlur(bm, newWidth, newHeight, 10)
            canvas.drawBitmap(bitmap as Bitmap, 0f, 0f, null)
        } else if (color.contains("blur4")) {
            val bitmap = fastBlur(bm, newWidth, newHeight, 5)
            canvas.drawBitmap(bitmap as Bitmap, 0f, 0f, null)
        }

        // Fits to full height and centres horizontally. Example: 1000x2000 into 500x500 gives
        // ratios 4 and 2, a drawn width of 250 and deltaX 125, so the image spans x 125 to 375.
        if (ratioHeight > ratioWidth) {
            val newHeightWithMatchParent = newHeight.toFloat() * width.toFloat() / height.toFloat()
            val deltaX = (newWidth - newHeightWithMatchParent) / 2

            val rectSrc = Rect(0, 0, width, height)
            val rectDest = RectF(deltaX.toFloat(), 0f, (newHeightWithMatchParent + deltaX).toFloat(), newHeight.toFloat())
            canvas.drawBitmap(bm, rectSrc, rectDest, paint)

        } else { // Or match width
            // Fits to full width and centres vertically; example: 2000x1000 into 500x500 draws
            // 500x250 starting at y 125.
            val newWidthWithMatchParent = newWidth.toFloat() * height.toFloat() / width.toFloat()
            val x = (newHeight - newWidthWithMatchParent) / 2
            val rectSrc = Rect(0, 0, width, height)
            val rectDest = RectF(0f, x.toFloat(), newWidth.toFloat(), (newWidthWithMatchParent + x).toFloat())

            canvas.drawBitmap(bm, rectSrc, rectDest, paint)
        }
        return resizedBitmap
    }

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap): Bitmap {
        var scaled: Bitmap = bitmap
        when {
            scaled.width > 1500 -> {
                scaled = Bitmap.createScaledBitmap(scaled, 1500, scaled.height * 1500 / scaled.width, true)
            }
            scaled.height > 1500 -> {
                scaled = Bitmap.createScaledBitmap(scaled, scaled.width * 1500 / scaled.height, 1500, true)
            }
        }
        return scaled
    }

    fun scaleBitmapEdit(bitmap: Bitmap): Bitmap {
        // Same as scaleBitmap with caps of 1080 width and 1920 height; the width rule wins, so
        // 1200x2400 becomes 1080x2160.
        var scaled: Bitmap = bitmap
        when {
            scaled.width > 1080 -> {
                scaled = Bitmap.createScaledBitmap(scaled, 1080, scaled.height * 1080 / scaled.width, true)
            }
            scaled.height > 1920 -> {
                scaled = Bitmap.createScaledBitmap(scaled, scaled.width * 1920 / scaled.height, 1920, true)
            }
        }
        return scaled
    }

    /**
     * ARGB_8888 needs 4 bytes per pixel, so 1080x1920 needs 8,294,400 bytes. The headroom is the
     * maximum heap minus the memory in use, with both rounded down to whole KiB first.
     */
    fun checkMemoryIsAvailable(newWidth: Int, newHeight: Int): Boolean {
        val maxMem = Runtime.getRuntime().maxMemory() / 1024
        val allocatedMem = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024
        val needMem = newWidth * newHeight * 4
        // The pixel byte count is compared with the KiB headroom converted back to bytes.
        return needMem <= (maxMem - allocatedMem) * 1024
    }

    fun colorToGradientDrawable(color: String): GradientDrawable {
        // Each "."-separated part is parsed as a colour; Color.parseColor throws
        // IllegalArgumentException on any part it cannot parse.
        val listColor = color.split(".")
        val listInt = IntArray(listColor.size)
        for (i in listColor.indices) {
            listInt[i] = Color.parseColor(listColor[i])
        }
        return GradientDrawable(GradientDrawable.Orientation.TL_BR, listInt)
    }

    fun createEmptyThumb(width: Int, height: Int): Bitmap {
        // Returns a mutable, opaque white bitmap of the given size.
        val thumbBitmap = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888)
        val thumbCanvas = Canvas(thumbBitmap)
        thumbCanvas.drawColor(Color.WHITE)
        return thumbBitmap

    }

    fun decodeSampledBitmap(resource: InputStream,
                            reqWidth: Int, reqHeight: Int): Bitmap? {

        // First decode with inJustDecodeBounds=true to check dimensions
        return BitmapFactory.Options().run {
            inJustDecodeBounds = true
            val bytes = resource.readBytes()
            // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and
            // returns no bitmap.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, this)

            // Calculate inSampleSize
            inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            inJustDecodeBounds = false

            // Returns null if the bytes are not a decodable image.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, this)
        }
    }


    /**
     * Returns the drawable's own bitmap for a BitmapDrawable that has one, rather than a rendered
     * copy; otherwise renders the drawable at its intrinsic size.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        var bitmap: Bitmap? = null

        if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable
            if (bitmapDrawable.bitmap != null) {
                return bitmapDrawable.bitmap
            }
        }

        // Drawables without an intrinsic size are rendered into a single pixel.
        bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(bitmap!!)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun equalsBitmap(bitmap1: Bitmap, bitmap2: Bitmap): Boolean {
        // Copies each bitmap's raw pixel bytes (rows times row stride) and compares them, so
        // different sizes, strides or configs give false even when the images look the same.
        var buffer1 = ByteBuffer.allocate(bitmap1.height * bitmap1.rowBytes)
        bitmap1.copyPixelsToBuffer(buffer1)

        var buffer2 = ByteBuffer.allocate(bitmap2.height * bitmap2.rowBytes)
        bitmap2.copyPixelsToBuffer(buffer2)

        return Arrays.equals(buffer1.array(), buffer2.array())
    }
    /**
     * Draws the view on a transparent background with no size check; a view of zero width or
     * height makes Bitmap.createBitmap throw.
     */
    fun getBitmapFromView(v: View): Bitmap {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Draw its view hierarchy
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(canvas)
        return bitmap
    }

}
