/*
 * Maps TrackPoint objects to rows of the track_point table and back through SQLite statements run
 * on connections that the RoomDatabase supplies. Statement adapters for writes are built once in
 * the constructor and reused on every call. Blocking methods hold the calling thread until the
 * work inside a transaction finishes, while getAll and observeTrackPoints return LiveData that
 * reruns its query when the invalidation tracker reports a change to track_point. Every read
 * resolves column indexes by name, then copies each row into a fresh TrackPoint, turning SQL NULL
 * into Java null for every column except lat and lon.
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

import com.talrenor.app.objects.tracker.TrackPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackPointDao_Impl implements TrackPointDao {
  // Database handle shared by every method: it hands out the connections for the blocking calls
  // and owns the invalidation tracker that the two LiveData queries depend on.
  private final RoomDatabase __db;

  // Binds a TrackPoint to the sixteen placeholders of an INSERT OR REPLACE statement; both insert
  // overloads go through this one adapter, so its column list and its bind order must stay in
  // step.
  private final EntityInsertAdapter<TrackPoint> __insertAdapterOfTrackPoint;

  // Delete adapter keyed only on id; every other field of the TrackPoint passed in is ignored when
  // choosing the row to remove.
  private final EntityDeleteOrUpdateAdapter<TrackPoint> __deleteAdapterOfTrackPoint;

  // Update adapter that rewrites all sixteen columns of the row whose id equals the entity's id.
  private final EntityDeleteOrUpdateAdapter<TrackPoint> __updateAdapterOfTrackPoint;

  // Only stores the database and builds the three adapters; no statement is prepared or run until
  // one of the DAO methods is called.
  public TrackPointDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTrackPoint = new EntityInsertAdapter<TrackPoint>() {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with a stored row on a uniqueness constraint
        // replaces that row instead of failing, so inserting a TrackPoint whose id is already in
        // the table overwrites that row's columns rather than throwing.
        return "INSERT OR REPLACE INTO `track_point` (`id`,`id_segment`,`time`,`lat`,`lon`,`ele`,`magvar`,`location_speed`,`user_speed`,`timestamp`,`speed`,`actual_speed`,`distance`,`pace`,`actual_pace`,`horizontal_accuracy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are numbered from 1 in the column order of the statement above, so index 1 is
      // id and index 16 is horizontal_accuracy; reordering either the column list or these binds
      // without the other shifts values into the wrong columns.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackPoint entity) {
        // Boxed fields are null-checked one by one because bindLong and bindDouble take
        // primitives, and unboxing a null would throw NullPointerException instead of storing SQL
        // NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getId_segment() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_segment());
        }
        if (entity.getTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTime());
        }
        // lat and lon are bound with no null check, matching the reads below, which treat them as
        // primitive doubles.
        statement.bindDouble(4, entity.getLat());
        statement.bindDouble(5, entity.getLon());
        if (entity.getEle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getEle());
        }
        if (entity.getMagvar() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getMagvar());
        }
        if (entity.getLocation_speed() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getLocation_speed());
        }
        if (entity.getUser_speed() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getUser_speed());
        }
        // timestamp is stored as an integer and is the column that every SELECT in this class
        // sorts on.
        if (entity.getTimestamp() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getTimestamp());
        }
        if (entity.getSpeed() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getSpeed());
        }
        if (entity.getActual_speed() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getActual_speed());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getDistance());
        }
        if (entity.getPace() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getPace());
        }
        if (entity.getActual_pace() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getActual_pace());
        }
        if (entity.getHorizontal_accuracy() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getHorizontal_accuracy());
        }
      }
    };
    this.__deleteAdapterOfTrackPoint = new EntityDeleteOrUpdateAdapter<TrackPoint>() {
      @Override
      @NonNull
      protected String createQuery() {
        // If the entity's id is null, the bound NULL turns the condition into id = NULL, which is
        // never true in SQL, so no row is deleted and no error is raised.
        return "DELETE FROM `track_point` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackPoint entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfTrackPoint = new EntityDeleteOrUpdateAdapter<TrackPoint>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and throw; the exception then
        // leaves the transaction opened by update, which rolls back.
        return "UPDATE OR ABORT `track_point` SET `id` = ?,`id_segment` = ?,`time` = ?,`lat` = ?,`lon` = ?,`ele` = ?,`magvar` = ?,`location_speed` = ?,`user_speed` = ?,`timestamp` = ?,`speed` = ?,`actual_speed` = ?,`distance` = ?,`pace` = ?,`actual_pace` = ?,`horizontal_accuracy` = ? WHERE `id` = ?";
      }

      // Seventeen placeholders are bound: the sixteen SET values in column order, then the id
      // again for the WHERE clause.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrackPoint entity) {
        // The id is written into the SET list with the same value it is matched on, so an update
        // can never change a row's id.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getId_segment() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_segment());
        }
        if (entity.getTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTime());
        }
        statement.bindDouble(4, entity.getLat());
        statement.bindDouble(5, entity.getLon());
        if (entity.getEle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getEle());
        }
        if (entity.getMagvar() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getMagvar());
        }
        if (entity.getLocation_speed() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getLocation_speed());
        }
        if (entity.getUser_speed() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getUser_speed());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getTimestamp());
        }
        if (entity.getSpeed() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getSpeed());
        }
        if (entity.getActual_speed() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getActual_speed());
        }
        if (entity.getDistance() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getDistance());
        }
        if (entity.getPace() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getPace());
        }
        if (entity.getActual_pace() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getActual_pace());
        }
        if (entity.getHorizontal_accuracy() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getHorizontal_accuracy());
        }
        // Same id as index 1: an entity with id 42 yields SET id = 42, ... WHERE id = 42. A null
        // id matches no row, so the update then changes nothing and reports no error.
        if (entity.getId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getId());
        }
      }
    };
  }

  @Override
  public long insert(final TrackPoint trackPoint) {
    // The flags false, true ask for a writable connection inside a transaction, and the call
    // blocks the caller until it finishes; the row id of the inserted row from insertAndReturnId
    // is returned unchanged to the caller.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfTrackPoint.insertAndReturnId(_connection, trackPoint);
    });
  }

  @Override
  public void insert(final List<TrackPoint> trackPoints) {
    // All points are written inside one transaction, so an exception on any point also undoes the
    // points inserted before it from the same list; an empty list runs a transaction that writes
    // nothing.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTrackPoint.insert(_connection, trackPoints);
      return null;
    });
  }

  @Override
  public void delete(final TrackPoint trackPoint) {
    // Removes at most the one row whose id equals the entity's id; whatever count the adapter
    // produces is not passed on to the caller.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfTrackPoint.handle(_connection, trackPoint);
      return null;
    });
  }

  @Override
  public void update(final TrackPoint trackPoint) {
    // Writes every column of the matching row inside a write transaction; callers cannot tell from
    // this method whether any row matched.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfTrackPoint.handle(_connection, trackPoint);
      return null;
    });
  }

  @Override
  @NonNull
  public LiveData<List<TrackPoint>> getAll() {
    // The LiveData watches only the track_point table and reruns the block after each change to
    // it, delivering a new list; the false flag runs the query without a wrapping transaction,
    // unlike observeTrackPoints.
    return __db.getInvalidationTracker().createLiveData(new String[] {"track_point"}, false, (_connection) -> {
      // Newest first. SQLite sorts NULL below every number, so with DESC the rows without a
      // timestamp come last: stored timestamps 300, NULL, 100, 200 come out as 300, 200, 100,
      // NULL.
      final String _sql = "SELECT * FROM track_point ORDER BY timestamp DESC";
      // The statement belongs to this single run of the query; the finally block closes it whether
      // mapping succeeds or throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are looked up by name because SELECT * leaves the column order to the table
        // definition; a missing column throws here, before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdSegment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_segment");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
        final int _columnIndexOfEle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ele");
        final int _columnIndexOfMagvar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "magvar");
        final int _columnIndexOfLocationSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location_speed");
        final int _columnIndexOfUserSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_speed");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfActualSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_speed");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pace");
        final int _columnIndexOfActualPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_pace");
        final int _columnIndexOfHorizontalAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horizontal_accuracy");
        // An empty table yields an empty list, never null.
        final List<TrackPoint> _result = new ArrayList<TrackPoint>();
        // step() moves to the next row and returns false once the rows run out, which ends the
        // loop.
        while (_stmt.step()) {
          final TrackPoint _item;
          _item = new TrackPoint();
          final Long _tmpId;
          // isNull is checked before each nullable read because getLong and getDouble return
          // primitives and would report a NULL column as 0, which the entity could not tell from a
          // real zero.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final Long _tmpId_segment;
          if (_stmt.isNull(_columnIndexOfIdSegment)) {
            _tmpId_segment = null;
          } else {
            _tmpId_segment = _stmt.getLong(_columnIndexOfIdSegment);
          }
          _item.setId_segment(_tmpId_segment);
          final String _tmpTime;
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime);
          }
          _item.setTime(_tmpTime);
          final double _tmpLat;
          // lat and lon are read with no null check; a NULL stored in either would come back as
          // 0.0 under SQLite's conversion rules.
          _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          _item.setLat(_tmpLat);
          final double _tmpLon;
          _tmpLon = _stmt.getDouble(_columnIndexOfLon);
          _item.setLon(_tmpLon);
          final Double _tmpEle;
          if (_stmt.isNull(_columnIndexOfEle)) {
            _tmpEle = null;
          } else {
            _tmpEle = _stmt.getDouble(_columnIndexOfEle);
          }
          _item.setEle(_tmpEle);
          final Double _tmpMagvar;
          if (_stmt.isNull(_columnIndexOfMagvar)) {
            _tmpMagvar = null;
          } else {
            _tmpMagvar = _stmt.getDouble(_columnIndexOfMagvar);
          }
          _item.setMagvar(_tmpMagvar);
          final Double _tmpLocation_speed;
          if (_stmt.isNull(_columnIndexOfLocationSpeed)) {
            _tmpLocation_speed = null;
          } else {
            _tmpLocation_speed = _stmt.getDouble(_columnIndexOfLocationSpeed);
          }
          _item.setLocation_speed(_tmpLocation_speed);
          final Double _tmpUser_speed;
          if (_stmt.isNull(_columnIndexOfUserSpeed)) {
            _tmpUser_speed = null;
          } else {
            _tmpUser_speed = _stmt.getDouble(_columnIndexOfUserSpeed);
          }
          _item.setUser_speed(_tmpUser_speed);
          final Long _tmpTimestamp;
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          }
          _item.setTimestamp(_tmpTimestamp);
          final Double _tmpSpeed;
          if (_stmt.isNull(_columnIndexOfSpeed)) {
            _tmpSpeed = null;
          } else {
            _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed);
          }
          _item.setSpeed(_tmpSpeed);
          final Double _tmpActual_speed;
          if (_stmt.isNull(_columnIndexOfActualSpeed)) {
            _tmpActual_speed = null;
          } else {
            _tmpActual_speed = _stmt.getDouble(_columnIndexOfActualSpeed);
          }
          _item.setActual_speed(_tmpActual_speed);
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
          final Double _tmpActual_pace;
          if (_stmt.isNull(_columnIndexOfActualPace)) {
            _tmpActual_pace = null;
          } else {
            _tmpActual_pace = _stmt.getDouble(_columnIndexOfActualPace);
          }
          _item.setActual_pace(_tmpActual_pace);
          final Double _tmpHorizontal_accuracy;
          if (_stmt.isNull(_columnIndexOfHorizontalAccuracy)) {
            _tmpHorizontal_accuracy = null;
          } else {
            _tmpHorizontal_accuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy);
          }
          _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
          // Rows are appended in cursor order, so the list keeps the descending timestamp order of
          // the query.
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
  public LiveData<List<TrackPoint>> observeTrackPoints(final long segmentId) {
    // Same shape as getAll, but limited to one segment and run inside a transaction because of the
    // true flag; segmentId is captured once, so watching another segment needs a new call and a
    // new LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[] {"track_point"}, true, (_connection) -> {
      // Invalidation is tracked per table, so a change to any row of track_point reruns this
      // query, including changes to points of other segments.
      final String _sql = "SELECT * FROM track_point WHERE id_segment = ? ORDER BY timestamp DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The one placeholder takes the segment id; a segment with no points gives an empty list
        // rather than null.
        _stmt.bindLong(_argIndex, segmentId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdSegment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_segment");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
        final int _columnIndexOfEle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ele");
        final int _columnIndexOfMagvar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "magvar");
        final int _columnIndexOfLocationSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location_speed");
        final int _columnIndexOfUserSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_speed");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfActualSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_speed");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pace");
        final int _columnIndexOfActualPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_pace");
        final int _columnIndexOfHorizontalAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horizontal_accuracy");
        final List<TrackPoint> _result = new ArrayList<TrackPoint>();
        // Each row is mapped field for field exactly as in getAll; a change to TrackPoint's
        // columns has to be made in all three read loops and in both write adapters that bind
        // every column.
        while (_stmt.step()) {
          final TrackPoint _item;
          _item = new TrackPoint();
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final Long _tmpId_segment;
          if (_stmt.isNull(_columnIndexOfIdSegment)) {
            _tmpId_segment = null;
          } else {
            _tmpId_segment = _stmt.getLong(_columnIndexOfIdSegment);
          }
          _item.setId_segment(_tmpId_segment);
          final String _tmpTime;
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime);
          }
          _item.setTime(_tmpTime);
          final double _tmpLat;
          _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          _item.setLat(_tmpLat);
          final double _tmpLon;
          _tmpLon = _stmt.getDouble(_columnIndexOfLon);
          _item.setLon(_tmpLon);
          final Double _tmpEle;
          if (_stmt.isNull(_columnIndexOfEle)) {
            _tmpEle = null;
          } else {
            _tmpEle = _stmt.getDouble(_columnIndexOfEle);
          }
          _item.setEle(_tmpEle);
          final Double _tmpMagvar;
          if (_stmt.isNull(_columnIndexOfMagvar)) {
            _tmpMagvar = null;
          } else {
            _tmpMagvar = _stmt.getDouble(_columnIndexOfMagvar);
          }
          _item.setMagvar(_tmpMagvar);
          final Double _tmpLocation_speed;
          if (_stmt.isNull(_columnIndexOfLocationSpeed)) {
            _tmpLocation_speed = null;
          } else {
            _tmpLocation_speed = _stmt.getDouble(_columnIndexOfLocationSpeed);
          }
          _item.setLocation_speed(_tmpLocation_speed);
          final Double _tmpUser_speed;
          if (_stmt.isNull(_columnIndexOfUserSpeed)) {
            _tmpUser_speed = null;
          } else {
            _tmpUser_speed = _stmt.getDouble(_columnIndexOfUserSpeed);
          }
          _item.setUser_speed(_tmpUser_speed);
          final Long _tmpTimestamp;
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          }
          _item.setTimestamp(_tmpTimestamp);
          final Double _tmpSpeed;
          if (_stmt.isNull(_columnIndexOfSpeed)) {
            _tmpSpeed = null;
          } else {
            _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed);
          }
          _item.setSpeed(_tmpSpeed);
          final Double _tmpActual_speed;
          if (_stmt.isNull(_columnIndexOfActualSpeed)) {
            _tmpActual_speed = null;
          } else {
            _tmpActual_speed = _stmt.getDouble(_columnIndexOfActualSpeed);
          }
          _item.setActual_speed(_tmpActual_speed);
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
          final Double _tmpActual_pace;
          if (_stmt.isNull(_columnIndexOfActualPace)) {
            _tmpActual_pace = null;
          } else {
            _tmpActual_pace = _stmt.getDouble(_columnIndexOfActualPace);
          }
          _item.setActual_pace(_tmpActual_pace);
          final Double _tmpHorizontal_accuracy;
          if (_stmt.isNull(_columnIndexOfHorizontalAccuracy)) {
            _tmpHorizontal_accuracy = null;
          } else {
            _tmpHorizontal_accuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy);
          }
          _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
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
  public List<TrackPoint> getTrackPoints(final long segmentId) {
    final String _sql = "SELECT * FROM track_point WHERE id_segment = ? ORDER BY timestamp DESC";
    // One-shot read that blocks the caller and returns a snapshot; the flags true, true ask for a
    // read-only connection inside a transaction, and later changes to the table do not reach the
    // returned list.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // segmentId is a primitive long, so there is no null case for the bound value.
        _stmt.bindLong(_argIndex, segmentId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdSegment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_segment");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
        final int _columnIndexOfEle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ele");
        final int _columnIndexOfMagvar = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "magvar");
        final int _columnIndexOfLocationSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location_speed");
        final int _columnIndexOfUserSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_speed");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfActualSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_speed");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pace");
        final int _columnIndexOfActualPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_pace");
        final int _columnIndexOfHorizontalAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horizontal_accuracy");
        final List<TrackPoint> _result = new ArrayList<TrackPoint>();
        while (_stmt.step()) {
          final TrackPoint _item;
          _item = new TrackPoint();
          final Long _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final Long _tmpId_segment;
          if (_stmt.isNull(_columnIndexOfIdSegment)) {
            _tmpId_segment = null;
          } else {
            _tmpId_segment = _stmt.getLong(_columnIndexOfIdSegment);
          }
          _item.setId_segment(_tmpId_segment);
          final String _tmpTime;
          if (_stmt.isNull(_columnIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _stmt.getText(_columnIndexOfTime);
          }
          _item.setTime(_tmpTime);
          final double _tmpLat;
          _tmpLat = _stmt.getDouble(_columnIndexOfLat);
          _item.setLat(_tmpLat);
          final double _tmpLon;
          _tmpLon = _stmt.getDouble(_columnIndexOfLon);
          _item.setLon(_tmpLon);
          final Double _tmpEle;
          if (_stmt.isNull(_columnIndexOfEle)) {
            _tmpEle = null;
          } else {
            _tmpEle = _stmt.getDouble(_columnIndexOfEle);
          }
          _item.setEle(_tmpEle);
          final Double _tmpMagvar;
          if (_stmt.isNull(_columnIndexOfMagvar)) {
            _tmpMagvar = null;
          } else {
            _tmpMagvar = _stmt.getDouble(_columnIndexOfMagvar);
          }
          _item.setMagvar(_tmpMagvar);
          final Double _tmpLocation_speed;
          if (_stmt.isNull(_columnIndexOfLocationSpeed)) {
            _tmpLocation_speed = null;
          } else {
            _tmpLocation_speed = _stmt.getDouble(_columnIndexOfLocationSpeed);
          }
          _item.setLocation_speed(_tmpLocation_speed);
          final Double _tmpUser_speed;
          if (_stmt.isNull(_columnIndexOfUserSpeed)) {
            _tmpUser_speed = null;
          } else {
            _tmpUser_speed = _stmt.getDouble(_columnIndexOfUserSpeed);
          }
          _item.setUser_speed(_tmpUser_speed);
          final Long _tmpTimestamp;
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          }
          _item.setTimestamp(_tmpTimestamp);
          final Double _tmpSpeed;
          if (_stmt.isNull(_columnIndexOfSpeed)) {
            _tmpSpeed = null;
          } else {
            _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed);
          }
          _item.setSpeed(_tmpSpeed);
          final Double _tmpActual_speed;
          if (_stmt.isNull(_columnIndexOfActualSpeed)) {
            _tmpActual_speed = null;
          } else {
            _tmpActual_speed = _stmt.getDouble(_columnIndexOfActualSpeed);
          }
          _item.setActual_speed(_tmpActual_speed);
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
          final Double _tmpActual_pace;
          if (_stmt.isNull(_columnIndexOfActualPace)) {
            _tmpActual_pace = null;
          } else {
            _tmpActual_pace = _stmt.getDouble(_columnIndexOfActualPace);
          }
          _item.setActual_pace(_tmpActual_pace);
          final Double _tmpHorizontal_accuracy;
          if (_stmt.isNull(_columnIndexOfHorizontalAccuracy)) {
            _tmpHorizontal_accuracy = null;
          } else {
            _tmpHorizontal_accuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy);
          }
          _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
          _result.add(_item);
        }
        // The list is newest first, the same order observeTrackPoints delivers for the same
        // segment.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteTrackPoints(final long segmentId) {
    final String _sql = "DELETE FROM track_point WHERE id_segment = ?";
    // Removes every point of one segment with a single statement inside a write transaction; a
    // segment with no points deletes nothing and raises no error.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, segmentId);
        // A DELETE yields no result rows, so one step() call runs it to completion; the number of
        // removed rows is not reported.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM track_point";
    // Empties the whole table in one write transaction; LiveData from getAll or observeTrackPoints
    // is then notified of the change and re-emits, with an empty list in both cases.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step() runs the DELETE to completion, as in deleteTrackPoints.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Returns an empty list because every column maps straight to a SQLite integer, real or text
  // value, so TrackPoint needs no type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
