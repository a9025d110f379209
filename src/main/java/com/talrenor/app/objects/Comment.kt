/*
 * Holds a serializable comment record and turns its timestamp strings into display text.
 * getCommentTime parses created_at with the shared Formatter.dateTimeSecFormat and picks a
 * localized plural string for the elapsed time. getCommentDate reparses published_at the same way
 * and formats it with Formatter.dateFormat. Each method returns its raw string when that field is
 * null or parsing gives null, so callers may receive an unformatted value or null.
 */
package com.talrenor.app.objects

import android.content.Context
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import java.io.Serializable
import java.util.Date
import java.util.concurrent.TimeUnit

data class Comment (
    var comment_id: Int?,
    var status: String?,
    var author: Author?,

    var text: String?,
    var created_at: String?,
    var published_at: String?,

    var parent: Parent?,

    var training_id: Int?,
    var post_id: Int?
) : Serializable {

    fun getCommentTime(context: Context): String? {
        val ca = if (created_at != null) {
            Formatter.dateTimeSecFormat.parse(created_at!!)
        }
        else {
            null
        }
        if (ca != null) {
            // Elapsed seconds since creation; a creation time in the future gives a negative
            // count, which the first branch shows as "right now".
            val seconds = TimeUnit.MILLISECONDS.toSeconds(Date().time - ca.time).toInt()

            return if (seconds <= 0) {
                context.getString(R.string.right_now)
            }
            else if ((seconds > 0) && (seconds <= 60)) {
                context.resources.getQuantityString(R.plurals.plurals_seconds, seconds, seconds)
            }
            else if ((seconds > 60) && (seconds <= 60*60)) {
                val value: Int = seconds / 60
                context.resources.getQuantityString(R.plurals.plurals_minutes, value, value)
            }
            else if ((seconds > 60*60) && (seconds <= 60*60*24)) {
                val value: Int = seconds / (60*60)
                context.resources.getQuantityString(R.plurals.plurals_hours, value, value)
            }
            else if ((seconds > 60*60*24) && (seconds <= 60*60*24*30)) {
                val value: Int = seconds / (60*60*24)
                context.resources.getQuantityString(R.plurals.plurals_days, value, value)
            }
            else if ((seconds > 60*60*24*30) && (seconds <= 60*60*24*30*12)) {
                val value: Int = seconds / (60*60*24*30)
                context.resources.getQuantityString(R.plurals.plurals_months, value, value)
            }
            else {
                // Anything past 360 days lands here; e.g. 40000000 s / 31104000 gives 1 year.
                val value: Int = seconds / (60*60*24*30*12)
                context.resources.getQuantityString(R.plurals.plurals_years, value, value)
            }
        }
        return created_at
    }

    fun getCommentDate(): String? {
        val ca = if (published_at != null) {
            Formatter.dateTimeSecFormat.parse(published_at!!)
        }
        else {
            null
        }
        return if (ca != null) {
            Formatter.dateFormat.format(ca)
        }
        else {
            published_at
        }
    }
}
