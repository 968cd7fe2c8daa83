/*
 * Reads and writes timestamp rows through Room. Each call is wrapped in CoroutinesRoom.execute, so
 * it suspends instead of blocking the caller. Inserts go through one insertion adapter built in
 * the constructor. The two IN queries are assembled on every call, because their placeholder count
 * follows the size of the id list. Both writes run inside a transaction; the read does not.
 */
package app.lists.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.DecimalConverter;

import de.oblazo.strichliste.models.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the timestamps table: one row per counter action. The IN queries bind one
 * placeholder per counter id.
 */
public final class TimestampDaoImpl implements TimestampDao {
  /**
   * The database that every statement runs against, and whose transactions the writes open and
   * close.
   */
  private final RoomDatabase db;

  /**
   * Built once and reused; it binds each Timestamp into the INSERT below.
   */
  private final EntityInsertionAdapter<Timestamp> insertAdapter;

  public TimestampDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter<Timestamp>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `timestamps` (`id`,`action`,`timestamp`,`fk_counter`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Timestamp entity) {
        // An id of 0 marks a row not yet stored; with the nullif in the query, this lets SQLite
        // pick the id.
        statement.bindLong(1, entity.getId());
        // The action column holds a double, so the BigDecimal passes through DecimalConverter here
        // and again when rows are read back.
        statement.bindDouble(2, DecimalConverter.fromBigDecimal(entity.getAction()));
        statement.bindLong(3, entity.getTimestamp());
        statement.bindString(4, entity.getCounterId());
      }
    };
  }

  /**
   * Empty, because the decimal conversion is called directly rather than through registered type
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<Timestamp> timestamps, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // All rows of one call are stored together. If any insert fails, for instance on an id
        // that already exists under INSERT OR ABORT, endTransaction runs without success and the
        // earlier rows of the batch are rolled back.
        db.beginTransaction();
        try {
          insertAdapter.insert(timestamps);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object getByCounterIds(final List<String> counterIds, final Continuation<? super List<Timestamp>> p1) {
    // The SQL is rebuilt on each call with one placeholder per id, so three ids give IN (?,?,?).
    // An empty list gives IN (), which SQLite reads as an empty set, so no rows come back.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM timestamps WHERE fk_counter IN (");
    StringUtil.appendPlaceholders(_stringBuilder, counterIds.size());
    // Rows come back in ascending time, with rows of different counters interleaved.
    _stringBuilder.append(") ORDER BY timestamp");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), counterIds.size());
    // SQLite binding indexes start at 1.
    int _argIndex = 1;
    for (String _item : counterIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read, not wrapped in a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Timestamp>>() {
      @Override
      public List<Timestamp> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name once per query; a missing column throws instead of reading
          // the wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfFkCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_counter");
          final List<Timestamp> _result = new ArrayList<Timestamp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The constructor takes its arguments in the order id, action, timestamp, counter id.
            _result.add(new Timestamp(_cursor.getLong(_cursorIndexOfId),
                DecimalConverter.toBigDecimal(_cursor.getDouble(_cursorIndexOfAction)),
                _cursor.getLong(_cursorIndexOfTimestamp), _cursor.getString(_cursorIndexOfFkCounter)));
          }
          return _result;
        } finally {
          // Runs on success and on failure. release returns the query object to Room's pool, so it
          // must not be touched after this.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteByCounterIds(final List<String> counterIds, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Built inside the callable, so the statement is compiled on the thread that runs the
        // delete.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM timestamps WHERE fk_counter IN (");
        StringUtil.appendPlaceholders(_stringBuilder, counterIds.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : counterIds) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // Wraps the delete so that all matching rows go together or none do; an empty list deletes
        // nothing.
        db.beginTransaction();
        try {
          // The count of deleted rows is not used.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, arg1);
  }
}
