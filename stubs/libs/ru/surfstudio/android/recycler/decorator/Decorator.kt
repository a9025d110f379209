// Stand-in for ru.surfstudio.android.recycler.decorator.Decorator (Surf's recycler decorator; no coordinate of it is
// served by the Maven registry). An ItemDecoration that runs ViewHolderDecor drawers for the items of a given view
// type: "underlay" drawers paint under the items (onDraw), "overlay" drawers over them (onDrawOver).
// Built with Decorator.Builder().underlay(viewType to decor).overlay(viewType to decor).build().
package ru.surfstudio.android.recycler.decorator

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class Decorator private constructor(
    private val underlays: List<Pair<Int, ViewHolderDecor>>,
    private val overlays: List<Pair<Int, ViewHolderDecor>>,
) : RecyclerView.ItemDecoration() {

    /** Draws for one item view of the view type it is registered for. */
    interface ViewHolderDecor {
        fun draw(canvas: Canvas, view: View, recyclerView: RecyclerView, state: RecyclerView.State)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) = drawAll(underlays, c, parent, state)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) = drawAll(overlays, c, parent, state)

    private fun drawAll(decors: List<Pair<Int, ViewHolderDecor>>, c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val type = parent.getChildViewHolder(view)?.itemViewType ?: continue
            decors.filter { it.first == type }.forEach { it.second.draw(c, view, parent, state) }
        }
    }

    class Builder {
        private val underlays = mutableListOf<Pair<Int, ViewHolderDecor>>()
        private val overlays = mutableListOf<Pair<Int, ViewHolderDecor>>()

        fun underlay(decor: Pair<Int, ViewHolderDecor>) = apply { underlays.add(decor) }
        fun overlay(decor: Pair<Int, ViewHolderDecor>) = apply { overlays.add(decor) }
        fun build() = Decorator(underlays.toList(), overlays.toList())
    }
}
