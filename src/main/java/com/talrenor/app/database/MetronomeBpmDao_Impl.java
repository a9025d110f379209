/*
 * Stores MetronomeBpm rows, each an id and a bpm value, in the metronome_bpm table and exposes
 * them as observable LiveData. Insert, update and delete each reject null, then run an adapter
 * built once in the constructor inside a blocking write transaction. getAll rebuilds the whole
 * list whenever the invalidation tracker reports a change to the table.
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

import com.talrenor.app.objects.MetronomeBpm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MetronomeBpmDao_Impl implements MetronomeBpmDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<MetronomeBpm> __insertAdapterOfMetronomeBpm;

  private final EntityDeleteOrUpdateAdapter<MetronomeBpm> __deleteAdapterOfMetronomeBpm;

  private final EntityDeleteOrUpdateAdapter<MetronomeBpm> __updateAdapterOfMetronomeBpm;

  public MetronomeBpmDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMetronomeBpm = new EntityInsertAdapter<MetronomeBpm>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif stores an id of 0 as NULL rather than 0, and OR REPLACE overwrites the row
        // holding a clashing key instead of failing the insert.
        return "INSERT OR REPLACE INTO `metronome_bpm` (`id`,`bpm`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MetronomeBpm entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBpm());
      }
    };
    this.__deleteAdapterOfMetronomeBpm = new EntityDeleteOrUpdateAdapter<MetronomeBpm>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Matched on id only; the bpm of the passed object plays no part.
        return "DELETE FROM `metronome_bpm` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MetronomeBpm entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfMetronomeBpm = new EntityDeleteOrUpdateAdapter<MetronomeBpm>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT fails the statement on a constraint clash instead of replacing a row.
        return "UPDATE OR ABORT `metronome_bpm` SET `id` = ?,`bpm` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MetronomeBpm entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBpm());
        // The third placeholder repeats the id as the WHERE key, so id 4 with bpm 120 runs SET
        // `id` = 4, `bpm` = 120 WHERE `id` = 4; this update never changes a row's key.
        statement.bindLong(3, entity.getId());
      }
    };
  }

  @Override
  public void insert(final MetronomeBpm bpm) {
    // Throws before touching the database, so nothing is written for null.
    if (bpm == null) {
      throw new NullPointerException();
    }
    // Writable, transactional and blocking: the caller waits until the row is written.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMetronomeBpm.insert(_connection, bpm);
      return null;
    });
  }

  @Override
  public void delete(final MetronomeBpm bpm) {
    if (bpm == null) {
      throw new NullPointerException();
    }
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfMetronomeBpm.handle(_connection, bpm);
      return null;
    });
  }

  @Override
  public void update(final MetronomeBpm bpm) {
    if (bpm == null) {
      throw new NullPointerException();
    }
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfMetronomeBpm.handle(_connection, bpm);
      return null;
    });
  }

  @Override
  public LiveData<List<MetronomeBpm>> getAll() {
    // No ORDER BY, so the query leaves row order to SQLite rather than fixing it.
    final String _sql = "SELECT * FROM metronome_bpm";
    // Only changes to metronome_bpm re-run this query; false keeps the read outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"metronome_bpm"}, false,
        (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(_sql);
          try {
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfBpm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bpm");
            final List<MetronomeBpm> _result = new ArrayList<MetronomeBpm>();
            // An empty table gives an empty list, not null.
            while (_stmt.step()) {
              final MetronomeBpm _item;
              _item = new MetronomeBpm();
              final int _tmpId;
              _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
              _item.setId(_tmpId);
              final int _tmpBpm;
              // bpm is read as a 64-bit integer and narrowed to int.
              _tmpBpm = (int) (_stmt.getLong(_columnIndexOfBpm));
              _item.setBpm(_tmpBpm);
              _result.add(_item);
            }
            return _result;
          } finally {
            // Released in finally even if a column lookup throws.
            _stmt.close();
          }
        });
  }

  // Empty list: both fields are plain integers that need no converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
