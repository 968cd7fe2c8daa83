/*
 * Reads per-style mark sizes from three parallel arrays, which share one index, and works out how
 * many marks fit across one card of the grid.
 */
package util

import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Sizes of tally marks in dp for the tally style setting: 0 small, 1 medium, 2 large.
 */
object TallyMetrics {
    private val SPACINGS = longArrayOf(20, 30, 40)
    private val BAR_WIDTHS = longArrayOf(6, 9, 12)
    private val STROKE_WIDTHS = longArrayOf(2, 3, 4)

    /** Room a card leaves beside the marks, in dp. */
    private const val CARD_MARGIN = 48

    /**
     * Clamps the style into the arrays' range, so style 5 reads index 2 and style −1 reads index
     * 0.
     */
    private fun index(style: Int) = style.coerceIn(0, SPACINGS.size - 1)

    /** The height of a mark. */
    fun spacingFor(style: Int): Long = SPACINGS[index(style)]

    /** The distance from one mark to the next. */
    fun barWidthFor(style: Int): Long = BAR_WIDTHS[index(style)]

    fun strokeWidthFor(style: Int): Long = STROKE_WIDTHS[index(style)]

    /**
     * The marks in one row: as many as a card of the screen's column width holds, in whole groups
     * of five, and at least one group.
     */
    fun cellSizeFor(barWidth: Long, columnCount: Int, metrics: DisplayMetrics): Long {
        // Gives the dp width of one column minus the margin. For example, 720 px at density 2 in
        // two columns gives 180 − 48 = 132 dp; with barWidth 6 that is 22 marks, cut down to 20.
        val cardWidth = metrics.widthPixels / metrics.density / columnCount - CARD_MARGIN
        return maxOf(5L, (cardWidth / barWidth).toLong() / 5 * 5)
    }

    fun dpToPx(dp: Float, metrics: DisplayMetrics): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
}
