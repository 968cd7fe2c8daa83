/*
 * Holds the premium plans, the in-app products that unlock them, the places the premium dialog
 * opens from, and the themes that can be used without a purchase.
 */
package ui

import com.android.billingclient.api.Purchase

/**
 * Where the premium dialog was opened from. Its name is stored in the dialog's arguments and goes
 * into the "purchase_source_<source>" analytics event.
 */
enum class PremiumDialogSource { SHARE_LIST, THEMES, WIDGET }

/**
 * The plans in the order of the dialog's radio buttons. The value is the name shown in the texts.
 */
enum class PremiumTier(val value: String) {
    STANDARD("Standard"),
    PLUS("Plus"),
    ULTRA("Ultra")
}

/**
 * The in-app products that unlock premium, one for each tier.
 */
object PremiumSkus {
    fun skuList(): List<String> = listOf("ads_free_tally_list", "premium_plus_tally", "premium_ultra_tally")

    /**
     * True when any purchase lists any of the three SKUs; an empty purchase list gives false.
     */
    fun containsPremiumSku(purchases: List<Purchase>): Boolean =
        purchases.any { purchase -> purchase.skus.any { it in skuList() } }
}

/**
 * The themes that need no purchase.
 */
val freeThemes: Collection<String> = listOf("classic")
