/*
 * Keeps an appendable list of users. addData adds to the end and announces only the inserted
 * range, clear empties the list, and updateUser swaps in the entry with a matching id and redraws
 * that row. Each row shows the avatar, name, membership icon, coach mark and active program title,
 * and its tap goes to OnLikeUserClickListener.
 */
package com.talrenor.app.adapters.tracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemUserViewBinding
import com.talrenor.app.objects.Author
import agency.tango.android.avatarview.AvatarPlaceholder

/** Users who liked a training, a post or an image; a row opens the user's profile. */
class LikesItemAdapter(
    val onLikeUserClickListener: OnLikeUserClickListener,
) : RecyclerView.Adapter<LikesItemAdapter.ItemViewHolder>() {

    val users: ArrayList<Author> = arrayListOf()

    fun clear() {
        users.clear()
        notifyDataSetChanged()
    }

    fun addData(newUsers: ArrayList<Author>) {
        // There is no header row, so the first new user lands at the old size: with 10 users,
        // adding 5 notifies positions 10 to 14.
        val start = users.size
        users.addAll(newUsers)
        notifyItemRangeInserted(start, newUsers.size)
    }

    fun updateUser(user: Author) {
        val index = users.indexOfFirst { it.id == user.id }
        if (index >= 0) {
            users[index] = user
            notifyItemChanged(index)
        }
    }

    inner class ItemViewHolder(private val itemBinding: ItemUserViewBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(user: Author) {
            Picasso.get()
                .load(user.avatar?.url)
                .placeholder(AvatarPlaceholder(user.getUserName()))
                .into(itemBinding.avAvatar)
            itemBinding.tvUserName.text = user.getUserName()
            // The status icon is hidden first and shown only when a membership icon resource is
            // returned, so a recycled row never keeps another user's badge.
            itemBinding.ivStatus.visibility = View.GONE
            user.getUserMembershipLevelIcon(itemView.context)?.let {
                itemBinding.ivStatus.setImageResource(it)
                itemBinding.ivStatus.visibility = View.VISIBLE
            }
            // Only is_coach == true shows the coach mark; null is treated as false.
            itemBinding.ivTrainerImageView.isVisible = user.is_coach == true
            val programTitle = user.active_program?.title
            itemBinding.tvUserProgram.isVisible = programTitle != null
            itemBinding.tvUserProgram.text = programTitle
            itemBinding.root.setOnClickListener { onLikeUserClickListener.onLikeUserClick(user) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(ItemUserViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindItems(users[position])

    interface OnLikeUserClickListener {
        fun onLikeUserClick(user: Author)
    }
}
