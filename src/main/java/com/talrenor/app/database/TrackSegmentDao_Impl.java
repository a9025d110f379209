/*
 * Maps TrackSegment objects to rows of the track_segment table and back, running SQLite statements
 * on the RoomDatabase given to the constructor. The constructor builds three adapters that hold
 * the insert, delete and update SQL with their bind steps, and each write method hands an entity
 * or list to one of them inside a blocking transaction. Reads prepare a SELECT, look up the four
 * column positions by name, then copy each row into a new TrackSegment, turning SQL NULL into a
 * null field. Two reads return LiveData that reruns its query when track_segment changes; the
 * other two block the calling thread.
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

import com.talrenor.app.objects.TrackSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackSegmentDao_Impl implements TrackSegmentDao {
  // Supplies the connections for every method and the invalidation tracker behind both LiveData
  // queries.
  private final RoomDatabase __db;

  // Built once in the constructor and shared by both insert overloads.
  private final EntityInsertAdapter<TrackSegment> __insertAdapterOfTrackSegment;

  private final EntityDeleteOrUpdateAdapter<TrackSegment> __deleteAdapterOfTrackSegment;

  private final EntityDeleteOrUpdateAdapter<TrackSegment> __updateAdapterOfTrackSegment;

  // Only stores the database and builds the adapters; no SQL runs until a method is called.
  public TrackSegmentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTrackSegment = new EntityInsertAdapter<TrackSegment>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a conflicting row is replaced instead of the insert failing: inserting
        // a segment with id 7 when id 7 exists leaves one row holding the new values.
        return "INSERT OR REPLACE INTO `track_segment` (`id`,`id_training`,`timestamp`,`timestamp_finish`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackSegment entity) {
        // Parameters are numbered from 1 in the column order of the query; each nullable Long
        // becomes SQL NULL when unset rather than being unboxed, which would throw a
        // NullPointerException.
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
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTimestamp());
        }
        if (entity.getTimestamp_finish() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getTimestamp_finish());
        }
      }
    };
    this.__deleteAdapterOfTrackSegment = new EntityDeleteOrUpdateAdapter<TrackSegment>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes by id alone; the other fields of the passed entity play no part.
        return "DELETE FROM `track_segment` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackSegment entity) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such an entity deletes no
        // row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfTrackSegment = new EntityDeleteOrUpdateAdapter<TrackSegment>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and throw; id is set to the
        // same value it is matched on.
        return "UPDATE OR ABORT `track_segment` SET `id` = ?,`id_training` = ?,`timestamp` = ?,`timestamp_finish` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackSegment entity) {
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
        if (entity.getTimestamp() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTimestamp());
        }
        if (entity.getTimestamp_finish() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getTimestamp_finish());
        }
        // The fifth parameter feeds the WHERE clause, so the row updated is the one whose id
        // equals the entity's; a null id updates nothing.
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getId());
        }
      }
    };
  }

  @Override
  public long insert(final TrackSegment trackSegment) {
    // Runs on a writable connection (isReadOnly false) inside a transaction and returns the row id
    // SQLite reports for the inserted row.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfTrackSegment.insertAndReturnId(_connection, trackSegment);
    });
  }

  @Override
  public void insert(final List<TrackSegment> trackSegments) {
    // The whole list is written in one transaction, so an exception part-way leaves none of it
    // stored; the lambda returns null because performBlocking needs a value.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTrackSegment.insert(_connection, trackSegments);
      return null;
    });
  }

  @Override
  public void delete(final TrackSegment result) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle yields the affected row count, which this void method does not pass on.
      __deleteAdapterOfTrackSegment.handle(_connection, result);
      return null;
    });
  }

  @Override
  public void update(final TrackSegment result) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfTrackSegment.handle(_connection, result);
      return null;
    });
  }

  @Override
  public LiveData<List<TrackSegment>> getAll() {
    // Newest segments come first; in SQLite, rows whose timestamp is NULL sort after all others in
    // descending order.
    final String _sql = "SELECT * FROM track_segment ORDER BY timestamp DESC";
    // The LiveData reruns this query whenever track_segment is written and delivers a fresh list;
    // false runs it outside a transaction, unlike observeTrackSegments.
    return __db.getInvalidationTracker().createLiveData(new String[] {"track_segment"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Positions are looked up by name rather than assumed from SELECT *, and a missing column
        // throws instead of filling the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final List<TrackSegment> _result = new ArrayList<TrackSegment>();
        while (_stmt.step()) {
          final TrackSegment _item;
          _item = new TrackSegment();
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
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _item.setTimestamp(null);
          } else {
            _item.setTimestamp(_stmt.getLong(_columnIndexOfTimestamp));
          }
          if (_stmt.isNull(_columnIndexOfTimestampFinish)) {
            _item.setTimestamp_finish(null);
          } else {
            _item.setTimestamp_finish(_stmt.getLong(_columnIndexOfTimestampFinish));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even if reading a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<TrackSegment>> observeTrackSegments(final long trainingId) {
    final String _sql = "SELECT * FROM track_segment WHERE id_training = ? ORDER BY timestamp DESC";
    // trainingId is captured once and rebound on every rerun; true wraps each rerun in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"track_segment"}, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trainingId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final List<TrackSegment> _result = new ArrayList<TrackSegment>();
        while (_stmt.step()) {
          final TrackSegment _item;
          _item = new TrackSegment();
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
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _item.setTimestamp(null);
          } else {
            _item.setTimestamp(_stmt.getLong(_columnIndexOfTimestamp));
          }
          if (_stmt.isNull(_columnIndexOfTimestampFinish)) {
            _item.setTimestamp_finish(null);
          } else {
            _item.setTimestamp_finish(_stmt.getLong(_columnIndexOfTimestampFinish));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<TrackSegment> getTrackSegments(final long trainingId) {
    final String _sql = "SELECT * FROM track_segment WHERE id_training = ? ORDER BY timestamp DESC";
    // Read-only connection inside a transaction; blocks the caller until the list is built, which
    // is empty when the training has no segments.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trainingId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final List<TrackSegment> _result = new ArrayList<TrackSegment>();
        while (_stmt.step()) {
          final TrackSegment _item;
          _item = new TrackSegment();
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
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _item.setTimestamp(null);
          } else {
            _item.setTimestamp(_stmt.getLong(_columnIndexOfTimestamp));
          }
          if (_stmt.isNull(_columnIndexOfTimestampFinish)) {
            _item.setTimestamp_finish(null);
          } else {
            _item.setTimestamp_finish(_stmt.getLong(_columnIndexOfTimestampFinish));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public TrackSegment getUnfinishedTrackSegments(final long trainingId) {
    // Finds the newest segment of the training that has no finish time. Example: open segments at
    // timestamps 200 and 300 and a finished one at 400 yield the segment at 300.
    final String _sql = "SELECT * FROM track_segment WHERE id_training = ? AND timestamp_finish IS NULL ORDER BY timestamp DESC LIMIT 1";
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trainingId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final TrackSegment _result;
        // LIMIT 1 allows at most one row, so a single step replaces the loop used by the list
        // queries.
        if (_stmt.step()) {
          _result = new TrackSegment();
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
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _result.setTimestamp(null);
          } else {
            _result.setTimestamp(_stmt.getLong(_columnIndexOfTimestamp));
          }
          if (_stmt.isNull(_columnIndexOfTimestampFinish)) {
            _result.setTimestamp_finish(null);
          } else {
            _result.setTimestamp_finish(_stmt.getLong(_columnIndexOfTimestampFinish));
          }
        } else {
          // No open segment for that training, so callers get null rather than an empty object.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteTrackSegments(final long trainingId) {
    final String _sql = "DELETE FROM track_segment WHERE id_training = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trainingId);
        // One step runs the DELETE, removing every segment of the training, or nothing when none
        // match.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM track_segment";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Empties the table; Room's invalidation tracker sees the write, so LiveData from getAll
        // or observeTrackSegments requeries and emits an empty list.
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
