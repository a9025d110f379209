/*
 * Checks the training program screen opened from the profile. It shows the program's price and
 * description, lists its trainings, and sends the user to the site to connect it. Setup seeds one
 * public workout linked to product 7. The test then goes from the program screen to its trainings
 * and back, then on to the web view. At each step it waits for the destination to resume and for
 * its loaded data to appear.
 */
package com.talrenor.app.profile

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.objects.ProgramProduct
import com.talrenor.app.objects.tracker.TrainingProduct
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgramTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = startLoggedIn()
        val product = json("title" to "Первые 10 км", "product" to json("product_id" to 7, "name" to "Первые 10 км"))
        // Linking the workout to product 7 through product_training makes it the program's only
        // training.
        server.store.table("tracker_trainings").add(json("training_id" to 31, "user_id" to 1, "title" to "Неделя 1, день 1",
            "started_at" to "2026-05-02 08:00:00", "is_public" to true, "product_training" to product))
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theProgramShowsItsTrainingsAndIsConnectedOnTheSite() {
        val tab = ProfileTab()
        tab.screen(R.id.profileFragment)
        // The screen gets its product from the TrainingProduct argument, whose ProgramProduct
        // carries id 7.
        tab.host.navController.navigate(R.id.action_profileFragment_to_trainingProgramFragment,
            bundleOf("trainingProduct" to TrainingProduct("Первые 10 км", ProgramProduct(7, "Первые 10 км", null, null))))
        var screen = tab.screen(R.id.trainingProgramFragment)
        // Price and description come from the server, so the test waits for the formatted price to
        // appear.
        waitUntil { screen.requireViewById<TextView>(R.id.tvCurrentPrice).text.toString() == "2 490 ₽" }
        assertTrue(screen.requireViewById<TextView>(R.id.tvProductDescription).text.startsWith("Восьминедельная"))

        screen.requireViewById<View>(R.id.cvProgramTrainings).performClick()
        val list = tab.screen(R.id.programTrainingsFragment).requireViewById<RecyclerView>(R.id.rvProgramTrainings)
        waitUntil { list.adapter?.itemCount == 1 }

        // Returns to the program screen and takes its view again after the back step.
        tab.host.navController.popBackStack()
        screen = tab.screen(R.id.trainingProgramFragment)
        // The connect button gets its click listener only after loading, so the test waits for it
        // before clicking.
        waitUntil { screen.requireViewById<View>(R.id.btnConnectProgram).hasOnClickListeners() }
        screen.requireViewById<View>(R.id.btnConnectProgram).performClick()
        tab.screen(R.id.webViewFragment)
        // The site URL that reaches the web view ends in the product id, 7.
        assertEquals("https://app-site.example/programs/7", tab.host.navController.currentBackStackEntry?.arguments?.getString("url"))
    }
}
