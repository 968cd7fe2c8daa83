package ui

import app.counter.ui.CounterBaseAdapter
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.formatAmount
import app.util2.getColumnCount
import app.util2.sumCounterValues
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.iconics.view.IconicsImageView
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.ui.AdapterNotInitializedException
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Collections

abstract class BaseCounterFragment : ListFragment(), CounterClickListener {
    lateinit var adapter: CounterBaseAdapter

    /**
     * @return the adapter if it's initialized, otherwise throw exception
     */
    fun getInitializedAdapter(): CounterBaseAdapter {
        // Reading a lateinit property before it is assigned throws
        // UninitializedPropertyAccessException; this check throws the app's own
        // AdapterNotInitializedException instead.
        if(!this::adapter.isInitialized) {
            throw AdapterNotInitializedException("Adapter in BaseRecyclerFragment was not initialized")
        }
        return adapter
    }

    /**
     * moves the counter one position up and notifies the db and adapter of the changes
     */
    override fun moveCounterUp(position: Int) {
        // Position 0 has no counter above it, so nothing moves and nothing is saved.
        if (position > 0) {
            // After the swap every counter's order is rewritten from its list index, so stored
            // orders stay 0..n-1 in list order. For example, moving index 2 up gives the two
            // swapped counters orders 1 and 2.
            Collections.swap(list.counters, position, position - 1)
            adapter.notifyItemMoved(position, position - 1)
            // update all the order specially
            list.counters.forEachIndexed { index, c ->
                c.order = index
            }
            listViewModel.saveCounters(list.id, list.sharedListId, list.counters)
        }
    }

    /**
     * moves the counter one position down and notifies the db and adapter of the changes
     */
    override fun moveCounterDown(position: Int) {
        // The last position has nothing below it. On an empty list size - 1 is -1, so no position
        // passes this check.
        if (position < list.counters.size - 1) {
            Collections.swap(list.counters, position, position + 1)
            adapter.notifyItemMoved(position, position + 1)
            // update all the order specially
            list.counters.forEachIndexed { index, c ->
                c.order = index
            }
            listViewModel.saveCounters(list.id, list.sharedListId, list.counters)
        }
    }

    override fun showEditCounterDialog(counter: Counter) {
        val dialog = EditCounterDialog.newInstance(counter.id)
        dialog.show(childFragmentManager.beginTransaction(), "create_counter_dialog")
    }

    /**
     * Deletes the counter and adds a snackbar to allow undo
     */
    override fun deleteCounter(counter: Counter) {
        // The context is taken from counterView up front because the snackbar strings are built
        // later inside the coroutine.
        val context = counterView.context
        // The index is taken before removal so that undo can put the counter back in the same
        // slot.
        val index = list.counters.indexOf(counter)
        adapter.notifyItemRemoved(index)
        list.counters.removeAt(index)
        // update the sum
        updateSumText(list.counters.sumCounterValues())
        // get all timestamps for the counter
        launch {
            // The result is held by the undo closure so that saveTimestamps can write it back if
            // the user taps undo.
            val timestamps = listViewModel.getTimestamps(counter.id)
            // Deleted once they are read: the counter's timestamps go with it (ON DELETE CASCADE).
            listViewModel.deleteCounter(counter.id, list.id, list.sharedListId)
            listViewModel.deleteTimestamp(counter.id)
            // show snackbar for undo action
           Snackbar.make(counterView, context.getString(R.string.countersDeleted, counter.title), Snackbar.LENGTH_LONG)
                .setAction(context.getString(R.string.undo)) {
                    listViewModel.updateCounter(list.id, list.sharedListId, counter)
                    listViewModel.saveTimestamps(timestamps)
                    // Undo reinserts at the original index and recomputes the sum, so the list and
                    // total match the state before the delete.
                    adapter.notifyItemInserted(index)
                    list.counters.add(index, counter)
                    // update sum
                    updateSumText(list.counters.sumCounterValues())
                }.show()
        }
    }

    /**
     * resets the value of the counter and updates the sum
     */
    override fun resetCounter(counter: Counter) {
        launch {
            listViewModel.resetCounter(list.id, list.sharedListId, counter)
            // The in-memory counter is zeroed as well, so the row and the sum update without
            // reloading the list.
            counter.value = BigDecimal.ZERO
            val position = list.counters.indexOf(counter)
            adapter.notifyItemChanged(position)
            // update the sum
            updateSumText(list.counters.sumCounterValues())
        }
    }

