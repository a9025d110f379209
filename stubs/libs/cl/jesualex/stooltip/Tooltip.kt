// Stand-in for cl.jesualex.stooltip.Tooltip (com.github.jesualex:STooltip, not served by the Maven registry).
// A PopupWindow with a rounded text bubble placed beside an anchor view:
// Tooltip.on(view).text(..).position(Position.X).duration(ms).show(); a tap on the bubble or closeNow() closes it,
// and with a duration > 0 it closes by itself.
package cl.jesualex.stooltip

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

class Tooltip private constructor(private val anchor: View, private val popup: PopupWindow) {

    private val closer = Runnable { closeNow() }

    fun closeNow() {
        anchor.removeCallbacks(closer)
        if (popup.isShowing) popup.dismiss()
    }

    class Builder internal constructor(private val anchor: View) {
        private var text: CharSequence? = null
        private var position = Position.TOP
        private var duration = 0L

        fun text(text: CharSequence?) = apply { this.text = text }
        fun position(position: Position) = apply { this.position = position }
        /** Milliseconds before it closes by itself; 0 keeps it until tapped or closed. */
        fun duration(millis: Long) = apply { duration = millis }

        fun show(): Tooltip {
            val context = anchor.context
            val density = context.resources.displayMetrics.density
            val pad = (8 * density).toInt()
            val bubble = TextView(context).apply {
                text = this@Builder.text
                setTextColor(Color.WHITE)
                setPadding(2 * pad, pad, 2 * pad, pad)
                background = GradientDrawable().apply { setColor(Color.argb(230, 40, 40, 40)); cornerRadius = 6 * density }
                maxWidth = (anchor.rootView.width * 0.8f).toInt().takeIf { it > 0 } ?: Int.MAX_VALUE
            }
            val popup = PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val tooltip = Tooltip(anchor, popup)
            bubble.setOnClickListener { tooltip.closeNow() }
            bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val w = bubble.measuredWidth
            val h = bubble.measuredHeight
            // showAsDropDown offsets are relative to the anchor's bottom-left corner
            val (x, y) = when (position) {
                Position.TOP -> (anchor.width - w) / 2 to -(anchor.height + h)
                Position.BOTTOM -> (anchor.width - w) / 2 to 0
                Position.START -> -w to -(anchor.height + h) / 2
                Position.END -> anchor.width to -(anchor.height + h) / 2
            }
            if (anchor.windowToken != null) popup.showAsDropDown(anchor, x, y)
            if (duration > 0) anchor.postDelayed(tooltip.closer, duration)
            return tooltip
        }
    }

    companion object {
        @JvmStatic
        fun on(anchor: View) = Builder(anchor)
    }
}
