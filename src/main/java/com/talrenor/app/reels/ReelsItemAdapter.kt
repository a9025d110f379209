/*
 * Feeds a RecyclerView row with up to three kinds of cells: an optional create tile first, one
 * cell per story, and an optional more tile last. setAddItemsCount decides how many extra tiles
 * there are, and every adapter position is mapped from that count to a cell kind and to a story
 * index. Each setter replaces its state and asks for a full rebind. Clicks go out through the
 * three listeners passed in.
 */
package com.talrenor.app.reels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import agency.tango.android.avatarview.AvatarPlaceholder
import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemCreateReelBinding
import com.talrenor.app.databinding.ItemMoreReelsBinding
import com.talrenor.app.databinding.ItemReelBinding
import com.talrenor.app.objects.ReelsFeatures
import com.talrenor.app.stories.StoriesItemAdapter
import com.talrenor.app.stories.models.Stories
import com.talrenor.app.stories.models.Story

// The reels row: the "create reel" tile, the reels, then the "more reels" tile.
class ReelsItemAdapter(
    private val onStoryClickListener: StoriesItemAdapter.OnStoryClickListener?,
    private val onAddStoryClickListener: OnAddStoryClickListener?,
    private val onMoreReelsClickListener: OnMoreReelsClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a whole new Stories object rebinds every cell; changing its inner list in place
     * does not notify the adapter.
     */
    var stories: Stories = Stories(0, ArrayList())
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Holds the create button's thumbnail url. While it is null, the create tile loads no image.
     */
    private var features: ReelsFeatures? = null
    private var addItemsCount = 0

    fun setFeatures(features: ReelsFeatures?) {
        this.features = features
        notifyDataSetChanged()
    }

    // 2 = the create tile and the "more" tile; 1 = only the create tile
    fun setAddItemsCount(count: Int) {
        addItemsCount = count
        notifyDataSetChanged()
    }

    inner class CreateViewHolder(private val itemBinding: ItemCreateReelBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems() {
            val url = features?.buttons?.create?.thumbnail?.url
            if (!url.isNullOrEmpty()) Picasso.get().load(url).into(itemBinding.ivCreateReelImage)
            itemBinding.cvCreateReelItem.setOnClickListener { onAddStoryClickListener?.onAddReelClick() }
            itemBinding.btnCreateReel.setOnClickListener { onAddStoryClickListener?.onAddReelClick() }
        }
    }

    inner class ReelViewHolder(private val itemBinding: ItemReelBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(story: Story, index: Int) {
            // The reel author's user name is used first. The story title is used when the reel,
            // the author or the name is missing.
            val name = story.reel?.author?.getUserName() ?: story.title
            itemBinding.tvStoryTitle.text = name
            itemBinding.progressBar.visibility = View.GONE
            itemBinding.cvStoryItem.alpha = if (story.viewed) 0.6f else 1f
            // The same placeholder, built from that name, shows while Picasso loads and stays when
            // the story has no image.
            val placeholder = AvatarPlaceholder(name)
            if (!story.image.isNullOrEmpty()) {
                Picasso.get().load(story.image).placeholder(placeholder).into(itemBinding.ivStoryImage)
            } else {
                itemBinding.ivStoryImage.setImageDrawable(placeholder)
            }
            // The index passed out is the position in stories.stories, not the adapter position.
            itemBinding.cvStoryItem.setOnClickListener { onStoryClickListener?.onStoryClick(story, index) }
        }
    }

    inner class MoreViewHolder(itemBinding: ItemMoreReelsBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems() {
            itemView.setOnClickListener { onMoreReelsClickListener?.onMoreReelsClick() }
        }
    }

    /**
     * Example with 3 stories and addItemsCount 2: itemCount is 5, position 0 is the create tile, 4
     * is the more tile, and 1 to 3 are reels. With a count of 1 only position 0 is special; with 0
     * every position is a reel.
     */
    override fun getItemViewType(position: Int): Int = when {
        addItemsCount > 0 && position == 0 -> VIEW_TYPE_CREATE
        addItemsCount > 1 && position == itemCount - 1 -> VIEW_TYPE_MORE
        else -> VIEW_TYPE_REEL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_CREATE -> CreateViewHolder(ItemCreateReelBinding.inflate(inflater, parent, false))
            VIEW_TYPE_MORE -> MoreViewHolder(ItemMoreReelsBinding.inflate(inflater, parent, false))
            else -> ReelViewHolder(ItemReelBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The extra tiles are counted on top of the stories, so an empty list with a count of 2 still
     * shows the create and more tiles.
     */
    override fun getItemCount(): Int = stories.stories.size + addItemsCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CreateViewHolder -> holder.bindItems()
            is MoreViewHolder -> holder.bindItems()
            is ReelViewHolder -> {
                // Shifts past the create tile, so position 1 maps to story 0. The more tile sits
                // after the last story, so reels need no shift for it.
                val index = position - if (addItemsCount > 0) 1 else 0
                holder.bindItems(stories.stories[index], index)
            }
        }
    }

    interface OnAddStoryClickListener {
        fun onAddReelClick()
    }

    interface OnMoreReelsClickListener {
        fun onMoreReelsClick()
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        const val VIEW_TYPE_CREATE = 0
        const val VIEW_TYPE_REEL = 1
        const val VIEW_TYPE_MORE = 2
    }
}
