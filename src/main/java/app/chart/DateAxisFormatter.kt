/*
 * Turns an x value into a two-line label, date then time, using the date and time formats from the
 * context's settings.
 */
package app.chart

import android.content.Context
import android.text.format.DateFormat
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Date

/**
 * X values are milliseconds after startEpoch; the label is that moment's date, and its time on a
 * second line (DateAxisRenderer draws both).
 */
class DateAxisFormatter(context: Context, private val startEpoch: Long) : ValueFormatter() {
    private val dateFormat = DateFormat.getDateFormat(context)
    private val timeFormat = DateFormat.getTimeFormat(context)

    override fun getFormattedValue(value: Float): String {
        // value.toLong() drops fractions of a millisecond, so startEpoch 1000 and value 500.7 give
        // the moment 1500.
        val date = Date(startEpoch + value.toLong())
        return dateFormat.format(date) + "\n" + timeFormat.format(date)
    }
}
