/*
 * Tests the profile's results list: adding a result, pinning it, unfolding a workout offered for
 * attachment, and refusing a result without a title. Each test starts logged in with one seeded
 * result and a running activity type chosen in Settings. It reaches the list through profile, edit
 * profile and my results, and openResults returns the list once it has rows. Forms open through
 * the host activity's add menu item, and results are checked both on screen and in the store's
 * results table.
 */
package com.talrenor.app.profile

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResultsTest {
    private lateinit var server: BackendServer
    private lateinit var tab: ProfileTab

    @Before
    fun start() {
        server = startLoggedIn()
        // This seeded row makes the list non-empty on opening, and it is the only row the
        // title-less test expects to remain.
        server.store.table("results").add(json("result_id" to 1, "user_id" to 1, "title" to "Белые ночи", "date" to "2026-06-20", "distance" to 42.2, "duration" to 12600))
        // the activity type the user chose earlier (the result screen starts with it)
        Settings.selectedTrackerTrainingType = TrackerTrainingType().apply { id = 1L; code = "running"; name = "Бег" }
        tab = ProfileTab()
    }

    @After
    fun stop() = server.stop()

    /** Profile → edit → "my results". */
    private fun openResults(): RecyclerView {
        val profile = tab.screen(R.id.profileFragment).requireViewById<RecyclerView>(R.id.rvProfile)
        waitUntil { profile.row(0) != null }
        profile.row(0)!!.requireViewById<Button>(R.id.btnEditSubscribe).performClick()
        tab.screen(R.id.editProfileFragment).requireViewById<View>(R.id.cvMyResults).performClick()
        val list = tab.screen(R.id.myResultsFragment).requireViewById<RecyclerView>(R.id.rvResultsList)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return list
    }

    @Test
    fun aResultIsAddedThenPinned() {
        var list = openResults()
        assertEquals("Белые ночи", list.row(0)!!.requireViewById<TextView>(R.id.tvResultName).text.toString())

        shadowOf(tab.activity).clickMenuItem(R.id.add)
        val form = tab.screen(R.id.addResultFragment)
        form.requireViewById<EditText>(R.id.etResultTitle).setText("Осенний полумарафон")
        form.requireViewById<View>(R.id.btnAddResult).performClick()
        list = tab.screen(R.id.myResultsFragment).requireViewById(R.id.rvResultsList)
        // One seeded result plus the one just added gives two rows.
        waitUntil { list.adapter?.itemCount == 2 }
        val added = server.store.table("results").single { it.str("title") == "Осенний полумарафон" }
        // The stored type matches the code of the activity type put in Settings before the tab was
        // opened.
        assertEquals("running", added.str("type"))

        // "…" on the new result → pin
        val position = (0..1).single { list.row(it)!!.requireViewById<TextView>(R.id.tvResultName).text.toString() == "Осенний полумарафон" }
        // The row's settings button opens a popup, and the pin button is taken from the latest
        // popup window the application shadow recorded.
        list.row(position)!!.requireViewById<View>(R.id.ibResultSettings).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.requireViewById<View>(R.id.btnPin).performClick()
        // Pinning is awaited first in the store and then in the list, where the pinned result must
        // move to the top and show the pin icon.
        waitUntil { added.get("is_pinned")?.asBoolean == true }
        waitUntil { list.row(0)?.requireViewById<TextView>(R.id.tvResultName)?.text?.toString() == "Осенний полумарафон" }
        assertEquals(View.VISIBLE, list.row(0)!!.requireViewById<View>(R.id.ivPin).visibility)
    }

    @Test
    fun aWorkoutToAttachFoldsAndUnfoldsItsDetails() {
        // A tracker workout of the same user is seeded so that the attach list has a first row to
        // fold and unfold.
        server.store.table("tracker_trainings").add(json("training_id" to 50, "id" to 50, "user_id" to 1, "title" to "Утренняя пробежка",
            "started_at" to "2026-06-20 07:00:00", "created_at" to "2026-06-20 08:00:00", "duration" to 3600, "distance" to 12000))
        openResults()
        shadowOf(tab.activity).clickMenuItem(R.id.add)
        tab.screen(R.id.addResultFragment).requireViewById<View>(R.id.llAttachWorkout).performClick()
        val list = tab.screen(R.id.availableTrainingsFragment).requireViewById<RecyclerView>(R.id.rvAvailableTrainings)
        waitUntil { list.row(0) != null }
        // Chevron up hides the details and chevron down shows them again, and each state is
        // awaited before the next tap.
        list.row(0)!!.requireViewById<View>(R.id.ibChevronUp).performClick()
        waitUntil { list.row(0)!!.requireViewById<View>(R.id.llTrainingDetails).visibility == View.GONE }
        list.row(0)!!.requireViewById<View>(R.id.ibChevronDown).performClick()
        waitUntil { list.row(0)!!.requireViewById<View>(R.id.llTrainingDetails).visibility == View.VISIBLE }
    }

    @Test
    fun aResultWithoutATitleIsNotSent() {
        openResults()
        shadowOf(tab.activity).clickMenuItem(R.id.add)
        // Tapping add with the title left empty must keep the form open and leave the store with
        // its single seeded result.
        tab.screen(R.id.addResultFragment).requireViewById<View>(R.id.btnAddResult).performClick()
        waitUntil { true }
        assertEquals(R.id.addResultFragment, tab.host.navController.currentDestination?.id)
        assertTrue(server.store.table("results").size == 1)
    }
}
