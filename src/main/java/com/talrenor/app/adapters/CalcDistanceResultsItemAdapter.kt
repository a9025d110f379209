/*
 * Lists saved distance calculation results, one row each for distance, pace and time. Each row has
 * a swipe menu whose delete action closes the menu and passes the result to the listener. The
 * adapter never removes a row itself: the list and the change notifications come from outside.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemCalcDistanceResultSwipeBinding
import com.talrenor.app.objects.CalcDistanceResult
import java.util.Date

class CalcDistanceResultsItemAdapter(val onDeleteCalcResultClickListener: OnDeleteCalcResultClickListener) :
    RecyclerView.Adapter<CalcDistanceResultsItemAdapter.ItemViewHolder>() {

    // Updated by the caller together with a DiffUtil result
    var calcDistanceResults: ArrayList<CalcDistanceResult> = ArrayList()

    inner class ItemViewHolder(private val itemBinding: ItemCalcDistanceResultSwipeBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(result: CalcDistanceResult) {
            itemBinding.tvDistance.text = Formatter.distanceFormat.format(result.distance)
            // Pace and time are millisecond counts wrapped in a Date only so the time formatters
            // can print them. Because Date counts from the epoch, the formatters' time zone
            // affects the text.
            itemBinding.tvPace.text = Formatter.timeFormat_ztz.format(Date(result.pace))
            itemBinding.tvTime.text = Formatter.timeFullFormat_ztz.format(Date(result.time))
            itemBinding.llDeleteSwipeMenu.setOnClickListener {
                // The menu closes before the callback runs, so the row is not left open when the
                // list changes.
                itemBinding.swipeMenuLayout.closeMenu()
                onDeleteCalcResultClickListener.onDeleteCalcResultClick(result)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemCalcDistanceResultSwipeBinding.inflate(inflater, parent, false)
        return ItemViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = calcDistanceResults.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(calcDistanceResults[position])
    }

    interface OnDeleteCalcResultClickListener {
        fun onDeleteCalcResultClick(result: CalcDistanceResult)
    }
}
