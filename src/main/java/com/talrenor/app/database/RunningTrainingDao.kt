/*
 * Room data-access interface for running trainings that treats the row with the highest id as the
 * latest training, read either as LiveData or directly. getNewId returns one more than the largest
 * id, or 1 on an empty table, so ids 3 and 7 give 8.
 */
package com.talrenor.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrenor.app.objects.RunningTraining

@Dao
interface RunningTrainingDao {
    /**
     * Ordering by id descending with LIMIT 1 picks the highest id; on an empty table the value is
     * null.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_RUNNING_TRAINING + " order by id desc limit 1")
    fun observeLastTraining(): LiveData<RunningTraining?>

    /**
     * Synchronous form of the same query; returns null when the table is empty.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_RUNNING_TRAINING + " order by id desc limit 1")
    fun getLastTraining(): RunningTraining?

    @Query("SELECT ifnull(max(id) + 1, 1) FROM " + SimpleRunDatabase.T_RUNNING_TRAINING)
    fun getNewId(): Long

    @Query("SELECT * FROM " + SimpleRunDatabase.T_RUNNING_TRAINING)
    fun getAll(): LiveData<List<RunningTraining>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(training: RunningTraining): Long

    @Update
    fun update(training: RunningTraining)

    @Delete
    fun delete(training: RunningTraining)

    @Query("DELETE FROM " + SimpleRunDatabase.T_RUNNING_TRAINING)
    fun deleteAll()
}
