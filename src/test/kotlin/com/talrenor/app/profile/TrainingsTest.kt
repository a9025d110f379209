/*
 * Checks that tapping an event achievement on the profile opens a training list limited to the
 * current user. start joins user 1 to activity 1 and adds two public trainings, one by user 1 and
 * one by user 901. A list showing exactly one row, titled with user 1's training, shows that the
 * other user's training was left out.
 */
package com.talrenor.app.profile

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrainingsTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = startLoggedIn()
        // Anna and Ivan (seeded) run the spring race; each has a workout in its dates
        server.store.table("happening_participants").add(json("activity_id" to 1, "user_id" to 1))
        server.store.table("tracker_trainings").add(json("training_id" to 41, "user_id" to 1, "title" to "Забег Анны",
            "started_at" to "2026-05-02 08:00:00", "is_public" to true))
        server.store.table("tracker_trainings").add(json("training_id" to 42, "user_id" to 901, "title" to "Забег Ивана",
            "started_at" to "2026-05-03 08:00:00", "is_public" to true))
    }

    @After
    fun stop() = server.stop()

    @Test
    fun anAchievementOpensTheUsersTrainingsInThatEvent() {
        val tab = ProfileTab()
        val profile = tab.screen(R.id.profileFragment).requireViewById<RecyclerView>(R.id.rvProfile)
        waitUntil { profile.row(0)?.requireViewById<RecyclerView>(R.id.rvAchievements)?.adapter?.itemCount == 1 }
        val achievements = profile.row(0)!!.requireViewById<RecyclerView>(R.id.rvAchievements)
        assertEquals("Весенний забег 10 км", achievements.row(0)!!.requireViewById<TextView>(R.id.tvEventTitle).text.toString())
        achievements.row(0)!!.requireViewById<android.view.View>(R.id.cvEventActivity).performClick()

        val list = tab.screen(R.id.trainingsFragment).requireViewById<RecyclerView>(R.id.rvTrainingsFragment)
        // Exactly one item, not two, is the check that training 42 of user 901 is excluded.
        waitUntil { list.adapter?.itemCount == 1 }
        assertEquals("Забег Анны", list.row(0)!!.requireViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
