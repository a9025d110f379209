/*
 * Robolectric tests of SimpleRunApplication: what onCreate prepares, fetching training type groups
 * from the server at start, migrating an old database to the current schema, creating dynamic
 * shortcuts, and deleting the profile behind a password check. Robolectric creates the application
 * before each test, so the first test only checks the state that launch left behind. The
 * server-backed tests start the backend first and then call onCreate again or call the
 * application's methods, so the requests go to the local server.
 */
package com.talrenor.app.start

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ShortcutManager
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.work.WorkManager
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.SimpleRunApplicationMigration1011Closure
import com.talrenor.app.SimpleRunApplicationMigration1112Closure
import com.talrenor.app.SimpleRunApplicationMigration1213Closure
import com.talrenor.app.SimpleRunApplicationMigration12Closure
import com.talrenor.app.SimpleRunApplicationMigration1314Closure
import com.talrenor.app.SimpleRunApplicationMigration23Closure
import com.talrenor.app.SimpleRunApplicationMigration34Closure
import com.talrenor.app.SimpleRunApplicationMigration45Closure
import com.talrenor.app.SimpleRunApplicationMigration56Closure
import com.talrenor.app.SimpleRunApplicationMigration67Closure
import com.talrenor.app.SimpleRunApplicationMigration78Closure
import com.talrenor.app.SimpleRunApplicationMigration89Closure
import com.talrenor.app.SimpleRunApplicationMigration910Closure
import com.talrenor.app.activities.StartActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.database.SimpleRunDatabase
import com.talrenor.app.network.DeleteProfileData
import com.talrenor.app.objects.TrackerTraining
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    /**
     * Read on each access, so it returns the application instance of the running test.
     */
    private val app get() = SimpleRunApplication.instance

    @Test
    fun onCreatePreparesChannelDatabaseSettingsAndWork() {
        // The channel is looked up by the id held in the string resource, the same id the app uses
        // when it creates it.
        val channel = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotificationChannel(app.getString(R.string.default_notification_channel_id))
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        // All three flags are expected to be true after start-up.
        assertTrue(Settings.newPulseZone && Settings.savedUserReplaced && Settings.timerTrainingsSorted)
        // A device uuid is generated and stored during start-up.
        assertFalse(Settings.uuid.isNullOrEmpty())
        assertEquals("ru", Settings.language)
        assertNotNull(WorkManager.getInstance(app))
        // FCM has no service to ask here: the token stays unknown and nothing crashed
        assertNull(Settings.fcmToken)

        // Only the timestamps and the finish time are set; everything else keeps TrackerTraining's
        // defaults.
        val training = TrackerTraining().apply { timestamp = 1L; timestamp_finish = 2L; finished_at = "2024-01-01 10:00:00" }
        // Room refuses the main thread: work on a worker, as the app does
        val stored = runBlocking(Dispatchers.IO) {
            // insert returns the new row id, which is written back into the training.
            training.id = SimpleRunApplication.database.trackerTrainingDao.insert(training)
            SimpleRunApplication.database.trackerTrainingDao.getAllTrackerTrainings().size
        }
        // Exactly one row is expected, the one inserted above.
        assertEquals(1, stored)
    }

    @Test
    fun trainingTypeGroupsAreFetchedFromTheServerOnStart() {
        // startBackend sets Settings.domain first, so the onCreate below sends its fetch to this
        // server.
        val server = startBackend()
        // Runs start-up a second time, now with the local server's domain in Settings.
        app.onCreate()
        waitUntil { Settings.trackerTrainingTypeGroups != null }
        val seeded = server.store.table("tracker_training_type_groups").size
        // The app must hold as many groups as the server's seeded table has rows.
        assertEquals(seeded, Settings.trackerTrainingTypeGroups!!.groups!!.size)
        server.stop()
    }

    @Test
    fun databaseOfAnOldVersionIsMigratedToTheCurrentSchema() {
        // Creates an empty SQLite file and stamps it as version 1, so Room starts from the oldest
        // schema.
        val context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("old-simplerun").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply { version = 1; close() }

        // One migration for each step from 1 to 14; if any step were missing, Room would find no
        // path and would fail to open the database.
        val db = Room.databaseBuilder(context, SimpleRunDatabase::class.java, "old-simplerun")
            .addMigrations(
                SimpleRunApplicationMigration12Closure(), SimpleRunApplicationMigration23Closure(),
                SimpleRunApplicationMigration34Closure(), SimpleRunApplicationMigration45Closure(),
                SimpleRunApplicationMigration56Closure(), SimpleRunApplicationMigration67Closure(),
                SimpleRunApplicationMigration78Closure(), SimpleRunApplicationMigration89Closure(),
                SimpleRunApplicationMigration910Closure(), SimpleRunApplicationMigration1011Closure(),
                SimpleRunApplicationMigration1112Closure(), SimpleRunApplicationMigration1213Closure(),
                SimpleRunApplicationMigration1314Closure()
            ).allowMainThreadQueries().build()
        // opening validates every table against the version 14 schema
        assertEquals(0, db.trackerTrainingDao.getAllTrackerTrainings().size)
        // The timer trainings table must exist and be empty as well.
        assertEquals(0, db.timerTrainingDao.getAll().size)
        db.close()
    }

    @Test
    fun dynamicShortcutsOpenTheLauncherWithTheirActions() {
        // Called directly so the test checks what this call registers.
        app.createDynamicShortcuts()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts
        // the shortcut manager keeps no order
        assertEquals(setOf("action.open_metronome", "action.open_running_metrics", "action.open_timer_interval"),
            shortcuts.map { it.intent!!.action }.toSet())
        // Every shortcut opens StartActivity and differs only in its action.
        assertTrue(shortcuts.all { it.intent!!.component!!.className == StartActivity::class.java.name })
    }

    @Test
    fun deletingTheProfileNeedsTheRightPassword() {
        val server = startBackend()
        // Logs in the seeded user by storing a server-issued token.
        Settings.userToken = server.store.issueToken(server.store.userByEmail("anna@example.com")!!)
        // Holds the callback's two values, whether the password was wrong and any error, and stays
        // null until the callback runs.
        var answer: Pair<Boolean, String?>? = null

        app.deleteMyProfile(DeleteProfileData("wrong")) { incorrect, error -> answer = incorrect to error }
        waitUntil { answer != null }
        // A wrong password is reported as incorrect with no error, and the user still exists.
        assertEquals(true to null, answer)
        assertNotNull(server.store.userByEmail("anna@example.com"))

        // Reset so that the next waitUntil waits for the second callback and not the first.
        answer = null
        app.deleteMyProfile(DeleteProfileData("secret1")) { incorrect, error -> answer = incorrect to error }
        waitUntil { answer != null }
        // The right password gives not-incorrect and no error; the user is deleted on the server
        // and the local token is cleared.
        assertEquals(false to null, answer)
        assertNull(server.store.userByEmail("anna@example.com"))
        assertNull(Settings.userToken)
        server.stop()
    }
}
