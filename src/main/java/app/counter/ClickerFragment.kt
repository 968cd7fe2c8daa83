/*
 * Runs a full-screen tally counter for the single counter that CounterLookup.counterOf picks from
 * the fragment's list. Each change flows the same way: touch or long-press handlers change the
 * counter value by countStep, send it to listViewModel as an ADD or SUB action, then redraw
 * through refreshCounterView and updateProgressBar. The counter's background colour also tints the
 * activity's action bar and status bar. onPause puts the theme colours back and onResume reapplies
 * the counter's colours. counterView must be inflated in onCreateView before any handler or colour
 * method runs, because they all look up child views through it.
 */
package app.counter

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import actions.CounterAction
import app.util2.brighten
import app.util2.darken
import app.util2.formatAmount
import app.util2.getThemeAttributeValue
import app.util2.isDarkThemeColor
import app.util2.isLightThemeColor
import app.util2.lightenSlightly
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.view.IconicsImageView
import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.getBgColorOrDefault
import de.oblazo.strichliste.models.getColorOrDefault
import ui.EditCounterDialog
import ui.ListFragment
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig

class ClickerFragment : ListFragment() {
    private val TAG = this.javaClass.simpleName



    /**
     * Forwards every motion event on the click region to handleTouchAction. Only ACTION_DOWN and
     * ACTION_UP do anything there, so moves and cancels are ignored. The result is whatever
     * performClick on the region returns.
     */
    private fun onBackgroundTouch(context: Context, view: View, motionEvent: MotionEvent): Boolean {
        val action: Int = motionEvent.action
        handleTouchAction(action, context)
        return view.performClick()
    }

    /**
     * Starts a repeat chain on the current thread's looper, so it must be called on a thread that
     * has one. The first run is posted with no delay.
     */
    private fun onBackgroundLongClick(context: Context, view: View): Boolean {

        val h = Handler(Looper.myLooper()!!)
        val delay:Long = 0
        h.postDelayed(object : Runnable {
            override fun run() {
                // Drops any other queued copy of this runnable so only one repeat chain runs on
                // this handler. Once the fragment has left its activity, the chain ends.
                h.removeCallbacks(this)
                if (!isAdded) return
                val x = requireView().findViewById<LinearLayout>(R.id.click_region)
                // Each tick counts one more step as if the region were pressed again, then
                // re-posts itself 100 ms later. The chain stops on the first tick that finds the
                // region no longer pressed. For example, with countStep 1 and a hold of about one
                // second after the long press fires, roughly ten extra steps are added.
                if (x.isPressed()) {
                    handleTouchAction(MotionEvent.ACTION_DOWN, context) // Handle LongClick functinality here
                    h.postDelayed(this,100)
                }
            }
        }, delay)
        return true
    }

    private fun onMinusClick(view: View) {

        decrementCounter()


    }

    /**
     * Works like onBackgroundLongClick, but for the minus control. Each 100 ms tick while it stays
     * pressed subtracts one countStep through decrementCounter.
     */
    private fun onMinusLongClick(view: View): Boolean {

        val h = Handler(Looper.myLooper()!!)
        val delay:Long = 0
        h.postDelayed(object : Runnable {
            override fun run() {
                h.removeCallbacks(this)
                if (!isAdded) return
                val x =counterView.findViewById<ConstraintLayout>(R.id.minus)
                if (x.isPressed()) {

                    decrementCounter()

                    h.postDelayed(this,100)
                }
            }
        }, delay)
        return true
    }

    /**
     * Sends the counter as it is now to updateCounter and saves the whole list, then redraws the
     * value and the progress bar. Both DialogInterface parameters are unused.
     */
    private fun onResetConfirmed(dialog: DialogInterface, which: Int) {
        listViewModel.updateCounter(
            this.list.id,
            this.list.sharedListId,
            CounterLookup.counterOf(this.list),
        )
        listViewModel.saveList(this.list)
        refreshCounterView(CounterLookup.counterOf(this.list))
        // Update progress bar
        val cnt = CounterLookup.counterOf(this.list)
        val prg = requireView().findViewById<ProgressBar>(R.id.counter_progress)
        updateProgressBar(cnt, prg)
    }

