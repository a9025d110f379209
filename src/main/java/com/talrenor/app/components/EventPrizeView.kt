/*
 * A prize card that a caller fills piece by piece: the image, the prize count, the title, the
 * description and a row of participant avatars. Assign `event` before any click, because both
 * avatar click paths pass it to the callback and do nothing while it is null. setPrizesNumber and
 * setAvatarsView both change sTitleDescription, so whichever runs last decides whether it shows.
 */
package com.talrenor.app.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.EventAdapter
import com.talrenor.app.databinding.ItemEventPrizeBinding
import com.talrenor.app.objects.Following
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.objects.events.EventParticipant
import com.talrenor.app.objects.events.EventReward
import com.squareup.picasso.Picasso

@SuppressLint("SetTextI18n")
class EventPrizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    var event: EventActivity? = null

    /**
     * attachToRoot is true, so the inflated layout becomes this view's child at construction.
     */
    private val binding: ItemEventPrizeBinding = ItemEventPrizeBinding.inflate(LayoutInflater.from(context), this, true)

    fun setPrizeImage(imageUrl: String) {
        // A blank URL skips the load, so the image view keeps whatever it showed before.
        if (imageUrl.isNotBlank()) {
            Picasso.get()
                .load(imageUrl)
                .fit()
                .centerCrop()
                .into(binding.ivPrizeImage)
        }
    }

    fun setPrizesNumber(number: Int) {
        // Zero or a negative count hides both the number and the description block.
        if (number > 0) {
            binding.tvPrizesNumber.visibility = VISIBLE
            binding.tvPrizesNumber.text = number.toString()
            binding.sTitleDescription.visibility = VISIBLE
        } else {
            binding.tvPrizesNumber.visibility = GONE
            binding.sTitleDescription.visibility = GONE
        }
    }

    fun setPrizeTitle(title: String) {
        binding.tvEventPrizeTitle.text = title
    }

    fun setPrizeDescription(description: String) {
        binding.tvEventPrizeDescription.text = description
    }

    fun setAvatarsView(reward: EventReward, onAvatarsClickListener: (EventActivity, EventReward) -> Unit) {
        // A null user list is handled the same as an empty one.
        val users = reward.users ?: emptyList()
        if (users.isNotEmpty()) {
            binding.sTitleDescription.visibility = GONE
            binding.cvAvatarsList.visibility = VISIBLE
            binding.vAvatarsList.setEventMode(true)
            // The list is reversed and the layout is reversed too, so the first user ends up
            // leftmost while the row is filled from the end.
            binding.vAvatarsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
            binding.vAvatarsList.setDataSource(users.reversed().map { mapToFollowing(it) }.toMutableList())
        } else {
            binding.sTitleDescription.visibility = VISIBLE
            binding.cvAvatarsList.visibility = VISIBLE
        }

        val usersCount = reward.users_count ?: 0
        // The label shows the count above three, e.g. users_count 5 gives 2; at 3 or fewer it is
        // hidden.
        if (usersCount > 3) {
            binding.tvFollowedBy.visibility = VISIBLE
            binding.tvFollowedBy.text = context.getString(R.string.event_participants_number, usersCount - 3)
            binding.tvFollowedBy.setOnClickListener {
                event?.let { event ->
                    onAvatarsClickListener.invoke(event, reward)
                }
            }
        } else {
            binding.tvFollowedBy.visibility = GONE
        }

        // Tapping the avatar group sends the same event and reward as tapping the count label.
        binding.vAvatarsList.setOnEventClickListener(object : EventAdapter.OnEventAvatarsClickListener {
            override fun onGroupAvatarsClick() {
                event?.let { event ->
                    onAvatarsClickListener.invoke(event, reward)
                }
            }
        })
    }

    /**
     * Only the user id, first name and avatar URL carry over; every other field is null.
     */
    private fun mapToFollowing(eventParticipant: EventParticipant): Following {
        return Following(
            null,
            eventParticipant.userId,
            eventParticipant.name?.first,
            Image(null, eventParticipant.avatar?.url, null, null, null, null),
            null,
            null
        )
    }
}
