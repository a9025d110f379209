/*
 * Shows a user's results as ResultView rows in a ListAdapter, so submitted lists are diffed: rows
 * match by resultId and are redrawn when the new Result no longer equals the old one. Each holder
 * fills its ResultView through the view's own setters and reaches the pin and settings button
 * through a binding on the view's first child. Row taps go to onItemClick, the settings button
 * goes to onMoreClick, and that button shows only when isSameUser is true.
 */
package com.talrenor.app.adapters.v3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.components.ResultView
import com.talrenor.app.databinding.ItemResultBinding
import com.talrenor.app.objects.results.Result

class ResultsAdapter(
    private val context: Context,
    private val isSameUser: Boolean,
    private val onItemClick: (Result) -> Unit,
    private val onMoreClick: (Result) -> Unit,
) : ListAdapter<Result, ResultsAdapter.ResultViewHolder>(
    object : DiffUtil.ItemCallback<Result>() {
        override fun areItemsTheSame(oldItem: Result, newItem: Result): Boolean = oldItem.resultId == newItem.resultId
        override fun areContentsTheSame(oldItem: Result, newItem: Result): Boolean = oldItem == newItem
    },
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        // Built in code with the adapter's context instead of inflated; the layout params give it
        // the full width and a height that wraps its content.
        val resultView = ResultView(context)
        resultView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return ResultViewHolder(resultView)
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        // Only the row at position 0 is told it is first, which decides its divider.
        holder.bind(getItem(position), position == 0)
    }

    inner class ResultViewHolder(private val resultView: ResultView) : RecyclerView.ViewHolder(resultView) {
        // ResultView inflates item_result into itself: its first child is the row
        private val itemBinding = ItemResultBinding.bind(resultView.getChildAt(0))

        fun bind(result: Result, isFirstItem: Boolean) {
            // Counts as public only when the training exists and its isPublic is true; the flag
            // goes with both the photo count and the track icon.
            val isPublic = result.training?.isPublic == true
            with(resultView) {
                setPrizePlaceIcon(result.prizePlace ?: 0)
                setResultName(result.title)
                setResultDistanceAndTime(result)
                setResultDate(result.date)
                setNumberOfPhotos(result.training?.images?.size ?: 0, isPublic)
                manageTrackIconVisibility(result.training?.track != null, isPublic)
                manageHorizontalDividerVisibility(isFirstItem)
                setOnResultClickListener { onItemClick(result) }
            }
            itemBinding.ivPin.visibility = if (result.isPinned == true) View.VISIBLE else View.GONE
            itemBinding.ibResultSettings.visibility = if (isSameUser) View.VISIBLE else View.GONE
            itemBinding.ibResultSettings.setOnClickListener { onMoreClick(result) }
        }
    }
}
