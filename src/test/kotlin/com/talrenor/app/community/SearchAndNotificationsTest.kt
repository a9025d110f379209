/*
 * Robolectric tests of the community tab's user search and notifications against a test backend
 * started for each test and stopped after it. They open screens through navigation actions and
 * wait for lists to show known names. They then check the list contents, a toast, the stored
 * unread count and server rows, or the login prompt.
 */
package com.talrenor.app.community

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.fragments.community.v2.CommunityV2Fragment
import com.talrenor.app.fragments.v3.NotificationsFragment
import com.talrenor.app.fragments.v3.SearchUserFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Search users; notifications and the unread count. */
@RunWith(RobolectricTestRunner::class)
class SearchAndNotificationsTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = communityBackend()
    }

    @After
    fun stop() = server.stop()

    /** Community → search, once the users are listed. */
    private fun openSearch(): SearchUserFragment {
        val activity = launchCommunityTab()
        navigate(activity.waitForFragment<CommunityV2Fragment>(), R.id.action_communityFragment_to_searchUserFragment)
        val search = activity.waitForFragment<SearchUserFragment>()
        waitUntil { search.requireView().findViewById<RecyclerView>(R.id.rvUsersList)!!.showsItem("Борис Смирнов") }
        return search
    }

    @Test
    fun allUsersAreListedAndAQueryNarrowsThem() {
        val search = openSearch()
        val list = search.requireView().findViewById<RecyclerView>(R.id.rvUsersList)!!
        assertTrue(list.showsItem("Глеб Орлов"))
        assertFalse(list.showsItem("Анна Петрова"))                                    // not the user herself

        // The true flag submits the query, after which the list must show the match and drop the
        // others.
        search.requireView().findViewById<SearchView>(R.id.searchView)!!.setQuery("Вера", true)
        waitUntil { list.showsItem("Вера Кузнецова") && !list.showsItem("Борис Смирнов") }
    }

    @Test
    fun aSearchThatCannotReachTheServerSaysSo() {
        val search = openSearch()
        // Stopping the server after the list has loaded makes only the search request fail, and
        // that failure must end in a toast.
        server.stop()
        search.requireView().findViewById<SearchView>(R.id.searchView)!!.setQuery("Вера", true)
        waitUntil { ShadowToast.getLatestToast() != null }
    }

    @Test
    fun notificationsAreListedAndMarkedRead() {
        val activity = launchCommunityTab()
        val community = activity.waitForFragment<CommunityV2Fragment>()
        navigate(community, R.id.action_communityFragment_to_notificationsFragment)
        val notifications = activity.waitForFragment<NotificationsFragment>()
        val list = notifications.requireView().findViewById<RecyclerView>(R.id.rvNotificationsList)!!
        waitUntil { list.showsItem("Добро пожаловать в сообщество!") }
        // Opening the list must set the stored community unread count to 0 and mark every
        // notification of user 1 as read on the server.
        assertEquals(0, Settings.notifications?.community?.unread)
        assertTrue(server.store.table("notifications").filter { it.int("user_id") == 1 }.all { it.str("read_at") != null })
    }

    @Test
    fun searchAsksALoggedOutUserToLogIn() {
        // The running backend is stopped before a logged-out one takes its place. The field then
        // points at the new backend, which the After method shuts down.
        server.stop()
        server = communityBackend(loggedIn = false)
        val activity = launchCommunityTab()
        val community = activity.waitForFragment<CommunityV2Fragment>()
        navigate(community, R.id.action_communityFragment_to_searchUserFragment)
        val search = activity.waitForFragment<SearchUserFragment>()
        // With no login, the search screen shows vUnauthorizedView.
        assertEquals(android.view.View.VISIBLE, search.requireView().findViewById<android.view.View>(R.id.vUnauthorizedView)!!.visibility)
    }
}
