/*
 * Compares two lists of location filter values for DiffUtil: rows match by Id, and a matched row
 * counts as unchanged when its Name is equal.
 */
package com.talrenor.app.fragments

import androidx.recyclerview.widget.DiffUtil
import com.talrenor.app.objects.RacesFilterValue

class LocationsDiffUtilsCallback(
    val oldLocations: ArrayList<RacesFilterValue>,
    val newLocations: ArrayList<RacesFilterValue>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldLocations[oldItemPosition].Id == newLocations[newItemPosition].Id
    }

    override fun getOldListSize() = oldLocations.size
    override fun getNewListSize() = newLocations.size

    /**
     * Only Name is compared, so a change in any other field alone does not rebind the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldLocations[oldItemPosition].Name == newLocations[newItemPosition].Name
    }
}
