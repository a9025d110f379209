package com.talrenor.app.common

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

// The watch's formats (the phone app has its own, larger Formatter). The watch shows durations kept as Date(milliseconds):
// timeFormat below an hour, fullTimeFormat from an hour on, both in the zero time zone. Each read gives a new instance.
object Formatter {

    private val utc: TimeZone = TimeZone.getTimeZone("UTC")

    private fun duration(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = utc }

    val timeFormat: SimpleDateFormat get() = duration("mm:ss")
    val fullTimeFormat: SimpleDateFormat get() = duration("HH:mm:ss")

    // the names the shared objects (TimerTraining, TimerTrainingInterval) and the interval list use for the same formats
    val timeFormat_ztz: SimpleDateFormat get() = timeFormat
    val timeFullFormat_ztz: SimpleDateFormat get() = fullTimeFormat

    // a point in time, in the user's time zone
    val dateFormatter: SimpleDateFormat get() = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())

    val trainingDistanceFormat: DecimalFormat get() = DecimalFormat("0.00")

    // A new UTC calendar at 0 ms, for computing durations
    val calendarWithZeroOffset: Calendar get() = Calendar.getInstance(utc).apply { timeInMillis = 0 }
}
