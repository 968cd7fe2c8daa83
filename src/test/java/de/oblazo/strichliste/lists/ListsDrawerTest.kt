/*
 * Drives MainActivity under Robolectric through its navigation drawer: creating one list of each
 * type from the create-list dialog, opening a list by tapping its row, renaming, deleting, and
 * reordering by dragging a handle. Each test begins with start(), which waits until the four lists
 * a fresh app holds are bound in the drawer's RecyclerView. Room and the view model finish their
 * work off the main thread, so every step that changes data is followed by waitFor. waitFor
 * returns silently on timeout, leaving the asserts after it to fail. stored() reads the database
 * through the view model, so what was saved can be compared with what the drawer shows.
 */
package de.oblazo.strichliste.lists

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.counter.ClickerFragment
import app.counter.CounterTutorialFragment
import app.counter.RoundCounterFragment
import app.counter.TallyFragment
import app.listui.ListViewHolder
import app.lists.dialog.CreateListDialogFragment
import com.google.android.material.tabs.TabLayout
import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import de.oblazo.strichliste.TestApp
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.ListTypes
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import preferences.ListPreferences

/** Issue 5: the drawer's lists and creating a list, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp") // all eight lists fit in the drawer
class ListsDrawerTest {
    /**
     * Set by start(). A test that calls start() again replaces it, and every helper reads the
     * newest activity.
     */
    private lateinit var activity: MainActivity

    /**
     * setup() takes the activity through create, start and resume. The drawer counts as ready only
     * when the adapter has four items and four rows are laid out as children.
     */
    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { rows().adapter!!.itemCount == 4 && rows().childCount == 4 }
    }

    /** Runs the main looper until [done] holds; Room works on its own threads (2 s at most). */
    private fun waitFor(done: () -> Boolean) {
        // Deadline of 2 s. idleFor advances the looper clock 20 ms and runs what falls due, and
        // the sleep lets other threads progress. waitFor { true } therefore runs the looper
        // exactly once.
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
    }

    /** Reads the lists on another thread while the main looper runs: a save in flight resumes there. */
    private fun stored(): List<ListModel> = TestApp.load { activity.listViewModel.getAllLists() }
    /**
     * single throws unless exactly one stored list has the id ListPreferences holds as current.
     */
    private fun current() = stored().single { it.id == ListPreferences(activity).currentListId }
    private fun rows() = activity.findViewById<RecyclerView>(R.id.lists)
    /**
     * The cast fails for a position that is not laid out, so callers first wait for the child
     * count they need.
     */
    private fun row(position: Int) = rows().findViewHolderForAdapterPosition(position) as ListViewHolder
    /**
     * A position with no laid-out row yields a null text, which toString turns into the string
     * "null". The result keeps one entry per adapter item, so indexOf matches adapter positions.
     */
    private fun rowNames() = (0 until rows().adapter!!.itemCount).map {
        (rows().findViewHolderForAdapterPosition(it) as ListViewHolder?)?.nameView?.text.toString()
    }
    /**
     * The dialog most recently shown by any code in the process, not only the one just opened.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    @Test
    fun aListOfEachTypeIsCreatedMadeCurrentShownAndFoundInTheDrawer() {
        start()
        // fragments and icons are matched to each type by its index in ListTypes.values(), and the
        // same index is the tab page that gets selected.
        val fragments = listOf(CounterTutorialFragment::class, TallyFragment::class, RoundCounterFragment::class, ClickerFragment::class)
        val icons = listOf(R.drawable.ic_list_counter, R.drawable.ic_list_tally, R.drawable.ic_list_round_counter, R.drawable.ic_list_clicker)
        ListTypes.values().forEachIndexed { page, type ->
            activity.findViewById<View>(R.id.drawer_new_list).performClick()
            // The dialog is a fragment tagged create_list_dialog; its view exists only once the
            // fragment transaction has run on the looper.
            waitFor { activity.supportFragmentManager.findFragmentByTag("create_list_dialog")?.view != null }
            val root = (activity.supportFragmentManager.findFragmentByTag("create_list_dialog") as CreateListDialogFragment).requireView()
            if (type == ListTypes.COUNTER) {
                // Clone the default clicker list's counter, then pick the counter type.
                root.findViewById<View>(R.id.clone_list).performClick()
                // Picks position 3 with id 3 in the chooser. The COUNTER case below then expects
                // the new list's only counter to carry the clicker type name.
                latestDialog().listView.performItemClick(null, 3, 3)
                latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                waitFor { true }
            }
            // Tabs are picked after any clone, so the chosen type is the last one set before
            // saving.
            root.findViewById<TabLayout>(R.id.list_type_tabs).getTabAt(page)!!.select()
            waitFor { true }
            // For CLICKER, the first clickable view inside the palette is tapped as the colour,
            // the goal is switched on and raised one step. The asserts below expect a goal of 11
            // and the colour 0xFF212121.
            if (type == ListTypes.CLICKER) {
                root.findViewById<View>(R.id.color_selector).performClick()
                waitFor { true }
                clickFirstColour(latestDialog().findViewById(R.id.color_palette)!!)
                root.findViewById<SwitchCompat>(R.id.goal_switch).isChecked = true
                root.findViewById<View>(R.id.goal_selector_up).performClick()
            }
            root.findViewById<TextView>(R.id.list_title).text = "New $type"
            // Saving goes through the toolbar menu item; nothing is stored until the looper runs.
            root.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
            // Waits until both the drawer row with the new name and the fragment for this type are
            // shown.
            waitFor { rowNames().contains("New $type") && shown()::class == fragments[page] }

            val list = current()
            assertEquals("New $type", list.name)
            assertEquals(type, list.type)
            assertEquals(fragments[page], shown()::class)
            assertEquals("New $type", activity.supportActionBar!!.title)
            val position = rowNames().indexOf("New $type")
            // createdFromResId is the resource Robolectric recorded when the icon was loaded. It
            // must equal the icon listed for this type's index.
            assertEquals(icons[page], shadowOf(row(position).icon.drawable).createdFromResId)
            when (type) {
                ListTypes.COUNTER -> assertEquals(listOf(activity.getString(R.string.counter_type_clicker)), list.counters.map { it.title })
                ListTypes.CLICKER -> {
                    assertEquals(listOf("New $type"), list.counters.map { it.title })
                    // compareTo ignores BigDecimal scale, so a stored 11.0 still matches 11 where
                    // equals would not.
                    assertEquals(0, BigDecimal(11).compareTo(list.counters[0].countGoal))
                    assertEquals(0xFF212121.toInt(), list.counters[0].color)
                }
                else -> assertEquals(listOf(activity.getString(R.string.defaultCounterNamePrefix, 1)), list.counters.map { it.title })
            }
        }
        // Four lists at the start plus one created per type.
        assertEquals(8, stored().size)
    }

    /**
     * Depth-first search that clicks the first clickable view found. Non-clickable leaves return
     * false, and any stops at the first child subtree that clicked.
     */
    private fun clickFirstColour(view: View): Boolean = if (view.isClickable) view.performClick()
        else view is ViewGroup && (0 until view.childCount).any { clickFirstColour(view.getChildAt(it)) }

    @Test
    fun tappingARowMakesItsListCurrentAndShowsIt() {
        start()
        val tally = stored().single { it.type == ListTypes.TALLY }
        // Position 1 is taken to be the tally list among the starting four; its stored id is
        // compared with the new current id.
        row(1).drawerItem.performClick()
        waitFor { shown() is TallyFragment }
        assertEquals(tally.id, ListPreferences(activity).currentListId)
        assertTrue(shown() is TallyFragment)
        assertEquals(tally.name, activity.supportActionBar!!.title)
    }

    @Test
    fun renameSavesTheNameShownInTheDialog() {
        start()
        activity.findViewById<View>(R.id.drawer_edit_lists).performClick()
        // Edit buttons become visible only after the edit-lists toggle has run on the looper.
        waitFor { row(0).editButton.visibility == View.VISIBLE }
        row(0).editButton.performClick()
        val field = latestDialog().findViewById<EditText>(R.id.edit_list_et_name)!!
        // The rename field opens with the first stored list's name.
        assertEquals(stored()[0].name, field.text.toString())
        field.setText("Darts")
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { stored()[0].name == "Darts" }
        assertEquals("Darts", stored()[0].name)
        assertEquals("Darts", row(0).nameView.text.toString())
    }

    @Test
    fun deleteConfirmsAndIsRefusedOnTheLastList() {
        start()
        activity.findViewById<View>(R.id.drawer_edit_lists).performClick()
        // Three deletes bring the four starting lists down to one. Each pass waits for left + 1
        // rows so row(0) exists, confirms, then waits until both the database and the view model's
        // lists hold left.
        for (left in 3 downTo 1) {
            waitFor { rows().childCount == left + 1 }
            row(0).deleteButton.performClick()
            latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFor { stored().size == left && activity.listViewModel.lists.value?.size == left }
        }
        assertEquals(1, stored().size)
        waitFor { rows().childCount == 1 }
        // With one list left, delete opens a message dialog instead of a confirmation, and
        // accepting it must keep the list.
        row(0).deleteButton.performClick()
        val refusal = latestDialog()
        assertEquals(activity.getString(R.string.delete_last_list_message),
            refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertEquals(1, stored().size)
    }

    @Test
    fun dragByTheHandleMovesAsFarAsDraggedAndTheOrderPersists() {
        start()
        val before = stored().map { it.name }
        activity.findViewById<View>(R.id.drawer_edit_lists).performClick()
        waitFor { row(0).moveButton.visibility == View.VISIBLE }
        // Press the first row's handle and drag it down past the second and third rows.
        val handle = row(0).moveButton
        // Touch points sent to the RecyclerView are in its own coordinates. The handle's window
        // position is offset by the RecyclerView's, then moved to the handle's centre.
        val location = IntArray(2).also { handle.getLocationInWindow(it) }
        val origin = IntArray(2).also { rows().getLocationInWindow(it) }
        val x = (location[0] - origin[0] + handle.width / 2).toFloat()
        var y = (location[1] - origin[1] + handle.height / 2).toFloat()
        val down = SystemClock.uptimeMillis()
        val height = row(0).itemView.height
        rows().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Fourteen steps of a sixth of a row height move the finger 14/6, about 2.33 rows; with a
        // 120 px row that is 280 px. This passes the second and third rows but not the fourth, and
        // the looper runs after each step so items can swap.
        repeat(14) {
            y += height / 6f
            rows().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
            waitFor { true }
        }
        rows().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        // The first list ends up after the former second and third; the rest keep their places.
        val expected = listOf(before[1], before[2], before[0]) + before.drop(3)
        waitFor { stored().map { it.name } == expected }
        assertEquals(expected, stored().map { it.name })
        assertEquals(expected, rowNames())
        // A new activity must read the same order back from storage.
        start()
        assertEquals(expected, rowNames())
    }
}
