/*
 * Shows community challenges as cards. ChallengesItemAdapter.bindChallenge draws most of the card,
 * and this adapter adds a tap on the whole card. setChallenges replaces the list and redraws
 * everything. updateChallenge swaps one entry matched by activityId and redraws only that row.
 * getItemId derives ids from activityId.
 */
package com.talrenor.app.adapters.community.v2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.adapters.v3.ChallengesItemAdapter
import com.talrenor.app.databinding.ItemCommunityChallengeBinding
import com.talrenor.app.objects.events.EventActivity

class CommunityChallengesItemAdapter(
        private val onChallengeClickListener: ChallengesItemAdapter.OnChallengeClickListener) :
        RecyclerView.Adapter<CommunityChallengesItemAdapter.ItemViewHolder>() {
    /**
     * setChallenges stores the passed list itself, not a copy.
     */
    private var challenges = ArrayList<EventActivity>()

    inner class ItemViewHolder(private val itemBinding: ItemCommunityChallengeBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(challenge: EventActivity) {
            // The shared binder receives the card's views and this adapter's listener, so
            // challenge rows look and behave the same here as in ChallengesItemAdapter.
            ChallengesItemAdapter.bindChallenge(
                    challenge, itemBinding.vEventActivity, itemBinding.rvEventPhotos, itemBinding.llParticipantsGallery,
                    itemBinding.btnParticipateInEvent, itemBinding.pbParticipateProgress, onChallengeClickListener)
            itemBinding.cvChallenge.setOnClickListener { onChallengeClickListener.onChallengeClick(challenge) }
        }
    }

    fun setChallenges(challenges: ArrayList<EventActivity>) {
        this.challenges = challenges
        notifyDataSetChanged()
    }

    fun updateChallenge(challenge: EventActivity) {
        // Only the first entry with the same activityId is replaced. A challenge not in the list
        // is ignored.
        val index = challenges.indexOfFirst { it.activityId == challenge.activityId }
        if (index >= 0) {
            challenges[index] = challenge
            notifyItemChanged(index)
        }
    }

    override fun getItemId(position: Int): Long {
        // The id is the activityId. When it is null the position is used, so activityId 17 gives
        // 17, while a null id at position 3 gives 3.
        return (challenges[position].activityId ?: position).toLong()
    }

    override fun getItemCount(): Int {
        return challenges.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemCommunityChallengeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(challenges[position])
    }
}