    /**
     * Shows the number trivia for a counter's value.
     * @param number the value of the counter whose trivia button was tapped
     */
    override fun onTriviaClicked(number: BigDecimal) {
        showNumbersTrivia(number)
    }

    /**
     * updates the sum text
     * @param sum the number to display inside the view
     */
    open fun updateSumText(sum: BigDecimal) {
        // The text is only set when hasCounterView() is true, because delete, undo and reset
        // callers can run after the view has gone.
        if (hasCounterView())
            counterView.findViewById<TextView>(R.id.tvSum).text = getString(R.string.tvSum, sum.formatAmount())
    }

    /**
     * initializes the adapter
     */
    protected fun initAdapter(adapter: CounterBaseAdapter) {
        // This must run after inflateCounterView, since it looks up the RecyclerView in
        // counterView. Until it runs, getInitializedAdapter throws.
        this.adapter = adapter
        counterView.findViewById<RecyclerView>(R.id.counter_recycler).adapter = adapter
    }

    /**
     * Inflates the counter view, sets up the recyclerview and it's layout manager.
     * Sets up the sum view, the fab button which shows the create dialog and the quick add button.
     */
    fun inflateCounterView(inflater: LayoutInflater, container: ViewGroup?, layout: Int) {
        // attachToRoot is false; the view is kept in counterView rather than added to the
        // container here.
        counterView = inflater.inflate(layout, container, false)
            counterView.findViewById<RecyclerView>(R.id.counter_recycler).layoutManager =
                GridLayoutManager(context, requireContext().getColumnCount())
            // set initial sum on creation
            counterView.findViewById<TextView>(R.id.tvSum).text =
                getString(R.string.tvSum, list.counters.sumCounterValues().formatAmount())
            // init fab
            counterView.findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
                showCreateCounterDialog()
            }
        // setup the quick add button
        if(sharedPrefs.isQuickAddEnabled())
            counterView.findViewById<ConstraintLayout>(R.id.quick_add_layout).visibility = View.VISIBLE
        counterView.findViewById<IconicsImageView>(R.id.quick_add_btn).setOnClickListener {
            // use the quick add text as title, fall back to a default title
            var title =  counterView.findViewById<AppCompatEditText>(R.id.quick_add_counter_title).text.toString()
            // An empty title falls back to a numbered default. With 3 counters the new one is
            // numbered 4.
            if(title == "")
                title = getString(R.string.default_counter_title, list.counters.size + 1)
            // get all data and post
            val c = Counter(title = title)
            // The field is cleared right away so the next quick add starts empty.
            counterView.findViewById<AppCompatEditText>(R.id.quick_add_counter_title).setText("")
            listViewModel.addCounter(list.id, list.sharedListId, c)
            list.counters.add(c)
            adapter.notifyItemInserted(list.counters.size - 1)
        }
    }

    /**
     * shows the dialog to create a new counter
     */
    private fun showCreateCounterDialog() {
        val dialog = EditCounterDialog.newInstance()
        dialog.show(childFragmentManager.beginTransaction(), "create_counter_dialog")
    }

    /**
     * shows a confirm dialog and depending on the choice resets the
     * list
     */
    private fun showResetConfirmDialog() {
        val context = counterView.context

        AlertDialog.Builder(context)
            .setTitle(R.string.resetDialogTitle)
            .setMessage(R.string.resetDialogMessage)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listViewModel.resetList(listPrefs.getCurrentListId())
                // set the sum to 0 after the reset
                counterView.findViewById<TextView>(R.id.tvSum).text =
                    context.getString(R.string.tvSum, "0")

                // One timestamp is shared by all counters, so they record the same reset moment.
                val resetTime = System.currentTimeMillis()
                list.counters.forEach {
                    it.reset = resetTime
                    it.value = BigDecimal.ZERO
                }
                // Every row's value changed, so the whole adapter is refreshed.
                adapter.notifyDataSetChanged()
            }
            .setNegativeButton(android.R.string.no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * sorts the counters by title ascending and stores the new order inside the DB
     */
    private fun sortCountersByTitleAsc() {
        val counters = this.list.counters
        // Sorting is skipped for 0 or 1 counters, but orders are still renumbered and saved.
        if (counters.size > 1)
            counters.sortWith(TitleAscComparator())
        // init the order in the database
        counters.forEachIndexed { index, counter ->
            counter.order = index
        }
        adapter.notifyDataSetChanged()
        listViewModel.saveCounters(this.list.id, this.list.sharedListId, counters)
    }

    class TitleAscComparator : Comparator<Counter> {
        override fun compare(o1: Counter, o2: Counter): Int {
            // compareValues puts a null title first. sortWith is stable, so counters with equal
            // titles keep their previous relative order.
            return compareValues(o1.title, o2.title)
        }
    }

    /**
     * sorts the counters by title descending and stores the new order inside the DB
     */
    private fun sortCountersByTitleDesc() {
        val counters = this.list.counters
        if (counters.size > 1)
            counters.sortWith(TitleDescComparator())
        // init the order in the database
        counters.forEachIndexed { index, counter ->
            counter.order = index
        }
        adapter.notifyDataSetChanged()
        listViewModel.saveCounters(this.list.id, this.list.sharedListId, counters)
    }

    class TitleDescComparator : Comparator<Counter> {
        override fun compare(o1: Counter, o2: Counter): Int {
            // The arguments are swapped to reverse the order, which also moves null titles last.
            return compareValues(o2.title, o1.title)
        }
    }

    /**
     * sorts the counters by value ascending and stores the new order inside the DB
     */
    private fun sortCountersByValueAsc() {
        val counters = this.list.counters
        if (counters.size > 1)
            counters.sortWith(ValueAscComparator())
        // init the order in the database
        counters.forEachIndexed { index, counter ->
            counter.order = index
        }
        adapter.notifyDataSetChanged()
        listViewModel.saveCounters(this.list.id, this.list.sharedListId, counters)
    }

    class ValueAscComparator : Comparator<Counter> {
        override fun compare(o1: Counter, o2: Counter): Int {
            // The comparison uses BigDecimal compareTo, so 1.0 and 1.00 compare as equal and keep
            // their previous relative order.
            return compareValues(o1.value, o2.value)
        }
    }

    /**
     * sorts the counters by value descending and stores the new order inside the DB
     */
    private fun sortCountersByValueDesc() {
        val counters = this.list.counters
        if (counters.size > 1)
            counters.sortWith(ValueDescComparator())
        // init the order in the database
        counters.forEachIndexed { index, counter ->
            counter.order = index
        }
        adapter.notifyDataSetChanged()
        listViewModel.saveCounters(this.list.id, this.list.sharedListId, counters)
    }

    class ValueDescComparator : Comparator<Counter> {
        override fun compare(o1: Counter, o2: Counter): Int {
            return compareValues(o2.value, o1.value)
        }
    }

    /**
     * A counter's value changed: updates the sum and triggers haptic feedback if it's enabled in
     * the settings
     */
    override fun onCounterChanged(childView: View) {
        updateSumText(list.counters.sumCounterValues())
        if (sharedPrefs.isHapticFeedbackEnabled())
            // FLAG_IGNORE_GLOBAL_SETTING makes the app setting the only switch, so feedback fires
            // even when the system touch-feedback setting is off.
            childView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    /**
     * hide the qr code and fill-ups items
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // hide items for all lists
        menu.findItem(R.id.action_view_qr).isVisible = false
        menu.findItem(R.id.main_actions_fillups).isVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Overridden to catch click events on menu items inside the app bar.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_sort_value_asc -> {sortCountersByValueAsc(); true}
        R.id.action_sort_value_desc -> {sortCountersByValueDesc(); true}
        R.id.action_sort_title_asc -> {sortCountersByTitleAsc(); true}
        R.id.action_sort_title_desc -> {sortCountersByTitleDesc(); true}
        R.id.action_reset -> {showResetConfirmDialog(); true}
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Initiates the sum in the fragment_main layout to hidden or visible state
     */
    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so a changed setting takes effect when the user
        // returns. INVISIBLE keeps the view's space, so the layout does not shift.
        if(sharedPrefs.isSumHidden())
            counterView.findViewById<TextView>(R.id.tvSum).visibility = View.INVISIBLE
        else
            counterView.findViewById<TextView>(R.id.tvSum).visibility = View.VISIBLE
    }
}
