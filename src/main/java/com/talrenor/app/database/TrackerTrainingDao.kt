/*
 * Room data-access interface for tracker trainings. Reads come newest first by date_time or
 * unordered. A row with a null or 0 duration counts as unfinished, and rows whose error column is
 * 1 are gathered by their own query. Deletes target one id, all unfinished rows, or the whole
 * table.
 */
package com.talrenor.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrenor.app.objects.TrackerTraining

@Dao
interface TrackerTrainingDao {
    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACKER_TRAINING + " ORDER BY date_time DESC")
    fun observeTrackerTrainings(): LiveData<MutableList<TrackerTraining>>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACKER_TRAINING + " ORDER BY date_time DESC")
    fun getTrackerTrainings(): MutableList<TrackerTraining>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACKER_TRAINING)
    fun getAllTrackerTrainings(): MutableList<TrackerTraining>

    /**
     * Returns one unfinished training or null; with LIMIT 1 and no ORDER BY, the row returned
     * among several is not fixed.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACKER_TRAINING + " WHERE ifnull(duration, 0) = 0 LIMIT 1")
    fun getUnfinishedTrackerTraining(): TrackerTraining?

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACKER_TRAINING + " WHERE ifnull(error, 0) = 1")
    fun getTrackerTrainingsWithError(): MutableList<TrackerTraining>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACKER_TRAINING)
    fun getAll(): LiveData<MutableList<TrackerTraining>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(result: TrackerTraining): Long

    @Update
    fun update(result: TrackerTraining)

    @Delete
    fun delete(result: TrackerTraining)

    /**
     * Uses the same null-or-zero duration test as getUnfinishedTrackerTraining, so it removes
     * every row that query could return.
     */
    @Query("DELETE FROM " + SimpleRunDatabase.T_TRACKER_TRAINING + " WHERE ifnull(duration, 0) = 0")
    fun deleteUnfinishedTrackerTrainings()

    @Query("DELETE FROM " + SimpleRunDatabase.T_TRACKER_TRAINING)
    fun deleteAll()

    /**
     * This query leaves the training's rows in the segment and point tables, which have their own
     * deletes.
     */
    @Query("DELETE FROM " + SimpleRunDatabase.T_TRACKER_TRAINING + " WHERE id = :trainingId")
    fun deleteTrackerTraining(trainingId: Long)
}
