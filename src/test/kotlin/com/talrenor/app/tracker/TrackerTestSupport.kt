package com.talrenor.app.tracker

import android.content.Intent
import android.location.Location
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.talrenor.app.R
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.activities.v3.TrackerActivity
import com.talrenor.app.location.FusedLocationProvider
import com.talrenor.app.services.RunningMetricsService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

// Fixes reach the app the way the fused provider delivers them: through the LocationCallback FusedLocationProvider registered
fun RunningMetricsService.deliverFix(lat: Double, lon: Double, time: Long, speed: Float = 0f) {
    // The private field names are read by reflection; renaming either field makes getDeclaredField
    // throw at run time.
    val provider = RunningMetricsService::class.java.getDeclaredField("fusedLocationProvider")
        .apply { isAccessible = true }.get(this) as FusedLocationProvider
    val callback = FusedLocationProvider::class.java.getDeclaredField("locationCallback")
        .apply { isAccessible = true }.get(provider) as LocationCallback
    val location = Location("fused").apply {
        latitude = lat; longitude = lon; this.time = time; accuracy = 5f
        // Speed is set only when it is above 0, so the default call leaves hasSpeed() false.
        if (speed > 0) this.speed = speed
    }
    // The callback runs on the caller's thread, not through the main looper.
    callback.onLocationResult(LocationResult.create(listOf(location)))
}

// Waits for the background database work the app started
fun await(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        // Advances the looper clock 100 ms each round, so tasks the app delayed also run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // The timeout is checked after idling, so the condition always gets at least one round.
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(20)
    }
    // One last idle runs whatever was posted by the work that met the condition.
    shadowOf(Looper.getMainLooper()).idle()
}

fun distanceBetween(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
    val result = FloatArray(1)
    // Writes the distance in metres into result[0]; the array needs at least one slot.
    Location.distanceBetween(a.first, a.second, b.first, b.second, result)
    return result[0].toDouble()
}

// Room refuses queries on the main thread (the test's thread under Robolectric): read on a worker thread
fun <T> io(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().let { executor ->
    try { executor.submit(block).get() } finally { executor.shutdown() }
}

// The service the fragments bind to, as the system would hand it over
fun bindRunningMetricsService(): RunningMetricsService {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val service = org.robolectric.Robolectric.buildService(RunningMetricsService::class.java).create().get()
    // Any bindService call for this component is handed this service's binder.
    shadowOf(app).setComponentNameAndServiceForBindService(
        android.content.ComponentName(app, RunningMetricsService::class.java), service.onBind(android.content.Intent())
    )
    com.talrenor.app.hostLikeDevice()
    return service
}

// The tracker as the main tabs open it: the tracker tab starts TrackerActivity for a result; it is started here with that intent
fun openTrackerFromMainTabs(): ActivityController<TrackerActivity> {
    val app = RuntimeEnvironment.getApplication()
    val tabs = Robolectric.buildActivity(MainTabActivity::class.java, Intent(app, MainTabActivity::class.java)).setup().get()
    tabs.requireViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.main_tracker
    var tracker: Intent? = null
    await {
        // nextStartedActivityForResult removes the entry it returns, so starts of other activities
        // are dropped while polling.
        shadowOf(tabs).nextStartedActivityForResult?.intent
            ?.takeIf { it.component?.className == TrackerActivity::class.java.name }?.also { tracker = it } != null
    }
    // Built from the captured intent, so the tracker gets the same extras the tabs send.
    return Robolectric.buildActivity(TrackerActivity::class.java, tracker).setup()
}
