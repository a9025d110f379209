/*
 * Room data-access interface for timer trainings, kept in a user-defined order through the
 * sort_order column. Several rows can share an id_origin, and the lookups by origin return the one
 * with the latest date_time. getNewSortOrder gives max(sort_order) + 1, or 1 on an empty table,
 * and sortTrainings renumbers all rows into a gapless sequence starting at 0.
 */
package com.talrenor.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrenor.app.objects.TimerTraining

@Dao
interface TimerTrainingDao {
    @Query("SELECT * FROM " + SimpleRunDatabase.T_TIMER_TRAINING + " ORDER BY sort_order")
    fun observeAll(): LiveData<List<TimerTraining>>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TIMER_TRAINING + " ORDER BY sort_order")
    fun getAll(): List<TimerTraining>

    /**
     * Returns the newest row by date_time among those with this origin.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_TIMER_TRAINING + " WHERE id_origin = :idOrigin ORDER BY date_time DESC LIMIT 1")
    fun observeTraining(idOrigin: Long): LiveData<TimerTraining>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TIMER_TRAINING + " WHERE id_origin = :idOrigin ORDER BY date_time DESC LIMIT 1")
    fun getTraining(idOrigin: Long): TimerTraining?

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TIMER_TRAINING + " WHERE id = :trainingId")
    fun getTrainingById(trainingId: Long): TimerTraining?

    @Query("SELECT ifnull(max(sort_order) + 1, 1) FROM " + SimpleRunDatabase.T_TIMER_TRAINING)
    fun getNewSortOrder(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(training: TimerTraining): Long

    @Update
    fun update(training: TimerTraining)

    @Delete
    fun delete(training: TimerTraining)

    @Query("DELETE FROM " + SimpleRunDatabase.T_TIMER_TRAINING)
    fun deleteAll()

    /**
     * Sort positions of all timer trainings
     */
    fun sortTrainings() {
        // getAll is already ordered by sort_order, so renumbering keeps the relative order and
        // closes gaps: orders 2, 5 and 9 become 0, 1 and 2. It is synchronous and must run off the
        // main thread.
        var order = 0
        val trainings = getAll()
        for (training in trainings) {
            training.sort_order = order
            // Each row is written separately; update matches by primary key, so only existing rows
            // change.
            update(training)
            order++
        }
    }
}
