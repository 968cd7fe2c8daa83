/*
 * Builds the statistics pages of a ViewPager. Each page inflates a layout chosen by its position
 * and by whether the view is split. It then starts a coroutine on the main dispatcher that loads
 * the current list and its counters' transactions on the IO dispatcher. The result is bound as a
 * bar chart, a pie chart or a summary table. Each running load is kept in a map keyed by its page
 * view, so destroying a page cancels its load before the view is removed and its subtree unbound.
 * The layout choice in instantiateItem and the bind choice inside the coroutine must map positions
 * the same way, or a bind step would look up views that its layout lacks.
 */
package statistics.pager

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.calc.DateTimeUtils
import app.chart.AmountValueFormatter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.renderer.PieChartRenderer
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import app.util2.ChartColors
import app.util2.formatAmount
import app.util2.sumCounterValues
import app.viewmodel.StatisticsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import app.data.Transaction
import preferences.AppPreferences
import preferences.ListPreferences
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

/**
 * Pages follow their position. With isSplitView, page 0 is the bar chart and every later page is
 * the summary. Otherwise page 0 is the pie chart, page 1 the bar chart and later pages the
 * summary. The count passed in is reported unchanged, so it decides how many pages exist: for
 * example, a count of 2 in split view gives one bar chart and one summary.
 */
