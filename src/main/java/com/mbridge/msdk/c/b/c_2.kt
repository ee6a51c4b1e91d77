@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mbridge.msdk.c.b

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.renmerel.spark.billing.BillingManager
import com.mbridge.msdk.foundation.tools.ad
import com.vungle.ads.internal.util.FileUtility

import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream

import kotlin.jvm.internal.Intrinsics

import kotlinx.coroutines.flow.noImpl

/**
 * One instance serves both as a stream provider and as a product-details listener, delegating each
 * call.
 */
class c_2 : FileUtility.ObjectInputStreamProvider, ProductDetailsResponseListener {
    @Throws(IOException::class)
    override fun provideObjectInputStream(ins: InputStream?): ObjectInputStream {
        return FileUtility.a(ins)
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        BillingManager.onSubsDetailsQueried(billingResult, productDetailsList)
    }

    companion object {
        /** Null-checks both arguments under the given parameter names and returns the sequence's length. */
        @JvmStatic
        fun a(sequence: CharSequence?, sequenceName: String, function: Function1<*, *>?, functionName: String): Int {
            Intrinsics.checkNotNullParameter(sequence, sequenceName)
            Intrinsics.checkNotNullParameter(function, functionName)
            // Cannot throw here, since a null sequence already failed the check above.
            return sequence!!.length
        }

        /** Applies [function] to the element at [index], read as an unsigned value. */
        @JvmStatic
        fun b(array: LongArray, index: Int, function: (ULong) -> Any?): Any? {
            // Reinterprets the bits, so -1L reaches the function as 18446744073709551615.
            return function(array[index].toULong())
        }

        @JvmStatic
        fun c(): KotlinNothingValueException {
            noImpl()
            return KotlinNothingValueException()
        }

        @JvmStatic
        fun d(prefix: String, value: String, tag: String) {
            ad.a(tag, StringBuilder(prefix).append(value).toString())
        }

        /**
         * The throwable is appended through toString, so the logged text holds no stack trace.
         */
        @JvmStatic
        fun e(prefix: String, tag: String, throwable: Throwable) {
            ad.b(tag, StringBuilder(prefix).append(throwable).toString())
        }
    }
}
