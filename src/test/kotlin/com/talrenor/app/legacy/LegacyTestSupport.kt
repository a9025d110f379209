/*
 * Gives the tests in this package what they need to drive services and stored trainings under
 * Robolectric. They get the test application, a way to move the paused main looper forward, a bind
 * hook, and a writer that stores a timer training with its intervals in Room on a worker thread
 * and waits for it.
 */
package com.talrenor.app.legacy

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TimerTrainingInterval
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

/**
 * A getter rather than a stored value, so each use reads the application Robolectric set up for
 * the current test.
 */
val app get() = RuntimeEnvironment.getApplication()

/**
 * Runs the main-looper tasks that fall due within ms milliseconds of the paused clock; with the
 * default 0 only tasks already due run.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Binds the real (Robolectric-created) service to whoever binds its class. */
inline fun <reified S : Service> registerService(service: S) {
    // onBind runs once here on the given instance, so every later bindService for S's component
    // gets that one binder and reaches this instance.
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, S::class.java), service.onBind(Intent(app, S::class.java)))
}

/** A timer training with its intervals saved in Room the way the editor saves it (off the main thread, as Room wants). */
fun saveTraining(title: String, vararg intervals: Pair<String, Long>): TimerTraining {
    val db = SimpleRunApplication.database
    // Carries the result out of the worker thread; join below finishes the write before it is
    // read.
    var training: TimerTraining? = null
    thread {
        // Count and total come from the pairs; for example ("Run", 60000) and ("Walk", 30000) give
        // 2 intervals and 90000.
        training = TimerTraining().apply { this.title = title; intervals_count = intervals.size; total_time = intervals.sumOf { it.second } }.also { t ->
            t.id = 0L
            t.sort_order = db.timerTrainingDao.getNewSortOrder()
            t.id = db.timerTrainingDao.insert(t)
            // Each interval's sort_order is its index among the arguments, so the stored order is
            // the order of the pairs.
            intervals.forEachIndexed { i, (name, time) ->
                db.timerTrainingIntervalDao.insert(TimerTrainingInterval().apply { this.title = name; this.time = time; id = 0; id_training = t.id; sort_order = i })
            }
            // Reads the intervals back from the DAO so the returned training carries them as
            // stored.
            t.intervals = ArrayList(db.timerTrainingIntervalDao.getTrainingIntervals(t.id))
        }
    }.join()
    // If the worker thread threw, training is still null and this throws.
    return training!!
}
