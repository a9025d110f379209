// Stand-in for ru.alexbykov.nopaginate.paginate.NoPaginate (ru.alexbykov:nopaginate, not served by the Maven
// registry). Endless-scroll helper: when the last visible row comes within `loadingTriggerThreshold` rows of the end,
// it switches to "loading" and calls the OnLoadMoreListener (unless there are no more items, or it is already
// loading or in error). The RecyclerView's adapter (set before build()) is wrapped in a ConcatAdapter with a footer
// row: a progress bar while loading, or the ErrorItem (its repeat button loads again) in the error state.
package ru.alexbykov.nopaginate.paginate

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ru.alexbykov.nopaginate.callback.OnLoadMoreListener
import ru.alexbykov.nopaginate.callback.OnRepeatListener
import ru.alexbykov.nopaginate.item.ErrorItem

class NoPaginate private constructor(
    private val recyclerView: RecyclerView,
    private val loadMoreListener: OnLoadMoreListener?,
    private val errorItem: ErrorItem?,
    private val threshold: Int,
) {
    private var noMoreItems = false
    private var loading = false
    private var error = false
    private val footer = Footer()
    private val wrapped: RecyclerView.Adapter<*>? = recyclerView.adapter
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = check()
    }

    init {
        if (wrapped != null) {
            // view types pass through unchanged: adapters read holder.itemViewType as their own
            val concat = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), wrapped, footer)
            recyclerView.adapter = concat
            // the list counts the wrapped rows as it is told of inserts and removals; adapters that announce added rows
            // as a changed range past their old end get their rows counted again
            wrapped.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    if (concat.itemCount != wrapped.itemCount + footer.itemCount) wrapped.notifyDataSetChanged()
                }
            })
            (recyclerView.layoutManager as? GridLayoutManager)?.let { grid ->
                val inner = grid.spanSizeLookup
                grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (position >= wrapped.itemCount) grid.spanCount else inner.getSpanSize(position)
                }
            }
        }
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun setNoMoreItems(noMoreItems: Boolean) {
        this.noMoreItems = noMoreItems
        if (noMoreItems) loading = false
        footer.update()
        if (!noMoreItems) recyclerView.post { check() }
    }

    fun showLoading(show: Boolean) {
        loading = show
        if (show) error = false
        footer.update()
    }

    fun showError(show: Boolean) {
        error = show
        if (show) loading = false
        footer.update()
    }

    fun unbind() {
        recyclerView.removeOnScrollListener(scrollListener)
        if (wrapped != null && recyclerView.adapter is ConcatAdapter) recyclerView.adapter = wrapped
    }

    private fun check() {
        if (noMoreItems || loading || error) return
        val total = recyclerView.layoutManager?.itemCount ?: return
        val last = when (val lm = recyclerView.layoutManager) {
            is LinearLayoutManager -> lm.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> lm.findLastVisibleItemPositions(null).maxOrNull() ?: -1
            else -> return
        }
        if (total > 0 && last >= total - 1 - threshold) {
            showLoading(true)
            loadMoreListener?.onLoadMore()
        }
    }

    private inner class Footer : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var shown = 0 // 0 none, LOADING or ERROR

        // the footer follows the state as it is when the post runs (a show and a hide in one go leave nothing behind)
        fun update() {
            recyclerView.post {
                val want = when {
                    error && errorItem != null -> ERROR
                    loading && !noMoreItems -> LOADING
                    else -> 0
                }
                if (want == shown) return@post
                val before = shown
                shown = want
                when {
                    before == 0 && want != 0 -> notifyItemInserted(0)
                    before != 0 && want == 0 -> notifyItemRemoved(0)
                    before != want -> notifyItemChanged(0)
                }
            }
        }

        override fun getItemCount() = if (shown == 0) 0 else 1
        override fun getItemViewType(position: Int) = shown

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == ERROR) return errorItem!!.onCreateViewHolder(parent, viewType)
            val frame = FrameLayout(parent.context)
            frame.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            frame.addView(ProgressBar(parent.context), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
            return object : RecyclerView.ViewHolder(frame) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == ERROR) {
                errorItem!!.onBindViewHolder(holder, position, OnRepeatListener {
                    showError(false)
                    showLoading(true)
                    loadMoreListener?.onLoadMore()
                })
            }
        }
    }

    class Builder internal constructor(private val recyclerView: RecyclerView) {
        private var loadMoreListener: OnLoadMoreListener? = null
        private var errorItem: ErrorItem? = null
        private var threshold = 0

        fun setOnLoadMoreListener(listener: OnLoadMoreListener) = apply { loadMoreListener = listener }
        fun setCustomErrorItem(item: ErrorItem) = apply { errorItem = item }
        fun setLoadingTriggerThreshold(threshold: Int) = apply { this.threshold = threshold }
        fun build() = NoPaginate(recyclerView, loadMoreListener, errorItem, threshold)
    }

    companion object {
        private const val LOADING = -1_000_001
        private const val ERROR = -1_000_002

        @JvmStatic
        fun with(recyclerView: RecyclerView) = Builder(recyclerView)
    }
}
