/*
 * Shows a dialog that sells premium in-app products through Google Play Billing and lets the user
 * mail support. Creating the view builds a BillingClient and starts its connection; when setup
 * reports OK, SKU details are queried and cached in skuDetailsByProduct, keyed by product id. The
 * radio group picks a tier by child position, which swaps the price and footer text, and the
 * purchase button launches the billing flow for that tier's cached details. Play reports the
 * result to onPurchasesUpdated, which acknowledges a premium purchase in the background, stores
 * its product id in sharedPrefs once acknowledged, and starts MainActivity.
 */
package ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import androidx.appcompat.widget.Toolbar

import app.util2.getAppName

import base.BaseDialogFragment

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import de.oblazo.strichliste.ui.InAppBillingException

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import preferences.AppPreferences

/**
 * Acts as both the purchase listener and the connection listener of its own billingClient, so
 * every billing callback comes back to this fragment.
 */
class PurchaseSupportDialog : BaseDialogFragment(), PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Optional summary from the arguments; null keeps the general summary text in the view.
     */
    private var purchaseSummary: String? = null
    private lateinit var billingClient: BillingClient
    /**
     * Set in onAttach from the arguments; if that argument is missing it stays uninitialized, and
     * any later read throws.
     */
    private lateinit var purchasePremiumSource: String

    /**
     * Filled asynchronously by querySkuDetails; it stays empty until Play answers, so a purchase
     * click before then takes the null-details branch of launchPurchaseFlow.
     */
    private val skuDetailsByProduct = mutableMapOf<String, SkuDetails>()

    /**
     * Assigned from outside the fragment; it must be set before onCreateView, which reads the
     * stored prices from it.
     */
    lateinit var sharedPrefs: AppPreferences

    companion object Factory {
        private const val TAG = "purchase_support_dialog"

        /**
         * Packs summary and source into the arguments bundle so they survive fragment recreation;
         * the source is stored through toString and read back as a plain string in onAttach.
         */
        fun newInstance(source: PremiumDialogSource, summary: String? = null): PurchaseSupportDialog {
            val fragment = PurchaseSupportDialog()
            val args = Bundle().apply {
                putString("purchase_summary", summary)
                putString("purchase_premium_dialog_source", source.toString())
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_purchase_support, container, false)
        val context = view.context

        // The billing connection starts on every view creation; product details arrive later
        // through onBillingSetupFinished.
        initBillingClient(context)

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_close)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { dismissDialog(it) }

        view.findViewById<View>(R.id.btn_contact)?.setOnClickListener{
            sendSupportEmail(it)
        }

        // A null summary falls back to the general summary text.
        view.findViewById<TextView>(R.id.summary)?.text = purchaseSummary ?: getString(R.string.premium_purchase_dialog_general_summary_text)

        // The empty third argument leaves the tier name out of the footer, the same text the
        // default branch of onPlanSelected restores.
        view.findViewById<TextView>(R.id.version_name).text = getString(
            R.string.premium_purchase_dialog_product_footer,
            getAppName(context),
            ""
        )

        // Shows the base product's stored price until another plan is picked.
        view.findViewById<TextView>(R.id.product_price)?.text = sharedPrefs.premiumPrice

        view.findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, checkedId ->
            onPlanSelected(view, context, checkedId)
        }

        view.findViewById<View>(R.id.btn_purchase).setOnClickListener {
            onPurchaseClicked(view, it)
        }


        return view
    }

    private fun dismissDialog(view: View) {
        this.dismiss()
    }

    /**
     * Builds a mailto chooser whose body carries diagnostic data: stored owned SKUs, loaded
     * product ids, the first cached details entry, the dialog source and the locale. The blank
     * leading lines leave room for the user's own text, and trimIndent strips the common
     * indentation. With no app able to handle the chooser, startActivity throws
     * ActivityNotFoundException, which is turned into a toast.
     */
    private fun sendSupportEmail(view: View) {
        val email = Intent(Intent.ACTION_SENDTO).setData(Uri.Builder().scheme("mailto").build())
        email.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        email.putExtra(Intent.EXTRA_SUBJECT, "${getString(R.string.app_title)} - Premium Issues")
        email.putExtra(
            Intent.EXTRA_TEXT, """
                        
                        
                        
                        
                        ==== Technical Information ====
                        Owned SKUs from sharedPrefs: ${sharedPrefs.ownedSkus}
                        Loaded skuDetails from Google: ${skuDetailsByProduct.keys.joinToString(", ")}
                        Order ID: ${skuDetailsByProduct.values.firstOrNull()}
                        Premium dialog source: $purchasePremiumSource
                        Language: ${Locale.getDefault()}
                        ==== END Technical Information ==== 
                    """.trimIndent()
        )
        try {
            startActivity(
                Intent.createChooser(
                    email,
                    getString(R.string.send_support_mail_dialog_title)
                )
            )
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                getString(R.string.send_mail_noMailapp_error),
                LENGTH_LONG
            ).show()
        }
    }

    /**
     * Maps the checked button to a tier by its position among the radio group's children, so the
     * child order in the layout must follow the declaration order of PremiumTier; the button at
     * index 1, for example, selects PremiumTier.values()[1]. A position outside that array throws.
     */
    private fun onPlanSelected(view: View, context: Context, checkedId: Int) {
        when (PremiumTier.values()[view.findViewById<RadioGroup>(R.id.radio_group).indexOfChild(view.findViewById<RadioGroup>(R.id.radio_group).findViewById<RadioButton>(checkedId))]) {
            // The higher tiers show a comparison box against the next lower tier, put the tier
            // name in the footer and show that tier's stored price.
            PremiumTier.PLUS -> {
                view.findViewById<TextView>(R.id.info_box_content).text =
                    getString(R.string.premium_purchase_dialog_plan_comparison_info_text, PremiumTier.PLUS.value, PremiumTier.STANDARD.value)
                view.findViewById<View>(R.id.info_box).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.version_name).text =
                    getString(R.string.premium_purchase_dialog_product_footer, getAppName(context), PremiumTier.PLUS.value)
                view.findViewById<TextView>(R.id.product_price)?.text = sharedPrefs.premiumPlusPrice
            }
            PremiumTier.ULTRA -> {
                view.findViewById<TextView>(R.id.info_box_content).text =
                    getString(R.string.premium_purchase_dialog_plan_comparison_info_text, PremiumTier.ULTRA.value, PremiumTier.PLUS.value)
                view.findViewById<View>(R.id.info_box).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.version_name).text =
                    getString(R.string.premium_purchase_dialog_product_footer, getAppName(context), PremiumTier.ULTRA.value)
                view.findViewById<TextView>(R.id.product_price)?.text = sharedPrefs.premiumUltraPrice
            }
            else -> {
                view.findViewById<View>(R.id.info_box).visibility = View.GONE
                view.findViewById<TextView>(R.id.product_price)?.text = sharedPrefs.premiumPrice
                view.findViewById<TextView>(R.id.version_name).text =
                    getString(R.string.premium_purchase_dialog_product_footer, getAppName(context), "")
            }
        }
    }

    /**
     * Resolves the tier by the same positional rule as onPlanSelected, which requires a checked
     * button, and looks its details up by product id.
     */
    private fun onPurchaseClicked(view: View, purchaseButton: View) {
        val selectedRadioButton =
            view.findViewById<RadioGroup>(R.id.radio_group).findViewById<RadioButton>(view.findViewById<RadioGroup>(R.id.radio_group).checkedRadioButtonId)
        when (PremiumTier.values()[view.findViewById<RadioGroup>(R.id.radio_group).indexOfChild(selectedRadioButton)]) {
            // A product id that Play has not returned yet gives null here, which
            // launchPurchaseFlow handles.
            PremiumTier.PLUS -> launchPurchaseFlow(skuDetailsByProduct["premium_plus_tally"])
            PremiumTier.ULTRA -> launchPurchaseFlow(skuDetailsByProduct["premium_ultra_tally"])
            else -> launchPurchaseFlow(skuDetailsByProduct["ads_free_tally_list"])
        }
    }

    /**
     * Has three outcomes: with no host activity it records an exception and toasts only while a
     * context remains; with known details it launches the Play flow and logs an analytics event;
     * with unknown details it shows the connection error and records an exception.
     */
    private fun launchPurchaseFlow(skuDetails: SkuDetails?) {
        if (this.activity == null) {
            if (this.context != null) {
                Toast.makeText(
                    this.context,
                    R.string.premium_purchase_dialog_google_play_connect_error,
                    LENGTH_LONG
                ).show()
            }
            FirebaseCrashlytics.getInstance().recordException(
                InAppBillingException(
                    "Activity of purchase dialog is null. Purchase cannot be completed."
                )
            )
        } else if (skuDetails != null) {
            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
            // This response code only tells whether the flow could be shown; the actual purchase
            // result arrives later in onPurchasesUpdated.
            val responseCode = billingClient.launchBillingFlow(requireActivity(), flowParams).responseCode
            Log.i(TAG, "purchasePremium: Purchase responseCode: $responseCode")
            val analyticsParameters = Bundle()
            analyticsParameters.putBoolean("source", true)
            // The event name carries the dialog source, so a source string X is logged as
            // purchase_source_X.
            FirebaseAnalytics.getInstance(requireContext()).logEvent("purchase_source_$purchasePremiumSource", analyticsParameters)
        } else {
            Toast.makeText(requireContext(), R.string.premium_purchase_dialog_google_play_connect_error, LENGTH_LONG)
                .show()
            val exception = InAppBillingException("IAB failed due to skuDetails not known yet.")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    /**
     * Requests details for the ids from PremiumSkus.skuList() as one-time INAPP products. The
     * results land in the callback, which can run after this function has returned; a null list
     * leaves the map unchanged, and a repeated id overwrites its earlier entry.
     */
    private suspend fun querySkuDetails() {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(PremiumSkus.skuList())
            .setType(BillingClient.SkuType.INAPP)
            .build()
        withContext(Dispatchers.IO) {
            billingClient.querySkuDetailsAsync(skuDetailsParams) { billingResult, skuDetailsList ->
                Log.i(TAG, "SKU details list: $skuDetailsList. Billing Result: $billingResult")
                if (skuDetailsList != null) {
                    skuDetailsByProduct.putAll(skuDetailsList.associate { it.sku to it })
                }
            }
        }
    }

    /**
     * Handles every purchase result from Play, split by response code into success, user cancel
     * and any other failure.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.i(TAG, "Purchase status was updated. Purchases: $purchases, billingResult: $billingResult")
        if (billingResult.responseCode == BillingResponseCode.OK) {
            // Only the first purchase in the list is acknowledged, once
            // PremiumSkus.containsPremiumSku has accepted the list.
            if (!purchases.isNullOrEmpty() && PremiumSkus.containsPremiumSku(purchases)) {
                val currentPurchase = purchases.first()
                // Acknowledging runs off the main thread, and MainActivity is started without
                // waiting for it to finish.
                CoroutineScope(SupervisorJob() + IO).launch {
                    acknowledgePurchase(currentPurchase)
                }
                if (this.context != null) {
                    val intent = Intent(this.context, MainActivity::class.java)
                    startActivity(intent)
                }
            } else {
                if (this.context != null) {
                    Toast.makeText(
                        this.context,
                        R.string.premium_purchase_dialog_google_play_connect_error,
                        LENGTH_LONG
                    ).show()
                }
                val exception = InAppBillingException(
                    "IAB was successful but the purchase was the incorrect SKU. Purchases: $purchases"
                )
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            Log.w(TAG, "initializeBilling: User canceled IAB process")
            val analyticsParameters = Bundle()
            analyticsParameters.putBoolean("purchaseCanceled", true)
            if (this.context != null) {
                FirebaseAnalytics.getInstance(requireContext()).logEvent("iabCanceled", analyticsParameters)
            }
        } else {
            val exception = InAppBillingException(
                "IAB failed with error code ${billingResult.responseCode} with message: ${billingResult.debugMessage}."
            )
            FirebaseCrashlytics.getInstance().recordException(exception)
            if (this.context != null) {
                Toast.makeText(
                    this.context,
                    R.string.premium_purchase_dialog_google_play_connect_error,
                    LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * enablePendingPurchases lets purchases complete later; until then they arrive in a state
     * other than PURCHASED and acknowledgePurchase skips them.
     */
    private fun initBillingClient(context: Context) {
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(this)
    }

    /**
     * Skips purchases that are pending or already acknowledged, so a repeated callback does not
     * acknowledge the same purchase twice.
     */
    private fun acknowledgePurchase(currentPurchase: Purchase) {
        if (currentPurchase.purchaseState == Purchase.PurchaseState.PURCHASED && !currentPurchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(currentPurchase.purchaseToken)
            CoroutineScope(SupervisorJob() + IO).launch {
                // The gates read the product of the acknowledged purchase.
                if (billingClient.acknowledgePurchase(acknowledgePurchaseParams.build()).responseCode == BillingResponseCode.OK) {
                    // Only the first product id of the purchase is stored, and only after Play
                    // answers OK.
                    sharedPrefs.setPurchasedSku(currentPurchase.skus.first())
                }
            }
        }
    }

    /**
     * Reads the arguments on attach, before onCreateView uses the summary; a missing key leaves
     * purchaseSummary null or purchasePremiumSource unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            it.getString("purchase_summary")?.let {
                purchaseSummary = it
            }
        }
        arguments?.let {
            it.getString("purchase_premium_dialog_source")?.let {
                purchasePremiumSource = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the dialog theme before the view is inflated.
        setStyle(STYLE_NORMAL, R.style.BoxingTheme)
    }

    /**
     * Only logs; the details already in skuDetailsByProduct stay as loaded.
     */
    override fun onBillingServiceDisconnected() {
        Log.w(TAG, "onBillingServiceDisconnected: Billing service was disconnected")
    }

    /**
     * On OK it starts the details query on an IO coroutine. Any other code is logged and recorded,
     * and while the fragment is still attached it shows the connection error and returns to
     * MainActivity.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            CoroutineScope(IO).launch {
                querySkuDetails()
            }
        } else {
            Log.e(
                TAG,
                "onBillingSetupFinished: IAB setup failed. ResponseCode: ${billingResult.responseCode}," +
                    " ${billingResult.debugMessage}")
            FirebaseCrashlytics.getInstance().recordException(
                InAppBillingException(
                    "IAB setup failed. ResponseCode: ${billingResult.responseCode}," +
                        " ${billingResult.debugMessage}"
                )
            )
            if (this.context != null) {
                Toast.makeText(
                    requireContext(),
                    R.string.premium_purchase_dialog_google_play_connect_error,
                    LENGTH_LONG
                ).show()
                startActivity(
                    Intent(
                        this.context,
                        MainActivity::class.java
                    )
                )
            }
        }
    }


}
