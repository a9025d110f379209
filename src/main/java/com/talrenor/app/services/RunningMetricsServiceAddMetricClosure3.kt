/*
 * Saves a track point, adds it to the running segment's point list and then updates the segment
 * row, all inside one coroutine.
 */
package com.talrenor.app.services

import com.talrenor.app.objects.tracker.TrackPoint
import kotlinx.coroutines.CoroutineScope

internal class RunningMetricsServiceAddMetricClosure3(
    private val point: TrackPoint,
    private val service: RunningMetricsService
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The point's id is set from the insert result before the point is added to the list.
        point.id = service.db.trackPointDao.insert(point)
        val points = service.runningSegment.points ?: arrayListOf()
        synchronized(points) {
            // Index 0 keeps the newest point first, and the add runs under the list's own lock.
            points.add(0, point)
        }
        service.db.trackSegmentDao.update(service.runningSegment)
    }
}
