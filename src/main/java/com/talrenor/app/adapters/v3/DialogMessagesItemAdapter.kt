/*
 * Shows a dialog's messages through a ListAdapter, which diffs each submitted list against the
 * current one off the main thread and updates only the changed rows. Own messages get the sender
 * layout and all others the recipient layout; getItemViewType and onCreateViewHolder must agree on
 * 0 for sender and 1 for recipient. Rows of both kinds report taps through the message callback.
 */
package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.databinding.ItemMessageRecipientBinding
import com.talrenor.app.databinding.ItemMessageSenderBinding
import com.talrenor.app.objects.DialogMessage

class DialogMessagesItemAdapter(
    private val onMessageClickListener: (DialogMessage) -> Unit,
    private val onLinkClickListener: (String) -> Unit
) : ListAdapter<DialogMessage, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<DialogMessage>() {
    /**
     * Rows are matched by messageId, and their contents are compared with equals on the whole
     * message.
     */
    override fun areItemsTheSame(oldItem: DialogMessage, newItem: DialogMessage) = oldItem.messageId == newItem.messageId
    override fun areContentsTheSame(oldItem: DialogMessage, newItem: DialogMessage) = oldItem == newItem
}) {

    /** Messages sent by the user come with an outgoing direction. */
    private fun isOwn(message: DialogMessage) = message.direction.startsWith("out")

    override fun getItemViewType(position: Int): Int = if (isOwn(getItem(position))) 0 else 1

    inner class SenderViewHolder(private val itemBinding: ItemMessageSenderBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(message: DialogMessage) {
            itemBinding.tvMessageSender.text = message.text
            itemBinding.tvDateSender.text = message.date
            // Attachments and progress are hidden on sender rows; the status frame shows only when
            // status is non-empty.
            itemBinding.cvAttachImageSender.visibility = View.GONE
            itemBinding.progressBar.visibility = View.GONE
            itemBinding.flStatus.visibility = if (message.status.isEmpty()) View.GONE else View.VISIBLE
            itemBinding.root.setOnClickListener { onMessageClickListener(message) }
        }
    }

    inner class RecipientViewHolder(private val itemBinding: ItemMessageRecipientBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(message: DialogMessage) {
            itemBinding.tvMessageRecipient.text = message.text
            itemBinding.tvDateRecipient.text = message.date
            // Recipient rows hide their attachment view and have no status frame.
            itemBinding.cvAttachImageRecipient.visibility = View.GONE
            itemBinding.root.setOnClickListener { onMessageClickListener(message) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) SenderViewHolder(ItemMessageSenderBinding.inflate(inflater, parent, false))
        else RecipientViewHolder(ItemMessageRecipientBinding.inflate(inflater, parent, false))
    }

    // Only the cast that matches the holder succeeds; the other yields null and skips its bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SenderViewHolder)?.bind(getItem(position))
        (holder as? RecipientViewHolder)?.bind(getItem(position))
    }
}
