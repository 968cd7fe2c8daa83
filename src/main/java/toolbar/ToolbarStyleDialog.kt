/*
 * Shows a single-choice dialog for the status bar look and applies it. The pick is stored in
 * AppPreferences' file. Activity.applyStatusBarLook reads the same key and sets the status bar
 * icons; BaseActivity calls it on each resume, and the dialog calls it right after a pick.
 */
package toolbar

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import de.oblazo.strichliste.R
import preferences.AppPreferences

/**
 * Lets the user pick a light or a dark status bar. The pick is stored as a boolean (true = dark)
 * under settings_statusbar_key in the settings file; dark, the theme's own look, when none is stored.
 */
class ToolbarStyleDialog {
    private var style = ToolbarConfig.ToolbarStyle.LIGHT_DARK_TOOLBAR

    /**
     * Returns this, so calls can be chained before show.
     */
    fun setStyle(style: ToolbarConfig.ToolbarStyle): ToolbarStyleDialog {
        this.style = style
        return this
    }

    fun show(context: Context) {
        val prefs = context.getSharedPreferences(AppPreferences.FILE_NAME, Context.MODE_PRIVATE)
        val key = context.getString(R.string.settings_statusbar_key)
        // Index 1 is preselected when true or nothing is stored; picking index 1 stores true, any
        // other index false.
        AlertDialog.Builder(context)
            .setTitle(R.string.settings_statusbar)
            .setSingleChoiceItems(R.array.statusbar_looks, if (prefs.getBoolean(key, true)) 1 else 0) { dialog, which ->
                prefs.edit().putBoolean(key, which == 1).apply()
                (context as? Activity)?.applyStatusBarLook()
                // Dismissed after the pick is stored and applied.
                dialog.dismiss()
            }
            .show()
    }
}

/** Shows the stored look on the activity's status bar (BaseActivity calls it on each resume). */
fun Activity.applyStatusBarLook() {
    // Nothing stored reads as true, so the default is the dark look.
    val dark = getSharedPreferences(AppPreferences.FILE_NAME, Context.MODE_PRIVATE).getBoolean(getString(R.string.settings_statusbar_key), true)
    // Dark sets isAppearanceLightStatusBars to false; a stored false sets it to true.
    WindowCompat.getInsetsController(window, window.decorView)!!.isAppearanceLightStatusBars = !dark
}
