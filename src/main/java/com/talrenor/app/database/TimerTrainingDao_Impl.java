/*
 * Maps rows of the timer_training table to TimerTraining objects and back through Room. It
 * supports insert, update and delete, full or filtered reads, and a one-off blocking sort. Each
 * write method runs its SQL through DBUtil.performBlocking as a non-read-only transaction. Reads
 * run either as blocking read-only calls or as LiveData that re-queries when the timer_training
 * table changes. All row-reading methods share the same column-by-name mapping, so a schema change
 * must be reflected in each of them.
 */
package com.talrenor.app.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.talrenor.app.objects.TimerTraining;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimerTrainingDao_Impl implements TimerTrainingDao {
  // Single database handle used by every method, both for blocking calls and for the invalidation
  // tracker behind the LiveData queries.
  private final RoomDatabase __db;

  // Prebuilt insert statement shared by insert(); its bind order must match the column list in
  // createQuery.
  private final EntityInsertAdapter<TimerTraining> __insertAdapterOfTimerTraining;

  // Deletes one row matched only by id, so other field values of the passed entity are ignored.
  private final EntityDeleteOrUpdateAdapter<TimerTraining> __deleteAdapterOfTimerTraining;

  // Rewrites every column of the row whose id equals the entity's id.
  private final EntityDeleteOrUpdateAdapter<TimerTraining> __updateAdapterOfTimerTraining;

  // All three adapters are built once here and reused on each call rather than rebuilt per
  // operation.
  public TimerTrainingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTimerTraining = new EntityInsertAdapter<TimerTraining>() {
      @Override
      protected @NonNull String createQuery() {
        // OR REPLACE means a row colliding on a unique key is removed and the new one written in
        // its place. nullif(?, 0) sends an id of 0 as NULL, so a fresh entity with id 0 is
        // inserted without an explicit id.
        return "INSERT OR REPLACE INTO `timer_training` (`id`,`id_origin`,`title`,`total_time`,`intervals_count`,`sort_order`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TimerTraining entity) {
        // Parameter order 1–6 follows the column list above; index 1 is the id that nullif may
        // turn into NULL.
        statement.bindLong(1, entity.getId());
        // id_origin and title are nullable, so null is bound explicitly instead of calling
        // bindLong or bindText with a null value.
        if (entity.getId_origin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_origin());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTitle());
        }
        // total_time, intervals_count and sort_order are bound as primitives with no null check.
        statement.bindLong(4, entity.getTotal_time());
        statement.bindLong(5, entity.getIntervals_count());
        statement.bindLong(6, entity.getSort_order());
      }
    };
    this.__deleteAdapterOfTimerTraining = new EntityDeleteOrUpdateAdapter<TimerTraining>() {
      @Override
      protected @NonNull String createQuery() {
        // Affects zero rows if no row has this id, without raising an error.
        return "DELETE FROM `timer_training` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TimerTraining entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfTimerTraining = new EntityDeleteOrUpdateAdapter<TimerTraining>() {
      @Override
      protected @NonNull String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, unlike the insert, which
        // replaces. The id appears twice: once as the new value and once in the WHERE clause.
        return "UPDATE OR ABORT `timer_training` SET `id` = ?,`id_origin` = ?,`title` = ?,`total_time` = ?,`intervals_count` = ?,`sort_order` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TimerTraining entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getId_origin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_origin());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTitle());
        }
        statement.bindLong(4, entity.getTotal_time());
        statement.bindLong(5, entity.getIntervals_count());
        statement.bindLong(6, entity.getSort_order());
        // The seventh parameter is the WHERE id; both id bindings use the same value, so this
        // update never moves a row to a different id.
        statement.bindLong(7, entity.getId());
      }
    };
  }

  @Override
  public long insert(@NonNull final TimerTraining training) {
    // Passes isReadOnly = false and inTransaction = true; the returned long is the row id that the
    // insert adapter reports for the written row.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfTimerTraining.insertAndReturnId(_connection, training);
    });
  }

  @Override
  public void delete(@NonNull final TimerTraining training) {
    // The adapter's affected-row count is discarded; the lambda returns null only because
    // performBlocking needs a value.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTimerTraining.handle(_connection, training);
      return null;
    });
  }

  @Override
  public void update(@NonNull final TimerTraining training) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfTimerTraining.handle(_connection, training);
      return null;
    });
  }

  @Override
  public void sortTrainings() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Runs the interface's default sortTrainings body with this DAO as receiver. Because that
      // body executes inside this single write transaction, any DAO calls it makes are applied
      // together or not at all.
      TimerTrainingDao.DefaultImpls.sortTrainings(TimerTrainingDao_Impl.this);
      return Unit.INSTANCE;
    });
  }

  @Override
  @NonNull
  public LiveData<List<TimerTraining>> observeAll() {
    // The LiveData re-runs the query whenever the invalidation tracker reports a change to
    // timer_training; the false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"timer_training"}, false, (_connection) -> {
      // Rows come back ascending by sort_order, so an empty table yields an empty list rather than
      // null.
      final String _sql = "SELECT * FROM timer_training ORDER BY sort_order";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name, not position, so SELECT * keeps working if column order
        // changes; a missing column throws here before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfTotalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_time");
        final int _columnIndexOfIntervalsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervals_count");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_order");
        final List<TimerTraining> _result = new ArrayList<TimerTraining>();
        // Each step() advances one row and returns false after the last, ending the loop.
        while (_stmt.step()) {
          final TimerTraining _item;
          _item = new TimerTraining();
          _item.setId(_stmt.getLong(_columnIndexOfId));
          // Checked with isNull first, because getLong on a NULL value would give 0 and make "no
          // origin" look like origin 0.
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _item.setId_origin(null);
          } else {
            _item.setId_origin(_stmt.getLong(_columnIndexOfIdOrigin));
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.setTitle(null);
          } else {
            _item.setTitle(_stmt.getText(_columnIndexOfTitle));
          }
          _item.setTotal_time(_stmt.getLong(_columnIndexOfTotalTime));
          // Stored as a 64-bit integer but narrowed to int; values beyond the int range wrap, e.g.
          // 2^31 becomes -2^31.
          _item.setIntervals_count((int) (_stmt.getLong(_columnIndexOfIntervalsCount)));
          _item.setSort_order((int) (_stmt.getLong(_columnIndexOfSortOrder)));
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even if reading a column throws.
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public List<TimerTraining> getAll() {
    // A blocking read-only call with no transaction; it returns the same ordered list that
    // observeAll emits, but only once.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM timer_training ORDER BY sort_order";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfTotalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_time");
        final int _columnIndexOfIntervalsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervals_count");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_order");
        final List<TimerTraining> _result = new ArrayList<TimerTraining>();
        while (_stmt.step()) {
          final TimerTraining _item;
          _item = new TimerTraining();
          _item.setId(_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _item.setId_origin(null);
          } else {
            _item.setId_origin(_stmt.getLong(_columnIndexOfIdOrigin));
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.setTitle(null);
          } else {
            _item.setTitle(_stmt.getText(_columnIndexOfTitle));
          }
          _item.setTotal_time(_stmt.getLong(_columnIndexOfTotalTime));
          _item.setIntervals_count((int) (_stmt.getLong(_columnIndexOfIntervalsCount)));
          _item.setSort_order((int) (_stmt.getLong(_columnIndexOfSortOrder)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @NonNull
  public LiveData<TimerTraining> observeTraining(final long idOrigin) {
    // Matches on id_origin, not on the primary key id; LIMIT 1 keeps the result to at most one
    // row.
    final String _sql = "SELECT * FROM timer_training WHERE id_origin = ? LIMIT 1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"timer_training"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Bound inside the lambda, so every re-query after an invalidation uses the same idOrigin
        // captured when the LiveData was created.
        _stmt.bindLong(_argIndex, idOrigin);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfTotalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_time");
        final int _columnIndexOfIntervalsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervals_count");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_order");
        final TimerTraining _result;
        if (_stmt.step()) {
          _result = new TimerTraining();
          _result.setId(_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _result.setId_origin(null);
          } else {
            _result.setId_origin(_stmt.getLong(_columnIndexOfIdOrigin));
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _result.setTitle(null);
          } else {
            _result.setTitle(_stmt.getText(_columnIndexOfTitle));
          }
          _result.setTotal_time(_stmt.getLong(_columnIndexOfTotalTime));
          _result.setIntervals_count((int) (_stmt.getLong(_columnIndexOfIntervalsCount)));
          _result.setSort_order((int) (_stmt.getLong(_columnIndexOfSortOrder)));
        } else {
          // When no row matches, the LiveData emits null, so observers must handle a missing
          // training.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @Nullable
  public TimerTraining getTraining(final long idOrigin) {
    final String _sql = "SELECT * FROM timer_training WHERE id_origin = ? LIMIT 1";
    // Blocking counterpart of observeTraining: same query and mapping, returning null when no row
    // has this id_origin.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idOrigin);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfTotalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_time");
        final int _columnIndexOfIntervalsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervals_count");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_order");
        final TimerTraining _result;
        if (_stmt.step()) {
          _result = new TimerTraining();
          _result.setId(_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _result.setId_origin(null);
          } else {
            _result.setId_origin(_stmt.getLong(_columnIndexOfIdOrigin));
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _result.setTitle(null);
          } else {
            _result.setTitle(_stmt.getText(_columnIndexOfTitle));
          }
          _result.setTotal_time(_stmt.getLong(_columnIndexOfTotalTime));
          _result.setIntervals_count((int) (_stmt.getLong(_columnIndexOfIntervalsCount)));
          _result.setSort_order((int) (_stmt.getLong(_columnIndexOfSortOrder)));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @Nullable
  public TimerTraining getTrainingById(final long trainingId) {
    // Looks up by the id column itself, unlike getTraining, which filters on id_origin.
    final String _sql = "SELECT * FROM timer_training WHERE id = ? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trainingId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfTotalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_time");
        final int _columnIndexOfIntervalsCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "intervals_count");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_order");
        final TimerTraining _result;
        if (_stmt.step()) {
          _result = new TimerTraining();
          _result.setId(_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _result.setId_origin(null);
          } else {
            _result.setId_origin(_stmt.getLong(_columnIndexOfIdOrigin));
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _result.setTitle(null);
          } else {
            _result.setTitle(_stmt.getText(_columnIndexOfTitle));
          }
          _result.setTotal_time(_stmt.getLong(_columnIndexOfTotalTime));
          _result.setIntervals_count((int) (_stmt.getLong(_columnIndexOfIntervalsCount)));
          _result.setSort_order((int) (_stmt.getLong(_columnIndexOfSortOrder)));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getNewSortOrder() {
    // Sorting descending and taking one row yields the current largest sort_order; for stored
    // orders 1, 3 and 7 the result is 7.
    final String _sql = "SELECT sort_order FROM timer_training ORDER BY sort_order DESC LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // Column 0 is sort_order, the only selected column, so no name lookup is needed.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          // An empty table gives 0, the same value a stored sort_order of 0 would give.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes every row with no WHERE clause; it runs in a write transaction, so observers of
      // timer_training are invalidated.
      final String _sql = "DELETE FROM timer_training";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step() executes the DELETE, which returns no rows.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every TimerTraining field maps directly to a SQLite integer or text column
    // without a type converter.
    return Collections.emptyList();
  }
}
