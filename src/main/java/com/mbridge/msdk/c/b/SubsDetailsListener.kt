package com.mbridge.msdk.c.b

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.renmerel.spark.billing.BillingManager

import kotlin.jvm.internal.Intrinsics

/**
 * Product-details listener that hands each response to the billing manager.
 */
class SubsDetailsListener : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        BillingManager.onSubsDetailsQueried(billingResult, productDetailsList)
    }

    companion object {
        /** Null-checks both arguments under the given parameter names and returns the sequence's length. */
        @JvmStatic
        fun checkedLength(sequence: CharSequence?, sequenceName: String, function: Function1<*, *>?, functionName: String): Int {
            Intrinsics.checkNotNullParameter(sequence, sequenceName)
            Intrinsics.checkNotNullParameter(function, functionName)
            // Cannot throw here, since a null sequence already failed the check above.
            return sequence!!.length
        }

        /** Applies [function] to the element at [index], read as an unsigned value. */
        @JvmStatic
        fun applyToUnsigned(array: LongArray, index: Int, function: (ULong) -> Any?): Any? {
            // Reinterprets the bits, so -1L reaches the function as 18446744073709551615.
            return function(array[index].toULong())
        }
    }
}
