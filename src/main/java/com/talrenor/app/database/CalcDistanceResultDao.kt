/*
 * Room data-access interface for stored distance calculation results, with an observable
 * full-table read and single-row writes.
 */
package com.talrenor.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrenor.app.objects.CalcDistanceResult

@Dao
interface CalcDistanceResultDao {
    @Query("SELECT * FROM " + SimpleRunDatabase.T_CALC_DIST)
    fun getAll(): LiveData<List<CalcDistanceResult>>

    /**
     * With REPLACE, inserting a row whose primary key already exists overwrites that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(result: CalcDistanceResult)

    @Update
    fun update(result: CalcDistanceResult)

    @Delete
    fun delete(result: CalcDistanceResult)
}
