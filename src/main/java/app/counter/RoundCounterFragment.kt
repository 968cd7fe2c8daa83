/*
 * Shows a list's counters as round cards. It inflates the shared counter list view, then attaches
 * a RoundCounterAdapter built over the fragment's list and listViewModel. The view handed back is
 * counterView from BaseCounterFragment.
 */
package app.counter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.counter.ui.RoundCounterAdapter
import ui.BaseCounterFragment

class RoundCounterFragment : BaseCounterFragment() {
    private val TAG = this.javaClass.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Same layout as the other counter list screens. Only the adapter passed below differs.
        this.inflateCounterView(inflater, container, 2131558468)
        // Passing this makes the fragment the CounterClickListener for edits, resets, deletes,
        // moves and value changes.
        this.initAdapter(RoundCounterAdapter(list, listViewModel, this))
        return counterView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
