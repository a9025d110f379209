/*
 * Lists notifications in a single row layout, appended page by page through addData or emptied
 * through clear. Each row shows the author's avatar or the notification image, the joined title
 * and text, the date and an optional quote, and unread rows are bold. A tap on the avatar goes to
 * onUserClick, and a tap on the row is routed by the notification's type string to the listener
 * method for the matching attached object.
 */
package com.talrenor.app.adapters.v3

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import agency.tango.android.avatarview.AvatarPlaceholder
import com.squareup.picasso.Picasso
import com.talrenor.app.common.getDayMonthFromDate
import com.talrenor.app.databinding.ItemNotificationBinding
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.NotificationItem
import com.talrenor.app.objects.NotificationItemTypes
import com.talrenor.app.objects.TrackerTraining

class NotificationsItemAdapter(private val onNotificationItemClickListener: OnNotificationItemClickListener) :
    RecyclerView.Adapter<NotificationsItemAdapter.ItemViewHolder>() {

    val notifications = ArrayList<NotificationItem>()

    /**
     * Appends at the end and notifies only the new range: with 20 rows and 10 new ones, positions
     * 20 to 29 are inserted.
     */
    fun addData(list: ArrayList<NotificationItem>) {
        val prevSize = itemCount
        notifications.addAll(list)
        notifyItemRangeInserted(prevSize, list.size)
    }

    fun clear() {
        notifications.clear()
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemBinding: ItemNotificationBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(notification: NotificationItem) {
            val author = notification.author
            // The author's avatar url is preferred over the notification image; the placeholder
            // initials come from the author name, then the title, then "NA".
            Picasso.get().load(author?.avatar?.url ?: notification.image?.url)
                .placeholder(AvatarPlaceholder(author?.getUserName() ?: notification.title ?: "NA"))
                .into(itemBinding.avAvatar)
            // Fires even when author is null, and the listener then receives the null.
            itemBinding.avAvatar.setOnClickListener { onNotificationItemClickListener.onUserClick(author) }

            // Null parts are dropped before joining: title "New comment" and text "on your run"
            // give "New comment on your run", and a lone text shows by itself.
            itemBinding.tvNotificationText.text = listOfNotNull(notification.title, notification.text).joinToString(" ")
            // Only an explicit false is bold; a null is_read shows as read.
            itemBinding.tvNotificationText.setTypeface(null, if (notification.is_read == false) Typeface.BOLD else Typeface.NORMAL)
            itemBinding.tvDateTime.text = notification.created_at?.getDayMonthFromDate()

            itemBinding.llQuoteView.visibility = if (notification.quote.isNullOrEmpty()) View.GONE else View.VISIBLE
            itemBinding.tvQuoteText.text = notification.quote

            itemBinding.root.setOnClickListener {
                // type is matched against the NotificationItemTypes names; an unknown or null type
                // opens the author, and nothing happens when there is no author.
                when (notification.type) {
                    NotificationItemTypes.tracker_training.name ->
                        onNotificationItemClickListener.onTrackerTrainingClick(notification.tracker_training)
                    NotificationItemTypes.tracker_training_comment.name ->
                        onNotificationItemClickListener.onTrackerTrainingCommentClick(notification.tracker_training_comment)
                    NotificationItemTypes.community_post.name ->
                        onNotificationItemClickListener.onCommunityPostClick(notification.community_post)
                    NotificationItemTypes.community_post_comment.name ->
                        onNotificationItemClickListener.onCommunityPostCommentClick(notification.community_post_comment)
                    else -> author?.let { onNotificationItemClickListener.onUserClick(it) }
                }
            }
        }
    }

    override fun getItemCount(): Int = notifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(notifications[position])
    }

    interface OnNotificationItemClickListener {
        fun onUserClick(user: Author?)
        fun onTrackerTrainingClick(trackerTraining: TrackerTraining?)
        fun onTrackerTrainingCommentClick(comment: Comment?)
        fun onCommunityPostClick(communityPost: CommunityPost?)
        fun onCommunityPostCommentClick(comment: Comment?)
    }
}
