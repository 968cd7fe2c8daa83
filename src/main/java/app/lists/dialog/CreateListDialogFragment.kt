/*
 * Builds a full-screen dialog for creating a list: a title field with suggestions, a tab bar and
 * non-swipable pager for choosing the list type, an option to clone counters from an existing
 * list, and clicker settings for colors and a count goal. One mutable ListModel, newList, collects
 * the choices and is filled in further when Save is tapped, then handed to the view model. The
 * clone dialog, the tab listener and configurePage share newList, the selection fields and
 * goalState. Pager page indices 0 to 3 stand for COUNTER, TALLY, ROUND_COUNTER and CLICKER, both
 * when a cloned type picks a page and when Save reads the page back.
 */
package app.lists.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.view.IconicsImageView
import com.thebluealliance.spectrum.SpectrumPalette

import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.ListTypes
import de.oblazo.strichliste.ui.NonSwipableViewPager

import app.util2.formatAmount
import util.getDefaultBackgroundColor
import util.getDefaultCounterColor
import app.util2.getThemeStyleRes
import util.parseAmount

import app.viewmodel.ListsViewModel

import preferences.AppPreferences

import ui.BaseFragment
import ui.TallyView

import java.math.BigDecimal

class CreateListDialogFragment : BaseFragment() {

    /**
     * Both lateinit fields must be assigned before onCreate runs, because onCreate already reads
     * prefs to choose the dialog style.
     */
    lateinit var createListViewModel: ListsViewModel
    lateinit var prefs: AppPreferences
    /**
     * Clone choice made in the single-choice dialog; selectedIndex -1 means nothing is chosen and
     * is also passed to that dialog as "no item checked".
     */
    private var selectedList: ListModel? = null
    private var selectedIndex = -1
    /**
     * A single instance, mutated by cloning and by Save and finally passed to saveList; cloning
     * twice replaces its counters rather than adding to them.
     */
    private val newList = ListModel()

    /**
     * Collects the clicker color, background color and goal so that Save can copy them onto the
     * first counter.
     */
    private val goalState = GoalState()

