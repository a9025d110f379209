/*
 * Stores and reads TrackerTraining records in the tracker_training SQLite table through Room,
 * implementing TrackerTrainingDao. The constructor builds three statement adapters once
 * (insert-or-replace, delete by id, update by id), and insert, delete and update run them inside a
 * write transaction on the shared RoomDatabase. Each read prepares a SELECT, finds every column by
 * name and copies each row into a new TrackerTraining, turning SQL NULL into Java null and 0/1
 * integers into Booleans. Two queries return LiveData that re-runs when tracker_training is
 * written; the others block the caller and return a List or a single object. The remaining methods
 * delete one row by id, every row, or only rows with no finished_at.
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

import com.talrenor.app.objects.TrackerTraining;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only the database handle and the three adapters, all set in the constructor and never
 * reassigned, so no state carries from one call to the next. Every method opens its own statement
 * or adapter run against __db.
 */
public final class TrackerTrainingDao_Impl implements TrackerTrainingDao {
  /**
   * The database every method runs against: performBlocking takes connections from it, and
   * createLiveData uses its invalidation tracker to learn when tracker_training has been written
   * so the live queries can re-run.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by every insert call. Its SQL names 15 columns in a fixed order, and its
   * bind method must fill parameters 1 to 15 in exactly that order.
   */
  private final EntityInsertAdapter<TrackerTraining> __insertAdapterOfTrackerTraining;

  /**
   * Adapter for delete(entity); its statement matches on id alone, so only the entity's id is ever
   * bound.
   */
  private final EntityDeleteOrUpdateAdapter<TrackerTraining> __deleteAdapterOfTrackerTraining;

  /**
   * Adapter for update(entity); its statement overwrites all 15 columns and then finds the row
   * through a 16th parameter holding the same id.
   */
  private final EntityDeleteOrUpdateAdapter<TrackerTraining> __updateAdapterOfTrackerTraining;

