/*
 * Sets RecyclerView item offsets: the first item gets a top margin, the last a bottom margin, and
 * middle items a top gap only if a ConcatAdapter maps them to a section header adapter.
 */
package com.talrenor.app.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.adapters.community.v2.CommunitySectionHeaderItemAdapter

class CommunitySpaceItemDecoration(val startMargin: Int, val endMargin: Int, val interitemMargin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == RecyclerView.NO_POSITION) return

        // the nested adapter that owns this position inside the concat adapter
        val adapter = if (parent.adapter is ConcatAdapter) {
            (parent.adapter as ConcatAdapter).getWrappedAdapterAndPosition(itemPosition)?.first
        } else {
            null
        }

        when {
            (itemPosition == 0) -> {
                // A single item is both first and last; this branch wins, so it gets no end
                // margin.
                outRect.top = startMargin
            }

            (parent.adapter?.itemCount ?: 0).dec() == itemPosition -> {
                // With five items, position 4 matches; zero items gives -1, matching nothing.
                outRect.bottom = endMargin
            }

            else -> {
                // Without a ConcatAdapter the owner is null, so middle items get no gap.
                outRect.top = if (adapter is CommunitySectionHeaderItemAdapter) {
                    interitemMargin
                } else {
                    0
                }
                outRect.bottom = 0
            }
        }

    }
}
