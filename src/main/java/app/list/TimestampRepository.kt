/*
 * Wraps TimestampDao for the statistics. A counter action becomes one Timestamp row, and rows are
 * written, read or removed by lists of counter ids.
 */
package app.list

import app.lists.db.TimestampDao
import de.oblazo.strichliste.models.Timestamp
import java.math.BigDecimal

/** The counter actions behind the statistics, one timestamp row each. */
class TimestampRepository(private val timestampDao: TimestampDao) {

    /** Records one counter action now: [action] is the step added, negative for a subtraction. */
    suspend fun addTransaction(action: BigDecimal, counterId: String) {
        timestampDao.insertAll(listOf(Timestamp(action = action, counterId = counterId)))
    }

    /**
     * Inserts the rows exactly as given, in one insertAll call.
     */
    suspend fun saveTimestamps(timestamps: List<Timestamp>) {
        timestampDao.insertAll(timestamps)
    }

    /** The actions of these counters, oldest first. */
    suspend fun getTimestamps(counterIds: List<String>): List<Timestamp> {
        return timestampDao.getByCounterIds(counterIds)
    }

    /**
     * Removes the actions of the listed counters; this method leaves the counters themselves
     * alone.
     */
    suspend fun clearTimestamps(counterIds: List<String>) {
        timestampDao.deleteByCounterIds(counterIds)
    }
}
