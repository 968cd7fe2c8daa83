/*
 * Keeps tally lists and their counters in the local Room database and mirrors changes to shared
 * lists through the injected sync object, which also calls back into this class as its
 * ListSyncCallback. Local edits with a shared id first load the list's stored counters, then hand
 * the whole counter list to the sync, so the remote copy always receives a full list rather than a
 * single counter. Remote changes arrive through the callback methods, which pass a null shared id
 * so nothing is uploaded again. Subscribing to a shared list also joins its messaging topic, and
 * cachedLists is the only state shared between calls.
 */
package app.list

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.room.withTransaction
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.messaging.FirebaseMessaging
import app.lists.db.CounterDao
import app.lists.db.ListModelDao
import de.oblazo.strichliste.database.TallyDatabase
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.mapToEntity
import de.oblazo.strichliste.models.mapToFirestoreEntity
import entities.CounterEntity
import entities.CounterEntityMapper
import entities.ListModelEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import preferences.ListPreferences
import relations.ListModelWithDetails
import relations.ListModelWithDetailsMapper

class ListRepository(
    private val listPrefs: ListPreferences,
    private val tallyDatabase: TallyDatabase,
    private val listModelDao: ListModelDao,
    private val counterDao: CounterDao,
    private val firestoreRepository: FirestoreListSync
) : ListSyncCallback {
    private val logTag = ListRepository::class.java.simpleName
    /**
     * Starts as an empty MutableLiveData whose value is null, so the first getLiveListModels call
     * always builds the mapped LiveData.
     */
    private var cachedLists: LiveData<List<ListModel>> = MutableLiveData()

    private fun logSubscriptionResult(task: Task<Void>) {
        val message = if (task.isSuccessful) {
            "Subscribed to list notifications"
        } else {
            "Failed to subscribe to list notifications"
        }
        Log.d(logTag, message)
    }

    private fun pushCounters(sharedListId: String, counters: List<Counter>) {
        firestoreRepository.scheduleCounterUpload(sharedListId, counters)
    }

    private fun pushList(model: ListModel) {
        firestoreRepository.uploadListTitle(model)
    }

    private fun toListModels(list: List<ListModelWithDetails>): List<ListModel> {
        return list.map { ListModelWithDetailsMapper.toListModel(it) }
    }

    /**
     * The counter is stored before the reload, so the uploaded list already contains it once.
     */
    suspend fun saveCounter(listId: String, sharedListId: String?, counter: Counter) {
        counterDao.upsertCounter(counter.mapToEntity(listId))
        if (sharedListId != null) {
            val counters = withContext(Dispatchers.IO) {
                loadCounters(listId)
            }.toMutableList()
            pushCounters(sharedListId, counters)
        }
    }

    suspend fun updateListReset(listId: String, timestamp: Long) {
        listModelDao.updateTsReset(listId, timestamp)
    }

    /**
     * Joins the topic, for example "lists_abc" for id "abc", then registers this repository for
     * remote changes; the caller keeps the registration and removes it to stop listening.
     */
    fun subscribeToSharedList(sharedListId: String): ListenerRegistration {
        subscribeToListNotifications(sharedListId)
        return firestoreRepository.subscribeToList(sharedListId, this)
    }

    fun subscribeToListNotifications(sharedListId: String) {
        FirebaseMessaging.getInstance().subscribeToTopic("lists_$sharedListId")
            .addOnCompleteListener { task -> logSubscriptionResult(task) }
    }

    fun unsubscribeFromListNotifications(sharedListId: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("lists_$sharedListId")
    }

    /**
     * Both lookups use !!, so a counter id with no stored row, or a row whose list is gone, throws
     * before anything is pushed or written.
     */
    suspend fun updateCounter(counter: Counter) {
        tallyDatabase.withTransaction {
            val counterEntity = counterDao.getCounterById(counter.id)
            val listEntity = listModelDao.findById(counterEntity!!.listId)!!
            updateCounterInList(listEntity.id, listEntity.sharedKey, counter)
        }
    }

    suspend fun updateCounterInList(listId: String, sharedListId: String?, counter: Counter) {
        if (sharedListId.isNullOrEmpty().not()) {
            val counters = withContext(Dispatchers.IO) {
                loadCounters(listId)
            }.toMutableList()
            // Swaps the given counter into the slot of the loaded counter that equals it, so the
            // upload keeps the stored order.
            counters[counters.indexOf(counter)] = counter
            pushCounters(sharedListId!!, counters)
        }
        // Runs after the push whenever a shared id is present, and for a null or empty id it is
        // the only write.
        counterDao.upsertCounter(counter.mapToEntity(listId))
    }

    suspend fun saveListModel(model: ListModel) {
        // Uploads only for a non-empty shared id, whereas saveCounter, saveCounters and
        // addCounter upload for any non-null id, including an empty one.
        if (model.sharedListId.isNullOrEmpty().not()) {
            pushList(model)
        }
        updateListWithCounters(model)
    }

    suspend fun updateListType(listId: String, typeId: Int) {
        // A missing list leaves the call a no-op; the Int type id is widened to the Long column.
        listModelDao.findById(listId)?.let { listModelDao.update(it.copy(fkListType = typeId.toLong())) }
    }

    suspend fun createList(model: ListModel) = firestoreRepository.createList(model)

    /**
     * Unlike addCounter, the passed list is uploaded as given, without reloading the stored
     * counters.
     */
    suspend fun saveCounters(listId: String, sharedListId: String?, counters: List<Counter>) {
        if (sharedListId != null) {
            pushCounters(sharedListId, counters)
        }
        val entities = counters.map { it.mapToEntity(listId) }
        counterDao.upsertCounters(entities)
    }

    suspend fun updateListWithCounters(listModel: ListModel) {
        // The list row and its counters are written in one transaction, and the list also becomes
        // the current list in the preferences.
        tallyDatabase.withTransaction {
            listModelDao.upsertListModel(listModel.mapToEntity(listModel.type.id))
            listPrefs.setCurrentListId(listModel.id)
            val list = listModel.counters.map { it.mapToEntity(listModel.id) }
            counterDao.upsertCounters(list)
        }
    }

    suspend fun deleteList(listId: String) {
        listModelDao.deleteById(listId)
    }

    /**
     * Lists come back in the DAO's stored order and are converted to the remote entity form.
     */
    suspend fun getAllListModelsForSync() = listModelDao.getAllOrdered().map { details ->
        ListModelWithDetailsMapper.toListModel(details).mapToFirestoreEntity()
    }

    suspend fun getListModel(listId: String): ListModel? {
        return listModelDao.findWithDetails(listId)?.let { ListModelWithDetailsMapper.toListModel(it) }
    }

    suspend fun getCounter(counterId: String): Counter? {
        return counterDao.getCounterById(counterId)?.let { CounterEntityMapper.toCounter(it) }
    }

    suspend fun loadCounters(listId: String): List<Counter> {
        return counterDao.getCountersByListId(listId).map { CounterEntityMapper.toCounter(it) }
    }

    /**
     * Throws when the list is missing, where getListModel returns null instead.
     */
    suspend fun getRequiredListModel(listId: String): ListModel {
        return ListModelWithDetailsMapper.toListModel(listModelDao.findWithDetails(listId)!!)
    }

    suspend fun deleteCounter(counterId: String) {
        counterDao.deleteCounterById(counterId)
    }

    suspend fun getAllListIds() = listModelDao.getAll().map { it.id }

    suspend fun getSharedListIds() = listModelDao.getSharedKeys()

    suspend fun addCounter(listId: String, sharedListId: String?, counter: Counter) {
        if (sharedListId != null) {
            // Loaded before the new counter is stored, so appending it here does not duplicate it
            // in the upload.
            val counters = withContext(Dispatchers.IO) { loadCounters(listId) }.toMutableList()
            counters.add(counter)
            pushCounters(sharedListId, counters)
        }
        counterDao.upsertCounter(counter.mapToEntity(listId))
    }

    suspend fun replaceListsAndCounters(
        lists: List<ListModelEntity>,
        counters: List<CounterEntity>
    ) {
        // Lists and counters are written in one transaction, so a failure in either insert leaves
        // neither written.
        tallyDatabase.withTransaction {
            listModelDao.insertAll(lists)
            counterDao.upsertCounters(counters)
        }
    }

    suspend fun moveCounters(oldListId: String, listId: String, sharedListId: String?) {
        // The local move happens even when no shared id is given; only the upload is skipped.
        counterDao.updateListId(oldListId, listId)
        if (sharedListId == null) return
        withContext(Dispatchers.IO) {
            val counters = counterDao.getCountersByListId(listId).map { CounterEntityMapper.toCounter(it) }
            // Upload the counters in their display order
            pushCounters(sharedListId, counters.sortedWith { a, b -> compareValues(a.order, b.order) })
        }
    }

    override fun onListSettings(listSettings: ListModel, reset: Long) {
        // Launched in a new scope on the IO dispatcher, so the sync caller returns before the row
        // is written.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            listModelDao.upsertListModel(listSettings.mapToEntity(listSettings.type.id))
        }
    }

    override suspend fun onCounterRemoved(counterId: String, listId: String) {
        // The counter was removed remotely; it is deleted here without an upload.
        deleteCounter(counterId)
    }

    /** The sync knows a list by its shared id. */
    override suspend fun fetchListDetails(listId: String): ListModelWithDetails? {
        return listModelDao.findByShareKey(listId)
    }

    /**
     * A null shared id keeps addCounter from uploading the change it just received.
     */
    override fun onCounterAdded(listId: String, counter: Counter) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            addCounter(listId, null, counter)
        }
    }

    override fun onCountersReplaced(listId: String, counters: List<Counter>) {
        // As with added counters, the null shared id stores the remote counters locally without
        // pushing them back.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            saveCounters(listId, null, counters)
        }
    }

    fun getLiveListModels(): LiveData<List<ListModel>> {
        Log.d(logTag, "Loading lists from Database")
        // Reuse the cached LiveData once it holds lists
        if (cachedLists.value?.isNotEmpty() == true) {
            return cachedLists
        }
        val data = Transformations.map(listModelDao.observeAll()) { list ->
            toListModels(list)
        }
        cachedLists = data
        return cachedLists
    }

    suspend fun getAllLists(): List<ListModel> = toListModels(listModelDao.getAllOrdered())

    suspend fun setListOrder(listId: String, order: Int) = listModelDao.updateOrder(listId, order)

    /**
     * The next order is the number of stored lists: with three lists it returns 3, and a null
     * count gives 0.
     */
    suspend fun getNextListOrder(): Int = listModelDao.count() ?: 0

    /**
     * Counts the list's stored counters, so a list with four counters gives the new one order 4.
     */
    suspend fun getNextCounterOrder(listId: String): Int = counterDao.getCountersByListId(listId).size

    /** Saves each list with the counter at the same position. */
    suspend fun createDefaultCounters(lists: List<ListModel>, counters: List<Counter>) {
        // zip stops at the shorter input: three lists and two counters save only the first two
        // lists.
        lists.zip(counters).forEach { (list, counter) ->
            list.counters.add(counter)
            saveListModel(list)
        }
    }
}
