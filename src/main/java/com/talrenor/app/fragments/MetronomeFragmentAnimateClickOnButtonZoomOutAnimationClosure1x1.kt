/*
 * Chains two scale animations: when the animation this listener watches ends, the button is given
 * the zoom-in animation, which is then started.
 */
package com.talrenor.app.fragments

import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.appcompat.widget.AppCompatImageButton

class MetronomeFragmentAnimateClickOnButtonZoomOutAnimationClosure1x1(
    private val button: AppCompatImageButton?,
    private val zoomInAnimation: ScaleAnimation
) : Animation.AnimationListener {

    override fun onAnimationEnd(p0: Animation) {
        button?.animation = zoomInAnimation
        zoomInAnimation.start()
    }

    override fun onAnimationRepeat(p0: Animation?) {

    }

    override fun onAnimationStart(p0: Animation?) {

    }
}
