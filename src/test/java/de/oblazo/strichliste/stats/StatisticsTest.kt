/*
 * Checks the statistics screen against lists written straight to the database before the app
 * starts. storeList saves one list with its counters, then one timestamp per action.
 * openStatistics reaches the screen from the main drawer and returns its recycler; the first row
 * there is the header card with tabs, and later rows are per-counter cards. The tests select tabs
 * and scroll as a user would, and poll with waitFor because the pages fill in asynchronously.
 * Expected rates follow from the time elapsed since the list was created and from the sum of all
 * counter values.
 */
package de.oblazo.strichliste.stats

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.di2.DatabaseModule
import app.list.FirestoreListSync
import app.list.ListRepository
import app.list.TimestampRepository
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.tabs.TabLayout
import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.Timestamp
import de.oblazo.strichliste.ui.statistics.StatisticsActivity
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import preferences.ListPreferences

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val minute = 60_000L
    // Two hours and a few seconds ago: 120 minutes, 2 hours and 1 day have passed.
    private val start = System.currentTimeMillis() - 120 * minute - 5_000

    /** Stores a list with the counters' values and the given actions (counter index to step), made current. */
    private fun storeList(values: List<Int>, actions: List<Pair<Int, Int>>, start: Long = this.start): ListModel {
        val counters = values.mapIndexed { i, v -> Counter(title = "C$i", value = BigDecimal(v), order = i, created = start) }
        val list = ListModel(name = "Darts", counters = counters.toMutableList(), created = start, order = 0)
        val db = DatabaseModule(app).database
        runBlocking {
            ListRepository(ListPreferences(app), db, db.listModelDao, db.counterDao, FirestoreListSync()).saveListModel(list)
            TimestampRepository(db.timestampDao).saveTimestamps(actions.mapIndexed { t, (i, step) ->
                Timestamp(action = BigDecimal(step), timestamp = start + (t + 1) * 10 * minute, counterId = counters[i].id)
            })
        }
        // Both saves run to completion inside runBlocking before the database is closed.
        db.close()
        return list
    }

    /** Opens the statistics from MainActivity's drawer and waits until the header card is shown. */
    private fun openStatistics(): RecyclerView {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.drawer_statistics).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The intent started by the drawer is passed on, so the statistics activity gets whatever
        // extras the main activity put in it.
        val stats = Robolectric.buildActivity(StatisticsActivity::class.java, intent).setup().get()
        val recycler = stats.findViewById<RecyclerView>(R.id.statistics_recycler)
        // The header card is the first child, so any child at all means the list has loaded.
        waitFor { recycler.childCount > 0 }
        return recycler
    }

    /**
     * Polls up to 150 times with 20 ms sleeps, about three seconds. On timeout it returns without
     * failing and leaves the following assertions to report it.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 1..150) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun summaryAndLineChartShowTheListsOwnFigures() {
        // Counter 0: three steps of 2; counter 1: one step of 4.
        storeList(listOf(6, 4), listOf(0 to 2, 1 to 4, 0 to 2, 0 to 2))
        val recycler = openStatistics()

        val header = recycler.getChildAt(0)
        val tabs = header.findViewById<TabLayout>(R.id.tab_layout)
        // All values are non-negative, so all three tabs are present; compare the negative case in
        // the last test.
        assertEquals(3, tabs.tabCount)
        // The user picks the statistics tab: the summary page.
        tabs.getTabAt(2)!!.select()
        val pager = header.findViewById<ViewPager>(R.id.view_pager)
        waitFor { pager.findViewById<TextView>(R.id.per_hour_value)?.text?.isNotEmpty() == true }
        // Two counters whose values add up to 6 + 4 = 10.
        assertEquals("2", text(pager, R.id.counters_value))
        assertEquals("10", text(pager, R.id.sum_value))
        // 10 over 120 minutes, 2 hours and 1 day.
        assertEquals("0.08", text(pager, R.id.per_minute_value))
        assertEquals("5", text(pager, R.id.per_hour_value))
        assertEquals("10", text(pager, R.id.per_day_value))
        assertEquals("-", text(pager, R.id.reset_value))

        // The first counter's card: its line chart holds one point per recorded action, the
        // running value after each. The user scrolls down to it.
        recycler.scrollToPosition(1)
        // The card at position 1 exists only once the scroll has been laid out.
        waitFor { recycler.findViewHolderForAdapterPosition(1) != null }
        val card = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("C0", text(card, R.id.counter_title))
        val chart = card.findViewById<LineChart>(R.id.lineChart)
        waitFor { chart.data != null }
        val points = chart.data.getDataSetByIndex(0)
        // Counter 0 had three actions of 2, giving the running values 2, 4 and 6; counter 1's
        // action does not appear in this chart.
        assertEquals(3, points.entryCount)
        assertEquals(listOf(2f, 4f, 6f), (0 until 3).map { points.getEntryForIndex(it).y })
    }

    @Test
    fun aListMadeJustNowCountsEachRateOverOneWholeUnit() {
        storeList(listOf(4), listOf(0 to 4), start = System.currentTimeMillis() - 20 * minute)
        val header = openStatistics().getChildAt(0)
        header.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        val pager = header.findViewById<ViewPager>(R.id.view_pager)
        waitFor { pager.findViewById<TextView>(R.id.per_hour_value)?.text?.isNotEmpty() == true }
        // 4 over 20 minutes, and over one hour and one day though less has passed.
        assertEquals(listOf("0.2", "4", "4"), listOf(R.id.per_minute_value, R.id.per_hour_value, R.id.per_day_value).map { text(pager, it) })

        // The counter's own figures, on its card's second page, count the same way.
        val recycler = header.parent as RecyclerView
        recycler.scrollToPosition(1)
        waitFor { recycler.findViewHolderForAdapterPosition(1) != null }
        val card = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        // The card's second tab holds the counter's rates, which match the list's here because the
        // list has one counter.
        card.findViewById<TabLayout>(R.id.counter_tab_layout).getTabAt(1)!!.select()
        waitFor { card.findViewById<TextView>(R.id.counter_per_hour_value)?.text?.isNotEmpty() == true }
        assertEquals(listOf("0.2", "4", "4"), listOf(R.id.counter_per_minute_value, R.id.counter_per_hour_value, R.id.counter_per_day_value).map { text(card, it) })
    }

    @Test
    fun aNegativeValueDropsThePieTab() {
        // Counter 1 ends at -2, which removes the pie tab and leaves the rankings tab first.
        storeList(listOf(3, -2), listOf(0 to 3, 1 to -2))
        val header = openStatistics().getChildAt(0)

        val tabs = header.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(2, tabs.tabCount)
        assertEquals(app.getString(R.string.list_rankings), tabs.getTabAt(0)!!.text)
        assertNull(header.findViewById<PieChart>(R.id.pieChart))
    }
}
