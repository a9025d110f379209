/*
 * Coroutine body that writes a changed tracker training back through the DAO's update call.
 */
package com.talrenor.app

import com.talrenor.app.objects.TrackerTraining
import kotlinx.coroutines.CoroutineScope

internal class SimpleRunApplicationUpdateTrainingWithErrorClosure(
    private val training: TrackerTraining
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SimpleRunApplication.database.trackerTrainingDao.update(training)
    }
}
