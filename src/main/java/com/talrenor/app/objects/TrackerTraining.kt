/*
 * Represents one recorded training as read by Gson, with field names matching JSON keys except
 * where SerializedName renames them, plus helpers that act on those fields. Sharing uses Android
 * send intents: an image from an HTTP response is first written to a temporary PNG, while an
 * existing file is shared directly, and both go through FileProvider. A public link is shared as
 * plain text. Other helpers clean numeric values in place and build display titles from the
 * planned or product training.
 */
package com.talrenor.app.objects

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import androidx.core.content.FileProvider

import com.google.gson.annotations.SerializedName
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.getTempFile
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.tracker.TrackerTrainingField
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.objects.tracker.TrainingProduct

import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import java.util.Date

import okhttp3.ResponseBody

import retrofit2.Response

class TrackerTraining : Serializable {
    var author: Author? = null
    var type: TrackerTrainingType? = null
    var statistics: Statistics? = null
    var personal: Personal? = null
    var avg_speed: Double? = null
    var pace: Double? = null
    var distance: Double? = null
    var distance_km: Double? = null
    var duration: Long? = null
    /**
     * With a private setter, only this class or reflection-based deserialization assigns this
     * field; the same holds for product_training, is_lead_trimmed, lead and share.
     */
    var product: ProgramProduct? = null
        private set
    var product_training: TrainingProduct? = null
        private set
    var planned_training: PlannedTraining? = null
    var id: Long? = null
    var tracker: String? = null
    var created_at: String? = null
    var started_at: String? = null
    var finished_at: String? = null
    var timestamp: Long = 0L
    var timestamp_finish: Long = 0L
    var training_id: Int? = null
    var planned_training_id: Int? = null
    var public_id: String? = null
    var track: TrackerTrainingTrack? = null
    var title: String? = null
    var description: String? = null
    var is_lead_trimmed: Boolean? = null
        private set
    var lead: String? = null
        private set
    var rate: Int? = null
    @SerializedName("is_public")
    var isPublic: Boolean? = null
    @SerializedName("in_statistics")
    var inStatistics: Boolean? = null
    var avg_pace: String? = null
    var training_time: String? = null
    var total_time: String? = null
    var share: Share? = null
        private set
    var has_analysis: Boolean? = null
    var isChecked: Boolean = false
    var isCollapsed: Boolean = true
    var images: ArrayList<TrackerTrainingImage>? = null
    var fields: ArrayList<TrackerTrainingField>? = null
    var is_manual: Boolean? = null
    var links: ArrayList<Link>? = null

    @SerializedName("is_track_hidden")
    var isTrackHidden: Boolean? = null
    var error: String? = null

    var online_races: ArrayList<EventActivity>? = null

