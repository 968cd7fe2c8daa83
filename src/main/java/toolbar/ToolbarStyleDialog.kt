package toolbar

import android.content.Context
import androidx.appcompat.app.AlertDialog
import de.oblazo.strichliste.R

/**
 * Lets the user pick a light or a dark status bar. The pick is stored as a boolean (true = dark)
 * under settings_statusbar_key in the settings file.
 */
class ToolbarStyleDialog {
    private var style = ToolbarConfig.ToolbarStyle.LIGHT_DARK_TOOLBAR

    fun setStyle(style: ToolbarConfig.ToolbarStyle): ToolbarStyleDialog {
        this.style = style
        return this
    }

    fun show(context: Context) {
        val prefs = context.getSharedPreferences("Tally_Saved_Data_v2", Context.MODE_PRIVATE)
        val key = context.getString(R.string.settings_statusbar_key)
        AlertDialog.Builder(context)
            .setTitle(R.string.settings_statusbar)
            .setSingleChoiceItems(R.array.statusbar_looks, if (prefs.getBoolean(key, false)) 1 else 0) { dialog, which ->
                prefs.edit().putBoolean(key, which == 1).apply()
                dialog.dismiss()
            }
            .show()
    }
}
