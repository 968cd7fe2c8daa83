/*
 * Reads one list and the recorded actions of given counters for the statistics screen, each
 * through its own repository. Both calls suspend, so callers run them from a coroutine.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.data.Transaction
import app.list.ListRepository
import app.list.TimestampRepository
import de.oblazo.strichliste.models.ListModel
import preferences.AppPreferences
import preferences.ListPreferences

/**
 * Read-only access for the statistics screen: the list and the recorded actions of its counters.
 */
class StatisticsViewModel(
    app: Application,
    private val listRepository: ListRepository,
    private val timestampRepository: TimestampRepository,
    private val listPrefs: ListPreferences,
    private val prefs: AppPreferences,
) : AndroidViewModel(app) {

    /**
     * The repository's result is passed on as it is, null included when it returns none for the
     * id.
     */
    suspend fun loadListModel(listId: String): ListModel? = listRepository.getListModel(listId)

    /**
     * The actions of the given counters, oldest first.
     */
    suspend fun fetchTransactions(counterIds: List<String>): List<Transaction> =
        timestampRepository.getTimestamps(counterIds).map { Transaction(it.timestamp, it.action) }
}
