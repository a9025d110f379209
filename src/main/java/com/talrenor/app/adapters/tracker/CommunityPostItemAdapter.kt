/*
 * Shows a feed of community posts in a RecyclerView, one card per post, and passes taps on to a
 * CommunityPostClickListener supplied by the host. The adapter keeps one mutable list of posts.
 * The setter and clear redraw every row, while addData, deletePost and updatePost edit the list in
 * place and send narrower notifications so RecyclerView can animate them. Each bind fills a reused
 * ItemViewHolder from a single CommunityPost: author header, text, date, links, a nested
 * horizontal image list, like and comment counters and a share button. Most taps first check
 * Settings.userToken and show a tooltip instead of calling the listener when it is null or empty.
 */
package com.talrenor.app.adapters.tracker

import agency.tango.android.avatarview.AvatarPlaceholder
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.components.LinkBaseView
import com.talrenor.app.components.LinkCompactView
import com.talrenor.app.components.LinkView
import com.talrenor.app.databinding.ItemCommunityPostBinding
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.Link
import com.klinker.android.link_builder.applyLinks
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * activity is only handed on to each post's image adapter. Both constructor values may be null,
 * and every listener call in this file uses a safe call, so a null listener makes those taps do
 * nothing.
 */
class CommunityPostItemAdapter(val activity: Activity?, val communityPostClickListener: CommunityPostClickListener?) : RecyclerView.Adapter<CommunityPostItemAdapter.ItemViewHolder>() {

    /**
     * Callbacks the host implements. The same listener object is also handed to
     * CommunityPostImagesItemAdapter for the nested image list.
     */
    interface CommunityPostClickListener {
        fun onLikeButtonClick(post: CommunityPost)
        fun onCommentsButtonClick(post: CommunityPost)
        fun onMoreButtonClick(post: CommunityPost)
        fun onPostImageClick(post: CommunityPost, index: Int)
        fun onPostUserClick(user: Author?)
        fun onPostTextClick(post: CommunityPost)
        fun onLikesCountTextClick(post: CommunityPost)
        fun onCommentsCountTextClick(post: CommunityPost)
        fun onLinkClick(link: Link?)
    }

