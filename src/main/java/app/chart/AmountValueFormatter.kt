/*
 * Converts a chart float through its decimal text, so 0.1f formats as 0.1 and not as its longer
 * binary value.
 */
package app.chart

import app.util2.formatAmount
import com.github.mikephil.charting.formatter.ValueFormatter
import java.math.BigDecimal

/**
 * Shows chart values the way the app shows counter values.
 */
class AmountValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = BigDecimal(value.toString()).formatAmount()
}
