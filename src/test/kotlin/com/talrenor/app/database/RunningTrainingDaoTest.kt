/*
 * Checks that getNewId returns the next id after the stored trainings. Each of two inserts takes
 * the id asked for just before it, so the ids become 1 and 2.
 */
package com.talrenor.app.database

import androidx.room.Room
import com.talrenor.app.objects.RunningTraining
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RunningTrainingDaoTest {
    @Test
    fun aNewIdFollowsTheStoredTrainingsSoEachInsertAddsOne() {
        // Main-thread queries are allowed because the DAO calls run directly on the test thread.
        // The finally block closes the database even when the assertion fails.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SimpleRunDatabase::class.java)
            .allowMainThreadQueries().build()
        try {
            for ((title, started) in listOf("Morning" to 1_000L, "Evening" to 2_000L)) {
                db.runningTrainingDao.insert(RunningTraining().apply {
                    id = db.runningTrainingDao.getNewId(); this.title = title; timestamp = started
                })
            }
            assertEquals(3L, db.runningTrainingDao.getNewId())   // ids 1 and 2 are taken
        } finally {
            db.close()
        }
    }
}
