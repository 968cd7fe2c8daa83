/*
 * Imports, checks and subscribes to shared lists that are identified by a code. importSharedList
 * rejects any code that is not six characters long and fetches the snapshot through
 * FirestoreListSync. It then maps the snapshot to a local ListModel at the next list order and
 * saves it. hasSharedList uses the same length check before it asks the repository.
 * subscribeToSharedList returns the registration, which the caller keeps in order to stop
 * listening.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.list.FirestoreListSync
import app.list.ListRepository
import com.google.firebase.firestore.ListenerRegistration
import de.oblazo.strichliste.models.mapToListModel
import de.oblazo.strichliste.viewmodel.FirestoreListNotFoundException

class SharedListViewModel(
    app: Application,
    private val listRepository: ListRepository,
    private val firestoreRepository: FirestoreListSync,
) : AndroidViewModel(app) {

    @Throws(FirestoreListNotFoundException::class)
    suspend fun importSharedList(sharedListId: String) {
        // Shared list codes are exactly six characters long
        if (sharedListId.length != 6) {
            throw FirestoreListNotFoundException("Invalid code: $sharedListId")
        }

        val listSnapshot = firestoreRepository.fetchListSnapshot(sharedListId)
        // The order is read after the fetch, so a failed fetch throws before any order is taken or
        // any list is saved.
        val order = listRepository.getNextListOrder()
        listRepository.saveListModel(listSnapshot.mapToListModel(sharedListId, order))
    }

    suspend fun hasSharedList(sharedListId: String): Boolean {
        // A five-character code such as "ABC12" gives false with no repository call, whereas
        // importSharedList throws for the same code.
        if (sharedListId.length != 6) {
            return false
        }
        val list = listRepository.fetchListDetails(sharedListId)
        return list != null
    }

    fun subscribeToSharedList(sharedListId: String): ListenerRegistration {
        return listRepository.subscribeToSharedList(sharedListId)
    }
}
