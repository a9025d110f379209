/*
 * Room data-access interface for track segments of a tracker training, linked by id_training. A
 * segment whose duration is null or 0 counts as unfinished, and getUnfinishedTrackSegments returns
 * one such segment of the training, or null when every segment has a nonzero duration.
 */
package com.talrenor.app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talrenor.app.objects.TrackSegment

@Dao
interface TrackSegmentDao {
    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACK_SEGMENT + " WHERE id_training = :trainingId ORDER BY id ASC")
    fun observeTrackSegments(trainingId: Long): LiveData<MutableList<TrackSegment>>

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACK_SEGMENT + " WHERE id_training = :trainingId ORDER BY id ASC")
    fun getTrackSegments(trainingId: Long): MutableList<TrackSegment>

    /**
     * ifnull maps a null duration to 0, so both null and 0 match; with LIMIT 1 and no ORDER BY,
     * the row returned among several matches is not fixed.
     */
    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACK_SEGMENT + " WHERE id_training = :trainingId AND ifnull(duration, 0) = 0 LIMIT 1")
    fun getUnfinishedTrackSegments(trainingId: Long): TrackSegment?

    @Query("SELECT * FROM " + SimpleRunDatabase.T_TRACK_SEGMENT)
    fun getAll(): LiveData<MutableList<TrackSegment>>

    /**
     * Returns the row id of the inserted segment.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(result: TrackSegment?): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(trackSegments: MutableList<TrackSegment?>?)

    @Update
    fun update(result: TrackSegment?)

    @Delete
    fun delete(result: TrackSegment?)

    /**
     * Removes all segments of one training; this query does not touch their rows in the track
     * point table.
     */
    @Query("DELETE FROM " + SimpleRunDatabase.T_TRACK_SEGMENT + " WHERE id_training = :trainingId")
    fun deleteTrackSegments(trainingId: Long)

    @Query("DELETE FROM " + SimpleRunDatabase.T_TRACK_SEGMENT)
    fun deleteAll()
}
