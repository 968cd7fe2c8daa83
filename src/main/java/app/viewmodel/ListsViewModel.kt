/*
 * Saves and reads lists through ListRepository. saveList is launched in viewModelScope and returns
 * at once, while getLists blocks the caller until all lists are loaded.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.list.ListRepository
import preferences.ListPreferences
import de.oblazo.strichliste.models.ListModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Suppress("detekt:TooManyFunctions")
class ListsViewModel(
    app: Application,
    private val listRepository: ListRepository,
    private val listPrefs: ListPreferences,
) : AndroidViewModel(app) {

    /**
     * The class is final, so this always holds "ListsViewModel".
     */
    private val tag = this.javaClass.simpleName

    fun saveList(list: ListModel) {
        viewModelScope.launch {
            listRepository.saveListModel(list)
        }
    }

    fun getLists(): List<ListModel> {
        return runBlocking {
            listRepository.getAllLists()
        }
    }
}
