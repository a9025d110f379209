/*
 * Lists challenges (EventActivity items) as cards; the companion's bindChallenge fills in a card's
 * title, dates, participant count, image, prize icons, photo strip and participate button. Pages
 * are appended with addData, clear empties the list, and updateChallenge replaces one item by
 * activityId and redraws that row. Taps on the card, a photo or the participate button go to
 * OnChallengeClickListener. The participate button hides itself and shows a progress view until
 * the card is bound again.
 */
package com.talrenor.app.adapters.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.getDayMonthYearFromDate
import com.talrenor.app.databinding.ItemChallengeBinding
import com.talrenor.app.databinding.ItemEventActivityBinding
import com.talrenor.app.objects.events.EventActivity

import java.util.Date

class ChallengesItemAdapter(private val onChallengeClickListener: OnChallengeClickListener) :
    RecyclerView.Adapter<ChallengesItemAdapter.ItemViewHolder>() {

    /**
     * Public and mutable; addData, clear and updateChallenge are the calls that keep the view
     * notified.
     */
    var challenges = arrayListOf<EventActivity>()

    inner class ItemViewHolder(private val itemBinding: ItemChallengeBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(challenge: EventActivity) {
            bindChallenge(
                challenge, itemBinding.vEventActivity, itemBinding.rvEventPhotos, itemBinding.llParticipantsGallery,
                itemBinding.btnParticipateInEvent, itemBinding.pbParticipateProgress, onChallengeClickListener
            )
            // Both the outer card and the inner event view call onChallengeClick; bindChallenge
            // sets the inner one.
            itemBinding.cvChallenge.setOnClickListener { onChallengeClickListener.onChallengeClick(challenge) }
        }
    }

    fun addData(list: ArrayList<EventActivity>) {
        // itemCount equals challenges.size, so the insert starts just past the old last row.
        val prevSize = itemCount
        challenges.addAll(list)
        notifyItemRangeInserted(prevSize, list.size)
    }

    fun clear() {
        challenges.clear()
        notifyDataSetChanged()
    }

    fun updateChallenge(challenge: EventActivity) {
        val index = challenges.indexOfFirst { it.activityId == challenge.activityId }
        if (index >= 0) {
            // Only the first item with the same activityId is replaced; an unknown id is ignored.
            challenges[index] = challenge
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = challenges.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemChallengeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(challenges[position])
    }

    interface OnChallengeClickListener {
        fun onChallengeClick(challenge: EventActivity)
        fun onParticipateButtonClick(challenge: EventActivity)
        fun onChallengesFilterClick()
    }

    companion object {
        /** Fills a challenge card (shared by the challenges screen and the community section). */
        fun bindChallenge(
            challenge: EventActivity,
            vEventActivity: ItemEventActivityBinding,
            rvEventPhotos: RecyclerView,
            llParticipantsGallery: View,
            btnParticipateInEvent: View,
            pbParticipateProgress: View,
            listener: OnChallengeClickListener
        ) {
            val context = vEventActivity.root.context
            vEventActivity.tvEventTitle.text = challenge.title
            vEventActivity.tvEventDescription.text = challenge.description
            vEventActivity.tvEventDate.text = context.getString(
                R.string.event_date,
                challenge.dateFrom?.getDayMonthYearFromDate() ?: "",
                challenge.dateTo?.getDayMonthYearFromDate() ?: ""
            )
            // The line shows usersCount minus 3: a count of 10 shows 7, while a count of 3 or
            // less, or null, hides the line. The !! holds because a null count fails the check.
            if ((challenge.usersCount ?: 0) > 3) {
                vEventActivity.tvFollowedBy.isVisible = true
                vEventActivity.tvFollowedBy.text =
                    context.getString(R.string.event_participants_number, challenge.usersCount!! - 3)
            } else {
                vEventActivity.tvFollowedBy.isVisible = false
            }
            // The avatars list is hidden on every challenge card.
            vEventActivity.cvAvatarsList.isVisible = false
            Picasso.get().load(challenge.avatar?.url).fit().centerCrop().into(vEventActivity.ivEventImage)
            vEventActivity.ivEventPrizeCup.isVisible = challenge.icons?.isWinnersEnabled ?: false
            vEventActivity.ivEventPrize.isVisible = challenge.icons?.isRewardsEnabled ?: false

            // photos is used when present; images is used only when photos is null, so an empty
            // photos list is not replaced.
            val photos = challenge.photos ?: challenge.images
            llParticipantsGallery.isVisible = !photos.isNullOrEmpty()
            if (!photos.isNullOrEmpty()) {
                // Each bind with photos creates a new adapter and horizontal layout manager, and a
                // tap on any photo opens the challenge.
                val photosAdapter = OnlineEventsImagesAdapter { listener.onChallengeClick(challenge) }
                rvEventPhotos.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                rvEventPhotos.adapter = photosAdapter
                photosAdapter.submitList(photos)
            }

            // Registration counts as open when now is at or after the start and strictly before
            // the end; a missing or unparsed bound sets no limit. Example: from 10:00 to 12:00
            // with now at 12:00 is closed.
            val currentTime = Date().time
            val registrationTimeFrom = challenge.registrationDateFrom?.let { Formatter.dateTimeSecFormat.parse(it)?.time }
            val registrationTimeTo = challenge.registrationDateTo?.let { Formatter.dateTimeSecFormat.parse(it)?.time }
            val registrationOpen = (registrationTimeFrom == null || registrationTimeFrom <= currentTime) &&
                    (registrationTimeTo == null || currentTime < registrationTimeTo)
            // Resetting progress on each bind lets a rebind after a participate tap show the
            // button again according to isParticipant and the registration window.
            pbParticipateProgress.isVisible = false
            // A null isParticipant counts as not participating.
            btnParticipateInEvent.isVisible = challenge.isParticipant != true && registrationOpen
            btnParticipateInEvent.setOnClickListener {
                // The button swaps for the progress view straight away, before the listener has
                // any result.
                btnParticipateInEvent.isVisible = false
                pbParticipateProgress.isVisible = true
                listener.onParticipateButtonClick(challenge)
            }
            vEventActivity.root.setOnClickListener { listener.onChallengeClick(challenge) }
        }
    }
}
