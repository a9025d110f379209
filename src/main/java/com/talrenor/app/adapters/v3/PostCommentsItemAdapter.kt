/*
 * Shows one community post followed by its comments in a single RecyclerView list. Row 0 always
 * holds the post, and row n (n ≥ 1) holds comments[n - 1]. getItemViewType picks the view type
 * from the position, onCreateViewHolder inflates the matching binding, and onBindViewHolder hands
 * the data to PostViewHolder or CommentViewHolder. The post and comment list live in adapter
 * properties whose setters refresh the list, while addData, clear and updateComment change the
 * comments with matching notifications. Clicks go out through two listeners, and several post
 * actions show a tooltip instead when Settings.userToken is null or empty.
 */
package com.talrenor.app.adapters.v3

import agency.tango.android.avatarview.AvatarPlaceholder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.CommunityPostImagesItemAdapter
import com.talrenor.app.adapters.tracker.CommunityPostItemAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.components.LinkCompactView
import com.talrenor.app.components.LinkView
import com.talrenor.app.databinding.ItemCommunityPostBinding
import com.talrenor.app.databinding.ItemTrackerTrainingCommentBinding
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.Link
import com.squareup.picasso.Picasso

/**
 * activity is used only to build the CommunityPostImagesItemAdapter for each bound post. Post
 * clicks go to communityPostClickListener and comment clicks go to
 * communityPostCommentClickListener.
 */
