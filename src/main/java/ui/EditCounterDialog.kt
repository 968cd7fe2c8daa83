/*
 * Fills a dialog from one counter of the current list and, when save passes the title check,
 * writes the edited values back into that same Counter object. The counter is then stored through
 * counterViewModel, and the host fragment is told to redraw it. The two colour fields carry the
 * palette picks over to the save click. newInstance without an id opens the dialog in create mode.
 */
package ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import app.counter.ClickerFragment
import app.util2.formatAmount
import app.util2.sumCounterValues
import app.viewmodel.CounterViewModel
import com.thebluealliance.spectrum.SpectrumPalette
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import preferences.ListPreferences
import util.parseAmount

/**
 * Creates a counter in the current list, or edits the one whose id it is given: title, step,
 * goal, colour, background colour and icon. An empty title is refused.
 */
class EditCounterDialog : BaseFragment() {

    /**
     * Both are set by EditCounterDialogMembersInjector. save always uses counterViewModel, and the
     * list lookup needs both fields whenever the parent is not a ListFragment.
     */
    lateinit var listPrefs: ListPreferences
    lateinit var counterViewModel: CounterViewModel

    /**
     * Overwritten from the counter in onCreateDialog, changed by the palette listeners, and read
     * only when save is pressed.
     */
    private var color = Counter.defaultCounterColorLight
    private var backgroundColor = Counter.defaultBackgroundColorLight

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The host's own list, so that the screen shows the change; the stored one otherwise.
        val list = (parentFragment as? ListFragment)?.list
            ?: counterViewModel.getList(listPrefs.getCurrentListId())
        val counterId = arguments?.getString(COUNTER_ID)
        // A missing or unknown id gives a fresh Counter. isNew depends only on whether an id was
        // passed, not on whether a counter was found.
        val counter = list.counters.firstOrNull { it.id == counterId } ?: Counter()
        val isNew = counterId == null

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_counter, null)
        val titleView = view.findViewById<EditText>(R.id.title)
        val stepView = view.findViewById<EditText>(R.id.count_step)
        val goalSwitch = view.findViewById<SwitchCompat>(R.id.goal_switch)
        val goalView = view.findViewById<EditText>(R.id.goal_selector_value)
        val iconSwitch = view.findViewById<SwitchCompat>(R.id.icon_selector)

        titleView.setText(counter.title)
        stepView.setText(counter.countStep.formatAmount())
        goalSwitch.isChecked = counter.countGoal != null
        goalView.setText(counter.countGoal?.formatAmount() ?: "")
        iconSwitch.isChecked = counter.icon != ""
        color = counter.color
        backgroundColor = counter.backgroundColor
        view.findViewById<SpectrumPalette>(R.id.color_palette).apply {
            // Both palettes offer the same COLORS. Each palette starts at the counter's own
            // colour, and a pick changes only the field until save.
            setColors(COLORS)
            setSelectedColor(color)
            setOnColorSelectedListener { color = it }
        }
        view.findViewById<SpectrumPalette>(R.id.background_color_palette).apply {
            setColors(COLORS)
            setSelectedColor(backgroundColor)
            setOnColorSelectedListener { backgroundColor = it }
        }

        val dialog = AlertDialog.Builder(context)
            .setTitle(if (isNew) R.string.counter_dialog_create else R.string.counter_dialog_edit)
            .setView(view)
            .setPositiveButton(R.string.counter_save, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // Set once shown, so that a refused title keeps the dialog open.
        dialog.setOnShowListener {
            // getButton returns the button only after the dialog is shown, so the click listener
            // can only be attached here.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                // Trimming makes a title of spaces count as empty, so "  " sets the error and
                // leaves the counter untouched.
                val title = titleView.text.toString().trim()
                if (title.isEmpty()) {
                    titleView.error = getString(R.string.counter_title_empty)
                    return@setOnClickListener
                }
                counter.title = title
                // A blank step becomes 1. Other text goes through parseAmount, so "2,5" gives 2.5
                // and "abc" gives 0.
                counter.countStep = parseAmount(stepView.text.ifBlank { "1" }, context)
                // With the switch on and the field empty, the goal becomes 0, not null.
                counter.countGoal = if (goalSwitch.isChecked) parseAmount(goalView.text, context) else null
                counter.color = color
                counter.backgroundColor = backgroundColor
                // Saving with the switch on sets ICON, even if the counter had a different icon
                // before.
                counter.icon = if (iconSwitch.isChecked) ICON else ""
                save(list, counter, isNew)
                dismiss()
            }
        }
        return dialog
    }

    /**
     * When the parent is a ListFragment, the list is that fragment's own list. In that case the
     * edited counter is already the object the host shows, and a new one only has to be appended.
     */
    private fun save(list: ListModel, counter: Counter, isNew: Boolean) {
        if (isNew) {
            counterViewModel.addCounter(list.id, list.sharedListId, counter)
            // Appended before indexOf, so the new counter is found at the last index; without this
            // step, indexOf would return −1.
            list.counters.add(counter)
        } else {
            counterViewModel.updateCounter(list.id, list.sharedListId, counter)
        }
        // A parent of any other type is not refreshed.
        when (val host = parentFragment) {
            is ClickerFragment -> host.applyCounterUpdate(counter)
            is BaseCounterFragment -> {
                val position = list.counters.indexOf(counter)
                if (isNew) host.adapter.notifyItemInserted(position) else host.adapter.notifyItemChanged(position)
                host.updateSumText(list.counters.sumCounterValues())
            }
        }
    }

    companion object {
        private const val COUNTER_ID = "counter_id"
        private const val ICON = "gmf_tally"
        private val COLORS = intArrayOf(
            Counter.defaultBackgroundColorLight, Counter.defaultCounterColorLight, Counter.defaultCounterColorDark,
            0xFFD32F2F.toInt(), 0xFFF57C00.toInt(), 0xFFFBC02D.toInt(), 0xFF388E3C.toInt(),
            0xFF1976D2.toInt(), 0xFF3F51B5.toInt(), 0xFF7B1FA2.toInt()
        )

        fun newInstance(counterId: String? = null) = EditCounterDialog().apply {
            arguments = Bundle().apply { putString(COUNTER_ID, counterId) }
        }
    }
}
