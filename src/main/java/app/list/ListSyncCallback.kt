package app.list

import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import relations.ListModelWithDetails

/**
 * Callback for [subscribeToList] to receive callbacks about local database access, list settings
 * changes and counter state changes.
 */
interface ListSyncCallback {

    /**
     * Fetch the list details model with [listId] for further parsing
     */
    suspend fun fetchListDetails(listId: String): ListModelWithDetails?

    /**
     * Receive the [listSettings] and [reset] state after remote list changes were applied
     */
    fun onListSettings(listSettings: ListModel, reset: Long)

    /**
     * Add a new [counter] to the list with id [listId]
     */
    fun onCounterAdded(listId: String, counter: Counter)

    /**
     * Wipe and replace all counters with for a list with ID [listId] with [counters]
     */
    fun onCountersReplaced(listId: String, counters: List<Counter>)

    /**
     * Handle the counter with [counterId] of list [listId] that no longer exists in firestore
     */
    suspend fun onCounterRemoved(counterId: String, listId: String)
}
