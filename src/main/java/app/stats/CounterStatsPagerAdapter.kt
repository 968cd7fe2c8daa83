/*
 * Supplies the pages of a ViewPager that show statistics for one counter. Each page is inflated,
 * added to the container and then filled by a coroutine on the main thread, which fetches the
 * counter's transactions on the IO dispatcher. In compact mode every page shows the text list.
 * Otherwise page 0 shows a line chart of the running balance and the other pages show the text
 * list. Each load job is stored per view so that destroyItem can cancel it before the view is
 * detached and its background callbacks are cleared.
 */
package app.stats

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.calc.DateTimeUtils
import app.chart.DateAxisFormatter
import app.chart.DateAxisRenderer
import app.data.Transaction
import preferences.AppPreferences
import app.util2.formatAmount
import app.util2.sumBigDecimals
import app.viewmodel.StatisticsViewModel
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The page count comes from pageCount rather than from the data. The context is used only to
 * obtain the inflater.
 */
class CounterStatsPagerAdapter(
    private val statisticsViewModel: StatisticsViewModel,
    private val counter: Counter,
    private val pageCount: Int,
    context: Context,
    private val lineColor: Int,
    private val sharedPrefs: AppPreferences,
    private val compact: Boolean
) : PagerAdapter() {
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /** The load of each page that is shown, cancelled when its page is destroyed. */
    private val pageJobs = HashMap<View, Job>()

    override fun getCount(): Int = pageCount

    /**
     * The key returned by instantiateItem is the page view itself, so a view belongs to a key only
     * when they are equal.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // This choice must match the binding choice in the coroutine below. If it did not,
        // bindChart would look up R.id.lineChart in a list layout, where findViewById returns
        // null, and the following property write would throw.
        val pageView = when {
            compact -> inflater.inflate(R.layout.pager_stats_list, container, false)
            position == 0 -> inflater.inflate(R.layout.pager_stats_chart, container, false)
            else -> inflater.inflate(R.layout.pager_stats_list, container, false)
        }

        // PagerAdapter expects the page to be in the container by the time its key is returned.
        container.addView(pageView)

        // Each page gets its own scope and job, so cancelling one page never touches another.
        // Because withContext resumes on Main, the binding calls below run on the UI thread.
        pageJobs[pageView] = CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            val transactions = withContext(Dispatchers.IO) {
                statisticsViewModel.fetchTransactions(listOf(counter.id))
            }

            when {
                compact -> applyStatsText(pageView, counter, transactions)
                position == 0 -> bindChart(pageView, counter, transactions)
                else -> applyStatsText(pageView, counter, transactions)
            }
        }

        return pageView
    }

    /**
     * The page's load is cancelled, then the view is detached and walked by releaseView.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        // Cancelling stops a fetch that is still running from writing into a detached view.
        // Removing the entry keeps the map from holding on to destroyed views.
        pageJobs.remove(view)?.cancel()
        container.removeView(view)
        releaseView(view)
    }

    /**
     * Fills the text list. The current value, the creation time and the reset time are always
     * shown. Every other field shows "-" when there are no transactions.
     */
    private fun applyStatsText(
        pageView: View,
        counter: Counter,
        transactions: List<Transaction>
    ) {
        val dateFormat = DateFormat.getLongDateFormat(pageView.context)
        val timeFormat = DateFormat.getTimeFormat(pageView.context)
        val createdText = dateFormat.format(Date(counter.created)) + " " + timeFormat.format(Date(counter.created))
        // A reset value of -1 marks a counter that was never reset.
        val resetText = if (counter.reset == -1L) {
            "-"
        } else {
            dateFormat.format(Date(counter.reset)) + " " + timeFormat.format(Date(counter.reset))
        }

        val maxText: String
        val minText: String
        val lastClickText: String
        val perMinuteText: String
        val perHourText: String
        val perDayText: String

        if (transactions.isEmpty()) {
            maxText = "-"
            minText = "-"
            lastClickText = "-"
            perMinuteText = "-"
            perHourText = "-"
            perDayText = "-"
        } else {
            val transactionSum = sumBigDecimals(transactions.map { it.amount })
            // The balance before the first transaction is the current value minus the sum of all
            // amounts. For example, a value of 10 with amounts 3, -1 and 2 gives 10 - 4 = 6 as the
            // starting value for the min and max scans.
            val startValue = counter.value.subtract(transactionSum)
            val minValue = DateTimeUtils.minBalance(transactions, startValue)
            val maxValue = DateTimeUtils.maxBalance(transactions, startValue)
            maxText = maxValue.formatAmount()
            minText = minValue.formatAmount()

            // Sorting makes the last-click time the latest timestamp, whatever order the fetched
            // list is in.
            val lastTimestamp = transactions.map { it.timestamp }.toList().sorted().last()
            // In compact mode the last click is shown as "-" even when transactions exist.
            lastClickText = if (compact) {
                "-"
            } else {
                dateFormat.format(Date(lastTimestamp)) + " " + timeFormat.format(Date(lastTimestamp))
            }

            val start: LocalDateTime
            val end: LocalDateTime
            // Rates are measured from the reset time if there is one, otherwise from creation, up
            // to now, all in the system time zone.
            if (counter.reset != -1L) {
                // reset
                start = Instant.ofEpochMilli(counter.reset)
                    .atZone(ZoneId.systemDefault()).toLocalDateTime()
            } else {
                // creation
                start = Instant.ofEpochMilli(counter.created)
                    .atZone(ZoneId.systemDefault()).toLocalDateTime()
            }
            end = Instant.now()
                .atZone(ZoneId.systemDefault()).toLocalDateTime()

            val minutes = DateTimeUtils.minutesBetween(start, end)
            val hours = DateTimeUtils.hoursBetween(start, end)
            val days = DateTimeUtils.daysBetween(start, end)

            // Each rate divides the current counter value, not the transaction sum, with two
            // decimals and HALF_UP rounding. For example, 10 over 4 minutes gives 2.50.
            perMinuteText = (
                counter.value.divide(BigDecimal(minutes), 2, RoundingMode.HALF_UP)
            ).formatAmount()
            perHourText = (
                counter.value.divide(BigDecimal(hours), 2, RoundingMode.HALF_UP)
            ).formatAmount()
            perDayText = (
                counter.value.divide(BigDecimal(days), 2, RoundingMode.HALF_UP)
            ).formatAmount()
        }

        // These writes run after every branch above, so each field is set even when the list is
        // empty.
        pageView.findViewById<TextView>(R.id.stats_counter_value).text = counter.value.formatAmount()
        pageView.findViewById<TextView>(R.id.counter_max_value).text = maxText
        pageView.findViewById<TextView>(R.id.counter_min_value).text = minText
        pageView.findViewById<TextView>(R.id.counter_creation_value).text = createdText
        pageView.findViewById<TextView>(R.id.counter_reset_value).text = resetText
        pageView.findViewById<TextView>(R.id.counter_last_click_value).text = lastClickText
        pageView.findViewById<TextView>(R.id.counter_per_minute_value).text = perMinuteText
        pageView.findViewById<TextView>(R.id.counter_per_hour_value).text = perHourText
        pageView.findViewById<TextView>(R.id.counter_per_day_value).text = perDayText
    }

    /**
     * Plots the running balance over time. With no transactions it returns before touching the
     * chart, so the chart keeps its layout defaults.
     */
    private fun bindChart(
        pageView: View,
        counter: Counter,
        values: List<Transaction>
    ) {
        if (values.isEmpty()) {
            return
        }

        val valuesToPlot = ArrayList<Entry>()
        // X values are millisecond offsets from the first list element's timestamp. For example,
        // timestamps 1000 and 4000 give x values 0 and 3000.
        val startEpoch = values.first().timestamp
        val transactionSum = sumBigDecimals(values.map { it.amount })
        // The running total starts at the pre-transaction balance, so with a start of 6 and
        // amounts 3, -1 and 2 the points are 9, 8 and 10. The last point always equals
        // counter.value.
        var plotTotal = counter.value.subtract(transactionSum)
        values.forEach {
            plotTotal = plotTotal.add(it.amount)
            val value = Entry((it.timestamp - startEpoch).toFloat(), plotTotal.toFloat())
            valuesToPlot.add(value)
        }

        val set1 = LineDataSet(valuesToPlot, "LineDataSet").apply {
            setDrawValues(false)
            lineWidth = 3f
            // The line, its circles and their holes all take lineColor.
            setColors(listOf(lineColor))
            setCircleColor(lineColor)
            setDrawCircles(true)
            setCircleHoleColor(lineColor)
            fillAlpha = 200
        }

        val plotData = LineData(set1)
        val lineChart = pageView.findViewById<LineChart>(R.id.lineChart)
        lineChart.data = plotData
        lineChart.isClickable = false
        lineChart.setPinchZoom(false)
        lineChart.axisRight.isEnabled = false
        lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        lineChart.xAxis.setDrawGridLines(false)
        lineChart.description.isEnabled = false
        lineChart.legend.isEnabled = false
        lineChart.setDrawGridBackground(false)
        lineChart.setTouchEnabled(false)
        // The formatter is given startEpoch, the origin that the x offsets are measured from.
        lineChart.xAxis.valueFormatter = DateAxisFormatter(lineChart.context, startEpoch)
        lineChart.xAxis.setLabelCount(5)
        lineChart.xAxis.labelRotationAngle = -30f
        // The extra bottom offset leaves room for the axis labels, which are rotated by -30
        // degrees.
        lineChart.setExtraOffsets(0f, 0f, 0f, 60f)

        // In the dark theme the axis text is set to white. Otherwise it keeps the library's
        // default color.
        if (sharedPrefs.isDarkTheme) {
            val colorWhite = Color.parseColor("#FFFFFFFF")
            lineChart.xAxis.textColor = colorWhite
            lineChart.axisLeft.textColor = colorWhite
        }

        // The custom renderer uses the left axis transformer, the same one the right axis would
        // have used had it not been disabled.
        lineChart.setXAxisRenderer(
            DateAxisRenderer(
                lineChart.viewPortHandler,
                lineChart.xAxis,
                lineChart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )

        // The animation runs over 500 ms along the x axis, and invalidate requests a redraw with
        // the new data.
        lineChart.animateX(500)
        lineChart.invalidate()
    }

    /**
     * Walks the view tree depth first and clears each background drawable's callback, so the
     * drawable no longer refers to its view. Children are visited before removeAllViews, because
     * once it runs childCount drops to zero.
     */
    private fun releaseView(view: View) {
        view.background?.callback = null
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                releaseView(view.getChildAt(index))
            }
            view.removeAllViews()
        }
    }

}
