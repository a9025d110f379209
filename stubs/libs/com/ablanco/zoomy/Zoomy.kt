// Stand-in for com.ablanco.zoomy.Zoomy (com.ablanco.zoomy:zoomy, not served by the Maven registry).
// Zoomy.Builder(activity).target(view).enableImmersiveMode(b).register() makes the view pinch-zoomable: while two
// fingers are down a snapshot of the view floats above the activity (in its decor view) and follows the pinch
// (scale) and the fingers' midpoint; on release it shrinks back and goes away. Taps still reach the view. Immersive mode hides the system bars
// during the zoom. Zoomy.unregister(view) removes it.
package com.ablanco.zoomy

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object Zoomy {

    @JvmStatic
    fun unregister(view: View) {
        view.setOnTouchListener(null)
    }

    /**
     * This stub's builder takes only a target view and the immersive flag, whereas the library's
     * builder also takes tap, long-press and double-tap listeners.
     */
    class Builder(private val activity: Activity?) {
        private var target: View? = null
        private var immersive = true

        fun target(view: View) = apply { target = view }
        fun enableImmersiveMode(enable: Boolean) = apply { immersive = enable }

        fun register() {
            val view = target ?: return
            val activity = activity ?: return
            var overlay: ImageView? = null
            var startX = 0f
            var startY = 0f
            var scale = 1f
            val decor = activity.window.decorView as ViewGroup
            val bars = WindowCompat.getInsetsController(activity.window, decor)
            val detector = ScaleGestureDetector(activity, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    scale = (scale * detector.scaleFactor).coerceIn(1f, 5f)
                    overlay?.apply { scaleX = scale; scaleY = scale }
                    return true
                }
            })
            var zoomed = false
            view.setOnTouchListener { v, event ->
                detector.onTouchEvent(event)
                if (event.actionMasked == MotionEvent.ACTION_DOWN) zoomed = false
                if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN && !zoomed) {
                    zoomed = true
                    v.onTouchEvent(MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL })
                }
                if (!zoomed) v.onTouchEvent(event) // taps and clicks still reach the view
                when (event.actionMasked) {
                    MotionEvent.ACTION_POINTER_DOWN -> if (overlay == null && v.width > 0 && v.height > 0) {
                        val snapshot = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
                        v.draw(Canvas(snapshot))
                        val location = IntArray(2).also { v.getLocationInWindow(it) }
                        overlay = ImageView(activity).apply {
                            setImageBitmap(snapshot)
                            x = location[0].toFloat()
                            y = location[1].toFloat()
                        }
                        decor.addView(overlay, FrameLayout.LayoutParams(v.width, v.height))
                        v.visibility = View.INVISIBLE
                        startX = (event.getX(0) + event.getX(1)) / 2 - (overlay?.x ?: 0f)
                        startY = (event.getY(0) + event.getY(1)) / 2 - (overlay?.y ?: 0f)
                        scale = 1f
                        if (immersive) bars.hide(WindowInsetsCompat.Type.systemBars())
                        v.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> if (event.pointerCount > 1) overlay?.apply {
                        x = (event.getX(0) + event.getX(1)) / 2 - startX
                        y = (event.getY(0) + event.getY(1)) / 2 - startY
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> overlay?.let { o ->
                        overlay = null
                        val location = IntArray(2).also { v.getLocationInWindow(it) }
                        o.animate().scaleX(1f).scaleY(1f).x(location[0].toFloat()).y(location[1].toFloat())
                            .setDuration(200).withEndAction {
                                decor.removeView(o)
                                v.visibility = View.VISIBLE
                                if (immersive) bars.show(WindowInsetsCompat.Type.systemBars())
                            }.start()
                    }
                }
                true
            }
        }
    }
}
