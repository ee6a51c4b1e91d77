package app.compat

import android.content.Context
import android.graphics.Canvas
import android.net.Uri
import android.opengl.GLES20
import android.os.Bundle

import androidx.arch.core.util.Function
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.datastore.preferences.protobuf.CodedOutputStream

import com.applovin.impl.tl
import com.applovin.impl.sdk.n_2
import com.applovin.mediation.MaxAdListener
import com.dalvenix.mojoo.ui.main.MainFragment
import com.facebook.FacebookSdk
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.gms.internal.ads.zzhat
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

import company.librate.RateDialog

import java.io.File

import kotlin.math.absoluteValue

/**
 * One object implements several callback and factory interfaces, and kind picks the branch inside
 * the overrides that check it. Overrides that ignore kind behave the same for every instance.
 */
class ValueParser(val kind: Int) :
    Interpolator,
    FeatureManager.Callback,
    Function<Any?, Any?>,
    RateDialog.RateListener,
    Bundleable.Creator<Bundleable>,
    ExtractorsFactory,
    ProgressiveMediaExtractor.Factory,
    LibraryVersionComponent.VersionExtractor<Any> {

    companion object {
        @JvmStatic
        fun decayScale(base: Double, exponent: Double, factor: Double, offset: Double): Double {
            // The absolute value keeps an odd power of a negative base from flipping the sign.
            // Example: base -2, exponent 3, factor 0.5, offset 10 gives 10 - 8 * 0.5 = 6. A NaN
            // from Math.pow carries through.
            return offset - (Math.pow(base, exponent).absoluteValue * factor)
        }

        @JvmStatic
        fun addEncodedSize(fieldNumber: Int, lhs: Int, rhs: Int): Int {
            return zzhat.zzD(fieldNumber) + lhs + rhs
        }

        @JvmStatic
        fun sumUInt32Sizes(first: Int, second: Int, third: Int, fourth: Int): Int {
            // The varint size of first is 1 to 5 bytes, and negative ints count as unsigned, so
            // they take 5. Example: first 300 (2 bytes) with 1, 2, 3 gives 8.
            return CodedOutputStream.computeUInt32SizeNoTag(first) + second + third + fourth
        }

        @JvmStatic
        fun bindTextureUnit(sum: Int, base: Int, extra: Int, textureId: Int, bindValue: Int, sampler: Int, location: Int): Int {
            val slot = sum + base
            // glActiveTexture takes a unit enum of the form GL_TEXTURE0 + n, so sum + base must
            // land in that range. All of these GL calls need a current context on the calling
            // thread.
            GLES20.glActiveTexture(slot)
            // The bind applies to the unit selected just above, so it must come before the switch
            // that follows.
            GLES20.glBindTexture(extra, textureId)
            // This leaves bindValue as the active unit, so later binds by the caller go there, not
            // to slot.
            GLES20.glActiveTexture(bindValue)
            return sampler + location
        }

        @JvmStatic
        fun lengthPlus(base: Int, value: String?): Int {
            // A null value becomes "null", which adds 4. Example: base 10 with "abc" gives 13, and
            // with null gives 14.
            return base + value.toString().length
        }

        @JvmStatic
        fun concatWithIndex(startLimit: Int, index: Int, message: String?): String {
            // startLimit only sets the buffer capacity and never appears in the text. A negative
            // startLimit throws NegativeArraySizeException.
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
            // The prefix becomes the initial content, and value is appended right after it. Null
            // strings append as "null".
            return StringBuilder(prefix).append(value).append(first).append(second).append(third)
        }

        @JvmStatic
        fun restoreCanvas(canvas: Canvas, @Suppress("UNUSED_PARAMETER") startLimit: Int, status: Int, @Suppress("UNUSED_PARAMETER") endPos: Int) {
            // Only status is used. Canvas throws IllegalArgumentException when the count is below
            // 1.
            canvas.restoreToCount(status)
        }

        @JvmStatic
        fun appendMixed(builder: StringBuilder, first: Int, second: String?, third: Int, fourth: String?) {
            builder.append(first).append(second).append(third).append(fourth)
        }

        @JvmStatic
        fun reportListenerEvent(builder: StringBuilder, listener: MaxAdListener?, logger: n_2, message: String?) {
            // This mutates the caller's builder. A null listener appends as "null" before the text
            // is logged.
            builder.append(listener)
            logger.a(message, builder.toString())
        }

        @JvmStatic
        fun appendThree(builder: StringBuilder, first: String?, second: String?, third: String?) {
            builder.append(first).append(second).append(third)
        }

        @JvmStatic
        fun fileExists(path: String): Boolean {
            // This is also true for directories, not just regular files.
            return File(path).exists()
        }

        @JvmStatic
        fun sumProtoSizes(first: Int, second: Int, third: Int, fourth: Int): Int {
            return com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(first) + second + third + fourth
        }
    }

    override fun getInterpolation(input: Float): Float {
        return Transition.e(input)
    }

    override fun onCompleted(enabled: Boolean) {
        // Kinds 15, 16 and 9 have their own calls, and every other kind falls through to n.
        when (kind) {
            15 -> {
                FacebookSdk.f(enabled)
            }
            16 -> {
                `AppEventsManager$start$1`.a(enabled)
            }
            9 -> {
                InstrumentManager.c(enabled)
            }
            else -> {
                `AppEventsManager$start$1`.n(enabled)
            }
        }
    }

    override fun apply(input: Any?): Any? {
        // Only kind 11 uses Q. Input that is not a tl throws ClassCastException, but null passes
        // the cast.
        return when (kind) {
            11 -> com.applovin.impl.sdk.ad.b.Q(input as tl?)
            else -> com.applovin.impl.sdk.ad.b.N(input as tl?)
        }
    }

    override fun disableRate() {
        MainFragment.onRateDisabled()
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            21 -> TracksInfo.TrackGroupInfo.a(bundle)
            else -> TrackGroupArray.a(bundle)
        }
    }

    override fun createProgressiveMediaExtractor(): ProgressiveMediaExtractor {
        // Each call returns a new adapter, and nothing is shared between them.
        return MediaParserExtractorAdapter()
    }

    override fun createExtractors(): Array<Extractor> {
        return when (kind) {
            22 -> Mp3Extractor.a()
            else -> Ac4Extractor.a()
        }
    }

    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        // The uri and headers go unused here. The inherited default falls back to the no-argument
        // createExtractors.
        return super.createExtractors(uri, responseHeaders)
    }

    override fun extract(context: Any): String? {
        // A context that is not an android Context throws ClassCastException.
        return FirebaseCommonRegistrar.a(context as Context)
    }
}
