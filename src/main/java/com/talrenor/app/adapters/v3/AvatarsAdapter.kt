/*
 * Shows a row of Following avatars whose size and spacing come from the constructor. Each bind
 * reads users, avatarSize, avatarMargin and isEventMode from the adapter. Changing these vars does
 * not redraw rows that are already bound. A click on any avatar goes to the group-avatar callbacks
 * of both optional listeners.
 */
package com.talrenor.app.adapters.v3

import agency.tango.android.avatarview.AvatarPlaceholder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemGroupAvatarBinding
import com.talrenor.app.objects.Following
import com.squareup.picasso.Picasso

class AvatarsAdapter(
    val context: Context,
    var users: List<Following>,
    var avatarSize: Int,
    var avatarMargin: Int,
    var isEventMode: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both listeners may be set at once; a click calls every one that is not null, and neither
     * learns which user was tapped.
     */
    var onProfileClickListener: ProfileItemAdapter.OnProfileClickListener? = null
    var onEventClickListener: EventAdapter.OnEventAvatarsClickListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val binding =
            ItemGroupAvatarBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return AvatarViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as? AvatarViewHolder)?.bind(position)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    inner class AvatarViewHolder(private val itemBinding: ItemGroupAvatarBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(position: Int) = with(itemView) {
            val user = users[position]
            // The size is written into the current params first, because the new LinearLayout
            // params below copy their width and height from them.
            itemBinding.avAvatar.layoutParams?.height = avatarSize
            itemBinding.avAvatar.layoutParams?.width = avatarSize
            // Outside event mode the first avatar gets no left margin and the rest get
            // avatarMargin. In event mode every avatar is offset. With a margin of 8, positions 0,
            // 1 and 2 get 0, 8 and 8 normally, and 8, 8 and 8 in event mode.
            if (!isEventMode && position == 0) {
                val layoutParams = LinearLayout.LayoutParams(
                    itemBinding.avAvatar.layoutParams.width,
                    itemBinding.avAvatar.layoutParams.height
                )
                layoutParams.setMargins(0, 0, 0, 0)
                itemBinding.avAvatar.layoutParams = layoutParams
            } else {
                val layoutParams = LinearLayout.LayoutParams(
                    itemBinding.avAvatar.layoutParams.width,
                    itemBinding.avAvatar.layoutParams.height
                )
                layoutParams.setMargins(avatarMargin, 0, 0, 0)
                itemBinding.avAvatar.layoutParams = layoutParams
            }
            // The placeholder is drawn from the user's name, with "NA" used when the name is null.
            Picasso.get().load(user.avatar?.url)
                .placeholder(AvatarPlaceholder(user.name ?: "NA"))
                .into(itemBinding.avAvatar)
            // An entry with id -1 gets the followings drawable, set after the Picasso load
            // request.
            if (user.id == -1) {
                itemBinding.avAvatar.setImageResource(R.drawable.ic_followings)
            }
            setOnClickListener {
                onProfileClickListener?.onGroupAvatarsClick()
                onEventClickListener?.onGroupAvatarsClick()
            }
        }
    }
}
