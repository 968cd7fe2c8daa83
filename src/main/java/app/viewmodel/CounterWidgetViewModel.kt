/*
 * Wraps the suspend repository calls in runBlocking, so callers get plain synchronous methods.
 * saveCounter pairs the counter write with a timestamp record of the step.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import actions.CounterAction
import app.list.ListRepository
import app.list.TimestampRepository
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import kotlinx.coroutines.runBlocking
import preferences.ListPreferences
import java.math.BigDecimal

/**
 * Counter access for the entry points outside the app's screens: the widget and the counter
 * notification. A receiver and an IntentService must finish their work before they return, so
 * these calls block.
 */
class CounterWidgetViewModel(
    app: Application,
    private val listRepository: ListRepository,
    private val timestampRepository: TimestampRepository,
    private val listPrefs: ListPreferences,
) : AndroidViewModel(app) {

    /**
     * Blocks the calling thread until the lookup ends; a null from the repository is passed
     * through.
     */
    fun getCounter(counterId: String): Counter? = runBlocking { listRepository.getCounter(counterId) }

    fun getList(listId: String): ListModel = runBlocking { listRepository.getRequiredListModel(listId) }

    fun updateCounter(counter: Counter) {
        runBlocking { listRepository.updateCounter(counter) }
    }

    /**
     * Saves the changed counter and records its step, negative for a subtraction.
     */
    fun saveCounter(counter: Counter, action: CounterAction) {
        runBlocking {
            // The counter is written before its step is recorded, so if the write throws, no
            // timestamp is added.
            listRepository.updateCounter(counter)
            when (action) {
                CounterAction.ADD -> timestampRepository.addTransaction(counter.countStep, counter.id)
                // A subtraction is stored as the negated step, so a step of 2.5 is recorded as
                // -2.5 and summing the records gives the net change.
                CounterAction.SUB -> timestampRepository.addTransaction(counter.countStep.multiply(BigDecimal(-1)), counter.id)
                else -> Unit
            }
        }
    }
}
