/*
 * Stores a tracker training with its type, segments and points, parent first, and copies each
 * generated id into the children before they are inserted.
 */
package com.talrenor.app

import com.talrenor.app.objects.TrackerTraining
import kotlinx.coroutines.CoroutineScope

internal class SimpleRunApplicationSaveTrackerTrainingClosure(
    private val training: TrackerTraining
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val trackSegments = training.track?.segments ?: arrayListOf()

        // The returned id becomes the key that the type and every segment point back to, so this
        // insert must come first.
        training.id = SimpleRunApplication.database.trackerTrainingDao.insert(training)

        training.type?.let {
            it.image = it.icon?.url
            it.id_training = training.id

            SimpleRunApplication.database.trackerTrainingTypeDao.insert(it)
        }

        for (segment in trackSegments) {
            segment.id_training = training.id
            segment.id = SimpleRunApplication.database.trackSegmentDao.insert(segment)

            segment.points?.let { points ->
                for (point in points) {
                    point.id_segment = segment.id
                }

                // All points of one segment are inserted as a single list.
                SimpleRunApplication.database.trackPointDao.insert(points)
            }
        }
    }
}
