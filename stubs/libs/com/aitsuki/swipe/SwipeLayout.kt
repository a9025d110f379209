// Stand-in for com.aitsuki.swipe.SwipeLayout (com.github.aitsuki:SwipeMenuRecyclerView, not served by the Maven
// registry). A FrameLayout row: children with layout_gravity start/end are menus lying under the other children
// (the content); a horizontal drag slides the content aside to uncover a menu, and on release it settles open
// (past half the menu width) or closed. closeMenu() slides it back.
package com.aitsuki.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class SwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startOffset = 0f
    private var offset = 0f

    private fun side(child: View): Int =
        Gravity.getAbsoluteGravity((child.layoutParams as LayoutParams).gravity, layoutDirection) and
            Gravity.HORIZONTAL_GRAVITY_MASK

    private fun menus(side: Int) = (0 until childCount).map { getChildAt(it) }.filter { side(it) == side }
    private fun content() = (0 until childCount).map { getChildAt(it) }
        .filter { side(it) != Gravity.LEFT && side(it) != Gravity.RIGHT }

    override fun onFinishInflate() {
        super.onFinishInflate()
        content().forEach { bringChildToFront(it) }
    }

    fun closeMenu() = settle(0f)

    private fun setOffset(value: Float) {
        val maxRight = menus(Gravity.LEFT).maxOfOrNull { it.width }?.toFloat() ?: 0f
        val maxLeft = menus(Gravity.RIGHT).maxOfOrNull { it.width }?.toFloat() ?: 0f
        offset = value.coerceIn(-maxLeft, maxRight)
        content().forEach { it.translationX = offset }
    }

    private fun settle(target: Float) {
        offset = target
        content().forEach { it.animate().translationX(target).setDuration(200).start() }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; downY = ev.y; startOffset = offset }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> if (offset != 0f && abs(ev.x - downX) < touchSlop) {
                closeMenu()
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; downY = event.y; startOffset = offset }
            MotionEvent.ACTION_MOVE -> setOffset(startOffset + event.x - downX)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val menu = if (offset > 0) menus(Gravity.LEFT) else menus(Gravity.RIGHT)
                val width = menu.maxOfOrNull { it.width }?.toFloat() ?: 0f
                settle(if (abs(offset) > width / 2) (if (offset > 0) width else -width) else 0f)
            }
        }
        return true
    }
}
