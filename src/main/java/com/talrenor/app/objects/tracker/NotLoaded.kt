/*
 * Two nullable integer counts, one for trainings and one for tracks.
 */
package com.talrenor.app.objects.tracker

data class NotLoaded(
    val trainings_count: Int?,
    val tracks_count: Int?
)