class StatisticsPagerAdapter(
    private val count: Int,
    private val isSplitView: Boolean,
    private val statisticsViewModel: StatisticsViewModel,
    private val listPrefs: ListPreferences,
    private val sharedPrefs: AppPreferences,
    context: Context
) : PagerAdapter() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /** The load of each page that is shown, cancelled when its page is destroyed. */
    private val pageJobs = HashMap<View, Job>()

    override fun getCount(): Int = count

    /**
     * The key object that instantiateItem returns is the page view itself, so a page matches only
     * its own view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = when {
            isSplitView -> when (position) {
                0 -> inflater.inflate(R.layout.chart_fragment_account, container, false)
                else -> inflater.inflate(R.layout.chart_fragment_account_summary, container, false)
            }
            else -> when (position) {
                0 -> inflater.inflate(R.layout.chart_fragment_all, container, false)
                1 -> inflater.inflate(R.layout.chart_fragment_account, container, false)
                else -> inflater.inflate(R.layout.chart_fragment_account_summary, container, false)
            }
        }

        // The view is attached before any data arrives, so the page shows the bare inflated layout
        // until the coroutine binds it.
        container.addView(view)

        // Load the list and its transactions off the main thread, then bind the page
        pageJobs[view] = CoroutineScope(Dispatchers.Main).launch {
            // Both loads run on IO and resume on Main, so the bind calls below touch views only on
            // the main thread. Each call inflates a fresh view, so a new entry never replaces
            // another page's job.
            val listModel = withContext(Dispatchers.IO) {
                statisticsViewModel.loadListModel(listPrefs.currentListId)
            }!!
            val counters = listModel.counters

            // Transactions are fetched only for this list's counter ids and on every page, though
            // only the summary reads them; the charts use counter values directly.
            val transactions = withContext(Dispatchers.IO) {
                statisticsViewModel.fetchTransactions(counterIds = counters.map { it.id })
            }

            when {
                isSplitView -> when (position) {
                    0 -> bindBarChart(view, counters)
                    else -> bindSummary(view, listModel, transactions)
                }
                else -> when (position) {
                    0 -> bindPieChart(view, counters)
                    1 -> bindBarChart(view, counters)
                    else -> bindSummary(view, listModel, transactions)
                }
            }
        }
        return view
    }

    /**
     * Cancelling first stops a pending load from binding into a view that is being removed. Jobs
     * stay in the map after they finish, and cancelling a finished job has no effect.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        pageJobs.remove(view)?.cancel()
        container.removeView(view)
        // Unbinding runs after removal and walks the whole subtree of the page.
        unbindView(view)
    }

    private fun bindBarChart(view: View, counters: List<Counter>) {
        // Each counter becomes one bar at x equal to its index, so IndexAxisValueFormatter can
        // label the bars with counter titles in list order.
        val entries = counters.mapIndexed { index, counter ->
            BarEntry(index.toFloat(), counter.value.toFloat())
        }

        val dataSet = BarDataSet(entries, "BarDataSet").apply {
            colors = ChartColors.getColors(sharedPrefs.colorScheme, counters.size, view.context)
        }

        val data = BarData(dataSet).apply {
            setValueTextColor(Color.WHITE)
            setValueTextSize(14f)
            setValueFormatter(AmountValueFormatter())
        }

        view.findViewById<BarChart>(R.id.barChart).apply {
            this.data = data
            isClickable = false
            axisRight.isEnabled = false
            // The left axis starts at the lowest counter value when it is negative, and otherwise
            // at zero. Values 3, -2 and 5 give a minimum of -2, while values 3 and 5 give 0. With
            // no counters, minOrNull is null and the method returns here, leaving the rest of the
            // chart setup undone.
            axisLeft.axisMinimum = counters.map { it.value }.minOrNull()
                ?.let { min -> if (min < BigDecimal.ZERO) min.toFloat() else 0f } ?: return
            description.isEnabled = false
            setDrawValueAboveBar(false)
            setDrawGridBackground(false)
            setTouchEnabled(false)
            xAxis.apply {
                // One label per bar, so every counter title can be drawn.
                setLabelCount(dataSet.entryCount)
                valueFormatter = IndexAxisValueFormatter(counters.map { it.title })
                position = XAxis.XAxisPosition.BOTTOM
            }
            if (sharedPrefs.isDarkTheme) {
                val white = Color.parseColor("#FFFFFFFF")
                xAxis.textColor = white
                axisLeft.textColor = white
            }
            animateY(500)
            legend.isEnabled = false
            invalidate()
        }
    }

    private fun bindPieChart(view: View, counters: List<Counter>) {
        // Slices take each counter's value and title, in list order, with colors from the chosen
        // scheme sized to the counter count.
        val entries = counters.map { PieEntry(it.value.toFloat(), it.title) }

        val dataSet = PieDataSet(entries, "").apply {
            colors = ChartColors.getColors(sharedPrefs.colorScheme, counters.size, view.context)
            setValueTextColor(Color.WHITE)
            yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            if (sharedPrefs.isDarkTheme) {
                valueLineColor = Color.WHITE
            } else {
                valueLineColor = Color.BLACK
            }
        }
        val data = PieData(dataSet).apply {
            setValueTextSize(14f)
            setValueFormatter(AmountValueFormatter())
        }

        view.findViewById<PieChart>(R.id.pieChart).run {
            this.data = data
            isClickable = false
            description.isEnabled = false
            isRotationEnabled = false
            // Center label with the total of all counters as argument
            centerText = context.getString(2131889257, "\n${counters.sumCounterValues()}")

            setTouchEnabled(false)
            if (sharedPrefs.isDarkTheme) {
                (renderer as PieChartRenderer).paintHole.color = Color.WHITE
            } else {
                (renderer as PieChartRenderer).paintHole.color = Color.BLACK
            }

            animateXY(500, 500)
            invalidate()
            legend.isEnabled = false
        }
    }

    /**
     * Fills the summary table: the number of counters, their total, creation and reset times, the
     * last click, and average amounts per minute, hour and day.
     */
    private fun bindSummary(view: View, list: ListModel, transactions: List<Transaction>) {
        val counters = list.counters

        val times = transactions.map { it.timestamp }

        val dateFormat = android.text.format.DateFormat.getLongDateFormat(view.context)
        val timeFormat = android.text.format.DateFormat.getTimeFormat(view.context)

        val created = dateFormat.format(Date(list.created)) + " " +
                timeFormat.format(Date(list.created))

        // A reset value of -1 is shown as a dash; any other value is formatted as epoch
        // milliseconds, like the creation time.
        val reset = when (list.reset) {
            -1L -> "-"
            else -> dateFormat.format(Date(list.reset)) + " " +
                    timeFormat.format(Date(list.reset))
        }

        // last click, per minute, per hour, per day
        val summary = when {
            // Without transactions, all four derived fields become dashes.
            times.isNotEmpty() -> {
                // The newest timestamp is taken as the last click.
                val lastClickMillis = times.sortedDescending().first()
                val lastClick = dateFormat.format(Date(lastClickMillis)) + " " +
                        timeFormat.format(Date(lastClickMillis))

                val sum = counters.sumCounterValues()
                // Rates are measured from the last reset, or from creation when reset is -1.
                val startTime = when (list.reset) {
                    -1L -> list.created
                    else -> list.reset
                }

                val startDate = Instant.ofEpochMilli(startTime).atZone(ZoneId.systemDefault()).toLocalDateTime()
                val endDate = Instant.now().atZone(ZoneId.systemDefault()).toLocalDateTime()

                // Each rate divides the counter total by the elapsed units that DateTimeUtils
                // reports, rounded half-up to two decimals. For example, a total of 12 over 4
                // minutes gives 3.00 per minute.
                val amountMinute = sum.divide(DateTimeUtils.minutesBetween(startDate, endDate).toBigDecimal(), 2, RoundingMode.HALF_UP).formatAmount()
                val amountHour = sum.divide(DateTimeUtils.hoursBetween(startDate, endDate).toBigDecimal(), 2, RoundingMode.HALF_UP).formatAmount()
                val amountDay = sum.divide(DateTimeUtils.daysBetween(startDate, endDate).toBigDecimal(), 2, RoundingMode.HALF_UP).formatAmount()

                listOf(lastClick, amountMinute, amountHour, amountDay)
            }
            else -> listOf("-", "-", "-", "-")
        }

        view.findViewById<TextView>(R.id.counters_value).text = counters.size.toString()
        // The total is recomputed here because sum exists only inside the non-empty branch above.
        view.findViewById<TextView>(R.id.sum_value).text = counters.sumCounterValues().formatAmount()
        view.findViewById<TextView>(R.id.creation_value).text = created
        view.findViewById<TextView>(R.id.reset_value).text = reset
        view.findViewById<TextView>(R.id.last_click_value).text = summary[0]
        view.findViewById<TextView>(R.id.per_minute_value).text = summary[1]
        view.findViewById<TextView>(R.id.per_hour_value).text = summary[2]
        view.findViewById<TextView>(R.id.per_day_value).text = summary[3]
    }

    /**
     * Walks the view tree depth-first and detaches each background drawable's callback. A
     * ViewGroup is emptied only after all its children have been visited.
     */
    private fun unbindView(view: View) {
        if (view.background != null) {
            view.background.callback = null
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                unbindView(child)
            }
            view.removeAllViews()
        }
    }
}
