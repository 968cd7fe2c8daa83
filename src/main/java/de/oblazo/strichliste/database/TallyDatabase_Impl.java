/*
 * Implements the Room database over four tables: list_models, list_types, counters and timestamps.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and validates schema
 * version 3. The invalidation tracker watches the same four tables, so DAO queries can be told
 * when their data changes. Each DAO is created on first request, bound to this database, and
 * reused afterwards. clearAllTables empties every table in one transaction, then checkpoints and
 * compacts the file.
 */
package de.oblazo.strichliste.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.lists.db.CounterDao;
import app.lists.db.CounterDaoImpl;
import app.lists.db.ListModelDao;
import app.lists.db.ListModelDaoImpl;
import app.lists.db.TimestampDao;
import app.lists.db.TimestampDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TallyDatabase_Impl extends TallyDatabase {
    // Each cached DAO stays null until its getter first runs. It is volatile so that a reference
    // written under the lock is seen by threads that read it without locking.
    private volatile ListModelDao listModelDao;

    private volatile CounterDao counterDao;

    private volatile TimestampDao timestampDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 is the schema version that Room compares with the version stored in the file to
        // choose between onCreate and migrations. The first hash after the delegate is the same
        // string that createAllTables writes into room_master_table, so later opens can check that
        // the file's schema matches this code.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The id columns of list_models and counters are TEXT primary keys without
                // AUTOINCREMENT, so callers must supply them. counters cascades on delete from
                // list_models, and timestamps cascades from counters, so removing a list also
                // removes its counters and their timestamps, but only while foreign keys are
                // enabled (see onOpen). fk_list_type declares no foreign key, so nothing ties it
                // to list_types.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `list_models` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `ts_created` INTEGER NOT NULL, `ts_reset` INTEGER NOT NULL, `shared_key` TEXT, `order` INTEGER NOT NULL, `fk_list_type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `list_types` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `counters` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `value` REAL NOT NULL, `color` INTEGER NOT NULL, `bg_color` INTEGER NOT NULL, `icon` TEXT NOT NULL, `shownAsNotification` INTEGER NOT NULL, `count_step` REAL NOT NULL, `count_goals` REAL, `order` INTEGER NOT NULL, `ts_created` INTEGER NOT NULL, `ts_reset` INTEGER NOT NULL, `fk_list_model` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`fk_list_model`) REFERENCES `list_models`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `timestamps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `action` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `fk_counter` TEXT NOT NULL, FOREIGN KEY(`fk_counter`) REFERENCES `counters`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // INSERT OR REPLACE on a fixed row id keeps exactly one identity row, even if
                // creation runs again on an existing file.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e17180d894ea6e11df034aa1a9679f94')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // IF EXISTS lets the drop succeed when only some tables exist. The registered
                // callbacks then learn that the data was discarded by a destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `list_models`");
                _db.execSQL("DROP TABLE IF EXISTS `list_types`");
                _db.execSQL("DROP TABLE IF EXISTS `counters`");
                _db.execSQL("DROP TABLE IF EXISTS `timestamps`");
                // mCallbacks is null when no callbacks were registered, so each callback loop is
                // guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs only for a newly created file, after createAllTables, so callbacks can seed
            // data into tables that already exist.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before internalInitInvalidationTracker and the callbacks, so they
                // all see the open connection.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking on this connection so the observers of the tracker from
                // createInvalidationTracker receive table invalidations.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            // No work is needed before a migration.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // After a migration, removes any leftover FTS sync triggers. This schema declares
                // no FTS tables (the shadow table map is empty).
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds the expected TableInfo for each table and compares it with TableInfo.read
            // from the file. The first mismatch returns an invalid result whose message holds both
            // forms, and Room then fails the open instead of running queries against a schema that
            // does not match.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsListModels = new HashMap<String, TableInfo.Column>(7);
                // The fourth argument is the column's position in the primary key: 1 marks the
                // first key column and 0 marks a column outside the key. Here id alone forms the
                // key. The third argument is NOT NULL.
                _columnsListModels.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsListModels.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsListModels.put("ts_created", new TableInfo.Column("ts_created", "INTEGER", true, 0, null, 1));
                _columnsListModels.put("ts_reset", new TableInfo.Column("ts_reset", "INTEGER", true, 0, null, 1));
                // shared_key is the only nullable column of list_models, matching the TEXT column
                // created without NOT NULL.
                _columnsListModels.put("shared_key", new TableInfo.Column("shared_key", "TEXT", false, 0, null, 1));
                _columnsListModels.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                _columnsListModels.put("fk_list_type", new TableInfo.Column("fk_list_type", "INTEGER", true, 0, null, 1));
                // list_models declares no foreign keys, so a foreign key found on the existing
                // table makes the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysListModels = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet _indicesListModels = new HashSet(0);
                final TableInfo _infoListModels = new TableInfo("list_models", _columnsListModels, _foreignKeysListModels, _indicesListModels);
                final TableInfo _existingListModels = TableInfo.read(_db, "list_models");
                if (!_infoListModels.equals(_existingListModels)) {
                    // The message names the table and its entity class, so a failed open shows
                    // which table differs and how.
                    return new RoomOpenHelper.ValidationResult(false, "list_models(de.oblazo.strichliste.data.entity.ListModelEntity).\n"
                            + " Expected:\n" + _infoListModels + "\n"
                            + " Found:\n" + _existingListModels);
                }
                final HashMap<String, TableInfo.Column> _columnsListTypes = new HashMap<String, TableInfo.Column>(2);
                _columnsListTypes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsListTypes.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysListTypes = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet _indicesListTypes = new HashSet(0);
                final TableInfo _infoListTypes = new TableInfo("list_types", _columnsListTypes, _foreignKeysListTypes, _indicesListTypes);
                final TableInfo _existingListTypes = TableInfo.read(_db, "list_types");
                if (!_infoListTypes.equals(_existingListTypes)) {
                    return new RoomOpenHelper.ValidationResult(false, "list_types(de.oblazo.strichliste.data.entity.ListTypeEntity).\n"
                            + " Expected:\n" + _infoListTypes + "\n"
                            + " Found:\n" + _existingListTypes);
                }
                final HashMap<String, TableInfo.Column> _columnsCounters = new HashMap<String, TableInfo.Column>(13);
                _columnsCounters.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsCounters.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsCounters.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
                _columnsCounters.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                _columnsCounters.put("bg_color", new TableInfo.Column("bg_color", "INTEGER", true, 0, null, 1));
                _columnsCounters.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                _columnsCounters.put("shownAsNotification", new TableInfo.Column("shownAsNotification", "INTEGER", true, 0, null, 1));
                _columnsCounters.put("count_step", new TableInfo.Column("count_step", "REAL", true, 0, null, 1));
                // count_goals is nullable to match its REAL column created without NOT NULL. Every
                // other counters column is required.
                _columnsCounters.put("count_goals", new TableInfo.Column("count_goals", "REAL", false, 0, null, 1));
                _columnsCounters.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                _columnsCounters.put("ts_created", new TableInfo.Column("ts_created", "INTEGER", true, 0, null, 1));
                _columnsCounters.put("ts_reset", new TableInfo.Column("ts_reset", "INTEGER", true, 0, null, 1));
                _columnsCounters.put("fk_list_model", new TableInfo.Column("fk_list_model", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCounters = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are the referenced table, the ON DELETE and ON UPDATE actions, the
                // local columns and the referenced columns. They must match the FOREIGN KEY clause
                // in createAllTables exactly, or validation fails.
                _foreignKeysCounters.add(new TableInfo.ForeignKey("list_models", "CASCADE", "NO ACTION", Arrays.asList("fk_list_model"), Arrays.asList("id")));
                final HashSet _indicesCounters = new HashSet(0);
                final TableInfo _infoCounters = new TableInfo("counters", _columnsCounters, _foreignKeysCounters, _indicesCounters);
                final TableInfo _existingCounters = TableInfo.read(_db, "counters");
                if (!_infoCounters.equals(_existingCounters)) {
                    return new RoomOpenHelper.ValidationResult(false, "counters(de.oblazo.strichliste.data.entity.CounterEntity).\n"
                            + " Expected:\n" + _infoCounters + "\n"
                            + " Found:\n" + _existingCounters);
                }
                final HashMap<String, TableInfo.Column> _columnsTimestamps = new HashMap<String, TableInfo.Column>(4);
                _columnsTimestamps.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTimestamps.put("action", new TableInfo.Column("action", "REAL", true, 0, null, 1));
                _columnsTimestamps.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsTimestamps.put("fk_counter", new TableInfo.Column("fk_counter", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimestamps = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysTimestamps.add(new TableInfo.ForeignKey("counters", "CASCADE", "NO ACTION", Arrays.asList("fk_counter"), Arrays.asList("id")));
                final HashSet _indicesTimestamps = new HashSet(0);
                final TableInfo _infoTimestamps = new TableInfo("timestamps", _columnsTimestamps, _foreignKeysTimestamps, _indicesTimestamps);
                final TableInfo _existingTimestamps = TableInfo.read(_db, "timestamps");
                if (!_infoTimestamps.equals(_existingTimestamps)) {
                    return new RoomOpenHelper.ValidationResult(false, "timestamps(de.oblazo.strichliste.data.entity.TimestampEntity).\n"
                            + " Expected:\n" + _infoTimestamps + "\n"
                            + " Found:\n" + _existingTimestamps);
                }
                // Reached only when all four tables match, which lets the open continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e17180d894ea6e11df034aa1a9679f94", "44ccaeeb36815ec74ec75506fb6fcbc0");
        // The file name comes from the Room configuration, and the callback routes create, upgrade
        // and open events through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views. Only the
        // four real tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "list_models","list_types","counters","timestamps");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converters its implementation requires, so Room can
        // check at setup that the required converters were provided.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ListModelDao.class, ListModelDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CounterDao.class, CounterDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TimestampDao.class, TimestampDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        final HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List getAutoMigrations(
            Map autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread, because the deletes and the VACUUM below block on
        // disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deferring foreign key checks to commit lets the deletes run in table order without
            // failing midway. Deleting list_models also cascades into counters and timestamps.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `list_models`");
            _db.execSQL("DELETE FROM `list_types`");
            _db.execSQL("DELETE FROM `counters`");
            _db.execSQL("DELETE FROM `timestamps`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction in finally rolls back if any delete throws. The WAL checkpoint then
            // copies committed pages into the main file, and the cursor it returns is closed at
            // once.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If the caller holds an outer transaction,
            // compaction is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CounterDao getCounterDao() {
        // The DAO is created lazily with double-checked locking. The volatile read avoids the lock
        // after the first call. The second check under the lock keeps two threads from creating
        // two instances. getListModelDao and getTimestampDao follow the same pattern.
        if (counterDao != null) {
            return counterDao;
        } else {
            // All three getters lock the same database object, so the first creation of one DAO
            // briefly blocks the others.
            synchronized(this) {
                if(counterDao == null) {
                    counterDao = new CounterDaoImpl(this);
                }
                return counterDao;
            }
        }
    }

    @Override
    public ListModelDao getListModelDao() {
        if (listModelDao != null) {
            return listModelDao;
        } else {
            synchronized(this) {
                if(listModelDao == null) {
                    listModelDao = new ListModelDaoImpl(this);
                }
                return listModelDao;
            }
        }
    }

    @Override
    public TimestampDao getTimestampDao() {
        if (timestampDao != null) {
            return timestampDao;
        } else {
            synchronized(this) {
                if(timestampDao == null) {
                    timestampDao = new TimestampDaoImpl(this);
                }
                return timestampDao;
            }
        }
    }
}
