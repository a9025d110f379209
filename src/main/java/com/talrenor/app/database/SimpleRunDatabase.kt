/*
 * Room database definition that registers eleven entity classes, exposes one abstract DAO property
 * per table for Room's generated subclass to implement, and keeps the table names as compile-time
 * constants that the DAO query strings concatenate.
 */
package com.talrenor.app.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.talrenor.app.objects.CalcDistanceResult
import com.talrenor.app.objects.MetronomeBpm
import com.talrenor.app.objects.RunningTraining
import com.talrenor.app.objects.RunningTrainingMetric
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TimerTrainingInterval
import com.talrenor.app.objects.TrackSegment
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.tracker.TrackPoint
import com.talrenor.app.objects.tracker.TrackerTrainingType

/**
 * Room compares version 7 with the version stored on the device, so changing any entity's columns
 * requires raising it, and opening a database stored at another version needs a migration or
 * destructive fallback on the builder. exportSchema false means no schema file is written at build
 * time.
 */
@Database(entities = [RunningTraining::class, MetronomeBpm::class, RunningTrainingMetric::class, CalcDistanceResult::class, PlannedTraining::class, TimerTraining::class, TimerTrainingInterval::class, TrackerTraining::class, TrackSegment::class, TrackPoint::class, TrackerTrainingType::class], version = 7, exportSchema = false)
abstract class SimpleRunDatabase : RoomDatabase() {
    /**
     * Room's generated subclass implements each abstract DAO property; callers get DAOs from the
     * database instance instead of constructing them.
     */
    abstract val runningTrainingDao: RunningTrainingDao

    abstract val metronomeBpmDao: MetronomeBpmDao

    abstract val runningTrainingMetricDao: RunningTrainingMetricDao

    abstract val calcDistanceResultDao: CalcDistanceResultDao

    abstract val timerTrainingDao: TimerTrainingDao

    abstract val timerTrainingIntervalDao: TimerTrainingIntervalDao

    abstract val trackerTrainingDao: TrackerTrainingDao

    abstract val trackSegmentDao: TrackSegmentDao

    abstract val trackPointDao: TrackPointDao

    abstract val trackerTrainingTypeDao: TrackerTrainingTypeDao

    abstract val plannedTrainingDao: PlannedTrainingDao

    companion object {
        const val T_RUNNING_TRAINING: String = "running_training"
        const val T_METRONOME_BPM: String = "metronome_bpm"
        const val T_RUNNING_TRAINING_METRIC: String = "running_training_metric"
        const val T_CALC_DIST: String = "calc_distance_result"
        const val T_PLANNED_TRAINING: String = "planned_training"
        const val T_TIMER_TRAINING: String = "timer_training"
        const val T_TIMER_TRAINING_INTERVAL: String = "timer_training_interval"
        const val T_TRACKER_TRAINING: String = "tracker_training"
        const val T_TRACKER_TRAINING_TYPE: String = "tracker_training_type"
        /**
         * Per the DAO queries, track points link to segments through id_segment, and segments to
         * tracker trainings through id_training.
         */
        const val T_TRACK_SEGMENT: String = "track_segment"
        const val T_TRACK_POINT: String = "track_point"
    }
}