    /**
     * Chooses the dark or light dialog style from the preference before the view is created, so
     * the style applies to the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (context != null && prefs.isDarkTheme()) {
            setStyle(STYLE_NORMAL, R.style.AppTheme_Dark_Dialog)
        } else {
            setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(R.layout.fragment_create_list, container, false)
        val context = rootView.context

        // The same list feeds the title suggestions, the default name number, the clone dialog
        // entries and the new list's order.
        val lists = createListViewModel.getLists()

        // distinct drops equal entries, so a repeated entry gives only one suggestion.
        val existingListTitles = lists.distinct().toList()

        val autoCompleteAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            existingListTitles
        )

        rootView.findViewById<AutoCompleteTextView>(R.id.list_title).setAdapter(autoCompleteAdapter)
        // Threshold 1 shows suggestions after a single typed character.
        rootView.findViewById<AutoCompleteTextView>(R.id.list_title).threshold = 1

        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)

        toolbar.inflateMenu(R.menu.list_dialog)
        if (prefs.isDarkTheme()) {
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
            toolbar.menu.findItem(R.id.save).setIcon(R.drawable.ic_check_white_24dp)
            toolbar.setTitleTextColor(Color.WHITE)
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_close_24dp)
            toolbar.menu.findItem(R.id.save).setIcon(R.drawable.ic_check_24dp)
            toolbar.setTitleTextColor(Color.BLACK)
        }

        toolbar.setNavigationOnClickListener { dismiss() }

        // The default name is numbered one past the current count, e.g. three existing lists give
        // the format argument 4.
        val baseTitle = getString(R.string.defaultListNamePrefix, lists.size + 1)
        rootView.findViewById<AutoCompleteTextView>(R.id.list_title).setText(baseTitle)
        // Selected, so that typing replaces the default name.
        rootView.findViewById<AutoCompleteTextView>(R.id.list_title).selectAll()

        if (prefs.isDarkTheme()) {
            rootView.findViewById<IconicsImageView>(R.id.clone_list_icon).icon
                ?.color(IconicsColor.colorRes(R.color.title_color_dark))
        }

        rootView.findViewById<LinearLayout>(R.id.clone_list).setOnClickListener {
            // Pairs each list's name with its model, so that the index picked in the dialog
            // reaches the same model in the second slot.
            val lists = lists.map { listModel ->
                Pair(listModel.name, listModel)
            }
            AlertDialog.Builder(context)
                .setTitle(R.string.select)
                .setSingleChoiceItems(lists.map { it.first }.toTypedArray(), selectedIndex) { di, i ->
                    selectedIndex = i
                    // A click only records the choice; nothing is copied until OK, so the user can
                    // change their mind in the dialog.
                    selectedList = lists[selectedIndex].second
                }
                .setPositiveButton(android.R.string.ok) { di, i ->
                    if (selectedIndex != -1) {
                        // Fresh Counter objects, not shown as notification. Later edits to newList,
                        // such as tally rounding or renaming the clicker counter, then never touch
                        // the source list's counters.
                        val counters = mutableListOf<Counter>()
                        // The non-null assertion relies on selectedIndex != -1, which is set only
                        // together with selectedList in the item click above.
                        selectedList!!.counters.forEach { counter ->
                            counters.add(Counter(title = counter.title, value = counter.value, color = counter.color, backgroundColor = counter.backgroundColor, icon = counter.icon, shownAsNotification = false, countStep = counter.countStep, countGoal = counter.countGoal, order = counter.order))
                        }
                        // Clearing first makes a second clone replace the counters of the first
                        // instead of appending to them.
                        newList.counters.clear()
                        newList.counters.addAll(counters)
                        newList.type = selectedList!!.type

                        // Shows the page that matches the cloned type; the
                        // TabLayoutOnPageChangeListener then selects the matching tab, which fires
                        // onTabSelected and configurePage for that page.
                        when (newList.type) {
                            ListTypes.TALLY -> rootView.findViewById<NonSwipableViewPager>(R.id.type_view_pager).currentItem = 1
                            ListTypes.ROUND_COUNTER -> rootView.findViewById<NonSwipableViewPager>(R.id.type_view_pager).currentItem = 2
                            ListTypes.CLICKER -> rootView.findViewById<NonSwipableViewPager>(R.id.type_view_pager).currentItem = 3
                            else -> rootView.findViewById<NonSwipableViewPager>(R.id.type_view_pager).currentItem = 0
                        }
                    }
                    di.dismiss()
                }
                .setNegativeButton(android.R.string.cancel) { di, i ->
                    di.dismiss()
                    // Cancel resets the selection, but counters already copied by an earlier OK
                    // stay in newList.
                    selectedList = null
                    selectedIndex = -1
                }
                .show()
        }

        val viewPager = rootView.findViewById<NonSwipableViewPager>(R.id.type_view_pager)
        viewPager.adapter = ListTypePagerAdapter(rootView.context)

        // Keeps the tab indicator in step when the pager page is changed in code, such as by
        // cloning.
        viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(rootView.findViewById(R.id.list_type_tabs))
        )
        // The first tab is highlighted by hand because onTabSelected does not run for the tab that
        // starts out selected.
        rootView.findViewById<TabLayout>(R.id.list_type_tabs).getTabAt(0)?.view
            ?.setBackgroundColor(prefs.getThemeColor())
        rootView.findViewById<TabLayout>(R.id.list_type_tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            // Highlights the tab, shows its page, shows the clicker settings only for page 3 and
            // then prepares the page's preview and controls.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.view.setBackgroundColor(prefs.getThemeColor())
                viewPager.currentItem = tab.position
                if (tab.position == 3) {
                    requireView().findViewById<LinearLayout>(R.id.clicker_settings).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.clicker_settings).visibility = View.GONE
                }
                configurePage(viewPager, context)
            }

            // Resets the tab to the theme's window background, as resolved from the activity
            // theme.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val typedValue = TypedValue()
                activity?.theme?.resolveAttribute(android.R.attr.windowBackground, typedValue, true)

                tab.view.setBackgroundColor(typedValue.data)
            }
        })

        // Every menu item ends in dismiss and returns true, so the click is consumed; only Save
        // builds and stores the list.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.save) {
                if (activity != null && activity is MainActivity) {
                    val currentPosition = viewPager.currentItem
                    // Page index to type, e.g. page 2 gives ROUND_COUNTER; any other index falls
                    // back to COUNTER.
                    newList.type = when (currentPosition) {
                        1 -> ListTypes.TALLY
                        2 -> ListTypes.ROUND_COUNTER
                        3 -> ListTypes.CLICKER
                        else -> ListTypes.COUNTER
                    }
                    // The goal is parsed only while the switch is on; otherwise it is null, which
                    // clears any goal when it is copied to a clicker counter below.
                    goalState.countGoal =
                        if (requireView().findViewById<SwitchCompat>(R.id.goal_switch).isChecked) {
                            parseAmount(requireView().findViewById<EditText>(R.id.goal_selector_value).text, context)
                        } else {
                            null
                        }

                    newList.name = rootView.findViewById<AutoCompleteTextView>(R.id.list_title).text.toString()

                    // A list is never saved without counters: with none cloned, one default
                    // counter is added, numbered 1.
                    if (newList.counters.isEmpty()) {
                        val counter = Counter(title = getString(R.string.defaultCounterNamePrefix, 1))
                        if (prefs.isDarkTheme() && newList.type == ListTypes.CLICKER) {
                            counter.backgroundColor = getDefaultBackgroundColor(prefs.isDarkTheme())
                            counter.color = getDefaultCounterColor(prefs.isDarkTheme())
                        }
                        newList.counters.add(counter)
                    }

                    // Tally lists only hold whole numbers
                    if (newList.type == ListTypes.TALLY) {
                        // toInt drops the fraction, e.g. a step of 2.7 becomes 2 and a value of
                        // -1.5 becomes -1; values beyond the Int range do not survive the
                        // conversion.
                        newList.counters.forEach { counter ->
                            counter.countStep = counter.countStep.toInt().toBigDecimal()
                            counter.value = counter.value.toInt().toBigDecimal()
                        }
                    }

                    // Fallback background for the clicker counter: a fixed dark color under the
                    // dark theme style, otherwise the theme color.
                    val backgroundColorCircle = if (getThemeStyleRes(context, prefs) == R.style.AppTheme_Dark) {
                        ContextCompat.getColor(context, R.color.color_circle_background_dark)
                    } else {
                        prefs.getThemeColor()
                    }

                    // A clicker list shows its first counter as the list itself: it takes the list
                    // name, the colors chosen on page 3 (or the fallbacks when none were recorded)
                    // and the goal.
                    if (newList.type == ListTypes.CLICKER) {
                        newList.counters.first().title = newList.name
                        newList.counters.first().backgroundColor = goalState.backgroundColor ?: backgroundColorCircle
                        newList.counters.first().color = goalState.color ?: Color.WHITE
                        newList.counters.first().countGoal = goalState.countGoal
                    }

                    // Uses the count of existing lists as the order value, e.g. 3 existing lists
                    // give order 3.
                    newList.order = lists.size

                    // The activity is notified before the list is stored by the view model.
                    if (activity is MainActivity) {
                        (activity as MainActivity).onListCreated()
                    }

                    createListViewModel.saveList(newList)
                } else {
                    // Reached only when the host is not a MainActivity, so nothing is saved.
                    Toast.makeText(context, "Failed to create list. Please restart the application", Toast.LENGTH_LONG).show()
                }
            }
            dismiss()
            true
        }

        return rootView
    }

    /**
     * Runs on each tab selection and prepares only pages 1 and 3; other pages need no setup. Each
     * run attaches new listeners, which replace the ones from an earlier run.
     */
    private fun configurePage(viewPager: ViewPager, context: Context) {
        when (viewPager.currentItem) {
            1 -> {
                // Tally preview showing 12 marks, added to the canvas of the pager child found at
                // the current index.
                val tallyView = TallyView(context, sharedPrefs)
                tallyView.setItemCount(12, context)
                val preview = viewPager[viewPager.currentItem]
                val canvas = preview.findViewById<RelativeLayout?>(R.id.canvas)
                canvas?.addView(tallyView)
            }

            3 -> {
                // Starts from the first counter's color, such as one from a cloned list, else the
                // primary color; it is kept in a var so the picker listener can update it.
                var counterColor: Int
                if (newList.counters.isNotEmpty()) {
                    counterColor = newList.counters.first().color
                } else {
                    counterColor = ContextCompat.getColor(context, R.color.colorPrimary)
                }
                // Seeded here so that Save has a color even when the user never opens the picker.
                goalState.color = counterColor
                val counterColorCircle = requireView().findViewById<RelativeLayout>(R.id.color_circle).background as GradientDrawable
                counterColorCircle.setColor(counterColor)
                requireView().findViewById<TextView>(R.id.value).setTextColor(counterColor)
                requireView().findViewById<IconicsImageView>(R.id.icon).setColorFilter(counterColor)
                requireView().findViewById<LinearLayout>(R.id.color_selector).setOnClickListener {
                    val viewInflated = LayoutInflater.from(context).inflate(R.layout.color_picker, null)
                    val dialog = AlertDialog.Builder(context)
                        .setView(viewInflated)
                        .setTitle(context.getString(R.string.choose_color))
                        .show()
                    // A chosen color updates the preview circle, value text, icon tint and
                    // goalState, then closes the picker.
                    viewInflated.findViewById<SpectrumPalette>(R.id.color_palette).setOnColorSelectedListener {
                        counterColor = it
                        counterColorCircle.setColor(counterColor)
                        requireView().findViewById<TextView>(R.id.value).setTextColor(counterColor)
                        requireView().findViewById<IconicsImageView>(R.id.icon).setColorFilter(counterColor)
                        goalState.color = counterColor
                        dialog.dismiss()
                    }
                }

                var backgroundColor: Int
                if (newList.counters.isNotEmpty()) {
                    backgroundColor = newList.counters.first().backgroundColor
                } else {
                    // Without counters the background starts as the theme color, matching the
                    // circle fallback used on Save for the light theme.
                    backgroundColor = prefs.getThemeColor()
                }
                goalState.backgroundColor = backgroundColor
                val backgroundColorCircle = requireView().findViewById<RelativeLayout>(R.id.background_color_circle).background as GradientDrawable
                backgroundColorCircle.setColor(backgroundColor)
                requireView().findViewById<ConstraintLayout>(R.id.background).setBackgroundColor(backgroundColor)

                requireView().findViewById<LinearLayout>(R.id.background_color_selector).setOnClickListener {
                    val viewInflated = LayoutInflater.from(context).inflate(R.layout.color_picker, null)
                    val dialog = AlertDialog.Builder(context)
                        .setView(viewInflated)
                        .setTitle(context.getString(R.string.choose_color))
                        .show()
                    // Opens the palette with the current background preselected.
                    viewInflated.findViewById<SpectrumPalette>(R.id.color_palette).setSelectedColor(backgroundColor)
                    viewInflated.findViewById<SpectrumPalette>(R.id.color_palette).setOnColorSelectedListener {
                        backgroundColor = it
                        backgroundColorCircle.setColor(backgroundColor)
                        requireView().findViewById<ConstraintLayout>(R.id.background).setBackgroundColor(backgroundColor)
                        goalState.backgroundColor = backgroundColor
                        dialog.dismiss()
                    }
                }

                // A cloned counter's goal turns the switch on and fills in its value. The text is
                // set after the switch, so a listener from an earlier run, which writes "10", is
                // overwritten by the real goal.
                if (newList.counters.isNotEmpty()) {
                    newList.counters.first().countGoal?.let { countGoal ->
                        requireView().findViewById<SwitchCompat>(R.id.goal_switch).isChecked = true
                        requireView().findViewById<ConstraintLayout>(R.id.goal_selector).visibility = View.VISIBLE
                        requireView().findViewById<EditText>(R.id.goal_selector_value).setText(countGoal.formatAmount())
                    }
                }

                // Turning the switch on always restarts the goal at 10; turning it off only hides
                // the selector, so the old text remains but Save ignores it.
                requireView().findViewById<SwitchCompat>(R.id.goal_switch).setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        requireView().findViewById<EditText>(R.id.goal_selector_value).setText("10")
                        requireView().findViewById<ConstraintLayout>(R.id.goal_selector).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.goal_selector).visibility = View.INVISIBLE
                    }
                }

