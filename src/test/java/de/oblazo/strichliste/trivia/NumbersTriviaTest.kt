/*
 * Checks the number trivia dialog against a local trivia server that is started for each test and
 * stopped after it. A counter card is opened from the default "Counter" list and plus is tapped to
 * set its value. The dialog's text is read once its progress bar is gone, then compared with the
 * server's description of that number or with the error text.
 */
package de.oblazo.strichliste.trivia

import android.app.Dialog
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.oblazo.strichliste.R
import de.oblazo.strichliste.TestApp
import numbers.TriviaServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NumbersTriviaTest {
    /**
     * Each test instance starts its own server, and stopServer ends it after every test.
     */
    private val server = TriviaServer.start()

    @After
    fun stopServer() {
        server.stop()
    }

    /** The first counter's card of the "Counter" list, opened from the drawer. */
    private fun counterCard(): View {
        val activity = TestApp.launch()
        TestApp.openList(activity, activity.getString(R.string.counter_type_numerical))
        return TestApp.waitFor { activity.findViewById<RecyclerView>(R.id.counter_recycler)?.getChildAt(0) }
    }

    /** Taps plus [taps] times, then the trivia button, and reads the dialog once it has loaded. */
    private fun trivia(card: View, taps: Int): String {
        repeat(taps) { card.findViewById<View>(R.id.btn_plus).performClick() }
        card.findViewById<View>(R.id.number_trivia).performClick()
        val dialog = TestApp.waitFor { ShadowDialog.getLatestDialog() as Dialog? }
        // The progress bar being gone marks the load as finished, whether it succeeded or failed.
        TestApp.waitFor { dialog.findViewById<ProgressBar>(R.id.trivia_progress_bar).takeIf { it.visibility == View.GONE } }
        dialog.dismiss()
        return dialog.findViewById<TextView>(R.id.text).text.toString()
    }

    @Test
    fun counterTriviaShowsTheServersFactForItsValue() {
        val card = counterCard()
        assertEquals(TriviaServer.describe(7), trivia(card, 7))
        // Taps add up on the same card: 7 taps, then 4 more, ask about 11.
        assertEquals(TriviaServer.describe(11), trivia(card, 4))
    }

    @Test
    fun stoppedServerShowsTheErrorText() {
        val card = counterCard()
        server.stop()
        assertEquals(card.context.getString(R.string.trivia_error), trivia(card, 3))
    }
}
