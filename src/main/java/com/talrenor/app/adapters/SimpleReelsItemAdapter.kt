/*
 * Shows reels as a grid of square covers, one per Story, each with likes and comments counts, a
 * like mark and an overlay on viewed reels. Stories are appended by addData and dropped by
 * clearData. updateReels patches them in place by matching reel_id. Every change redraws the whole
 * list. A tap reports the story and the position it was bound at to the story click listener.
 */
package com.talrenor.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemSquareReelBinding
import com.talrenor.app.objects.Reel
import com.talrenor.app.stories.StoriesItemAdapter
import com.talrenor.app.stories.models.Story

// The reels grid: a cover per reel with its likes and comments counts.
class SimpleReelsItemAdapter(private val onStoryClickListener: StoriesItemAdapter.OnStoryClickListener) :
    RecyclerView.Adapter<SimpleReelsItemAdapter.ItemViewHolder>() {

    private val stories = ArrayList<Story>()

    /**
     * Returns the adapter's own list, not a copy. Edits made through it reach the adapter without
     * any notification.
     */
    fun getStories(): ArrayList<Story> = stories

    fun addData(list: ArrayList<Story>) {
        stories.addAll(list)
        notifyDataSetChanged()
    }

    fun clearData() {
        stories.clear()
        notifyDataSetChanged()
    }

    // Reels changed while watched (viewed, likes, comments) replace their stories' reels
    fun updateReels(reels: ArrayList<Reel>) {
        // Each incoming reel replaces the reel of the first story with the same reel_id. Reels
        // that match no story are ignored.
        reels.forEach { reel ->
            stories.find { it.reel?.reel_id == reel.reel_id }?.let { story ->
                story.reel = reel
                // viewed keeps its previous value when the reel has no personal data or no viewed
                // flag.
                story.viewed = reel.personal?.viewed ?: story.viewed
            }
        }
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val itemBinding: ItemSquareReelBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(story: Story, position: Int) {
            // The progress bar is hidden on every bind.
            itemBinding.progressBar.visibility = View.GONE
            if (!story.image.isNullOrEmpty()) {
                Picasso.get().load(story.image).centerCrop().fit().into(itemBinding.ivStoryImage)
            } else {
                // Without a cover, the image is cleared so a recycled cell does not keep another
                // story's cover.
                itemBinding.ivStoryImage.setImageDrawable(null)
            }
            itemBinding.viewBackground.visibility = if (story.viewed) View.VISIBLE else View.GONE
            val statistics = story.reel?.statistics
            // Missing statistics, likes or comments show as 0.
            itemBinding.tvLikesCount.text = (statistics?.likes ?: 0).toString()
            itemBinding.tvCommentsCount.text = (statistics?.comments ?: 0).toString()
            itemBinding.ivLike.isSelected = story.reel?.personal?.liked == true
            // The position is captured at bind time and passed along with the story.
            itemBinding.cvReel.setOnClickListener { onStoryClickListener.onStoryClick(story, position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(ItemSquareReelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = stories.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindItems(stories[position], position)
}
