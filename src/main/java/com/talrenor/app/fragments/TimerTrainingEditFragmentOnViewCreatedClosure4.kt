/*
 * Reads a training's intervals from the database inside a coroutine and stores them in an
 * AtomicReference shared with whoever created this object.
 */
package com.talrenor.app.fragments

import com.talrenor.app.objects.TimerTrainingInterval
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

// Loads the intervals of the edited training into the shared reference
internal class TimerTrainingEditFragmentOnViewCreatedClosure4(
    private val intervals: AtomicReference<List<TimerTrainingInterval>?>,
    private val fragment: TimerTrainingEditFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Replaces whatever list the reference held before.
        intervals.set(fragment.db.timerTrainingIntervalDao.getTrainingIntervals(fragment.training.id))
    }
}
