/*
 * Room data-access interface for planned trainings, with both an observable and a direct read of
 * the whole table, lookups and deletes by id, and single-row writes. The direct, non-LiveData
 * methods run synchronously, so Room rejects them on the main thread unless the database allows
 * main-thread queries.
 */
package com.talrenor.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrenor.app.objects.events.PlannedTraining

@Dao
interface PlannedTrainingDao {
    @Query("SELECT * FROM " + SimpleRunDatabase.T_PLANNED_TRAINING)
    fun observeAll(): LiveData<List<PlannedTraining>>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_PLANNED_TRAINING)
    fun getAll(): List<PlannedTraining>

    /**
     * Both overloads run the same id lookup, one taking a Long and one an Int id.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_PLANNED_TRAINING + " WHERE id = :trainingId")
    fun getTraining(trainingId: Long): PlannedTraining

    @Query("SELECT * FROM " + SimpleRunDatabase.T_PLANNED_TRAINING + " WHERE id = :trainingId")
    fun getTraining(trainingId: Int): PlannedTraining

    /**
     * Returns the row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(training: PlannedTraining): Long

    @Update
    fun update(training: PlannedTraining)

    @Delete
    fun delete(training: PlannedTraining)

    /**
     * Removes rows whose id equals trainingId; an id with no row deletes nothing.
     */
    @Query("DELETE FROM " + SimpleRunDatabase.T_PLANNED_TRAINING + " WHERE id = :trainingId")
    fun deleteTrainings(trainingId: Long)

    @Query("DELETE FROM " + SimpleRunDatabase.T_PLANNED_TRAINING)
    fun deleteAll()
}
