/*
 * Defines the SQLite schema of a Room database with eleven tables, checks it against the live
 * file, and hands out one lazily built DAO per interface. Room gets a delegate from
 * createOpenDelegate: its createAllTables builds the tables and records the identity hash,
 * onValidateSchema compares each live table with the column layout expected here, and onOpen
 * starts change tracking on the connection. createInvalidationTracker and clearAllTables name the
 * same eleven tables, so a table added to the schema has to be added to every one of these lists.
 * Each DAO getter builds its instance once under this object's monitor and caches it in a volatile
 * field, which later calls return without locking.
 */
package com.talrenor.app.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies every abstract hook that SimpleRunDatabase declares for schema handling and DAO access;
 * the annotation silences unchecked and deprecation warnings for the whole class, so such warnings
 * from new code here will not show either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SimpleRunDatabase_Impl extends SimpleRunDatabase {
  // Cached metronome DAO, null until getMetronomeBpmDao first runs. It is volatile so that a
  // thread reading it outside the lock sees the instance another thread published, not a stale
  // null or a half-built object.
  private volatile MetronomeBpmDao _metronomeBpmDao;

  // Cached timer training DAO, written once inside the lock in getTimerTrainingDao and read
  // without a lock after that.
  private volatile TimerTrainingDao _timerTrainingDao;

  // Cached interval DAO, set on first call to getTimerTrainingIntervalDao; like every cache field
  // here it is never reset to null.
  private volatile TimerTrainingIntervalDao _timerTrainingIntervalDao;

  // Cached running training DAO, filled lazily by getRunningTrainingDao.
  private volatile RunningTrainingDao _runningTrainingDao;

  // Cached metric DAO, filled lazily by getRunningTrainingMetricDao.
  private volatile RunningTrainingMetricDao _runningTrainingMetricDao;

  // Cached distance result DAO, filled lazily by getCalcDistanceResultDao.
  private volatile CalcDistanceResultDao _calcDistanceResultDao;

  // Cached tracker training DAO, filled lazily by getTrackerTrainingDao.
  private volatile TrackerTrainingDao _trackerTrainingDao;

  // Cached segment DAO, filled lazily by getTrackSegmentDao.
  private volatile TrackSegmentDao _trackSegmentDao;

  // Cached point DAO, filled lazily by getTrackPointDao.
  private volatile TrackPointDao _trackPointDao;

  // Cached training type DAO, filled lazily by getTrackerTrainingTypeDao.
  private volatile TrackerTrainingTypeDao _trackerTrainingTypeDao;

  // Cached planned training DAO, filled lazily by getPlannedTrainingDao.
  private volatile PlannedTrainingDao _plannedTrainingDao;

  // Builds the delegate Room calls while opening the file: it carries the schema version and hash
  // strings, and its callbacks create, drop, prepare for migration and validate the tables.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version and the first hash string is the same text that
    // createAllTables writes into room_master_table, so the two must be changed together. Any
    // change to a table's SQL below also has to be mirrored in onValidateSchema's column maps, or
    // a freshly created database fails its own validation.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(14, "cdea6e7e4a562ba642a3ecff134a8e47", "29e29935bfcf4f5b20cb0cfff7916dd5") {
      // Creates all eleven tables and then the master table. Every statement uses IF NOT EXISTS,
      // so a table that already exists keeps its old layout and rows; only onValidateSchema would
      // then notice a mismatch.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The first six tables declare id as INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL;
        // onValidateSchema expects notNull true for their id columns to match.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `metronome_bpm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bpm` INTEGER NOT NULL)");
        // Only id_origin lacks NOT NULL here, so an insert must supply title, total_time,
        // intervals_count and sort_order or SQLite rejects the row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `timer_training` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_origin` INTEGER, `title` TEXT NOT NULL, `total_time` INTEGER NOT NULL, `intervals_count` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL)");
        // Intervals carry id_training as a plain NOT NULL integer; no foreign key is declared, so
        // SQLite does not check that the referenced training exists or delete intervals with it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `timer_training_interval` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_origin` INTEGER, `title` TEXT NOT NULL, `time` INTEGER NOT NULL, `id_training` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL)");
        // Both timestamp columns and time are required integers; title is required text, id_origin
        // optional.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `running_training` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_origin` INTEGER, `timestamp` INTEGER NOT NULL, `timestamp_finish` INTEGER NOT NULL, `title` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        // Sixteen columns, all NOT NULL except id_origin, so each metric row must supply every
        // reading including after_stop, which is stored as an INTEGER.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `running_training_metric` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_origin` INTEGER, `timestamp` INTEGER NOT NULL, `speed` REAL NOT NULL, `actual_speed` REAL NOT NULL, `distance` REAL NOT NULL, `tempo` REAL NOT NULL, `actual_tempo` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `id_training` INTEGER NOT NULL, `altitude` REAL NOT NULL, `course` REAL NOT NULL, `horizontal_accuracy` REAL NOT NULL, `after_stop` INTEGER NOT NULL, `location_speed` REAL NOT NULL)");
        // Four required columns with pace kept as INTEGER while distance is REAL; the validation
        // map below must keep those same types.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `distance_calc_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `distance` REAL NOT NULL, `pace` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
        // From here on the tables declare id without NOT NULL and most columns as nullable; in
        // tracker_training only timestamp and timestamp_finish are required, and started_at and
        // finished_at are stored as TEXT beside them.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `tracker_training` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `description` TEXT, `started_at` TEXT, `finished_at` TEXT, `duration` INTEGER, `distance` REAL, `pace` REAL, `timestamp` INTEGER NOT NULL, `timestamp_finish` INTEGER NOT NULL, `in_public_feed` INTEGER, `in_statistics` INTEGER, `planned_training_id` INTEGER, `error` TEXT, `is_track_hidden` INTEGER)");
        // Every column of a segment is nullable, including id_training that ties it to a training.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `track_segment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `id_training` INTEGER, `timestamp` INTEGER, `timestamp_finish` INTEGER)");
        // Only time, lat and lon are required; time is TEXT while timestamp is a separate nullable
        // INTEGER, so both forms can be stored for one point.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `track_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `id_segment` INTEGER, `time` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `ele` REAL, `magvar` REAL, `location_speed` REAL, `user_speed` REAL, `timestamp` INTEGER, `speed` REAL, `actual_speed` REAL, `distance` REAL, `pace` REAL, `actual_pace` REAL, `horizontal_accuracy` REAL)");
        // All columns of a training type are nullable TEXT apart from the integer id and
        // id_training.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `tracker_training_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `id_training` INTEGER, `name` TEXT, `code` TEXT, `location` TEXT, `image` TEXT)");
        // Holds progress fields as nullable integers, so a planned training can be stored before
        // any progress exists.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `planned_training` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `training_id` INTEGER, `title` TEXT, `interval_timer_mobile_id` INTEGER, `timer_interval_id` INTEGER, `timer_interval_progress` INTEGER, `total_progress` INTEGER)");
        // Holds the schema identity hash that Room reads back when it opens the file.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite the same single row each time, so the
        // table never holds more than one hash row from this statement.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cdea6e7e4a562ba642a3ecff134a8e47')");
      }

      // Drops the eleven entity tables but not room_master_table. IF EXISTS lets it succeed on a
      // file where some tables are missing, and because no foreign keys are declared the drop
      // order does not matter.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `metronome_bpm`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `timer_training`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `timer_training_interval`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `running_training`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `running_training_metric`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `distance_calc_result`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tracker_training`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `track_segment`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `track_point`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tracker_training_type`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `planned_training`");
      }

      // Left empty: a newly created file gets no rows beyond the hash row that createAllTables
      // writes.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Runs on every open, not just the first, so the invalidation tracker is prepared for each
      // new connection before queries are observed.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Without this call, observers registered with the tracker would not be told when these
        // tables change.
        internalInitInvalidationTracker(connection);
      }

      // Called before any migration runs on the connection.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes FTS sync triggers so migrations can alter tables freely; no table in this schema
        // is declared as FTS and the shadow-table map is empty.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Left empty: nothing is rebuilt after a migration.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the eleven tables in a fixed order and returns on the first mismatch, so later
      // tables are not read at all. For each table it builds the expected TableInfo, reads the
      // live one with TableInfo.read, and compares them with equals, which looks at the name, the
      // columns, the foreign keys and the indexes. A failing result carries the table name, the
      // entity class, and both layouts as text.
      @Override
      @NonNull
      public ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        // The map's initial capacity matches the column count, two here; each later map does the
        // same.
        final Map<String, TableInfo.Column> _columnsMetronomeBpm = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, declared type, notNull, position in the primary key, default
        // value, and origin. id is position 1 of the key; every other column passes 0, meaning it
        // is not part of the key.
        _columnsMetronomeBpm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetronomeBpm.put("bpm", new TableInfo.Column("bpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the expected table has no foreign keys and no indexes, so one added to
        // the live table by hand makes the comparison fail.
        final Set<TableInfo.ForeignKey> _foreignKeysMetronomeBpm = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMetronomeBpm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetronomeBpm = new TableInfo("metronome_bpm", _columnsMetronomeBpm, _foreignKeysMetronomeBpm, _indicesMetronomeBpm);
        // Reads the actual layout of the table from the open connection, so a column that is
        // missing, renamed or given another type shows up as a difference.
        final TableInfo _existingMetronomeBpm = TableInfo.read(connection, "metronome_bpm");
        // A mismatch here ends validation at once with a false result; the message starts with the
        // table and entity name, for example metronome_bpm followed by its class in brackets, then
        // the Expected and Found layouts.
        if (!_infoMetronomeBpm.equals(_existingMetronomeBpm)) {
          return new RoomOpenDelegate.ValidationResult(false, "metronome_bpm(com.talrenor.app.objects.MetronomeBpm).\n"
                  + " Expected:\n" + _infoMetronomeBpm + "\n"
                  + " Found:\n" + _existingMetronomeBpm);
        }
        // Six columns; id_origin is the only one with notNull false, matching the table SQL that
        // gives it no NOT NULL.
        final Map<String, TableInfo.Column> _columnsTimerTraining = new HashMap<String, TableInfo.Column>(6);
        _columnsTimerTraining.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerTraining.put("id_origin", new TableInfo.Column("id_origin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerTraining.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerTraining.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerTraining.put("intervals_count", new TableInfo.Column("intervals_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerTraining.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTimerTraining = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTimerTraining = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimerTraining = new TableInfo("timer_training", _columnsTimerTraining, _foreignKeysTimerTraining, _indicesTimerTraining);
        final TableInfo _existingTimerTraining = TableInfo.read(connection, "timer_training");
        if (!_infoTimerTraining.equals(_existingTimerTraining)) {
          return new RoomOpenDelegate.ValidationResult(false, "timer_training(com.talrenor.app.objects.TimerTraining).\n"
                  + " Expected:\n" + _infoTimerTraining + "\n"
                  + " Found:\n" + _existingTimerTraining);
        }
        // Same pattern as timer_training: six columns with only id_origin nullable and id_training
        // required.
        final Map<String, TableInfo.Column> _columnsTimerTrainingInterval = new HashMap<String, TableInfo.Column>(6);
        _columnsTimerTrainingInterval.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerTrainingInterval.put("id_origin", new TableInfo.Column("id_origin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerTrainingInterval.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerTrainingInterval.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerTrainingInterval.put("id_training", new TableInfo.Column("id_training", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerTrainingInterval.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTimerTrainingInterval = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTimerTrainingInterval = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimerTrainingInterval = new TableInfo("timer_training_interval", _columnsTimerTrainingInterval, _foreignKeysTimerTrainingInterval, _indicesTimerTrainingInterval);
        final TableInfo _existingTimerTrainingInterval = TableInfo.read(connection, "timer_training_interval");
        if (!_infoTimerTrainingInterval.equals(_existingTimerTrainingInterval)) {
          return new RoomOpenDelegate.ValidationResult(false, "timer_training_interval(com.talrenor.app.objects.TimerTrainingInterval).\n"
                  + " Expected:\n" + _infoTimerTrainingInterval + "\n"
                  + " Found:\n" + _existingTimerTrainingInterval);
        }
        // Six columns; both timestamps and time are required integers, title is required text.
        final Map<String, TableInfo.Column> _columnsRunningTraining = new HashMap<String, TableInfo.Column>(6);
        _columnsRunningTraining.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTraining.put("id_origin", new TableInfo.Column("id_origin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTraining.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTraining.put("timestamp_finish", new TableInfo.Column("timestamp_finish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTraining.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTraining.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRunningTraining = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRunningTraining = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRunningTraining = new TableInfo("running_training", _columnsRunningTraining, _foreignKeysRunningTraining, _indicesRunningTraining);
        final TableInfo _existingRunningTraining = TableInfo.read(connection, "running_training");
        if (!_infoRunningTraining.equals(_existingRunningTraining)) {
          return new RoomOpenDelegate.ValidationResult(false, "running_training(com.talrenor.app.objects.RunningTraining).\n"
                  + " Expected:\n" + _infoRunningTraining + "\n"
                  + " Found:\n" + _existingRunningTraining);
        }
        // Sixteen expected columns, all notNull true except id_origin; REAL and INTEGER types must
        // match the table SQL exactly, for example after_stop as INTEGER.
        final Map<String, TableInfo.Column> _columnsRunningTrainingMetric = new HashMap<String, TableInfo.Column>(16);
        _columnsRunningTrainingMetric.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("id_origin", new TableInfo.Column("id_origin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("actual_speed", new TableInfo.Column("actual_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("tempo", new TableInfo.Column("tempo", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("actual_tempo", new TableInfo.Column("actual_tempo", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("id_training", new TableInfo.Column("id_training", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("course", new TableInfo.Column("course", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("horizontal_accuracy", new TableInfo.Column("horizontal_accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("after_stop", new TableInfo.Column("after_stop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunningTrainingMetric.put("location_speed", new TableInfo.Column("location_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRunningTrainingMetric = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRunningTrainingMetric = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRunningTrainingMetric = new TableInfo("running_training_metric", _columnsRunningTrainingMetric, _foreignKeysRunningTrainingMetric, _indicesRunningTrainingMetric);
        final TableInfo _existingRunningTrainingMetric = TableInfo.read(connection, "running_training_metric");
        if (!_infoRunningTrainingMetric.equals(_existingRunningTrainingMetric)) {
          return new RoomOpenDelegate.ValidationResult(false, "running_training_metric(com.talrenor.app.objects.RunningTrainingMetric).\n"
                  + " Expected:\n" + _infoRunningTrainingMetric + "\n"
                  + " Found:\n" + _existingRunningTrainingMetric);
        }
        // Four columns, all required; distance is REAL while pace and time are INTEGER.
        final Map<String, TableInfo.Column> _columnsDistanceCalcResult = new HashMap<String, TableInfo.Column>(4);
        _columnsDistanceCalcResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceCalcResult.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceCalcResult.put("pace", new TableInfo.Column("pace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceCalcResult.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDistanceCalcResult = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDistanceCalcResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDistanceCalcResult = new TableInfo("distance_calc_result", _columnsDistanceCalcResult, _foreignKeysDistanceCalcResult, _indicesDistanceCalcResult);
        final TableInfo _existingDistanceCalcResult = TableInfo.read(connection, "distance_calc_result");
        if (!_infoDistanceCalcResult.equals(_existingDistanceCalcResult)) {
          return new RoomOpenDelegate.ValidationResult(false, "distance_calc_result(com.talrenor.app.objects.CalcDistanceResult).\n"
                  + " Expected:\n" + _infoDistanceCalcResult + "\n"
                  + " Found:\n" + _existingDistanceCalcResult);
        }
        // id is listed with notNull false, because the table SQL declares it without NOT NULL. If
        // NOT NULL were added to the SQL alone, the live table would report notNull true and
        // validation would fail.
        final Map<String, TableInfo.Column> _columnsTrackerTraining = new HashMap<String, TableInfo.Column>(15);
        _columnsTrackerTraining.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("started_at", new TableInfo.Column("started_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("finished_at", new TableInfo.Column("finished_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("pace", new TableInfo.Column("pace", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp and timestamp_finish are the only required columns in this table, matching
        // their NOT NULL in the SQL.
        _columnsTrackerTraining.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("timestamp_finish", new TableInfo.Column("timestamp_finish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("in_public_feed", new TableInfo.Column("in_public_feed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("in_statistics", new TableInfo.Column("in_statistics", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("planned_training_id", new TableInfo.Column("planned_training_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTraining.put("is_track_hidden", new TableInfo.Column("is_track_hidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrackerTraining = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrackerTraining = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackerTraining = new TableInfo("tracker_training", _columnsTrackerTraining, _foreignKeysTrackerTraining, _indicesTrackerTraining);
        final TableInfo _existingTrackerTraining = TableInfo.read(connection, "tracker_training");
        if (!_infoTrackerTraining.equals(_existingTrackerTraining)) {
          return new RoomOpenDelegate.ValidationResult(false, "tracker_training(com.talrenor.app.objects.TrackerTraining).\n"
                  + " Expected:\n" + _infoTrackerTraining + "\n"
                  + " Found:\n" + _existingTrackerTraining);
        }
        // Four columns, all nullable, with id as the sole primary key column.
        final Map<String, TableInfo.Column> _columnsTrackSegment = new HashMap<String, TableInfo.Column>(4);
        _columnsTrackSegment.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("id_training", new TableInfo.Column("id_training", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackSegment.put("timestamp_finish", new TableInfo.Column("timestamp_finish", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrackSegment = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrackSegment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackSegment = new TableInfo("track_segment", _columnsTrackSegment, _foreignKeysTrackSegment, _indicesTrackSegment);
        final TableInfo _existingTrackSegment = TableInfo.read(connection, "track_segment");
        if (!_infoTrackSegment.equals(_existingTrackSegment)) {
          return new RoomOpenDelegate.ValidationResult(false, "track_segment(com.talrenor.app.objects.TrackSegment).\n"
                  + " Expected:\n" + _infoTrackSegment + "\n"
                  + " Found:\n" + _existingTrackSegment);
        }
        // Sixteen columns; time, lat and lon are the only ones expected to be notNull true.
        final Map<String, TableInfo.Column> _columnsTrackPoint = new HashMap<String, TableInfo.Column>(16);
        _columnsTrackPoint.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("id_segment", new TableInfo.Column("id_segment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // time is expected as TEXT; storing it under another declared type in the SQL would break
        // validation.
        _columnsTrackPoint.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("ele", new TableInfo.Column("ele", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("magvar", new TableInfo.Column("magvar", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("location_speed", new TableInfo.Column("location_speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("user_speed", new TableInfo.Column("user_speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("actual_speed", new TableInfo.Column("actual_speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("pace", new TableInfo.Column("pace", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("actual_pace", new TableInfo.Column("actual_pace", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackPoint.put("horizontal_accuracy", new TableInfo.Column("horizontal_accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrackPoint = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrackPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackPoint = new TableInfo("track_point", _columnsTrackPoint, _foreignKeysTrackPoint, _indicesTrackPoint);
        final TableInfo _existingTrackPoint = TableInfo.read(connection, "track_point");
        if (!_infoTrackPoint.equals(_existingTrackPoint)) {
          return new RoomOpenDelegate.ValidationResult(false, "track_point(com.talrenor.app.objects.tracker.TrackPoint).\n"
                  + " Expected:\n" + _infoTrackPoint + "\n"
                  + " Found:\n" + _existingTrackPoint);
        }
        // Six nullable columns, four of them TEXT.
        final Map<String, TableInfo.Column> _columnsTrackerTrainingType = new HashMap<String, TableInfo.Column>(6);
        _columnsTrackerTrainingType.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTrainingType.put("id_training", new TableInfo.Column("id_training", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTrainingType.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTrainingType.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTrainingType.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerTrainingType.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrackerTrainingType = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrackerTrainingType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackerTrainingType = new TableInfo("tracker_training_type", _columnsTrackerTrainingType, _foreignKeysTrackerTrainingType, _indicesTrackerTrainingType);
        final TableInfo _existingTrackerTrainingType = TableInfo.read(connection, "tracker_training_type");
        if (!_infoTrackerTrainingType.equals(_existingTrackerTrainingType)) {
          return new RoomOpenDelegate.ValidationResult(false, "tracker_training_type(com.talrenor.app.objects.tracker.TrackerTrainingType).\n"
                  + " Expected:\n" + _infoTrackerTrainingType + "\n"
                  + " Found:\n" + _existingTrackerTrainingType);
        }
        // Seven nullable columns; the capacity of seven matches the entries added below.
        final Map<String, TableInfo.Column> _columnsPlannedTraining = new HashMap<String, TableInfo.Column>(7);
        _columnsPlannedTraining.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlannedTraining.put("training_id", new TableInfo.Column("training_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlannedTraining.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlannedTraining.put("interval_timer_mobile_id", new TableInfo.Column("interval_timer_mobile_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlannedTraining.put("timer_interval_id", new TableInfo.Column("timer_interval_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlannedTraining.put("timer_interval_progress", new TableInfo.Column("timer_interval_progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlannedTraining.put("total_progress", new TableInfo.Column("total_progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPlannedTraining = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPlannedTraining = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlannedTraining = new TableInfo("planned_training", _columnsPlannedTraining, _foreignKeysPlannedTraining, _indicesPlannedTraining);
        final TableInfo _existingPlannedTraining = TableInfo.read(connection, "planned_training");
        if (!_infoPlannedTraining.equals(_existingPlannedTraining)) {
          // This is the last table checked, so a failure here means the ten earlier tables all
          // matched.
          return new RoomOpenDelegate.ValidationResult(false, "planned_training(com.talrenor.app.objects.events.PlannedTraining).\n"
                  + " Expected:\n" + _infoPlannedTraining + "\n"
                  + " Found:\n" + _existingPlannedTraining);
        }
        // Reached only when all eleven tables compared equal; no message is needed for success.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  // Tells the invalidation tracker which tables to watch. The shadow-table map is empty because no
  // table is FTS, and the view map is empty because no views are defined.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table must be named here to be tracked; the list matches the one in clearAllTables and the
    // tables created in createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "metronome_bpm","timer_training","timer_training_interval","running_training","running_training_metric","distance_calc_result","tracker_training","track_segment","track_point","tracker_training_type","planned_training");
  }

  // Deletes the rows of the listed tables while keeping the tables themselves.
  @Override
  public void clearAllTables() {
    // The false argument says the schema has no foreign keys, which matches the empty foreign key
    // sets in onValidateSchema. room_master_table is not listed, so the hash row survives a clear.
    super.performClear(false, "metronome_bpm","timer_training","timer_training_interval","running_training","running_training_metric","distance_calc_result","tracker_training","track_segment","track_point","tracker_training_type","planned_training");
  }

  // Maps each DAO interface to the converter classes its implementation reports needing, so Room
  // can check that those converters were supplied before any DAO is used.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is built on each call; no state is kept between calls.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MetronomeBpmDao.class, MetronomeBpmDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimerTrainingDao.class, TimerTrainingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimerTrainingIntervalDao.class, TimerTrainingIntervalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RunningTrainingDao.class, RunningTrainingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RunningTrainingMetricDao.class, RunningTrainingMetricDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CalcDistanceResultDao.class, CalcDistanceResultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackerTrainingDao.class, TrackerTrainingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackSegmentDao.class, TrackSegmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackPointDao.class, TrackPointDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackerTrainingTypeDao.class, TrackerTrainingTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlannedTrainingDao.class, PlannedTrainingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration spec classes are needed, so an empty set is returned.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Contributes no automatic migrations; the specs map argument is not read, and a new empty list
  // is returned on each call.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation: the first test reads the volatile field without locking, which
  // is the path taken on every call after the first. Only when it sees null does it lock this
  // object and test again.
  @Override
  public MetronomeBpmDao getMetronomeBpmDao() {
    if (_metronomeBpmDao != null) {
      return _metronomeBpmDao;
    } else {
      // Locks on the database object itself, so all eleven getters share one monitor and one
      // getter's first call briefly blocks another's.
      synchronized(this) {
        // The second test covers the case where another thread built the DAO between the unlocked
        // check and taking the lock; without it two instances could be created and one would be
        // lost.
        if(_metronomeBpmDao == null) {
          // The DAO gets this database, so it runs its queries through this instance.
          _metronomeBpmDao = new MetronomeBpmDao_Impl(this);
        }
        // Returning inside the lock hands back whichever instance is now stored, whether built by
        // this thread or an earlier one.
        return _metronomeBpmDao;
      }
    }
  }

  // Same double-checked pattern as getMetronomeBpmDao, caching one TimerTrainingDao_Impl per
  // database instance.
  @Override
  public TimerTrainingDao getTimerTrainingDao() {
    if (_timerTrainingDao != null) {
      return _timerTrainingDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so only one implementation is ever stored in the field.
        if(_timerTrainingDao == null) {
          _timerTrainingDao = new TimerTrainingDao_Impl(this);
        }
        return _timerTrainingDao;
      }
    }
  }

  // Lazily builds and caches the interval DAO with the same volatile check, lock and recheck.
  @Override
  public TimerTrainingIntervalDao getTimerTrainingIntervalDao() {
    if (_timerTrainingIntervalDao != null) {
      return _timerTrainingIntervalDao;
    } else {
      synchronized(this) {
        if(_timerTrainingIntervalDao == null) {
          _timerTrainingIntervalDao = new TimerTrainingIntervalDao_Impl(this);
        }
        return _timerTrainingIntervalDao;
      }
    }
  }

  // Lazily builds and caches the running training DAO; after the first call no lock is taken.
  @Override
  public RunningTrainingDao getRunningTrainingDao() {
    if (_runningTrainingDao != null) {
      return _runningTrainingDao;
    } else {
      synchronized(this) {
        if(_runningTrainingDao == null) {
          _runningTrainingDao = new RunningTrainingDao_Impl(this);
        }
        return _runningTrainingDao;
      }
    }
  }

  // Lazily builds and caches the metric DAO in the same way.
  @Override
  public RunningTrainingMetricDao getRunningTrainingMetricDao() {
    if (_runningTrainingMetricDao != null) {
      return _runningTrainingMetricDao;
    } else {
      synchronized(this) {
        if(_runningTrainingMetricDao == null) {
          _runningTrainingMetricDao = new RunningTrainingMetricDao_Impl(this);
        }
        return _runningTrainingMetricDao;
      }
    }
  }

  // Lazily builds and caches the distance result DAO in the same way.
  @Override
  public CalcDistanceResultDao getCalcDistanceResultDao() {
    if (_calcDistanceResultDao != null) {
      return _calcDistanceResultDao;
    } else {
      synchronized(this) {
        if(_calcDistanceResultDao == null) {
          _calcDistanceResultDao = new CalcDistanceResultDao_Impl(this);
        }
        return _calcDistanceResultDao;
      }
    }
  }

  // Lazily builds and caches the tracker training DAO in the same way.
  @Override
  public TrackerTrainingDao getTrackerTrainingDao() {
    if (_trackerTrainingDao != null) {
      return _trackerTrainingDao;
    } else {
      synchronized(this) {
        if(_trackerTrainingDao == null) {
          _trackerTrainingDao = new TrackerTrainingDao_Impl(this);
        }
        return _trackerTrainingDao;
      }
    }
  }

  // Lazily builds and caches the segment DAO in the same way.
  @Override
  public TrackSegmentDao getTrackSegmentDao() {
    if (_trackSegmentDao != null) {
      return _trackSegmentDao;
    } else {
      synchronized(this) {
        if(_trackSegmentDao == null) {
          _trackSegmentDao = new TrackSegmentDao_Impl(this);
        }
        return _trackSegmentDao;
      }
    }
  }

  // Lazily builds and caches the point DAO in the same way.
  @Override
  public TrackPointDao getTrackPointDao() {
    if (_trackPointDao != null) {
      return _trackPointDao;
    } else {
      synchronized(this) {
        if(_trackPointDao == null) {
          _trackPointDao = new TrackPointDao_Impl(this);
        }
        return _trackPointDao;
      }
    }
  }

  // Lazily builds and caches the training type DAO in the same way.
  @Override
  public TrackerTrainingTypeDao getTrackerTrainingTypeDao() {
    if (_trackerTrainingTypeDao != null) {
      return _trackerTrainingTypeDao;
    } else {
      synchronized(this) {
        if(_trackerTrainingTypeDao == null) {
          _trackerTrainingTypeDao = new TrackerTrainingTypeDao_Impl(this);
        }
        return _trackerTrainingTypeDao;
      }
    }
  }

  // Lazily builds and caches the planned training DAO, the last getter; like the others it shares
  // the database object's monitor.
  @Override
  public PlannedTrainingDao getPlannedTrainingDao() {
    if (_plannedTrainingDao != null) {
      return _plannedTrainingDao;
    } else {
      synchronized(this) {
        // The recheck under the lock keeps a second thread from replacing an instance that was
        // already handed out.
        if(_plannedTrainingDao == null) {
          _plannedTrainingDao = new PlannedTrainingDao_Impl(this);
        }
        return _plannedTrainingDao;
      }
    }
  }
}
