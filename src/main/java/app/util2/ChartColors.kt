package app.util2

import android.content.Context
import android.graphics.Color

/**
 * Colours of the statistics charts, one per counter. The colour scheme setting holds the index of
 * a scheme ("0" material, "1" pastel, "2" grey); the colours repeat when there are more counters.
 */
object ChartColors {
    private val SCHEMES = arrayOf(
        intArrayOf(0xFF3F51B5.toInt(), 0xFFE91E63.toInt(), 0xFF4CAF50.toInt(), 0xFFFF9800.toInt(), 0xFF9C27B0.toInt(), 0xFF009688.toInt()),
        intArrayOf(0xFF9FA8DA.toInt(), 0xFFF48FB1.toInt(), 0xFFA5D6A7.toInt(), 0xFFFFCC80.toInt(), 0xFFCE93D8.toInt(), 0xFF80CBC4.toInt()),
        intArrayOf(0xFF212121.toInt(), 0xFF616161.toInt(), 0xFF9E9E9E.toInt(), 0xFFBDBDBD.toInt(), Color.GRAY, 0xFF424242.toInt())
    )

    fun getColors(colorScheme: String?, count: Int, context: Context): List<Int> {
        val scheme = SCHEMES[(colorScheme?.toIntOrNull() ?: 0).coerceIn(0, SCHEMES.size - 1)]
        return List(count) { scheme[it % scheme.size] }
    }
}
