/*
 * Holds one serializable interval of a timer training, with its length in milliseconds, and
 * formats that length for display, switching to a longer pattern once it reaches an hour.
 */
package com.talrenor.app.objects

import com.talrenor.app.common.Formatter
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

class TimerTrainingInterval : Serializable {
    var id: Long = -1
    var id_origin: Int? = null
    var id_training: Long = 0
    var sort_order: Int = 0
    var title: String = "Новый интервал" //custom title
    /**
     * The default length is one minute, 60,000 ms.
     */
    var time: Long = 1 * 60000 // ms
    var time_mode: DisplayTimeMode? = DisplayTimeMode.total
    var progress: Long? = 0

    fun getFormattedTime(): String {
        var formattedTime: SimpleDateFormat = Formatter.timeFormat_ztz
        // 3,600,000 ms is one hour, so 5,400,000 ms uses timeFullFormat_ztz, while 3,540,000 ms
        // stays on timeFormat_ztz.
        if(time >= 1 * 60 * 60000) formattedTime = Formatter.timeFullFormat_ztz
        return formattedTime.format(Date(time))
    }
}
