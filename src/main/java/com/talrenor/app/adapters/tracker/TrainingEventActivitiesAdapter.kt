/*
 * Lists a training's event activities as rows with a title and an avatar, and passes a card tap to
 * the optional listener's onTrainingActivityClick. Assigning activities, directly or through
 * setActivities, redraws every row.
 */
package com.talrenor.app.adapters.tracker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import agency.tango.android.avatarview.AvatarPlaceholder
import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemProfileEventActivityBinding
import com.talrenor.app.objects.events.EventActivity

class TrainingEventActivitiesAdapter(
    val trackerTrainingClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?
) : RecyclerView.Adapter<TrainingEventActivitiesAdapter.ItemViewHolder>() {

    /**
     * Renaming the JVM setter lets the property setter and setActivities exist side by side with
     * the same signature.
     */
    @set:JvmName("assignActivities")
    var activities: List<EventActivity> = arrayListOf()
        set(value) {
            // The caller's list is kept by reference, so items the caller changes in it later are
            // not announced to the view until the next assignment.
            field = value
            notifyDataSetChanged()
        }

    fun setActivities(activities: List<EventActivity>) {
        this.activities = activities
    }

    override fun getItemCount(): Int = activities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemProfileEventActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(activities[position])
    }

    inner class ItemViewHolder(private val itemBinding: ItemProfileEventActivityBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(activity: EventActivity) {
            itemBinding.tvEventTitle.text = activity.title
            // While the avatar loads, a placeholder built from the title is shown; a null title
            // falls back to "NA".
            Picasso.get()
                .load(activity.avatar?.url)
                .placeholder(AvatarPlaceholder(activity.title ?: "NA"))
                .fit()
                .centerCrop()
                .into(itemBinding.avAvatar)
            // The tap is caught on the card view inside the row rather than on the row root.
            itemBinding.cvEventActivity.setOnClickListener {
                trackerTrainingClickListener?.onTrainingActivityClick(activity)
            }
        }
    }
}
