/*
 * Starts MainActivity under Robolectric and checks that the shown fragment and the toolbar title
 * match the list stored as current. It then taps another list's drawer entry and checks that both
 * the current-list preference and the fragment follow.
 */
package de.oblazo.strichliste

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.counter.ClickerFragment
import app.counter.CounterTutorialFragment
import app.counter.RoundCounterFragment
import app.counter.TallyFragment
import de.oblazo.strichliste.models.ListTypes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * getValue throws for a list type that is missing here, so a new list type fails the test
     * until it is added.
     */
    private val fragmentOf = mapOf(
        ListTypes.COUNTER to CounterTutorialFragment::class.java,
        ListTypes.TALLY to TallyFragment::class.java,
        ListTypes.ROUND_COUNTER to RoundCounterFragment::class.java,
        ListTypes.CLICKER to ClickerFragment::class.java,
    )

    @Test
    fun startShowsTheCurrentListAndTheDrawerSwitchesLists() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work posted during setup before anything is read.
        shadowOf(Looper.getMainLooper()).idle()
        val lists = runBlocking { activity.listViewModel.getAllLists() }
        // single fails when the stored current id matches no list, or more than one.
        val current = lists.single { it.id == activity.listPrefs.getCurrentListId() }
        assertTrue(fragmentOf.getValue(current.type).isInstance(shown(activity)))
        assertEquals(current.name, activity.supportActionBar!!.title)

        // Needs a stored list whose type differs from the current one.
        val other = lists.first { it.type != current.type }
        val drawer = activity.findViewById<RecyclerView>(R.id.lists)
        // Sizes and lays out the drawer so that its holders are bound;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 720, 1280)
        // Assumes that the drawer shows the lists in getAllLists order.
        drawer.findViewHolderForAdapterPosition(lists.indexOf(other))!!.itemView.findViewById<View>(R.id.drawer_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(other.id, activity.listPrefs.getCurrentListId())
        assertTrue(fragmentOf.getValue(other.type).isInstance(shown(activity)))
    }

    private fun shown(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
}
