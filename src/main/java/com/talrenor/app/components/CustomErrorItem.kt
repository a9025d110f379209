/*
 * Row shown by the nopaginate paging library after a load error; its repeat button calls back into
 * the library's listener to retry.
 */
package com.talrenor.app.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemCustomErrorBinding
import ru.alexbykov.nopaginate.callback.OnRepeatListener
import ru.alexbykov.nopaginate.item.ErrorItem

class CustomErrorItem : ErrorItem {
    override fun onCreateViewHolder(parent: ViewGroup,  viewType:Int) : RecyclerView.ViewHolder {
        val binding = ItemCustomErrorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return object : RecyclerView.ViewHolder(binding.root) {}
    }
    /**
     * The click listener is set again on each bind. If the listener passed in is null, the button
     * does nothing when clicked.
     */
    override fun onBindViewHolder( viewHolder: RecyclerView.ViewHolder,  position:Int,  onRepeatListener: OnRepeatListener?) {
        (viewHolder.itemView.findViewById<View>(R.id.btnRepeat) as MaterialButton).setOnClickListener { onRepeatListener?.onClickRepeat() }
    }
}
