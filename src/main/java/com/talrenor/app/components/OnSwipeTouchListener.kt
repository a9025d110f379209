/*
 * Feeds every touch on the view into a GestureDetector. Its fling callback calls onSwipeLeft or
 * onSwipeRight, which are empty here so subclasses can override them.
 */
package com.talrenor.app.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

// Reports horizontal flings over the view as swipes to the left or to the right
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, GestureListener())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    open fun onSwipeLeft() {}

    open fun onSwipeRight() {}

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Claiming the down event makes onTouch return true, so the view keeps sending the rest of
         * the gesture. Without it, no fling would be reported.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val distanceX = e2.x - start.x
            val distanceY = e2.y - start.y
            // A fling counts only when it moves more sideways than vertically, by over 100 pixels,
            // at over 100 pixels per second. For example, dx 150, dy 40 and velocityX 300 is a
            // swipe right.
            if (abs(distanceX) > abs(distanceY) && abs(distanceX) > SWIPE_DISTANCE_THRESHOLD &&
                abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
            ) {
                if (distanceX > 0) onSwipeRight() else onSwipeLeft()
                return true
            }
            return false
        }
    }

    companion object {
        private const val SWIPE_DISTANCE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
