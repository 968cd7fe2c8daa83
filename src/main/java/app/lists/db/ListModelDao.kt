/*
 * Declares the suspend reads and writes on stored lists, plus a LiveData stream of all lists with
 * their details. upsertListModel is the one method with a body, and it picks insert or update by
 * itself. Lookups by id or by share key return null when no row matches.
 */
package app.lists.db

import androidx.lifecycle.LiveData
import entities.ListModelEntity
import relations.ListModelWithDetails

/** The list_models table; ListModelDaoImpl runs the queries. */
interface ListModelDao {
    suspend fun insert(listModel: ListModelEntity)
    suspend fun insertAll(listModels: List<ListModelEntity>)
    suspend fun update(listModel: ListModelEntity)
    suspend fun updateAll(listModels: List<ListModelEntity>)
    suspend fun deleteById(id: String)
    suspend fun findById(id: String): ListModelEntity?
    fun observeAll(): LiveData<List<ListModelWithDetails>>
    suspend fun findByShareKey(sharedKey: String): ListModelWithDetails?
    suspend fun getSharedKeys(): List<String>
    suspend fun count(): Int?
    suspend fun updateTsReset(id: String, tsReset: Long)
    suspend fun updateOrder(id: String, order: Int)
    suspend fun getAll(): List<ListModelEntity>
    suspend fun getAllOrdered(): List<ListModelWithDetails>
    suspend fun findWithDetails(id: String): ListModelWithDetails?

    /** Inserts the row, or updates it when its id is stored already; no delete, so its counters stay. */
    suspend fun upsertListModel(listModel: ListModelEntity) {
        // The branch rests only on whether findById returns a row for this id; the other fields
        // are not compared.
        if (findById(listModel.id) == null) insert(listModel) else update(listModel)
    }

    /** Runs in one transaction in ListModelDaoImpl; nothing calls it. */
    suspend fun runInTransaction(id: String) {
    }
}
