/*
 * Abstract Room database whose three abstract properties expose the DAOs for list models, counters
 * and timestamps.
 */
package de.oblazo.strichliste.database

import androidx.room.RoomDatabase
import app.lists.db.CounterDao
import app.lists.db.ListModelDao
import app.lists.db.TimestampDao

abstract class TallyDatabase : RoomDatabase() {
    abstract val listModelDao: ListModelDao
    abstract val counterDao: CounterDao
    abstract val timestampDao: TimestampDao
}
