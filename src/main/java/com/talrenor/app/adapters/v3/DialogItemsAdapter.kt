package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import agency.tango.android.avatarview.AvatarPlaceholder
import com.talrenor.app.databinding.ItemDialogBinding
import com.talrenor.app.objects.Dialog

class DialogItemsAdapter(val onDialogClickListener: OnDialogClickListener) :
    RecyclerView.Adapter<DialogItemsAdapter.ItemViewHolder>() {

    var dialogs: List<Dialog> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ItemViewHolder(private val itemBinding: ItemDialogBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(dialog: Dialog) {
            itemBinding.progressBar.hide()
            itemBinding.ivDialogImage.setImageDrawable(AvatarPlaceholder(dialog.title))
            itemBinding.tvDialogTitle.text = dialog.title
            val unread = dialog.statistics.messages.unread
            itemBinding.tvBadge.badgeTextView.text = unread.toString()
            itemBinding.tvBadge.root.visibility = if (unread > 0) View.VISIBLE else View.GONE
            itemBinding.cvDialogItem.setOnClickListener {
                onDialogClickListener.onDialogClick(dialog)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ItemViewHolder(ItemDialogBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int = dialogs.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(dialogs[position])
    }

    interface OnDialogClickListener {
        fun onDialogClick(dialog: Dialog)
    }
}
