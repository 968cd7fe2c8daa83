/*
 * Exposes list and counter operations to the UI by passing each call on to the list and timestamp
 * repositories. Most changing methods return at once and do their repository work in coroutines on
 * viewModelScope, so callers get no result or completion signal. That work stops when the
 * ViewModel is cleared. The suspend methods instead return repository results to a caller already
 * running in a coroutine. Counter values are stored through the list repository and their recorded
 * changes through the timestamp repository, so counter and list resets and list deletion touch
 * both. createDefaultCounters is the only method that blocks its caller.
 */
package app.viewmodel

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsRepository
import actions.CounterAction
import app.list.ListRepository
import app.list.TimestampRepository
import preferences.AppPreferences
import preferences.ListPreferences
import com.google.firebase.firestore.ListenerRegistration
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.ListTypes
import de.oblazo.strichliste.models.Timestamp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.math.BigDecimal

class ListViewModel(
    app: Application,
    private val listRepository: ListRepository,
    private val timestampRepository: TimestampRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val listPrefs: ListPreferences,
    private val sharedPrefs: AppPreferences,
) : AndroidViewModel(app) {
    private val tag = javaClass.simpleName

    /**
     * Live view of all list models. shareList reads its current value, so when that value is null
     * or has no list with the id, shareList saves nothing.
     */
    val lists: LiveData<List<ListModel>> = listRepository.getLiveListModels()

    fun shareList(listId: String, sharedListId: String) {
        // Looks up the list in the in-memory snapshot, not the repository. The new sharedListId is
        // set on that object before the save launches, so holders of the same object see it at
        // once.
        val list = lists.value?.find { it.id == listId }
        list?.let { list.sharedListId = sharedListId }
        viewModelScope.launch {
            list?.let { listRepository.saveListModel(list) }
        }
    }

    fun unshareList(sharedListId: String) {
        // Only stops notifications for the shared id. The list's sharedListId field is left as it
        // is.
        listRepository.unsubscribeFromListNotifications(sharedListId)
    }

    /**
     * The ViewModel keeps no reference to the returned registration, so the caller must call
     * remove on it to stop listening.
     */
    fun subscribeToSharedList(sharedListId: String): ListenerRegistration {
        return listRepository.subscribeToSharedList(sharedListId)
    }

    fun saveCounters(listId: String, sharedListId: String?, counters: List<Counter>) {
        viewModelScope.launch {
            listRepository.saveCounters(listId, sharedListId, counters)
        }
    }

    fun saveList(list: ListModel) {
        viewModelScope.launch {
            listRepository.saveListModel(list)
        }
    }

    fun setListOrder(listId: String, order: Int) {
        viewModelScope.launch {
            listRepository.setListOrder(listId, order)
        }
    }

    /** Shares the list: returns the code it is shared under. */
    suspend fun createSharedList(list: ListModel): String {
        return listRepository.createList(list)
    }

    fun addCounter(listId: String, sharedListId: String?, counter: Counter) {
        viewModelScope.launch {
            // -1 marks a counter with no chosen position. It then takes the next order the
            // repository reports for this list, looked up in the same coroutine so the add waits
            // for it.
            if (counter.order == -1) {
                counter.order = listRepository.getNextCounterOrder(listId)
            }
            listRepository.addCounter(listId, sharedListId, counter)
        }
    }

    /**
     * Builds one list for each of four types, with orders 0 to 3 and one counter each. The first
     * three counters get the numbered default name with 1, and the clicker gets its type name and
     * fixed text and background colors.
     */
    fun createDefaultCounters() {
        val res = getApplication<Application>().resources
        val numericalType = ListModel(name = res.getString(R.string.counter_type_numerical), order = 0, type = ListTypes.COUNTER)
        val numericalCounter = Counter(title = res.getString(R.string.defaultCounterNamePrefix, 1), order = 0)
        val tallyType = ListModel(name = res.getString(R.string.counter_type_tally), order = 1, type = ListTypes.TALLY)
        val tally = Counter(title = res.getString(R.string.defaultCounterNamePrefix, 1), order = 0)
        val roundCounterType = ListModel(name = res.getString(R.string.counter_type_round_counter), order = 2, type = ListTypes.ROUND_COUNTER)
        val roundCounter = Counter(title = res.getString(R.string.defaultCounterNamePrefix, 1), order = 0)
        val clickerType = ListModel(name = res.getString(R.string.counter_type_clicker), order = 3, type = ListTypes.CLICKER)
        val clicker = Counter(title = res.getString(R.string.counter_type_clicker), color = ContextCompat.getColor(getApplication(), R.color.classicColorWhite), backgroundColor = ContextCompat.getColor(getApplication(), R.color.primaryColor))
        // runBlocking holds the calling thread until the defaults are stored, so code after this
        // call can read them. The lists and counters are passed in matching order.
        runBlocking {
            listRepository.createDefaultCounters(listOf(numericalType, tallyType, roundCounterType, clickerType), listOf(numericalCounter, tally, roundCounter, clicker))
        }
    }

    fun saveTimestamps(timestamps: List<Timestamp>) {
        viewModelScope.launch {
            timestampRepository.saveTimestamps(timestamps)
        }
    }

    fun deleteCounter(counterId: String, listId: String, sharedListId: String?) {
        viewModelScope.launch {
            // A shared list uploads the counters that are left.
            listRepository.deleteCounter(counterId)
            // The reload runs after the delete has finished in the same coroutine, so the removed
            // counter is not uploaded. A null sharedListId skips the upload.
            sharedListId?.let { listRepository.saveCounters(listId, it, listRepository.loadCounters(listId)) }
        }
    }

    fun deleteList(list: ListModel) {
        viewModelScope.launch {
            listRepository.deleteList(list.id)
            // Counter ids come from the passed model, so only timestamps of the counters it held
            // are cleared, after the list is deleted.
            timestampRepository.clearTimestamps(list.counters.map { c -> c.id })
        }
    }

    fun deleteTimestamp(counterId: String) {
        viewModelScope.launch {
            timestampRepository.clearTimestamps(listOf(counterId))
        }
    }

    suspend fun getAllLists(): List<ListModel> {
        return listRepository.getAllLists()
    }

    suspend fun getSharedListIds(): List<String> = listRepository.getSharedListIds()

    suspend fun loadList(listId: String): ListModel? {
        return listRepository.getListModel(listId)
    }

    suspend fun loadSharedList(sharedListId: String): ListModel? {
        // Uses the same repository lookup as loadList, keyed by the shared id.
        return listRepository.getListModel(sharedListId)
    }

    suspend fun countActiveLists(): Int {
        // Counts only lists that have a sharedListId. For example, three lists of which one is
        // shared gives 1.
        return listRepository.getAllLists().count { it.sharedListId != null }
    }

    suspend fun loadAllCounters(): List<Counter> {
        // Joins the counters of every list, in list order, into one flat list.
        return listRepository.getAllLists().flatMap { it.counters }
    }

    /** The counter's timestamps, kept to be saved again when its deletion is undone. */
    suspend fun getTimestamps(counterId: String): List<Timestamp> {
        return timestampRepository.getTimestamps(listOf(counterId))
    }

    fun updateCounter(listId: String, sharedListId: String?, counter: Counter) {
        viewModelScope.launch {
            listRepository.updateCounterInList(listId, sharedListId, counter)
        }
    }

    fun resetCounter(listId: String, sharedListId: String?, counter: Counter) {
        // Value and reset time are set on the passed object before launching, so the caller's
        // instance shows the reset at once. The save and the timestamp clearing run in two
        // separate coroutines with no order between them.
        counter.value = BigDecimal.ZERO
        counter.reset = System.currentTimeMillis()
        viewModelScope.launch {
            listRepository.saveCounter(listId, sharedListId, counter)
        }
        viewModelScope.launch {
            timestampRepository.clearTimestamps(listOf(counter.id))
        }
    }

    fun resetList(listId: String) {
        // Taken once before launching so the list and every counter in it get the same reset time.
        val reset = System.currentTimeMillis()
        viewModelScope.launch {
            listRepository.updateListReset(listId, reset)
            // Reads the list only after the new reset time is stored, with the read moved to the
            // IO dispatcher.
            val list = withContext(Dispatchers.IO) { listRepository.getRequiredListModel(listId) }
            for (counter in list.counters) {
                counter.value = BigDecimal.ZERO
                counter.reset = reset
            }
            // All zeroed counters are saved in one call under the list's own sharedListId, and
            // their timestamps are cleared afterwards.
            listRepository.saveCounters(listId, list.sharedListId, list.counters)
            timestampRepository.clearTimestamps(list.counters.map { c -> c.id })
        }
    }

    /**
     * The counter is saved as passed, and this method does not change its value. ADD records
     * countStep, while SUB records countStep times -1, so a step of 2 records -2. Any other action
     * only saves. The save and the record run in separate coroutines with no fixed order.
     */
    fun applyCounterAction(listId: String, sharedListId: String?, counter: Counter, action: CounterAction) {
        viewModelScope.launch {
            listRepository.saveCounter(listId, sharedListId, counter)
        }
        viewModelScope.launch {
            when (action) {
                CounterAction.ADD -> {
                    timestampRepository.addTransaction(counter.countStep, counter.id)
                }

                CounterAction.SUB -> {
                    timestampRepository.addTransaction(counter.countStep.multiply(BigDecimal(-1)), counter.id)
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    fun resetListTimestamp(list: ListModel) {
        // Only the list's reset time changes. Unlike resetList, it leaves counter values and
        // timestamps untouched.
        list.reset = System.currentTimeMillis()
        viewModelScope.launch {
            listRepository.saveListModel(list)
        }
    }
}
