/*
 * Room data-access interface for stored metronome tempo entries, with an observable full-table
 * read and single-row writes.
 */
package com.talrenor.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrenor.app.objects.MetronomeBpm

@Dao
interface MetronomeBpmDao {
    /**
     * The LiveData re-queries and emits the whole table after each change to it; without ORDER BY,
     * the row order is not fixed.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_METRONOME_BPM)
    fun getAll() : LiveData<List<MetronomeBpm>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bpm: MetronomeBpm)

    @Update
    fun update(bpm: MetronomeBpm)

    @Delete
    fun delete(bpm: MetronomeBpm)
}
