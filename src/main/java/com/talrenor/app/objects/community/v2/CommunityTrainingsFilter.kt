/*
 * Mutable, Serializable holder of filter criteria for community trainings: an optional
 * creation-date range, an optional training type, and five flags that default to false.
 */
package com.talrenor.app.objects.community.v2

import com.talrenor.app.objects.tracker.TrackerTrainingType
import java.io.Serializable
import java.util.Date

data class CommunityTrainingsFilter(
    var createdAtFrom: Date? = null,
    var createdAtTo: Date? = null,
    var trackerTrainingType: TrackerTrainingType? = null,
    var hasPhoto: Boolean  = false,
    var hasTrack: Boolean = false,
    var hasComments: Boolean = false,
    var hasDescription: Boolean = false,
    var hasLikes: Boolean = false,
): Serializable
