package com.talrenor.app.simplaplus

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.server.BackendServer
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The application Robolectric created for the running test.
 */
val app get() = RuntimeEnvironment.getApplication()

fun startBackend(): BackendServer {
    com.talrenor.app.hostLikeDevice()
    // Settings.domain takes the address start() returns, so the app's requests reach this server.
    return BackendServer().also { Settings.domain = it.start() }
}

/** Signs in the seeded user (user 1, who holds product usages 11 and 12). */
fun logIn(server: BackendServer) {
    // Stores a token straight from the store, with no login request.
    Settings.userToken = server.store.issueToken(server.store.userByEmail("anna@example.com")!!)
}

/**
 * Advances the main looper's clock by ms and runs what is due; 0 runs only what is due now.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper until [done] holds (background work and server answers). */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    // Measured in real time, because background threads and the server run on the real clock, not
    // the looper's.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        idle()
        if (done()) return
        // Gives background threads and the server time to answer between looper runs.
        Thread.sleep(20)
    }
    fail("timed out waiting")
}

/** MainTabActivity with the Simpla plus tab selected. */
fun launchSimplaPlus(): MainTabActivity {
    val activity = Robolectric.buildActivity(MainTabActivity::class.java, Intent(app, MainTabActivity::class.java)).setup().get()
    // Lets the first tab settle before the Simpla plus tab is selected.
    idle(500)
    activity.find<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation_view)
        .selectedItemId = R.id.main_simpla_plus
    idle(500)
    return activity
}

/** The fragment shown in the selected tab. */
val MainTabActivity.screen: Fragment?
    get() = (supportFragmentManager.findFragmentById(R.id.main_tab_nav_host_fragment) as? NavHostFragment)
        ?.childFragmentManager?.primaryNavigationFragment

/** Waits for the selected tab to show a fragment of type [T]. */
inline fun <reified T : Fragment> MainTabActivity.waitFor(): T {
    // A fragment can be primary before its view exists, so both are required.
    waitUntil { screen is T && screen!!.view != null }
    return screen as T
}

fun Fragment.navigate(id: Int, args: android.os.Bundle? = null) {
    findNavController().navigate(id, args)
    // Navigation commits on the main looper, so the looper runs before returning.
    idle(300)
}

/** The view with [id] under this view (the test class path's findViewById is nullable). */
inline fun <reified T : View> View.find(id: Int): T = findViewById<T>(id)!!

inline fun <reified T : View> android.app.Activity.find(id: Int): T = findViewById<T>(id)!!

/** The rows a RecyclerView shows, laid out in a phone-sized window. */
fun RecyclerView.rows(): List<View> {
    // Without a measured size a RecyclerView creates no children; 1080×8000 gives room for every
    // row of these lists.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 8000)
    // Only attached children count, so rows past 8000 px would be missing.
    return (0 until childCount).map { getChildAt(it) }
}

/** All texts of the TextViews under [view]. */
fun texts(view: View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
