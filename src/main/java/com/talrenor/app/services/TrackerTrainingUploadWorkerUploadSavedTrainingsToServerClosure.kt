/*
 * Suspend block, run with a CoroutineScope, that reads all saved tracker trainings, hands the list
 * back through the shared AtomicReference and records its size on the worker as the upload count.
 * It then fills each training in place from the database.
 */
package com.talrenor.app.services

import android.util.Log
import com.talrenor.app.objects.TrackSegment
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.TrackerTrainingTrack
import com.talrenor.app.objects.tracker.TrackPoint
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

//load saved trainings with their types, tracks, segments and points
internal class TrackerTrainingUploadWorkerUploadSavedTrainingsToServerClosure(
    private val trainings: AtomicReference<List<TrackerTraining>?>,
    private val worker: TrackerTrainingUploadWorker
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val trackerTrainings = worker.db.trackerTrainingDao.getTrackerTrainings()
        // The caller reads the list from this reference once the block finishes, and sees the same
        // objects that are filled below.
        trainings.set(trackerTrainings)
        worker.uploadingTrainingsCount = trackerTrainings.size

        Log.d("MY_TAG", "Trainings to upload: ${worker.uploadingTrainingsCount}")

        //Заполняем данные по тренировке
        trackerTrainings.forEach {
            // A null id is looked up as -1.
            it.type = worker.db.trackerTrainingTypeDao.getTrackerTrainingType(it.id ?: -1)

            val segments = worker.db.trackSegmentDao.getTrackSegments(it.id ?: -1)
            segments.forEach { segment ->
                segment.points = worker.db.trackPointDao.getTrackPoints(segment.id ?: -1).toMutableList() as ArrayList<TrackPoint>
            }

            it.track = TrackerTrainingTrack(segments.toMutableList() as ArrayList<TrackSegment>, null)
        }
    }
}
