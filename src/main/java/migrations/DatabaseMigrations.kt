/*
 * Builds Room migrations 1→2 and 2→3 from one step. Both run the same idempotent table DDL and
 * list-type inserts, so any earlier database ends with the version 3 tables and type rows.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The schemas of versions 1 and 2 are not known. Each step creates the version 3 tables that are
 * missing, with TallyDatabase_Impl's DDL, and the four list types, so a database of an earlier
 * version opens with its rows kept.
 */
object DatabaseMigrations {
    /**
     * Created in this order because counters references list_models and timestamps references
     * counters; IF NOT EXISTS leaves existing tables and rows as they are.
     */
    private val tables = listOf(
        "CREATE TABLE IF NOT EXISTS `list_models` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `ts_created` INTEGER NOT NULL, `ts_reset` INTEGER NOT NULL, `shared_key` TEXT, `order` INTEGER NOT NULL, `fk_list_type` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `list_types` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `counters` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `value` REAL NOT NULL, `color` INTEGER NOT NULL, `bg_color` INTEGER NOT NULL, `icon` TEXT NOT NULL, `shownAsNotification` INTEGER NOT NULL, `count_step` REAL NOT NULL, `count_goals` REAL, `order` INTEGER NOT NULL, `ts_created` INTEGER NOT NULL, `ts_reset` INTEGER NOT NULL, `fk_list_model` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`fk_list_model`) REFERENCES `list_models`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS `timestamps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `action` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `fk_counter` TEXT NOT NULL, FOREIGN KEY(`fk_counter`) REFERENCES `counters`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
    )

    /**
     * A migration from version from to from + 1; for example, step(2) moves a database from 2 to
     * 3.
     */
    private fun step(from: Int) = object : Migration(from, from + 1) {
        override fun migrate(database: SupportSQLiteDatabase) {
            tables.forEach { database.execSQL(it) }
            // INSERT OR IGNORE skips an id already present, so running both steps inserts each
            // type only once.
            de.oblazo.strichliste.models.ListTypes.values().forEach {
                database.execSQL("INSERT OR IGNORE INTO list_types (id, type) VALUES (?, ?)", arrayOf<Any>(it.id, it.name))
            }
        }
    }

    @JvmStatic
    fun migration1To2(): Migration = step(1)

    @JvmStatic
    fun migration2To3(): Migration = step(2)
}
