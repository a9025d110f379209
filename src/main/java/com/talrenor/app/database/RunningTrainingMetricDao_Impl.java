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

import com.talrenor.app.objects.RunningTrainingMetric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation", "this-escape"})
public final class RunningTrainingMetricDao_Impl implements RunningTrainingMetricDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<RunningTrainingMetric> __insertAdapterOfRunningTrainingMetric;

  private final EntityDeleteOrUpdateAdapter<RunningTrainingMetric> __deleteAdapterOfRunningTrainingMetric;

  private final EntityDeleteOrUpdateAdapter<RunningTrainingMetric> __updateAdapterOfRunningTrainingMetric;

  public RunningTrainingMetricDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRunningTrainingMetric = new EntityInsertAdapter<RunningTrainingMetric>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `running_training_metric` (`id`,`id_origin`,`timestamp`,`speed`,`actual_speed`,`distance`,`tempo`,`actual_tempo`,`latitude`,`longitude`,`id_training`,`altitude`,`course`,`horizontal_accuracy`,`after_stop`,`location_speed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningTrainingMetric entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getId_origin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_origin());
        }
        statement.bindLong(3, entity.getTimestamp());
        statement.bindDouble(4, entity.getSpeed());
        statement.bindDouble(5, entity.getActual_speed());
        statement.bindDouble(6, entity.getDistance());
        statement.bindDouble(7, entity.getTempo());
        statement.bindDouble(8, entity.getActual_tempo());
        statement.bindDouble(9, entity.getLatitude());
        statement.bindDouble(10, entity.getLongitude());
        statement.bindLong(11, entity.getId_training());
        statement.bindDouble(12, entity.getAltitude());
        statement.bindDouble(13, entity.getCourse());
        statement.bindDouble(14, entity.getHorizontal_accuracy());
        final int _tmp = entity.getAfter_stop() ? 1 : 0;
        statement.bindLong(15, _tmp);
        statement.bindDouble(16, entity.getLocation_speed());
      }
    };
    this.__deleteAdapterOfRunningTrainingMetric = new EntityDeleteOrUpdateAdapter<RunningTrainingMetric>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `running_training_metric` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningTrainingMetric entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRunningTrainingMetric = new EntityDeleteOrUpdateAdapter<RunningTrainingMetric>() {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `running_training_metric` SET `id` = ?,`id_origin` = ?,`timestamp` = ?,`speed` = ?,`actual_speed` = ?,`distance` = ?,`tempo` = ?,`actual_tempo` = ?,`latitude` = ?,`longitude` = ?,`id_training` = ?,`altitude` = ?,`course` = ?,`horizontal_accuracy` = ?,`after_stop` = ?,`location_speed` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RunningTrainingMetric entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getId_origin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getId_origin());
        }
        statement.bindLong(3, entity.getTimestamp());
        statement.bindDouble(4, entity.getSpeed());
        statement.bindDouble(5, entity.getActual_speed());
        statement.bindDouble(6, entity.getDistance());
        statement.bindDouble(7, entity.getTempo());
        statement.bindDouble(8, entity.getActual_tempo());
        statement.bindDouble(9, entity.getLatitude());
        statement.bindDouble(10, entity.getLongitude());
        statement.bindLong(11, entity.getId_training());
        statement.bindDouble(12, entity.getAltitude());
        statement.bindDouble(13, entity.getCourse());
        statement.bindDouble(14, entity.getHorizontal_accuracy());
        final int _tmp = entity.getAfter_stop() ? 1 : 0;
        statement.bindLong(15, _tmp);
        statement.bindDouble(16, entity.getLocation_speed());
        statement.bindLong(17, entity.getId());
      }
    };
  }

  @Override
  public long insert(final RunningTrainingMetric row) {
    if (row == null) throw new NullPointerException("row == null");
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfRunningTrainingMetric.insertAndReturnId(_connection, row);
    });
  }

  @Override
  public void delete(final RunningTrainingMetric row) {
    if (row == null) throw new NullPointerException("row == null");
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfRunningTrainingMetric.handle(_connection, row);
      return null;
    });
  }

  @Override
  public void update(final RunningTrainingMetric row) {
    if (row == null) throw new NullPointerException("row == null");
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfRunningTrainingMetric.handle(_connection, row);
      return null;
    });
  }

  @NonNull
  @Override
  public LiveData<List<RunningTrainingMetric>> getAll() {
    final String _sql = "SELECT * FROM running_training_metric";
    return __db.getInvalidationTracker().createLiveData(new String[] {"running_training_metric"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfActualSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_speed");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempo");
        final int _columnIndexOfActualTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_tempo");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfCourse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course");
        final int _columnIndexOfHorizontalAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horizontal_accuracy");
        final int _columnIndexOfAfterStop = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "after_stop");
        final int _columnIndexOfLocationSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location_speed");
        final List<RunningTrainingMetric> _result = new ArrayList<RunningTrainingMetric>();
        while (_stmt.step()) {
          final RunningTrainingMetric _item;
          _item = new RunningTrainingMetric();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _item.setId(_tmpId);
          final Long _tmpId_origin;
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _tmpId_origin = null;
          } else {
            _tmpId_origin = _stmt.getLong(_columnIndexOfIdOrigin);
          }
          _item.setId_origin(_tmpId_origin);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          _item.setTimestamp(_tmpTimestamp);
          final double _tmpSpeed;
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed);
          _item.setSpeed(_tmpSpeed);
          final double _tmpActual_speed;
          _tmpActual_speed = _stmt.getDouble(_columnIndexOfActualSpeed);
          _item.setActual_speed(_tmpActual_speed);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          _item.setDistance(_tmpDistance);
          final double _tmpTempo;
          _tmpTempo = _stmt.getDouble(_columnIndexOfTempo);
          _item.setTempo(_tmpTempo);
          final double _tmpActual_tempo;
          _tmpActual_tempo = _stmt.getDouble(_columnIndexOfActualTempo);
          _item.setActual_tempo(_tmpActual_tempo);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          _item.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          _item.setLongitude(_tmpLongitude);
          final long _tmpId_training;
          _tmpId_training = _stmt.getLong(_columnIndexOfIdTraining);
          _item.setId_training(_tmpId_training);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          _item.setAltitude(_tmpAltitude);
          final double _tmpCourse;
          _tmpCourse = _stmt.getDouble(_columnIndexOfCourse);
          _item.setCourse(_tmpCourse);
          final double _tmpHorizontal_accuracy;
          _tmpHorizontal_accuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy);
          _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
          final boolean _tmpAfter_stop;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfAfterStop));
          _tmpAfter_stop = _tmp != 0;
          _item.setAfter_stop(_tmpAfter_stop);
          final double _tmpLocation_speed;
          _tmpLocation_speed = _stmt.getDouble(_columnIndexOfLocationSpeed);
          _item.setLocation_speed(_tmpLocation_speed);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public LiveData<List<RunningTrainingMetric>> observeTrainingMetrics(final long id_training) {
    final String _sql = "SELECT * FROM running_training_metric WHERE id_training = ? ORDER BY timestamp DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"running_training_metric"}, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_training);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfActualSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_speed");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempo");
        final int _columnIndexOfActualTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_tempo");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfCourse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course");
        final int _columnIndexOfHorizontalAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horizontal_accuracy");
        final int _columnIndexOfAfterStop = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "after_stop");
        final int _columnIndexOfLocationSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location_speed");
        final List<RunningTrainingMetric> _result = new ArrayList<RunningTrainingMetric>();
        while (_stmt.step()) {
          final RunningTrainingMetric _item;
          _item = new RunningTrainingMetric();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _item.setId(_tmpId);
          final Long _tmpId_origin;
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _tmpId_origin = null;
          } else {
            _tmpId_origin = _stmt.getLong(_columnIndexOfIdOrigin);
          }
          _item.setId_origin(_tmpId_origin);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          _item.setTimestamp(_tmpTimestamp);
          final double _tmpSpeed;
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed);
          _item.setSpeed(_tmpSpeed);
          final double _tmpActual_speed;
          _tmpActual_speed = _stmt.getDouble(_columnIndexOfActualSpeed);
          _item.setActual_speed(_tmpActual_speed);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          _item.setDistance(_tmpDistance);
          final double _tmpTempo;
          _tmpTempo = _stmt.getDouble(_columnIndexOfTempo);
          _item.setTempo(_tmpTempo);
          final double _tmpActual_tempo;
          _tmpActual_tempo = _stmt.getDouble(_columnIndexOfActualTempo);
          _item.setActual_tempo(_tmpActual_tempo);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          _item.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          _item.setLongitude(_tmpLongitude);
          final long _tmpId_training;
          _tmpId_training = _stmt.getLong(_columnIndexOfIdTraining);
          _item.setId_training(_tmpId_training);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          _item.setAltitude(_tmpAltitude);
          final double _tmpCourse;
          _tmpCourse = _stmt.getDouble(_columnIndexOfCourse);
          _item.setCourse(_tmpCourse);
          final double _tmpHorizontal_accuracy;
          _tmpHorizontal_accuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy);
          _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
          final boolean _tmpAfter_stop;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfAfterStop));
          _tmpAfter_stop = _tmp != 0;
          _item.setAfter_stop(_tmpAfter_stop);
          final double _tmpLocation_speed;
          _tmpLocation_speed = _stmt.getDouble(_columnIndexOfLocationSpeed);
          _item.setLocation_speed(_tmpLocation_speed);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public List<RunningTrainingMetric> getTrainingMetrics(final long id_training) {
    final String _sql = "SELECT * FROM running_training_metric WHERE id_training = ? ORDER BY timestamp DESC";
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_training);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfActualSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_speed");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempo");
        final int _columnIndexOfActualTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_tempo");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfCourse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course");
        final int _columnIndexOfHorizontalAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horizontal_accuracy");
        final int _columnIndexOfAfterStop = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "after_stop");
        final int _columnIndexOfLocationSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location_speed");
        final List<RunningTrainingMetric> _result = new ArrayList<RunningTrainingMetric>();
        while (_stmt.step()) {
          final RunningTrainingMetric _item;
          _item = new RunningTrainingMetric();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _item.setId(_tmpId);
          final Long _tmpId_origin;
          if (_stmt.isNull(_columnIndexOfIdOrigin)) {
            _tmpId_origin = null;
          } else {
            _tmpId_origin = _stmt.getLong(_columnIndexOfIdOrigin);
          }
          _item.setId_origin(_tmpId_origin);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          _item.setTimestamp(_tmpTimestamp);
          final double _tmpSpeed;
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed);
          _item.setSpeed(_tmpSpeed);
          final double _tmpActual_speed;
          _tmpActual_speed = _stmt.getDouble(_columnIndexOfActualSpeed);
          _item.setActual_speed(_tmpActual_speed);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          _item.setDistance(_tmpDistance);
          final double _tmpTempo;
          _tmpTempo = _stmt.getDouble(_columnIndexOfTempo);
          _item.setTempo(_tmpTempo);
          final double _tmpActual_tempo;
          _tmpActual_tempo = _stmt.getDouble(_columnIndexOfActualTempo);
          _item.setActual_tempo(_tmpActual_tempo);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          _item.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          _item.setLongitude(_tmpLongitude);
          final long _tmpId_training;
          _tmpId_training = _stmt.getLong(_columnIndexOfIdTraining);
          _item.setId_training(_tmpId_training);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          _item.setAltitude(_tmpAltitude);
          final double _tmpCourse;
          _tmpCourse = _stmt.getDouble(_columnIndexOfCourse);
          _item.setCourse(_tmpCourse);
          final double _tmpHorizontal_accuracy;
          _tmpHorizontal_accuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy);
          _item.setHorizontal_accuracy(_tmpHorizontal_accuracy);
          final boolean _tmpAfter_stop;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfAfterStop));
          _tmpAfter_stop = _tmp != 0;
          _item.setAfter_stop(_tmpAfter_stop);
          final double _tmpLocation_speed;
          _tmpLocation_speed = _stmt.getDouble(_columnIndexOfLocationSpeed);
          _item.setLocation_speed(_tmpLocation_speed);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public LiveData<RunningTrainingMetric> observeLastTrainingMetric(final long id_training) {
    final String _sql = "SELECT * FROM running_training_metric WHERE id_training = ? ORDER BY timestamp DESC LIMIT 1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"running_training_metric"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_training);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfActualSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_speed");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempo");
        final int _columnIndexOfActualTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_tempo");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfCourse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course");
        final int _columnIndexOfHorizontalAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horizontal_accuracy");
        final int _columnIndexOfAfterStop = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "after_stop");
        final int _columnIndexOfLocationSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location_speed");
        final RunningTrainingMetric _result;
        if (_stmt.step()) {
          _result = new RunningTrainingMetric();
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
          final double _tmpSpeed;
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed);
          _result.setSpeed(_tmpSpeed);
          final double _tmpActual_speed;
          _tmpActual_speed = _stmt.getDouble(_columnIndexOfActualSpeed);
          _result.setActual_speed(_tmpActual_speed);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          _result.setDistance(_tmpDistance);
          final double _tmpTempo;
          _tmpTempo = _stmt.getDouble(_columnIndexOfTempo);
          _result.setTempo(_tmpTempo);
          final double _tmpActual_tempo;
          _tmpActual_tempo = _stmt.getDouble(_columnIndexOfActualTempo);
          _result.setActual_tempo(_tmpActual_tempo);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          _result.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          _result.setLongitude(_tmpLongitude);
          final long _tmpId_training;
          _tmpId_training = _stmt.getLong(_columnIndexOfIdTraining);
          _result.setId_training(_tmpId_training);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          _result.setAltitude(_tmpAltitude);
          final double _tmpCourse;
          _tmpCourse = _stmt.getDouble(_columnIndexOfCourse);
          _result.setCourse(_tmpCourse);
          final double _tmpHorizontal_accuracy;
          _tmpHorizontal_accuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy);
          _result.setHorizontal_accuracy(_tmpHorizontal_accuracy);
          final boolean _tmpAfter_stop;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfAfterStop));
          _tmpAfter_stop = _tmp != 0;
          _result.setAfter_stop(_tmpAfter_stop);
          final double _tmpLocation_speed;
          _tmpLocation_speed = _stmt.getDouble(_columnIndexOfLocationSpeed);
          _result.setLocation_speed(_tmpLocation_speed);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Nullable
  @Override
  public RunningTrainingMetric getLastTrainingMetric(final long id_training) {
    final String _sql = "SELECT * FROM running_training_metric WHERE id_training = ? ORDER BY timestamp DESC LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_training);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfIdOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_origin");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfActualSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_speed");
        final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
        final int _columnIndexOfTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempo");
        final int _columnIndexOfActualTempo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "actual_tempo");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfIdTraining = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_training");
        final int _columnIndexOfAltitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "altitude");
        final int _columnIndexOfCourse = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "course");
        final int _columnIndexOfHorizontalAccuracy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "horizontal_accuracy");
        final int _columnIndexOfAfterStop = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "after_stop");
        final int _columnIndexOfLocationSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location_speed");
        final RunningTrainingMetric _result;
        if (_stmt.step()) {
          _result = new RunningTrainingMetric();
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
          final double _tmpSpeed;
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed);
          _result.setSpeed(_tmpSpeed);
          final double _tmpActual_speed;
          _tmpActual_speed = _stmt.getDouble(_columnIndexOfActualSpeed);
          _result.setActual_speed(_tmpActual_speed);
          final double _tmpDistance;
          _tmpDistance = _stmt.getDouble(_columnIndexOfDistance);
          _result.setDistance(_tmpDistance);
          final double _tmpTempo;
          _tmpTempo = _stmt.getDouble(_columnIndexOfTempo);
          _result.setTempo(_tmpTempo);
          final double _tmpActual_tempo;
          _tmpActual_tempo = _stmt.getDouble(_columnIndexOfActualTempo);
          _result.setActual_tempo(_tmpActual_tempo);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          _result.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          _result.setLongitude(_tmpLongitude);
          final long _tmpId_training;
          _tmpId_training = _stmt.getLong(_columnIndexOfIdTraining);
          _result.setId_training(_tmpId_training);
          final double _tmpAltitude;
          _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude);
          _result.setAltitude(_tmpAltitude);
          final double _tmpCourse;
          _tmpCourse = _stmt.getDouble(_columnIndexOfCourse);
          _result.setCourse(_tmpCourse);
          final double _tmpHorizontal_accuracy;
          _tmpHorizontal_accuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy);
          _result.setHorizontal_accuracy(_tmpHorizontal_accuracy);
          final boolean _tmpAfter_stop;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfAfterStop));
          _tmpAfter_stop = _tmp != 0;
          _result.setAfter_stop(_tmpAfter_stop);
          final double _tmpLocation_speed;
          _tmpLocation_speed = _stmt.getDouble(_columnIndexOfLocationSpeed);
          _result.setLocation_speed(_tmpLocation_speed);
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
  public long getNewId() {
    final String _sql = "SELECT ifnull(max(id) + 1, 1) FROM running_training_metric";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final long _result;
        if (_stmt.step()) {
          _result = _stmt.getLong(0);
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
  public void deleteTrainingMetrics(final long id_training) {
    final String _sql = "DELETE FROM running_training_metric WHERE id_training = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id_training);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM running_training_metric";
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
