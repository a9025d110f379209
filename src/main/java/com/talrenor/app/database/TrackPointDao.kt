/*
 * Room data-access interface for track points, each tied to a track segment through id_segment,
 * with per-segment reads in ascending id order, single and list inserts, and deletes per segment
 * or for the whole table.
 */
package com.talrenor.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrenor.app.objects.tracker.TrackPoint

@Dao
interface TrackPointDao {
    /**
     * The LiveData and synchronous variants run the same query; the nullable element and list
     * types are only Kotlin declarations, and the SELECT returns the segment's rows as they are.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACK_POINT + " WHERE id_segment = :segmentId ORDER BY id ASC")
    fun observeTrackPoints(segmentId: Long): LiveData<MutableList<TrackPoint?>?>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACK_POINT + " WHERE id_segment = :segmentId ORDER BY id ASC")
    fun getTrackPoints(segmentId: Long): MutableList<TrackPoint>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACK_POINT)
    fun getAll(): LiveData<MutableList<TrackPoint?>?>

    /**
     * Returns the row id of the inserted point; the list overload returns nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(result: TrackPoint?): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(trackPoints: MutableList<TrackPoint>)

    @Update
    fun update(result: TrackPoint?)

    @Delete
    fun delete(result: TrackPoint?)

    /**
     * Deletes the points of one segment only; the segment rows themselves are removed through
     * TrackSegmentDao.
     */
    @Query("DELETE FROM " + SimpleRunDatabase.T_TRACK_POINT + " WHERE id_segment = :segmentId")
    fun deleteTrackPoints(segmentId: Long)

    @Query("DELETE FROM " + SimpleRunDatabase.T_TRACK_POINT)
    fun deleteAll()
}
