package com.renmerel.spark.billing

import com.android.billingclient.api.ProductDetails

/**
 * One product of the store as the purchase dialog shows it: its id and type ("subs" or "inapp"),
 * the one-time price of an in-app product, and how much a yearly plan saves against twelve
 * months of the monthly one.
 */
class BillingModel(val productDetails: ProductDetails) {
    val productId: String
        get() = productDetails.productId

    val type: String
        get() = productDetails.productType

    val pricesOneTime: String
        get() = productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: ""

    /**
     * In percent, e.g. 33.4; 0 when there is nothing to compare with.
     */
    var disCountPercent: Double = 0.0

    /**
     * The offer bought for a subscription: the first one the store lists.
     */
    val offerDetails: ProductDetails.SubscriptionOfferDetails?
        get() = productDetails.subscriptionOfferDetails?.firstOrNull()

    /**
     * The price of the offer's last, recurring phase in micros.
     */
    val basePriceMicros: Long
        get() = offerDetails?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceAmountMicros
            ?: productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
}
