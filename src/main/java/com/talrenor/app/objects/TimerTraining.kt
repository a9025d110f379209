/*
 * Mutable, serializable timer workout holding its intervals, its total time in milliseconds and a
 * title; getFormattedTotalTime turns that total into display text.
 */
package com.talrenor.app.objects

import com.talrenor.app.common.Formatter
import java.io.Serializable
import java.util.Date

class TimerTraining : Serializable {

    fun getFormattedTotalTime(): String {
        // Hours are shown only from one hour upwards
        val format = if (total_time < 3600000) Formatter.timeFormat_ztz else Formatter.timeFullFormat_ztz
        return format.format(Date(total_time))
    }

    var id_origin: Long? = null

    var intervals_count: Int = 0

    var timer_id: Long? = null

    var total_time: Long = 0

    var id: Long = -1

    var title = "Новая тренировка"

    var sort_order: Int = -1

    var intervals = ArrayList<TimerTrainingInterval>()

}