    /**
     * Does nothing when the context or temp file is null. Otherwise the body is decoded as a
     * bitmap and written as a full-quality PNG. A failure there is only printed, and the stream is
     * closed in finally.
     */
    fun shareTrainingTrackImage(context: Context?, response: Response<ResponseBody>) {
        context?.let {
            val imageFile = getTempFile(context, "png")
            imageFile?.let {
                var fOut: FileOutputStream? = null

                try {
                    fOut = FileOutputStream(imageFile)
                    val inputStream = response.body()?.byteStream()
                    BitmapFactory.decodeStream(inputStream)
                        .compress(Bitmap.CompressFormat.PNG, 100, fOut)
                    fOut.flush()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    fOut?.close()
                }

                val title = getTrainingTitle(context)
                // The authority must match a FileProvider declared in the manifest whose paths
                // cover the file, or getUriForFile throws IllegalArgumentException.
                val uri =
                    FileProvider.getUriForFile(context, "com.talrenor.app", imageFile)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_SUBJECT, this.title)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                // The clipData lets the read grant reach the app picked in the chooser. Its label
                // is the generated date title, while the subject and chooser title use the title
                // field, which may be null.
                intent.clipData = ClipData(title, arrayOf("image/*"),
                    ClipData.Item(uri)
                )
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                context.startActivity(Intent.createChooser(intent, this.title))
            }
        }
    }

    /**
     * Shares an existing file with the same intent setup as the response overload, so the same
     * FileProvider rules apply.
     */
    fun shareTrainingTrackImage(context: Context, image: File) {
        val title = getTrainingTitle(context)
        val uri =
            FileProvider.getUriForFile(context, "com.talrenor.app", image)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_SUBJECT, this.title)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.clipData = ClipData(title, arrayOf("image/*"),
            ClipData.Item(uri)
        )
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        context.startActivity(Intent.createChooser(intent, this.title))
    }

    /**
     * Nothing is shared without a public_id, and with a null context the intent is built but never
     * started. The text is a fixed share address ending in the public_id.
     */
    fun shareTrainingPublicLink(context: Context?) {
        public_id?.let {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, title)
                putExtra(Intent.EXTRA_TEXT, "https://share.example/t/$it")
            }

            context?.startActivity(Intent.createChooser(intent, title))
        }
    }

    /**
     * Replaces infinite and NaN Double fields and drops track points with infinite values.
     */
    fun checkRemoveInfinityValues() {
        val myType = this::class.java

        // Only fields declared directly on this class whose type's simple name is Double are
        // checked: avg_speed, pace, distance and distance_km.
        val filedList = myType.declaredFields
            .filter { it.type.simpleName == Double::class.simpleName }

        filedList.forEach {
            val field = it.get(this)

            // Positive infinity becomes Double.MAX_VALUE, about 1.8e308, so the stored value stays
            // finite.
            if (field == Double.POSITIVE_INFINITY)
                it.set(this, Double.MAX_VALUE)
            else if (field == Double.NEGATIVE_INFINITY)
                it.set(this, Double.MAX_VALUE)
            else if (field == Double.NaN)
                it.set(this, 0.0)
        }

        // Each segment's point list is filtered in place. A null track, segment list or point list
        // is skipped.
        track?.segments?.let {
            it.forEach { segment ->
                segment.points?.removeAll { point -> point.hasInfinityValues() }
            }
        }
    }

    /**
     * Joins the localized training label with today's date, not the training's own dates,
     * formatted by Formatter.dateShortFormat.
     */
    fun getTrainingTitle(context: Context?): String {
        return "${context?.getString(R.string.title_training)} ${Formatter.dateShortFormat.format(Date())}"
    }

    /**
     * Maps ratings 1 through 5 to one fixed symbol each. A null or out-of-range rate gives an
     * empty string.
     */
    fun getRateSymbol(): String {
        return when (this.rate) {
            1 -> "\uD83D\uDE21"
            2 -> "\uD83D\uDE12"
            3 -> "\uD83D\uDE10"
            4 -> "\uD83D\uDE42"
            5 -> "\uD83D\uDE0A"
            else -> ""
        }
    }

    fun cantShareTraining(): Boolean {
        return false
    }

    /**
     * True only for these two exact tracker values. A null tracker gives false.
     */
    fun isSimplerunTracker() : Boolean = tracker == "simplerun" || tracker == "sr_apple"

    /**
     * planned_training wins whenever it has a title, even without a product name. For example,
     * name Base and title Easy run give Base Easy run with the first four characters bold. Without
     * a name, the result is the plain title, and with neither title it is null.
     */
    fun getPlannedTrainingTitle(): SpannableStringBuilder? {
        planned_training?.title?.let { title ->
            val name = planned_training?.product?.name
            name?.let {
                return getSpannablePlannedTrainingTitle(name, title)
            } ?: return SpannableStringBuilder(title)
        }
        product_training?.title?.let { title ->
            val name = product_training?.product?.name
            name?.let {
                return getSpannablePlannedTrainingTitle(name, title)
            } ?: return SpannableStringBuilder(title)
        }
        return null
    }

    private fun getSpannablePlannedTrainingTitle(
        name: String,
        title: String
    ): SpannableStringBuilder {
        // The bold span is set before appending and is exclusive at both ends, so it covers only
        // the name.
        val spannable = SpannableStringBuilder(name).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannable.append(SpannableStringBuilder(" "))
        spannable.append(SpannableStringBuilder(title))
        return spannable
    }
}
