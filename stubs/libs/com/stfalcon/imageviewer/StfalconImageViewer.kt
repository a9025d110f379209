// Stand-in for com.stfalcon.imageviewer.StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer, not
// served by the Maven registry). A full-screen black dialog with a ViewPager2 of the images, each loaded by the
// caller's ImageLoader; with allowZooming, pinch scales the image (1x..4x); a tap or Back closes it. The view given to
// withTransitionFrom lends its picture until the loader's image arrives, and is hidden while the viewer is open.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.stfalcon.imageviewer.loader.ImageLoader
import kotlin.math.abs

class StfalconImageViewer<T> private constructor(private val builder: Builder<T>) {

    private val dialog: Dialog

    init {
        val context = builder.context
        val pager = ViewPager2(context).apply { setBackgroundColor(Color.BLACK) }
        dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = builder.images.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                zoomable(image)
                return object : RecyclerView.ViewHolder(image) {}
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val image = holder.itemView as ImageView
                image.scaleX = 1f
                image.scaleY = 1f
                image.setImageDrawable(if (position == 0) builder.transitionView?.drawable else null)
                builder.loader.loadImage(image, builder.images[position])
            }
        }
        dialog.setContentView(pager)
        if (!builder.hiddenStatusBar) dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.setOnDismissListener { builder.transitionView?.visibility = View.VISIBLE }
    }

    private fun zoomable(image: ImageView) {
        val scaler = ScaleGestureDetector(image.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val scale = (image.scaleX * detector.scaleFactor).coerceIn(1f, 4f)
                image.scaleX = scale
                image.scaleY = scale
                return true
            }
        })
        val slop = ViewConfiguration.get(image.context).scaledTouchSlop
        var moved = false
        var downX = 0f
        var downY = 0f
        image.setOnTouchListener { v, event ->
            if (builder.zooming) scaler.onTouchEvent(event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> { moved = false; downX = event.x; downY = event.y }
                MotionEvent.ACTION_POINTER_DOWN -> moved = true
                MotionEvent.ACTION_MOVE -> if (abs(event.x - downX) > slop || abs(event.y - downY) > slop) moved = true
                // A tap on the image closes the viewer, and there is no swipe to dismiss, which
                // the library enables by default.
                MotionEvent.ACTION_UP -> if (!moved) { v.performClick(); dialog.dismiss() }
            }
            v.parent.requestDisallowInterceptTouchEvent(event.pointerCount > 1 || image.scaleX > 1f)
            true
        }
    }

    fun show() {
        // The viewer opens and closes without any animation, whereas the library animates the
        // image from and back to the transition view.
        builder.transitionView?.visibility = View.INVISIBLE
        dialog.show()
    }

    class Builder<T>(context: Context?, internal val images: List<T>, internal val loader: ImageLoader<T>) {
        internal val context: Context = requireNotNull(context) { "StfalconImageViewer needs a context" }
        internal var zooming = true
        internal var hiddenStatusBar = true
        internal var transitionView: ImageView? = null

        fun allowZooming(allow: Boolean) = apply { zooming = allow }
        fun withTransitionFrom(imageView: ImageView?) = apply { transitionView = imageView }
        fun withHiddenStatusBar(hidden: Boolean) = apply { hiddenStatusBar = hidden }
        fun show(): StfalconImageViewer<T> = StfalconImageViewer(this).also { it.show() }
    }
}
