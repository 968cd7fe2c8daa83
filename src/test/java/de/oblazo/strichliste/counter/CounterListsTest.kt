/*
 * Each test launches MainActivity afresh and drives one list's cards through clicks and long
 * clicks, the floating button's dialog and toolbar menu items. What the cards show is compared
 * with the stored counters and their timestamps, and the checks poll because the stores are
 * written off the main thread. Settings are written straight into the app's shared preferences and
 * take effect on the next open(). Every list starts with the one counter named first.
 */
package de.oblazo.strichliste.counter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import java.util.concurrent.TimeUnit
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di2.DatabaseModule
import app.list.TimestampRepository
import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import de.oblazo.strichliste.TestApp
import de.oblazo.strichliste.models.Counter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadows.ShadowLooper
import preferences.AppPreferences
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView
import ui.TallyView

/** Issue 6: the counter, tally and round-counter lists, each opened from MainActivity's drawer. */
@RunWith(RobolectricTestRunner::class)
class CounterListsTest {
    private lateinit var activity: MainActivity
    /**
     * The default name with the number 1, which the tests expect on a list's only counter right
     * after it is opened.
     */
    private val first get() = activity.getString(R.string.defaultCounterNamePrefix, 1)

    private fun open(listName: Int = R.string.counter_type_numerical) {
        // A fresh launch each time, so calling open() twice, as the settings and tutorial tests
        // do, sees the stored data and preferences from the first run.
        activity = TestApp.launch()
        TestApp.openList(activity, activity.getString(listName))
    }

    /**
     * Measured and laid out again on every call, so view holders exist for the current items after
     * adapter changes.
     */
    private fun recycler() = activity.findViewById<RecyclerView>(R.id.counter_recycler).apply {
        measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        layout(0, 0, 720, 1280)
    }

    /**
     * Polls until the holder at that position is bound, then returns its row view.
     */
    private fun card(position: Int) = TestApp.waitFor { recycler().findViewHolderForAdapterPosition(position)?.itemView }

    /**
     * Idles once after the last click, not between clicks.
     */
    private fun tap(position: Int, id: Int, times: Int = 1) = repeat(times) { card(position).findViewById<View>(id).performClick() }.also { TestApp.idle() }

    /** Long-presses the card to open its details row, then taps one of its buttons. */
    private fun details(position: Int, id: Int) {
        card(position).performLongClick()
        tap(position, id)
    }

    /**
     * Reads every title through card(), so each position must get a bound holder within the wait.
     */
    private fun shownTitles() = (0 until recycler().adapter!!.itemCount).map { card(it).findViewById<TextView>(R.id.counter_title).text.toString() }

    private fun shownValue(position: Int) = card(position).findViewById<TextView>(R.id.counter_value).text.toString()

    /** The current list's counters as stored, in their order, once [done] holds for them. */
    private fun stored(done: (List<Counter>) -> Boolean): List<Counter> = TestApp.waitFor {
        // Sorted by the stored order field, so a move or a sort shows up here only once it has
        // been saved.
        runBlocking { activity.listViewModel.loadList(activity.listPrefs.getCurrentListId()!!) }!!.counters
            .sortedBy { it.order }.takeIf(done)
    }

    /**
     * Reads once without waiting; callers wrap the read in TestApp.waitFor.
     */
    private fun timestamps(counterId: String) = runBlocking {
        TimestampRepository(DatabaseModule(RuntimeEnvironment.getApplication()).database.timestampDao).getTimestamps(listOf(counterId))
    }

    /**
     * Returns the dialog even when it stays open, which the empty-title test relies on.
     */
    private fun fabDialog(title: String): AlertDialog {
        activity.findViewById<View>(R.id.fab).performClick()
        TestApp.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.title)!!.setText(title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle()
        return dialog
    }

