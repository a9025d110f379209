/*
 * Shows event participants as rows with a name, a Picasso-loaded avatar and the best training
 * duration. Each row's click passes its participant to the constructor callback only when
 * Settings.userToken is non-empty; otherwise a tooltip appears on the name. setData swaps the
 * whole list and redraws every row.
 */
package com.talrenor.app.adapters.v3

import agency.tango.android.avatarview.AvatarPlaceholder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.databinding.ItemEventParticipantBinding
import com.talrenor.app.objects.events.EventParticipant
import com.squareup.picasso.Picasso
import java.util.Date

class EventsPrizewinnersAdapter(
    private val onItemClickListener: (participant: EventParticipant) -> Unit
) : RecyclerView.Adapter<EventsPrizewinnersAdapter.EventParticipantViewHolder>() {
    private var itemList = listOf<EventParticipant>()

    /**
     * Replaces the list reference with no diffing, so notifyDataSetChanged rebinds every visible
     * row.
     */
    fun setData(newList: List<EventParticipant>) {
        itemList = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EventParticipantViewHolder {
        val itemBinding =
            ItemEventParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventParticipantViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: EventParticipantViewHolder, position: Int) {
        holder.bind(itemList[position], onItemClickListener, position)
    }

    inner class EventParticipantViewHolder(private val itemBinding: ItemEventParticipantBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(
            participant: EventParticipant,
            onItemClickListener: (eventParticipant: EventParticipant) -> Unit,
            position: Int
        ) {
            // The listener is set again on each bind because holders are recycled. The token is
            // read at click time, not at bind time.
            itemView.setOnClickListener {
                if (Settings.userToken.isNullOrEmpty()) {
                    itemBinding.tvParticipantName.showTooltip(itemView.context.getString(R.string.profile_tooltip))
                } else {
                    onItemClickListener.invoke(participant)
                }
            }

            // A null name part becomes an empty string, so a participant with no name shows a
            // single space. The same string seeds the avatar placeholder.
            val participantName = "${participant.name?.first ?: ""} ${participant.name?.last ?: ""}"
            itemBinding.tvParticipantName.text = participantName

            val avatarPlaceholder: AvatarPlaceholder = AvatarPlaceholder(participantName)
            Picasso.get()
                .load(participant.avatar?.url)
                .placeholder(avatarPlaceholder)
                .fit()
                .centerCrop()
                .into(itemBinding.ivParticipantAvatar)

            // The place number is hidden on every row.
            itemBinding.tvPlaceNumber.visibility = View.GONE

            // Cleared first so a recycled row does not keep the previous participant's time when
            // the duration is null or not positive.
            itemBinding.tvParticipantTime.text = null
            val durationSec = participant.bestTraining?.duration
            if (durationSec != null && durationSec > 0) {
                // Seconds are turned into milliseconds for Date. For example, 125 seconds becomes
                // Date(125000), which is then passed to the shared formatter.
                itemBinding.tvParticipantTime.text =
                    Formatter.timeFullFormat_ztz.format(Date(durationSec * 1000L))
            }
        }
    }
}