    private fun onResetCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }



    /**
     * Paints the clicker background with c and picks matching colours for the activity's bars.
     */
    private fun applyBackgroundColor(c: Int) {
        counterView.findViewById<ConstraintLayout>(R.id.clicker_background).setBackgroundColor(c)

        val ctx = counterView.context

        // On a light colour, the bars fall back to two theme attributes read from the view's
        // context. Otherwise they take c itself, so they blend with the background.
        if (isLightThemeColor(c,context)) {
            applyToolbarColor(getThemeAttributeValue(ctx,2130968817))
            applyStatusBarColor(getThemeAttributeValue(ctx,2130968818))

        } else {
            applyToolbarColor(c)
            applyStatusBarColor(c)

        }

    }

    /**
     * Returns quietly when the fragment is detached, so it can run from lifecycle callbacks.
     */
    private fun applyStatusBarColor(c: Int) {


        if (this.activity == null) return

        val window = this.requireActivity().getWindow()
        // Android only draws a status bar colour set through setStatusBarColor while this window
        // flag is set.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val window2 = this.requireActivity().getWindow()
        window2?.setStatusBarColor(c)
    }

    private fun applyTextColor(c: Int) {
        counterView.findViewById<TextView>(R.id.value).setTextColor(c)
        counterView.findViewById<IconicsImageView>(R.id.icon).setColorFilter(c)
    }

    /**
     * Requires the fragment to be attached to a MainActivity. The cast throws for a null or
     * different activity.
     */
    private fun applyToolbarColor(c: Int) {
        val actionBar = (this.activity as MainActivity).supportActionBar
        actionBar?.setBackgroundDrawable(ColorDrawable(c)
        )

    }

    /**
     * Skips the tutorial when the fragment is not attached.
     */
    private fun scheduleTutorial() {
        val ctx = this.activity
        if (ctx == null || !this.isAdded) return
        val fragment = this
        // Posting to counterView defers the showcase until the view is attached and the activity's
        // menu item can be found as a target.
        counterView.post {
            showClickerTutorial(ctx,fragment)
        }
    }

    /**
     * Shows a one-step showcase that points at the edit-counter menu item, with a 500 ms delay
     * before it appears.
     */
    private fun showClickerTutorial(ctx: FragmentActivity, fragment: ClickerFragment) {

        try {
            val config = ShowcaseConfig().apply { setDelay(500) }
            // The library uses this id string to key the sequence's shown state, so changing it
            // makes the tutorial appear again.
            MaterialShowcaseSequence(ctx, "click_tutorial_clicker_showcase_id_v77").apply { setConfig(config) }
                    .addSequenceItem(
                            MaterialShowcaseView.Builder(ctx)
                                    .setTarget(ctx.findViewById(R.id.main_actions_edit_counter))
                                    .setContentText(fragment.getString(2131886124))
                                    .setDismissOnTouch(true)
                                    .build()
                    )

                    .start()
        } catch (e: Exception) {
            // Any failure while building or starting the showcase is only logged, so the counter
            // screen still opens.
            Log.e("ClickerFragment", "Failed to display clicker tutorial", e)
        }


    }

    /**
     * With a goal, max becomes the goal and progress the current value, both through toInt(). For
     * example, goal 20 and value 7 fill 7 of 20. Without a goal, progress drops to 0 and max keeps
     * its last value.
     */
    private fun updateProgressBar(
        cnt: Counter,
        prg: ProgressBar,
    ) {

        if(cnt.countGoal != null){
            prg.max=cnt.countGoal!!.toInt();
            // The animated setProgress overload exists only from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                prg.setProgress(cnt.value.toInt(), true)
            }else{
                prg.progress = cnt.value.toInt();
            }

        }else{
            prg.progress=0;
        }
    }

    /**
     * Lowers the counter value by its countStep and records a SUB action in the view model. It
     * then gives optional haptic feedback and redraws the progress bar and value.
     */
    fun decrementCounter(){
        var cnt: Counter = CounterLookup.counterOf(list)
        cnt.value = cnt.value.subtract(CounterLookup.counterOf(list).countStep)



        listViewModel.applyCounterAction(
            this.list.id,
            this.list.sharedListId,
            CounterLookup.counterOf(this.list),
            CounterAction.SUB
        )



        if (sharedPrefs.isHapticFeedbackEnabled()) {


            // FLAG_IGNORE_GLOBAL_SETTING makes the app's own haptic preference the only switch,
            // regardless of the system touch-feedback setting.
            counterView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        }

        // Update progress bar
        var prg: ProgressBar
        cnt = CounterLookup.counterOf(list)
        prg = counterView.findViewById(R.id.counter_progress)


        updateProgressBar(cnt, prg)

        // refreshCounterView also resets the background to the counter's stored colour.
        refreshCounterView(CounterLookup.counterOf(this.list))

    }

    /**
     * ACTION_DOWN adds one countStep and records an ADD action, then redraws the screen and tints
     * the background as pressed feedback. ACTION_UP restores the normal background. It always
     * returns true.
     */
    fun handleTouchAction(action: Int, ctx: Context): Boolean {


        when (action) {
            MotionEvent.ACTION_DOWN ->  {

                var cnt: Counter = CounterLookup.counterOf(list)
                cnt.value = cnt.value.add(CounterLookup.counterOf(list).countStep)



                listViewModel.applyCounterAction(
                    this.list.id,
                    this.list.sharedListId,
                    CounterLookup.counterOf(this.list),
                    CounterAction.ADD
                )



                if (sharedPrefs.isHapticFeedbackEnabled()) {


                    counterView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                }

                // Update progress bar
                var prg: ProgressBar
                cnt = CounterLookup.counterOf(list)

                prg = counterView.findViewById(R.id.counter_progress)


                updateProgressBar(cnt, prg)

                refreshCounterView(CounterLookup.counterOf(this.list))

                // The pressed tint is applied after refreshCounterView, because that call repaints
                // the plain background colour. A light background is darkened, a dark one
                // brightened, and any other is lightened slightly.
                if (isLightThemeColor(CounterLookup.counterOf(this.list).getBgColorOrDefault(sharedPrefs),context)) {
                        applyBackgroundColor(darken(CounterLookup.counterOf(this.list).getBgColorOrDefault(sharedPrefs)))
                } else if (isDarkThemeColor(CounterLookup.counterOf(this.list).getBgColorOrDefault(sharedPrefs),context)){
                        applyBackgroundColor(brighten(CounterLookup.counterOf(this.list).getBgColorOrDefault(sharedPrefs)))
                } else {
                        applyBackgroundColor(lightenSlightly(CounterLookup.counterOf(this.list).getBgColorOrDefault(sharedPrefs)))
                }
            }
            // Restores the untinted background, which also recolours the bars through
            // applyBackgroundColor.
            MotionEvent.ACTION_UP -> applyBackgroundColor(CounterLookup.counterOf(this.list).getBgColorOrDefault(sharedPrefs))
        }
        return true
    }

    /**
     * Hides the list-level actions (preferences, QR, sorting, reset) and shows only the edit and
     * number-facts actions for this single-counter screen.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.preferences).setVisible(false)
        menu.findItem(R.id.main_actions_edit_counter).setVisible(true)
        menu.findItem(R.id.main_actions_numbers_facts).setVisible(true)
        menu.findItem(R.id.action_view_qr).setVisible(false)
        menu.findItem(R.id.action_sort_value_asc).setVisible(false)
        menu.findItem(R.id.action_sort_value_desc).setVisible(false)
        menu.findItem(R.id.action_sort_title_asc).setVisible(false)
        menu.findItem(R.id.action_sort_title_desc).setVisible(false)
        menu.findItem(R.id.action_reset).setVisible(false)
    }


    /**
     * The parent's onCreateView runs for its side effects only; its returned view is discarded and
     * counterView is inflated here instead.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        counterView = inflater.inflate(2131558466, container, false)

        val context = counterView.context

        // Apply user settings
        if (sharedPrefs.isMinusButtonHidden()) {
            // INVISIBLE keeps the minus control's space in the layout, so the rest of the layout
            // does not shift when the setting changes.
            counterView.findViewById<ConstraintLayout>(R.id.minus).visibility = View.INVISIBLE
        } else {
            counterView.findViewById<ConstraintLayout>(R.id.minus).visibility = View.VISIBLE
        }
        counterView.findViewById<ConstraintLayout>(R.id.minus).isFocusable = false



        counterView.findViewById<IconicsImageView>(R.id.icon)
            .icon = IconicsDrawable(counterView.context, CounterLookup.counterOf(this.list).icon)
        applyBackgroundColor(CounterLookup.counterOf(this.list).getBgColorOrDefault(sharedPrefs))
        applyTextColor(CounterLookup.counterOf(this.list).getColorOrDefault(sharedPrefs))


        // On dark backgrounds, the four small regions get a translucent white fill so they stay
        // visible.
        if (isDarkThemeColor(CounterLookup.counterOf(this.list).getBgColorOrDefault(sharedPrefs), this.context)) {
            counterView.findViewById<LinearLayout>(R.id.minus1).setBackgroundColor(Color.parseColor("#55FFFFFF"))
            counterView.findViewById<LinearLayout>(R.id.plus1).setBackgroundColor(Color.parseColor("#55FFFFFF"))
            counterView.findViewById<LinearLayout>(R.id.plus2).setBackgroundColor(Color.parseColor("#55FFFFFF"))
            counterView.findViewById<LinearLayout>(R.id.plus3).setBackgroundColor(Color.parseColor("#55FFFFFF"))
        }

        // Reload counter
        refreshCounterView(CounterLookup.counterOf(this.list))


        // handle touch events
        counterView.findViewById<LinearLayout>(R.id.click_region).setOnTouchListener { view, motionEvent -> onBackgroundTouch(context, view, motionEvent) }
        // The touch listener sees every event first; the long-click listener starts the repeat
        // chain while the region is held.
        counterView.findViewById<LinearLayout>(R.id.click_region).setOnLongClickListener { view -> onBackgroundLongClick(context, view) }
        counterView.findViewById<ConstraintLayout>(R.id.minus).setOnClickListener { view -> onMinusClick(view) }
        counterView.findViewById<ConstraintLayout>(R.id.minus).setOnLongClickListener { view -> onMinusLongClick(view) }


        // Runs after the listeners are set; the showcase itself appears only once the posted
        // runnable runs.
        scheduleTutorial()

        // reload and set goal
        val cnt = CounterLookup.counterOf(this.list)
        val prg = counterView.findViewById<ProgressBar>(R.id.counter_progress)
        updateProgressBar(cnt, prg)

        return counterView
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {



        return when (item.itemId) {
            R.id.main_actions_fillups -> {

                // Asks for confirmation. Only OK reaches onResetConfirmed and saves.
                AlertDialog.Builder(requireContext())
                    .setTitle(2131889217)
                    .setMessage(2131889216)
                    .setPositiveButton(android.R.string.ok, this::onResetConfirmed)
                    .setNegativeButton(android.R.string.cancel, this::onResetCancelled)
                    .show()

                return true
            }
            R.id.main_actions_edit_counter -> {

                // The dialog is shown through the child fragment manager under the tag
                // create_counter_dialog.
                val dialog = EditCounterDialog.newInstance(CounterLookup.counterOf(this.list).id)
                val transaction = this.childFragmentManager.beginTransaction()
                dialog.show(transaction, "create_counter_dialog")
                // Update progress bar
                val cnt = CounterLookup.counterOf(this.list)
                // Runs right after show returns, so it reflects the counter as it was before any
                // edit made in the dialog.
                val prg = requireView().findViewById<ProgressBar>(R.id.counter_progress)
                updateProgressBar(cnt, prg)

                return true

            }
            R.id.main_actions_numbers_facts -> {
                    // Passes the current counter value to showNumbersTrivia.
                    showNumbersTrivia(CounterLookup.counterOf(this.list).value)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onResume() {
        super.onResume()
        // Tints the bars again for this counter after onPause put the theme colours back.
        applyBackgroundColor(CounterLookup.counterOf(this.list).getBgColorOrDefault(sharedPrefs))
    }

    /**
     * The action bar and status bar belong to the activity, so the theme colours are restored
     * before another screen takes over.
     */
    override fun onPause() {
        super.onPause()
        // Reset action bar and status bar colors when the fragment is paused
        if (context != null) {
            applyToolbarColor(getThemeAttributeValue(requireContext(),2130968817))
            applyStatusBarColor(getThemeAttributeValue(requireContext(),2130968818))
        }
    }

    /**
     * Redraws the formatted value, progress bar, icon and colours from the given counter. Colours
     * use its raw color and backgroundColor, not the OrDefault variants used elsewhere in the
     * class.
     */
    fun refreshCounterView(counter: Counter) {
        counterView.findViewById<TextView>(R.id.value).text = counter.value.formatAmount()

        // Update progress bar
        val prg = counterView.findViewById<ProgressBar>(R.id.counter_progress)
        updateProgressBar(counter, prg)

        counterView.findViewById<IconicsImageView>(R.id.icon)            .icon = IconicsDrawable(counterView.context, counter.icon)
        applyBackgroundColor(counter.backgroundColor)
        applyTextColor(counter.color)


    }

    /**
     * Copies colour, background, value, icon and countGoal from updatedCounter onto the looked-up
     * counter, updating the matching view after each copy. Other fields, such as countStep, are
     * not copied.
     */
    fun applyCounterUpdate(
        updatedCounter: Counter,
    ) {
        CounterLookup.counterOf(this.list).color = updatedCounter.color
        applyTextColor(updatedCounter.color)
        CounterLookup.counterOf(this.list).backgroundColor = updatedCounter.backgroundColor
        applyBackgroundColor(updatedCounter.backgroundColor)
        CounterLookup.counterOf(this.list).value = updatedCounter.value
        // The view is redrawn from updatedCounter, so it already shows the new icon and goal
        // before those two fields are copied below.
        refreshCounterView(updatedCounter)
        CounterLookup.counterOf(this.list).icon = updatedCounter.icon
        counterView.findViewById<IconicsImageView>(R.id.icon).icon = IconicsDrawable(requireContext(), CounterLookup.counterOf(this.list).icon)
        CounterLookup.counterOf(this.list).countGoal = updatedCounter.countGoal


        // Update progress bar
        val cnt = CounterLookup.counterOf(this.list)
        val prg = requireView().findViewById<ProgressBar>(R.id.counter_progress)
        // Reads the looked-up counter after countGoal was copied, so the bar uses the new goal.
        updateProgressBar(cnt, prg)
    }
}
