/*
 * Serializable event record: common fields such as id, type, title, summary, image and date, plus
 * one nullable slot for each payload kind. The date-only constructor leaves every other field
 * null. isInFuture reads the date string with the server date format and compares it with the
 * current time.
 */
package com.talrenor.app.objects.events

import com.talrenor.app.common.Formatter
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.ProgramProduct
import com.talrenor.app.objects.TrackerTraining
import java.io.Serializable
import java.util.Date

data class EventItem(
    val item_id: Int? = null,
    val type: String? = null,
    val id: Int? = null,
    val title: String? = null,
    val summary: String? = null,
    val image: Image? = null,
    val date: String? = null,
    var tracker_training: TrackerTraining? = null,
    var community_post: CommunityPost? = null,
    var planned_training: PlannedTraining? = null,
    var user_day_note: UserDayNote? = null,
    var user_event: UserEvent? = null,
    var education_article: EducationArticle? = null,
    var advertising: AdvertisingEvent? = null,
    var notification: NotificationEvent? = null,
    val undefined_behaviour: String? = null,
    val is_hiddable: Boolean? = null,
    val product: ProgramProduct? = null
) : Serializable {

    // Item that carries only a date
    constructor(date: String?) : this  (
        item_id = null, date = date
    )

    fun isInFuture(): Boolean {
        // Parsing uses Formatter.serverDateFormat, so date must match that server format.
        val parsedDate = date?.let { Formatter.serverDateFormat.parse(it) }

        // A null date gives false, and a moment equal to now is not after it, so that also gives
        // false.
        return parsedDate?.after(Date()) ?: false
    }
}
