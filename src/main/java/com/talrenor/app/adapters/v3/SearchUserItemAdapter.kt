/*
 * Lists found users, appended through addData and emptied through clear, each row showing the
 * avatar, the name, a membership icon, the active program and a coach badge, with taps passed to
 * the listener together with the user.
 */
package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import agency.tango.android.avatarview.AvatarPlaceholder
import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemUserViewBinding
import com.talrenor.app.objects.Author

class SearchUserItemAdapter(private val onSearchUserClickListener: OnSearchUserClickListener) :
    RecyclerView.Adapter<SearchUserItemAdapter.ItemViewHolder>() {

    private val users = ArrayList<Author>()

    /**
     * Returns the live list, not a copy, so changes made through it bypass the adapter's
     * notifications.
     */
    fun getUsers(): ArrayList<Author> = users

    /**
     * Appends and notifies only the inserted range, which starts at the previous count.
     */
    fun addData(list: ArrayList<Author>) {
        val prevSize = itemCount
        users.addAll(list)
        notifyItemRangeInserted(prevSize, list.size)
    }

    fun clear() {
        users.clear()
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemBinding: ItemUserViewBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(user: Author) {
            Picasso.get().load(user.avatar?.url)
                .placeholder(AvatarPlaceholder(user.getUserName()))
                .into(itemBinding.avAvatar)
            itemBinding.tvUserName.text = user.getUserName()

            // The icon lookup runs only for users with a membership level; without one, or when
            // the lookup yields null, the status view is hidden.
            val statusIcon = if (user.membership_level != null) user.getUserMembershipLevelIcon(itemView.context) else null
            itemBinding.ivStatus.visibility = if (statusIcon != null) View.VISIBLE else View.GONE
            statusIcon?.let { itemBinding.ivStatus.setImageResource(it) }

            val userProgram = user.active_program?.title
            itemBinding.tvUserProgram.text = userProgram
            // Hidden when the user has no active program or the program has no title.
            itemBinding.tvUserProgram.visibility = if (userProgram != null) View.VISIBLE else View.GONE
            // Shown only when is_coach is exactly true.
            itemBinding.ivTrainerImageView.visibility = if (user.is_coach == true) View.VISIBLE else View.GONE

            itemBinding.root.setOnClickListener { onSearchUserClickListener.onSearchUserClick(user) }
        }
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemUserViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(users[position])
    }

    interface OnSearchUserClickListener {
        fun onSearchUserClick(user: Author)
    }
}
