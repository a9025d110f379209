/*
 * Reads and writes rows of the tracker_training_type table for Room, mapping each row to a
 * TrackerTrainingType with the columns id, id_training, name, code, location and image. Insert,
 * update and delete by entity go through three statement adapters built once in the constructor.
 * The queries keyed by id_training prepare their own statements. Every write runs blocking inside
 * a write transaction, and the one direct read runs blocking without one. The two observing reads
 * return LiveData that reruns its query whenever the table is invalidated. Statements prepared
 * here are closed in finally blocks, so a failing lookup or step still releases them.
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

import com.talrenor.app.objects.tracker.TrackerTrainingType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackerTrainingTypeDao_Impl implements TrackerTrainingTypeDao {
  // The database that every method runs on. Because writes and reads share its invalidation
  // tracker, a write through this class makes the LiveData queries run again.
  private final RoomDatabase __db;

  // Binds all six columns into an INSERT OR REPLACE. Inserting a row whose key already exists
  // therefore replaces the old row instead of failing.
  private final EntityInsertAdapter<TrackerTrainingType> __insertAdapterOfTrackerTrainingType;

  // Deletes by id alone; the other fields of the passed entity are ignored.
  private final EntityDeleteOrUpdateAdapter<TrackerTrainingType> __deleteAdapterOfTrackerTrainingType;

  // Rewrites all six columns of the row matching the entity's id. With OR ABORT, a constraint
  // violation fails the statement and undoes its changes.
  private final EntityDeleteOrUpdateAdapter<TrackerTrainingType> __updateAdapterOfTrackerTrainingType;

  // Builds the adapters once; their SQL and bind code are reused on each later call.
  public TrackerTrainingTypeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTrackerTrainingType = new EntityInsertAdapter<TrackerTrainingType>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tracker_training_type` (`id`,`id_training`,`name`,`code`,`location`,`image`) VALUES (?,?,?,?,?,?)";
      }

      // Placeholder indexes follow the column list: 1 id, 2 id_training, 3 name, 4 code, 5
      // location, 6 image. Each boxed field is null-checked first, because unboxing a null Long
      // for bindLong would throw; a null field is stored as SQL NULL.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackerTrainingType entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getId_training() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_training());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCode());
        }
        if (entity.getLocation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getLocation());
        }
        if (entity.getImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getImage());
        }
      }
    };
    this.__deleteAdapterOfTrackerTrainingType = new EntityDeleteOrUpdateAdapter<TrackerTrainingType>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `tracker_training_type` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackerTrainingType entity) {
        // A null id turns the WHERE clause into id = NULL, which matches no row in SQL, so nothing
        // is deleted.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfTrackerTrainingType = new EntityDeleteOrUpdateAdapter<TrackerTrainingType>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameters 1 to 6 set the new values, including id itself, and parameter 7 picks the row
        // by id.
        return "UPDATE OR ABORT `tracker_training_type` SET `id` = ?,`id_training` = ?,`name` = ?,`code` = ?,`location` = ?,`image` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackerTrainingType entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getId_training() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_training());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCode());
        }
        if (entity.getLocation() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getLocation());
        }
        if (entity.getImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getImage());
        }
        // This is the same id as parameter 1, so the row keeps its id. A null id matches no row,
        // and the update changes nothing.
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getId());
        }
      }
    };
  }

  // Returns the rowid the adapter reports for the inserted row.
  @Override
  public long insert(final TrackerTrainingType result) {
    // The flags are isReadOnly false and inTransaction true, so the insert blocks the calling
    // thread and runs inside a write transaction.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfTrackerTrainingType.insertAndReturnId(_connection, result);
    });
  }

  // Inserts the whole list in one transaction, so a failure partway through leaves none of the
  // rows written. Two entities with the same id in one list leave only the later one, because of
  // OR REPLACE.
  @Override
  public void insert(final List<TrackerTrainingType> trackPoints) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTrackerTrainingType.insert(_connection, trackPoints);
      return null;
    });
  }

  @Override
  public void delete(final TrackerTrainingType result) {
    // The adapter matches the row by id. The affected-row count it returns is dropped here.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTrackerTrainingType.handle(_connection, result);
      return null;
    });
  }

  @Override
  public void update(final TrackerTrainingType result) {
    // Only a row whose id already exists changes; an unknown id updates nothing and raises no
    // error.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfTrackerTrainingType.handle(_connection, result);
      return null;
    });
  }

  // Returns LiveData for the row with the given id_training. It emits again after any write to
  // tracker_training_type, even a write that doesn't touch this training.
  @Override
  public LiveData<TrackerTrainingType> observeTrackerTrainingType(final long trainingId) {
    final String _sql = "SELECT * FROM tracker_training_type WHERE id_training = ?";
    // The array names the tables to watch. false means the query does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"tracker_training_type"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trainingId);
        // Column indexes are looked up by name on each run. A missing column throws instead of
        // reading the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image");
        final TrackerTrainingType _result;
        // Only the first row is read. The query has no ORDER BY, so if several rows share one
        // id_training, which row comes back is not fixed.
        if (_stmt.step()) {
          // Each column is null-checked before it is read, so SQL NULL becomes a null field rather
          // than 0.
          _result = new TrackerTrainingType();
          if (_stmt.isNull(_columnIndexOfId)) {
            _result.setId(null);
          } else {
            _result.setId(_stmt.getLong(_columnIndexOfId));
          }
          if (_stmt.isNull(_columnIndexOfIdTraining)) {
            _result.setId_training(null);
          } else {
            _result.setId_training(_stmt.getLong(_columnIndexOfIdTraining));
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _result.setName(null);
          } else {
            _result.setName(_stmt.getText(_columnIndexOfName));
          }
          if (_stmt.isNull(_columnIndexOfCode)) {
            _result.setCode(null);
          } else {
            _result.setCode(_stmt.getText(_columnIndexOfCode));
          }
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _result.setLocation(null);
          } else {
            _result.setLocation(_stmt.getText(_columnIndexOfLocation));
          }
          if (_stmt.isNull(_columnIndexOfImage)) {
            _result.setImage(null);
          } else {
            _result.setImage(_stmt.getText(_columnIndexOfImage));
          }
        } else {
          // When no row matches, the result is null, and the LiveData passes null on to its
          // observers.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or step throws.
        _stmt.close();
      }
    });
  }

  // Same query and mapping as observeTrackerTrainingType, but run once on the calling thread.
  // Returns null when no row has this id_training.
  @Override
  public TrackerTrainingType getTrackerTrainingType(final long trainingId) {
    final String _sql = "SELECT * FROM tracker_training_type WHERE id_training = ?";
    // isReadOnly true and inTransaction false make this a plain blocking read.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trainingId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image");
        final TrackerTrainingType _result;
        if (_stmt.step()) {
          _result = new TrackerTrainingType();
          if (_stmt.isNull(_columnIndexOfId)) {
            _result.setId(null);
          } else {
            _result.setId(_stmt.getLong(_columnIndexOfId));
          }
          if (_stmt.isNull(_columnIndexOfIdTraining)) {
            _result.setId_training(null);
          } else {
            _result.setId_training(_stmt.getLong(_columnIndexOfIdTraining));
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _result.setName(null);
          } else {
            _result.setName(_stmt.getText(_columnIndexOfName));
          }
          if (_stmt.isNull(_columnIndexOfCode)) {
            _result.setCode(null);
          } else {
            _result.setCode(_stmt.getText(_columnIndexOfCode));
          }
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _result.setLocation(null);
          } else {
            _result.setLocation(_stmt.getText(_columnIndexOfLocation));
          }
          if (_stmt.isNull(_columnIndexOfImage)) {
            _result.setImage(null);
          } else {
            _result.setImage(_stmt.getText(_columnIndexOfImage));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns all rows, in no set order since the query has no ORDER BY. An empty table gives an
  // empty list, never null.
  @Override
  public LiveData<List<TrackerTrainingType>> getAll() {
    final String _sql = "SELECT * FROM tracker_training_type";
    return __db.getInvalidationTracker().createLiveData(new String[] {"tracker_training_type"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
        final int _columnIndexOfImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image");
        final List<TrackerTrainingType> _result = new ArrayList<TrackerTrainingType>();
        // step returns false after the last row, so each row adds exactly one new entity.
        while (_stmt.step()) {
          final TrackerTrainingType _item;
          _item = new TrackerTrainingType();
          if (_stmt.isNull(_columnIndexOfId)) {
            _item.setId(null);
          } else {
            _item.setId(_stmt.getLong(_columnIndexOfId));
          }
          if (_stmt.isNull(_columnIndexOfIdTraining)) {
            _item.setId_training(null);
          } else {
            _item.setId_training(_stmt.getLong(_columnIndexOfIdTraining));
          }
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.setName(null);
          } else {
            _item.setName(_stmt.getText(_columnIndexOfName));
          }
          if (_stmt.isNull(_columnIndexOfCode)) {
            _item.setCode(null);
          } else {
            _item.setCode(_stmt.getText(_columnIndexOfCode));
          }
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _item.setLocation(null);
          } else {
            _item.setLocation(_stmt.getText(_columnIndexOfLocation));
          }
          if (_stmt.isNull(_columnIndexOfImage)) {
            _item.setImage(null);
          } else {
            _item.setImage(_stmt.getText(_columnIndexOfImage));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every row of this id_training, zero or more. By contrast, delete(entity) matches a
  // single id.
  @Override
  public void deleteTrackerTrainingType(final long trainingId) {
    final String _sql = "DELETE FROM tracker_training_type WHERE id_training = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trainingId);
        // One step runs the DELETE to completion; it returns no rows.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Empties the table. Observers of getAll then receive an empty list, and observers of
  // observeTrackerTrainingType receive null.
  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM tracker_training_type";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // No type converters are needed, since every column maps directly to a Long or String field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
