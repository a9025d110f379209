/*
 * Covers planned trainings in two places. The first test walks the my-day flow: a passed planned
 * training is opened, completed by linking a saved tracker workout, and then checked both in the
 * store and through the HTTP API. The second test hosts the profile navigation graph in a bare
 * activity. It starts at the add/edit screen to show that the screen fills its fields from its own
 * argument. Both tests build the navigation argument with `plannedArg`, which reads the seeded row
 * back from the store.
 */
package com.talrenor.app.myday

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.fragments.v3.AddPlannedTrainingFragment
import com.talrenor.app.fragments.v3.MyDayEventsFragment
import com.talrenor.app.fragments.v3.PlannedTrainingFragment
import com.talrenor.app.fragments.v3.UnattachedTrackerTrainingFragment
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.int
import com.talrenor.app.server.json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class PlannedTrainingTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = myDayBackend() }
    @After fun tearDown() = server.stop()

    /**
     * Maps the stored row through Gson into the same model the screens receive as the
     * "plannedTraining" argument. `first` throws if no row has that id.
     */
    private fun plannedArg(id: Int): PlannedTraining =
        Gson().fromJson(server.store.table("planned_trainings").first { it.int("training_id") == id }, PlannedTraining::class.java)

    @Test
    fun aPassedPlannedTrainingIsCompletedByLinkingASavedWorkout() {
        val yesterday = LocalDate.now().minusDays(1).toString()
        // Yesterday's date and the "passed" state are what the complete button is expected to need
        // before it is shown.
        server.store.table("planned_trainings").add(json("training_id" to 3, "user_id" to 1, "date" to yesterday, "title" to "Длинная", "state" to "passed", "is_manual" to true))
        // This saved workout has no planned_training_id yet. Linking it is what sets one.
        server.store.table("tracker_trainings").add(json("training_id" to 50, "id" to 50, "user_id" to 1, "title" to "Утренняя пробежка",
            "started_at" to "$yesterday 07:00:00", "created_at" to "$yesterday 08:00:00", "duration" to 3600, "distance" to 12000))

        val activity = launchMyDay()
        val myDay = activity.shown() as MyDayEventsFragment
        waitUntil { texts(myDay.requireView()).isNotEmpty() }
        // Opens the planned training directly through the navigation action with the model as its
        // argument, rather than tapping a row.
        myDay.findNavController().navigate(R.id.action_myDayEventsFragment_to_plannedTrainingFragment, bundleOf("plannedTraining" to plannedArg(3)))
        waitUntil { activity.shown() is PlannedTrainingFragment }
        val planned = activity.shown()!!
        val complete = planned.requireView().findViewById<View>(R.id.btnCompleteTraining)!!
        // The complete button can still be hidden when the view first appears, so the test waits
        // until it is visible.
        waitUntil { texts(planned.requireView()).contains("Длинная") && complete.visibility == View.VISIBLE }

        complete.performClick()
        waitUntil { activity.shown() is UnattachedTrackerTrainingFragment }
        val link = activity.shown()!!
        val list = link.requireView().findViewById<RecyclerView>(R.id.rvSavedTrainings)!!
        waitUntil { texts(list).contains("Утренняя пробежка") }
        // Selects the only saved workout listed, then confirms the choice with the done menu item.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.done)

        waitUntil { activity.shown() is MyDayEventsFragment }
        // `single` also checks that linking did not add a second workout row.
        assertEquals(3, server.store.table("tracker_trainings").single().int("planned_training_id"))
        // Reads the state the way the app would, with a GET that carries the bearer token, taking
        // "state" from the "training" object of the reply.
        assertEquals("completed", plannedArg(3).let { p ->
            java.net.URL(com.talrenor.app.common.Settings.domain + "v2/planned-trainings/3").openConnection().apply {
                setRequestProperty("Authorization", "Bearer " + com.talrenor.app.common.Settings.userToken)
            }.getInputStream().reader().readText().let { Gson().fromJson(it, com.google.gson.JsonObject::class.java) }
                .getAsJsonObject("training").get("state").asString
        })
    }

    @Test
    fun editingAPlannedTrainingFromTheProfileTabKeepsItsOwnModel() {
        server.store.table("planned_trainings").add(json("training_id" to 4, "user_id" to 1, "date" to today, "title" to "Темповая", "is_manual" to true))
        // A plain activity with the app theme is enough to host the graph, so MainTabActivity is
        // not used here.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Starts the main_profile graph at the add/edit screen so that the fragment receives the
        // model as its start argument.
        val graph = host.navController.navInflater.inflate(R.navigation.main_profile).apply { setStartDestination(R.id.addPlannedTrainingFragment) }
        host.navController.setGraph(graph, bundleOf("plannedTraining" to plannedArg(4)))
        // Runs queued main-looper work so that the start destination fragment is created before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val edit = host.childFragmentManager.primaryNavigationFragment as AddPlannedTrainingFragment
        // The title field is filled from the argument's title.
        waitUntil { edit.requireView().findViewById<EditText>(R.id.etTrainingTitle)!!.text.toString() == "Темповая" }
    }
}
