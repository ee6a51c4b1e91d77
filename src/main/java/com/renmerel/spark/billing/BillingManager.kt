/*
 * Keeps one store connection for the whole app and, after each successful setup, fetches product
 * details and what the user owns. If setup fails or the service drops, it retries with a growing
 * delay. Subscription details and in-app details come back through two separate callbacks; once
 * both lists are stored, they are merged into BillingModels for the purchase dialog. Owned
 * purchases are checked in a chain: subscriptions first, then in-app products. The combined list
 * of bought items goes to setPremium, which writes the preference, posts PremiumLiveData and calls
 * the listener. Nothing runs before init. The listener, checkPurchasing and silent are shared
 * fields that purchaseBilling and refreshPurchase overwrite.
 */
package com.renmerel.spark.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.dalvenix.mojoo.R
import kotlin.math.min

/**
 * The app's purchases over Google Play Billing: the pro subscriptions (monthly and yearly, array
 * sku_subscriptions) and the lifetime product (string product_lifetime). The user is premium
 * while the store reports one of them bought; the state is kept in the "is_pro" preference and
 * posted to PremiumLiveData. Without a store connection nothing is bought and the user stays
 * free.
 */
object BillingManager : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * isPremium is true when a pro product is owned (no ads); checkPurchasing and silent are passed
     * through from refreshPurchase.
     */
    interface OnBillingListener {
        fun onUpdatePurchased(isPremium: Boolean, checkPurchasing: Boolean, silent: Boolean)
    }

    private const val TAG = "BillingManager"
    private const val KEY_IS_PRO = "is_pro"
    private const val RECONNECT_TIMER_START_MILLISECONDS = 1000L
    /**
     * 15 × 60 × 1000 = 900,000 ms, the ceiling where the doubling stops.
     */
    private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15L * 60L * 1000L

    /**
     * Posted only for an OK answer, right after the merged models are posted.
     */
    @JvmField
    val mLiveDataSkuSubs = MutableLiveData<List<ProductDetails>>()

    @JvmField
    val mLiveDataSkuInApp = MutableLiveData<List<ProductDetails>>()

    /**
     * Null until both detail lists have arrived once; findBillingModel reads its current value,
     * which postValue only updates once the main thread runs.
     */
    val mLiveDataBillingModels = MutableLiveData<List<BillingModel>>()

    /**
     * Set by init; while it is null, isPremium falls back to PremiumLiveData, product details are
     * not queried and setPremium skips the preference write.
     */
    private var appContext: Context? = null
    /**
     * Non-null after init, which then returns early, so the process keeps a single client.
     */
    private var billingClient: BillingClient? = null
    /**
     * Runs the reconnect attempts and the listener callbacks on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Delay for the next retry; reset to 1 s on each successful setup.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS

    /**
     * Together with the next two fields, this holds the last values handed in; setPremium reads
     * them when it reports the result.
     */
    private var listener: OnBillingListener? = null
    private var checkPurchasing = false
    private var silent = false
    /**
     * Latest subscription purchases from an OK answer; a failed later query leaves the previous
     * list here.
     */
    private var subsPurchases: List<Purchase>? = null
    /**
     * Null until its first OK answer; updateBillingModels waits until this and inAppDetails are
     * both set.
     */
    private var subsDetails: List<ProductDetails>? = null
    private var inAppDetails: List<ProductDetails>? = null

    /**
     * Called once from the Application: builds the client and connects to the store.
     */
    fun init(context: Context) {
        // A second call keeps the first client and context, so retryBillingServiceIfNeeded cannot
        // build a second client.
        if (billingClient != null) return
        appContext = context.applicationContext
        // setListener(this) routes the results of launched purchases to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // The outcome arrives in onBillingSetupFinished or onBillingServiceDisconnected.
        billingClient?.startConnection(this)
    }

    fun isPremium(): Boolean {
        // Before init there are no preferences to read, so the last posted value answers; no value
        // yet counts as free.
        val context = appContext ?: return PremiumLiveData.get().value == true
        // The value saved at the last completed check, so the user keeps premium while offline
        // until a new check says otherwise.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_IS_PRO, false)
    }

    fun checkBillingAvailable(): Boolean = billingClient?.isReady == true

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(TAG, "onBillingSetupFinished ${billingResult.responseCode} ${billingResult.debugMessage}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            queryProductDetails()
            // The startup check runs silently and not as a purchase check, with whatever listener
            // was stored before.
            refreshPurchase(false, true, listener)
        } else {
            // Every other response code, whether temporary or not, schedules another attempt.
            retryBillingServiceConnectionWithExponentialBackoff()
        }
    }

    override fun onBillingServiceDisconnected() {
        retryBillingServiceConnectionWithExponentialBackoff()
    }

    /**
     * One shared Runnable, so removeCallbacks can find and cancel the pending attempt.
     */
    private val retryConnection = Runnable { runRetryConnection() }

    /**
     * Each failed attempt doubles the wait, from 1 s up to 15 minutes; one retry is pending at a time.
     */
    fun retryBillingServiceConnectionWithExponentialBackoff() {
        // Drops any waiting attempt first, so that only the newest delay is pending.
        handler.removeCallbacks(retryConnection)
        handler.postDelayed(retryConnection, reconnectMilliseconds)
        // The delays run 1 s, 2 s, 4 s up to 512 s; the next doubling, 1,024,000 ms, is clamped to
        // 900,000 ms and stays there.
        reconnectMilliseconds = min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }

    @JvmStatic
    fun runRetryConnection() {
        // Does nothing before init or while already connected; otherwise it reconnects with the
        // same callbacks.
        val client = billingClient ?: return
        if (!client.isReady) {
            client.startConnection(this)
        }
    }

    fun retryBillingServiceIfNeeded(activity: Activity) {
        if (billingClient == null) {
            // init keeps only the activity's application context.
            init(activity)
        } else if (!checkBillingAvailable()) {
            // Reconnects at once without waiting out the backoff; a delayed attempt already posted
            // stays pending.
            runRetryConnection()
        }
    }

    private fun queryProductDetails() {
        val client = billingClient ?: return
        val context = appContext ?: return
        // The first entry is treated as the monthly plan and the second as the yearly one in
        // updateBillingModels.
        val subsIds = context.resources.getStringArray(R.array.sku_subscriptions)
        val subsParams = QueryProductDetailsParams.newBuilder().setProductList(subsIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS).build()
        }).build()
        // The two queries are independent and may answer in either order, which is why the merge
        // waits for both lists.
        client.queryProductDetailsAsync(subsParams) { result, list -> onSubsDetailsQueried(result, list) }
        val inAppParams = QueryProductDetailsParams.newBuilder().setProductList(listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductId(context.getString(R.string.product_lifetime))
                .setProductType(BillingClient.ProductType.INAPP).build()
        )).build()
        client.queryProductDetailsAsync(inAppParams) { result, list -> handleProductDetails(result, list) }
    }

    @JvmStatic
    fun onSubsDetailsQueried(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // A failed answer keeps the previous list and posts nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            subsDetails = productDetailsList
            updateBillingModels()
            mLiveDataSkuSubs.postValue(productDetailsList)
        }
    }

    @JvmStatic
    fun handleProductDetails(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // As for subscriptions, a failed answer changes nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            inAppDetails = productDetailsList
            updateBillingModels()
            mLiveDataSkuInApp.postValue(productDetailsList)
        }
    }

    /**
     * Both answers merged, posted once both are in and before the answer's own list, whose
     * observers refresh the purchase dialog from it. The yearly plan's discount compares its
     * price with twelve monthly payments.
     */
    private fun updateBillingModels() {
        // Returns quietly until both lists are in, so the first of the two answers posts no
        // models.
        val subs = subsDetails ?: return
        val inApp = inAppDetails ?: return
        // Subscriptions come first in the posted list, then the in-app products, each in the
        // store's order.
        val models = (subs + inApp).map { BillingModel(it) }
        val context = appContext
        if (context != null) {
            val subsIds = context.resources.getStringArray(R.array.sku_subscriptions)
            val monthly = models.firstOrNull { it.productId == subsIds[0] }
            val yearly = models.firstOrNull { it.productId == subsIds[1] }
            // Example: a monthly price of 4,990,000 micros gives 59,880,000 for twelve months; a
            // yearly price of 39,990,000 gives 100 × (1 − 0.6678) ≈ 33.2. A yearly price above
            // twelve months would give a negative value. The check for a positive monthly price
            // avoids dividing by zero.
            if (monthly != null && yearly != null && monthly.basePriceMicros > 0) {
                yearly.disCountPercent =
                    100.0 * (1.0 - yearly.basePriceMicros.toDouble() / (monthly.basePriceMicros * 12.0))
            }
        }
        mLiveDataBillingModels.postValue(models)
    }

    /**
     * Both the id and the type must match; the result is null before the models have reached the
     * main thread.
     */
    fun findBillingModel(productId: String, type: String): BillingModel? =
        mLiveDataBillingModels.value?.firstOrNull { it.productId == productId && it.type == type }

    /**
     * The texts of a product's price: the one-time price of an in-app product, or one text per
     * pricing phase of a subscription's offer (a free trial, then the price per period), the last
     * being the regular price. A yearly plan with an introductory phase starts with a title.
     */
    fun getPriceForDisplay(context: Context, offerTag: String?, billingModel: BillingModel): List<String> {
        if (billingModel.type == BillingClient.ProductType.INAPP) {
            return listOf(billingModel.pricesOneTime + " " + context.getString(BillingResources.string.forever))
        }
        // With no tag, the first offer is used; otherwise the first offer carrying the tag. No
        // match gives an empty list.
        val offer = billingModel.productDetails.subscriptionOfferDetails
            ?.firstOrNull { offerTag == null || it.offerTags.contains(offerTag) } ?: return emptyList()
        val phases = offer.pricingPhases.pricingPhaseList
        val texts = phases.map { phase ->
            if (phase.priceAmountMicros == 0L) {
                context.getString(BillingResources.string.free_trial) + " " + periodText(context, phase.billingPeriod, true)
            } else {
                phase.formattedPrice + "/" + periodText(context, phase.billingPeriod, false)
            }
        }
        // Example: phases [free P3D, paid P1Y] give three texts: the title, the trial text and the
        // yearly price per year.
        val yearly = phases.lastOrNull()?.billingPeriod == "P1Y"
        return if (yearly && texts.size >= 2) listOf(context.getString(BillingResources.string.discount_for_time)) + texts else texts
    }

    /**
     * An ISO 8601 period (P1W, P1M, P3D, P1Y): with its count, "3 days", or alone, "month".
     */
    private fun periodText(context: Context, period: String, withCount: Boolean): String {
        // The digits are joined: "P3D" gives 3 and "P1Y" gives 1; a period with no digits counts
        // as 1.
        val count = period.filter { it.isDigit() }.toIntOrNull() ?: 1
        // Chosen by the last character; anything other than D, W or Y, including M, is read as a
        // month.
        val (one, many) = when (period.lastOrNull()) {
            'D' -> BillingResources.string.day to BillingResources.string.days
            'W' -> R.string.week to R.string.weeks
            'Y' -> BillingResources.string.year to BillingResources.string.years
            else -> BillingResources.string.month to BillingResources.string.months
        }
        // With the count, the singular is used only for 1; without it, only the singular unit is
        // returned, as in "/month".
        return if (withCount) "$count " + context.getString(if (count == 1) one else many)
        else context.getString(one)
    }

    fun purchaseBilling(activity: Activity, billingModel: BillingModel, listener: OnBillingListener?) {
        // Stored before the connection check, so the listener is replaced even when no purchase
        // starts.
        this.listener = listener
        val client = billingClient
        // Not connected: a toast only, with no reconnect started here.
        if (client == null || !client.isReady) {
            Toast.makeText(activity, activity.getString(BillingResources.string.billing_error_connection), Toast.LENGTH_SHORT).show()
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(billingModel.productDetails)
        // In-app products have no subscription offers, so no offer token is set for them.
        billingModel.offerDetails?.let { productParams.setOfferToken(it.offerToken) }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .build()
        // The outcome comes back through onPurchasesUpdated.
        client.launchBillingFlow(activity, flowParams)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                checkPurchasing = true
                silent = false
                // Each purchase is acknowledged; then premium is decided from a fresh query of
                // everything owned, not from this list.
                purchases?.forEach { acknowledge(it) }
                refreshPurchase(true, false, listener)
            }
            // An item the store reports as already owned is re-queried too, so premium turns on
            // for it.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> refreshPurchase(true, false, listener)
            // A cancelled purchase leaves the state and the listener untouched.
            BillingClient.BillingResponseCode.USER_CANCELED -> Log.d(TAG, "purchase canceled")
            else -> appContext?.let {
                Toast.makeText(it, it.getString(BillingResources.string.billing_error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Asks the store what the user owns: the subscriptions first, then the in-app products; the
     * listener then hears whether the user is premium.
     */
    fun refreshPurchase(checkPurchasing: Boolean, silent: Boolean, listener: OnBillingListener?) {
        // A null listener keeps the one stored earlier.
        if (listener != null) this.listener = listener
        this.checkPurchasing = checkPurchasing
        this.silent = silent
        val client = billingClient ?: return
        // Without a connection, the flags are stored but no query runs and the listener is not
        // called.
        if (!client.isReady) return
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { result, purchases -> onSubsPurchasesQueried(result, purchases) }
    }

    @JvmStatic
    fun onSubsPurchasesQueried(billingResult: BillingResult, purchases: List<Purchase>) {
        // A failed subscription query ends the chain, so premium stays as it was and the listener
        // is not called.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        subsPurchases = purchases
        val client = billingClient
        // Without a store connection the in-app products cannot be asked for; the subscriptions
        // decide alone.
        if (client == null || !client.isReady) {
            onInAppPurchasesQueried(billingResult, emptyList())
            return
        }
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { result, inAppPurchases -> onInAppPurchasesQueried(result, inAppPurchases) }
    }

    private fun onInAppPurchasesQueried(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        // Only PURCHASED items count: a pending purchase alone gives an empty list and turns
        // premium off.
        val owned = ((subsPurchases ?: emptyList()) + purchases)
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        owned.forEach { acknowledge(it) }
        setPremium(owned.isNotEmpty())
    }

    private fun acknowledge(purchase: Purchase) {
        // Pending or already acknowledged purchases are skipped.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED || purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The answer is only logged; a failed acknowledgement is not retried here.
        billingClient?.acknowledgePurchase(params) { result -> onAcknowledgeResponse(result, purchase.purchaseToken) }
    }

    @JvmStatic
    fun onAcknowledgeResponse(billingResult: BillingResult, purchaseToken: String) {
        Log.d(TAG, "onAcknowledgeResponse ${billingResult.responseCode} $purchaseToken")
    }

    @JvmStatic
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        // Only logs the code and token.
        Log.d(TAG, "onConsumeResponse ${billingResult.responseCode} $purchaseToken")
    }

    @JvmStatic
    fun revokePremium() {
        // Turns premium off locally without asking the store; the next check that finds a bought
        // item turns it back on.
        setPremium(false)
    }

    /**
     * Keeps the state for the next start and tells PremiumLiveData and the listener.
     */
    private fun setPremium(premium: Boolean) {
        appContext?.let {
            // apply() writes to disk in the background, so the in-memory preference is updated at
            // once.
            PreferenceManager.getDefaultSharedPreferences(it).edit().putBoolean(KEY_IS_PRO, premium).apply()
        }
        PremiumLiveData.get().postValue(premium)
        // Takes copies of the listener and flags now, so a refreshPurchase before the post runs
        // cannot change what this callback reports.
        val currentListener = listener
        val check = checkPurchasing
        val quiet = silent
        handler.post { currentListener?.onUpdatePurchased(premium, check, quiet) }
    }

    @JvmStatic
    fun invokeInAppCallback(data: Any?, callback: Function1<Any?, Unit>) {
        // Passes data to the callback unchanged, on the calling thread.
        callback.invoke(data)
    }

    @JvmStatic
    fun invokeSubsCallback(data: Any?, callback: Function1<Any?, Unit>) {
        callback.invoke(data)
    }
}
