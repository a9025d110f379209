package com.talrenor.app.trainings

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.User
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.json
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in and logs its first seeded user in (token and profile in Settings). */
fun loggedInBackend(): BackendServer {
    com.talrenor.app.hostLikeDevice()
    val server = BackendServer()
    Settings.domain = server.start()
    // User 1 must be among the seeded users; the !! fails otherwise.
    val user = server.store.userById(1)!!
    Settings.userToken = server.store.issueToken(user)
    Settings.user = Gson().fromJson(server.store.publicUser(user), User::class.java)
    return server
}

/** A workout as the tracker uploads it: a straight track northwards of [km] km run in [minutes]. */
fun BackendServer.storeTraining(id: Int, km: Double, minutes: Int, typeCode: String = "run", userId: Int = 1,
                                startedAt: String = "2024-05-10 08:00:00", isPublic: Boolean = true): JsonObject {
    // The type object is copied from the seeded type groups; an unknown typeCode makes first throw
    // NoSuchElementException.
    val type = store.table("tracker_training_type_groups").flatMap { it.getAsJsonArray("types").map { t -> t.asJsonObject } }
        .first { it.get("code").asString == typeCode }
    val points = JsonArray()
    // 5 km gives 50 steps and 51 points. km must be at least 0.1, or steps is 0 and the timestamp
    // division below throws ArithmeticException.
    val steps = (km * 10).toInt()   // a point every 100 m (0.0009 degrees of latitude, 100.08 m)
    // Parsed in the JVM's default time zone.
    val start = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(startedAt)!!.time
    // Points are spaced evenly in time: 30 minutes over 50 steps is 36 s apart.
    for (i in 0..steps) points.add(json("lat" to 55.0 + i * 0.0009, "lon" to 37.0, "timestamp" to start + i * minutes * 60_000L / steps))
    val training = json(
        "training_id" to id, "id" to id, "user_id" to userId, "title" to "Workout $id", "started_at" to startedAt,
        "distance" to km * 1000, "duration" to minutes * 60, "type" to type, "is_public" to isPublic, "in_statistics" to true,
        "images" to JsonArray(), "track" to json("segments" to JsonArray().apply { add(json("points" to points)) }),
    )
    store.table("tracker_trainings").add(training)
    return training
}

/** Opens [destination] of [graph] in a NavHostFragment (as the tab's host does) with [args]; returns the fragment shown. */
fun open(graph: Int, destination: Int, args: Bundle?): Pair<AppCompatActivity, Fragment> {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.setTheme(R.style.AppTheme)
    val host = NavHostFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    // The start destination is replaced, so the host opens straight at [destination] with nothing
    // on the back stack below it.
    val navGraph = host.navController.navInflater.inflate(graph).apply { setStartDestination(destination) }
    // args go to the start destination, which is [destination] itself.
    host.navController.setGraph(navGraph, args)
    shadowOf(Looper.getMainLooper()).idle()
    return activity to host.childFragmentManager.primaryNavigationFragment!!
}

/** Runs the main looper (where Retrofit delivers answers) until [done] holds. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Idles before each check, so answers already delivered are handled before done() is read.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out waiting")
}

/** The stored workout as the app receives it. */
fun BackendServer.trainingArg(id: Int): com.talrenor.app.objects.TrackerTraining =
    Gson().fromJson(store.table("tracker_trainings").first { it.get("training_id").asInt == id }, com.talrenor.app.objects.TrackerTraining::class.java)
