/*
 * Shows the counter list through the base fragment's CounterAdapter and, on first display, a
 * one-step tutorial. inflateCounterView must run before initAdapter and scheduleTutorial, because
 * both rely on the inflated counterView. The tutorial is posted to counterView, then highlights
 * the card_view element with a rectangular showcase after a 500 ms delay.
 */
package app.counter

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import de.oblazo.strichliste.R
import ui.BaseCounterFragment
import app.counter.ui.CounterAdapter
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig

class CounterTutorialFragment : BaseCounterFragment() {
    private val TAG = this.javaClass.simpleName

    /**
     * Does nothing when the fragment is not attached. Otherwise the showcase is posted to run once
     * counterView is attached.
     */
    private fun scheduleTutorial() {
        val ctx = this.activity
        if (ctx == null || !this.isAdded) return
        val fragment = this
        counterView.post {
            showCounterTutorial(fragment)
        }

    }

    private fun showCounterTutorial(fragment: CounterTutorialFragment) {
        try {
            val config = ShowcaseConfig().apply { setDelay(500) }
            // The sequence id keys the library's shown state. Any exception while showing it is
            // only logged.
            MaterialShowcaseSequence(fragment.activity, "counter_tutorial_showcase_id").apply { setConfig(config) }
                    .addSequenceItem(
                            MaterialShowcaseView.Builder(fragment.activity)
                                    .setTarget(fragment.view?.findViewById<CardView>(R.id.card_view))
                                    .withRectangleShape()
                                    .setContentText(2131886160)
                                    .setDismissOnTouch(true)
                                    .build()
                    )

                    .start()
        } catch (e: Exception) {
            Log.e("ClickerFragment", "Failed to display clicker tutorial", e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // Inflates the layout into counterView through the base class. initAdapter and
        // scheduleTutorial below depend on it.
        this.inflateCounterView(inflater, container, 2131558468)

        this.initAdapter(CounterAdapter(this.list, listViewModel, this))

        scheduleTutorial()


        return counterView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
