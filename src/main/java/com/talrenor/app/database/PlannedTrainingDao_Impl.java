/*
 * Maps PlannedTraining objects to and from rows of the planned_training table and exposes them as
 * the PlannedTrainingDao operations. The constructor builds three statement adapters once; they
 * hold the insert, delete and update SQL and copy the entity's seven fields into positional
 * parameters. Each write runs through DBUtil.performBlocking as a blocking, non-read-only call
 * inside a transaction. Each read prepares its own SELECT, resolves column positions by name, and
 * rebuilds entities field by field, turning SQL NULL into Java null. observeAll ties the same
 * query to the invalidation tracker, so every write method here also feeds its LiveData.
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

import com.talrenor.app.objects.events.PlannedTraining;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * All database work goes through the single RoomDatabase handed to the constructor; the class
 * holds no other mutable state, and its adapters are immutable after construction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlannedTrainingDao_Impl implements PlannedTrainingDao {
  // Shared by every method: writes and blocking reads borrow a connection from it, and observeAll
  // uses its invalidation tracker.
  private final RoomDatabase __db;

  // Builds the INSERT OR REPLACE statement and binds all seven columns; used only by insert.
  private final EntityInsertAdapter<PlannedTraining> __insertAdapterOfPlannedTraining;

  // Binds only the id, so a delete matches rows by id alone, whatever the other fields of the
  // passed entity hold.
  private final EntityDeleteOrUpdateAdapter<PlannedTraining> __deleteAdapterOfPlannedTraining;

  // Binds all seven columns for the SET clause, then the id again as an eighth parameter for the
  // WHERE clause.
  private final EntityDeleteOrUpdateAdapter<PlannedTraining> __updateAdapterOfPlannedTraining;

  // The anonymous adapters close over nothing but their own parameters, so building them here once
  // and reusing them across calls is enough.
  public PlannedTrainingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPlannedTraining = new EntityInsertAdapter<PlannedTraining>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes with a uniqueness constraint is deleted and replaced
        // by the new one instead of failing the insert; the column order here fixes parameter
        // positions 1 to 7 used in bind below.
        return "INSERT OR REPLACE INTO `planned_training` (`id`,`training_id`,`title`,`interval_timer_mobile_id`,`timer_interval_id`,`timer_interval_progress`,`total_progress`) VALUES (?,?,?,?,?,?,?)";
      }

      // Each field is boxed and may be null, so each gets a null check: null goes in as SQL NULL,
      // anything else as an integer or text value at the matching position.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PlannedTraining entity) {
        // Position 1 is id; with a null id the row is written with NULL in that column.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getTraining_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTraining_id());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          // The title is the only text column; every other column is bound as a 64-bit integer, so
          // Integer fields are widened to long here.
          statement.bindText(3, entity.getTitle());
        }
        if (entity.getInterval_timer_mobile_id() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getInterval_timer_mobile_id());
        }
        if (entity.getTimer_interval_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getTimer_interval_id());
        }
        if (entity.getTimer_interval_progress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getTimer_interval_progress());
        }
        if (entity.getTotal_progress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTotal_progress());
        }
      }
    };
    this.__deleteAdapterOfPlannedTraining = new EntityDeleteOrUpdateAdapter<PlannedTraining>() {
      @Override
      @NonNull
      protected String createQuery() {
        // With a null id the parameter is SQL NULL, and "id = NULL" is never true in SQL, so
        // nothing is deleted.
        return "DELETE FROM `planned_training` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PlannedTraining entity) {
        // Only the id is bound, matching the single placeholder in the DELETE query.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfPlannedTraining = new EntityDeleteOrUpdateAdapter<PlannedTraining>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and raise an error instead of
        // replacing rows. Because id is set to the same value it is matched on, the row keeps its
        // id: for id 5, parameters 1 and 8 are both 5, giving SET id = 5 ... WHERE id = 5. A row
        // that does not exist is simply left unmatched.
        return "UPDATE OR ABORT `planned_training` SET `id` = ?,`training_id` = ?,`title` = ?,`interval_timer_mobile_id` = ?,`timer_interval_id` = ?,`timer_interval_progress` = ?,`total_progress` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PlannedTraining entity) {
        // Positions 1 to 7 follow the SET clause in the same order as the insert adapter.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getTraining_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getTraining_id());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTitle());
        }
        if (entity.getInterval_timer_mobile_id() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getInterval_timer_mobile_id());
        }
        if (entity.getTimer_interval_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getTimer_interval_id());
        }
        if (entity.getTimer_interval_progress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getTimer_interval_progress());
        }
        if (entity.getTotal_progress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTotal_progress());
        }
        // Position 8 is the WHERE id; with a null id no row matches, so the update changes
        // nothing.
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getId());
        }
      }
    };
  }

  // Returns the row id SQLite reports for the written row, as given by the adapter's
  // insertAndReturnId.
  @Override
  public long insert(@NonNull final PlannedTraining training) {
    // Fails with NullPointerException before any connection is taken, so a null entity never
    // reaches the database.
    Objects.requireNonNull(training);
    // The flags ask for a writable connection and a transaction; the call blocks the current
    // thread until the lambda returns or throws.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfPlannedTraining.insertAndReturnId(_connection, training);
    });
  }

  // Removes the row whose id equals training.getId(); the affected-row count from handle is
  // dropped, so no match and a real delete look the same to the caller.
  @Override
  public void delete(@NonNull final PlannedTraining training) {
    Objects.requireNonNull(training);
    // Same writable, transactional mode as insert; the lambda returns null only because
    // performBlocking needs a result value.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfPlannedTraining.handle(_connection, training);
      return null;
    });
  }

  // Overwrites every column of the row with the entity's id; as with delete, the number of updated
  // rows is not reported.
  @Override
  public void update(@NonNull final PlannedTraining training) {
    Objects.requireNonNull(training);
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle returns the affected-row count, which is discarded here.
      __updateAdapterOfPlannedTraining.handle(_connection, training);
      return null;
    });
  }

  // The returned LiveData reruns the SELECT each time the invalidation tracker reports a change to
  // planned_training, including changes made by insert, update, delete, deleteTrainings and
  // deleteAll.
  @NonNull
  @Override
  public LiveData<List<PlannedTraining>> observeAll() {
    // The table name array is what the tracker watches; the false argument runs the query without
    // wrapping it in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"planned_training"}, false, (_connection) -> {
      // No ORDER BY, so list order is whatever SQLite returns and callers should not rely on it.
      final String _sql = "SELECT * FROM planned_training";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once per query, before the loop, and the lookup
        // throws if a column is missing from the result, so a schema without any of these seven
        // columns fails here rather than mid-row.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "training_id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfIntervalTimerMobileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "interval_timer_mobile_id");
        final int _columnIndexOfTimerIntervalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timer_interval_id");
        final int _columnIndexOfTimerIntervalProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timer_interval_progress");
        final int _columnIndexOfTotalProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_progress");
        final List<PlannedTraining> _result = new ArrayList<PlannedTraining>();
        // step advances to the next row and returns false after the last one, so an empty table
        // yields an empty list, not null.
        while (_stmt.step()) {
          final PlannedTraining _item;
          _item = new PlannedTraining();
          final Long _tmpId;
          // isNull is checked before reading because getLong on a NULL column would return 0
          // instead of null.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final Integer _tmpTraining_id;
          if (_stmt.isNull(_columnIndexOfTrainingId)) {
            _tmpTraining_id = null;
          } else {
            // The cast keeps the low 32 bits, so a stored value must fit in int to round-trip:
            // 4294967297 would come back as 1.
            _tmpTraining_id = (int) (_stmt.getLong(_columnIndexOfTrainingId));
          }
          _item.setTraining_id(_tmpTraining_id);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final Integer _tmpInterval_timer_mobile_id;
          if (_stmt.isNull(_columnIndexOfIntervalTimerMobileId)) {
            _tmpInterval_timer_mobile_id = null;
          } else {
            _tmpInterval_timer_mobile_id = (int) (_stmt.getLong(_columnIndexOfIntervalTimerMobileId));
          }
          _item.setInterval_timer_mobile_id(_tmpInterval_timer_mobile_id);
          final Long _tmpTimer_interval_id;
          if (_stmt.isNull(_columnIndexOfTimerIntervalId)) {
            _tmpTimer_interval_id = null;
          } else {
            _tmpTimer_interval_id = _stmt.getLong(_columnIndexOfTimerIntervalId);
          }
          _item.setTimer_interval_id(_tmpTimer_interval_id);
          final Long _tmpTimer_interval_progress;
          if (_stmt.isNull(_columnIndexOfTimerIntervalProgress)) {
            _tmpTimer_interval_progress = null;
          } else {
            _tmpTimer_interval_progress = _stmt.getLong(_columnIndexOfTimerIntervalProgress);
          }
          _item.setTimer_interval_progress(_tmpTimer_interval_progress);
          final Long _tmpTotal_progress;
          if (_stmt.isNull(_columnIndexOfTotalProgress)) {
            _tmpTotal_progress = null;
          } else {
            _tmpTotal_progress = _stmt.getLong(_columnIndexOfTotalProgress);
          }
          _item.setTotal_progress(_tmpTotal_progress);
          _result.add(_item);
        }
        // Each row becomes a fresh PlannedTraining; the list is built on every run of the query.
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or read
        // throws.
        _stmt.close();
      }
    });
  }

  // Blocking counterpart of observeAll: one snapshot of the table, read on the calling thread,
  // with the same row mapping.
  @NonNull
  @Override
  public List<PlannedTraining> getAll() {
    // The flags ask for a read-only connection and no transaction, unlike the write methods.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM planned_training";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "training_id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfIntervalTimerMobileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "interval_timer_mobile_id");
        final int _columnIndexOfTimerIntervalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timer_interval_id");
        final int _columnIndexOfTimerIntervalProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timer_interval_progress");
        final int _columnIndexOfTotalProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_progress");
        final List<PlannedTraining> _result = new ArrayList<PlannedTraining>();
        while (_stmt.step()) {
          final PlannedTraining _item;
          _item = new PlannedTraining();
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final Integer _tmpTraining_id;
          if (_stmt.isNull(_columnIndexOfTrainingId)) {
            _tmpTraining_id = null;
          } else {
            _tmpTraining_id = (int) (_stmt.getLong(_columnIndexOfTrainingId));
          }
          _item.setTraining_id(_tmpTraining_id);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final Integer _tmpInterval_timer_mobile_id;
          if (_stmt.isNull(_columnIndexOfIntervalTimerMobileId)) {
            _tmpInterval_timer_mobile_id = null;
          } else {
            _tmpInterval_timer_mobile_id = (int) (_stmt.getLong(_columnIndexOfIntervalTimerMobileId));
          }
          _item.setInterval_timer_mobile_id(_tmpInterval_timer_mobile_id);
          final Long _tmpTimer_interval_id;
          if (_stmt.isNull(_columnIndexOfTimerIntervalId)) {
            _tmpTimer_interval_id = null;
          } else {
            _tmpTimer_interval_id = _stmt.getLong(_columnIndexOfTimerIntervalId);
          }
          _item.setTimer_interval_id(_tmpTimer_interval_id);
          final Long _tmpTimer_interval_progress;
          if (_stmt.isNull(_columnIndexOfTimerIntervalProgress)) {
            _tmpTimer_interval_progress = null;
          } else {
            _tmpTimer_interval_progress = _stmt.getLong(_columnIndexOfTimerIntervalProgress);
          }
          _item.setTimer_interval_progress(_tmpTimer_interval_progress);
          final Long _tmpTotal_progress;
          if (_stmt.isNull(_columnIndexOfTotalProgress)) {
            _tmpTotal_progress = null;
          } else {
            _tmpTotal_progress = _stmt.getLong(_columnIndexOfTotalProgress);
          }
          _item.setTotal_progress(_tmpTotal_progress);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks up by the id column. With a long argument this overload is chosen; a plain int argument
  // such as getTraining(5) selects the training_id overload below instead, so callers need 5L to
  // search by id.
  @Nullable
  @Override
  public PlannedTraining getTraining(final long id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // LIMIT 1 with a single bound parameter; at most one row is read.
      final String _sql = "SELECT * FROM planned_training WHERE id = ? LIMIT 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Parameters are numbered from 1, hence the index starts at 1.
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "training_id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfIntervalTimerMobileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "interval_timer_mobile_id");
        final int _columnIndexOfTimerIntervalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timer_interval_id");
        final int _columnIndexOfTimerIntervalProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timer_interval_progress");
        final int _columnIndexOfTotalProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_progress");
        final PlannedTraining _result;
        // A single step replaces the loop: true means a row was found and is mapped, false means
        // no row matched.
        if (_stmt.step()) {
          _result = new PlannedTraining();
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _result.setId(_tmpId);
          final Integer _tmpTraining_id;
          if (_stmt.isNull(_columnIndexOfTrainingId)) {
            _tmpTraining_id = null;
          } else {
            _tmpTraining_id = (int) (_stmt.getLong(_columnIndexOfTrainingId));
          }
          _result.setTraining_id(_tmpTraining_id);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _result.setTitle(_tmpTitle);
          final Integer _tmpInterval_timer_mobile_id;
          if (_stmt.isNull(_columnIndexOfIntervalTimerMobileId)) {
            _tmpInterval_timer_mobile_id = null;
          } else {
            _tmpInterval_timer_mobile_id = (int) (_stmt.getLong(_columnIndexOfIntervalTimerMobileId));
          }
          _result.setInterval_timer_mobile_id(_tmpInterval_timer_mobile_id);
          final Long _tmpTimer_interval_id;
          if (_stmt.isNull(_columnIndexOfTimerIntervalId)) {
            _tmpTimer_interval_id = null;
          } else {
            _tmpTimer_interval_id = _stmt.getLong(_columnIndexOfTimerIntervalId);
          }
          _result.setTimer_interval_id(_tmpTimer_interval_id);
          final Long _tmpTimer_interval_progress;
          if (_stmt.isNull(_columnIndexOfTimerIntervalProgress)) {
            _tmpTimer_interval_progress = null;
          } else {
            _tmpTimer_interval_progress = _stmt.getLong(_columnIndexOfTimerIntervalProgress);
          }
          _result.setTimer_interval_progress(_tmpTimer_interval_progress);
          final Long _tmpTotal_progress;
          if (_stmt.isNull(_columnIndexOfTotalProgress)) {
            _tmpTotal_progress = null;
          } else {
            _tmpTotal_progress = _stmt.getLong(_columnIndexOfTotalProgress);
          }
          _result.setTotal_progress(_tmpTotal_progress);
        } else {
          // No matching row gives null rather than an exception, which the Nullable annotation
          // advertises.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks up by training_id, not by id; see the long overload for how the argument type picks the
  // query.
  @Nullable
  @Override
  public PlannedTraining getTraining(final int trainingId) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Without ORDER BY, when several rows share this training_id, which one LIMIT 1 returns is
      // left to SQLite.
      final String _sql = "SELECT * FROM planned_training WHERE training_id = ? LIMIT 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int is widened to long for binding; the column was written from an Integer field the
        // same way.
        _stmt.bindLong(_argIndex, trainingId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "training_id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfIntervalTimerMobileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "interval_timer_mobile_id");
        final int _columnIndexOfTimerIntervalId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timer_interval_id");
        final int _columnIndexOfTimerIntervalProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timer_interval_progress");
        final int _columnIndexOfTotalProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_progress");
        final PlannedTraining _result;
        if (_stmt.step()) {
          _result = new PlannedTraining();
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _result.setId(_tmpId);
          final Integer _tmpTraining_id;
          if (_stmt.isNull(_columnIndexOfTrainingId)) {
            _tmpTraining_id = null;
          } else {
            _tmpTraining_id = (int) (_stmt.getLong(_columnIndexOfTrainingId));
          }
          _result.setTraining_id(_tmpTraining_id);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _result.setTitle(_tmpTitle);
          final Integer _tmpInterval_timer_mobile_id;
          if (_stmt.isNull(_columnIndexOfIntervalTimerMobileId)) {
            _tmpInterval_timer_mobile_id = null;
          } else {
            _tmpInterval_timer_mobile_id = (int) (_stmt.getLong(_columnIndexOfIntervalTimerMobileId));
          }
          _result.setInterval_timer_mobile_id(_tmpInterval_timer_mobile_id);
          final Long _tmpTimer_interval_id;
          if (_stmt.isNull(_columnIndexOfTimerIntervalId)) {
            _tmpTimer_interval_id = null;
          } else {
            _tmpTimer_interval_id = _stmt.getLong(_columnIndexOfTimerIntervalId);
          }
          _result.setTimer_interval_id(_tmpTimer_interval_id);
          final Long _tmpTimer_interval_progress;
          if (_stmt.isNull(_columnIndexOfTimerIntervalProgress)) {
            _tmpTimer_interval_progress = null;
          } else {
            _tmpTimer_interval_progress = _stmt.getLong(_columnIndexOfTimerIntervalProgress);
          }
          _result.setTimer_interval_progress(_tmpTimer_interval_progress);
          final Long _tmpTotal_progress;
          if (_stmt.isNull(_columnIndexOfTotalProgress)) {
            _tmpTotal_progress = null;
          } else {
            _tmpTotal_progress = _stmt.getLong(_columnIndexOfTotalProgress);
          }
          _result.setTotal_progress(_tmpTotal_progress);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes by id from a raw value instead of an entity, so no entity has to be built first; a
  // missing id deletes nothing without error.
  @Override
  public void deleteTrainings(final long id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM planned_training WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // A DELETE yields no rows, so one step runs the statement to completion and its result is
        // ignored.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Empties planned_training in one statement inside a transaction; observers of observeAll then
  // see an empty list.
  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM planned_training";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step executes the unconditional DELETE; no parameters are bound.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Returns an empty list because every column maps directly to a long or text value, so no type
  // converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
