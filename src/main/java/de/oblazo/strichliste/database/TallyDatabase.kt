package de.oblazo.strichliste.database

import androidx.room.RoomDatabase
import app.lists.db.AccountDao
import app.lists.db.CounterDao
import app.lists.db.TimestampDao

/**
 * Room supplies the concrete class and the implementations of these DAO accessors.
 */
abstract class TallyDatabase : RoomDatabase() {
    abstract fun counterDao(): CounterDao
    abstract fun timestampDao(): TimestampDao
    abstract fun accountDao(): AccountDao
}
