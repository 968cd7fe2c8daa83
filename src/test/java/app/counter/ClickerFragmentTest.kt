package app.counter

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.di2.DatabaseModule
import app.list.TimestampRepository
import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import preferences.ListPreferences

@RunWith(RobolectricTestRunner::class)
class ClickerFragmentTest {

    @Test
    fun tapsAndMinusChangeTheShownAndStoredValueAndRecordTimestamps() {
        // The app starts on its default clicker list.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val region = activity.findViewById<View>(R.id.click_region)
        repeat(3) {
            region.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            region.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        }
        activity.findViewById<View>(R.id.minus).performClick()

        assertEquals("2", activity.findViewById<TextView>(R.id.value).text.toString())
        val app = RuntimeEnvironment.getApplication()
        val database = DatabaseModule(app).database
        val listId = ListPreferences(app).currentListId
        val stored = waitFor { database.counterDao.getCountersByListId(listId).takeIf { it.single().value.toInt() == 2 } }
        val actions = waitFor {
            runBlocking { TimestampRepository(database.timestampDao).getTimestamps(listOf(stored.single().id)) }
                .takeIf { it.size == 4 }
        }
        assertEquals(listOf(1, 1, 1, -1), actions.map { it.action.toInt() })
    }

    /** The view model saves on the main looper and Room on its own threads. */
    private fun <T> waitFor(read: suspend () -> T?): T {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            runBlocking { read() }?.let { return it }
            Thread.sleep(20)
        }
        return runBlocking { read() }!!
    }
}
