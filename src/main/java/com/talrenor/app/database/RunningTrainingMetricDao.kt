/*
 * Room data-access interface for metric rows that belong to a training through their trainingId
 * column. Reads come in LiveData and synchronous pairs: all metrics of one training in ascending
 * id order, or only the one with the highest id. getNewId gives max(id) + 1, or 1 on an empty
 * table, so ids 1, 2 and 5 yield 6; because insert uses REPLACE, inserting a metric with an id
 * that already exists overwrites that row.
 */
package com.talrenor.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrenor.app.objects.RunningTrainingMetric

@Dao
interface RunningTrainingMetricDao {
    /**
     * Ascending id order, so the list follows the order in which ids were assigned.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_RUNNING_TRAINING_METRIC + " WHERE trainingId = :trainingId ORDER BY id ASC")
    fun observeTrainingMetrics(trainingId: Long): LiveData<List<RunningTrainingMetric>>

    /**
     * The value is null while the training has no metrics.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_RUNNING_TRAINING_METRIC + " WHERE trainingId = :trainingId ORDER BY id DESC LIMIT 1")
    fun observeLastTrainingMetric(trainingId: Long): LiveData<RunningTrainingMetric?>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_RUNNING_TRAINING_METRIC + " WHERE trainingId = :trainingId ORDER BY id DESC LIMIT 1")
    fun getLastTrainingMetric(trainingId: Long): RunningTrainingMetric?

    @Query("SELECT * FROM " + SimpleRunDatabase.T_RUNNING_TRAINING_METRIC + " WHERE trainingId = :trainingId ORDER BY id ASC")
    fun getTrainingMetrics(trainingId: Long): List<RunningTrainingMetric>

    /**
     * Unfiltered and unordered, across all trainings.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_RUNNING_TRAINING_METRIC)
    fun getAll(): LiveData<List<RunningTrainingMetric>>

    @Query("SELECT ifnull(max(id) + 1, 1) FROM " + SimpleRunDatabase.T_RUNNING_TRAINING_METRIC)
    fun getNewId(): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(metric: RunningTrainingMetric): Long

    @Update
    fun update(metric: RunningTrainingMetric)

    @Delete
    fun delete(metric: RunningTrainingMetric)

    /**
     * Removes every metric of one training; rows of other trainings stay.
     */
    @Query("DELETE FROM " + SimpleRunDatabase.T_RUNNING_TRAINING_METRIC + " WHERE trainingId = :trainingId")
    fun deleteTrainingMetrics(trainingId: Long)

    @Query("DELETE FROM " + SimpleRunDatabase.T_RUNNING_TRAINING_METRIC)
    fun deleteAll()
}
