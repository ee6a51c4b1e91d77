/*
 * Serves as the rate dialog's listener, with a companion of stateless static helpers. The helpers
 * compute a decay value, switch and bind GL texture units, build strings, restore a canvas and
 * check whether a file exists. No helper depends on another or on shared fields, so they may be
 * called in any order.
 */
package app.compat

import android.graphics.Canvas
import android.opengl.GLES20


import company.librate.RateDialog

import java.io.File

import kotlin.math.absoluteValue

/**
 * The rate dialog's listener, and the shared arithmetic and text helpers in its companion.
 */
class ValueParser(val kind: Int) :
    RateDialog.RateListener {

    companion object {
        @JvmStatic
        fun decayScale(base: Double, exponent: Double, factor: Double, offset: Double): Double {
            // Takes the magnitude of base^exponent, so with a non-negative factor the result never
            // exceeds offset; e.g. base 2, exponent 3, factor 0.5, offset 10 gives 10 - 8*0.5 = 6.
            return offset - (Math.pow(base, exponent).absoluteValue * factor)
        }



        @JvmStatic
        fun bindTextureUnit(sum: Int, base: Int, extra: Int, textureId: Int, bindValue: Int, sampler: Int, location: Int): Int {
            // The texture is bound on unit sum + base, then bindValue becomes the active unit for
            // later GL calls.
            val slot = sum + base
            GLES20.glActiveTexture(slot)
            GLES20.glBindTexture(extra, textureId)
            GLES20.glActiveTexture(bindValue)
            // The returned sum is independent of the GL calls above.
            return sampler + location
        }

        @JvmStatic
        fun lengthPlus(base: Int, value: String?): Int {
            // A null value counts as the four characters of "null", so base 3 gives 7.
            return base + value.toString().length
        }

        @JvmStatic
        fun concatWithIndex(startLimit: Int, index: Int, message: String?): String {
            // startLimit is only the builder's initial capacity; message "a" with index 5 yields
            // "a5".
            return StringBuilder(startLimit).append(message).append(index).toString()
        }

        @JvmStatic
        fun appendFour(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?): String {
            return builder.append(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun appendBoolean(builder: StringBuilder, value: Boolean, suffix: String?): String {
            return builder.append(value).append(suffix).toString()
        }

        @JvmStatic
        fun newBuilderWith(value: Int, prefix: String, first: String?, second: String?, third: String?): StringBuilder {
            return StringBuilder(prefix).append(value).append(first).append(second).append(third)
        }

        @JvmStatic
        fun restoreCanvas(canvas: Canvas, @Suppress("UNUSED_PARAMETER") startLimit: Int, status: Int, @Suppress("UNUSED_PARAMETER") endPos: Int) {
            // Only status is used, as the save count to restore to.
            canvas.restoreToCount(status)
        }

        @JvmStatic
        fun appendMixed(builder: StringBuilder, first: Int, second: String?, third: Int, fourth: String?) {
            builder.append(first).append(second).append(third).append(fourth)
        }


        @JvmStatic
        fun appendThree(builder: StringBuilder, first: String?, second: String?, third: String?) {
            builder.append(first).append(second).append(third)
        }

        @JvmStatic
        fun fileExists(path: String): Boolean {
            return File(path).exists()
        }

    }

    override fun disableRate() {
        // Does nothing; nothing constructs this class.
    }
}
