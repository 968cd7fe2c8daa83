/*
 * Holds small screen helpers: amount parsing, an info dialog, the soft keyboard toggle and a
 * connectivity check. parseAmount never throws. Null, "abc" and "1.000,5" (which becomes
 * "1.000.5") all give 0, while " 2,5 " gives 2.5.
 */
package util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import de.oblazo.strichliste.R
import java.math.BigDecimal

/**
 * The text as an amount; a comma counts as the decimal point, and text that is no number gives 0.
 */
fun parseAmount(text: CharSequence?, context: Context?): BigDecimal =
    text?.toString()?.trim()?.replace(',', '.')?.toBigDecimalOrNull() ?: BigDecimal.ZERO

/**
 * Tells the user that the action needs a connection, or failed and can be tried again.
 */
fun showInfoDialog(context: Context) {
    AlertDialog.Builder(context)
        .setTitle(R.string.info_dialog_title)
        .setMessage(R.string.info_dialog_message)
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .show()
}

/**
 * Shows the soft keyboard if it is hidden, and hides it if it is shown.
 */
@Suppress("DEPRECATION")
fun toggleKeyboard(activity: Activity) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

/**
 * True only when there is an active network and it reports itself connected; without an active
 * network, the null-aware call gives null and the comparison gives false.
 */
@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