class PostCommentsItemAdapter (
    val activity: Activity?,
    val communityPostClickListener: CommunityPostItemAdapter.CommunityPostClickListener,
    val communityPostCommentClickListener: PostCommentClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_POST = 0
        const val VIEW_TYPE_COMMENT = 1
    }

    /**
     * Only row 0 is refreshed, because the post occupies no other row.
     */
    var post: CommunityPost = CommunityPost()
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * The assigned list is kept by reference, so addData and clear later mutate that same list
     * object.
     */
    var comments = ArrayList<Comment>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == VIEW_TYPE_POST) {
            PostViewHolder(ItemCommunityPostBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            CommentViewHolder(ItemTrackerTrainingCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the post row, so an empty comment list still yields one row showing the
        // post.
        return comments.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Comment rows are offset by one for the post, e.g. position 3 binds comments[2].
        if (holder.itemViewType == VIEW_TYPE_POST) {
            (holder as? PostViewHolder)?.bindItems(post)
        } else {
            (holder as? CommentViewHolder)?.bindItems(comments[position - 1])
        }
    }

    /**
     * Callbacks for comment rows: the more button, the avatar or name, and the quoted parent box.
     */
    interface PostCommentClickListener {
        fun onMoreButtonClick(comment: Comment)
        fun onCommentUserClick(author: Author?)
        fun onForwardClick(comment: Comment)
    }

    fun addData(comments: ArrayList<Comment>) {
        // Read before adding, itemCount already counts the post row, so it equals the adapter
        // position of the first new comment: with 4 comments, i is 5 and the new rows start at 5.
        val i = this.itemCount

        this.comments.addAll(comments)

        // Here comments is the parameter, which shadows the property, so the count is the size of
        // the added batch only.
        this.notifyItemRangeInserted(i, comments.size)
    }

    fun clear() {
        // The post row stays, so itemCount drops to 1.
        this.comments.clear()
        this.notifyDataSetChanged()
    }

    fun updateComment(comment: Comment): Boolean {
        // Comments are matched by comment_id, and if none matches nothing changes and false is
        // returned.
        val index = this.comments.indexOfFirst { it.comment_id == comment.comment_id }

        return if (index >= 0) {
            // Removing and re-adding at the same index keeps the comment's place in the list.
            this.comments.removeAt(index)
            this.comments.add(index, comment)
            this.notifyItemChanged(index + 1) // first row is the post
            true
        } else {
            false
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position alone decides the type, which is why the comment rows need the minus-one offset
        // in onBindViewHolder.
        return if (position == 0) VIEW_TYPE_POST else VIEW_TYPE_COMMENT
    }

    inner class PostViewHolder (private val itemBinding: ItemCommunityPostBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        @SuppressLint("RestrictedApi")
        fun bindItems(post: CommunityPost) {
            val context = itemView.context

            // This value is overwritten further down, where an empty text falls back to lead.
            itemBinding.tvPostText.text = post.text

            itemBinding.vPostUserView.tvUserName.text = post.author?.getUserName()

            // program only drives the visibility of the program label.
            val program: String? = post.author?.active_program?.title

            Picasso.get().load(post.author?.avatar?.url)
                .placeholder(AvatarPlaceholder(post.author?.getUserName() ?: "NA"))
                .into(itemBinding.vPostUserView.avAvatar)

            itemBinding.vPostUserView.tvUserProgram.text = post.author?.active_program?.title

            itemBinding.vPostUserView.tvUserProgram.isVisible = program != null
            itemBinding.vPostUserView.ivTrainerImageView.isVisible = post.author?.is_coach == true

            // A missing or empty token shows a tooltip on the avatar instead of opening the
            // author.
            itemBinding.vPostUserView.root.setOnClickListener {
                if (Settings.userToken.isNullOrEmpty()) {
                    itemBinding.vPostUserView.avAvatar.showTooltip((context.getString(R.string.profile_tooltip)))
                } else {
                    communityPostClickListener.onPostUserClick(post.author)
                }
            }

            // post.lead is shown when text is null or empty.
            itemBinding.tvPostText.text = if (post.text.isNullOrEmpty()) {
                post.lead
            } else {
                post.text
            }

            var date = post.published_at?.let { Formatter.dateTimeSecFormat.parse(it) }
            // If published_at is null or parses to null, the date view is not written at all.
            if(date != null)
                itemBinding.tvPostDateTime.text = Formatter.trainingDateTimeFormat.format(date)

            itemBinding.btnPostMore.setOnClickListener {
                communityPostClickListener.onMoreButtonClick(post)
            }

            itemBinding.llPostComments.setOnClickListener {
                if (Settings.userToken.isNullOrEmpty()) {
                    itemBinding.ivPostComments.showTooltip((context.getString(R.string.comments_tooltip)))
                } else {
                    communityPostClickListener.onCommentsButtonClick(post)
                }
            }

            itemBinding.llPostLikes.setOnClickListener {
                if (Settings.userToken.isNullOrEmpty()) {
                    itemBinding.ivPostLike.showTooltip((context.getString(R.string.likes_tooltip)))
                } else {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.scale)
                    itemBinding.ivPostLike.startAnimation(animation)
                    communityPostClickListener.onLikeButtonClick(post)
                }
            }

            // A null links list is treated as empty.
            var links: ArrayList<Link> = post.links ?: arrayListOf()

            // Old link views are removed only when there are new links; with none, the container
            // is just hidden.
            if (links.isEmpty()) {
                itemBinding.llLinks.visibility = View.GONE
            } else {
                itemBinding.llLinks.visibility = View.VISIBLE
                itemBinding.llLinks.removeAllViews()
            }

            for (link in links) {
                // A link with a preview gets the full LinkView, otherwise the compact view.
                val linkView = if (link.preview != null) LinkView(context) else LinkCompactView(context)

                linkView.link = link

                linkView.cvLink?.setOnClickListener {
                    communityPostClickListener.onLinkClick(link)
                }

                // A spacer of default_half_margin height goes before each link after the first, so
                // links are separated.
                if (link != links.first()) {
                    val border = View(context)
                    border.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.default_half_margin))

                    itemBinding.llLinks.addView(border)
                }

                itemBinding.llLinks.addView(linkView)
                itemBinding.llLinks.requestLayout()
            }

            // The image count picks the ConstraintLayout dimension ratio: 0 or 1 images share one
            // ratio, 2 or more use the other. With 0 images the list is also hidden.
            val ratio: String = when (post.images?.size ?: 0) {
                0 -> {
                    itemBinding.rvPostImagesList.visibility = View.GONE
                    "w,8.25:16"
                }
                1 -> {
                    itemBinding.rvPostImagesList.visibility = View.VISIBLE
                    "w,8.25:16"
                }
                else -> {
                    itemBinding.rvPostImagesList.visibility = View.VISIBLE
                    "w,6.85:16"
                }
            }

            // The ratio only governs the height while that height is MATCH_CONSTRAINT, which the
            // else branch below sets for anything other than exactly one image.
            itemBinding.rvPostImagesList.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = ratio
            }

            // A fresh images adapter and layout manager are created on every bind. The post is
            // passed to the adapter after it is attached.
            val communityPostImagesItemAdapter = CommunityPostImagesItemAdapter(activity, communityPostClickListener)

            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            itemBinding.rvPostImagesList.layoutManager = linearLayoutManager
            itemBinding.rvPostImagesList.adapter = communityPostImagesItemAdapter

            communityPostImagesItemAdapter.post = post

            val params = itemBinding.rvPostImagesList.layoutParams

            // With exactly one image, the height comes from its own size, not from the ratio.
            if (post.images?.size == 1) {
                val firstImage = post.images?.firstOrNull()?.image

                // If the single image has no image data, the layout params are left as they were.
                if (firstImage != null) {
                    // Missing height or width counts as 0.
                    val height = firstImage.height ?: 0
                    val width = firstImage.width ?: 0
                    val screenWidth = itemView.context.resources.displayMetrics.widthPixels
                    val margin = itemView.resources.getDimensionPixelSize(R.dimen.default_margin) * 2
                    val isVertical = height > width


                    // The inner conditional always yields height / width here, since isVertical is
                    // already true. For example, 1000x800 gives 1.25 and gets a square box of
                    // screenWidth minus twice default_margin, while 900x800 gives 1.125 and uses
                    // WRAP_CONTENT.
                    if (isVertical && (if (isVertical) height.toFloat() / width else width.toFloat() / height) >= 1.25f) { // vertical image
                        params.height = screenWidth - margin
                        itemBinding.rvPostImagesList.layoutParams = params
                    } else {
                        (params as? ConstraintLayout.LayoutParams)?.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                        itemBinding.rvPostImagesList.layoutParams = params
                    }
                }
            } else {
                (params as? ConstraintLayout.LayoutParams)?.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                itemBinding.rvPostImagesList.layoutParams = params
            }

            itemBinding.llPostLikesComments.visibility = View.VISIBLE

            // A liked post gets the filled heart tinted red_color; otherwise the outline heart is
            // tinted black.
            if (post.personal?.liked == true) {
                itemBinding.ivPostLike.setImageResource(R.drawable.ic_heart_fill)
                itemBinding.ivPostLike.imageTintList = ContextCompat.getColorStateList(context, R.color.red_color)
            } else {
                itemBinding.ivPostLike.setImageResource(R.drawable.ic_heart)
                itemBinding.ivPostLike.imageTintList = ColorStateList.valueOf(Color.BLACK)
            }

            val likesCount = post.statistics?.likes ?: 0

            // A zero count shows a single space instead of "0".
            itemBinding.tvPostLikesCount.text = if (likesCount == 0) " " else likesCount.toString()

            // The listener is cleared when the count is zero, so a recycled row does not keep the
            // old handler.
            if (likesCount > 0) {
                itemBinding.tvPostLikesCount.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty()) {
                        itemBinding.tvPostLikesCount.showTooltip((context.getString(R.string.like_marks_tooltip)))
                    } else {
                        communityPostClickListener.onLikesCountTextClick(post)
                    }
                }
            } else {
                itemBinding.tvPostLikesCount.setOnClickListener(null)
            }

            // Comments count follows the same rules as likes, but its tooltip anchors on the
            // comments icon.
            val commentsCount = post.statistics?.comments ?: 0

            itemBinding.tvPostCommentsCount.text = if (commentsCount == 0) " " else commentsCount.toString()

            if (commentsCount > 0) {
                itemBinding.tvPostCommentsCount.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty()) {
                        itemBinding.ivPostComments.showTooltip((context.getString(R.string.comments_tooltip)))
                    } else {
                        communityPostClickListener.onCommentsCountTextClick(post)
                    }
                }
            } else {
                itemBinding.tvPostCommentsCount.setOnClickListener(null)
            }

            // Share starts hidden and is shown only when share.web_url is non-null.
            itemBinding.btnShare.visibility = View.GONE
            if (post.share?.web_url != null) {
                itemBinding.btnShare.visibility = View.VISIBLE
                itemBinding.btnShare.setOnClickListener {
                    post.sharePost(itemView.context)
                }
            }
        }

    }

    /**
     * Binds one comment row, covering the avatar, the name with the program, the text and date,
     * the quoted parent, and a faded look for deleted comments.
     */
    inner class CommentViewHolder(private val itemBinding: ItemTrackerTrainingCommentBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(comment: Comment) {
            Picasso.get().load(comment.author?.avatar?.url)
                .placeholder(AvatarPlaceholder(comment.author?.getUserName() ?: "NA"))
                .into(itemBinding.avCommentAvatar)

            // Visibility is set here and set again by the status check below, which decides the
            // final state.
            itemBinding.btnCommentMore.visibility = View.VISIBLE

            itemBinding.btnCommentMore.setOnClickListener {
                communityPostCommentClickListener.onMoreButtonClick(comment)
            }

            // The name is bold over its whole length, and a null author gives an empty name.
            var userNameSpannableString = SpannableStringBuilder(comment.author?.getUserName() ?: "")

            userNameSpannableString.setSpan(StyleSpan(Typeface.BOLD), 0, userNameSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val program: String? = comment.author?.active_program?.title
            // When a program exists, it is appended in gray after two spaces, e.g. "Name
            // Program".
            if (program != null) {
                var programSpannableString = SpannableStringBuilder(comment.author?.active_program?.title as? CharSequence)

                programSpannableString.setSpan(ForegroundColorSpan(Color.GRAY), 0, programSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                userNameSpannableString.append(SpannableStringBuilder("  "))
                userNameSpannableString.append(programSpannableString)
            }

            itemBinding.tvCommentUserName.text = userNameSpannableString
            itemBinding.tvCommentText.text = comment.text
            itemBinding.tvCommentDate.text = comment.getCommentDate()

            // The avatar and the name both report the same author.
            itemBinding.avCommentAvatar.setOnClickListener {
                communityPostCommentClickListener.onCommentUserClick(comment.author)
            }

            itemBinding.tvCommentUserName.setOnClickListener {
                communityPostCommentClickListener.onCommentUserClick(comment.author)
            }

            // Only a parent of type "comment" shows the quote box. Any other parent, or none,
            // hides it and clears its listener.
            if (comment.parent?.type == "comment") {
                itemBinding.llForvardView.visibility = View.VISIBLE
                itemBinding.tvForvardCommentText.text = comment.parent?.quote

                itemBinding.llForvardView.setOnClickListener {
                    communityPostCommentClickListener.onForwardClick(comment)
                }
            } else {
                itemBinding.llForvardView.visibility = View.GONE
                itemBinding.llForvardView.setOnClickListener(null)
            }

            // A deleted comment hides the more button and fades the row to 0.3 alpha, and any
            // other status restores both.
            if (comment.status == "deleted") {
                itemBinding.btnCommentMore.visibility = View.GONE
                itemBinding.llBackground.alpha = 0.3f
            } else {
                itemBinding.btnCommentMore.visibility = View.VISIBLE
                itemBinding.llBackground.alpha = 1f
            }

            // The root gets a listener that does nothing, which makes the row clickable without
            // any action.
            itemBinding.root.setOnClickListener {
            }
        }
    }
}
