/*
 * One-shot layout listener that removes itself on first call, then derives slider animation timing
 * from the service's elapsed seconds and the laid-out progress bar width and passes it to
 * startAnimateSlider.
 */
package com.talrenor.app.fragments

import android.view.View
import android.widget.ProgressBar

class MetronomeFragmentSynchronizeWithServiceLambdaInlinedDoOnLayoutClosure24x1(
    private val frag: MetronomeFragment,
    private val progressBar: ProgressBar
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        val totalTicksPerAnimationPeriod = (frag.metronomeService?.totalSeconds ?: 0F) * progressBar.width
        // Duration is converted to whole seconds before dividing
        val animationTicksPerTick = totalTicksPerAnimationPeriod / (frag.mainBinding.vMetronomeModeSlider.duration / 1000L)
        // Start time in milliseconds: with a duration of 60000 and totalSeconds of 15.7, this is
        // 60000 - 15 * 1000 = 45000; a null service counts as 0 seconds.
        val startTime = frag.mainBinding.vMetronomeModeSlider.duration.toLong() -
                (frag.metronomeService?.totalSeconds ?: 0F).toLong() * 1000L
        frag.startAnimateSlider(animationTicksPerTick, startTime)
    }
}
