/*
 * Reads and writes rows of the list_models table as ListModelEntity objects, and builds
 * ListModelWithDetails values by attaching each model's list type and its counters. Writes go
 * through insertion, update or deletion adapters, or through reusable shared statements. Each
 * write is wrapped in a database transaction and handed to CoroutinesRoom.execute, so callers
 * suspend on the Continuation. Reads acquire a RoomSQLiteQuery, bind its arguments on the calling
 * thread and map the cursor inside the callable. Detail reads walk the cursor twice: the first
 * pass collects list-type ids and model ids into maps, the two private relation fetchers fill
 * those maps with IN queries, and the second pass builds one result per row.
 */
package app.lists.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.DecimalConverter;

import entities.CounterEntity;
import entities.ListModelEntity;
import entities.ListType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import relations.ListModelWithDetails;

/**
 * Each public method implements a member of ListModelDao. The suspend methods take the
 * Continuation as their last argument and return whatever CoroutinesRoom.execute or
 * withTransaction returns, which the coroutine machinery reads as either the result or a
 * suspension marker.
 */
public final class ListModelDaoImpl implements ListModelDao {
  /**
   * Database that every adapter, shared statement and query here runs against. It also supplies
   * the transaction calls and the invalidation tracker that observeAll relies on.
   */
  private final RoomDatabase db;

  /**
   * Inserts with INSERT OR ABORT, so a row that breaks a uniqueness or other constraint raises an
   * error instead of replacing or skipping the existing row.
   */
  private final EntityInsertionAdapter<ListModelEntity> insertAdapter;

  /**
   * Deletes by the entity's id alone; the entity's other fields play no part in the match.
   */
  private final EntityDeletionOrUpdateAdapter<ListModelEntity> deleteAdapter;

  /**
   * Rewrites every column of the row whose id matches the entity's id. The id is bound both as a
   * new value and as the WHERE key.
   */
  private final EntityDeletionOrUpdateAdapter<ListModelEntity> updateAdapter;

  /**
   * Compiled on first use and then reused. Each acquire() must be paired with release() so the
   * next caller gets the statement back; every method here releases in a finally block.
   */
  private final SharedSQLiteStatement updateOrderStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Single-row delete keyed on id; deleteById binds the id and runs it.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Changes only ts_reset for one id. Parameter 1 is the timestamp and parameter 2 the id,
   * matching the order in the SQL.
   */
  private final SharedSQLiteStatement updateTsResetStatement;

