package com.talrenor.app.instruments

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TimerTrainingInterval
import com.talrenor.app.server.BackendServer
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * These are getters, so each call sees the application and database of the current test.
 * Robolectric creates a new application for every test.
 */
val app get() = RuntimeEnvironment.getApplication()
val db get() = SimpleRunApplication.database

/** The backend stand-in, with Settings pointing at it. */
fun startBackend(): BackendServer = BackendServer().also { com.talrenor.app.hostLikeDevice(); Settings.domain = it.start() }

/** Signs in the seeded user. */
fun logIn(server: BackendServer) {
    Settings.userToken = server.store.issueToken(server.store.userByEmail("anna@example.com")!!)
}

/** MainTabActivity started the way a shortcut, notification or link starts it. */
fun launchMain(action: String? = null, data: Uri? = null): MainTabActivity {
    val intent = Intent(app, MainTabActivity::class.java).setAction(action).setData(data)
    // setup() takes the activity through create, start and resume. The idle then runs main-looper
    // work posted in the first second, such as navigation for the action.
    return Robolectric.buildActivity(MainTabActivity::class.java, intent).setup().get().also { idle(1000) }
}

/**
 * The main looper is paused, so this advances its clock by ms and runs what falls due. With 0 it
 * runs only what is due now.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper until [done] holds (background work and server answers). */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    // Wall-clock time, because background threads run in real time while the looper clock stands
    // still.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        idle()
        if (done()) return
        // Gives background threads time to post their results before the next idle.
        Thread.sleep(20)
    }
    fail("timed out waiting")
}

/** The fragment shown in the selected tab. */
val MainTabActivity.screen: Fragment?
    get() = (supportFragmentManager.findFragmentById(R.id.main_tab_nav_host_fragment) as? NavHostFragment)
        ?.childFragmentManager?.primaryNavigationFragment

/** The rows a RecyclerView shows, laid out in a phone-sized window. */
fun RecyclerView.rows(): List<View> {
    // RecyclerView creates child views only when measured and laid out. The 4000 px height fits
    // every row these tests use; rows beyond it would not be returned.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return (0 until childCount).map { getChildAt(it) }
}

/** Binds the real (Robolectric-created) service to whoever binds its class. */
inline fun <reified S : android.app.Service> registerService(service: S) {
    // Robolectric answers bindService for this component with this instance's binder, so the app
    // talks to the service the test controls.
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, S::class.java), service.onBind(Intent(app, S::class.java)))
}

/** Runs Room work off the main thread, as the app does. */
fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

/** A timer training saved in Room the way the editor saves it. */
fun saveTraining(title: String, vararg intervals: Pair<String, Long>): TimerTraining = io {
    // total_time is the sum of the interval times, e.g. 60_000 + 30_000 = 90_000 ms.
    val training = TimerTraining().apply { this.title = title; intervals_count = intervals.size; total_time = intervals.sumOf { it.second } }
    training.id = 0L
    training.sort_order = db.timerTrainingDao.getNewSortOrder()
    training.id = db.timerTrainingDao.insert(training)
    intervals.forEachIndexed { i, (name, time) ->
        val interval = TimerTrainingInterval().apply { this.title = name; this.time = time; id = 0; id_training = training.id; sort_order = i }
        db.timerTrainingIntervalDao.insert(interval)
    }
    training
}
