/*
 * Opens the clicker list and drives it with touch events, menu items and dialogs. Each test checks
 * the shown value against what the list and timestamp stores hold. Store checks poll, because the
 * writes happen off the main thread. A TriviaServer runs for every test and answers the trivia
 * dialog.
 */
package de.oblazo.strichliste.counter

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import java.util.concurrent.TimeUnit
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import app.di2.DatabaseModule
import app.list.TimestampRepository
import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import de.oblazo.strichliste.TestApp
import de.oblazo.strichliste.models.Counter
import numbers.TriviaServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView

/** Issue 7: the clicker list, opened from MainActivity's drawer. */
@RunWith(RobolectricTestRunner::class)
class ClickerFragmentTest {
    /**
     * JUnit makes a new instance for each test, so every test starts its own server and stopServer
     * ends it.
     */
    private val server = TriviaServer.start()
    private lateinit var activity: MainActivity

    @After
    fun stopServer() = server.stop()

    /**
     * Each call launches a new MainActivity, so a second open() sees a fresh screen with whatever
     * the first run stored.
     */
    private fun open() {
        activity = TestApp.launch()
        TestApp.openList(activity, activity.getString(R.string.counter_type_clicker))
    }

    /**
     * whilePressed runs between ACTION_DOWN and ACTION_UP, while the region is still held.
     */
    private fun tap(whilePressed: () -> Unit = {}) {
        val region = activity.findViewById<View>(R.id.click_region)
        // Both events use time 0 and the point (1, 1) in the region's own coordinates.
        region.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        whilePressed()
        region.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun shownValue() = activity.findViewById<TextView>(R.id.value).text.toString()

    /** The clicker's counter as stored, once [done] holds for it. */
    private fun stored(done: (Counter) -> Boolean) = TestApp.waitFor {
        // single() fails unless the clicker list holds exactly one counter.
        runBlocking { activity.listViewModel.loadList(activity.listPrefs.getCurrentListId()!!) }!!.counters.single().takeIf(done)
    }

    /**
     * Returns the latest dialog shown, so the menu item must itself open a dialog.
     */
    private fun menu(id: Int): Dialog {
        shadowOf(activity).clickMenuItem(id)
        TestApp.idle()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun tapsAndMinusChangeTheShownAndStoredValueAndRecordTimestamps() {
        open()
        // Three taps add 1 each and minus takes 1 away, so 3 − 1 = 2, with four timestamps 1, 1,
        // 1, −1 in that order.
        repeat(3) { tap() }
        activity.findViewById<View>(R.id.minus).performClick()

        assertEquals("2", shownValue())
        val counter = stored { it.value.toInt() == 2 }
        val timestamps = TestApp.waitFor {
            runBlocking { TimestampRepository(DatabaseModule(RuntimeEnvironment.getApplication()).database.timestampDao).getTimestamps(listOf(counter.id)) }
                .takeIf { it.size == 4 }
        }
        assertEquals(listOf(1, 1, 1, -1), timestamps.map { it.action.toInt() })
    }

    @Test
    fun thePressedShadeShowsWhileDownAndUpRestoresTheBackground() {
        open()
        // Fails with a ClassCastException if the background is not a plain ColorDrawable.
        val background = { (activity.findViewById<View>(R.id.clicker_background).background as ColorDrawable).color }
        val resting = background()
        tap { assertNotEquals(resting, background()) }
        assertEquals(resting, background())
    }

    @Test
    fun aHeldClickRegionStopsRepeatingWhenTheListIsLeft() {
        open()
        val region = activity.findViewById<View>(R.id.click_region)
        // Setting isPressed and then a long click start the held state; one idle brings the first
        // step, 1.
        region.isPressed = true
        region.performLongClick()
        TestApp.idle()
        assertEquals("1", shownValue())
        // Another list replaces the clicker while the finger is still down.
        TestApp.openList(activity, activity.getString(R.string.counter_type_numerical))
        // Advances 300 ms after the clicker is gone; anything still running that touches the
        // removed region and throws fails the test.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(null, activity.findViewById<View>(R.id.click_region))
    }

    @Test
    fun menuEditsTheCounterShowsTriviaAndSavesAfterConfirmation() {
        open()
        // Starting from 1, a step of 2 makes the next tap show 3, which the bar shows as 3 of 10.
        tap()
        // Edit: a step of 2 and a goal of 10, shown at once and stored.
        val edit = menu(R.id.main_actions_edit_counter) as AlertDialog
        edit.findViewById<EditText>(R.id.count_step)!!.setText("2")
        edit.findViewById<SwitchCompat>(R.id.goal_switch)!!.isChecked = true
        edit.findViewById<EditText>(R.id.goal_selector_value)!!.setText("10")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle()
        tap()
        assertEquals("3", shownValue())
        val progress = activity.findViewById<ProgressBar>(R.id.counter_progress)
        assertEquals(listOf(10, 3), listOf(progress.max, progress.progress))
        stored { it.countStep.toInt() == 2 && it.countGoal?.toInt() == 10 && it.value.toInt() == 3 }

        // Number trivia for the shown value.
        val trivia = menu(R.id.main_actions_numbers_facts)
        // The progress bar turning GONE marks that the trivia answer has arrived.
        TestApp.waitFor { trivia.findViewById<ProgressBar>(R.id.trivia_progress_bar).takeIf { it.visibility == View.GONE } }
        // The dialog must show exactly TriviaServer.describe(3), which matches the value 3 on
        // screen.
        assertEquals(TriviaServer.describe(3), trivia.findViewById<TextView>(R.id.text).text.toString())
        trivia.dismiss()

        // Fill-ups: only after confirmation, the counter and its list are saved as shown.
        val confirm = menu(R.id.main_actions_fillups) as AlertDialog
        // The confirmation message must equal the string resource with that id.
        assertEquals(activity.getString(2131889216), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle()
        assertEquals("3", shownValue())
        stored { it.value.toInt() == 3 && it.countGoal?.toInt() == 10 }
    }

    @Test
    fun theTutorialShowsOnce() {
        open()
        // The expected tutorial text is read from a string resource by its raw id.
        val text = activity.getString(2131886124)
        // The tutorial comes half a second after the screen.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        TestApp.waitFor { showcases().takeIf { text in it } }
        // The second open launches a fresh activity. The same half-second wait that was enough the
        // first time must now find no such text.
        open()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(false, text in showcases())
    }

    /**
     * Searches only the direct children of the window's decor view, and each showcase's first
     * child must be a TextView.
     */
    private fun showcases() = (activity.window.decorView as ViewGroup).let { root ->
        (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<MaterialShowcaseView>()
            .map { (it.getChildAt(0) as TextView).text.toString() }
    }
}
