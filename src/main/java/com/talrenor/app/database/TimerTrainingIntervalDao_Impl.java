/*
 * Stores and reads TimerTrainingInterval objects as rows of the timer_training_interval table
 * through Room on SQLite. Writes use three statement adapters built once in the constructor, and
 * each write runs inside DBUtil.performBlocking on a writable connection within a transaction.
 * Reads turn each selected row into a new entity, finding the columns by name. Two queries return
 * LiveData that the database's invalidation tracker re-runs when the table changes, and one
 * returns a plain list on the calling thread. Every method shares the one RoomDatabase passed to
 * the constructor.
 */
package com.talrenor.app.database;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.talrenor.app.objects.TimerTrainingInterval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimerTrainingIntervalDao_Impl implements TimerTrainingIntervalDao {
  // The database that every method runs against; its invalidation tracker also drives the LiveData
  // queries.
  private final RoomDatabase __db;

  // Holds the insert SQL and its binding, shared by both insert overloads.
  private final EntityInsertAdapter<TimerTrainingInterval> __insertAdapterOfTimerTrainingInterval;

  private final EntityDeleteOrUpdateAdapter<TimerTrainingInterval> __deleteAdapterOfTimerTrainingInterval;

  private final EntityDeleteOrUpdateAdapter<TimerTrainingInterval> __updateAdapterOfTimerTrainingInterval;

  public TimerTrainingIntervalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted without an
    // explicit id. A nonzero id is stored as given, and because of OR REPLACE it replaces any
    // existing row with that id.
    this.__insertAdapterOfTimerTrainingInterval = new EntityInsertAdapter<TimerTrainingInterval>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `timer_training_interval` (`id`,`id_origin`,`title`,`time`,`id_training`,`sort_order`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TimerTrainingInterval entity) {
        // The id is bound as it is, and the SQL does the 0-to-NULL mapping. Bind positions must
        // follow the column list: id, id_origin, title, time, id_training, sort_order.
        statement.bindLong(1, entity.getId());
        // id_origin and title are bound as NULL when their getters return null. time, id_training
        // and sort_order are bound with no null check.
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
        statement.bindLong(4, entity.getTime());
        statement.bindLong(5, entity.getId_training());
        statement.bindLong(6, entity.getSort_order());
      }
    };
    // Matches by id alone, so the other fields of the entity are ignored. An id that matches no
    // row deletes nothing.
    this.__deleteAdapterOfTimerTrainingInterval = new EntityDeleteOrUpdateAdapter<TimerTrainingInterval>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `timer_training_interval` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TimerTrainingInterval entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // OR ABORT stops this statement on a constraint violation. Parameter 7 reuses the same id in
    // the WHERE clause, so id both finds the row and is rewritten to itself, and this update
    // cannot move a row to a new id.
    this.__updateAdapterOfTimerTrainingInterval = new EntityDeleteOrUpdateAdapter<TimerTrainingInterval>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `timer_training_interval` SET `id` = ?,`id_origin` = ?,`title` = ?,`time` = ?,`id_training` = ?,`sort_order` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TimerTrainingInterval entity) {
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
        statement.bindLong(4, entity.getTime());
        statement.bindLong(5, entity.getId_training());
        statement.bindLong(6, entity.getSort_order());
        // Repeats the id for the WHERE clause. Without it, the statement would have one unbound
        // parameter.
        statement.bindLong(7, entity.getId());
      }
    };
  }

  // Rejects null before touching the database. It returns the row id that insertAndReturnId
  // reports, which for an id of 0 is the key SQLite assigned.
  @Override
  public long insert(final TimerTrainingInterval interval) {
    if (interval == null) throw new NullPointerException();
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfTimerTrainingInterval.insertAndReturnId(_connection, interval);
    });
  }

  // All rows are written in one transaction, so a failure part way leaves none of them stored. An
  // empty list writes nothing.
  @Override
  public void insert(final List<TimerTrainingInterval> intervals) {
    if (intervals == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTimerTrainingInterval.insert(_connection, intervals);
      return null;
    });
  }

  // Runs the delete-by-id adapter in a write transaction.
  @Override
  public void delete(final TimerTrainingInterval interval) {
    if (interval == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTimerTrainingInterval.handle(_connection, interval);
      return null;
    });
  }

  // Rewrites every column of the row whose id matches. If no row matches, nothing changes and no
  // error is raised.
  @Override
  public void update(final TimerTrainingInterval interval) {
    if (interval == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfTimerTrainingInterval.handle(_connection, interval);
      return null;
    });
  }

  // Has no ORDER BY, so row order is whatever SQLite returns. The false argument runs the query
  // outside a transaction.
  @Override
  public LiveData<List<TimerTrainingInterval>> getAll() {
    final String _sql = "SELECT * FROM timer_training_interval";
    // The table list tells the tracker which table's changes should re-run this query and push a
    // new list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"timer_training_interval"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name on each run, so the mapping does not depend on the column
        // order of SELECT *. A missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_order");
        final List<TimerTrainingInterval> _result = new ArrayList<TimerTrainingInterval>();
        // Each step gives one row. An empty table yields an empty list, not null.
        while (_stmt.step()) {
          final TimerTrainingInterval _item;
          _item = new TimerTrainingInterval();
          _item.setId(_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _item.setId_origin(null);
          } else {
            // id_origin and sort_order are cast from long to int, so a stored value outside int
            // range wraps; for example, 2147483648 becomes -2147483648.
            _item.setId_origin((int) (_stmt.getLong(_columnIndexOfIdOrigin)));
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.setTitle(null);
          } else {
            _item.setTitle(_stmt.getText(_columnIndexOfTitle));
          }
          _item.setTime(_stmt.getLong(_columnIndexOfTime));
          _item.setId_training(_stmt.getLong(_columnIndexOfIdTraining));
          _item.setSort_order((int) (_stmt.getLong(_columnIndexOfSortOrder)));
          _result.add(_item);
        }
        return _result;
      } finally {
        // The finally block closes the statement even when mapping a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<TimerTrainingInterval>> observeTrainingIntervals(final long trainingId) {
    // Filters to one training and sorts by sort_order. Rows with equal sort_order come back in no
    // fixed order.
    final String _sql = "SELECT * FROM timer_training_interval WHERE id_training = ? ORDER BY sort_order";
    // The true argument runs the query inside a transaction. The result is re-run whenever
    // timer_training_interval changes.
    return __db.getInvalidationTracker().createLiveData(new String[] {"timer_training_interval"}, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // trainingId fills the single placeholder.
        _stmt.bindLong(_argIndex, trainingId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_order");
        final List<TimerTrainingInterval> _result = new ArrayList<TimerTrainingInterval>();
        while (_stmt.step()) {
          final TimerTrainingInterval _item;
          _item = new TimerTrainingInterval();
          _item.setId(_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _item.setId_origin(null);
          } else {
            _item.setId_origin((int) (_stmt.getLong(_columnIndexOfIdOrigin)));
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.setTitle(null);
          } else {
            _item.setTitle(_stmt.getText(_columnIndexOfTitle));
          }
          _item.setTime(_stmt.getLong(_columnIndexOfTime));
          _item.setId_training(_stmt.getLong(_columnIndexOfIdTraining));
          _item.setSort_order((int) (_stmt.getLong(_columnIndexOfSortOrder)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Gives the same rows in the same order as observeTrainingIntervals, but once, blocking the
  // caller on a read-only connection inside a transaction.
  @Override
  public List<TimerTrainingInterval> getTrainingIntervals(final long trainingId) {
    final String _sql = "SELECT * FROM timer_training_interval WHERE id_training = ? ORDER BY sort_order";
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trainingId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort_order");
        final List<TimerTrainingInterval> _result = new ArrayList<TimerTrainingInterval>();
        while (_stmt.step()) {
          final TimerTrainingInterval _item;
          _item = new TimerTrainingInterval();
          _item.setId(_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _item.setId_origin(null);
          } else {
            _item.setId_origin((int) (_stmt.getLong(_columnIndexOfIdOrigin)));
          }
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.setTitle(null);
          } else {
            _item.setTitle(_stmt.getText(_columnIndexOfTitle));
          }
          _item.setTime(_stmt.getLong(_columnIndexOfTime));
          _item.setId_training(_stmt.getLong(_columnIndexOfIdTraining));
          _item.setSort_order((int) (_stmt.getLong(_columnIndexOfSortOrder)));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every interval of the given training in one write transaction. A training with no
  // intervals leaves the table unchanged.
  @Override
  public void deleteTrainingIntervals(final long trainingId) {
    final String _sql = "DELETE FROM timer_training_interval WHERE id_training = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trainingId);
        // A single step runs the DELETE, which produces no rows.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Reports that this DAO needs no type converters; the list is always empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
