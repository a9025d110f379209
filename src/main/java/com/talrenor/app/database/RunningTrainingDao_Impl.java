/*
 * Maps RunningTraining objects to rows of the running_training table and back, on top of a
 * RoomDatabase. Three statement adapters, built once in the constructor, bind an object's fields
 * to insert, delete and update statements, and the write methods run them synchronously inside a
 * write transaction. Reads either run once and block the caller, as in getNewId and
 * getLastTraining, or are wrapped in LiveData that the database's invalidation tracker re-runs
 * whenever running_training changes. Each method that returns objects rebuilds them the same way:
 * columns are looked up by name, and SQL NULL becomes null for id_origin and title only.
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

import com.talrenor.app.objects.RunningTraining;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RunningTrainingDao_Impl implements RunningTrainingDao {
  // Database whose connections every statement here runs on, and whose invalidation tracker
  // refreshes the LiveData queries.
  private final RoomDatabase __db;

  // Reused for every insert; its bind fills the six placeholders in the same order as the column
  // list in its query.
  private final EntityInsertAdapter<RunningTraining> __insertAdapterOfRunningTraining;

  private final EntityDeleteOrUpdateAdapter<RunningTraining> __deleteAdapterOfRunningTraining;

  private final EntityDeleteOrUpdateAdapter<RunningTraining> __updateAdapterOfRunningTraining;

  public RunningTrainingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRunningTraining = new EntityInsertAdapter<RunningTraining>() {
      @Override
      protected @NonNull String createQuery() {
        // nullif turns an id of 0 into NULL, so an object with id 0 leaves key assignment to the
        // table instead of storing 0. OR REPLACE removes and replaces a row whose key clashes
        // rather than rejecting the insert.
        return "INSERT OR REPLACE INTO `running_training` (`id`,`id_origin`,`timestamp`,`timestamp_finish`,`title`,`time`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningTraining entity) {
        statement.bindLong(1, entity.getId());
        // id_origin and title may be null and must be bound as SQL NULL explicitly; the other
        // columns are bound without a null check.
        if (entity.getId_origin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_origin());
        }
        statement.bindLong(3, entity.getTimestamp());
        statement.bindLong(4, entity.getTimestamp_finish());
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getTitle());
        }
        statement.bindLong(6, entity.getTime());
      }
    };
    this.__deleteAdapterOfRunningTraining = new EntityDeleteOrUpdateAdapter<RunningTraining>() {
      @Override
      protected @NonNull String createQuery() {
        // Matches on id alone; the other fields of the passed object are ignored, and an id with
        // no row deletes nothing.
        return "DELETE FROM `running_training` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningTraining entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRunningTraining = new EntityDeleteOrUpdateAdapter<RunningTraining>() {
      @Override
      protected @NonNull String createQuery() {
        // OR ABORT makes a constraint clash fail this statement and undo its changes.
        return "UPDATE OR ABORT `running_training` SET `id` = ?,`id_origin` = ?,`timestamp` = ?,`timestamp_finish` = ?,`title` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningTraining entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getId_origin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_origin());
        }
        statement.bindLong(3, entity.getTimestamp());
        statement.bindLong(4, entity.getTimestamp_finish());
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getTitle());
        }
        statement.bindLong(6, entity.getTime());
        // The WHERE placeholder gets the same id as the SET placeholder, so the row is located by
        // id and keeps that id; an id with no matching row updates nothing.
        statement.bindLong(7, entity.getId());
      }
    };
  }

  @Override
  public long insert(final RunningTraining training) {
    // Calling getClass() on a null argument throws NullPointerException before any database work
    // starts.
    training.getClass();
    // The flags false and true ask for a writable connection inside a transaction; the call blocks
    // the calling thread until the insert finishes and returns the new row's id.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfRunningTraining.insertAndReturnId(_connection, training);
    });
  }

  @Override
  public void delete(final RunningTraining training) {
    training.getClass();
    // Runs as a blocking write transaction, like insert; the lambda returns null only because
    // performBlocking expects a result.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfRunningTraining.handle(_connection, training);
      return null;
    });
  }

  @Override
  public void update(final RunningTraining training) {
    training.getClass();
    // Every column, id included, is overwritten from the object, so a field left unset on the
    // object is written as it stands.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfRunningTraining.handle(_connection, training);
      return null;
    });
  }

  @Override
  public LiveData<List<RunningTraining>> getAll() {
    final String _sql = "SELECT * FROM running_training";
    // The query does not run here: the LiveData runs the lambda while it is observed and again
    // each time the tracker reports a change to running_training, emitting a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"running_training"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are found by name, so the order of columns returned by SELECT * does not matter;
        // a missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final List<RunningTraining> _result = new ArrayList<RunningTraining>();
        // An empty table yields an empty list, never null.
        while (_stmt.step()) {
          final RunningTraining _item;
          _item = new RunningTraining();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _item.setId(_tmpId);
          final Long _tmpId_origin;
          // The isNull check keeps SQL NULL as null; getLong alone would read a NULL as 0.
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _tmpId_origin = null;
          } else {
            _tmpId_origin = _stmt.getLong(_columnIndexOfIdOrigin);
          }
          _item.setId_origin(_tmpId_origin);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          _item.setTimestamp(_tmpTimestamp);
          final long _tmpTimestamp_finish;
          _tmpTimestamp_finish = _stmt.getLong(_columnIndexOfTimestampFinish);
          _item.setTimestamp_finish(_tmpTimestamp_finish);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final long _tmpTime;
          _tmpTime = _stmt.getLong(_columnIndexOfTime);
          _item.setTime(_tmpTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even when a column lookup or a read
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public long getNewId() {
    // ifnull covers the empty table, where max(id) is NULL: no rows gives 1, while ids 3 and 7
    // give 8.
    final String _sql = "SELECT ifnull(max(id) + 1, 1) FROM running_training";
    // The flags true and false ask for a read-only connection with no transaction, blocking the
    // caller until the value is read.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final long _result;
        // An aggregate query without GROUP BY returns one row even on an empty table, so this
        // branch is the one taken.
        if (_stmt.step()) {
          final long _tmp;
          _tmp = _stmt.getLong(0);
          _result = _tmp;
        } else {
          _result = 0L;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<RunningTraining> observeLastTraining() {
    // Picks the row with the largest timestamp; rows sharing that timestamp come back in no order
    // SQLite promises.
    final String _sql = "SELECT * FROM running_training ORDER BY timestamp DESC LIMIT 1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"running_training"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final RunningTraining _result;
        // At most one row can arrive because of LIMIT 1, so a single step is enough.
        if (_stmt.step()) {
          _result = new RunningTraining();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _result.setId(_tmpId);
          final Long _tmpId_origin;
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _tmpId_origin = null;
          } else {
            _tmpId_origin = _stmt.getLong(_columnIndexOfIdOrigin);
          }
          _result.setId_origin(_tmpId_origin);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          _result.setTimestamp(_tmpTimestamp);
          final long _tmpTimestamp_finish;
          _tmpTimestamp_finish = _stmt.getLong(_columnIndexOfTimestampFinish);
          _result.setTimestamp_finish(_tmpTimestamp_finish);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _result.setTitle(_tmpTitle);
          final long _tmpTime;
          _tmpTime = _stmt.getLong(_columnIndexOfTime);
          _result.setTime(_tmpTime);
        } else {
          // An empty table makes the LiveData emit null, so observers must handle a missing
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
  public RunningTraining getLastTraining() {
    final String _sql = "SELECT * FROM running_training ORDER BY timestamp DESC LIMIT 1";
    // Same query as observeLastTraining, but run once on a read-only connection, blocking the
    // caller and returning null when the table is empty.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final RunningTraining _result;
        if (_stmt.step()) {
          _result = new RunningTraining();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _result.setId(_tmpId);
          final Long _tmpId_origin;
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _tmpId_origin = null;
          } else {
            _tmpId_origin = _stmt.getLong(_columnIndexOfIdOrigin);
          }
          _result.setId_origin(_tmpId_origin);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          _result.setTimestamp(_tmpTimestamp);
          final long _tmpTimestamp_finish;
          _tmpTimestamp_finish = _stmt.getLong(_columnIndexOfTimestampFinish);
          _result.setTimestamp_finish(_tmpTimestamp_finish);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _result.setTitle(_tmpTitle);
          final long _tmpTime;
          _tmpTime = _stmt.getLong(_columnIndexOfTime);
          _result.setTime(_tmpTime);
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
  public void deleteAll() {
    final String _sql = "DELETE FROM running_training";
    // Runs as a blocking write transaction, so the invalidation tracker can then refresh the
    // LiveData queries on this table.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the whole delete; a table with no rows is not an error.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
