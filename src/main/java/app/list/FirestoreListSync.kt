/*
 * Keeps shared lists in the Firestore "lists" collection and the local copies in step in both
 * directions. Outgoing counter changes pass through a 500 ms Handler debounce before they replace
 * the document's counters array. Titles and new lists are written directly. Incoming,
 * subscribeToList watches one document and handles each remote change in order: it drops any
 * pending upload, loads the local list through the callback on the IO dispatcher, applies title
 * and reset, then merges counters. The Handler queue is the state shared by both directions.
 */
package app.list

import android.os.Handler
import android.util.Log
import app.firestore.isRemoteChange
import app.firestore.mapToCounter
import app.firestore.parseData
import app.util2.IdGenerator
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.ListenerRegistration
import de.oblazo.strichliste.data.firestore.ListModelFirestore
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.mapToFirestoreEntity
import de.oblazo.strichliste.viewmodel.FirestoreListNotFoundException
import entities.CounterEntityMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import relations.ListModelWithDetails
import relations.ListModelWithDetailsMapper

/**
 * Syncs shared lists and their counters with the firestore database
 */
class FirestoreListSync {

    private val tag = FirestoreListSync::class.java.simpleName

    private val firestore = FirebaseFirestore.getInstance()
    /**
     * Handler() binds to the Looper of the thread that constructs this class, so that thread needs
     * a Looper and debounced uploads run on it. Only upload posts go into this queue.
     */
    private val handler = Handler()
    private val debounceDelayMs = 500L

    init {
        // Turns off on-disk persistence for the shared Firestore instance, which has to happen
        // before the instance is used in any other way.
        val settings = FirebaseFirestoreSettings.Builder()
            .setPersistenceEnabled(false)
            .build()

        firestore.firestoreSettings = settings
    }


    private fun uploadCounters(counters: List<Counter>, listId: String) {

        // convert each counter into a firestore entity
        val firebaseCounters = counters
            .map { counter -> counter.mapToFirestoreEntity() }

        // update overwrites the whole counters field with this array and fails if the document
        // does not exist.
        firestore.collection("lists")
            .document(listId)
            .update("counters", firebaseCounters)
            .addOnCompleteListener {
                Log.d(tag, "Successfully uploaded counters to firestore with listId $listId")
            }
            .addOnFailureListener { exception ->
                Log.e(tag, "Failed to upload counters to firestore for list with ID $listId", exception)
            }
    }

    private suspend fun generateListId(): String {

        val sharedId: String = IdGenerator.generate(6)

        val dataSnapshot = firestore.collection("lists")
            .document(sharedId)
            .get()
            .await()

        // check if this id already exists
        return if (dataSnapshot.data == null) {
            sharedId
        } else {
            // A non-null data map means the candidate is taken, so the method recurses with a
            // fresh one until a read finds no document.
            generateListId()
        }
    }

    private fun applyListSettings(listModel: ListModelWithDetails, firestoreList: ListModelFirestore,  callback: ListSyncCallback) {

        // Remote title and reset are written into the local details first so that
        // ListModelWithDetailsMapper.toListModel reflects them.
        listModel.details.title = firestoreList.title
        listModel.details.tsReset = firestoreList.reset

        callback.onListSettings(
            ListModelWithDetailsMapper.toListModel(listModel),
            listModel.details.tsReset
        )
    }

    private suspend fun syncCounters(
        listModel: ListModelWithDetails,
        firestoreList: ListModelFirestore,
        callback: ListSyncCallback
    ) {
        // compare local with remote state
        val localCounters = listModel.counters
            .map { counter -> CounterEntityMapper.toCounter(counter) }

        // Keeps only the local counters whose id also exists remotely, rebuilt from the remote
        // data but keeping the local shownAsNotification flag. For example, local {a,b,c} and
        // remote {a,b} give [a,b].
        val mergedCounters = localCounters
            .mapNotNull { localCounter ->
                val fsCounter = firestoreList.counters.firstOrNull { firestoreCounter ->
                    firestoreCounter.id == localCounter.id
                }

                fsCounter
                    ?.mapToCounter(localCounter.shownAsNotification)
            }
            .toMutableList()

        // remote added new counters
        if (firestoreList.counters.size > listModel.counters.size) {

            // Runs only when the remote list has more counters. Remote ids missing from the merged
            // list are reported as new, with shownAsNotification false; local {a,b} and remote
            // {a,b,c} report only c.
            val firestoreCounters = firestoreList.counters.toMutableList()
            val mergedIds = mergedCounters.map { counter -> counter.id }
            firestoreCounters.removeAll { firestoreCounter ->
                mergedIds.contains(firestoreCounter.id)
            }

            firestoreCounters
                .forEach { counter ->
                    callback.onCounterAdded(listId = listModel.details.id, counter = counter.mapToCounter(false))
                }
        }

        // remote removed counters
        if (firestoreList.counters.size < listModel.counters.size) {
            // Runs when the remote list has fewer counters, and reports local counters absent
            // remotely as removed: local {a,b,c} and remote {a,b} remove c. Each onCounterRemoved
            // suspends, so removals finish before the replace below.
            val removedCounters = listModel.counters.toMutableList()
            val firestoreIds = firestoreList.counters.map { firestoreCounter -> firestoreCounter.id }
            removedCounters.removeAll { counter ->
                firestoreIds.contains(counter.id)
            }

            removedCounters
                .forEach { counter ->
                    callback.onCounterRemoved(counterId = counter.id, listId = listModel.details.id)
                }
        }

        // remote updated counters
        if (firestoreList.counters.size == mergedCounters.size) {
            // In the removal example, merged [a,b] matches the remote size of 2, so a replace
            // follows. After an add the sizes differ and no replace is sent.
            callback.onCountersReplaced(listModel.details.id, mergedCounters)
        }
    }

