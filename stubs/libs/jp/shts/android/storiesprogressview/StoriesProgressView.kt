// Stand-in for jp.shts.android.storiesprogressview.StoriesProgressView (jp.shts.android.storyprogressbar, not served
// by the Maven registry). A row of thin bars, one per story; the current bar fills over the story duration, then the
// next one starts (StoriesListener.onNext) or, after the last, onComplete. skip() ends the current bar at once,
// reverse() goes back one (onPrev); pause/resume/destroy control the running bar.
package jp.shts.android.storiesprogressview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar

class StoriesProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    interface StoriesListener {
        fun onNext()
        fun onPrev()
        fun onComplete()
    }

    private val bars = ArrayList<ProgressBar>()
    private var duration = 2000L
    private var listener: StoriesListener? = null
    private var current = -1
    private var animator: ValueAnimator? = null

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesCount(count: Int) {
        destroy()
        removeAllViews()
        bars.clear()
        val gap = (2 * resources.displayMetrics.density).toInt()
        repeat(count) {
            val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = MAX
                progressTintList = android.content.res.ColorStateList.valueOf(Color.WHITE)
                progressBackgroundTintList = android.content.res.ColorStateList.valueOf(Color.argb(100, 255, 255, 255))
            }
            addView(bar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(gap, 0, gap, 0) })
            bars.add(bar)
        }
    }

    fun setStoryDuration(duration: Long) {
        this.duration = duration
    }

    fun setStoriesListener(listener: StoriesListener?) {
        this.listener = listener
    }

    /** Fills the bars before [from], empties the others and runs bar [from]. */
    fun startStories(from: Int) {
        // This stub has only the form that takes a start index, whereas the library also has
        // startStories() with no argument, which begins at the first story.
        if (from !in bars.indices) return
        bars.forEachIndexed { i, bar -> bar.progress = if (i < from) MAX else 0 }
        run(from)
    }

    fun skip() {
        val a = animator ?: return
        a.end()
    }

    fun reverse() {
        if (current !in bars.indices) return
        stop()
        bars[current].progress = 0
        if (current > 0) {
            current--
            bars[current].progress = 0
        }
        listener?.onPrev()
        run(current)
    }

    fun pause() {
        animator?.pause()
    }

    fun resume() {
        animator?.resume()
    }

    fun destroy() {
        stop()
    }

    private fun stop() {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    private fun run(index: Int) {
        stop()
        current = index
        val bar = bars[index]
        animator = ValueAnimator.ofInt(0, MAX).apply {
            duration = this@StoriesProgressView.duration
            interpolator = LinearInterpolator()
            addUpdateListener { bar.progress = it.animatedValue as Int }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    bar.progress = MAX
                    animator = null
                    if (index + 1 < bars.size) {
                        listener?.onNext()
                        if (animator == null) run(index + 1)
                    } else {
                        listener?.onComplete()
                    }
                }
            })
            start()
        }
    }

    private companion object {
        const val MAX = 1000
    }
}
