/*
 * Room data-access interface for the intervals of timer trainings, linked to their training
 * through id_training and read back in ascending id order, with batch and single inserts and a
 * delete of all intervals of one training.
 */
package com.talrenor.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrenor.app.objects.TimerTrainingInterval

@Dao
interface TimerTrainingIntervalDao {
    /**
     * Ordering by id gives a fixed sequence for one training's intervals.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_TIMER_TRAINING_INTERVAL + " WHERE id_training = :trainingId ORDER BY id")
    fun observeTrainingIntervals(trainingId: Long): LiveData<List<TimerTrainingInterval>>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TIMER_TRAINING_INTERVAL + " WHERE id_training = :trainingId ORDER BY id")
    fun getTrainingIntervals(trainingId: Long): List<TimerTrainingInterval>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TIMER_TRAINING_INTERVAL)
    fun getAll(): LiveData<List<TimerTrainingInterval>>

    /**
     * The batch insert returns nothing, unlike the single insert, which returns the new row id;
     * with REPLACE, any interval whose id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(intervals: List<TimerTrainingInterval>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(interval: TimerTrainingInterval) : Long

    @Update
    fun update(interval: TimerTrainingInterval)

    @Delete
    fun delete(interval: TimerTrainingInterval)

    /**
     * Removes only the intervals of the given training; other trainings' rows stay.
     */
    @Query("DELETE FROM " + SimpleRunDatabase.T_TIMER_TRAINING_INTERVAL + " WHERE id_training = :trainingId")
    fun deleteTrainingIntervals(trainingId: Long)
}