    /**
     * The setter stores the given list itself, so later addData, deletePost, updatePost and clear
     * change that same list object. Any assignment redraws all rows.
     */
    var posts: ArrayList<CommunityPost> = arrayListOf()
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemBinding = ItemCommunityPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ItemViewHolder(itemBinding)
    }

    /**
     * Uses the post id as the row id and falls back to the row position when post_id is null.
     */
    override fun getItemId(position: Int): Long {
        return posts[position].post_id?.toLong() ?: position.toLong()
    }

    override fun getItemCount(): Int {
        return posts.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItems(posts[position])
    }

    /**
     * Makes the nested image list recompute its decoration offsets before this holder is reused
     * for another post.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)

        holder.itemBinding.rvPostImagesList.invalidateItemDecorations()
    }

    /**
     * prevSize is read before addAll so the announced range starts at the old end. For example,
     * with 10 posts shown and 5 added, rows 10 to 14 are reported as inserted. The parameter
     * shadows the field, so this.posts is needed to reach the adapter's list.
     */
    fun addData(posts: ArrayList<CommunityPost>) {
        val prevSize = itemCount

        this.posts.addAll(posts)
        notifyItemRangeInserted(prevSize, posts.size)
    }

    fun clear() {
        this.posts.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes only the first post whose post_id equals postId. A null postId matches the first
     * post with a null id, and no match leaves the list and the view unchanged.
     */
    fun deletePost(postId: Int?) {
        val index = posts.indexOfFirst { it.post_id == postId }

        if (index >= 0) {
            posts.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Puts the new post at the index of the old one, so the row keeps its place and only that row
     * rebinds. Returns false when no post has that id.
     */
    fun updatePost(post: CommunityPost): Boolean {
        val index = posts.indexOfFirst { it.post_id == post.post_id }

        if (index >= 0) {
            posts.removeAt(index)
            posts.add(index, post)
            notifyItemChanged(index)

            return true
        }

        return false
    }

    /**
     * The local posts shadows the field and holds only the matching posts. Their author is
     * replaced in place, and every row is redrawn because any number of them may change. Matching
     * is by id, so a user with a null id also matches posts whose author or author id is null.
     */
    fun updateUser(user: Author) {
        val posts = posts.filter { it.author?.id == user.id }
        posts.forEach { it.author = user }

        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val itemBinding: ItemCommunityPostBinding): RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(post: CommunityPost) {

            // Loads the avatar, with a placeholder built from the user name, or from "NA" when
            // there is no name.
            Picasso.get().load(post.author?.avatar?.url)
                    .placeholder(AvatarPlaceholder(post.author?.getUserName() ?: "NA"))
                    .into(itemBinding.vPostUserView.avAvatar)

            itemBinding.vPostUserView.tvUserName.text = post.author?.getUserName()

            // Hidden first because holders are reused and would otherwise keep the previous post's
            // badge. The icon is only set when getUserMembershipLevelIcon returns a resource id.
            itemBinding.vPostUserView.ivStatus.visibility = View.GONE

            if (post.author?.membership_level != null) {
                itemBinding.vPostUserView.ivStatus.visibility = View.VISIBLE
                post.author?.let { author ->
                    author.getUserMembershipLevelIcon(itemView.context)?.let { iconId ->
                        itemBinding.vPostUserView.ivStatus.setImageResource(iconId)
                    }
                }
            }

            val activeProgramTitle = post.author?.active_program?.title
            itemBinding.vPostUserView.tvUserProgram.text = post.author?.active_program?.title
            // The program line takes no space when the author has no active program title.
            itemBinding.vPostUserView.tvUserProgram.visibility = if(activeProgramTitle != null) View.VISIBLE else View.GONE

            itemBinding.vPostUserView.ivTrainerImageView.visibility = if (post.author?.is_coach == true) View.VISIBLE else View.GONE

            // A header tap opens the author only when a user token exists. Otherwise a tooltip is
            // shown anchored on the avatar.
            itemBinding.vPostUserView.root.setOnClickListener {
                if (Settings.userToken.isNullOrEmpty()) {
                    itemBinding.vPostUserView.avAvatar.showTooltip(itemView.context.getString(R.string.profile_tooltip))
                } else {
                    communityPostClickListener?.onPostUserClick(post.author)
                }

            }

            // A trimmed lead shows the lead followed by " more", with the first letter of the
            // string resource lowercased (for example "More" becomes "more"). applyLinks then
            // colors that word gray in both its normal and highlighted states.
            if(post.is_lead_trimmed == true) {
                itemBinding.tvPostText.text = post.lead

                var moreText = itemView.resources.getString(R.string.more)
                moreText = moreText.replaceFirstChar { it.lowercase(Locale.ROOT) }

                val color = ContextCompat.getColor(itemView.context, R.color.gray_text_color)
                val moreTextLink = com.klinker.android.link_builder.Link(moreText)
                        .setTextColor(color)
                        .setTextColorOfHighlightedLink(color)

                itemBinding.tvPostText.append(" ${moreText}")
                itemBinding.tvPostText.applyLinks(moreTextLink)
            } else {
                // Untrimmed posts show text when it is present and fall back to lead when text is
                // null or empty.
                post.text?.let { text ->
                    itemBinding.tvPostText.text = text
                }

                if (post.text.isNullOrEmpty()) {
                    itemBinding.tvPostText.text = post.lead
                }
            }

            itemBinding.root.setOnClickListener {
                if (Settings.userToken.isNullOrEmpty()) {
                    itemBinding.tvPostText.showTooltip(itemView.context.getString(R.string.post_tooltip))
                } else {
                    communityPostClickListener?.onPostTextClick(post)
                }
            }

            // The timestamp is parsed with dateTimeSecFormat and shown with
            // trainingDateTimeFormat. When published_at is null nothing is written, so the view
            // keeps whatever text it had.
            post.published_at?.let { date ->
                Formatter.dateTimeSecFormat.parse(date)?.let { parsedDate ->
                    itemBinding.tvPostDateTime.text = Formatter.trainingDateTimeFormat.format(parsedDate)
                }
            }

            // The more button is not gated on the user token, unlike the other post actions.
            itemBinding.btnPostMore.setOnClickListener {
                communityPostClickListener?.onMoreButtonClick(post)
            }

            itemBinding.llPostComments.setOnClickListener {
                if (Settings.userToken.isNullOrEmpty()) {
                    itemBinding.ivPostComments.showTooltip(itemView.context.getString(R.string.comments_tooltip))
                } else {
                    communityPostClickListener?.onCommentsButtonClick(post)
                }
            }

            // A like tap plays the scale animation and then calls the listener. The heart icon is
            // not changed here; it follows personal.liked on the next bind.
            itemBinding.llPostLikes.setOnClickListener {
                if (Settings.userToken.isNullOrEmpty()) {
                    itemBinding.ivPostLike.showTooltip(itemView.context.getString(R.string.likes_tooltip))
                } else {
                    val animation = AnimationUtils.loadAnimation(itemView.context, R.anim.scale)
                    itemBinding.ivPostLike.startAnimation(animation)
                    communityPostClickListener?.onLikeButtonClick(post)
                }
            }

            // Null links are treated as an empty list, which hides the container.
            val links = post.links ?: arrayListOf()

            if (links.isEmpty()) itemBinding.llLinks.visibility = View.GONE
            else {
                itemBinding.llLinks.visibility = View.VISIBLE
                // Old link views are cleared first because the holder may still hold views from
                // the previous post.
                itemBinding.llLinks.removeAllViews()
                // Links with a preview get the full LinkView, and links without one get
                // LinkCompactView. Only the card view cvLink reacts to taps, and it is not gated
                // on the user token.
                links.forEach { link ->
                    val linkView: LinkBaseView?

                    if (link.preview != null)
                        linkView = LinkView(itemView.context)
                    else
                        linkView = LinkCompactView(itemView.context)

                    linkView.setLink(link)

                    linkView.cvLink?.setOnClickListener {
                        communityPostClickListener?.onLinkClick(link)
                    }

                    // A spacer of default_half_margin height goes before every link except the
                    // first. Three links give: link, space, link, space, link.
                    if (link != links.first()) {
                        val spaceView = View(itemView.context)
                        val dividerHeight = itemView.context.resources.getDimensionPixelSize(R.dimen.default_half_margin)
                        spaceView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight)
                        itemBinding.llLinks.addView(spaceView)
                    }

                    itemBinding.llLinks.addView(linkView)
                    itemBinding.llLinks.requestLayout()
                }
            }

            // The dimension ratio depends only on the image count. Zero and one image share the
            // same ratio string, and two or more images use another one.
            val ratio: String

            val imagesCount = post.images?.size ?: 0

            when (imagesCount) {
                0 -> {
                    itemBinding.rvPostImagesList.visibility = View.GONE
                    ratio = "w,8.25:16"
                }
                1 -> {
                    itemBinding.rvPostImagesList.visibility = View.VISIBLE
                    ratio = "w,8.25:16"
                }
                else -> {
                    itemBinding.rvPostImagesList.visibility = View.VISIBLE
                    ratio = "w,6.85:16"
                }
            }

            // The cast requires the image list to sit inside a ConstraintLayout, since
            // dimensionRatio only exists on ConstraintLayout.LayoutParams.
            val rvPostImagesListParams = itemBinding.rvPostImagesList.layoutParams as ConstraintLayout.LayoutParams
            rvPostImagesListParams.dimensionRatio = ratio
            itemBinding.rvPostImagesList.layoutParams  = rvPostImagesListParams

            // A new adapter and horizontal layout manager are created on every bind. The post is
            // set after the adapter is attached to the list.
            val adapter = CommunityPostImagesItemAdapter(activity, communityPostClickListener)

            val linearLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            itemBinding.rvPostImagesList.layoutManager = linearLayoutManager
            itemBinding.rvPostImagesList.adapter = adapter

            adapter.setPost(post)

            // The height rule depends on the image count. A single image is sized from its own
            // width and height, and every other count uses a match-constraint height.
            val layoutParams = itemBinding.rvPostImagesList.layoutParams
            if ((post.images?.size ?: 0) == 1) {
                val image = post.images?.firstOrNull()
                image?.image?.let { mImage ->

                    val height = mImage.height ?: 0
                    val width = mImage.width ?: 0

                    val screenWidth = itemView.context.resources.displayMetrics.widthPixels
                    val paddingsWidth = itemView.resources.getDimensionPixelSize(R.dimen.default_margin) * 2

                    val isVertical = height > width

                    // The ratio is always the longer side over the shorter. For example, 800 wide
                    // by 1200 high gives 1.5, which is vertical and at least 1.25, so the height
                    // is fixed. 800 by 900 gives 1.125 and falls back to WRAP_CONTENT. A width of
                    // 0 with a positive height gives Infinity and takes the fixed height. Both
                    // sizes at 0 are not vertical and wrap.
                    val ratio = if (isVertical) {
                        height.toFloat() / width
                    } else {
                        width.toFloat() / height
                    }

                    // Tall single images get a fixed height equal to the content width
                    if (isVertical && ratio >= 1.25) {
                        // The content width is the screen width minus default_margin on both
                        // sides.
                        layoutParams.height = screenWidth - paddingsWidth
                        itemBinding.rvPostImagesList.layoutParams = layoutParams
                    } else {
                        (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                            it.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                        }
                        itemBinding.rvPostImagesList.layoutParams = layoutParams
                    }
                }
            } else {
                (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    // A height of 0 is match-constraint in ConstraintLayout, so the height is
                    // derived from the dimensionRatio set above.
                    it.height = 0
                }
                itemBinding.rvPostImagesList.layoutParams = layoutParams
            }

            itemBinding.llPostLikesComments.visibility = View.VISIBLE

            // Both the icon and its tint are set in each branch, so a reused holder never mixes a
            // filled heart with a black tint.
            if (post.personal?.liked == true) {
                itemBinding.ivPostLike.setImageResource(R.drawable.ic_heart_fill)
                itemBinding.ivPostLike.imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.red_color)
            } else {
                itemBinding.ivPostLike.setImageResource(R.drawable.ic_heart)
                itemBinding.ivPostLike.imageTintList = ColorStateList.valueOf(Color.BLACK)
            }

            val likesCount = post.statistics?.likes ?: 0
            // A zero count shows a single space rather than "0".
            itemBinding.tvPostLikesCount.text = if (likesCount == 0) " " else "$likesCount"

            // The listener is removed when there are no likes, so a reused holder does not keep
            // the previous post's click target.
            if (likesCount > 0)
                itemBinding.tvPostLikesCount.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty()) {
                        itemBinding.tvPostLikesCount.showTooltip(itemView.context.getString(R.string.like_marks_tooltip))
                    } else {
                        communityPostClickListener?.onLikesCountTextClick(post)
                    }
                }
            else
                itemBinding.tvPostLikesCount.setOnClickListener(null)

            val commentsCount = post.statistics?.comments ?: 0
            itemBinding.tvPostCommentsCount.text = if (commentsCount == 0) " " else "$commentsCount"

            if (commentsCount > 0)
                itemBinding.tvPostCommentsCount.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty()) {
                        // This tooltip is anchored on the comments icon, not on the count text,
                        // and it reuses the comments button's message.
                        itemBinding.ivPostComments.showTooltip(itemView.context.getString(R.string.comments_tooltip))
                    } else {
                        communityPostClickListener?.onCommentsCountTextClick(post)
                    }

                }
            else
                itemBinding.tvPostCommentsCount.setOnClickListener(null)


            // Hidden first for reused holders. It is shown only when share.web_url is non-null,
            // and a tap hands the context to sharePost without checking the user token.
            itemBinding.btnShare.visibility = View.GONE

            if (post.share?.web_url != null) {

                itemBinding.btnShare.visibility = View.VISIBLE

                itemBinding.btnShare.setOnClickListener {
                    post.sharePost(itemView.context)
                }
            }
        }
    }
}
