/*
 * Serializable community post model whose fields are nullable and mostly read-only. sharePost
 * builds a plain-text ACTION_SEND intent whose text is share.web_url. Its subject is taken from
 * lead, else text, else an empty string. The method then opens a system chooser titled with that
 * subject.
 */
package com.talrenor.app.objects

import android.content.Context
import android.content.Intent
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import java.io.Serializable
import java.util.ArrayList

class CommunityPost : Serializable {

    var post_id: Int? = null
    val topic: PostTopic? = null

    val published_at: String? = null

    var author: Author? = null

    val image: Image? = null
    var images: ArrayList<TrackerTrainingImage>? = null

    val is_lead_trimmed: Boolean? = null
    val lead: String? = null
    var text: String? = null
    val links: ArrayList<Link>? = null

    var statistics: Statistics? = null
    var personal: Personal? = null

    val share: Share? = null

    val status: String? = null

    fun sharePost(context: Context?) {
        val web = share?.web_url

        // Without a web URL nothing is shared and no intent is built.
        if (web != null) {
            var shbj = lead
            if (shbj == null) shbj = text
            if (shbj == null) shbj = ""
            // An 80-character subject becomes its first 50 characters plus "..." (53 in total),
            // which also serves as the chooser title.
            if (shbj.length > 50) {
                shbj = shbj.substring(0, 50)
                shbj += "..."
            }

            val shb = Intent(Intent.ACTION_SEND)
            shb.setType("text/plain")
            shb.putExtra(Intent.EXTRA_SUBJECT, shbj)
            shb.putExtra(Intent.EXTRA_TEXT, web)

            if (context != null) {
                context.startActivity(Intent.createChooser(shb, shbj))
            }
        }
    }
}
