/*
 * Picks the app theme from the stored preferences; the dark setting takes precedence over the
 * chosen colour.
 */
package app.util2

import android.content.Context
import androidx.annotation.StyleRes
import de.oblazo.strichliste.R
import preferences.AppPreferences

/**
 * The theme of the stored palette colour: AppTheme_Dark for the dark palette's one colour, and
 * else the style of the light palette colour.
 */
@StyleRes
fun getThemeStyleRes(context: Context, prefs: AppPreferences): Int {
    if (prefs.isDarkTheme()) return R.style.AppTheme_Dark
    // indexOf gives -1 for a colour that is not in the light palette, so such a colour, like index
    // 0, falls through to Indigo.
    return when (context.resources.getIntArray(R.array.palette_light).indexOf(prefs.getThemeColor())) {
        1 -> R.style.AppTheme_Teal
        2 -> R.style.AppTheme_Pink
        3 -> R.style.AppTheme_Orange
        else -> R.style.AppTheme_Indigo
    }
}
