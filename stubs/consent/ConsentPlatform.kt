// Stand-in for the ads consent SDK (the user messaging platform; not served by Maven Central).
// The consent information update succeeds and a form is always available; the form is a plain
// dialog that asks for consent. Nothing here serves ads, so the answer is kept nowhere.
package consent

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper

object ConsentPlatform {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getConsentInformation(context: Context) = ConsentInformation()

    @JvmStatic
    fun loadConsentForm(
        context: Context,
        onLoaded: OnConsentFormLoadSuccessListener,
        onFailure: OnConsentFormLoadFailureListener,
    ) {
        // The context and onFailure are ignored, and a form always loads on the main thread, while
        // the platform can report a failed load.
        main.post { onLoaded.onConsentFormLoadSuccess(ConsentForm()) }
    }

    internal fun post(block: () -> Unit) {
        main.post(block)
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class ConsentInformation internal constructor() {
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        // The activity, parameters and onFailure are unused, and the update always succeeds, while
        // the platform can fail it.
        ConsentPlatform.post { onSuccess.onConsentInfoUpdateSuccess() }
    }

    fun isConsentFormAvailable() = true
}

class ConsentForm internal constructor() {
    fun show(activity: Activity, onDismissed: OnConsentFormDismissedListener) {
        AlertDialog.Builder(activity)
            .setTitle("Consent")
            .setMessage("May this app show personalised ads?")
            .setPositiveButton("Consent") { _, _ -> onDismissed.onConsentFormDismissed(null) }
            .setNegativeButton("Do not consent") { _, _ -> onDismissed.onConsentFormDismissed(null) }
            .setCancelable(false)
            .show()
    }
}

class FormError(private val message: String) {
    fun getMessage() = message
}

fun interface OnConsentInfoUpdateSuccessListener {
    fun onConsentInfoUpdateSuccess()
}

fun interface OnConsentInfoUpdateFailureListener {
    fun onConsentInfoUpdateFailure(error: FormError)
}

fun interface OnConsentFormLoadSuccessListener {
    fun onConsentFormLoadSuccess(form: ConsentForm)
}

fun interface OnConsentFormLoadFailureListener {
    fun onConsentFormLoadFailure(error: FormError)
}

fun interface OnConsentFormDismissedListener {
    fun onConsentFormDismissed(error: FormError?)
}