  /**
   * Setting up the adapters touches no connection: each one only holds its SQL and binding logic
   * until a DAO method hands it a connection.
   */
  public TrackerTrainingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTrackerTraining = new EntityInsertAdapter<TrackerTraining>() {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means that when the new row clashes with a PRIMARY KEY or UNIQUE
        // constraint, SQLite deletes the clashing row and inserts this one. Inserting an entity
        // whose id already exists therefore overwrites that row instead of failing. Parameter
        // positions follow the column list: id is 1, title is 2, and so on up to is_track_hidden
        // at 15.
        return "INSERT OR REPLACE INTO `tracker_training` (`id`,`title`,`description`,`started_at`,`finished_at`,`duration`,`distance`,`pace`,`timestamp`,`timestamp_finish`,`in_public_feed`,`in_statistics`,`planned_training_id`,`error`,`is_track_hidden`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 15 placeholders from the entity's getters. Each nullable value is tested first,
      // because the bind methods take primitives: a null is bound as SQL NULL instead of being
      // unboxed, which would throw NullPointerException.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackerTraining entity) {
        // A null id is bound as NULL, so the table definition decides which id the new row gets.
        // insertAndReturnId then reports the row id SQLite actually used.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescription());
        }
        // started_at and finished_at are stored as text, exactly as the getters return them. The
        // queries below test finished_at only for NULL and never compare its text, so a NULL here
        // is what marks a training as unfinished.
        if (entity.getStarted_at() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getStarted_at());
        }
        if (entity.getFinished_at() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFinished_at());
        }
        // duration is an integer column bound with bindLong; a null Long becomes NULL and is read
        // back as null, not 0.
        if (entity.getDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDuration());
        }
        // distance and pace go in as REAL values through bindDouble. For example, a distance of
        // 5.25 is stored as 5.25, and a null distance is stored as NULL.
        if (entity.getDistance() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getDistance());
        }
        if (entity.getPace() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getPace());
        }
        // timestamp and timestamp_finish are bound with no null check. Every read method orders by
        // timestamp, so this value decides where the row appears in their results.
        statement.bindLong(9, entity.getTimestamp());
        statement.bindLong(10, entity.getTimestamp_finish());
        // Converts a three-state Boolean to an integer: true becomes 1, false becomes 0, and null
        // stays NULL, so a row can tell "unset" apart from false. The same steps follow for
        // in_statistics at 12 and is_track_hidden at 15.
        final Boolean _tmp_1 = entity.isPublic();
        final Integer _tmp_2;
        if (_tmp_1 == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmp_1 ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        final Boolean _tmp_4 = entity.getInStatistics();
        final Integer _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_5);
        }
        // planned_training_id is bound as a long when present and as NULL when absent, so a
        // training without a plan keeps no placeholder number.
        if (entity.getPlanned_training_id() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPlanned_training_id());
        }
        // The error text is stored as given. A NULL here is what getTrackerTrainings requires and
        // what getTrackerTrainingsWithError excludes, so setting or clearing it moves a finished
        // row between those two results.
        if (entity.getError() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getError());
        }
        final Boolean _tmp_7 = entity.isTrackHidden();
        final Integer _tmp_8;
        if (_tmp_7 == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _tmp_7 ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_8);
        }
      }
    };
    this.__deleteAdapterOfTrackerTraining = new EntityDeleteOrUpdateAdapter<TrackerTraining>() {
      @Override
      protected String createQuery() {
        // Only the id decides which row goes. Every other field of the entity passed in is
        // ignored, even if it differs from the stored row.
        return "DELETE FROM `tracker_training` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackerTraining entity) {
        // With a null id the WHERE clause becomes id = NULL, which is never true in SQL. Nothing
        // is deleted and no error is raised.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfTrackerTraining = new EntityDeleteOrUpdateAdapter<TrackerTraining>() {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT: if the new values break a constraint, SQLite cancels this statement,
        // keeps the changes it made before, and reports an error. If no row has the given id, the
        // update changes nothing and no row is inserted.
        return "UPDATE OR ABORT `tracker_training` SET `id` = ?,`title` = ?,`description` = ?,`started_at` = ?,`finished_at` = ?,`duration` = ?,`distance` = ?,`pace` = ?,`timestamp` = ?,`timestamp_finish` = ?,`in_public_feed` = ?,`in_statistics` = ?,`planned_training_id` = ?,`error` = ?,`is_track_hidden` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackerTraining entity) {
        // Parameters 1 to 15 are bound the same way as in the insert adapter. A change to the
        // column list has to be made in both adapters, in the same order, or values will land in
        // the wrong columns.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescription());
        }
        if (entity.getStarted_at() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getStarted_at());
        }
        if (entity.getFinished_at() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFinished_at());
        }
        if (entity.getDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDuration());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getDistance());
        }
        if (entity.getPace() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getPace());
        }
        statement.bindLong(9, entity.getTimestamp());
        statement.bindLong(10, entity.getTimestamp_finish());
        final Boolean _tmp_1 = entity.isPublic();
        final Integer _tmp_2;
        if (_tmp_1 == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmp_1 ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        final Boolean _tmp_4 = entity.getInStatistics();
        final Integer _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_5);
        }
        if (entity.getPlanned_training_id() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPlanned_training_id());
        }
        if (entity.getError() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getError());
        }
        final Boolean _tmp_7 = entity.isTrackHidden();
        final Integer _tmp_8;
        if (_tmp_7 == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _tmp_7 ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_8);
        }
        // Parameter 16 feeds WHERE id = ?. The same id is also bound at parameter 1, so the row's
        // id is rewritten with its own value. With a null id no row matches, as with delete.
        if (entity.getId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getId());
        }
      }
    };
  }

  /**
   * Writes one training and returns its row id. With INSERT OR REPLACE, an entity that reuses an
   * existing id replaces that row rather than adding a second one.
   */
  @Override
  public long insert(final TrackerTraining trainingData) {
    // A null argument is rejected here before any connection is taken, so no transaction is opened
    // for it.
    if(trainingData == null){
        throw new NullPointerException();
    }
    // performBlocking with isReadOnly false and inTransaction true runs the block on a writable
    // connection inside a transaction and holds the caller until it commits or throws. The value
    // returned is the row id from insertAndReturnId; for example 42 if the row was stored with id
    // 42.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfTrackerTraining.insertAndReturnId(_connection, trainingData);
    });
  }

  /**
   * Removes the row whose id equals the entity's id; a null id or an id with no row leaves the
   * table unchanged.
   */
  @Override
  public void delete(final TrackerTraining trainingData) {
    if(trainingData == null){
        throw new NullPointerException();
    }
    // Same write transaction as insert. The block returns null only because performBlocking
    // expects a result; the count of deleted rows is not passed back.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTrackerTraining.handle(_connection, trainingData);
      return null;
    });
  }

  /**
   * Overwrites every column of the row with the entity's id. Fields left null in the entity become
   * NULL in the table rather than keeping their old values.
   */
  @Override
  public void update(final TrackerTraining trainingData) {
    if(trainingData == null){
        throw new NullPointerException();
    }
    // Runs the update adapter in a write transaction. A missing row is not reported to the caller,
    // because nothing from handle is returned.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfTrackerTraining.handle(_connection, trainingData);
      return null;
    });
  }

  /**
   * Observes every row, finished or not and with or without an error, as a list that is rebuilt
   * after each write to tracker_training.
   */
  @Override
  public LiveData<List<TrackerTraining>> getAll() {
    // Rows come newest timestamp first. Rows with equal timestamps come in an order that SQLite
    // does not fix.
    final String _sql = "SELECT * FROM tracker_training ORDER BY timestamp DESC";
    // createLiveData watches tracker_training. The lambda runs when the LiveData becomes observed
    // and again whenever writes invalidate the table, building a new list each time. The false
    // argument runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"tracker_training"}, false, (_connection) -> {
      // A new statement is prepared on each run. The finally block below closes it even if a
      // column lookup or getter throws, so statements do not pile up across runs.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name from the SELECT * result, so the mapping does not depend
        // on the table's column order. A column missing from the result makes
        // getColumnIndexOrThrow throw instead of reading the wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfStartedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "started_at");
        final int _columnIndexOfFinishedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished_at");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pace");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final int _columnIndexOfPublic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_public_feed");
        final int _columnIndexOfInStatistics = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_statistics");
        final int _columnIndexOfPlannedTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planned_training_id");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfIsTrackHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_track_hidden");
        // An empty table yields an empty list, never null.
        final List<TrackerTraining> _result = new ArrayList<TrackerTraining>();
        // step() moves to the next row and returns false after the last one, which ends the loop.
        // Each row gets its own new TrackerTraining, so no two list entries share an object.
        while (_stmt.step()) {
          final TrackerTraining _item;
          _item = new TrackerTraining();
          final Long _tmpId;
          // isNull is checked before getLong because SQLite returns 0 for a NULL integer column.
          // Without the check, a missing id could not be told apart from id 0.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpStarted_at;
          if (_stmt.isNull(_columnIndexOfStartedAt)) {
            _tmpStarted_at = null;
          } else {
            _tmpStarted_at = _stmt.getText(_columnIndexOfStartedAt);
          }
          _item.setStarted_at(_tmpStarted_at);
          final String _tmpFinished_at;
          if (_stmt.isNull(_columnIndexOfFinishedAt)) {
            _tmpFinished_at = null;
          } else {
            _tmpFinished_at = _stmt.getText(_columnIndexOfFinishedAt);
          }
          _item.setFinished_at(_tmpFinished_at);
          final Long _tmpDuration;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final Double _tmpDistance;
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null;
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          }
          _item.setDistance(_tmpDistance);
          final Double _tmpPace;
          if (_stmt.isNull(_columnIndexOfPace)) {
            _tmpPace = null;
          } else {
            _tmpPace = _stmt.getDouble(_columnIndexOfPace);
          }
          _item.setPace(_tmpPace);
          // No null check here: SQLite's integer getter returns 0 for NULL, so a NULL timestamp or
          // timestamp_finish reads back as 0 and sorts after every positive timestamp in this
          // descending order.
          _item.setTimestamp(_stmt.getLong(_columnIndexOfTimestamp));
          _item.setTimestamp_finish(_stmt.getLong(_columnIndexOfTimestampFinish));
          // Reverses the bind step: NULL stays null, 0 becomes false, and any other integer
          // becomes true. For example, a stored 1 reads as true and a stored 0 as false.
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfPublic)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfPublic));
          }
          final Boolean _tmp_1;
          if (_tmp == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmp != 0;
          }
          _item.setPublic(_tmp_1);
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfInStatistics)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfInStatistics));
          }
          final Boolean _tmp_3;
          if (_tmp_2 == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmp_2 != 0;
          }
          _item.setInStatistics(_tmp_3);
          final Integer _tmpPlanned_training_id;
          if (_stmt.isNull(_columnIndexOfPlannedTrainingId)) {
            _tmpPlanned_training_id = null;
          } else {
            // planned_training_id is read as a long and cast to int, because the entity takes an
            // Integer; a NULL keeps it null.
            _tmpPlanned_training_id = (int) (_stmt.getLong(_columnIndexOfPlannedTrainingId));
          }
          _item.setPlanned_training_id(_tmpPlanned_training_id);
          final String _tmpError;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null;
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError);
          }
          _item.setError(_tmpError);
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfIsTrackHidden)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsTrackHidden));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _item.setTrackHidden(_tmp_5);
          _result.add(_item);
        }
        // The list is built in full while the statement is open, so the LiveData gets a finished
        // list and not a live cursor.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<TrackerTraining>> observeTrackerTrainings() {
    // NOT NULL used as a postfix operator is SQLite's short form of IS NOT NULL, so only rows that
    // have a finished_at value appear. The SQL is the same as in getAllTrackerTrainings; this
    // version delivers it as LiveData that refreshes after each write.
    final String _sql = "SELECT * FROM tracker_training WHERE finished_at NOT NULL ORDER BY timestamp DESC";
    // Watches the same table as getAll, so any write to tracker_training re-runs this query too,
    // including writes to unfinished rows that it then filters out.
    return __db.getInvalidationTracker().createLiveData(new String[] {"tracker_training"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfStartedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "started_at");
        final int _columnIndexOfFinishedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished_at");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pace");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final int _columnIndexOfPublic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_public_feed");
        final int _columnIndexOfInStatistics = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_statistics");
        final int _columnIndexOfPlannedTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planned_training_id");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfIsTrackHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_track_hidden");
        // Each refresh builds a new list; holding on to an earlier list does not show later
        // changes.
        final List<TrackerTraining> _result = new ArrayList<TrackerTraining>();
        while (_stmt.step()) {
          final TrackerTraining _item;
          _item = new TrackerTraining();
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpStarted_at;
          if (_stmt.isNull(_columnIndexOfStartedAt)) {
            _tmpStarted_at = null;
          } else {
            _tmpStarted_at = _stmt.getText(_columnIndexOfStartedAt);
          }
          _item.setStarted_at(_tmpStarted_at);
          final String _tmpFinished_at;
          if (_stmt.isNull(_columnIndexOfFinishedAt)) {
            _tmpFinished_at = null;
          } else {
            _tmpFinished_at = _stmt.getText(_columnIndexOfFinishedAt);
          }
          _item.setFinished_at(_tmpFinished_at);
          final Long _tmpDuration;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final Double _tmpDistance;
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null;
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          }
          _item.setDistance(_tmpDistance);
          final Double _tmpPace;
          if (_stmt.isNull(_columnIndexOfPace)) {
            _tmpPace = null;
          } else {
            _tmpPace = _stmt.getDouble(_columnIndexOfPace);
          }
          _item.setPace(_tmpPace);
          _item.setTimestamp(_stmt.getLong(_columnIndexOfTimestamp));
          _item.setTimestamp_finish(_stmt.getLong(_columnIndexOfTimestampFinish));
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfPublic)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfPublic));
          }
          final Boolean _tmp_1;
          if (_tmp == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmp != 0;
          }
          _item.setPublic(_tmp_1);
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfInStatistics)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfInStatistics));
          }
          final Boolean _tmp_3;
          if (_tmp_2 == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmp_2 != 0;
          }
          _item.setInStatistics(_tmp_3);
          final Integer _tmpPlanned_training_id;
          if (_stmt.isNull(_columnIndexOfPlannedTrainingId)) {
            _tmpPlanned_training_id = null;
          } else {
            _tmpPlanned_training_id = (int) (_stmt.getLong(_columnIndexOfPlannedTrainingId));
          }
          _item.setPlanned_training_id(_tmpPlanned_training_id);
          final String _tmpError;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null;
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError);
          }
          _item.setError(_tmpError);
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfIsTrackHidden)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsTrackHidden));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _item.setTrackHidden(_tmp_5);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns a one-off snapshot of finished trainings that have no error, newest first. Later
   * writes do not change the list already returned.
   */
  @Override
  public List<TrackerTraining> getTrackerTrainings() {
    // Both conditions must hold: finished_at present and error NULL. An unfinished row is left out
    // even if its error is NULL.
    final String _sql = "SELECT * FROM tracker_training WHERE finished_at NOT NULL AND error IS NULL ORDER BY timestamp DESC";
    // performBlocking with isReadOnly true and inTransaction false reads on a read-only connection
    // with no transaction and blocks the caller until the list is built.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfStartedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "started_at");
        final int _columnIndexOfFinishedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished_at");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pace");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final int _columnIndexOfPublic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_public_feed");
        final int _columnIndexOfInStatistics = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_statistics");
        final int _columnIndexOfPlannedTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planned_training_id");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfIsTrackHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_track_hidden");
        // With no matching rows, the empty list is returned rather than null.
        final List<TrackerTraining> _result = new ArrayList<TrackerTraining>();
        while (_stmt.step()) {
          final TrackerTraining _item;
          _item = new TrackerTraining();
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpStarted_at;
          if (_stmt.isNull(_columnIndexOfStartedAt)) {
            _tmpStarted_at = null;
          } else {
            _tmpStarted_at = _stmt.getText(_columnIndexOfStartedAt);
          }
          _item.setStarted_at(_tmpStarted_at);
          final String _tmpFinished_at;
          if (_stmt.isNull(_columnIndexOfFinishedAt)) {
            _tmpFinished_at = null;
          } else {
            _tmpFinished_at = _stmt.getText(_columnIndexOfFinishedAt);
          }
          _item.setFinished_at(_tmpFinished_at);
          final Long _tmpDuration;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final Double _tmpDistance;
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null;
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          }
          _item.setDistance(_tmpDistance);
          final Double _tmpPace;
          if (_stmt.isNull(_columnIndexOfPace)) {
            _tmpPace = null;
          } else {
            _tmpPace = _stmt.getDouble(_columnIndexOfPace);
          }
          _item.setPace(_tmpPace);
          _item.setTimestamp(_stmt.getLong(_columnIndexOfTimestamp));
          _item.setTimestamp_finish(_stmt.getLong(_columnIndexOfTimestampFinish));
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfPublic)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfPublic));
          }
          final Boolean _tmp_1;
          if (_tmp == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmp != 0;
          }
          _item.setPublic(_tmp_1);
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfInStatistics)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfInStatistics));
          }
          final Boolean _tmp_3;
          if (_tmp_2 == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmp_2 != 0;
          }
          _item.setInStatistics(_tmp_3);
          final Integer _tmpPlanned_training_id;
          if (_stmt.isNull(_columnIndexOfPlannedTrainingId)) {
            _tmpPlanned_training_id = null;
          } else {
            _tmpPlanned_training_id = (int) (_stmt.getLong(_columnIndexOfPlannedTrainingId));
          }
          _item.setPlanned_training_id(_tmpPlanned_training_id);
          final String _tmpError;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null;
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError);
          }
          _item.setError(_tmpError);
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfIsTrackHidden)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsTrackHidden));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _item.setTrackHidden(_tmp_5);
          _result.add(_item);
        }
        // Every mapped row is in the list before the statement is closed in the finally block.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the finished trainings whose error column holds text, newest first, as a blocking
   * snapshot.
   */
  @Override
  public List<TrackerTraining> getTrackerTrainingsWithError() {
    // Together with getTrackerTrainings, this splits the finished rows by whether error is NULL.
    // For example, finished row A with no error and finished row B with error text "x": A appears
    // only in getTrackerTrainings, and B appears only here.
    final String _sql = "SELECT * FROM tracker_training WHERE finished_at NOT NULL AND error NOT NULL ORDER BY timestamp DESC";
    // Same read-only, non-transactional blocking read as getTrackerTrainings, so the two calls are
    // separate reads and are not taken from one consistent snapshot.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfStartedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "started_at");
        final int _columnIndexOfFinishedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished_at");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pace");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final int _columnIndexOfPublic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_public_feed");
        final int _columnIndexOfInStatistics = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_statistics");
        final int _columnIndexOfPlannedTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planned_training_id");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfIsTrackHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_track_hidden");
        final List<TrackerTraining> _result = new ArrayList<TrackerTraining>();
        while (_stmt.step()) {
          final TrackerTraining _item;
          _item = new TrackerTraining();
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpStarted_at;
          if (_stmt.isNull(_columnIndexOfStartedAt)) {
            _tmpStarted_at = null;
          } else {
            _tmpStarted_at = _stmt.getText(_columnIndexOfStartedAt);
          }
          _item.setStarted_at(_tmpStarted_at);
          final String _tmpFinished_at;
          if (_stmt.isNull(_columnIndexOfFinishedAt)) {
            _tmpFinished_at = null;
          } else {
            _tmpFinished_at = _stmt.getText(_columnIndexOfFinishedAt);
          }
          _item.setFinished_at(_tmpFinished_at);
          final Long _tmpDuration;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final Double _tmpDistance;
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null;
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          }
          _item.setDistance(_tmpDistance);
          final Double _tmpPace;
          if (_stmt.isNull(_columnIndexOfPace)) {
            _tmpPace = null;
          } else {
            _tmpPace = _stmt.getDouble(_columnIndexOfPace);
          }
          _item.setPace(_tmpPace);
          _item.setTimestamp(_stmt.getLong(_columnIndexOfTimestamp));
          _item.setTimestamp_finish(_stmt.getLong(_columnIndexOfTimestampFinish));
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfPublic)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfPublic));
          }
          final Boolean _tmp_1;
          if (_tmp == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmp != 0;
          }
          _item.setPublic(_tmp_1);
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfInStatistics)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfInStatistics));
          }
          final Boolean _tmp_3;
          if (_tmp_2 == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmp_2 != 0;
          }
          _item.setInStatistics(_tmp_3);
          final Integer _tmpPlanned_training_id;
          if (_stmt.isNull(_columnIndexOfPlannedTrainingId)) {
            _tmpPlanned_training_id = null;
          } else {
            _tmpPlanned_training_id = (int) (_stmt.getLong(_columnIndexOfPlannedTrainingId));
          }
          _item.setPlanned_training_id(_tmpPlanned_training_id);
          final String _tmpError;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null;
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError);
          }
          // The error text is copied back unchanged, so callers can inspect why each returned row
          // was flagged.
          _item.setError(_tmpError);
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfIsTrackHidden)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsTrackHidden));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _item.setTrackHidden(_tmp_5);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns a blocking snapshot of every finished training, with or without an error. It is the
   * union of getTrackerTrainings and getTrackerTrainingsWithError, read in one query.
   */
  @Override
  public List<TrackerTraining> getAllTrackerTrainings() {
    // Same SQL as observeTrackerTrainings; use this method when a single, immediate result is
    // needed rather than updates.
    final String _sql = "SELECT * FROM tracker_training WHERE finished_at NOT NULL ORDER BY timestamp DESC";
    // Read-only and outside a transaction; it returns only after every matching row has been
    // mapped.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfStartedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "started_at");
        final int _columnIndexOfFinishedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished_at");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pace");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final int _columnIndexOfPublic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_public_feed");
        final int _columnIndexOfInStatistics = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_statistics");
        final int _columnIndexOfPlannedTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planned_training_id");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfIsTrackHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_track_hidden");
        final List<TrackerTraining> _result = new ArrayList<TrackerTraining>();
        while (_stmt.step()) {
          final TrackerTraining _item;
          _item = new TrackerTraining();
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpStarted_at;
          if (_stmt.isNull(_columnIndexOfStartedAt)) {
            _tmpStarted_at = null;
          } else {
            _tmpStarted_at = _stmt.getText(_columnIndexOfStartedAt);
          }
          _item.setStarted_at(_tmpStarted_at);
          final String _tmpFinished_at;
          if (_stmt.isNull(_columnIndexOfFinishedAt)) {
            _tmpFinished_at = null;
          } else {
            _tmpFinished_at = _stmt.getText(_columnIndexOfFinishedAt);
          }
          _item.setFinished_at(_tmpFinished_at);
          final Long _tmpDuration;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final Double _tmpDistance;
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null;
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          }
          _item.setDistance(_tmpDistance);
          final Double _tmpPace;
          if (_stmt.isNull(_columnIndexOfPace)) {
            _tmpPace = null;
          } else {
            _tmpPace = _stmt.getDouble(_columnIndexOfPace);
          }
          _item.setPace(_tmpPace);
          _item.setTimestamp(_stmt.getLong(_columnIndexOfTimestamp));
          _item.setTimestamp_finish(_stmt.getLong(_columnIndexOfTimestampFinish));
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfPublic)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfPublic));
          }
          final Boolean _tmp_1;
          if (_tmp == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmp != 0;
          }
          _item.setPublic(_tmp_1);
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfInStatistics)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfInStatistics));
          }
          final Boolean _tmp_3;
          if (_tmp_2 == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmp_2 != 0;
          }
          _item.setInStatistics(_tmp_3);
          final Integer _tmpPlanned_training_id;
          if (_stmt.isNull(_columnIndexOfPlannedTrainingId)) {
            _tmpPlanned_training_id = null;
          } else {
            _tmpPlanned_training_id = (int) (_stmt.getLong(_columnIndexOfPlannedTrainingId));
          }
          _item.setPlanned_training_id(_tmpPlanned_training_id);
          final String _tmpError;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null;
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError);
          }
          _item.setError(_tmpError);
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfIsTrackHidden)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsTrackHidden));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _item.setTrackHidden(_tmp_5);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Finds the most recent training that has not finished, or null when every row has a finished_at
   * value.
   */
  @Override
  public TrackerTraining getUnfinishedTrackerTraining() {
    // ORDER BY timestamp DESC with LIMIT 1 picks the unfinished row with the largest timestamp.
    // For example, unfinished rows with timestamps 100 and 250 give the one at 250; finished rows
    // are never considered.
    final String _sql = "SELECT * FROM tracker_training WHERE finished_at IS NULL ORDER BY timestamp DESC LIMIT 1";
    // A blocking read-only lookup with no transaction, like the other snapshot reads.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _columnIndexOfStartedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "started_at");
        final int _columnIndexOfFinishedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finished_at");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pace");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfTimestampFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp_finish");
        final int _columnIndexOfPublic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_public_feed");
        final int _columnIndexOfInStatistics = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "in_statistics");
        final int _columnIndexOfPlannedTrainingId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "planned_training_id");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfIsTrackHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_track_hidden");
        // Declared final and assigned exactly once on each branch below: a new entity when a row
        // exists, null otherwise.
        final TrackerTraining _result;
        // A single step() instead of a loop, because LIMIT 1 allows at most one row.
        if (_stmt.step()) {
          _result = new TrackerTraining();
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _result.setId(_tmpId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          _result.setTitle(_tmpTitle);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          _result.setDescription(_tmpDescription);
          final String _tmpStarted_at;
          if (_stmt.isNull(_columnIndexOfStartedAt)) {
            _tmpStarted_at = null;
          } else {
            _tmpStarted_at = _stmt.getText(_columnIndexOfStartedAt);
          }
          _result.setStarted_at(_tmpStarted_at);
          final String _tmpFinished_at;
          if (_stmt.isNull(_columnIndexOfFinishedAt)) {
            _tmpFinished_at = null;
          } else {
            _tmpFinished_at = _stmt.getText(_columnIndexOfFinishedAt);
          }
          _result.setFinished_at(_tmpFinished_at);
          final Long _tmpDuration;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          }
          _result.setDuration(_tmpDuration);
          final Double _tmpDistance;
          if (_stmt.isNull(_columnIndexOfDistance)) {
            _tmpDistance = null;
          } else {
            _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          }
          _result.setDistance(_tmpDistance);
          final Double _tmpPace;
          if (_stmt.isNull(_columnIndexOfPace)) {
            _tmpPace = null;
          } else {
            _tmpPace = _stmt.getDouble(_columnIndexOfPace);
          }
          _result.setPace(_tmpPace);
          // As in the list reads, NULL timestamps read back as 0 because there is no null check.
          _result.setTimestamp(_stmt.getLong(_columnIndexOfTimestamp));
          _result.setTimestamp_finish(_stmt.getLong(_columnIndexOfTimestampFinish));
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfPublic)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfPublic));
          }
          final Boolean _tmp_1;
          if (_tmp == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmp != 0;
          }
          _result.setPublic(_tmp_1);
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfInStatistics)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfInStatistics));
          }
          final Boolean _tmp_3;
          if (_tmp_2 == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmp_2 != 0;
          }
          _result.setInStatistics(_tmp_3);
          final Integer _tmpPlanned_training_id;
          if (_stmt.isNull(_columnIndexOfPlannedTrainingId)) {
            _tmpPlanned_training_id = null;
          } else {
            _tmpPlanned_training_id = (int) (_stmt.getLong(_columnIndexOfPlannedTrainingId));
          }
          _result.setPlanned_training_id(_tmpPlanned_training_id);
          final String _tmpError;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null;
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError);
          }
          _result.setError(_tmpError);
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfIsTrackHidden)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsTrackHidden));
          }
          final Boolean _tmp_5;
          if (_tmp_4 == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmp_4 != 0;
          }
          _result.setTrackHidden(_tmp_5);
        } else {
          // With no unfinished row the method returns null, so callers must check for null before
          // using the result.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Deletes by a primitive id, so unlike delete(entity) there is no null case. An id that matches
   * no row deletes nothing and raises no error.
   */
  @Override
  public void deleteTrackerTraining(final long id) {
    final String _sql = "DELETE FROM tracker_training WHERE id = ?";
    // Runs in a write transaction, so observers of getAll and observeTrackerTrainings are told
    // that tracker_training changed.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The single placeholder is bound at position 1 with the given id before the statement
        // runs.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // One step() runs the DELETE. A DELETE produces no result rows, so its return value is not
        // needed.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Removes every row in tracker_training; after the transaction, both live queries re-run and
   * deliver empty lists.
   */
  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM tracker_training";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE without a WHERE clause, so every row is removed in this single step.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Removes every training whose finished_at is NULL; getUnfinishedTrackerTraining then returns
   * null until a new unfinished row is written.
   */
  @Override
  public void deleteUnfinishedTrackerTrainings() {
    // The trailing space in the SQL has no effect. Only rows with a NULL finished_at are removed;
    // finished rows, with or without an error, stay.
    final String _sql = "DELETE FROM tracker_training WHERE finished_at IS NULL ";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Run in a write transaction like the other deletes, so the live queries re-run
        // afterwards.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Reports that this DAO needs no TypeConverter classes: every column is mapped here directly as
   * text, integer or real, with Booleans converted to 0/1 in the code above.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
