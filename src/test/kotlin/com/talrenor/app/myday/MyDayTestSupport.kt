package com.talrenor.app.myday

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.User
import com.talrenor.app.server.BackendServer
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.LocalDate

/** Starts the backend stand-in (seed plus [extraSeed]), logs its first seeded user in and gives the device a Wi-Fi connection. */
fun myDayBackend(extraSeed: Map<String, Any> = emptyMap()): BackendServer {
    com.talrenor.app.hostLikeDevice() // before anything loads Retrofit
    // The path is resolved against the test's working directory.
    val seed = com.google.gson.JsonParser.parseString(java.io.File("stubs/server/seed.json").readText()).asJsonObject
    // A top-level key in extraSeed replaces the seed's member of the same name.
    extraSeed.forEach { (k, v) -> seed.add(k, Gson().toJsonTree(v)) }
    val server = BackendServer(seed.toString())
    // The returned base URL becomes the app's domain, so every request goes to this server.
    Settings.domain = server.start()
    val user = server.store.userById(1)!!
    // Logs user 1 in by putting a token and the user into Settings.
    Settings.userToken = server.store.issueToken(user)
    Settings.user = Gson().fromJson(server.store.publicUser(user), User::class.java)
    val app = RuntimeEnvironment.getApplication()
    val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // Reports a Wi-Fi transport on the active network, so the app sees itself as online.
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    return server
}

/**
 * Recomputed on each read, so it follows the current date.
 */
val today: String get() = LocalDate.now().toString()

/** The main screen opened on the "my day" tab (as when the user has events today). */
fun launchMyDay(): MainTabActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), MainTabActivity::class.java)
        .putExtra(MainTabActivity.NUMBER_OF_EVENTS_TODAY, 1)
    return Robolectric.buildActivity(MainTabActivity::class.java, intent).setup().get()
}

/** The screen shown in the selected tab. */
fun MainTabActivity.shown(): Fragment? =
    supportFragmentManager.fragments.filterIsInstance<androidx.navigation.fragment.NavHostFragment>().firstOrNull { !it.isDetached }
        ?.childFragmentManager?.primaryNavigationFragment

/** Runs the main looper (where Retrofit delivers answers) until [done] holds. */
fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Runs callbacks queued on the main looper, which include Retrofit answers.
        shadowOf(Looper.getMainLooper()).idle()
        // An exception in done, such as a view not yet created, counts as not done.
        if (runCatching(done).getOrDefault(false)) return
        // Gives the server's threads time to answer between checks.
        Thread.sleep(20)
    }
    fail("timed out waiting")
}

/** Lays [view] out on a (tall) screen: the height is the screen's, as a window gives it. */
fun layOut(view: View) {
    // Width is exactly 1080. The 6000 height lets long lists bind many rows at once.
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    // At least one pixel high, so a view that measures to zero still gets a layout.
    view.layout(0, 0, 1080, view.measuredHeight.coerceAtLeast(1))
}

/** The texts shown in [view] and its descendants (laid out first, so lists bind their rows). */
fun texts(view: View): List<String> {
    layOut(view)
    val out = mutableListOf<String>()
    fun walk(v: View) {
        // A hidden or gone view is skipped together with all its children.
        if (v.visibility != View.VISIBLE) return
        // Blank texts are dropped and the rest trimmed, so tests compare bare words.
        if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString().trim())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(view)
    return out
}

/** The descendants of [view] that satisfy [test]. */
fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean = { true }): List<T> {
    val out = mutableListOf<T>()
    fun walk(v: View) {
        // The cast follows isInstance, so it cannot yield null.
        if (type.isInstance(v) && test(type.cast(v)!!)) out.add(type.cast(v)!!)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(view)
    return out
}
