/*
 * Holds one scheduled training as a serializable object whose fields are all nullable and default
 * to null. isInFuture turns the date string into a Date with the shared server date format and
 * compares it with the current time.
 */
package com.talrenor.app.objects.events

import com.talrenor.app.common.Formatter
import com.talrenor.app.objects.ProgramProduct
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.tracker.TrackerTrainingType
import java.io.Serializable
import java.util.Date

class PlannedTraining : Serializable {
    var product: ProgramProduct? = null
        private set
    var training_id: Int? = null
    var id: Long? = null
    var title: String? = null
    var description: String? = null
    var summary: String? = null
    var date: String? = null
    var interval_timer_mobile_id: Int? = null
    var interval_timing_id: Int? = null
    var interval_timer: TimerTraining? = null
    var timer_interval_id: Long? = null
    var timer_interval_progress: Long? = null
    var total_progress: Long? = null
    var type: TrackerTrainingType? = null
    var state: String? = null
    var is_manual: Boolean? = null
    var notify: Notify? = null

    fun isInFuture(): Boolean {
        // A null date gives false. A date equal to the current moment also gives false, because
        // after is a strict comparison.
        return date?.let { Formatter.serverDateFormat.parse(it) }?.after(Date()) ?: false
    }
}
