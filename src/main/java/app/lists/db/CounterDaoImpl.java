/*
 * Implements CounterDao on Room. Every suspend method hands a Callable to CoroutinesRoom.execute,
 * which resumes the continuation with the callable's result. Write methods pass true and wrap
 * their work in beginTransaction, setTransactionSuccessful and endTransaction. If the work throws,
 * the success mark is skipped and the transaction rolls back. bindCounter and readCounter hold the
 * only mapping between CounterEntity and the thirteen columns, and the insert, the update and both
 * queries all go through them.
 */
package app.lists.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.DecimalConverter;

import entities.CounterEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the counters table. An upsert inserts the row, or updates it in place when its id
 * is stored already: no row is deleted, so the timestamps that reference it stay.
 */
public final class CounterDaoImpl implements CounterDao {
  /**
   * Database that runs every statement and query, and that owns the explicit transactions.
   */
  private final RoomDatabase db;

  /**
   * Compiled INSERT OR IGNORE. insertAndReturnId returns the new rowid, or -1 when a row with that
   * id already exists.
   */
  private final EntityInsertionAdapter<CounterEntity> insertAdapter;

  /**
   * Compiled UPDATE keyed by id, used only after the insert was ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CounterEntity> updateAdapter;

  /**
   * Shared statements are reused across calls. Each call acquires one and releases it when done.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement updateListIdStatement;

  /**
   * Only builds the adapters and statements here; their SQL is compiled when first acquired.
   */
  public CounterDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter<CounterEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves a stored row untouched and returns -1, so upsert updates it instead.
        return "INSERT OR IGNORE INTO `counters` (`id`,`title`,`value`,`color`,`bg_color`,`icon`,`shownAsNotification`,`count_step`,`count_goals`,`order`,`ts_created`,`ts_reset`,`fk_list_model`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CounterEntity entity) {
        bindCounter(statement, entity);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CounterEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both set as parameter 1 and matched as parameter 14 with the same value, so an
        // upsert never changes a row's key.
        return "UPDATE OR ABORT `counters` SET `id` = ?,`title` = ?,`value` = ?,`color` = ?,`bg_color` = ?,`icon` = ?,`shownAsNotification` = ?,`count_step` = ?,`count_goals` = ?,`order` = ?,`ts_created` = ?,`ts_reset` = ?,`fk_list_model` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CounterEntity entity) {
        bindCounter(statement, entity);
        // Parameter 14 is the WHERE id; bindCounter fills parameters 1 to 13.
        statement.bindString(14, entity.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM counters WHERE id = ?";
      }
    };
    this.updateListIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: with oldListId a and listId b, every counter of list a moves to b. If no row
        // matches, nothing changes and no error is raised.
        return "UPDATE counters SET fk_list_model = ? WHERE fk_list_model = ?";
      }
    };
  }

  /**
   * Empty because DecimalConverter is called statically here, so Room needs no converter instances
   * for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The parameter order must match the column lists of both the INSERT and the UPDATE. Moving one
   * column shifts every later value in both statements.
   */
  private static void bindCounter(SupportSQLiteStatement statement, CounterEntity entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getTitle());
    statement.bindDouble(3, DecimalConverter.fromBigDecimal(entity.getValue()));
    statement.bindLong(4, entity.getColor());
    statement.bindLong(5, entity.getBackgroundColor());
    statement.bindString(6, entity.getIcon());
    // SQLite has no boolean type, so true is stored as 1. readCounter reads any non-zero value
    // back as true.
    statement.bindLong(7, entity.getShownAsNotification() ? 1 : 0);
    statement.bindDouble(8, DecimalConverter.fromBigDecimal(entity.getCountStep()));
    // The goal is optional. A null result is bound as SQL NULL, and readCounter reads it back as a
    // null passed to the converter.
    final Double _tmpGoals = DecimalConverter.fromBigDecimal(entity.getCountGoal());
    if (_tmpGoals == null) {
      statement.bindNull(9);
    } else {
      statement.bindDouble(9, _tmpGoals);
    }
    statement.bindLong(10, entity.getOrder());
    statement.bindLong(11, entity.getCreated());
    statement.bindLong(12, entity.getReset());
    statement.bindString(13, entity.getListId());
  }

  /**
   * Insert first, and update only when the insert was ignored. A new id inserts one row; a stored
   * id returns -1, and the UPDATE then rewrites that row in place.
   */
  private void upsert(CounterEntity counter) {
    if (insertAdapter.insertAndReturnId(counter) == -1) {
      updateAdapter.handle(counter);
    }
  }

  @Override
  public Object upsertCounter(final CounterEntity counter, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The explicit transaction makes the insert attempt and any update commit together.
        db.beginTransaction();
        try {
          upsert(counter);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object upsertCounters(final List<CounterEntity> counters, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // One transaction covers the whole list. If any upsert throws, nothing is committed; an
        // empty list commits nothing.
        db.beginTransaction();
        try {
          for (CounterEntity counter : counters) {
            upsert(counter);
          }
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteCounterById(final String id, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Acquired before the transaction and released after endTransaction. The finally returns
        // the shared statement whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        _stmt.bindString(1, id);
        db.beginTransaction();
        try {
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

  @Override
  public Object updateListId(final String oldListId, final String listId, Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateListIdStatement.acquire();
        // Parameter 1 is the new list id for SET and parameter 2 the old one for WHERE, matching
        // the placeholders in updateListIdStatement.
        _stmt.bindString(1, listId);
        _stmt.bindString(2, oldListId);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateListIdStatement.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object getCounterById(final String id, final Continuation<? super CounterEntity> p1) {
    // The query is bound on the calling thread; only the cursor work runs inside the Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM counters WHERE id = ?", 1);
    _statement.bindString(1, id);
    // Passed to execute, so cancelling the coroutine can cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<CounterEntity>() {
      @Override
      public CounterEntity call() {
        // false asks for no cursor copy; the row is read before the cursor closes.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // No matching row gives null. If several rows matched, only the first would be read.
          return _cursor.moveToFirst() ? readCounter(_cursor) : null;
        } finally {
          _cursor.close();
          // Released in finally, so the pooled query object is returned even when reading throws.
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object getCountersByListId(final String listId, final Continuation<? super List<CounterEntity>> p1) {
    // order is quoted because ORDER is an SQL keyword; rows come back in ascending order value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM counters WHERE fk_list_model = ? ORDER BY `order`", 1);
    _statement.bindString(1, listId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<CounterEntity>>() {
      @Override
      public List<CounterEntity> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Sized from the row count, so the list never has to grow while it fills.
          final List<CounterEntity> _result = new ArrayList<CounterEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readCounter(_cursor));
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
   * Finds columns by name, so the column order of SELECT * does not matter. A missing column makes
   * getColumnIndexOrThrow throw IllegalArgumentException.
   */
  private static CounterEntity readCounter(Cursor _cursor) {
    final int _cursorIndexOfCountGoals = CursorUtil.getColumnIndexOrThrow(_cursor, "count_goals");
    // getDouble does not report NULL, so isNull is checked first to keep an absent goal distinct
    // from 0.
    final Double _tmpGoals = _cursor.isNull(_cursorIndexOfCountGoals) ? null : _cursor.getDouble(_cursorIndexOfCountGoals);
    // Constructor arguments follow CounterEntity's parameter order, not the table's column order.
    return new CounterEntity(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
        DecimalConverter.toBigDecimal(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "value"))),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "color")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "bg_color")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "icon")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "shownAsNotification")) != 0,
        DecimalConverter.toBigDecimal(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "count_step"))),
        DecimalConverter.toBigDecimal(_tmpGoals),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "order")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "ts_created")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "ts_reset")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fk_list_model")));
  }
}