                // Tapping the goal row toggles the switch and does the same show/hide and reset to
                // 10 as the switch itself.
                requireView().findViewById<LinearLayout>(R.id.counter_goal).setOnClickListener {
                    if (!requireView().findViewById<SwitchCompat>(R.id.goal_switch).isChecked) {
                        requireView().findViewById<SwitchCompat>(R.id.goal_switch).isChecked = true
                        requireView().findViewById<EditText>(R.id.goal_selector_value).setText("10")
                        requireView().findViewById<ConstraintLayout>(R.id.goal_selector).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<SwitchCompat>(R.id.goal_switch).isChecked = false
                        requireView().findViewById<ConstraintLayout>(R.id.goal_selector).visibility = View.INVISIBLE
                    }
                }

                // Adds one to the parsed goal, e.g. "10" becomes "11".
                requireView().findViewById<Button>(R.id.goal_selector_up).setOnClickListener {
                    requireView().findViewById<EditText>(R.id.goal_selector_value).setText(
                        (parseAmount(requireView().findViewById<EditText>(R.id.goal_selector_value).text, context) + BigDecimal.ONE).formatAmount()
                    )
                }
                // Subtracts one only when the value is at least 1, so the goal never drops below
                // 0: 1 becomes 0, while 0.5 stays unchanged.
                requireView().findViewById<Button>(R.id.goal_selector_down).setOnClickListener {
                    if ((parseAmount((requireView().findViewById<EditText>(R.id.goal_selector_value).text), context) >= BigDecimal.ONE)) {
                        requireView().findViewById<EditText>(R.id.goal_selector_value).setText(
                            (parseAmount(requireView().findViewById<EditText>(R.id.goal_selector_value).text, context) - BigDecimal.ONE).formatAmount()
                        )
                    }
                }
            }
        }
    }

    companion object
}
