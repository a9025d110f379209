/*
 * Draws a filled rectangle in the gap's color under each item whose position the gap's rule
 * allows. The rectangle is inset by the gap's paddings and ends at the item's bottom edge.
 */
package com.talrenor.app.components.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.surfstudio.android.recycler.decorator.Decorator

// Draws the gap's line along the bottom of the items of a vertical list
class LinearDividerDrawer(private val gap: Gap) : Decorator.ViewHolderDecor {

    private val paint = Paint().apply {
        color = gap.color
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val position = recyclerView.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val isLast = position == (recyclerView.adapter?.itemCount ?: 0) - 1
        // rule is a bit mask: the last item needs END and every other item needs MIDDLE, so a rule
        // of 3 draws under all items.
        if (isLast && gap.rule and Gap.END == 0) return
        if (!isLast && gap.rule and Gap.MIDDLE == 0) return

        // Adding translationY keeps the line under items that an animation is moving.
        val bottom = view.bottom + view.translationY
        // The line fades with the item: a fully opaque color under an item at alpha 0.5 is drawn
        // at alpha 127.
        paint.alpha = (Color.alpha(gap.color) * view.alpha).toInt()
        canvas.drawRect(
            view.left + gap.paddingStart.toFloat(),
            bottom - gap.height,
            view.right - gap.paddingEnd.toFloat(),
            bottom,
            paint
        )
    }
}
