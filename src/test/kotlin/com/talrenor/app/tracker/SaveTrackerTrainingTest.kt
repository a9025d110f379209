/*
 * Checks SimpleRunApplication.saveTrackerTraining: a finished training is stored in Room with its
 * type, segment and points, and an upload is queued as unique work in WorkManager. Later tests log
 * a user in against a local BackendServer and report a validated network with networkComes so the
 * queued work runs. They then wait for the training to appear in the server's tracker_trainings
 * table and disappear from the device. When the upload fails, the training stays in Room with its
 * error, TrackerActivity lists it, and its row menu sends it again.
 */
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
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.talrenor.app.common.Settings
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Robolectric
import org.junit.After
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.activities.v3.TrackerActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SaveTrackerTrainingTest {

    private val db get() = SimpleRunApplication.database

    /**
     * Builds a five-minute training with two points 0.001° of latitude apart, listed newest first.
     * Distance is fixed at 111.0 so stored and uploaded values can be compared exactly.
     */
    private fun training(start: Long): TrackerTraining {
        val points = arrayListOf(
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
    fun savedTrainingIsStoredWithItsTrackAndQueuedForUpload() {
        // Starting ten minutes ago puts the finish five minutes in the past.
        val training = training(Date().time - 600_000)
        val saved = java.util.concurrent.atomic.AtomicBoolean()
        // The callback gets null on success, which sets the flag awaited below.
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

    /**
     * Started only in the tests that need a live backend. tearDown stops it after each test.
     */
    private val server = BackendServer()

    @After
    fun tearDown() = server.stop()

    private fun logIn() {
        com.talrenor.app.hostLikeDevice()
        // Adds a user with id 5 to the server's users table and stores a token for it, so the
        // upload is made as that user.
        val user = json("user_id" to 5, "email" to "runner@example.com", "name" to json("first" to "Иван", "last" to "Петров"))
        server.store.table("users").add(user)
        Settings.userToken = server.store.issueToken(user)
    }

    // the device reports a validated network the way ConnectivityManager calls back
    private fun networkComes() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Besides setting the capabilities, this calls each registered network callback directly,
        // so listeners registered earlier see the change.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    /**
     * Waits up to 15 s until the server holds a tracker_trainings row and the device holds none.
     * That means the upload succeeded and the local copy was removed.
     */
    private fun uploadedAndDeletedOnTheDevice() = await(15_000) {
        server.store.table("tracker_trainings").isNotEmpty() && io { db.trackerTrainingDao.getAllTrackerTrainings() }.isEmpty()
    }

    @Test
    fun queuedTrainingIsUploadedWhenTheNetworkComesAndDeletedOnTheDevice() {
        Settings.domain = server.start()
        logIn()
        SimpleRunApplication.instance.saveTrackerTraining(training(Date().time - 600_000)) {}
        // The network is reported only after the training is in Room, so the upload works on a
        // stored row.
        await { io { db.trackerTrainingDao.getAllTrackerTrainings() }.isNotEmpty() }
        networkComes()

        uploadedAndDeletedOnTheDevice()
        // The distance received by the server is the 111.0 set in training().
        assertEquals(111.0, server.store.table("tracker_trainings").single().get("distance").asDouble, 0.0)
    }

    @Test
    fun failedUploadIsKeptWithItsErrorAndSentAgainFromProcessingTrainings() {
        // The domain comes from a server that was already stopped, so the first upload attempt
        // fails and its error is stored.
        Settings.domain = BackendServer().run { start().also { stop() } } // nothing answers there
        logIn()
        SimpleRunApplication.instance.saveTrackerTraining(training(Date().time - 600_000)) {}
        networkComes()
        var kept: TrackerTraining? = null
        // Captures the stored training once its error is non-null. That text is later expected in
        // the list row.
        await(15_000) { kept = io { db.trackerTrainingDao.getAllTrackerTrainings() }.singleOrNull()?.takeIf { it.error != null }; kept != null }

        // The working server starts only now, so the retry from the list can reach it.
        Settings.domain = server.start()
        bindRunningMetricsService()
        val activity = Robolectric.buildActivity(TrackerActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnProcessingTrainings)!!.performClick()
        var list: RecyclerView? = null
        // Measures and lays out the list by hand on each poll so that a view holder exists for its
        // first row.
        await { list = activity.findViewById(R.id.rvTrackerTrainingsList); list?.run { measure(0, 0); layout(0, 0, 1000, 2000); findViewHolderForAdapterPosition(0) } != null }
        val row = list!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(kept!!.error, row.findViewById<TextView>(R.id.tvDescription)!!.text.toString())

        row.findViewById<View>(R.id.btnMore)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0) // upload again
        // The retry goes to the working server, so the same end state as an upload on network is
        // expected.
        uploadedAndDeletedOnTheDevice()
    }
}
