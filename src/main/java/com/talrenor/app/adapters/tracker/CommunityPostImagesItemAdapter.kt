/*
 * Shows the images of one community post, one row per image, and reports a tap with the post and
 * the row's index. Setting a post, through the property or through setPost, redraws every row. A
 * null post or a null image list gives zero rows.
 */
package com.talrenor.app.adapters.tracker

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.talrenor.app.databinding.ItemTrackerTrainingImageBinding
import com.talrenor.app.objects.CommunityPost

class CommunityPostImagesItemAdapter(
    val activity: Activity?,
    val communityPostClickListener: CommunityPostItemAdapter.CommunityPostClickListener?
) : RecyclerView.Adapter<CommunityPostImagesItemAdapter.ItemViewHolder>() {

    /**
     * Renames the property's JVM setter, since the generated setPost(CommunityPost?) would clash
     * with the setPost function below.
     */
    @set:JvmName("assignPost")
    var post: CommunityPost? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setPost(post: CommunityPost?) {
        this.post = post
    }

    override fun getItemCount(): Int {
        return post?.images?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ItemTrackerTrainingImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(position)
    }

    inner class ItemViewHolder(private val itemBinding: ItemTrackerTrainingImageBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(position: Int) {
            // Gives a local non-null copy of the post for the click lambda.
            val post = post ?: return
            val image = post.images?.getOrNull(position)?.image

            itemBinding.root.layoutParams?.let {
                // A single image spans the parent. Otherwise each row is 80% of the screen width,
                // e.g. 864 px on a 1080 px-wide screen.
                it.width = if (itemCount == 1) ViewGroup.LayoutParams.MATCH_PARENT
                else (itemView.resources.displayMetrics.widthPixels * 0.8).toInt()
                itemBinding.root.layoutParams = it
            }
            // The same URL loads twice: centerInside shows the whole image in front, while
            // centerCrop fills the background view behind it.
            Picasso.get().load(image?.url).fit().centerInside().into(itemBinding.ivImage)
            itemBinding.ivBackgroundImage.visibility = View.VISIBLE
            Picasso.get().load(image?.url).fit().centerCrop().into(itemBinding.ivBackgroundImage)

            itemBinding.root.setOnClickListener {
                communityPostClickListener?.onPostImageClick(post, position)
            }
        }
    }
}
