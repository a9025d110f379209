/*
 * Shows a chat as a list of rows: messages whose sender_id equals the stored user's id get the
 * sender layout, all others the recipient layout. getItemViewType picks 0 or 1, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder hands the message to whichever holder it
 * got. Both holders share loadImage for attachments and report taps through the two listener
 * interfaces given to the constructor. The list lives in the public messages field, which the
 * adapter never changes itself, so callers edit or replace it and then notify the adapter.
 */
package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import agency.tango.android.avatarview.AvatarPlaceholder
import com.squareup.picasso.Picasso
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.ItemMessageRecipientBinding
import com.talrenor.app.databinding.ItemMessageSenderBinding
import com.talrenor.app.objects.Message
import com.talrenor.app.objects.MessageStatus
import java.io.File

class MessagesItemAdapter(
    private val onTextViewLinkClickListener: OnTextViewLinkClickListener,
    private val onMessageClickListener: OnMessageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var messages = ArrayList<Message>()

    /**
     * Settings.user is read on every call; with no stored user its id is null, so only messages
     * with a null sender_id count as own.
     */
    override fun getItemViewType(position: Int): Int =
        if (messages[position].sender_id == Settings.user?.id) 0 else 1

    /** Local images (picked, not uploaded yet) have a path, server ones an url. */
    private fun loadImage(message: Message, into: android.widget.ImageView) {
        // Without an image nothing is loaded; both holders hide the attachment card in that case.
        val image = message.image ?: return
        // A non-null path wins even when an url is also set, so the local file keeps showing for
        // as long as the path is there.
        val request = image.path?.let { Picasso.get().load(File(it)) } ?: Picasso.get().load(image.url)
        // fit() waits until the ImageView is measured and scales to its size; centerInside keeps
        // the whole image visible without cropping.
        request.fit().centerInside().into(into)
    }

    inner class SenderViewHolder(private val itemBinding: ItemMessageSenderBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(message: Message) {
            itemBinding.tvMessageSender.text = message.text
            itemBinding.tvMessageSender.visibility = if (message.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            itemBinding.tvDateSender.text = message.getFormattedCreatedAt()
            itemBinding.avAvatarSender.setImageDrawable(AvatarPlaceholder(message.sender?.getUserName()))
            itemBinding.cvAttachImageSender.visibility = if (message.image != null) View.VISIBLE else View.GONE
            loadImage(message, itemBinding.ivAttachImageSender)
            // The status drives two views together: pending shows the spinner and hides the icon,
            // error shows ic_close, and any other value, including null, shows ic_check.
            itemBinding.progressBar.visibility =
                if (message.status == MessageStatus.pending.name) View.VISIBLE else View.GONE
            itemBinding.imgStatus.visibility =
                if (message.status == MessageStatus.pending.name) View.GONE else View.VISIBLE
            itemBinding.imgStatus.setImageResource(
                if (message.status == MessageStatus.error.name) R.drawable.ic_close else R.drawable.ic_check
            )
            itemBinding.root.setOnClickListener { onMessageClickListener.onMessageClick(message) }
        }
    }

    inner class RecipientViewHolder(private val itemBinding: ItemMessageRecipientBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(message: Message) {
            itemBinding.tvMessageRecipient.text = message.text
            itemBinding.tvMessageRecipient.visibility = if (message.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            itemBinding.tvDateRecipient.text = message.getFormattedCreatedAt()
            itemBinding.avAvatarRecipient.setImageDrawable(AvatarPlaceholder(message.sender?.getUserName()))
            itemBinding.cvAttachImageRecipient.visibility = if (message.image != null) View.VISIBLE else View.GONE
            loadImage(message, itemBinding.ivAttachImageRecipient)
            itemBinding.tvMessageRecipient.setOnClickListener {
                onTextViewLinkClickListener.onLinkClick(message.text?.let { Regex("https?://\\S+").find(it)?.value })
            }
            itemBinding.root.setOnClickListener { onMessageClickListener.onMessageClick(message) }
        }
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) SenderViewHolder(ItemMessageSenderBinding.inflate(inflater, parent, false))
        else RecipientViewHolder(ItemMessageRecipientBinding.inflate(inflater, parent, false))
    }

    /**
     * Each holder matches exactly one of the safe casts, since its class was chosen from the view
     * type in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SenderViewHolder)?.bind(messages[position])
        (holder as? RecipientViewHolder)?.bind(messages[position])
    }

    interface OnTextViewLinkClickListener {
        fun onLinkClick(url: String?)
    }

    interface OnMessageClickListener {
        fun onMessageClick(message: Message?)
    }
}
