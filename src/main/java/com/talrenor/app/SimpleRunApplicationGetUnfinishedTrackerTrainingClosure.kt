/*
 * Reads the unfinished tracker training from the database in a coroutine. It stores the result,
 * which may be null, in the AtomicReference the caller passed in.
 */
package com.talrenor.app

import com.talrenor.app.objects.TrackerTraining
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class SimpleRunApplicationGetUnfinishedTrackerTrainingClosure(
    private val unfinishedTraining: AtomicReference<TrackerTraining?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        unfinishedTraining.set(SimpleRunApplication.database.trackerTrainingDao.getUnfinishedTrackerTraining())
    }
}
