/*
 * Contract for adding timestamp rows in bulk, and for reading or deleting every row of a set of
 * counters.
 */
package app.lists.db

import de.oblazo.strichliste.models.Timestamp

/** The timestamps table; TimestampDaoImpl runs the queries. */
interface TimestampDao {
    suspend fun insertAll(timestamps: List<Timestamp>)
    suspend fun getByCounterIds(counterIds: List<String>): List<Timestamp>
    suspend fun deleteByCounterIds(counterIds: List<String>)
}
