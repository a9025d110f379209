package com.talrenor.app.community

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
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

/** Starts the backend stand-in, gives the device Wi-Fi and logs in the seeded user 1 (Anna) unless [loggedIn] is false. */
fun communityBackend(loggedIn: Boolean = true): BackendServer {
    val server = BackendServer()
    // Kept for launchCommunityTab and waitUntil, which lock its store.
    backend = server
    Settings.domain = server.start()
    val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // The active network reports Wi-Fi, as on a connected device.
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    com.talrenor.app.hostLikeDevice()
    if (loggedIn) {
        val user = server.store.userById(1)!!
        Settings.userToken = server.store.issueToken(user)
        Settings.user = Gson().fromJson(server.store.publicUser(user), User::class.java)
    } else {
        // Both are cleared so no login from an earlier test carries over.
        Settings.userToken = null
        Settings.user = null
    }
    return server
}

/**
 * Only the backend of the latest communityBackend call; an earlier one is replaced.
 */
private var backend: BackendServer? = null

/**
 * The main tab activity opened on the community tab (no events today). On a device the window is shown before the
 * first answers arrive: the stand-in (its handlers lock its store) answers once the activity is visible.
 */
fun launchCommunityTab(): MainTabActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), MainTabActivity::class.java)
        .putExtra(MainTabActivity.NUMBER_OF_EVENTS_TODAY, 0)
    val controller = Robolectric.buildActivity(MainTabActivity::class.java, intent)
    synchronized(backend!!.store) { controller.setup() }
    return controller.get()
}

/** The fragment the selected tab's nav host shows. */
fun MainTabActivity.currentFragment(): Fragment? =
    (supportFragmentManager.primaryNavigationFragment as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

/** Waits for the tab's nav host to show a fragment of type [T]. */
inline fun <reified T : Fragment> MainTabActivity.waitForFragment(): T {
    var found: T? = null
    // A fragment without a view yet doesn't count, since callers use requireView().
    waitUntil { (currentFragment() as? T)?.also { found = it } != null && found!!.view != null }
    return found!!
}

/** Navigates from [from] with [action] the way the screens do. */
fun navigate(from: Fragment, action: Int, args: Bundle? = null) {
    (from.parentFragment as NavHostFragment).navController.navigate(action, args)
    // Runs the navigation's transaction on the main looper.
    idle()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Runs the main looper (where Retrofit delivers answers) until [done] holds. Each round runs the looper a frame on
 * (posted view work waits for the next frame) while the stand-in holds its answers: as on a device, an answer takes
 * longer than a frame.
 */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        val met = synchronized(backend?.store ?: Any()) {
            // 20 ms per round, about one frame.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            done()
        }
        if (met) return
        Thread.sleep(20)
    }
    fail("timed out waiting")
}

/** The texts of the visible text views under this view. */
fun View.texts(): List<String> = when {
    // A hidden view, and everything under it, counts as showing no text.
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/**
 * Matches by containment, not equality.
 */
fun View.shows(text: String) = texts().any { it.contains(text) }

/** The first visible view under this one whose text is [text]. */
fun View.withText(text: String): View? = when {
    visibility != View.VISIBLE -> null
    // A view whose text contains [text] matches.
    this is TextView && this.text.toString().contains(text) -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** Whether some item of this list shows [text] (the list is scrolled item by item to lay each one out). */
fun androidx.recyclerview.widget.RecyclerView.showsItem(text: String): Boolean = itemView(text) != null

/** The item view (direct child of the list) that shows [text], scrolling to it. */
fun androidx.recyclerview.widget.RecyclerView.itemView(text: String): View? {
    // No adapter counts as an empty list, so the result is null.
    val count = adapter?.itemCount ?: 0
    for (position in 0 until count) {
        scrollToPosition(position)
        // Measured and laid out at its current size, so the item just scrolled to becomes a child
        // view.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.shows(text) }?.let { return it }
    }
    return null
}

/** Opens [destination] of the nav graph [graph] in a nav host of its own (screens no tab reaches directly). */
fun openGraph(graph: Int, destination: Int, args: Bundle? = null): Fragment {
    // The activity is made visible so the hosted screens' views are laid out.
    val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().visible().get()
    activity.setTheme(com.talrenor.app.R.style.AppTheme)
    val host = NavHostFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    // The start destination is replaced so the graph opens directly on [destination].
    val navGraph = host.navController.navInflater.inflate(graph).apply { setStartDestination(destination) }
    host.navController.setGraph(navGraph, args)
    idle()
    return host.childFragmentManager.primaryNavigationFragment!!
}

/** The fragment a nav host shows after a navigation from [fragment]. */
fun shownAfter(fragment: Fragment): Fragment {
    val host = fragment.parentFragment as NavHostFragment
    var shown: Fragment? = null
    // The source fragment and a fragment with no view yet are both skipped.
    waitUntil { host.childFragmentManager.primaryNavigationFragment?.takeIf { it !== fragment && it.view != null }?.also { shown = it } != null }
    return shown!!
}
