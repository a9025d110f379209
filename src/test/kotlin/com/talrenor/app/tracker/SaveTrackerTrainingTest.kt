package com.talrenor.app.tracker

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.common.Formatter
import com.talrenor.app.objects.TrackSegment
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.TrackerTrainingTrack
import com.talrenor.app.objects.tracker.TrackPoint
import com.talrenor.app.objects.tracker.TrackerTrainingType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SaveTrackerTrainingTest {

    private val db get() = SimpleRunApplication.database

    @Test
    fun savedTrainingIsStoredWithItsTrackAndQueuedForUpload() {
        val start = Date().time - 600_000
        val points = arrayListOf(
            TrackPoint().apply { lat = 55.751; lon = 37.6; timestamp = start + 300_000; time = Formatter.dateTimeSecFormat.format(Date(start + 300_000)) },
            TrackPoint().apply { lat = 55.75; lon = 37.6; timestamp = start; time = Formatter.dateTimeSecFormat.format(Date(start)) }
        )
        val training = TrackerTraining().apply {
            timestamp = start
            timestamp_finish = start + 300_000
            started_at = Formatter.dateTimeSecFormat.format(Date(start))
            finished_at = Formatter.dateTimeSecFormat.format(Date(start + 300_000))
            duration = 300
            distance = 111.0
            type = TrackerTrainingType().apply { id = 1; code = "run"; name = "Бег" }
            track = TrackerTrainingTrack(arrayListOf(TrackSegment(points = points, timestamp = start, timestamp_finish = start + 300_000)), null)
        }
        val saved = java.util.concurrent.atomic.AtomicBoolean()
        SimpleRunApplication.instance.saveTrackerTraining(training) { saved.set(it == null) }

        await { saved.get() }
        val stored = io { db.trackerTrainingDao.getAllTrackerTrainings() }.single()
        assertEquals(111.0, stored.distance!!, 0.0)
        assertEquals("run", io { db.trackerTrainingTypeDao.getTrackerTrainingType(stored.id!!) }?.code)
        val segment = io { db.trackSegmentDao.getTrackSegments(stored.id!!) }.single()
        assertEquals(2, io { db.trackPointDao.getTrackPoints(segment.id!!) }.size)
        // the upload (TrackerTrainingUploadWorker) waits in WorkManager for a network
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        await { work.getWorkInfosForUniqueWork("TrackerTrainingUploadWork").get().any { it.state == WorkInfo.State.ENQUEUED } }
    }
}
