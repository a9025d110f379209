package com.talrenor.app.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.talrenor.app.common.Settings
import com.talrenor.app.server.BackendServer
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Starts the backend stand-in, points Settings at it and gives the device a Wi-Fi connection. */
fun startBackend(): BackendServer {
    com.talrenor.app.hostLikeDevice()
    val server = BackendServer()
    // start() returns the base URL, and every request the app makes goes to it.
    Settings.domain = server.start()
    val app = RuntimeEnvironment.getApplication()
    val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    // The active network reports Wi-Fi, so the app's connectivity checks see the device as online.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    return server
}

/** Runs the main looper (where Retrofit delivers answers) until [done] holds. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Idling runs the queued main-looper tasks, which include Retrofit callbacks.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // The short sleep gives background threads, such as OkHttp calls, time to finish.
        Thread.sleep(20)
    }
    // fail() throws an AssertionError, which callers can catch.
    fail("timed out waiting")
}

/** The next activity [activity] started, waiting for it when it is started after a server answer. */
fun nextStarted(activity: Activity): Intent {
    var next: Intent? = null
    // nextStartedActivity removes the intent from the shadow's queue, so it is captured at the
    // moment it is read.
    waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
    return next!!
}
