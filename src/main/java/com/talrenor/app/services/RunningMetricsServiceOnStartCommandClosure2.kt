/*
 * Runs inside a coroutine to load the unfinished tracker training from the database, then stores
 * it in a shared atomic reference whose type allows null.
 */
package com.talrenor.app.services

import com.talrenor.app.objects.TrackerTraining
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class RunningMetricsServiceOnStartCommandClosure2(
    private val unfinishedTraining: AtomicReference<TrackerTraining?>,
    private val service: RunningMetricsService
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        unfinishedTraining.set(service.db.trackerTrainingDao.getUnfinishedTrackerTraining())
    }
}
