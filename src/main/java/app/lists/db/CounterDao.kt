package app.lists.db

import entities.Counter2

/** The counters table; CounterDaoImpl runs the queries. */
interface CounterDao {
    /** Inserts the row, or updates it when its id is stored already. */
    suspend fun upsertCounter(counter: Counter2)
    suspend fun upsertCounters(counters: List<Counter2>)
    suspend fun getCounterById(id: String): Counter2?
    suspend fun getCountersByListId(listId: String): List<Counter2>
    suspend fun deleteCounterById(id: String)
    suspend fun updateListId(oldListId: String, listId: String)
}
