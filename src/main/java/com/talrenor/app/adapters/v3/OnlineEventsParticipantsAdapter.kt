/*
 * Lists event participants as ranked rows showing a place number, full name, avatar and best
 * training time, and passes a tapped participant to the constructor's lambda. The rank comes from
 * the adapter position at bind time, so the order of the submitted list is the ranking.
 */
package com.talrenor.app.adapters.v3

import agency.tango.android.avatarview.AvatarPlaceholder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.ItemEventParticipantBinding
import com.talrenor.app.objects.events.EventParticipant
import com.squareup.picasso.Picasso
import java.util.Date

class OnlineEventsParticipantsAdapter(private val onItemClickListener: (EventParticipant) -> Unit) :
    ListAdapter<EventParticipant, OnlineEventsParticipantsAdapter.EventParticipantViewHolder>(object:
        DiffUtil.ItemCallback<EventParticipant>(){
        /**
         * Rows are matched by userId and contents always compare unequal, so every participant
         * kept across a submitList is rebound and its place number is recomputed from its new
         * position.
         */
        override fun areItemsTheSame(oldItem: EventParticipant, newItem: EventParticipant) = oldItem.userId == newItem.userId
        override fun areContentsTheSame(oldItem: EventParticipant, newItem: EventParticipant) = false
    }) {
    inner class EventParticipantViewHolder(private val itemBinding: ItemEventParticipantBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(participant: EventParticipant, onItemClickListener: (EventParticipant) -> Unit, position: Int) {
            itemBinding.root.setOnClickListener {
                onItemClickListener.invoke(participant)
            }

            // A missing name part becomes empty, which leaves a leading or trailing space. The
            // same string seeds the avatar placeholder.
            val name = "${participant.name?.first ?: ""} ${participant.name?.last ?: ""}"
            itemBinding.tvParticipantName.text = name

            Picasso.get()
                .load(participant.avatar?.url)
                .placeholder(AvatarPlaceholder(name))
                .fit()
                .centerCrop()
                .into(itemBinding.ivParticipantAvatar)

            // Places are one-based, so position 0 shows 1.
            itemBinding.tvPlaceNumber.text = (position + 1).toString()

            // The time is cleared first so a recycled row shows no stale time when this
            // participant has no duration, or a duration of zero or less.
            itemBinding.tvParticipantTime.text = null
            participant.bestTraining?.duration?.let {
                if (it > 0) {
                    // duration is in seconds
                    val time = it * 1000
                    // The value in milliseconds is passed to Date and formatted; for example, 95
                    // seconds becomes 95000.
                    itemBinding.tvParticipantTime.text = Formatter.timeFullFormat_ztz.format(Date(time))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventParticipantViewHolder {
        return EventParticipantViewHolder(ItemEventParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: EventParticipantViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClickListener, position)
    }
}
