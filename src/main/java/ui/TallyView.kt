/*
 * Draws a tally of itemCount strokes in rows of cellSize strokes, with every fifth stroke drawn
 * across the four before it. setItemCount stores the count and sets a minimum height from the row
 * count. onDraw reloads spacing, stroke width and bar width from sharedPrefs.tallyStyle through
 * TallyMetrics, then draws. Coordinates are built in unscaled units and passed through
 * TallyMetrics.dpToPx just before drawing.
 */
package ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import util.TallyMetrics
import app.util2.getColumnCount
import preferences.AppPreferences

class TallyView(
    context: Context,
    val sharedPrefs: AppPreferences,
    val color: Int = Color.parseColor("#212121")
) : View(context) {

    /**
     * Vertical offset used both in each row's stroke start and in the cross-stroke's position.
     */
    private val gap: Long = 5

    private var cellSize: Long = 0
    private var strokeWidth: Long = 0
    private var spacing: Long = 0
    private var barWidth: Long = 0
    private var itemCount: Long = 0

    /**
     * Set at the start of onDraw and read by drawScaledLine, so the drawing helpers only work
     * during a draw.
     */
    lateinit var canvas: Canvas

    private val paint = Paint()

    private fun drawScaledLine(x1: Float, y1: Float, x2: Float, y2: Float) {
        this.canvas.apply {
            drawLine(
                TallyMetrics.dpToPx(x1, resources.displayMetrics),
                TallyMetrics.dpToPx(y1, resources.displayMetrics),
                TallyMetrics.dpToPx(x2, resources.displayMetrics),
                TallyMetrics.dpToPx(y2, resources.displayMetrics),
                paint
            )
        }
    }

    private fun drawBar(itemPosition: Int) {
        val cellPosition = itemPosition.toLong()
        var x = 0L
        var y = 0L
        var xn = 0L
        var yn = 0L

        // Counts the strokes in this row. With cellSize 20 and itemCount 47, row 2 gets min(60,
        // 47) - 40 = 7 strokes.
        for (i: Long in
        1..minOf((cellPosition + 1) * cellSize, itemCount) - (cellSize * cellPosition)
        ) {
            // Every fifth stroke is drawn across the four strokes before it
            if (i % 5 != 0L) {
                x = i * barWidth
                y = gap + cellPosition * (spacing + 10)
                xn = x
                yn = y + spacing
            } else {
                // The cross-stroke runs from the x of stroke i-5 to five bar widths further on.
                // For i = 5, it runs from 0 to 5 * barWidth.
                x = (i - 5) * barWidth
                y = gap * 2 * (cellPosition + 1) + cellPosition * spacing + spacing / 2
                xn = x + 5 * barWidth
                yn = gap * 2 * (cellPosition + 1) + cellPosition * spacing + spacing / 4
            }
            drawScaledLine(x.toFloat(), y.toFloat(), xn.toFloat(), yn.toFloat())
        }
    }

    private fun drawBars() {
        for (i: Long in 0 until itemCount) {
            // Integer division gives the item's row. With cellSize 20, item 45 is in row 2.
            drawBar((i / cellSize).toInt())
        }
    }

    fun setItemCount(itemCount: Long, ctx: Context) {
        val metrics = ctx.resources.displayMetrics
        val rowSpacing = TallyMetrics.spacingFor(sharedPrefs.tallyStyle().toInt()) + 10
        val tallyBarWidth = TallyMetrics.barWidthFor(sharedPrefs.tallyStyle().toInt())
        val columnCount = context.getColumnCount()
        val cell = TallyMetrics.cellSizeFor(tallyBarWidth, columnCount, metrics)
        // Uses ceiling division, so 47 items with 20 per row give 46 / 20 + 1 = 3 rows. Zero items
        // still give one row, because -1 / 20 is 0.
        val rowCount = (itemCount - 1) / cell + 1
        minimumHeight = Math.round(
            TallyMetrics.dpToPx(
                (rowSpacing * rowCount).toFloat(),
                metrics
            )
        )
        this.itemCount = itemCount
    }

    override fun onDraw(canvas: Canvas) {
        this.canvas = canvas
        paint.color = color
        val tallyStyle = sharedPrefs.tallyStyle().toInt()
        spacing = TallyMetrics.spacingFor(tallyStyle)
        strokeWidth = TallyMetrics.strokeWidthFor(tallyStyle)
        barWidth = TallyMetrics.barWidthFor(tallyStyle)
        val columnCount = context.getColumnCount()
        paint.strokeWidth =
            TallyMetrics.dpToPx(strokeWidth.toFloat(), resources.displayMetrics)
        cellSize = TallyMetrics.cellSizeFor(barWidth, columnCount, resources.displayMetrics)
        drawBars()
    }
}
