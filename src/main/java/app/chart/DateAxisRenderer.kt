/*
 * Splits each formatted x label at its line breaks and draws the pieces one below another through
 * the base renderer.
 */
package app.chart

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws the x-axis labels of DateAxisFormatter, date above time.
 */
class DateAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, transformer: Transformer) :
    XAxisRenderer(viewPortHandler, xAxis, transformer) {

    override fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float) {
        // Line n is drawn n fontSpacing below y, so the time sits one text line under the date. A
        // label with no break is drawn once at y.
        formattedLabel.split("\n").forEachIndexed { line, text ->
            super.drawLabel(c, text, x, y + line * mAxisLabelPaint.fontSpacing)
        }
    }
}
