/*
 * Checks the education articles list and the bookmarks screen reached from My Day, against the
 * local backend server that setUp starts and tearDown stops. A row's bookmark button adds or
 * removes a row in the server's bookmarks table and shows the button as selected. The bookmarks
 * screen, opened from the favorites menu item, lists the bookmarked articles and opens one when
 * its row is tapped.
 */
package com.talrenor.app.myday

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.fragments.v3.BookmarksFragment
import com.talrenor.app.fragments.v3.EducationArticleFragment
import com.talrenor.app.fragments.v3.EducationArticlesFragment
import com.talrenor.app.fragments.v3.MyDayEventsFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticlesTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = myDayBackend() }
    @After fun tearDown() = server.stop()

    /**
     * Lays the list out first, because a RecyclerView makes its row views on layout. Then it
     * returns the first child whose texts contain title. Only rows present as children are
     * searched, and an absent title throws NoSuchElementException.
     */
    private fun row(list: RecyclerView, title: String): View {
        layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(title) }
    }

    @Test
    fun anArticleIsBookmarkedAndItsBookmarkOpensIt() {
        val activity = launchMyDay()
        val myDay = activity.shown() as MyDayEventsFragment
        waitUntil { texts(myDay.requireView()).isNotEmpty() }
        myDay.findNavController().navigate(R.id.action_myDayEventsFragment_to_educationArticlesFragment)
        waitUntil { activity.shown() is EducationArticlesFragment }
        val articles = activity.shown()!!.requireView().findViewById<RecyclerView>(R.id.rvEducationArticles)!!
        waitUntil { texts(articles).containsAll(listOf("Как начать бегать", "Разминка перед пробежкой")) }

        val bookmark = row(articles, "Как начать бегать").findViewById<View>(R.id.btnBookmark)!!
        bookmark.performClick()
        // Waits for both the stored bookmark and the selected button; the row is looked up again
        // on each try because the list may rebind it.
        waitUntil { server.store.table("bookmarks").size == 1 && row(articles, "Как начать бегать").findViewById<View>(R.id.btnBookmark)!!.isSelected }
        // The bookmark's id column holds the article id, 1 for this title, just as the next test
        // seeds id 2 for the second title.
        assertEquals(1, server.store.table("bookmarks").single().int("id"))

        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.favorites)
        waitUntil { activity.shown() is BookmarksFragment }
        val bookmarks = activity.shown()!!.requireView().findViewById<RecyclerView>(R.id.rvEducationArticles)!!
        waitUntil { texts(bookmarks) .contains("Как начать бегать") }
        // Exactly one row: the article just bookmarked.
        assertEquals(1, bookmarks.adapter!!.itemCount)
        row(bookmarks, "Как начать бегать").findViewById<View>(R.id.container)!!.performClick()

        waitUntil { activity.shown() is EducationArticleFragment }
        // The article screen opens with body text that starts with the article's opening words.
        waitUntil { texts(activity.shown()!!.requireView()).any { it.startsWith("Начинайте с чередования ходьбы") } }
    }

    @Test
    fun removingABookmarkDropsItsRow() {
        // Seeds a bookmark of article 2 for user 1, so the bookmarks screen has a row without any
        // click.
        server.store.table("bookmarks").add(com.talrenor.app.server.json("bookmark_id" to 5, "user_id" to 1, "id" to 2, "date" to "2026-02-03",
            "title" to "Разминка перед пробежкой", "type" to "education_article"))
        val activity = launchMyDay()
        val myDay = activity.shown() as MyDayEventsFragment
        waitUntil { texts(myDay.requireView()).isNotEmpty() }
        myDay.findNavController().navigate(R.id.action_myDayEventsFragment_to_educationArticlesFragment)
        waitUntil { activity.shown() is EducationArticlesFragment }
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.favorites)
        waitUntil { activity.shown() is BookmarksFragment }
        val bookmarks = activity.shown()!!.requireView().findViewById<RecyclerView>(R.id.rvEducationArticles)!!
        waitUntil { texts(bookmarks).contains("Разминка перед пробежкой") }
        row(bookmarks, "Разминка перед пробежкой").findViewById<View>(R.id.btnBookmark)!!.performClick()
        // Unbookmarking from this screen must delete the server row and leave the adapter empty.
        waitUntil { server.store.table("bookmarks").isEmpty() && bookmarks.adapter!!.itemCount == 0 }
        assertTrue(texts(bookmarks).none { it == "Разминка перед пробежкой" })
    }
}
