/*
 * Binds a list's counters to round counter cards. Creating a holder reloads AppPreferences into a
 * shared field and fixes the minus button's visibility. Binding colors the card and its buttons
 * and attaches listeners. Plus and minus taps, and the repeats while a button is held, change the
 * captured Counter in place and then call handleCounterAction, which records the action in
 * ListViewModel and refreshes only that card. Action buttons look up the counter by the holder's
 * position when tapped and pass it, its value or the index to the CounterClickListener.
 */
package app.counter.ui

import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import actions.CounterAction
import app.graphics.applyColor
import preferences.AppPreferences
import app.util2.brighten
import app.util2.darken
import app.util2.formatAmount
import app.util2.isDarkThemeColor
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import app.viewmodel.ListViewModel
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.getBgColorOrDefault
import de.oblazo.strichliste.models.getColorOrDefault
import de.oblazo.strichliste.models.isDefaultColor
import ui.BaseViewHolder
import ui.CounterClickListener

class RoundCounterAdapter(private val list: ListModel,
                         private val listViewModel: ListViewModel,
                         private val clickListener: CounterClickListener) : CounterBaseAdapter() {
    /**
     * Holds the holder being created in onCreateViewHolder; each call overwrites it.
     */
    private lateinit var viewHolder : RoundCounterViewHolder
    /**
     * Set in onCreateViewHolder. RecyclerView always creates a holder before binding one, so
     * onBindViewHolder can read it.
     */
    private lateinit var prefs: AppPreferences

    /**
     * Expects the caller to have already changed counter.value; this only records the action and
     * refreshes the row's text, progress and listener.
     */
    private fun handleCounterAction(
        counter: Counter,
        counterHolder: RoundCounterViewHolder,
        action: CounterAction
    ) {
        // The view model is told first. The value text, progress and change callback then follow
        // for this card alone, and the adapter is not notified.
        listViewModel.applyCounterAction(list.id, list.sharedListId, counter, action)
        counterHolder.valueView.text = counter.value.formatAmount()
        CounterProgressBinder.bindProgress(counter, counterHolder)
        clickListener.onCounterChanged(counterHolder.itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoundCounterViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.counter, parent, false)
        viewHolder = RoundCounterViewHolder(view)
        // Replaced on every new holder, so binds and long-press styling read the preferences
        // created last.
        prefs = AppPreferences(view.context)
        // INVISIBLE rather than GONE keeps the button's space in the layout. This is applied only
        // when a holder is created, so bound rows keep the setting they were created with.
        viewHolder.minusButton.visibility = if (prefs.isMinusButtonHidden()) View.INVISIBLE else View.VISIBLE
        return viewHolder
    }

    override fun getItemCount(): Int {
        return list.counters.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns RoundCounterViewHolder, so this cast holds.
        val counterHolder = holder as RoundCounterViewHolder
        if (prefs.isDarkTheme()) counterHolder.progressBar.progressDrawable = ContextCompat.getDrawable(counterHolder.context, R.drawable.progress_bar_dark)
        // The plus and minus listeners below capture this Counter and keep changing it until the
        // holder is bound again.
        val cntr = list.counters[position]
        // An empty icon string hides the icon and frees its space. Any other value shows the icon,
        // tinted with the foreground color.
        if (cntr.icon == "") counterHolder.iconView.visibility = View.GONE
        else {
            counterHolder.iconView.visibility = View.VISIBLE
            counterHolder.iconView.icon = IconicsDrawable(counterHolder.context, cntr.icon).color(IconicsColor.colorInt(cntr.getColorOrDefault(prefs)))
        }
        counterHolder.titleView.text = cntr.title
        counterHolder.valueView.text = cntr.value.formatAmount()

        // The background color goes on counterBackground, while the title, value and buttons share
        // the foreground color.
        val colorAsInt = cntr.getBgColorOrDefault(prefs)
        counterHolder.counterBackground.setBackgroundColor(colorAsInt)
        counterHolder.titleView.setTextColor(cntr.getColorOrDefault(prefs))
        counterHolder.valueView.setTextColor(cntr.getColorOrDefault(prefs))
        (counterHolder.plusButton.background as GradientDrawable).applyColor(cntr.getColorOrDefault(prefs))
        counterHolder.plusButton.setTextColor(cntr.getColorOrDefault(prefs))
        (counterHolder.minusButton.background as GradientDrawable).applyColor(cntr.getColorOrDefault(prefs))
        counterHolder.minusButton.setTextColor(cntr.getColorOrDefault(prefs))
        // The bar's drawable follows the counter's own background color: a dark card gets the dark
        // bar, and any other card gets the light one.
        counterHolder.progressBar.progressDrawable = if (isDarkThemeColor(cntr.backgroundColor, counterHolder.context)) ContextCompat.getDrawable(counterHolder.context, R.drawable.progress_bar_dark) else ContextCompat.getDrawable(counterHolder.context, R.drawable.progress_bar_light)
        // handleCounterAction makes the same progress call after each step.
        CounterProgressBinder.bindProgress(cntr, holder as BaseViewHolder)

        counterHolder.plusButton.setOnClickListener {
            // The step is added in BigDecimal, so value 2.5 with step 0.5 becomes 3.0.
            cntr.value = cntr.value.add(cntr.countStep)
            handleCounterAction(cntr, counterHolder, CounterAction.ADD)
        }
        // Keeps adding every 100 ms while the button stays pressed
        counterHolder.plusButton.setOnLongClickListener( object: View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                // The !! throws NullPointerException if the calling thread has no looper. Long
                // clicks arrive on the UI thread, which has one.
                val handler = Handler(Looper.myLooper()!!)
                handler.postDelayed(object: Runnable {
                    override fun run() {
                        // Drops any queued copy of this runnable, so at most one repeat is pending
                        // at a time.
                        handler.removeCallbacks(this)
                        // Repeating stops on the first tick after the button is released, because
                        // nothing is reposted.
                        if (counterHolder.plusButton.isPressed) {
                            cntr.value = cntr.value.add(cntr.countStep)
                            handleCounterAction(cntr, counterHolder, CounterAction.ADD)
                            // For example, if the button is released 150 ms after the long press
                            // fires, steps land at 0 and 100 ms, and the 200 ms tick finds the
                            // button up, so two steps are added.
                            handler.postDelayed(this, 100)
                        }
                    }
                }, 0)
                // Returning true consumes the long press, so the click listener does not add
                // another step on release.
                return true
            }
        })
        counterHolder.minusButton.setOnClickListener {
            // No lower bound is applied here, so value 0 with step 1 becomes -1.
            cntr.value = cntr.value.subtract(cntr.countStep)
            handleCounterAction(cntr, counterHolder, CounterAction.SUB)
        }
        // Keeps subtracting every 100 ms while the button stays pressed
        counterHolder.minusButton.setOnLongClickListener( object: View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                val handler = Handler(Looper.myLooper()!!)
                handler.postDelayed(object: Runnable {
                    override fun run() {
                        // Keeps only one pending repeat, as in the plus handler.
                        handler.removeCallbacks(this)
                        // Stops once the button is released, because nothing is reposted after
                        // that.
                        if (counterHolder.minusButton.isPressed) {
                            cntr.value = cntr.value.subtract(cntr.countStep)
                            handleCounterAction(cntr, counterHolder, CounterAction.SUB)
                            handler.postDelayed(this, 100)
                        }
                    }
                }, 0)
                return true
            }
        })
        // When the actions panel is open, this replaces the background set above: brighter in dark
        // mode, darker otherwise.
        if (counterHolder.editCounterArea.visibility == View.VISIBLE) {
            if (prefs.isDarkTheme()) counterHolder.counterBackground.setBackgroundColor(brighten(list.counters[position].getBgColorOrDefault(prefs)))
            else counterHolder.counterBackground.setBackgroundColor(darken(list.counters[position].getBgColorOrDefault(prefs)))
        }
        holder.itemView.setOnLongClickListener {
            // After the long-press feedback, the holder, prefs and list go to CounterRowStyler.
            // Returning true keeps the press from also counting as a click.
            holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            CounterRowStyler.applyCounterStyle(counterHolder, prefs, list)
            true
        }
        // These handlers look up the counter through adapterPosition when tapped; a row that is
        // leaving the list has none, and a tap on it does nothing. The plus and minus handlers
        // instead keep the counter captured at bind time.
        counterHolder.editButton.setOnClickListener {
            if (counterHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            clickListener.showEditCounterDialog(list.counters[counterHolder.adapterPosition])
        }
        counterHolder.resetButton.setOnClickListener {
            if (counterHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            clickListener.resetCounter(list.counters[counterHolder.adapterPosition])
        }
        counterHolder.deleteButton.setOnClickListener {
            if (counterHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            clickListener.deleteCounter(list.counters[counterHolder.adapterPosition])
        }
        counterHolder.triviaButton.setOnClickListener {
            if (counterHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // Only the counter's value is passed, not the counter itself.
            clickListener.onTriviaClicked(list.counters[counterHolder.adapterPosition].value)
        }
        counterHolder.moveUpButton.setOnClickListener {
            if (counterHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // The index goes to the listener instead of the counter, and nothing here checks for
            // the first or last row.
            clickListener.moveCounterUp(counterHolder.adapterPosition)
        }
        counterHolder.moveDownButton.setOnClickListener {
            if (counterHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            clickListener.moveCounterDown(counterHolder.adapterPosition)
        }
        // Counters with the default color get the layout's action button tints back. Only custom
        // colors are applied here.
        if (!cntr.isDefaultColor()) {
            // The raw color is used because this branch runs only for a non-default color.
            counterHolder.editButton.setColorFilter(cntr.color)
            counterHolder.resetButton.setColorFilter(cntr.color)
            counterHolder.deleteButton.setColorFilter(cntr.color)
            counterHolder.triviaButton.setColorFilter(cntr.color)
            counterHolder.moveUpButton.setColorFilter(cntr.color)
            counterHolder.moveDownButton.setColorFilter(cntr.color)
        } else {
            counterHolder.editButton.clearColorFilter()
            counterHolder.resetButton.clearColorFilter()
            counterHolder.deleteButton.clearColorFilter()
            counterHolder.triviaButton.clearColorFilter()
            counterHolder.moveUpButton.clearColorFilter()
            counterHolder.moveDownButton.clearColorFilter()
        }
    }
}