    /**
     * Fetch a single firestore list with [listId]
     */
    suspend fun fetchListSnapshot(
        listId: String,
    ): Map<String, Any> {

        val listSnapshot = firestore.collection("lists")
            .document(listId)
            .get()
            .await()

        // get the data dictionary or throw an error if it's null
        return listSnapshot.data
            ?: throw FirestoreListNotFoundException("Failed to find list with ID $listId")
    }

    fun subscribeToList(
        listId: String,
        callback: ListSyncCallback,
    ): ListenerRegistration {
        return firestore.collection("lists")
            .document(listId)
            .addSnapshotListener { snapshot, error ->

                if (error != null || snapshot == null || !snapshot.exists()) {
                    // The listener stays registered after an error or a missing document and waits
                    // for the next snapshot.
                    Log.w(tag, "Failed to subscribe to list with shared ID $listId")
                    return@addSnapshotListener
                }

                if (snapshot.isRemoteChange()) {

                    // Counters queued for upload before this snapshot are dropped, so they are not
                    // written back over it.
                    cancelPendingUpload()

                    // parse received data
                    val firestoreList = snapshot.parseData()

                    Log.d(tag, "Firestore data update received: $firestoreList")

                    CoroutineScope(Job() + Dispatchers.Main).launch {
                        // A null result means the list has no local copy, and the snapshot is
                        // ignored.
                        val listModel = withContext(Dispatchers.IO) {
                            // fetch local list details
                            callback.fetchListDetails(listId)
                        } ?: return@launch

                        // apply remote changes
                        applyListSettings(listModel, firestoreList, callback)
                        // Settings are applied before counters, so the callback sees the remote
                        // title and reset first.
                        syncCounters(listModel, firestoreList, callback)
                    }
                }
            }
    }

    private fun cancelPendingUpload() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Schedule counter upload with a [debounceDelayMs] to prevent request spam
     */
    fun scheduleCounterUpload(listId: String, counters: List<Counter>) {

        // Each call replaces the pending upload, so only the last counters are sent: calls at 0,
        // 300 and 700 ms upload once, at 1200 ms.
        cancelPendingUpload()

        handler.postDelayed(
            { uploadCounters(counters, listId) },
            debounceDelayMs,
        )
    }

    fun uploadListTitle(listModel: ListModel) {

        // sharedListId!! throws NullPointerException for a list that has no shared id.
        firestore.collection("lists")
            .document(listModel.sharedListId!!)
            .update("title", listModel.name)
            .addOnCompleteListener {
                Log.d(tag, "Successfully uploaded counters to firestore with listId ${listModel.sharedListId}")
            }
            .addOnFailureListener { exception ->
                Log.e(tag, "Failed to upload counters to firestore for list with ID ${listModel.sharedListId}", exception)
            }
    }

    /**
     * Create a new list model in the firestore database
     */
    suspend fun createList(model: ListModel): String {

        val firestoreEntity = model.mapToFirestoreEntity()

        // The set below is not awaited, so the id is returned before the write finishes, and its
        // outcome only reaches the log.
        val listId = generateListId()

        firestore.collection("lists")
            .document(listId)
            .set(firestoreEntity)
            .addOnSuccessListener {
                Log.i(tag, "Successfully created firestore entity with ID $listId")
            }
            .addOnFailureListener { exception ->
                Log.e(tag, "Failed to create firestore entity", exception)
            }

        return listId
    }
}
