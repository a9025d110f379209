package com.talrenor.app.profile

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talrenor.app.R
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.server.BackendServer
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The backend stand-in with Anna (seeded user 1) logged in; the device is online. */
fun startLoggedIn(): BackendServer {
    com.talrenor.app.hostLikeDevice()
    val server = BackendServer()
    // Settings.domain must point at this server before any screen is built, so every request the
    // app makes goes to it.
    Settings.domain = server.start()
    val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // The active network is given Wi-Fi capability so code that checks the network's capabilities
    // sees the device as online.
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    // The token comes from the server's own store, so requests authenticate as seeded user 1.
    Settings.userToken = server.store.issueToken(server.store.userById(1)!!)
    // a logged-in device keeps the user it logged in as (screens built at start read it)
    Settings.user = com.google.gson.Gson().fromJson(server.store.publicUser(server.store.userById(1)!!), com.talrenor.app.objects.User::class.java)
    return server
}

/** Runs the main looper (where Retrofit and LiveData deliver) until [done] holds. */
fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    // The deadline uses the wall clock because responses come from background threads, which the
    // paused main looper does not drive.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Idling runs whatever those threads have posted to the main looper. The condition is
        // checked only after that.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // The short sleep gives background threads time to post their work between idles.
        Thread.sleep(20)
    }
    // Reaching the deadline fails the test instead of returning, so a stuck condition cannot pass
    // silently.
    fail("timed out waiting")
}

/** MainTabActivity on the profile tab, once the user's profile has been loaded at start. */
class ProfileTab {
    val activity: MainTabActivity = Robolectric.buildActivity(
        MainTabActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainTabActivity::class.java)
    ).setup().get()

    init {
        // The tab is switched only once the user is known.
        waitUntil { Settings.user != null }
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.main_profile
        waitUntil { current() != null }
    }

    /**
     * This is a getter, so the host is looked up on each access and is found even if the activity
     * recreates it.
     */
    val host: NavHostFragment get() = activity.supportFragmentManager.findFragmentByTag("bottomNavigation#4") as NavHostFragment

    /**
     * A fragment counts only once its view exists, so callers can always read views from it.
     */
    fun current(): Fragment? = host.childFragmentManager.primaryNavigationFragment?.takeIf { it.view != null }

    /** Waits for the destination [id] and returns its fragment's view. */
    fun screen(id: Int): View {
        // Both checks are needed because the destination changes before the new fragment's view is
        // created and resumed.
        waitUntil { host.navController.currentDestination?.id == id && current()?.isResumed == true }
        return current()!!.requireView()
    }
}

/** The item view at [position] of a RecyclerView once it is laid out. */
fun RecyclerView.row(position: Int): View? {
    // This forces a measure and layout pass so view holders exist. The 20000 px AT_MOST height
    // lets rows beyond the first screenful be bound too.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    return findViewHolderForAdapterPosition(position)?.itemView
}
