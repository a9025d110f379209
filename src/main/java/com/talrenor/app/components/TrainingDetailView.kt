/*
 * Shows one tracker training segment as a row with its number, pace or speed, elevation
 * difference, a speed bar and, if enabled, the heart rate. hasHeartRate, maxAverageSpeed,
 * movementType and needCut are read only inside the segment setter, so they must be set before
 * segment is assigned. Changing them later has no effect until segment is assigned again.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemTrainingAnalysisBinding
import com.talrenor.app.objects.tracker.TrackerTrainingSegment

class TrainingDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ItemTrainingAnalysisBinding.inflate(LayoutInflater.from(context), this, true)

    var hasHeartRate: Boolean = false
    var maxAverageSpeed: Double = 0.0
    var movementType: String = "avg_pace"
    var needCut: Double = 0.0

    var segment: TrackerTrainingSegment? = null
        set(value) {
            field = value

            binding.tvNumber.text = Formatter.trainingSegmentDistanceFormat.format(value?.number ?: 0.0)

            // Only the exact value "avg_speed" switches the label to formatted speed; any other
            // value shows the segment's pace text as it is.
            if (movementType == "avg_speed") {
                binding.tvPace.text = Formatter.speedFormat.format(value?.avg_speed ?: 0)
            } else {
                binding.tvPace.text = value?.avg_pace
            }

            binding.tvElevation.text = Formatter.distanceFormat.format(value?.ele_diff ?: 0)

            // Maps the speed from the range needCut..maxAverageSpeed onto a 0..10000 progress scale
            value?.avg_speed?.apply {
                // With needCut 5.0, maxAverageSpeed 15.0 and avg_speed 10, the bar gets (10 - 5) *
                // 10000 / 10 = 5000, which is halfway.
                binding.pbProgress.speedProgressBar.progress = ((toDouble() - needCut) * 10000 / (maxAverageSpeed - needCut)).toInt()
            }

            if (hasHeartRate) {
                binding.tvPulse.text = (value?.heart_rate ?: 0).toString()
            } else {
                // The setter never makes the pulse view visible again, so it stays hidden for any
                // later segment.
                binding.tvPulse.visibility = View.GONE
            }
        }
}
