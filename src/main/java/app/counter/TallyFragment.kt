package app.counter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.counter.ui.CounterListAdapter3
import ui.BaseCounterFragment

class TallyFragment : BaseCounterFragment() {
    private val TAG = this.javaClass.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Same layout as the other counter list screens. The history content comes from
        // CounterListAdapter3.
        this.inflateCounterView(inflater, container, 2131558468)
        this.initAdapter(CounterListAdapter3(this.list, listViewModel, this))
        return counterView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
