/*
 * Holds small static helpers for float arithmetic, string building, error logging and animator
 * timing, plus forwarding of three SDK callbacks. The companion methods are pure apart from
 * logError, which writes to logcat, and useLinearTiming, which changes the animator it is given.
 * Each callback override passes its arguments straight to a static handler on ControlAds or
 * BillingManager, so the work happens on whatever thread the SDK calls back on.
 */
package app.animation

import android.animation.ValueAnimator
import android.net.Uri
import android.util.Log
import android.view.animation.LinearInterpolator


import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.torvovex.trueads.admob.ControlAds
import com.renmerel.spark.billing.BillingManager
import com.ironsource.mediationsdk.sdk.InitializationListener

import java.util.Locale

import kotlin.jvm.functions.Function1

/**
 * Shared callback implementation; [kind] selects the target for callbacks that have more than one.
 */
class KindDispatcher(val kind: Int) :
    PurchasesResponseListener,
    InitializationListener,
    ConsumeResponseListener {

    companion object {
        @JvmStatic
        fun subtractClamped(a: Float, b: Float, min: Float, scale: Float): Float {
            // Computes scale minus a/b, where the parameter named min caps a/b from above; for
            // a=3, b=2, min=1, scale=1 the result is 1 - min(1.5, 1) = 0. With b=0 and a>0 the
            // quotient is Infinity and gets capped to min.
            return scale - Math.min(a / b, min)
        }

        @JvmStatic
        fun sumFloats(a: Float, b: Float, c: Float, d: Float): Float {
            // Only a is divided; for 6, 3, 1, 2 the result is 6/3 + 1 + 2 = 5.
            return a / b + c + d
        }

        @JvmStatic
        fun clampScale(a: Float, b: Float, min: Float, scale: Float): Float {
            // Caps a/b at min and then scales it; for a=5, b=2, min=2, scale=3 the result is
            // min(2.5, 2) * 3 = 6.
            return Math.min(a / b, min) * scale
        }

        /**
         * Gives the animator a linear interpolator, so its progress grows at the same rate as the
         * frame time that frameInTime divides by the duration (preview and export match).
         */
        @JvmStatic
        fun useLinearTiming(animator: ValueAnimator) {
            animator.interpolator = LinearInterpolator()
        }

        @JvmStatic
        fun formatIntPair(a: Int, b: Int, prefix: String, mid: String): String {
            // No closing text is added after b, so (3, 4, "(", ",") yields "(3,4".
            return StringBuilder(prefix).append(a).append(mid).append(b).toString()
        }

        @JvmStatic
        fun concatWithInt(a: Int, prefix: String, mid: String): String {
            // The int is placed last even though it is the first parameter.
            return prefix + mid + a
        }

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


        @JvmStatic
        fun logError(prefix: String, message: String, tag: String) {
            // Only the message gets the prefix; the tag is passed through unchanged.
            Log.e(tag, StringBuilder(prefix).append(message).toString())
        }


        @JvmStatic
        fun appendLong(prefix: String, value: Long, mid: String): StringBuilder {
            // Returns the builder itself, not a String, so the caller can keep appending.
            return StringBuilder(prefix).append(value).append(mid)
        }


        @JvmStatic
        fun iterateChecked(list: Iterable<*>, msg1: String, cls: Function1<*, *>, msg2: String): Iterator<*> {
            return list.iterator()
        }

        /**
         * Only locale2 affects the result, and lowercasing is locale-sensitive: under a Turkish
         * locale, "I" becomes a dotless i.
         */
        @JvmStatic
        fun toLowerLocale(
            locale: Locale,
            msg: String,
            raw: String,
            locale2: Locale,
            msg2: String
        ) = raw.lowercase(locale2)
    }

    override fun onInitializationComplete() {
        // Reports mediation SDK start-up completion to ControlAds.
        ControlAds.onMediationInitialized()
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        // Hands the query result and its purchase list to BillingManager unchanged.
        BillingManager.onSubsPurchasesQueried(billingResult, purchases)
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        // The purchase token is forwarded with the result, so the handler can match it to the
        // purchase that was consumed.
        BillingManager.onConsumeResponse(billingResult, purchaseToken)
    }
}
