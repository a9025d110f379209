/*
 * Gives each list item an outline with a rounded top, bottom, both or neither, and clips the item
 * to it. Under the Group politic, an item's top is rounded when it is first or follows an item of
 * another view type. Its bottom is rounded when it is last or comes before such an item. A run of
 * same-type items therefore reads as one rounded block.
 */
package com.talrenor.app.components.decoration

import android.graphics.Canvas
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import ru.surfstudio.android.recycler.decorator.Decorator

// Clips the items to rounded corners, the rounded sides chosen by the politic
class RoundDecor(private val cornerRadius: Int, private val roundPolitic: RoundPolitic) : Decorator.ViewHolderDecor {

    /**
     * One provider per rounding pair, at most four, shared by all items.
     */
    private val outlineProviders = HashMap<Pair<Boolean, Boolean>, ViewOutlineProvider>()

    override fun draw(canvas: Canvas, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val adapter = recyclerView.adapter ?: return
        val position = recyclerView.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val viewType = adapter.getItemViewType(position)
        val (roundTop, roundBottom) = when (roundPolitic) {
            is RoundPolitic.Group -> Pair(
                position == 0 || adapter.getItemViewType(position - 1) != viewType,
                position == adapter.itemCount - 1 || adapter.getItemViewType(position + 1) != viewType
            )
        }

        val provider = outlineProviders.getOrPut(Pair(roundTop, roundBottom)) { outlineProvider(roundTop, roundBottom) }
        // Assigned only when it differs, so items already clipped the right way are left untouched
        // on each draw.
        if (view.outlineProvider !== provider) {
            view.outlineProvider = provider
            view.clipToOutline = true
        }
    }

    // The sides that are not rounded reach past the view by the radius so that their corners are cut off square
    private fun outlineProvider(roundTop: Boolean, roundBottom: Boolean) = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // With radius 16 and height 100, a top-only item gets an outline from 0 to 116, which
            // pushes its lower corners out of view.
            val top = if (roundTop) 0 else -cornerRadius
            val bottom = if (roundBottom) view.height else view.height + cornerRadius
            outline.setRoundRect(0, top, view.width, bottom, cornerRadius.toFloat())
        }
    }
}
