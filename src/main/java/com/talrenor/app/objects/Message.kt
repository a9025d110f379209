/*
 * Serializable message with sender, recipient and author ids and users, text, image, status string
 * and a viewed flag. Timestamps are kept as strings in Formatter.dateTimeSecFormat. The updated_at
 * getter and both getFormattedCreatedAt overloads parse that string and re-format it for display.
 * When the string is null or parsing gives null, they return the raw value instead.
 */
package com.talrenor.app.objects

import com.talrenor.app.common.Formatter
import java.io.Serializable
import java.text.DateFormat

class Message: Serializable {
    var id:Int = 0
    var sender_id: Int? = null
    var sender: User? = null
    var recipient_id: Int? = null
    var recipient: User? = null
    var text: String? = null
    var image: Image? = null
    var status: String? = null
    var viewed: Boolean = false
    var created_at: String? = null
    var created_by_id: Int? = null
    var created_by: User? = null
    // Returned in the user's date-time format
    var updated_at: String? = null
        get() {
            // Reading never rewrites the stored string; only the returned copy is reformatted.
            field?.let {
                val date = Formatter.dateTimeSecFormat.parse(it)
                date?.let { return Formatter.userDateTimeSecFormatter.format(it) }
            }
            return field
        }

    /**
     * Uses the user's date-time-seconds format, matching how updated_at is read.
     */
    fun getFormattedCreatedAt(): String? {
        created_at?.let { dt ->
            val date = Formatter.dateTimeSecFormat.parse(dt)
            date?.let { return Formatter.userDateTimeSecFormatter.format(it) }
        }
        return created_at
    }

    /**
     * Same parsing, but the caller's formatter chooses the output layout.
     */
    fun getFormattedCreatedAt(formatter: DateFormat): String? {
        created_at?.let { dt ->
            val date = Formatter.dateTimeSecFormat.parse(dt)
            date?.let { return formatter.format(it) }
        }
        return created_at
    }
}
