/*
 * Holds an optional training product overview under the overview field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.tracker.TrainingProductOverview

data class TrainingProductResponse(
        val overview: TrainingProductOverview?
)
