/*
 * Tells DiffUtil how two lists of distance results differ. Entries are matched by id first.
 * Matched pairs are then compared by distance, pace and time to decide whether a row must be
 * redrawn.
 */
package com.talrenor.app.fragments

import androidx.recyclerview.widget.DiffUtil
import com.talrenor.app.objects.CalcDistanceResult

class CalcDistanceResultDiffUtilsCallback(
    val oldResults: ArrayList<CalcDistanceResult>,
    val newResults: ArrayList<CalcDistanceResult>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldResults[oldItemPosition]
        val new = newResults[newItemPosition]
        return old.id == new.id
    }

    override fun getOldListSize() = oldResults.size
    override fun getNewListSize() = newResults.size


    /**
     * Only these three fields count, so a change in any other field of a result with the same id
     * does not cause a rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldResult = oldResults[oldItemPosition]
        val newResult = newResults[newItemPosition]

        return oldResult.distance == newResult.distance &&
                oldResult.pace == newResult.pace &&
                oldResult.time == newResult.time
    }
}
