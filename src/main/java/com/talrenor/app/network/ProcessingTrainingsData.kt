/*
 * Wraps a single non-null NotLoaded value under the notloaded field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.tracker.NotLoaded

data class ProcessingTrainingsData(
    val notloaded: NotLoaded
)
