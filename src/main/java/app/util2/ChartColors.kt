/*
 * Hands out chart colours by cycling a fixed palette of eight colours.
 */
package app.util2

import android.content.Context
import android.graphics.Color

/**
 * Colours for the slices and bars of the list charts, one per counter.
 */
object ChartColors {
    /**
     * Parsed into ARGB ints once. getColors takes colour i as palette[i mod 8], so a count of 10
     * repeats the first two colours and a count of 0 gives an empty list.
     */
    private val palette = listOf("#F44336", "#3F51B5", "#4CAF50", "#FF9800", "#9C27B0", "#009688", "#795548", "#E91E63")
        .map { Color.parseColor(it) }

    /**
     * Scheme "0", the only one the settings offer, cycles through the palette; the context is
     * kept for schemes that read theme colours.
     */
    fun getColors(colorScheme: String, count: Int, context: Context): List<Int> =
        List(count) { palette[it % palette.size] }
}
