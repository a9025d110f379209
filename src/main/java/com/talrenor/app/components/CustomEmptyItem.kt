/*
 * Row for the nopaginate paging library's error slot, used to show a fixed empty-state message in
 * place of list items.
 */
package com.talrenor.app.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.databinding.ItemCustomEmptyBinding
import ru.alexbykov.nopaginate.callback.OnRepeatListener
import ru.alexbykov.nopaginate.item.ErrorItem

class CustomEmptyItem(var emptyText: String) : ErrorItem {
    override fun onCreateViewHolder(parent: ViewGroup,  viewType:Int) : RecyclerView.ViewHolder {
        val binding = ItemCustomEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The text is applied only when the holder is inflated; because binding does nothing, a
        // later change to emptyText does not reach holders that already exist.
        binding.tvEmptyText.text = emptyText
        return object : RecyclerView.ViewHolder(binding.root) {}
    }
    override fun onBindViewHolder( viewHolder: RecyclerView.ViewHolder,  position: Int, onRepeatListener: OnRepeatListener?) {}
}
