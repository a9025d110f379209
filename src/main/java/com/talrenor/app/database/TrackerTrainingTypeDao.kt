/*
 * Room data-access interface for tracker training types, looked up, observed and deleted by their
 * id, with single and list inserts that replace any row whose primary key already exists.
 */
package com.talrenor.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrenor.app.objects.tracker.TrackerTrainingType

@Dao
interface TrackerTrainingTypeDao {
    /**
     * Matches the type table's own id column; the value is null when no type has that id.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACKER_TRAINING_TYPE + " WHERE id = :trainingId")
    fun observeTrackerTrainingType(trainingId: Long): LiveData<TrackerTrainingType?>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACKER_TRAINING_TYPE + " WHERE id = :trainingId")
    fun getTrackerTrainingType(trainingId: Long): TrackerTrainingType?

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACKER_TRAINING_TYPE)
    fun getAll(): LiveData<MutableList<TrackerTrainingType?>?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(result: TrackerTrainingType?): Long

    /**
     * List overload; with REPLACE, each element whose key already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(trackPoints: MutableList<TrackerTrainingType?>?)

    @Update
    fun update(result: TrackerTrainingType?)

    @Delete
    fun delete(result: TrackerTrainingType?)

    /**
     * Removes only the type with the given id.
     */
    @Query("DELETE FROM " + SimpleRunDatabase.T_TRACKER_TRAINING_TYPE + " WHERE id = :trainingId")
    fun deleteTrackerTrainingType(trainingId: Long)

    @Query("DELETE FROM " + SimpleRunDatabase.T_TRACKER_TRAINING_TYPE)
    fun deleteAll()
}
