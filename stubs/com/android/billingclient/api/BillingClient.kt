// Stand-in for Google Play Billing (not served by Maven Central). It answers unpaid: setup
// succeeds, the product query returns the products asked for and no purchase, and a purchase flow
// ends without a purchase (USER_CANCELED). Only a test's own call to
// BillingClient.setPaidForTest(true) makes a purchase flow end with a purchase. Callbacks arrive
// on the main thread, as from the real library.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Collections
import java.util.UUID

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        /**
         * Unlike the real builder, which throws IllegalArgumentException when no listener was set
         * or pending purchases were not enabled, this build() checks neither, so with no listener
         * a purchase flow reports to no one.
         */
        fun build() = BillingClient(listener)
    }

    fun startConnection(listener: BillingClientStateListener) = post {
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    /**
     * params.type is ignored here, while the real library returns details only for product IDs
     * that exist for the app.
     */
    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) = post {
        listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), params.skus.map { SkuDetails(it) })
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        post {
            if (paidForTest) {
                val purchase = Purchase(params.skuDetails.sku, UUID.randomUUID().toString())
                purchases.add(purchase)
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase))
            } else {
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "no purchase"), null)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    internal fun acknowledge(params: AcknowledgePurchaseParams): BillingResult {
        val purchase = purchases.firstOrNull { it.purchaseToken == params.purchaseToken }
            ?: return BillingResult(ITEM_NOT_OWNED, "unknown purchase token")
        purchase.isAcknowledged = true
        return BillingResult(BillingResponseCode.OK)
    }

    companion object {
        private const val ITEM_NOT_OWNED = 8
        private val main by lazy { Handler(Looper.getMainLooper()) }
        private val purchases: MutableList<Purchase> = Collections.synchronizedList(mutableListOf())

        @Volatile
        private var paidForTest = false

        /** Test hook: while set, a purchase flow ends with the purchase of the chosen product. */
        @JvmStatic
        fun setPaidForTest(paid: Boolean) {
            paidForTest = paid
            if (!paid) purchases.clear()
        }

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        private fun post(block: () -> Unit) {
            main.post(block)
        }
    }
}

/** billing-ktx's suspend form of acknowledgePurchase. */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = acknowledge(params)

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String = "") {
    override fun toString() = "BillingResult(responseCode=$responseCode, debugMessage=$debugMessage)"
}

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected() {}
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

class SkuDetails internal constructor(val sku: String) {
    override fun toString() = "SkuDetails($sku)"
}

class SkuDetailsParams private constructor(internal val skus: List<String>, internal val type: String) {
    class Builder internal constructor() {
        private var skus = listOf<String>()
        private var type = BillingClient.SkuType.INAPP

        fun setSkusList(skus: List<String>) = apply { this.skus = skus.toList() }

        fun setType(type: String) = apply { this.type = type }

        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(internal val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

        fun build() = BillingFlowParams(checkNotNull(skuDetails) { "skuDetails not set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(internal val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken: String? = null

        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }

        fun build() = AcknowledgePurchaseParams(checkNotNull(purchaseToken) { "purchaseToken not set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class Purchase internal constructor(sku: String, val purchaseToken: String) {

    object PurchaseState {
        const val PURCHASED = 1
    }

    val skus: ArrayList<String> = arrayListOf(sku)
    /**
     * Always PURCHASED in this stub; a real purchase can also be PENDING.
     */
    val purchaseState = PurchaseState.PURCHASED

    @Volatile
    var isAcknowledged = false
        internal set

    override fun toString() = "Purchase(skus=$skus, acknowledged=$isAcknowledged)"
}
