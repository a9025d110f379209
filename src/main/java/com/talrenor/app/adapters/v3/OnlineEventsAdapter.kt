/*
 * Binds a list of online events to cards that show a title, a description, a date range, a
 * participant count, a row of sample participant avatars, a cover image and type and prize icons.
 * Lists arrive through submitList on the ListAdapter base, and DiffUtil decides which rows to
 * rebind. onBindViewHolder then hands each event to its holder's bind. Taps on a card or on its
 * avatar row both go to the single OnOnlineEventClickListener passed to the constructor.
 */
package com.talrenor.app.adapters.v3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.getDayMonthYearFromDate
import com.talrenor.app.databinding.ItemEventCompetitionBinding
import com.talrenor.app.objects.events.EventActivity
import com.squareup.picasso.Picasso

class OnlineEventsAdapter(
    private val context: Context,
    private val onOnlineEventClickListener: OnOnlineEventClickListener
) : ListAdapter<EventActivity, OnlineEventsAdapter.OnlineEventViewHolder>(object :
    DiffUtil.ItemCallback<EventActivity>() {
    /**
     * Items are matched by identity, so an equal event in a fresh object counts as a different
     * item and is removed and inserted rather than updated in place.
     */
    override fun areItemsTheSame(oldItem: EventActivity, newItem: EventActivity) = oldItem === newItem
    override fun areContentsTheSame(oldItem: EventActivity, newItem: EventActivity) = oldItem == newItem
}) {
    inner class OnlineEventViewHolder(private val itemBinding: ItemEventCompetitionBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(event: EventActivity) {
            // Every view is set on each bind, including the hiding branches below, because a
            // recycled holder still shows the previous event's state.
            itemBinding.root.setOnClickListener { onOnlineEventClickListener.onOnlineEventClick(event) }
            val vEventActivity = itemBinding.vEventActivity

            vEventActivity.tvEventTitle.text = event.title
            vEventActivity.tvEventDescription.text = event.description
            vEventActivity.tvEventDate.text = context.getString(
                R.string.event_date,
                event.dateFrom?.getDayMonthYearFromDate() ?: "",
                event.dateTo?.getDayMonthYearFromDate() ?: ""
            )

            // A null count is treated as zero. The text shows the count minus 3, so 10 users gives
            // 7, while 3 or fewer hides the view.
            if ((event.usersCount ?: 0) > 3) {
                vEventActivity.tvFollowedBy.isVisible = true
                vEventActivity.tvFollowedBy.text = context.getString(
                    R.string.event_participants_number,
                    event.usersCount!! - 3
                )
            } else {
                vEventActivity.tvFollowedBy.isVisible = false
            }

            if (!event.randomParticipants.isNullOrEmpty()) {
                vEventActivity.cvAvatarsList.isVisible = true
                vEventActivity.vAvatarsList.setEventMode(true)
                // A new layout manager and listener are set on every bind because this avatar view
                // is reused across events. The participants are reversed before they reach this
                // reverse-ordered layout.
                vEventActivity.vAvatarsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
                vEventActivity.vAvatarsList.setDataSource(
                    event.randomParticipants?.reversed()?.map { it.mapToFollowing() }?.toMutableList()
                )
                // A tap on the avatar group opens the same event as a tap on the card.
                vEventActivity.vAvatarsList.setOnEventClickListener(object : EventAdapter.OnEventAvatarsClickListener {
                    override fun onGroupAvatarsClick() {
                        onOnlineEventClickListener.onOnlineEventClick(event)
                    }
                })
            } else {
                vEventActivity.cvAvatarsList.isVisible = false
            }

            Picasso.get()
                .load(event.avatar?.url)
                .fit()
                .centerCrop()
                .into(vEventActivity.ivEventImage)

            // A null or blank icon URL hides the type icon instead of loading it.
            if (event.icons?.type?.icon?.url.isNullOrBlank()) {
                vEventActivity.ivEventActivity.isVisible = false
            } else {
                vEventActivity.ivEventActivity.isVisible = true
                Picasso.get()
                    .load(event.icons?.type?.icon?.url)
                    .fit()
                    .centerCrop()
                    .into(vEventActivity.ivEventActivity)
            }

            // A missing icons object or a null flag hides the prize icons.
            vEventActivity.ivEventPrizeCup.isVisible = event.icons?.isWinnersEnabled ?: false
            vEventActivity.ivEventPrize.isVisible = event.icons?.isRewardsEnabled ?: false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnlineEventViewHolder {
        return OnlineEventViewHolder(ItemEventCompetitionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: OnlineEventViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // Receives the bound event for both card taps and avatar-group taps.
    interface OnOnlineEventClickListener {
        fun onOnlineEventClick(eventActivity: EventActivity)
    }
}
