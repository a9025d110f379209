/*
 * Shows a profile's achievements, each with its title and image. A tapped achievement is passed to
 * onProfileAchievementsClick of the profile listener. setAchievements keeps the given list itself
 * and redraws every row.
 */
package com.talrenor.app.adapters.tracker

import agency.tango.android.avatarview.AvatarPlaceholder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.adapters.v3.ProfileItemAdapter
import com.talrenor.app.databinding.ItemProfileEventActivityBinding
import com.talrenor.app.objects.events.Achievement
import com.squareup.picasso.Picasso

/**
 * The listener may be null, in which case taps do nothing.
 */
class ProfileEventActivitiesAdapter(val onProfileClickListener: ProfileItemAdapter.OnProfileClickListener?) :
    RecyclerView.Adapter<ProfileEventActivitiesAdapter.AchievementViewHolder>() {

    private var achievements: List<Achievement> = arrayListOf()

    fun setAchievements(achievements: List<Achievement>) {
        this.achievements = achievements
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
        val binding = ItemProfileEventActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AchievementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) {
        holder.bind(achievements[position])
    }

    override fun getItemCount(): Int = achievements.size

    inner class AchievementViewHolder(private val itemBinding: ItemProfileEventActivityBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(achievement: Achievement) {
            itemBinding.tvEventTitle.text = achievement.title
            Picasso.get()
                .load(achievement.image?.url)
                .placeholder(AvatarPlaceholder(achievement.title ?: "NA"))
                .into(itemBinding.avAvatar)
            itemBinding.cvEventActivity.setOnClickListener {
                onProfileClickListener?.onProfileAchievementsClick(achievement)
            }
        }
    }
}
