/*
 * Gives the list-selection screen every stored list, loaded from ListRepository with runBlocking,
 * so the calling thread waits for the result.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.list.ListRepository
import de.oblazo.strichliste.models.ListModel
import kotlinx.coroutines.runBlocking

class ListSelectionViewModel(
    app: Application,
    private val listRepository: ListRepository,
) : AndroidViewModel(app) {

    fun getAllLists(): List<ListModel> {
        return runBlocking {
            listRepository.getAllLists()
        }
    }
}
