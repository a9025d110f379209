/*
 * Metronome mode strip whose progress bar splits one cycle into active and silent minutes from
 * Settings, with a slider image animated across the bar over the cycle. Both start and stop cancel
 * the tracked animator first. restartAnimation moves the slider back and starts a full cycle.
 */
package com.talrenor.app.components

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.ItemMetronomeModeBinding

class MetronomeModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): LinearLayout(context, attrs, defStyle) {

    private var animator: ValueAnimator? = null

    internal val binding = ItemMetronomeModeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Posted to the bar's message queue. For example, 3 active and 2 silent minutes gives a
        // max of 5 and a progress of 3.
        binding.progressBar.post {
            binding.progressBar.max = (Settings.activityMinutes + Settings.silentMinutes).toInt()
            binding.progressBar.progress = Settings.activityMinutes.toInt()
        }
    }

    /**
     * Cycle length in milliseconds: (3 + 2) minutes gives 5 * 60 * 1000 = 300000.
     */
    val duration: Long get() = (Settings.activityMinutes + Settings.silentMinutes).toLong() * 60 * 1000

    fun startAnimateSlider(fromDistanceX: Float, duration: Long) {
        clearSliderAnimation()

        // The start position includes the slider's start margin when its params carry margins.
        binding.ivSlider.x = fromDistanceX + if(binding.ivSlider.layoutParams is ViewGroup.MarginLayoutParams) (binding.ivSlider.layoutParams as ViewGroup.MarginLayoutParams).marginStart else 0

        // The target is the bar's current pixel width, so an unmeasured bar gives a target of 0.
        animator = ObjectAnimator.ofFloat(
            binding.ivSlider,
            "translationX", binding.progressBar.width.toFloat()
        ).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            start()
        }
    }

    fun stopAnimateSlider() {
        clearSliderAnimation()

        // The 250 ms return animation is not stored in animator, so clearSliderAnimation does not
        // cancel it.
        ObjectAnimator.ofFloat(
            binding.ivSlider,
            "translationX", 0f
        ).apply {
            this.duration = 250L
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun clearSliderAnimation() {
        binding.ivSlider.clearAnimation()
        animator?.cancel()
        animator = null
    }

    fun restartAnimation() {
        stopAnimateSlider()
        startAnimateSlider(0F, duration)
    }
}
