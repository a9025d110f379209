/*
 * Adds or updates a timer training as a suspending block. It looks the training up by id in the
 * database. When no row is found, the training goes to the application's add path. Otherwise the
 * training takes the stored id and id_origin first, then goes to the update path with the same
 * navigationId.
 */
package com.talrenor.app

import com.talrenor.app.objects.TimerTraining
import kotlinx.coroutines.CoroutineScope

internal class SimpleRunApplicationAddOrUpdateTimerIntervalTrainingClosure(
    private val training: TimerTraining,
    private val application: SimpleRunApplication,
    private val navigationId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val trainingExist = SimpleRunApplication.database.timerTrainingDao.getTraining(training.id)
        if (trainingExist == null) {
            // if not exist - add
            application.addTimerIntervalTraining(training, navigationId)
        } else {
            // if exist - update
            training.id = trainingExist.id
            training.id_origin = trainingExist.id_origin

            application.updateTimerIntervalTraining(training, navigationId)
        }
    }
}
