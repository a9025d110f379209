/*
 * Renders one result row: its name, prize icon, distance and time, date, photo count, track icon
 * and divider. Each setter updates its own views, so the caller fills the row by calling them in
 * turn. Some setters touch shared state, so call order matters. setResultDistanceAndTime
 * overwrites the clickability set by setResultClickable. setNumberOfPhotos and
 * manageTrackIconVisibility both drive vVerticalDivider.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemResultBinding
import com.talrenor.app.objects.results.Result
import java.util.Date

class ResultView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ItemResultBinding
            .inflate(LayoutInflater.from(context), this, true)

    private val context = context

    fun setNumberOfLines(lines: Int) {
        binding.tvResultName.setLines(lines)
    }

    fun setResultClickable(clickable: Boolean) {
        binding.root.isClickable = clickable
    }

    fun setOnResultClickListener(onResultClickListener: () -> Unit) {
        binding.root.setOnClickListener { onResultClickListener() }
    }

    /**
     * Only places 1 to 3 get an icon; any other value, such as 0 or 4, hides it.
     */
    fun setPrizePlaceIcon(prizePlace: Int) {
        when (prizePlace) {
            1 -> {
                binding.ivPrizePlace.visibility = VISIBLE
                binding.ivPrizePlace.setImageDrawable(
                    resources.getDrawable(R.drawable.ic_first_place, null)
                )
            }
            2 -> {
                binding.ivPrizePlace.visibility = VISIBLE
                binding.ivPrizePlace.setImageDrawable(
                    resources.getDrawable(R.drawable.ic_second_place, null)
                )
            }
            3 -> {
                binding.ivPrizePlace.visibility = VISIBLE
                binding.ivPrizePlace.setImageDrawable(
                    resources.getDrawable(R.drawable.ic_third_place, null)
                )
            }
            else -> binding.ivPrizePlace.visibility = GONE
        }
    }

    fun setResultName(resultName: String?) {
        if (resultName.isNullOrBlank()) {
            binding.tvResultName.visibility = GONE
            return
        }

        binding.tvResultName.visibility = VISIBLE
        binding.tvResultName.text = resultName
    }

    /**
     * Public trainings take distance and time from the training's typed fields; otherwise the
     * result's own distance and duration are formatted locally.
     */
    fun setResultDistanceAndTime(result: Result?) {
        val distance = result?.training?.fields
            ?.find { it.type == "distance_km" }
            ?.value
        val time = result?.training?.fields
            ?.find { it.type == "training_time" }
            ?.value
        val isPublic = result?.training?.isPublic == true

        // In the public branch the text view is always shown, even when both field values are
        // missing.
        if (isPublic) {
            binding.tvResultDistanceAndTime.visibility = VISIBLE
            val distanceStr = distance ?: ""
            val distanceAndTimeText = if (distanceStr.isNotEmpty()) {
                context.getString(R.string.result_distance_and_time, distance, time)
            } else {
                time ?: ""
            }
            binding.tvResultDistanceAndTime.text = distanceAndTimeText
        } else {
            // Each part becomes an empty string when its source is null, and the row is hidden
            // only when both are empty.
            val distanceStr = result?.distance?.let { "${formatDistance(it)} ${context.getString(R.string.km)}" }
                ?: ""
            var timeStr = result?.duration?.let { formatTime(it) } ?: ""

            if (distanceStr.isEmpty() && timeStr.isEmpty()) {
                binding.tvResultDistanceAndTime.visibility = GONE
            } else {
                binding.tvResultDistanceAndTime.visibility = VISIBLE
                var resultStr = distanceStr.takeIf { it.isNotEmpty() } ?: ""
                // Trace: with distance and time, timeStr becomes the combined string and replaces
                // resultStr. With only distance, timeStr becomes empty and resultStr keeps the
                // distance. With only time, timeStr is kept as it is.
                timeStr = timeStr.takeIf { it.isNotEmpty() }?.let {
                    if (resultStr.isNotEmpty()) {
                        context.getString(R.string.result_distance_and_time, distanceStr, timeStr)
                    } else {
                        timeStr
                    }
                } ?: ""

                resultStr = timeStr.takeIf { it.isNotEmpty() } ?: resultStr

                binding.tvResultDistanceAndTime.text = resultStr
            }
        }

        // Any earlier setResultClickable call is overridden here, so only public trainings stay
        // clickable.
        binding.root.isClickable = result?.training?.isPublic == true
    }

    fun setResultDate(resultDate: String?) {
        if (resultDate.isNullOrBlank()) {
            binding.tvResultDate.visibility = GONE
        } else {
            binding.tvResultDate.visibility = VISIBLE
            // The server string is parsed and then reformatted for display; if parsing returns
            // null, the text is set to null.
            binding.tvResultDate.text = Formatter.serverDateFormat.parse(resultDate)
                ?.let { Formatter.dateFormat.format(it) }
        }
    }

    /**
     * The photo count is shown only for public results with at least one photo.
     */
    fun setNumberOfPhotos(quantity: Int, isPublic: Boolean) {
        if (quantity == 0 || !isPublic) {
            binding.tvResultNumberOfPhotos.visibility = GONE
            binding.vVerticalDivider.visibility = GONE
        } else {
            binding.vVerticalDivider.visibility = VISIBLE
            binding.tvResultNumberOfPhotos.visibility = VISIBLE
            binding.tvResultNumberOfPhotos.text = context.getString(R.string.result_number_of_photos, quantity)
        }
    }

    /**
     * This method can only hide vVerticalDivider; showing it again is left to setNumberOfPhotos,
     * so whichever of the two runs last decides it.
     */
    fun manageTrackIconVisibility(isTrackAttached: Boolean, isPublic: Boolean) {
        if (!isTrackAttached || !isPublic) {
            binding.ivGeoMark.visibility = GONE
            binding.vVerticalDivider.visibility = GONE
        } else {
            binding.ivGeoMark.visibility = VISIBLE
        }
    }

    fun manageHorizontalDividerVisibility(isFirstItem: Boolean) {
        binding.divHorizontal.visibility = if (isFirstItem) GONE else VISIBLE
    }

    /**
     * @param distance in kilometers
     */
    private fun formatDistance(distance: Double): String {
        return Formatter.trainingManualDistanceFieldFormatter.format(distance)
    }

    /**
     * @param time in seconds
     */
    private fun formatTime(time: Long): String {
        // The time in seconds is turned into milliseconds (3661 becomes 3,661,000) and set on a
        // zero-offset calendar, so the duration is formatted as a clock time without a timezone
        // shift.
        val calendar = Formatter.calendarWithZeroOffset.apply { this.time = Date(time * 1000) }
        return Formatter.timeFullFormat_ztz.format(calendar.time)
    }
}
