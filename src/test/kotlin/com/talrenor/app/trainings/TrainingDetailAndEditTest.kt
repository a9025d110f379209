/*
 * Exercises the workout detail screen, the edit screen and the manual workout form, each opened
 * directly from its nav graph. The argument is either a workout built by storeTraining or a day
 * date. Edits are submitted through the activity's done menu item. The tests then wait until the
 * BackendServer's tracker_trainings table shows the sent values, or, for an incomplete form, check
 * that nothing was stored. The file-private findEditText searches a dialog's view tree for its
 * text field.
 */
package com.talrenor.app.trainings

import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.google.android.material.chip.ChipGroup
import com.talrenor.app.R
import com.talrenor.app.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TrainingDetailAndEditTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = loggedInBackend() }
    @After fun tearDown() = server.stop()

    @Test
    fun detailShowsTheTrackSplitIntoTheChosenSteps() {
        // A 3 km track gives (3.0 * 10) = 30 steps, so 31 points 100 m apart: three 1000 m splits
        // or six 500 m splits.
        server.storeTraining(1, km = 3.0, minutes = 15)
        val (_, fragment) = open(R.navigation.main_profile, R.id.detailTrainingFragment, bundleOf("trackerTraining" to server.trainingArg(1)))
        val rows = fragment.requireView().findViewById<ViewGroup>(R.id.llAnalysisContainer)!!
        waitUntil { rows!!.childCount == 3 }               // 1000 m steps
        // ChipGroup.check takes a view id; the test relies on id 1 being the 500 m chip.
        fragment.requireView().findViewById<ChipGroup>(R.id.cgSteps)!!.check(1)
        waitUntil { rows!!.childCount == 6 }               // 500 m steps
    }

    @Test
    fun editingSendsTheNewTitleAndVisibility() {
        server.storeTraining(1, km = 5.0, minutes = 30)
        val (activity, fragment) = open(R.navigation.main_profile, R.id.addTrackerTrainingFragment, bundleOf("trackerTraining" to server.trainingArg(1)))
        val view = fragment.requireView()
        view.findViewById<EditText>(R.id.etTrainingTitle)!!.setText("Evening run")
        view.findViewById<android.widget.CompoundButton>(R.id.swPublicInFeed)!!.isChecked = false
        shadowOf(activity).clickMenuItem(R.id.done)
        // The test expects the server to update this row in place, so it keeps polling the same
        // object.
        val stored = server.store.table("tracker_trainings").single()
        waitUntil { stored.get("title").asString == "Evening run" }
        assertEquals(false, stored.get("is_public").asBoolean)
    }

    @Test
    fun manualWorkoutIsSentWithItsDurationAndDistance() {
        // A day date opens the form for a new manual workout instead of an existing one.
        val (activity, fragment) = open(R.navigation.main_my_day_events, R.id.addTrackerTrainingFragment, bundleOf("dayDate" to java.util.Date()))
        val view = fragment.requireView()
        waitUntil { view.findViewById<ViewGroup>(R.id.llFieldsContainer)!!.childCount > 0 }   // the type's manual fields
        // The duration row opens a picker dialog; 25 minutes is expected to arrive as 25 * 60 =
        // 1500 seconds.
        view.findViewById<ViewGroup>(R.id.llTrainingDuration)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).apply {
            findViewById<NumberPicker>(R.id.npMinutes)!!.value = 25
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()   // the dialog hands the click on through the main looper
        // The first manual field is taken to be distance; entering 5 km is expected to arrive as
        // 5000.0 metres.
        view.findViewById<ViewGroup>(R.id.llFieldsContainer)!!.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).apply {
            window!!.decorView.findEditText()!!.setText("5")
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()   // the dialog hands the click on through the main looper
        shadowOf(activity).clickMenuItem(R.id.done)
        // isNotEmpty waits for the upload, and single then also asserts that only one workout was
        // sent.
        waitUntil { server.store.table("tracker_trainings").isNotEmpty() }
        val stored = server.store.table("tracker_trainings").single()
        assertEquals(1500, stored.get("duration").asInt)
        assertEquals(5000.0, stored.get("distance").asDouble, 0.001)
        assertEquals(true, stored.get("is_manual").asBoolean)
    }

    @Test
    fun manualWorkoutWithoutDurationIsNotSent() {
        val (activity, fragment) = open(R.navigation.main_my_day_events, R.id.addTrackerTrainingFragment, bundleOf("dayDate" to java.util.Date()))
        waitUntil { fragment.requireView().findViewById<ViewGroup>(R.id.llFieldsContainer)!!.childCount > 0 }
        shadowOf(activity).clickMenuItem(R.id.done)
        // When no request goes out there is nothing to wait for, so a fixed sleep gives any stray
        // upload time, and waitUntil { true } idles the looper once to deliver it.
        Thread.sleep(300)
        waitUntil { true }
        assertEquals(0, server.store.table("tracker_trainings").size)
    }
}

/**
 * Depth-first search: returns the view itself if it is an EditText, otherwise the first match
 * among its children in order, or null when there is none.
 */
private fun android.view.View.findEditText(): EditText? = when (this) {
    is EditText -> this
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findEditText() }
    else -> null
}
