package app.animation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.arch.core.util.Function
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.flv.FlvExtractor
import com.google.android.exoplayer2.extractor.ogg.OggExtractor
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.torvovex.trueads.admob.ControlAds
import com.renmerel.spark.billing.BillingManager
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.r8
import com.mbridge.msdk.foundation.tools.ad

import java.util.Locale

import kotlin.jvm.functions.Function1

/**
 * Shared callback implementation; [kind] selects the target for callbacks that have more than one.
 */
class KindDispatcher(val kind: Int) :
    Interpolator,
    Bundleable.Creator<Bundleable>,
    FeatureManager.Callback,
    Function<Any, Any>,
    DrmSessionManager.DrmSessionReference,
    LibraryVersionComponent.VersionExtractor<Any?>,
    PurchasesResponseListener,
    InitializationListener,
    ConsumeResponseListener,
    ExtractorsFactory {

    companion object {
        /**
         * Computes scale minus a / b, with the quotient capped at min. For a=6, b=4, min=1,
         * scale=3, the quotient 1.5 is capped to 1, giving 2. If b=0 with a nonzero a, the
         * quotient is infinite and the cap applies. With 0/0 the result is NaN.
         */
        @JvmStatic
        fun subtractClamped(a: Float, b: Float, min: Float, scale: Float): Float {
            return scale - Math.min(a / b, min)
        }

        /**
         * Only a is divided; c and d are added afterwards. For a=3, b=2, c=1, d=0.5 the result is
         * 3.0.
         */
        @JvmStatic
        fun sumFloats(a: Float, b: Float, c: Float, d: Float): Float {
            return a / b + c + d
        }

        /**
         * The quotient is capped before scaling. For a=9, b=3, min=2, scale=5, the quotient 3 is
         * capped to 2, giving 10.
         */
        @JvmStatic
        fun clampScale(a: Float, b: Float, min: Float, scale: Float): Float {
            return Math.min(a / b, min) * scale
        }

        /**
         * Builds prefix, a, mid, b in that order. For a=3, b=4, prefix "(" and mid "," the result
         * is "(3,4".
         */
        @JvmStatic
        fun formatIntPair(a: Int, b: Int, prefix: String, mid: String): String {
            return StringBuilder(prefix).append(a).append(mid).append(b).toString()
        }

        /**
         * The integer goes last even though it is the first parameter.
         */
        @JvmStatic
        fun concatWithInt(a: Int, prefix: String, mid: String): String {
            return prefix + mid + a
        }

        /**
         * The char goes last, after prefix and mid.
         */
        @JvmStatic
        fun appendChar(c: Char, prefix: String, mid: String): String {
            return StringBuilder(prefix).append(mid).append(c).toString()
        }

        @JvmStatic
        fun appendUri(prefix: String, uri: Uri): String {
            return StringBuilder(prefix).append(uri).toString()
        }

        @JvmStatic
        fun appendBuilder(prefix: String, builder: StringBuilder): String {
            return StringBuilder(prefix).append(builder).toString()
        }


        /**
         * tag is used only as the log tag; the logged text is prefix followed by message.
         */
        @JvmStatic
        fun logError(prefix: String, message: String, tag: String) {
            Log.e(tag, StringBuilder(prefix).append(message).toString())
        }

        /**
         * This appends to the caller's builder, so the text stays there after the call. A null
         * message is appended as "null".
         */
        @JvmStatic
        fun logThrowable(builder: StringBuilder, e: Throwable, tag: String) {
            builder.append(e.message)
            ad.a(tag, builder.toString())
        }

        @JvmStatic
        fun appendLong(prefix: String, value: Long, mid: String): StringBuilder {
            return StringBuilder(prefix).append(value).append(mid)
        }

        /**
         * e is reported before the builder is created. The returned builder holds only prefix, not
         * the exception text.
         */
        @JvmStatic
        fun reportErrorBuilder(prefix: String, e: Exception): StringBuilder {
            r8.d().a(e)
            return StringBuilder(prefix)
        }

        @JvmStatic
        fun iterateChecked(list: Iterable<*>, msg1: String, cls: Function1<*, *>, msg2: String): Iterator<*> {
            return list.iterator()
        }

        @JvmStatic
        fun toLowerLocale(
            locale: Locale,
            msg: String,
            raw: String,
            locale2: Locale,
            msg2: String
        ) = raw.lowercase(locale2)
    }

    override fun getInterpolation(input: Float): Float {
        return Transition.h(input)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return TrackSelectionParameters.a(bundle)
    }


    /**
     * Kinds 11 and 14 have their own targets. Every other kind, including unexpected ones, goes to
     * f.
     */
    override fun onCompleted(successful: Boolean) {
        when (kind) {
            11 -> InstrumentManager.b(successful)
            14 -> `AppEventsManager$start$1`.c(successful)
            else -> `AppEventsManager$start$1`.f(successful)
        }
    }

    /**
     * Only kind 12 is special. input must be a tl for every kind, or the cast throws.
     */
    override fun apply(input: Any): Any {
        return when (kind) {
            12 -> com.applovin.impl.sdk.ad.b.B(input as tl)
            else -> AppLovinNativeAdImpl.x(input as tl)
        }
    }

    override fun release() {
        com.google.android.exoplayer2.drm.j_2.a()
    }

    /**
     * Kind 17 yields the FLV extractor; every other kind yields the Ogg extractor.
     */
    override fun createExtractors(): Array<Extractor> {
        return when (kind) {
            17 -> FlvExtractor.a()
            else -> OggExtractor.a()
        }
    }

    /**
     * Passes this instance itself along with the URI and headers.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        return com.google.android.exoplayer2.extractor.b.a(this, uri, responseHeaders)
    }

    /**
     * A null or non-Context argument throws at the cast.
     */
    override fun extract(obj: Any?): String {
        return FirebaseCommonRegistrar.b(obj as Context)
    }

    override fun onInitializationComplete() {
        ControlAds.onMediationInitialized()
    }

    /**
     * One dispatcher instance can serve both the purchase query and the consume callback; results
     * pass through unchanged.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        BillingManager.onSubsPurchasesQueried(billingResult, purchases)
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        BillingManager.onConsumeResponse(billingResult, purchaseToken)
    }
}
