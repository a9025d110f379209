/*
 * Room tests of the timer training DAOs on an in-memory database. save stores a training and its
 * intervals the way the edit screen does. The tests read them back in order and check that
 * sortTrainings renumbers sort_order after a delete.
 */
package com.talrenor.app.database

import androidx.room.Room
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TimerTrainingInterval
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TimerTrainingDaoTest {
    private lateinit var db: SimpleRunDatabase

    @Before
    fun open() {
        // In memory, so each test starts empty; main-thread queries are allowed because the tests
        // call the DAOs directly.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SimpleRunDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    private fun save(title: String, vararg intervals: Pair<String, Long>): TimerTraining {
        // as TimerTrainingEditFragment saves a new training
        val training = TimerTraining().apply { this.title = title; intervals_count = intervals.size }
        training.id = 0L
        training.sort_order = db.timerTrainingDao.getNewSortOrder()
        // insert returns the row id, which is kept on the training so that the intervals below can
        // name it in id_training.
        training.id = db.timerTrainingDao.insert(training)
        intervals.forEachIndexed { i, (name, time) ->
            val interval = TimerTrainingInterval().apply { this.title = name; this.time = time }
            interval.id_training = training.id
            // The position in the vararg becomes sort_order, and the first test expects the
            // intervals to read back in that order.
            interval.sort_order = i
            interval.id = 0L
            interval.id = db.timerTrainingIntervalDao.insert(interval)
        }
        return training
    }

    @Test
    fun trainingWithIntervalsIsStoredAndReadBackInOrder() {
        val first = save("Intervals", "Warm-up" to 600_000L, "Run" to 60_000L, "Rest" to 30_000L)
        save("Tempo", "Run" to 1_200_000L)

        assertEquals(listOf("Intervals", "Tempo"), db.timerTrainingDao.getAll().map { it.title })
        val intervals = db.timerTrainingIntervalDao.getTrainingIntervals(first.id)
        assertEquals(listOf("Warm-up", "Run", "Rest"), intervals.map { it.title })
        assertEquals(listOf(600_000L, 60_000L, 30_000L), intervals.map { it.time })
    }

    @Test
    fun sortTrainingsRenumbersAfterADelete() {
        val a = save("A"); save("B"); save("C")
        db.timerTrainingDao.delete(a)
        db.timerTrainingDao.sortTrainings()
        // Three trainings, one deleted: the two that are left are renumbered 0 and 1.
        assertEquals(listOf(0, 1), db.timerTrainingDao.getAll().map { it.sort_order })
    }
}
