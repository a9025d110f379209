/*
 * Closes the open segment of an unfinished tracker training by giving it a finish timestamp and
 * saving it back.
 */
package com.talrenor.app

import kotlinx.coroutines.CoroutineScope
import java.util.Date

internal class SimpleRunApplicationSetTimestampFinishInUnfinishedSegmentClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val unfinishedTraining = SimpleRunApplication.database.trackerTrainingDao.getUnfinishedTrackerTraining()

        if (unfinishedTraining != null && unfinishedTraining.id != null) {
            // The !! is needed because id is a mutable property, which Kotlin will not smart-cast
            // after the null check.
            val trainingId = unfinishedTraining.id!!
            val unfinishedSegment = SimpleRunApplication.database.trackSegmentDao.getUnfinishedTrackSegments(trainingId)

            if (unfinishedSegment != null) {
                // Uses the first point's timestamp; if there are no points or that timestamp is
                // null, the fallback below sets it instead.
                unfinishedSegment.points?.firstOrNull()?.let {
                    unfinishedSegment.timestamp_finish = it.timestamp
                    SimpleRunApplication.database.trackSegmentDao.update(unfinishedSegment)
                }

                // Fall back to the current time when no point supplied a timestamp
                if (unfinishedSegment.timestamp_finish == null) {
                    unfinishedSegment.timestamp_finish = Date().time
                    SimpleRunApplication.database.trackSegmentDao.update(unfinishedSegment)
                }
            }
        }
    }
}
