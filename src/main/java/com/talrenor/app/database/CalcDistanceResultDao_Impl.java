/*
 * Stores CalcDistanceResult rows (distance, pace and time, keyed by id) in the
 * distance_calc_result table and reads them back. The constructor builds three statement adapters
 * once, and each pairs an SQL string with a bind routine that copies entity fields into its
 * placeholders. insert, delete and update reject null, then run their adapter in a blocking write
 * transaction. getAll returns LiveData whose query reruns whenever the invalidation tracker
 * reports a change to that table.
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

import com.talrenor.app.objects.CalcDistanceResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CalcDistanceResultDao_Impl implements CalcDistanceResultDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<CalcDistanceResult> __insertAdapterOfCalcDistanceResult;

  private final EntityDeleteOrUpdateAdapter<CalcDistanceResult> __deleteAdapterOfCalcDistanceResult;

  private final EntityDeleteOrUpdateAdapter<CalcDistanceResult> __updateAdapterOfCalcDistanceResult;

  public CalcDistanceResultDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCalcDistanceResult = new EntityInsertAdapter<CalcDistanceResult>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif binds an id of 0 as NULL, so an unsaved entity is not stored under key 0. OR
        // REPLACE makes a key clash overwrite the existing row instead of failing.
        return "INSERT OR REPLACE INTO `distance_calc_result` (`id`,`distance`,`pace`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CalcDistanceResult entity) {
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getDistance());
        statement.bindLong(3, entity.getPace());
        statement.bindLong(4, entity.getTime());
      }
    };
    this.__deleteAdapterOfCalcDistanceResult = new EntityDeleteOrUpdateAdapter<CalcDistanceResult>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id is bound, so rows are matched by key alone and the entity's other fields are
        // ignored.
        return "DELETE FROM `distance_calc_result` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CalcDistanceResult entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfCalcDistanceResult = new EntityDeleteOrUpdateAdapter<CalcDistanceResult>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The id fills both the SET list and the WHERE key, e.g. id 7 gives SET `id` = 7, ...
        // WHERE `id` = 7. OR ABORT fails the statement on a constraint clash.
        return "UPDATE OR ABORT `distance_calc_result` SET `id` = ?,`distance` = ?,`pace` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CalcDistanceResult entity) {
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getDistance());
        statement.bindLong(3, entity.getPace());
        statement.bindLong(4, entity.getTime());
        statement.bindLong(5, entity.getId());
      }
    };
  }

  @Override
  public void insert(final CalcDistanceResult result) {
    // Null is rejected before any connection is taken.
    if (result == null) {
      throw new NullPointerException();
    }
    // false asks for a writable connection and true wraps the work in a transaction; the caller's
    // thread blocks until it ends.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCalcDistanceResult.insert(_connection, result);
      return null;
    });
  }

  @Override
  public void delete(final CalcDistanceResult result) {
    if (result == null) {
      throw new NullPointerException();
    }
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfCalcDistanceResult.handle(_connection, result);
      return null;
    });
  }

  @Override
  public void update(final CalcDistanceResult result) {
    if (result == null) {
      throw new NullPointerException();
    }
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfCalcDistanceResult.handle(_connection, result);
      return null;
    });
  }

  @Override
  public LiveData<List<CalcDistanceResult>> getAll() {
    // Highest id first, e.g. ids 1, 2, 3 come back as 3, 2, 1.
    final String _sql = "SELECT * FROM distance_calc_result ORDER BY id DESC";
    // The table name tells the tracker which changes re-run the query; false leaves the read
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"distance_calc_result"},
        false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            // Columns are found by name, so SELECT * column order does not matter; a missing
            // column throws.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfDistance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "distance");
            final int _columnIndexOfPace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pace");
            final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
            final List<CalcDistanceResult> _result = new ArrayList<CalcDistanceResult>();
            while (_stmt.step()) {
              final CalcDistanceResult _item;
              _item = new CalcDistanceResult();
              final int _tmpId;
              // The stored id is narrowed to int, and distance below from double to float.
              _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
              _item.setId(_tmpId);
              final float _tmpDistance;
              _tmpDistance = (float) (_stmt.getDouble(_columnIndexOfDistance));
              _item.setDistance(_tmpDistance);
              final long _tmpPace;
              _tmpPace = _stmt.getLong(_columnIndexOfPace);
              _item.setPace(_tmpPace);
              final long _tmpTime;
              _tmpTime = _stmt.getLong(_columnIndexOfTime);
              _item.setTime(_tmpTime);
              _result.add(_item);
            }
            return _result;
          } finally {
            // Closed in finally so the statement is released even when mapping throws.
            _stmt.close();
          }
        });
  }

  // No type converters are needed, as every field maps to a plain number column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
