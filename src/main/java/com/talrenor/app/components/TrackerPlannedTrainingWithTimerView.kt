/*
 * Shows a planned interval-timer training with its title, total time, an "n / total" interval
 * counter, and the running interval's title, time and progress bar. The host sets plannedTraining,
 * which selects the first interval. As intervals advance, it assigns runningInterval and then
 * runningIntervalIndex, and it calls setProgress as time passes. Taps on the view and on the
 * speaker button go to one listener.
 */
package com.talrenor.app.components

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.TrackerPlannedTrainingWithTimerBinding
import com.talrenor.app.objects.TimerTrainingInterval
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.services.TimerIntervalSoundMode

import java.text.SimpleDateFormat
import java.util.Date

class TrackerPlannedTrainingWithTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = TrackerPlannedTrainingWithTimerBinding.inflate(LayoutInflater.from(context), this, true)

    var onTrackerPlannedTrainingClickListener: OnTrackerPlannedTrainingClickListener? = null

    init {
        // During construction the view has no parent yet, so rootView resolves to this view itself
        // and the tap covers the whole component.
        rootView.setOnClickListener {
            onTrackerPlannedTrainingClickListener?.onPlannedTrainingClick()
        }

        binding.btnSpeakerMode.setOnClickListener {
            onTrackerPlannedTrainingClickListener?.onSoundModeButtonClick()
        }
    }

    var plannedTraining: PlannedTraining? = null
        set(value) {
            field = value
            binding.tvPlannedTrainingTitle.text = value?.title
            binding.tvTimerTrainingTotalTime.text = value?.interval_timer?.getFormattedTotalTime()

            val total = value?.interval_timer?.intervals_count

            // The index is not reset here, so the counter pairs the currently held index with the
            // new total, for example index 0 and 5 intervals gives "1 / 5".
            binding.tvCurrentInterval.text = "${(runningIntervalIndex + 1)} / ${total ?: 0}"

            runningInterval = value?.interval_timer?.intervals?.firstOrNull()

            binding.pIntervalProgressBar.progress = 0
        }

    var runningIntervalIndex: Int = 0
        set(value) {
            field = value
            // The index setter reads runningInterval, so that interval must be assigned first for
            // the title and time to match. For example, index 2 of 5 shows "3 / 5".
            binding.tvCurrentInterval.text = "${value + 1} / ${plannedTraining?.interval_timer?.intervals_count ?: 0}"

            // Intervals of an hour or longer need the format with hours
            val timeFormat: SimpleDateFormat = if ((runningInterval?.time ?: 0L) >= 3600000) {
                Formatter.timeFullFormat_ztz
            }
            else {
                Formatter.timeFormat_ztz
            }
            val fullTime = timeFormat.format(Date(runningInterval?.time ?: 0L))

            // With no progress yet, only the full time shows and the bar is cleared. Otherwise the
            // text reads "elapsed/full", both in the same format.
            if ((runningInterval?.progress ?: 0L) == 0L)
            {
                binding.tvTimerIntervalTime.text = "${fullTime}"
                binding.pIntervalProgressBar.progress = 0
            }
            else {
                binding.tvTimerIntervalTime.text = "${timeFormat.format(Date(runningInterval?.progress ?: 0L))}/${fullTime}"
            }
        }

    var runningInterval: TimerTrainingInterval? = null
        set(value) {
            field = value
            binding.tvTimerIntervalTitle.text = value?.title
            binding.tvTimerIntervalTime.text = value?.getFormattedTime()
            // The bar's scale is the interval length in milliseconds. Progress is only cleared
            // when the interval is null.
            binding.pIntervalProgressBar.max = value?.time?.toInt() ?: 0
            if (value == null) {
                binding.pIntervalProgressBar.progress = 0
            }
        }

    fun setProgress(animate: Boolean) {
        // The progress is read when this method is called, not when the posted block runs.
        val progress = runningInterval?.progress?.toInt() ?: 0

        // Posting to the main looper lets this method be called from any thread.
        Handler(Looper.getMainLooper()).post {
            if (animate) {
                // This animates from the bar's current value to the new one over one second at a
                // linear rate.
                ObjectAnimator.ofInt(binding.pIntervalProgressBar, "progress", progress).apply {
                    duration = 1000
                    interpolator = LinearInterpolator()
                    start()
                }
            } else {
                binding.pIntervalProgressBar.progress = progress
            }
        }
    }

    fun setupSoundModeButton(soundMode: TimerIntervalSoundMode) {
        when (soundMode) {
            // Any mode other than speaker shows the mute icon.
            TimerIntervalSoundMode.speaker -> binding.btnSpeakerMode.setIconResource(R.drawable.ic_speaker)
            else -> binding.btnSpeakerMode.setIconResource(R.drawable.ic_speaker_mute)
        }
    }
}
