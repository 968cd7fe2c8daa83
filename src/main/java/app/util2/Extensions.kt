/*
 * Small helpers for amounts, colours and layout: BigDecimal sums and formatting, colour blending
 * and lightness tests, theme attribute lookup, column count and the app name.
 */
package app.util2

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import java.math.BigDecimal

/**
 * The amount as plain text without trailing zeros: 2.50 gives "2.5", 10 gives "10".
 */
fun BigDecimal.formatAmount(): String = stripTrailingZeros().toPlainString()

/**
 * Starts from zero, so an empty list sums to 0. add keeps the larger scale, so 1.50 and 2 give
 * 3.50.
 */
fun List<Counter>.sumCounterValues(): BigDecimal =
    fold(BigDecimal.ZERO) { sum, counter -> sum.add(counter.value) }

/**
 * Same fold as above, for plain values; an empty list gives 0.
 */
fun sumBigDecimals(values: List<BigDecimal>): BigDecimal =
    values.fold(BigDecimal.ZERO, BigDecimal::add)

/** A fifth of the way to white. */
fun brighten(color: Int): Int = ColorUtils.blendARGB(color, Color.WHITE, 0.2f)

/** A fifth of the way to black. */
fun darken(color: Int): Int = ColorUtils.blendARGB(color, Color.BLACK, 0.2f)

/** A tenth of the way to white. */
fun lightenSlightly(color: Int): Int = ColorUtils.blendARGB(color, Color.WHITE, 0.1f)

/**
 * Light enough for dark text and icons. A colour is light, dark or, between the two, neither.
 */
fun isLightThemeColor(color: Int, context: Context?): Boolean =
    ColorUtils.calculateLuminance(color) >= 0.5

/** Dark enough for light text and icons. */
fun isDarkThemeColor(color: Int, context: Context?): Boolean =
    ColorUtils.calculateLuminance(color) < 0.2

/**
 * The value of a theme attribute, e.g. a colour; 0 when the theme doesn't set it.
 */
fun getThemeAttributeValue(context: Context, attr: Int): Int {
    val typedValue = TypedValue()
    // The true argument makes resolveAttribute follow references, so data holds the final value
    // rather than a reference id.
    context.theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

/**
 * The number of counter columns the screen has room for: 1 on a phone in portrait, 2 in landscape
 * or on a tablet, 3 on a tablet in landscape.
 */
fun Context.getColumnCount(): Int {
    val configuration = resources.configuration
    val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // A device counts as a tablet when its smallest width is at least 600dp, which does not change
    // with rotation; so a 411dp phone in landscape gets 2 columns.
    val tablet = configuration.smallestScreenWidthDp >= 600
    return when {
        // Checked first, because the next branch would also match a landscape tablet.
        tablet && landscape -> 3
        tablet || landscape -> 2
        else -> 1
    }
}

fun getAppName(context: Context): String = context.getString(R.string.app_name)
