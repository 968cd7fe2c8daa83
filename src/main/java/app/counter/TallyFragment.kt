/*
 * Shows a list's counters as tally cards. It inflates the shared counter list view, then attaches
 * a TallyAdapter built over the fragment's list and listViewModel. The view handed back is
 * counterView from BaseCounterFragment.
 */
package app.counter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.counter.ui.TallyAdapter
import ui.BaseCounterFragment

class TallyFragment : BaseCounterFragment() {
    private val TAG = this.javaClass.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Same layout as the other counter list screens. The tally cards come from
        // TallyAdapter.
        this.inflateCounterView(inflater, container, 2131558468)
        // Passing this makes the fragment the CounterClickListener that the adapter reports taps
        // and changes to.
        this.initAdapter(TallyAdapter(this.list, listViewModel, this))
        return counterView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
