/*
 * Hands out date and number formats grouped by use: server formats fixed to Locale.US for reading
 * and writing API values, display formats built with whatever locale is the default at the moment
 * of the read, and UTC formats that print elapsed time. Because every getter builds a new object,
 * callers may keep one for local use, and a change of the default locale reaches the next read.
 */
package com.talrenor.app.common

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

// Date and number formats; each read gives a new instance (formats are not thread safe and follow the current locale).
// "_ztz" formats are in the zero time zone (UTC): they show durations kept as Date(milliseconds).
object Formatter {

    private val utc: TimeZone = TimeZone.getTimeZone("UTC")

    /**
     * Locale.US keeps digits and separators in ASCII whatever the user's language, so server
     * strings parse and format the same on every device.
     */
    private fun server(pattern: String) = SimpleDateFormat(pattern, Locale.US)

    private fun user(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())

    /**
     * UTC has no offset or daylight shifts, so a Date of n milliseconds prints as n milliseconds
     * of elapsed time.
     */
    private fun zeroTimeZone(pattern: String) = user(pattern).apply { timeZone = utc }

    // server data
    val dateTimeSecFormat: SimpleDateFormat get() = server("yyyy-MM-dd HH:mm:ss")
    val serverDateFormat: SimpleDateFormat get() = server("yyyy-MM-dd")
    val serverDateMonthFormat: SimpleDateFormat get() = server("yyyy-MM")
    val dateTimeSecServerFormat: SimpleDateFormat get() = server("yyyy-MM-dd'T'HH:mm:ss")

    // display
    val dateFormat: SimpleDateFormat get() = user("dd.MM.yyyy")
    val dateShortFormat: SimpleDateFormat get() = user("dd.MM")
    val monthDateFormat: SimpleDateFormat get() = user("LLLL")
    val daysDateFormat: SimpleDateFormat get() = user("EEEE, d MMMM")
    val trainingDateTimeFormat: SimpleDateFormat get() = user("d MMMM yyyy, HH:mm")
    val userDateTimeSecFormatter: SimpleDateFormat get() = user("dd.MM.yyyy HH:mm:ss")
    val dateFormatter: SimpleDateFormat get() = user("dd.MM.yyyy HH:mm:ss")
    val timeFormat: SimpleDateFormat get() = user("HH:mm")
    val fullTimeFormat: SimpleDateFormat get() = user("HH:mm:ss")
    val timeFullFormat1: SimpleDateFormat get() = user("HH:mm")

    // durations
    val timeFormat_ztz: SimpleDateFormat get() = zeroTimeZone("mm:ss")
    /**
     * Date(3_725_000) gives "01:02:05"; HH wraps past 24 hours, so 25 hours prints as "01:00:00".
     */
    val timeFullFormat_ztz: SimpleDateFormat get() = zeroTimeZone("HH:mm:ss")
    val timeFullFormat1_ztz: SimpleDateFormat get() = zeroTimeZone("HH:mm")

    // numbers
    val iso8601_weekNumberFormat: DecimalFormat get() = DecimalFormat("00")
    /**
     * Up to three decimals with trailing zeros dropped: 5.5 gives "5.5", 5.12345 gives "5.123".
     * The default locale's decimal separator is used, so it may be a comma.
     */
    val distanceFormat: DecimalFormat get() = DecimalFormat("0.###")
    /**
     * Always two decimals: 5.5 gives "5.50".
     */
    val trainingDistanceFormat: DecimalFormat get() = DecimalFormat("0.00")
    val trainingSegmentDistanceFormat: DecimalFormat get() = DecimalFormat("0.##")
    val trainingManualDistanceFieldFormatter: DecimalFormat get() = DecimalFormat("0.###")
    val speedFormat: DecimalFormat get() = DecimalFormat("0.0")
    val trainingSpeedFormat: DecimalFormat get() = DecimalFormat("0.0")
    val pulseZoneFormat: DecimalFormat get() = DecimalFormat("0")

    // A new UTC calendar at 0 ms, for computing durations
    val calendarWithZeroOffset: Calendar get() = Calendar.getInstance(utc).apply { timeInMillis = 0 }
}
