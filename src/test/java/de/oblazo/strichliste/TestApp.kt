/*
 * Gathers what the UI tests share: launching the app, running the main looper, waiting on
 * background results, and opening lists through the drawer.
 */
package de.oblazo.strichliste

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Starts MainActivity as the launcher does and drives it as a user would. */
object TestApp {
    /**
     * Idles once after setup, so work posted during start-up has run before the caller looks.
     */
    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    fun idle() = ShadowLooper.idleMainLooper()

    /** Idles the main looper until [done] holds (Room and HTTP work on other threads), for at most five seconds. */
    fun <T : Any> waitFor(done: () -> T?): T {
        repeat(250) {
            idle()
            // Returns from waitFor itself as soon as done gives a non-null value.
            done()?.let { return it }
            Thread.sleep(20)
        }
        // One last check after the final sleep; only if that also gives null does the wait fail.
        return done() ?: throw AssertionError("timed out")
    }

    /**
     * Runs a Room read off the main thread and idles the main looper meanwhile: the app's own
     * coroutines may need the main thread before Room can answer.
     */
    fun <T : Any> load(read: suspend () -> T): T {
        // The read runs on the common fork-join pool; if it fails, result.get() rethrows the
        // failure wrapped in an ExecutionException.
        val result = CompletableFuture.supplyAsync { runBlocking { read() } }
        return waitFor { if (result.isDone) result.get() else null }
    }

    /** Taps the drawer entry of the list called [name]. */
    fun openList(activity: MainActivity, name: String) {
        val lists = activity.findViewById<RecyclerView>(R.id.lists)
        // Retries because the drawer rows may not be bound yet, and compares the name with each
        // row's shown text.
        val item = waitFor {
            (0 until lists.childCount).map { lists.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.material_drawer_name).text == name }
        }
        item.findViewById<View>(R.id.drawer_item).performClick()
        idle()
    }
}
