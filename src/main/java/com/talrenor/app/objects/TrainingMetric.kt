/*
 * Mutable record of one metric: total time, distance and average pace, with nullable id and
 * timestamps.
 */
package com.talrenor.app.objects

data class TrainingMetric(
    var id: Int?,
    var user_id: Int?,
    var total_time: String,
    var distance: Int,
    var avg_pace: String,
    var created_at: String?,
    var updated_at: String?
)