    /**
     * Clicks the item on the activity's options menu, then runs what it posted.
     */
    private fun menu(id: Int) = shadowOf(activity).clickMenuItem(id).also { TestApp.idle() }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle()
    }

    /**
     * commit() writes synchronously, so the next open() already reads the new values.
     */
    private fun settings(vararg values: Pair<String, Boolean>) = AppPreferences(RuntimeEnvironment.getApplication()).sharedPreferences.edit()
        .apply { values.forEach { (key, on) -> putBoolean(key, on) } }.commit()

    // Every list type's overflow menu

    @Test
    fun eachListTypesMenuShowsOnlyTheEntriesThatAct() {
        // Menu entries are compared by id, in menu order and only when visible, with the list name
        // as the failure message. The clicker list shows its own entries in place of the sort and
        // reset entries.
        val cards = listOf(R.id.share_list, R.id.action_sort_value_asc, R.id.action_sort_value_desc, R.id.action_sort_title_asc,
            R.id.action_sort_title_desc, R.id.action_reset, R.id.preferences)
        val clicker = listOf(R.id.share_list, R.id.main_actions_edit_counter, R.id.main_actions_numbers_facts, R.id.main_actions_fillups)
        for ((type, entries) in listOf(R.string.counter_type_numerical to cards, R.string.counter_type_tally to cards,
                R.string.counter_type_round_counter to cards, R.string.counter_type_clicker to clicker)) {
            open(type)
            val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
            assertEquals(activity.getString(type), entries, (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId })
        }
    }

    /**
     * After the sort, the card that showed the iconless first counter is rebound to "A counter"
     * and must show its icon. Card 1 now shows the first counter and must hide its icon.
     */
    @Test
    fun aCardReboundToAnotherCounterShowsThatCountersIcon() {
        for ((type, icon) in listOf(R.string.counter_type_numerical to R.id.image_icon, R.string.counter_type_tally to R.id.image_icon_tally,
                R.string.counter_type_round_counter to R.id.image_icon_round_counter)) {
            open(type)
            fabDialog("A counter")
            // The first counter loses its icon, then sorting by title puts the other counter on its card.
            details(0, R.id.edit_counter)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<SwitchCompat>(R.id.icon_selector)!!.isChecked = false
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            TestApp.idle()
            menu(R.id.action_sort_title_asc)
            assertEquals(listOf("A counter", first), shownTitles())
            assertEquals(activity.getString(type), listOf(View.VISIBLE, View.GONE), (0..1).map { card(it).findViewById<View>(icon).visibility })
        }
    }

    /**
     * Starting from the one counter, two clicks on the same delete button remove it only once; the
     * list then shows and stores nothing.
     */
    @Test
    fun aSecondDeleteTapOnTheLeavingCardDoesNothing() {
        for (type in listOf(R.string.counter_type_numerical, R.string.counter_type_tally, R.string.counter_type_round_counter)) {
            open(type)
            card(0).performLongClick()
            val delete = card(0).findViewById<View>(R.id.delete_counter)
            repeat(2) { delete.performClick() }
            TestApp.idle()
            assertEquals(0, recycler().adapter!!.itemCount)
            stored { it.isEmpty() }
        }
    }

    // The counter list

    @Test
    fun fabDialogAddsTwoCounters() {
        // New counters come after first, in the order they were created.
        open()
        fabDialog("Coffee")
        fabDialog("Tea")
        assertEquals(listOf(first, "Coffee", "Tea"), shownTitles())
        assertEquals(listOf(first, "Coffee", "Tea"), stored { it.size == 3 }.map { it.title })
    }

    @Test
    fun plusAndMinusSaveTheValueAndRecordTimestamps() {
        open()
        // Taken before the clicks, so every timestamp must fall between this and the check.
        val before = System.currentTimeMillis()
        // Two pluses and one minus give 0 + 1 + 1 − 1 = 1, shown on the card and in the sum line,
        // with the actions 1, 1, −1.
        tap(0, R.id.btn_plus, times = 2)
        tap(0, R.id.btn_minus)
        assertEquals("1", shownValue(0))
        assertEquals(activity.getString(R.string.tvSum, "1"), activity.findViewById<TextView>(R.id.tvSum).text.toString())
        val counter = stored { it[0].value.toInt() == 1 }[0]
        val recorded = TestApp.waitFor { timestamps(counter.id).takeIf { it.size == 3 } }
        assertEquals(listOf(1, 1, -1), recorded.map { it.action.toInt() })
        assertTrue(recorded.all { it.timestamp in before..System.currentTimeMillis() })
    }

    @Test
    fun editSetsAGoalThatTheProgressBarShows() {
        open()
        details(0, R.id.edit_counter)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<SwitchCompat>(R.id.goal_switch)!!.isChecked = true
        // A goal of 4 followed by one plus gives a bar with max 4 and progress 1.
        dialog.findViewById<EditText>(R.id.goal_selector_value)!!.setText("4")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle()
        tap(0, R.id.btn_plus)
        val progress = card(0).findViewById<ProgressBar>(R.id.counter_progress)
        assertEquals(listOf(4, 1), listOf(progress.max, progress.progress))
        stored { it[0].countGoal?.toInt() == 4 && it[0].value.toInt() == 1 }
    }

    @Test
    fun resetZeroesTheCounter() {
        open()
        tap(0, R.id.btn_plus, times = 3)
        val before = System.currentTimeMillis()
        details(0, R.id.reset_single_counter)
        assertEquals("0", shownValue(0))
        // signum() tests for zero at any scale, whereas BigDecimal equality would tell 0 from
        // 0.00. The reset time must also come after the three taps.
        val counter = stored { it[0].value.signum() == 0 && it[0].reset >= before }[0]
        // Resetting also clears the counter's recorded timestamps.
        assertEquals(0, TestApp.waitFor { timestamps(counter.id).takeIf { it.isEmpty() }?.size })
    }

    @Test
    fun deleteThenUndoRestoresTheCounter() {
        open()
        tap(0, R.id.btn_plus, times = 2)
        val id = stored { it[0].value.toInt() == 2 }[0].id
        // Waits for both timestamps before deleting, so the undo check below compares against a
        // complete record.
        TestApp.waitFor { timestamps(id).takeIf { it.size == 2 } }
        details(0, R.id.delete_counter)
        assertEquals(0, recycler().adapter!!.itemCount)
        stored { it.isEmpty() }
        // The undo action is the Material Snackbar's action button, and waitFor covers the
        // snackbar appearing after the delete.
        TestApp.waitFor { activity.findViewById<View>(com.google.android.material.R.id.snackbar_action) }.performClick()
        TestApp.idle()
        // Undo brings back the value 2 and both of its timestamps.
        assertEquals("2", shownValue(0))
        assertEquals(2, stored { it.size == 1 }[0].value.toInt())
        assertEquals(2, TestApp.waitFor { timestamps(id).takeIf { it.size == 2 } }.size)
    }

    @Test
    fun moveUpAndDownPersistTheOrder() {
        open()
        fabDialog("Second")
        // Moving card 1 up swaps the two counters.
        details(1, R.id.move_counter_up)
        assertEquals(listOf("Second", first), shownTitles())
        stored { it.map { c -> c.title } == listOf("Second", first) }
        // Card 1 is now the last one, so moving it down changes nothing. The next step then moves
        // Second down, which gives first, Second again.
        details(1, R.id.move_counter_down)
        details(0, R.id.move_counter_down)
        assertEquals(listOf(first, "Second"), shownTitles())
        stored { it.map { c -> c.title } == listOf(first, "Second") }
    }

    @Test
    fun sortByValueAndByTitle() {
        open()
        fabDialog("A counter")
        // Card 1, "A counter", goes to 1 while first stays at 0, so sorting by value in descending
        // order puts it on top.
        tap(1, R.id.btn_plus)
        menu(R.id.action_sort_value_desc)
        assertEquals(listOf("A counter", first), shownTitles())
        stored { it.map { c -> c.title } == listOf("A counter", first) }
        // Sorting by title in descending order then puts first ahead of "A counter".
        menu(R.id.action_sort_title_desc)
        assertEquals(listOf(first, "A counter"), shownTitles())
        stored { it.map { c -> c.title } == listOf(first, "A counter") }
    }

    @Test
    fun resetAllAfterConfirmation() {
        open()
        fabDialog("Second")
        tap(0, R.id.btn_plus)
        tap(1, R.id.btn_plus, times = 2)
        // The reset menu item only opens a confirmation; until it is confirmed, the value stays 1.
        menu(R.id.action_reset)
        assertEquals("1", shownValue(0))
        confirm()
        assertEquals(listOf("0", "0"), listOf(shownValue(0), shownValue(1)))
        assertEquals(activity.getString(R.string.tvSum, "0"), activity.findViewById<TextView>(R.id.tvSum).text.toString())
        // Every counter must be 0 and carry a reset time.
        stored { counters -> counters.all { it.value.signum() == 0 && it.reset > 0 } }
    }

    @Test
    fun quickAddRowAddsACounterWhenItsSettingIsOn() {
        open()
        // The quick-add row is hidden in a fresh app, and shown once KEY_QUICK_ADD is stored as
        // true and the list is reopened.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.quick_add_layout).visibility)
        settings(AppPreferences.KEY_QUICK_ADD to true)
        open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.quick_add_layout).visibility)
        activity.findViewById<EditText>(R.id.quick_add_counter_title).setText("Quick")
        activity.findViewById<View>(R.id.quick_add_btn).performClick()
        TestApp.idle()
        assertEquals(listOf(first, "Quick"), shownTitles())
        assertEquals(listOf(first, "Quick"), stored { it.size == 2 }.map { it.title })
    }

    @Test
    fun settingsHideTheMinusButtonAndTheSum() {
        open()
        assertEquals(View.VISIBLE, card(0).findViewById<View>(R.id.btn_minus).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvSum).visibility)
        settings(AppPreferences.KEY_MINUS_HIDDEN to true, AppPreferences.KEY_SUM_SHOWN to false)
        open()
        // Hiding here means INVISIBLE, which keeps the views' space, rather than GONE.
        assertEquals(View.INVISIBLE, card(0).findViewById<View>(R.id.btn_minus).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.tvSum).visibility)
    }

    @Test
    fun theFabDialogRefusesAnEmptyTitle() {
        open()
        // With a title of two spaces, the dialog must stay shown with the error set, and the list
        // keeps its one counter.
        val dialog = fabDialog("  ")
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.counter_title_empty), dialog.findViewById<EditText>(R.id.title)!!.error)
        assertEquals(1, recycler().adapter!!.itemCount)
    }

    @Test
    fun theTutorialShowsOnce() {
        open()
        val text = activity.getString(2131886160)
        // The tutorial comes half a second after the screen.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // Exactly one showcase may carry this text while the tutorial is up.
        assertEquals(listOf(text), TestApp.waitFor { showcases().takeIf { it.contains(text) } }.filter { it == text })
        open()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // A fresh launch of the same list must not show the tutorial again.
        assertTrue(text !in showcases())
    }

    private fun showcases() = (activity.window.decorView as ViewGroup).let { root ->
        (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<MaterialShowcaseView>()
            .map { (it.getChildAt(0) as TextView).text.toString() }
    }

    // The tally list

    @Test
    fun tallyMarksShowTheValue() {
        open(R.string.counter_type_tally)
        tap(0, R.id.btn_plus, times = 7)
        val tally = card(0).findViewById<ViewGroup>(R.id.canvas).getChildAt(0) as TallyView
        val canvas = Canvas(Bitmap.createBitmap(720, 200, Bitmap.Config.ARGB_8888))
        tally.draw(canvas)
        // The canvas shadow records every drawLine call; distinct() makes a line drawn twice count
        // once.
        val shadow = Shadow.extract<ShadowLegacyCanvas>(canvas)
        // Five marks, the fifth drawn across the four before it, then two more.
        val strokes = (0 until shadow.linePaintHistoryCount).map { shadow.getDrawnLine(it) }
            .map { listOf(it.startX, it.startY, it.stopX, it.stopY) }.distinct()
        assertEquals(7, strokes.size)
        // Counts the strokes whose ends differ in both x and y, and exactly one stroke may do so.
        assertEquals(1, strokes.count { it[1] != it[3] && it[0] != it[2] })
        assertEquals(7, stored { it[0].value.toInt() == 7 }[0].value.toInt())
    }

    // The round-counter list

    @Test
    fun roundCounterButtonsCount() {
        open(R.string.counter_type_round_counter)
        // The round-counter card has plus and minus ids of its own. Three steps up and one down
        // give 2, which is stored with the actions 1, 1, 1, −1.
        tap(0, R.id.plus, times = 3)
        tap(0, R.id.minus)
        assertEquals("2", shownValue(0))
        val counter = stored { it[0].value.toInt() == 2 }[0]
        assertEquals(listOf(1, 1, 1, -1), TestApp.waitFor { timestamps(counter.id).takeIf { it.size == 4 } }.map { it.action.toInt() })
    }
}