  /**
   * Builds the adapters and statements and does nothing else; their SQL comes from createQuery
   * when each one is first acquired.
   */
  public ListModelDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter<ListModelEntity>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders follow the column list in order, and bind() must fill positions 1 to
        // 7 in that same order, so adding a column means changing both places.
        return "INSERT OR ABORT INTO `list_models` (`id`,`title`,`ts_created`,`ts_reset`,`shared_key`,`order`,`fk_list_type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ListModelEntity entity) {
        // Nullable text columns are bound with bindNull when the value is absent, because
        // bindString on Android's SQLite rejects a null argument.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        // Timestamps, order and the list-type key are primitives bound directly, so rows written
        // through this adapter never hold NULL in those columns.
        statement.bindLong(3, entity.getTsCreated());
        statement.bindLong(4, entity.getTsReset());
        if (entity.getSharedKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSharedKey());
        }
        statement.bindLong(6, entity.getOrder());
        statement.bindLong(7, entity.getFkListType());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ListModelEntity>(__db) {
      @Override
      public String createQuery() {
        // A NULL id is bound as id = NULL, which SQL never treats as true, so an entity without an
        // id deletes nothing.
        return "DELETE FROM `list_models` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ListModelEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ListModelEntity>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 7 carry the new values and position 8 carries the WHERE key.
        return "UPDATE OR ABORT `list_models` SET `id` = ?,`title` = ?,`ts_created` = ?,`ts_reset` = ?,`shared_key` = ?,`order` = ?,`fk_list_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ListModelEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        statement.bindLong(3, entity.getTsCreated());
        statement.bindLong(4, entity.getTsReset());
        if (entity.getSharedKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSharedKey());
        }
        statement.bindLong(6, entity.getOrder());
        statement.bindLong(7, entity.getFkListType());
        // The same id is bound again for the WHERE clause, so this update can't move a row to a
        // different id.
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getId());
        }
      }
    };
    this.updateOrderStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the order of a single row. Other rows keep their order values, so reordering
        // several models takes one call per id.
        return "UPDATE list_models SET `order` = ? WHERE id = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM list_models";
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM list_models WHERE id = ?";
      }
    };
    this.updateTsResetStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE list_models SET ts_reset = ? WHERE id = ?";
      }
    };
  }

  /**
   * Returns an empty list, so this DAO declares no converter classes the database must provide.
   * The decimal conversion further down calls DecimalConverter's static method directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Requests Room's transaction context (second argument true) and also opens an explicit
   * transaction. setTransactionSuccessful marks the work for commit; if insert throws, that call
   * is skipped and endTransaction in finally rolls the insert back.
   */
  @Override
  public Object insert(ListModelEntity listModel, Continuation arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        db.beginTransaction();
        try {
          insertAdapter.insert(listModel);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Every entity is inserted within one transaction, so if any row aborts, the rows already
   * inserted from the same list are rolled back too. An empty list commits an empty transaction.
   */
  @Override
  public Object insertAll(List<ListModelEntity> listModels, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        db.beginTransaction();
        try {
          insertAdapter.insert(listModels);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * handle() returns the number of rows changed, and that count is dropped here. An entity whose
   * id matches no row changes nothing and raises no error.
   */
  @Override
  public Object update(ListModelEntity listModel, Continuation arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        db.beginTransaction();
        try {
          updateAdapter.handle(listModel);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * handleMultiple updates the entities in list order inside a single transaction, so a failure on
   * one rolls back the earlier ones.
   */
  @Override
  public Object updateAll(List<ListModelEntity> listModels, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        db.beginTransaction();
        try {
          updateAdapter.handleMultiple(listModels);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * The statement is acquired and bound before the transaction starts. It is released in the same
   * finally that ends the transaction, after endTransaction, so it goes back for reuse whether the
   * delete succeeds or throws.
   */
  @Override
  public Object deleteById(final String id, Continuation arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, id);
        }
        db.beginTransaction();
        try {
          // executeUpdateDelete returns the affected row count, which is discarded; an id that
          // matches no row is not an error.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    }, arg1);
  }

  /**
   * The id is bound on the caller's thread before execute is called, and only the cursor work runs
   * on Room's query context. Passing false requests no transaction context, and the cancellation
   * signal lets coroutine cancellation abort a query that is still running.
   */
  @Override
  public Object findById(final String id, final Continuation p1) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM list_models WHERE id = ?", 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ListModelEntity>() {
      @Override
      public ListModelEntity call() {
        // With the false flag the cursor is read as returned, without copying, since at most one
        // row is consumed.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are located by name and the lookup throws if a column is absent. With SELECT *
          // that happens only if the table lacks one of these seven columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTsCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_created");
          final int _cursorIndexOfTsReset = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_reset");
          final int _cursorIndexOfSharedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_key");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfFkListType = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_list_type");
          final ListModelEntity _result;
          // Only the first row is read. When nothing matches, the method returns null, so callers
          // must handle a missing model.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final long _tmpTsCreated;
            // ts_created, ts_reset, order and fk_list_type are read as primitives, so a NULL
            // stored in those columns would come back as 0 rather than null.
            _tmpTsCreated = _cursor.getLong(_cursorIndexOfTsCreated);
            final long _tmpTsReset;
            _tmpTsReset = _cursor.getLong(_cursorIndexOfTsReset);
            final String _tmpSharedKey;
            if (_cursor.isNull(_cursorIndexOfSharedKey)) {
              _tmpSharedKey = null;
            } else {
              _tmpSharedKey = _cursor.getString(_cursorIndexOfSharedKey);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final long _tmpFkListType;
            _tmpFkListType = _cursor.getLong(_cursorIndexOfFkListType);
            _result = new ListModelEntity(_tmpId,_tmpTitle,_tmpTsCreated,_tmpTsReset,_tmpSharedKey,_tmpOrder,_tmpFkListType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally returns the query object to
          // Room's pool even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Returns LiveData that re-runs the callable whenever list_types, counters or list_models change
   * while the LiveData is observed, so observers also see changes to types and counters. The true
   * flag runs each recompute in a transaction.
   */
  @Override
  public LiveData<List<ListModelWithDetails>> observeAll() {
    // Acquired once and kept by the callable for every recompute. finalize below releases it when
    // the callable is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM list_models", 0);
    return db.getInvalidationTracker().createLiveData(new String[] {"list_types","counters","list_models"}, true, new Callable<List<ListModelWithDetails>>() {
      @Override
      public List<ListModelWithDetails> call() {
        // One transaction covers the main query and both relation fetches, so the models, types
        // and counters are read from the same database state.
        db.beginTransaction();
        try {
          // The true flag lets the query helper copy the result into memory first. This matters
          // because the cursor is walked twice.
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTsCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_created");
            final int _cursorIndexOfTsReset = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_reset");
            final int _cursorIndexOfSharedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_key");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfFkListType = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_list_type");
            // First pass collects keys only. The LongSparseArray removes duplicate list-type ids,
            // and the ArrayMap gives each model id an empty counter list. For example, rows A and
            // B with type 1 and row C with type 2 give type keys {1, 2} and counter keys {A, B,
            // C}, each with an empty list.
            final LongSparseArray<ListType> _collectionListType = new LongSparseArray<ListType>();
            final ArrayMap<String, ArrayList<CounterEntity>> _collectionCounters = new ArrayMap<String, ArrayList<CounterEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfFkListType);
              _collectionListType.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              if (_collectionCounters.get(_tmpKey_1) == null) {
                _collectionCounters.put(_tmpKey_1, new ArrayList<CounterEntity>());
              }
            }
            // Rewinds to before the first row so that the second pass's moveToNext starts again at
            // row 0.
            _cursor.moveToPosition(-1);
            // Both fetchers must run before the second pass. They fill the maps in place,
            // replacing the null types and appending counters to the empty lists.
            __fetchRelationshipListTypes(_collectionListType);
            __fetchRelationshipCounters(_collectionCounters);
            // Sized to the row count. Results keep the cursor's row order, which is unspecified
            // because the query has no ORDER BY.
            final List<ListModelWithDetails> _result = new ArrayList<ListModelWithDetails>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ListModelEntity _tmpListModel;
              // A row yields a null model only when all seven columns are NULL. Otherwise an
              // entity is built, even when some of its text columns are NULL.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTsCreated) && _cursor.isNull(_cursorIndexOfTsReset) && _cursor.isNull(_cursorIndexOfSharedKey) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfFkListType)) {
                _tmpListModel = null;
              } else {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final long _tmpTsCreated;
                _tmpTsCreated = _cursor.getLong(_cursorIndexOfTsCreated);
                final long _tmpTsReset;
                _tmpTsReset = _cursor.getLong(_cursorIndexOfTsReset);
                final String _tmpSharedKey;
                if (_cursor.isNull(_cursorIndexOfSharedKey)) {
                  _tmpSharedKey = null;
                } else {
                  _tmpSharedKey = _cursor.getString(_cursorIndexOfSharedKey);
                }
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                final long _tmpFkListType;
                _tmpFkListType = _cursor.getLong(_cursorIndexOfFkListType);
                _tmpListModel = new ListModelEntity(_tmpId,_tmpTitle,_tmpTsCreated,_tmpTsReset,_tmpSharedKey,_tmpOrder,_tmpFkListType);
              }
              final ListType _tmpListType;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfFkListType);
              // Null when no list_types row has this id. Rows that share a type id get the same
              // ListType instance, so in the example A and B share one object.
              _tmpListType = _collectionListType.get(_tmpKey_2);
              final ArrayList<CounterEntity> _tmpCountersCollection;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
              _tmpCountersCollection = _collectionCounters.get(_tmpKey_3);
              final ArrayList<CounterEntity> _tmpCounters;
              // Every id from the first pass already has a list in the map, so a model without
              // counters normally gets that empty list; a new list is created only if the lookup
              // finds nothing.
              if (_tmpCountersCollection == null) {
                _tmpCounters = new ArrayList<CounterEntity>();
              } else {
                _tmpCounters = _tmpCountersCollection;
              }
              final ListModelWithDetails _item = new ListModelWithDetails(_tmpListModel,_tmpListType,_tmpCounters);
              _result.add(_item);
            }
            // Success is marked only after the whole list is built. An exception skips this call,
            // and endTransaction then rolls back the read transaction.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      // The LiveData may call call() many times, so the query is released only when this callable
      // is finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up models by shared_key and returns only the first matching row, wrapped with its type
   * and counters. Returns null when no model has the key.
   */
  @Override
  public Object findByShareKey(final String sharedKey, final Continuation p1) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM list_models WHERE shared_key = ?", 1);
    int _argIndex = 1;
    if (sharedKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sharedKey);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ListModelWithDetails>() {
      @Override
      public ListModelWithDetails call() {
        // Runs outside a transaction, so the main query and the two relation queries are separate
        // reads.
        final Cursor _cursor = DBUtil.query(db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTsCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_created");
          final int _cursorIndexOfTsReset = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_reset");
          final int _cursorIndexOfSharedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_key");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfFkListType = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_list_type");
          final LongSparseArray<ListType> _collectionListType = new LongSparseArray<ListType>();
          final ArrayMap<String, ArrayList<CounterEntity>> _collectionCounters = new ArrayMap<String, ArrayList<CounterEntity>>();
          // The first pass walks every matching row, so if several models share the key, their
          // types and counters are all loaded even though only the first row is returned.
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfFkListType);
            _collectionListType.put(_tmpKey, null);
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            if (_collectionCounters.get(_tmpKey_1) == null) {
              _collectionCounters.put(_tmpKey_1, new ArrayList<CounterEntity>());
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshipListTypes(_collectionListType);
          __fetchRelationshipCounters(_collectionCounters);
          final ListModelWithDetails _result;
          // Only the first row becomes the result; any further matches are ignored.
          if (_cursor.moveToFirst()) {
            final ListModelEntity _tmpListModel;
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTsCreated) && _cursor.isNull(_cursorIndexOfTsReset) && _cursor.isNull(_cursorIndexOfSharedKey) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfFkListType)) {
              _tmpListModel = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final long _tmpTsCreated;
              _tmpTsCreated = _cursor.getLong(_cursorIndexOfTsCreated);
              final long _tmpTsReset;
              _tmpTsReset = _cursor.getLong(_cursorIndexOfTsReset);
              final String _tmpSharedKey;
              if (_cursor.isNull(_cursorIndexOfSharedKey)) {
                _tmpSharedKey = null;
              } else {
                _tmpSharedKey = _cursor.getString(_cursorIndexOfSharedKey);
              }
              final int _tmpOrder;
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              final long _tmpFkListType;
              _tmpFkListType = _cursor.getLong(_cursorIndexOfFkListType);
              _tmpListModel = new ListModelEntity(_tmpId,_tmpTitle,_tmpTsCreated,_tmpTsReset,_tmpSharedKey,_tmpOrder,_tmpFkListType);
            }
            final ListType _tmpListType;
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfFkListType);
            _tmpListType = _collectionListType.get(_tmpKey_2);
            final ArrayList<CounterEntity> _tmpCountersCollection;
            final String _tmpKey_3;
            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
            _tmpCountersCollection = _collectionCounters.get(_tmpKey_3);
            final ArrayList<CounterEntity> _tmpCounters;
            if (_tmpCountersCollection == null) {
              _tmpCounters = new ArrayList<CounterEntity>();
            } else {
              _tmpCounters = _tmpCountersCollection;
            }
            _result = new ListModelWithDetails(_tmpListModel,_tmpListType,_tmpCounters);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Returns every non-NULL shared_key, one entry per row. Duplicates are kept, and the order is
   * unspecified because the query has neither DISTINCT nor ORDER BY.
   */
  @Override
  public Object getSharedKeys(Continuation arg1) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT shared_key FROM list_models WHERE shared_key IS NOT NULL", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Returns the number of rows in list_models. COUNT(*) always yields a single row, so an empty
   * table gives 0.
   */
  @Override
  public Object count(Continuation arg1) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM list_models", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Changes ts_reset of one model. The bindings follow the SQL, timestamp first and id second; an
   * id that matches no row leaves the table unchanged without an error.
   */
  @Override
  public Object updateTsReset(final String id, final long tsReset, final Continuation p2) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateTsResetStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, tsReset);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // Released after endTransaction inside finally, so the statement is returned even if the
          // update throws.
          updateTsResetStatement.release(_stmt);
        }
      }
    }, p2);
  }

  /**
   * Sets one model's order value and leaves the other rows untouched. Reordering several models
   * takes one call per id, or several calls made inside runInTransaction so they apply together.
   */
  @Override
  public Object updateOrder(final String id, final int order, Continuation p2) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateOrderStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, order);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateOrderStatement.release(_stmt);
        }
      }
    }, p2);
  }

  /**
   * Returns plain entities without list types or counters, in unspecified order. An empty table
   * yields an empty list, not null.
   */
  @Override
  public Object getAll(final Continuation p1) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM list_models", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ListModelEntity>>() {
      @Override
      public List<ListModelEntity> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTsCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_created");
          final int _cursorIndexOfTsReset = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_reset");
          final int _cursorIndexOfSharedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_key");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfFkListType = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_list_type");
          // Unlike the detail reads, this path has no all-NULL check, so every row produces a
          // non-null entity.
          final List<ListModelEntity> _result = new ArrayList<ListModelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ListModelEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final long _tmpTsCreated;
            _tmpTsCreated = _cursor.getLong(_cursorIndexOfTsCreated);
            final long _tmpTsReset;
            _tmpTsReset = _cursor.getLong(_cursorIndexOfTsReset);
            final String _tmpSharedKey;
            if (_cursor.isNull(_cursorIndexOfSharedKey)) {
              _tmpSharedKey = null;
            } else {
              _tmpSharedKey = _cursor.getString(_cursorIndexOfSharedKey);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final long _tmpFkListType;
            _tmpFkListType = _cursor.getLong(_cursorIndexOfFkListType);
            _item = new ListModelEntity(_tmpId,_tmpTitle,_tmpTsCreated,_tmpTsReset,_tmpSharedKey,_tmpOrder,_tmpFkListType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Performs the same two-pass assembly as observeAll, but as a one-time suspend read sorted by
   * the order column. Rows with equal order values come back in no defined order among themselves.
   */
  @Override
  public Object getAllOrdered(final Continuation p1) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM list_models ORDER BY `order`", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag requests Room's transaction context, which matches the explicit transaction
    // opened inside call().
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<ListModelWithDetails>>() {
      @Override
      public List<ListModelWithDetails> call() {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTsCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_created");
            final int _cursorIndexOfTsReset = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_reset");
            final int _cursorIndexOfSharedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_key");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfFkListType = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_list_type");
            final LongSparseArray<ListType> _collectionListType = new LongSparseArray<ListType>();
            final ArrayMap<String, ArrayList<CounterEntity>> _collectionCounters = new ArrayMap<String, ArrayList<CounterEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfFkListType);
              _collectionListType.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              if (_collectionCounters.get(_tmpKey_1) == null) {
                _collectionCounters.put(_tmpKey_1, new ArrayList<CounterEntity>());
              }
            }
            // Rewinds so that the second pass starts again at the first row.
            _cursor.moveToPosition(-1);
            __fetchRelationshipListTypes(_collectionListType);
            __fetchRelationshipCounters(_collectionCounters);
            final List<ListModelWithDetails> _result = new ArrayList<ListModelWithDetails>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ListModelEntity _tmpListModel;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTsCreated) && _cursor.isNull(_cursorIndexOfTsReset) && _cursor.isNull(_cursorIndexOfSharedKey) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfFkListType)) {
                _tmpListModel = null;
              } else {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final long _tmpTsCreated;
                _tmpTsCreated = _cursor.getLong(_cursorIndexOfTsCreated);
                final long _tmpTsReset;
                _tmpTsReset = _cursor.getLong(_cursorIndexOfTsReset);
                final String _tmpSharedKey;
                if (_cursor.isNull(_cursorIndexOfSharedKey)) {
                  _tmpSharedKey = null;
                } else {
                  _tmpSharedKey = _cursor.getString(_cursorIndexOfSharedKey);
                }
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                final long _tmpFkListType;
                _tmpFkListType = _cursor.getLong(_cursorIndexOfFkListType);
                _tmpListModel = new ListModelEntity(_tmpId,_tmpTitle,_tmpTsCreated,_tmpTsReset,_tmpSharedKey,_tmpOrder,_tmpFkListType);
              }
              final ListType _tmpListType;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfFkListType);
              _tmpListType = _collectionListType.get(_tmpKey_2);
              final ArrayList<CounterEntity> _tmpCountersCollection;
              final String _tmpKey_3;
              _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
              _tmpCountersCollection = _collectionCounters.get(_tmpKey_3);
              final ArrayList<CounterEntity> _tmpCounters;
              if (_tmpCountersCollection == null) {
                _tmpCounters = new ArrayList<CounterEntity>();
              } else {
                _tmpCounters = _tmpCountersCollection;
              }
              final ListModelWithDetails _item = new ListModelWithDetails(_tmpListModel,_tmpListType,_tmpCounters);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Here the query is released in the inner finally, before endTransaction, because this
            // callable runs only once.
            _statement.release();
          }
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Runs the interface's default body of runInTransaction with this DAO and the given id inside
   * withTransaction. DAO calls it makes on this database therefore share one transaction, which
   * commits when the body returns and rolls back if it throws.
   */
  @Override
  public Object runInTransaction(final String id, Continuation arg1) {
    return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> continuation) {
        return ListModelDao.DefaultImpls.runInTransaction(ListModelDaoImpl.this, id, continuation);
      }
    }, arg1);
  }

  /**
   * Performs the same lookup as findById but returns the model together with its list type and
   * counters. Returns null when the id matches no row.
   */
  @Override
  public Object findWithDetails(final String id, final Continuation p1) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM list_models WHERE id = ?", 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ListModelWithDetails>() {
      @Override
      public ListModelWithDetails call() {
        // Passing true lets the helper copy the result, since the cursor is traversed once for
        // keys and again for mapping.
        final Cursor _cursor = DBUtil.query(db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTsCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_created");
          final int _cursorIndexOfTsReset = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_reset");
          final int _cursorIndexOfSharedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_key");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfFkListType = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_list_type");
          final LongSparseArray<ListType> _collectionListType = new LongSparseArray<ListType>();
          final ArrayMap<String, ArrayList<CounterEntity>> _collectionCounters = new ArrayMap<String, ArrayList<CounterEntity>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfFkListType);
            _collectionListType.put(_tmpKey, null);
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            if (_collectionCounters.get(_tmpKey_1) == null) {
              _collectionCounters.put(_tmpKey_1, new ArrayList<CounterEntity>());
            }
          }
          _cursor.moveToPosition(-1);
          // Relations are loaded for every row the query returned before the first row is mapped.
          __fetchRelationshipListTypes(_collectionListType);
          __fetchRelationshipCounters(_collectionCounters);
          final ListModelWithDetails _result;
          if (_cursor.moveToFirst()) {
            final ListModelEntity _tmpListModel;
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTsCreated) && _cursor.isNull(_cursorIndexOfTsReset) && _cursor.isNull(_cursorIndexOfSharedKey) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfFkListType)) {
              _tmpListModel = null;
            } else {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final long _tmpTsCreated;
              _tmpTsCreated = _cursor.getLong(_cursorIndexOfTsCreated);
              final long _tmpTsReset;
              _tmpTsReset = _cursor.getLong(_cursorIndexOfTsReset);
              final String _tmpSharedKey;
              if (_cursor.isNull(_cursorIndexOfSharedKey)) {
                _tmpSharedKey = null;
              } else {
                _tmpSharedKey = _cursor.getString(_cursorIndexOfSharedKey);
              }
              final int _tmpOrder;
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              final long _tmpFkListType;
              _tmpFkListType = _cursor.getLong(_cursorIndexOfFkListType);
              _tmpListModel = new ListModelEntity(_tmpId,_tmpTitle,_tmpTsCreated,_tmpTsReset,_tmpSharedKey,_tmpOrder,_tmpFkListType);
            }
            final ListType _tmpListType;
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfFkListType);
            _tmpListType = _collectionListType.get(_tmpKey_2);
            final ArrayList<CounterEntity> _tmpCountersCollection;
            final String _tmpKey_3;
            _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
            _tmpCountersCollection = _collectionCounters.get(_tmpKey_3);
            final ArrayList<CounterEntity> _tmpCounters;
            if (_tmpCountersCollection == null) {
              _tmpCounters = new ArrayList<CounterEntity>();
            } else {
              _tmpCounters = _tmpCountersCollection;
            }
            _result = new ListModelWithDetails(_tmpListModel,_tmpListType,_tmpCounters);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Replaces each key's value in _map with its ListType, built from list_types rows whose id is in
   * the key set. Keys with no such row stay null. Any existing value for a requested key is
   * overwritten.
   */
  private void __fetchRelationshipListTypes(final LongSparseArray<ListType> _map) {
    // With no keys there is nothing to look up, so no query is issued.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches that fit the bind-parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // With the limit at 999, for example, 2,000 keys are sent as batches of 999, 999 and 2. Each
      // batch goes through a recursive call, which takes the single-query path below.
      LongSparseArray<ListType> _tmpInnerMap = new LongSparseArray<ListType>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipListTypes(_tmpInnerMap);
          // The recursive call fills the batch map, and putAll copies those ListType values back
          // over the null placeholders in the caller's map.
          _map.putAll(_tmpInnerMap);
          // A fresh map is used for each batch, because reusing the old one would send keys that
          // were already fetched.
          _tmpInnerMap = new LongSparseArray<ListType>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and nothing remains.
      if(_tmpIndex > 0) {
        __fetchRelationshipListTypes(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    // Builds one IN list with a placeholder per key. _argCount equals the key count because the
    // query has no other parameters.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`type` FROM `list_types` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in index order, which matches the placeholders one to one.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // The id column is the match key. If the result lacked it, the map would keep its null
      // placeholders.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The fixed indexes hold because the SELECT names exactly id and then type.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfType = 1;
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only requested keys are written, so a returned row can't add an entry the caller never
        // asked for.
        if (_map.containsKey(_tmpKey)) {
          final ListType _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          _item_1 = new ListType(_tmpId,_tmpType);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends counters to the list stored under each model id in _map, using counters rows whose
   * fk_list_model is one of the keys. The lists must already exist in the map, which the first
   * passes ensure; ids without counters keep their empty list.
   */
  private void __fetchRelationshipCounters(final ArrayMap<String, ArrayList<CounterEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches that fit the bind-parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Batch maps hold the same ArrayList objects as _map, so counters added during a recursive
      // call show up in the caller's lists. No copy-back is needed, unlike in the list-type
      // fetcher.
      ArrayMap<String, ArrayList<CounterEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<CounterEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipCounters(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CounterEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch, if any keys are left over.
      if(_tmpIndex > 0) {
        __fetchRelationshipCounters(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed explicitly so that the fixed indexes 0 to 12 below line up with this
    // SELECT. Adding a column means updating both.
    _stringBuilder.append("SELECT `id`,`title`,`value`,`color`,`bg_color`,`icon`,`shownAsNotification`,`count_step`,`count_goals`,`order`,`ts_created`,`ts_reset`,`fk_list_model` FROM `counters` WHERE `fk_list_model` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The key set is iterated in one pass for binding, in the same order as the placeholders. A
    // null key binds NULL, which IN never matches.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // fk_list_model identifies the owning model. Without that column no counter can be attached,
      // so the method returns early.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "fk_list_model");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfTitle = 1;
      final int _cursorIndexOfValue = 2;
      final int _cursorIndexOfColor = 3;
      final int _cursorIndexOfBgColor = 4;
      final int _cursorIndexOfIcon = 5;
      final int _cursorIndexOfShownAsNotification = 6;
      final int _cursorIndexOfCountStep = 7;
      final int _cursorIndexOfCountGoals = 8;
      final int _cursorIndexOfOrder = 9;
      final int _cursorIndexOfCreationDate = 10;
      final int _cursorIndexOfTsReset = 11;
      final int _cursorIndexOfFkListModel = 12;
      // Rows are appended in cursor order, which is unspecified because there is no ORDER BY.
      // Counters within a list are therefore not sorted by their order column.
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<CounterEntity> _tmpRelation = _map.get(_tmpKey);
        // A row whose key has no list in this map is skipped.
        if (_tmpRelation != null) {
          final CounterEntity _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final BigDecimal _tmpValue;
          final Double _tmp;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getDouble(_cursorIndexOfValue);
          }
          // value, count_step and count_goals are read as Double, with NULL kept as null, and then
          // passed through DecimalConverter to get the BigDecimal the entity takes.
          _tmpValue = DecimalConverter.toBigDecimal(_tmp);
          final int _tmpColor;
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
          final int _tmpBgColor;
          _tmpBgColor = _cursor.getInt(_cursorIndexOfBgColor);
          final String _tmpIcon;
          if (_cursor.isNull(_cursorIndexOfIcon)) {
            _tmpIcon = null;
          } else {
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
          }
          final boolean _tmpShownAsNotification;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfShownAsNotification);
          // Stored as an integer flag; any non-zero value reads as true.
          _tmpShownAsNotification = _tmp_1 != 0;
          final BigDecimal _tmpStep;
          final Double _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCountStep)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getDouble(_cursorIndexOfCountStep);
          }
          _tmpStep = DecimalConverter.toBigDecimal(_tmp_2);
          final BigDecimal _tmpGoals;
          final Double _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCountGoals)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getDouble(_cursorIndexOfCountGoals);
          }
          _tmpGoals = DecimalConverter.toBigDecimal(_tmp_3);
          final int _tmpOrder;
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          final long _tmpCreationDate;
          // The ts_created column fills the entity's creation-date argument.
          _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
          final long _tmpTsReset;
          _tmpTsReset = _cursor.getLong(_cursorIndexOfTsReset);
          final String _tmpFkListModel;
          if (_cursor.isNull(_cursorIndexOfFkListModel)) {
            _tmpFkListModel = null;
          } else {
            _tmpFkListModel = _cursor.getString(_cursorIndexOfFkListModel);
          }
          _item_1 = new CounterEntity(_tmpId,_tmpTitle,_tmpValue,_tmpColor,_tmpBgColor,_tmpIcon,_tmpShownAsNotification,_tmpStep,_tmpGoals,_tmpOrder,_tmpCreationDate,_tmpTsReset,_tmpFkListModel);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
