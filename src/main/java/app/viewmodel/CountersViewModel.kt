/*
 * Loads a list and saves its counters through ListRepository. loadList is a suspend call that the
 * caller must run in a coroutine. saveCounters is launched in viewModelScope and returns before
 * the save finishes.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.list.ListRepository
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import kotlinx.coroutines.launch

@Suppress("detekt:TooManyFunctions")
class CountersViewModel(
    app: Application,
    private val listRepository: ListRepository,
) : AndroidViewModel(app) {

    /**
     * Suspends rather than blocking; a null id gives null.
     */
    suspend fun loadList(listId: String?): ListModel? {
        return listId?.let { listRepository.getListModel(it) }
    }

    /**
     * Null entries in counters are dropped.
     */
    fun saveCounters(listId: String, sharedListId: String?, counters: List<Counter?>) {
        // viewModelScope is cancelled when the ViewModel is cleared, so a save that has not
        // finished by then is cancelled.
        viewModelScope.launch {
            listRepository.saveCounters(listId, sharedListId, counters.filterNotNull())
        }
    }
}
