/*
 * Attaches one touch listener to a view, and that listener moves the view with the finger once the
 * movement passes the system touch slop. The builder collects the animation flag and the optional
 * listener; build runs init, which installs the touch listener and replaces any OnTouchListener
 * the view had. Every event goes first to a gesture detector, which reports long presses, and then
 * through a drag state machine of down, move, and up or cancel.
 */
package com.talrenor.app.draggableview

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Makes [view] draggable inside its parent: the view follows the finger, the listener hears every move,
 * the end of the drag and a long press. A touch that doesn't move is a click.
 */
class DraggableView private constructor(
    val view: View,
    private val animated: Boolean,
    private val listener: DraggableListener?
) {
    private var dX = 0f
    private var dY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop

    private val gestureDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            if (!dragging) listener?.onLongPress(view)
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { v, event ->
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The offset between finger and view stays fixed for the whole drag. For example,
                // view.x 100 and rawX 150 give dX -50, so a later rawX of 210 puts the view at 160
                // and the grab point stays under the finger.
                dX = v.x - event.rawX
                dY = v.y - event.rawY
                downRawX = event.rawX
                downRawY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Nothing moves until the finger leaves the slop square around the down point on
                // either axis; crossing it once switches to dragging for the rest of the gesture.
                if (!dragging && (Math.abs(event.rawX - downRawX) > touchSlop || Math.abs(event.rawY - downRawY) > touchSlop)) {
                    dragging = true
                    if (animated) v.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start()
                }
                if (dragging) {
                    v.x = event.rawX + dX
                    v.y = event.rawY + dY
                    listener?.onPositionChanged(v)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    if (animated) v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
                    listener?.onStopDrag(v)
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    v.performClick()
                }
            }
        }
        // Consuming every event keeps the whole gesture coming to this view, which is why a click
        // is fired by hand on an up that had no drag.
        true
    }

    init {
        view.setOnTouchListener(touchListener)
    }

    class Builder(private val view: View) {
        private var animated = false
        private var listener: DraggableListener? = null

        fun setAnimated(animated: Boolean): Builder {
            this.animated = animated
            return this
        }

        fun setListener(listener: DraggableListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): DraggableView = DraggableView(view, animated, listener)
    }
}
