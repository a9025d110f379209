// Stand-in for ru.alexbykov.nopaginate.item.ErrorItem (ru.alexbykov:nopaginate, not served by the Maven registry):
// the footer row shown under the list while NoPaginate is in the error state.
package ru.alexbykov.nopaginate.item

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.alexbykov.nopaginate.callback.OnRepeatListener

interface ErrorItem {
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, onRepeatListener: OnRepeatListener?)
}
