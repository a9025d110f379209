package com.talrenor.app.tracker

import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.TrackSegment
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.TrackerTrainingTrack
import com.talrenor.app.objects.tracker.TrackPoint
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import com.talrenor.app.server.json
import com.talrenor.app.server.obj
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.work.impl.constraints.trackers.activeNetworkState
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class UploadTrackerTrainingTest {

    private val server = BackendServer()
    private val db get() = SimpleRunApplication.database

    @Before
    fun setUp() {
        Settings.domain = server.start()
        org.robolectric.shadows.ShadowLog.stream = System.out
        workManagerOfThisApp()
        connectWifi()
        val user = json("user_id" to 7, "email" to "runner@example.com", "name" to "Runner")
        server.store.table("users").add(user)
        Settings.userToken = server.store.issueToken(user)
    }

    @After
    fun tearDown() = server.stop()

    private fun training(withPoints: Boolean): TrackerTraining {
        val start = Date().time - 600_000
        val points = if (!withPoints) arrayListOf() else arrayListOf(
            TrackPoint().apply { lat = 55.751; lon = 37.6; timestamp = start + 300_000; time = Formatter.dateTimeSecFormat.format(Date(start + 300_000)) },
            TrackPoint().apply { lat = 55.75; lon = 37.6; timestamp = start; time = Formatter.dateTimeSecFormat.format(Date(start)) }
        )
        return TrackerTraining().apply {
            timestamp = start
            timestamp_finish = start + 300_000
            started_at = Formatter.dateTimeSecFormat.format(Date(start))
            finished_at = Formatter.dateTimeSecFormat.format(Date(start + 300_000))
            duration = 300
            distance = 111.0
            type = TrackerTrainingType().apply { id = 1; code = "run"; name = "Бег" }
            track = TrackerTrainingTrack(arrayListOf(TrackSegment(points = points, timestamp = start, timestamp_finish = start + 300_000)), null)
        }
    }

    @Test
    fun savedTrainingIsUploadedWithItsTrackAndDeletedLocally() {
        SimpleRunApplication.instance.saveTrackerTraining(training(withPoints = true)) {}

        try { await(15_000) { server.store.table("tracker_trainings").isNotEmpty() && io { db.trackerTrainingDao.getAllTrackerTrainings() }.isEmpty() } } catch (e: AssertionError) {
            val wm = androidx.work.WorkManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
            val cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.ConnectivityManager::class.java)
            println("DEBUG net=" + cm.activeNetworkState + " callbacks=" + shadowOf(cm).networkCallbacks.size + " net=" + cm.activeNetwork + " caps=" + cm.getNetworkCapabilities(cm.activeNetwork))
            println("DEBUG work=${wm.getWorkInfosForUniqueWork("TrackerTrainingUploadWork").get()} local=${io { db.trackerTrainingDao.getAllTrackerTrainings() }.map { it.id }} server=${server.store.table("tracker_trainings").size}")
            throw e
        }
        val uploaded = server.store.table("tracker_trainings").single()
        assertEquals(7, uploaded.int("user_id"))
        assertEquals(2, uploaded.int("points_count"))
        assertEquals("run", uploaded.obj("type")?.str("code"))
    }

    @Test
    fun rejectedTrainingIsKeptWithTheServerErrorAndCountedAsNotLoaded() {
        SimpleRunApplication.instance.saveTrackerTraining(training(withPoints = false)) {}

        await(15_000) { io { db.trackerTrainingDao.getTrackerTrainingsWithError() }.isNotEmpty() }
        assertEquals("Трек тренировки пуст", io { db.trackerTrainingDao.getTrackerTrainingsWithError() }.single().error)
        assertTrue(server.store.table("tracker_trainings").isEmpty())
        await(15_000) { server.store.table("tracker_not_loaded").isNotEmpty() }
        assertEquals(1, server.store.table("tracker_not_loaded").single().int("trainings_count"))
    }
}
