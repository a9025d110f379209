/*
 * Lists dialogs with a title, a placeholder image built from the title and an unread badge, and
 * passes a card tap to the listener. setDialogs replaces the list, treating null as empty, and
 * redraws every row.
 */
package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import agency.tango.android.avatarview.AvatarPlaceholder
import com.talrenor.app.databinding.ItemDialogBinding
import com.talrenor.app.objects.Dialog

class DialogItemsAdapter(private val onDialogClickListener: OnDialogClickListener) :
    RecyclerView.Adapter<DialogItemsAdapter.ItemViewHolder>() {

    private var dialogs: List<Dialog> = listOf()

    fun setDialogs(dialogs: List<Dialog>?) {
        this.dialogs = dialogs ?: listOf()
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemBinding: ItemDialogBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(dialog: Dialog) {
            itemBinding.tvDialogTitle.text = dialog.title
            // The progress view is hidden on each bind, and the image is the title placeholder; no
            // remote image is loaded.
            itemBinding.progressBar.visibility = View.GONE
            itemBinding.ivDialogImage.setImageDrawable(AvatarPlaceholder(dialog.title))
            val unread = dialog.statistics.messages.unread
            // The badge shows only for a positive unread count; its text is set either way, so a
            // hidden badge still holds "0".
            itemBinding.tvBadge.root.visibility = if (unread > 0) View.VISIBLE else View.GONE
            itemBinding.tvBadge.root.text = unread.toString()
            itemBinding.cvDialogItem.setOnClickListener { onDialogClickListener.onDialogClick(dialog) }
        }
    }

    override fun getItemCount(): Int = dialogs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(dialogs[position])
    }

    interface OnDialogClickListener {
        fun onDialogClick(dialog: Dialog)
    }
}
