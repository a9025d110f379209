/*
 * Drives RunningMetricsService directly. It feeds location fixes through deliverFix and checks
 * distance, pace, pause handling and what the service writes to Room. setUp grants location
 * permissions and creates a service with a run type before each test. The tests then call
 * startTraining, pauseTraining and stopTraining in the order a user would. Stored rows are polled
 * with await until they reach the expected state, and only then are they asserted.
 */
package com.talrenor.app.tracker

import android.Manifest
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.services.RunningMetricsService
import com.talrenor.app.services.RunningTrainingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecordTrainingServiceTest {

    /**
     * A getter, so each access reads SimpleRunApplication.database at that moment rather than once
     * at construction.
     */
    private val db get() = SimpleRunApplication.database
    private lateinit var service: RunningMetricsService

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        service = Robolectric.buildService(RunningMetricsService::class.java).create().get()
        // Set before any training starts. The stored type's code is later checked against "run".
        service.trackerTrainingType = TrackerTrainingType().apply { id = 1; code = "run"; name = "Run" }
    }

    /**
     * Each step moves 0.001° north and one step also moves 0.001° east, so each of the three legs
     * is on the order of a hundred metres.
     */
    private val route = listOf(55.7500 to 37.6000, 55.7510 to 37.6000, 55.7520 to 37.6010, 55.7530 to 37.6010)

    @Test
    fun fixesWhileRunningAreStoredAsPointsOfTheSegmentAndGiveDistanceAndPace() {
        service.startTraining()
        val start = service.runningSegment.timestamp!!
        // Fix i is stamped (i+1)·30 s after the segment start, so the four fixes fall at 30, 60,
        // 90 and 120 s.
        route.forEachIndexed { i, p -> service.deliverFix(p.first, p.second, start + (i + 1) * 30_000L) }

        // The expected distance is the sum of the three legs between consecutive points, using the
        // same distanceBetween, with 0.5 m of tolerance.
        val expected = route.zipWithNext { a, b -> distanceBetween(a, b) }.sum()
        assertEquals(expected, service.distance, 0.5)
        val duration = service.calcTrainingDuration(java.util.Date(start + route.size * 30_000L))
        // Pace is expected to be the duration up to the last fix's time divided by the distance in
        // kilometres, within 1.0.
        assertEquals(duration / (expected / 1000), service.tempo, 1.0)
        // One metrics entry is expected per delivered fix.
        assertEquals(route.size, service.training!!.metrics.size)

        service.stopTraining()
        await { io { db.trackerTrainingDao.getTrackerTrainings() }.singleOrNull()?.finished_at != null }   // stored last, after the segments
        val saved = io { db.trackerTrainingDao.getTrackerTrainings() }.single()
        assertNotNull(saved.finished_at)
        assertEquals(expected, saved.distance!!, 0.5)
        assertEquals("run", io { db.trackerTrainingTypeDao.getTrackerTrainingType(saved.id!!) }?.code)
        val segment = io { db.trackSegmentDao.getTrackSegments(saved.id!!) }.single()
        assertNotNull(segment.timestamp_finish)
        await { io { db.trackPointDao.getTrackPoints(segment.id!!) }.size == route.size }
        val points = io { db.trackPointDao.getTrackPoints(segment.id!!) }
        assertEquals(route.last().first, points.first().lat, 1e-9)   // newest first
    }

    @Test
    fun fixesDuringPauseAreNotCountedAndResumeOpensANewSegment() {
        service.startTraining()
        val start = service.runningSegment.timestamp!!
        service.deliverFix(55.75, 37.60, start + 1_000)
        service.deliverFix(55.751, 37.60, start + 31_000)
        val before = service.distance
        service.pauseTraining()
        assertEquals(RunningTrainingState.paused, service.runningTrainingState)
        // This fix is 0.009° north of the last counted one, roughly a kilometre away, yet the
        // distance must not change while paused.
        service.deliverFix(55.76, 37.60, start + 61_000)
        assertEquals(before, service.distance, 0.0)

        // A second startTraining resumes the workout in a new segment. Its first fix, at the
        // position reached during the pause, adds no distance.
        service.startTraining()
        service.deliverFix(55.76, 37.60, service.runningSegment.timestamp!! + 1_000)
        assertEquals(before, service.distance, 0.0)        // the jump across the pause is not distance
        service.stopTraining()

        await { io { db.trackerTrainingDao.getTrackerTrainings() }.singleOrNull()?.finished_at != null }   // stored last, after the segments
        val saved = io { db.trackerTrainingDao.getTrackerTrainings() }.single()
        assertEquals(2, io { db.trackSegmentDao.getTrackSegments(saved.id!!) }.size)
        // The fixes reach 61 s past the start, but the stored duration must stay under 60.
        assertTrue(saved.duration!! < 60)
    }

    @Test
    fun unfinishedTrainingIsRestoredPausedWhenTheServiceStartsAgain() {
        service.startTraining()
        val start = service.runningSegment.timestamp!!
        route.forEachIndexed { i, p -> service.deliverFix(p.first, p.second, start + (i + 1) * 10_000L) }
        // Waits until the unfinished training's segment in Room holds all four points, so the
        // restarted service has the full track to load.
        await { io { db.trackerTrainingDao.getUnfinishedTrackerTraining() }?.let { t -> io { db.trackSegmentDao.getTrackSegments(t.id!!) }.any { s -> io { db.trackPointDao.getTrackPoints(s.id!!) }.size == route.size } } == true }

        // the app died: a new service instance finds the workout in Room
        val restarted = Robolectric.buildService(RunningMetricsService::class.java).create().startCommand(0, 1).get()
        // startCommand on a fresh instance triggers the restore, and trainingStarted turns true
        // once the workout is loaded.
        await { restarted.trainingStarted }
        assertEquals(RunningTrainingState.paused, restarted.runningTrainingState)
        // The restored distance and metric count must match the first instance, which was never
        // stopped.
        assertEquals(service.distance, restarted.distance, 0.5)
        assertEquals(route.size, restarted.training!!.metrics.size)
    }
}
