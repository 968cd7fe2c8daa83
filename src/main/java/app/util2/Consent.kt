package app.util2

import android.app.Activity
import consent.ConsentRequestParameters

/**
 * The parameters of a consent-information request: the defaults.
 */
fun createConsentRequestParameters(activity: Activity): ConsentRequestParameters = ConsentRequestParameters.Builder().build()
