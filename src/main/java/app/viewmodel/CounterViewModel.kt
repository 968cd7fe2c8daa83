/*
 * Gives the counter screens their reads and writes by delegating to ListRepository and
 * TimestampRepository. Writes are launched in viewModelScope and return at once. Reads use
 * runBlocking, so the calling thread waits for the repository. addCounter fetches the next order
 * on the IO dispatcher before it stores the counter.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.list.ListRepository
import app.list.TimestampRepository
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.math.BigDecimal

@Suppress("detekt:TooManyFunctions")
class CounterViewModel(
        app: Application,
        private val listRepository: ListRepository,
        private val timestampRepository: TimestampRepository,
) : AndroidViewModel(app) {

    fun addCounter(listId: String, sharedListId: String?, counter: Counter) {
        viewModelScope.launch {
            // The order has to be on the counter before addCounter runs, because the counter
            // object itself is handed to the repository.
            val order = withContext(Dispatchers.IO) {
                listRepository.getNextCounterOrder(listId)
            }
            // This changes the caller's Counter instance, not a copy.
            counter.order = order
            listRepository.addCounter(listId, sharedListId, counter)
        }
    }

    fun addTransaction(
        action: BigDecimal,
        counterId: String,
    ) {
        viewModelScope.launch {
            timestampRepository.addTransaction(action, counterId)
        }
    }

    fun getList(listId: String): ListModel {
        // runBlocking holds the calling thread, which may be the main thread, until the repository
        // returns the list.
        return runBlocking {
            listRepository.getRequiredListModel(listId)
        }
    }

    fun getCounterTitles(): List<String> {
        return runBlocking {
            // Counter titles from every list are flattened into one list, with duplicates kept.
            // For example, lists with counters [A, B] and [A] give [A, B, A]. With no lists the
            // result is empty.
            listRepository.getAllLists().flatMap { it.counters }.map { it.title }.toList()
        }
    }

    fun updateCounter(listId: String, sharedListId: String?, counter: Counter) {
        viewModelScope.launch {
            listRepository.updateCounterInList(listId, sharedListId, counter)
        }
    }
}
