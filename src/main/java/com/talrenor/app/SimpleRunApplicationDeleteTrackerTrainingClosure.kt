/*
 * Runs as a suspending block and removes rows child first, all keyed by the training's id: the
 * points of each segment, then the segments, the type, and last the training row itself.
 */
package com.talrenor.app

import com.talrenor.app.objects.TrackerTraining
import kotlinx.coroutines.CoroutineScope

// Deletes the stored training with its type, segments and points
internal class SimpleRunApplicationDeleteTrackerTrainingClosure(
    private val training: TrackerTraining
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A training with no id makes the block return at once without deleting anything.
        val trainingId = training.id ?: return
        val database = SimpleRunApplication.database

        database.trackSegmentDao.getTrackSegments(trainingId).forEach { segment ->
            segment.id?.let { database.trackPointDao.deleteTrackPoints(it) }
        }
        database.trackSegmentDao.deleteTrackSegments(trainingId)
        database.trackerTrainingTypeDao.deleteTrackerTrainingType(trainingId)
        database.trackerTrainingDao.deleteTrackerTraining(trainingId)
    }
}
