/*
 * Suspend contract for reading and writing counter rows, addressed by counter id or by the id of
 * the owning list.
 */
package app.lists.db

import entities.CounterEntity

/** The counters table; CounterDaoImpl runs the queries. */
interface CounterDao {
    /** Inserts the row, or updates it when its id is stored already. */
    suspend fun upsertCounter(counter: CounterEntity)
    suspend fun upsertCounters(counters: List<CounterEntity>)
    suspend fun getCounterById(id: String): CounterEntity?
    suspend fun getCountersByListId(listId: String): List<CounterEntity>
    suspend fun deleteCounterById(id: String)
    /**
     * Reassigns every counter of oldListId to listId.
     */
    suspend fun updateListId(oldListId: String, listId: String)
}
