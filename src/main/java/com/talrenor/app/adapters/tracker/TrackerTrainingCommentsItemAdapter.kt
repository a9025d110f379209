/*
 * Shows one training card followed by that training's comments in a single RecyclerView list.
 * Position 0 always holds the training card and positions 1 to n hold the comments. Because of
 * this, comment index i sits at adapter position i + 1, and onBindViewHolder, addData and
 * updateComment all depend on that offset of one. Setting training refreshes only the card, while
 * replacing comments, clear, addData and updateComment change the comment rows. Taps go out
 * through two listeners: one for the training card, including its images adapter, and one for
 * comment rows. Several actions first check Settings.userToken and show a tooltip instead when it
 * is empty.
 */
package com.talrenor.app.adapters.tracker

import agency.tango.android.avatarview.AvatarPlaceholder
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
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.components.LinkBaseView
import com.talrenor.app.components.LinkCompactView
import com.talrenor.app.components.LinkView
import com.talrenor.app.components.TrackerTrainingFieldView
import com.talrenor.app.databinding.ItemTrackerTrainingBinding
import com.talrenor.app.databinding.ItemTrackerTrainingCommentBinding
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.TrackerTraining
import com.squareup.picasso.Picasso

/**
 * The activity is only passed on to the nested images adapter. The two listeners split click
 * handling between the card and the comment rows.
 */
class TrackerTrainingCommentsItemAdapter(
    val activity: Activity?,
    val trainingCommentsClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener,
    val trackerTrainingCommentClickListener: TrackerTrainingCommentClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view types are chosen only by position in getItemViewType. Position 0 is the card and
     * every other position is a comment.
     */
    companion object {
        const val VIEW_TYPE_TRAINING = 0
        const val VIEW_TYPE_COMMENT = 1
    }

    /**
     * Assigning a new training rebinds only row 0, so the comment rows are not redrawn.
     */
    var training: TrackerTraining = TrackerTraining()
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * The setter stores the given list object itself. Later addData, clear and updateComment calls
     * therefore mutate that same list, and every row is rebound.
     */
    var comments: ArrayList<Comment> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isCommunity = false
    /**
     * The current user's id, compared with the training author's id in isSameUser.
     */
    var userId: Int? = null

    /**
     * The comparison is between nullable Ints. If userId is null and the author or its id is also
     * null, the result is true.
     */
    fun isSameUser(): Boolean {
        return userId == training.author?.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_TRAINING gets a comment holder.
        return if (viewType == VIEW_TYPE_TRAINING) {
            val itemBinding =
                ItemTrackerTrainingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TrainingViewHolder(itemBinding)
        } else {
            val itemBinding = ItemTrackerTrainingCommentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            CommentViewHolder(itemBinding)
        }
    }

    /**
     * The extra 1 is the training card. With an empty comment list the count is 1 and only the
     * card is shown.
     */
    override fun getItemCount(): Int {
        return 1 + comments.size
    }

    /**
     * Comment rows are shifted by the card. For example, position 3 binds comments[2]. The safe
     * casts skip binding if a holder type ever mismatches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_TRAINING -> (holder as? TrainingViewHolder)?.bindItems(training)
            else -> (holder as? CommentViewHolder)?.bindItems(
                comments[position - 1]
            )
        }
    }

    /**
     * The parameter shadows the property, so this.comments is the adapter list. itemCount is read
     * before adding, giving 1 + old size, which is the position of the first new row. With 4
     * comments, itemCount is 5, and adding 2 inserts at positions 5 and 6.
     */
    fun addData(comments: ArrayList<Comment>) {
        val currentPosition = itemCount
        this.comments.addAll(comments)
        notifyItemRangeInserted(currentPosition, comments.size)
    }

    /**
     * Only the comments are removed. The card stays, so itemCount drops to 1.
     */
    fun clear() {
        this.comments.clear()
        notifyDataSetChanged()
    }

    /**
     * The comment is matched by comment_id and replaced at the same index, so order is kept. The
     * row notified is index + 1 because of the card. If no id matches, nothing changes and the
     * method returns false.
     */
    fun updateComment(comment: Comment): Boolean {
        val position = comments.indexOfFirst { it.comment_id == comment.comment_id }
        if (position >= 0) {
            comments.removeAt(position)
            comments.add(position, comment)
            notifyItemChanged(position + 1)
            return true
        }
        return false
    }

    /**
     * Binds every part of the training card. Holders are reused, so each view is set or reset on
     * every bind rather than only when data is present.
     */
    inner class TrainingViewHolder(private val itemBinding: ItemTrackerTrainingBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(training: TrackerTraining) {
            val context = itemView.context

            itemBinding.tvTitle.text = training.title
            itemBinding.llPlannedTraining.setOnClickListener {
                trainingCommentsClickListener.onPlannedTrainingClick(training)
            }
            // The planned-training row is shown only when the training reports a planned-training
            // title. Its click listener is attached either way.
            if (training.getPlannedTrainingTitle() != null) {
                itemBinding.llPlannedTraining.isVisible = true
                itemBinding.tvPlannedTrainingTitle.text = training.getPlannedTrainingTitle()
            }else {
                itemBinding.llPlannedTraining.isVisible = false
            }
            // When rate is non-null, this replaces the plain title set above with the title
            // followed by the rate symbol.
            training.rate?.toInt()?.let {
                itemBinding.tvTitle.text = "${training.title} ${training.getRateSymbol()}"
            }
            itemBinding.tvDescription.text = training.description
            itemBinding.tvDescription.isVisible = !training.description.isNullOrEmpty()

            // The avatar image comes from the author's URL. While it loads, a placeholder built
            // from the user name is shown, or from "NA" when there is no name.
            Picasso.get()
                .load(training.author?.avatar?.url)
                .placeholder(AvatarPlaceholder(training.author?.getUserName() ?: "NA"))
                .into(itemBinding.vUserView.avAvatar)

            itemBinding.vUserView.tvUserName.text = training.author?.getUserName()

            val programTitle = training.author?.active_program?.title
            // The program label is hidden when the author has no active program title.
            itemBinding.vUserView.tvUserProgram.isVisible = programTitle != null
            itemBinding.vUserView.tvUserProgram.text = programTitle

            // Opening the author's profile requires a non-empty user token. Without one, a tooltip
            // is shown on the avatar instead.
            itemBinding.vUserView.root.setOnClickListener {
                if (!Settings.userToken.isNullOrEmpty()) {
                    trainingCommentsClickListener.onTrainingUserClick(training.author)
                } else {
                    itemBinding.vUserView.avAvatar.showTooltip(context.getString(R.string.profile_tooltip))
                }
            }

            // The icon is hidden first so a reused holder does not keep the previous training's
            // icon. It reappears only when a type icon URL exists.
            itemBinding.ivTrackerTrainingTypeIcon.isVisible = false
            training.type?.icon?.url?.let { url ->
                Picasso.get()
                    .load(url)
                    .into(itemBinding.ivTrackerTrainingTypeIcon)
                itemBinding.ivTrackerTrainingTypeIcon.isVisible = true
            }

            // Missing values fall back to fixed placeholder strings before the unit text is added.
            itemBinding.tvDistance.text = "${training.distance_km ?: "0"} ${context.getString(R.string.km)}"
            itemBinding.tvPace.text = "${training.avg_pace ?: "0:00 /км"} ${context.getString(R.string.m_km)}"
            itemBinding.tvDuration.text = "${training.training_time ?: "0:00:00"}"

            // The container is emptied because rows are rebuilt from scratch on each bind of a
            // reused holder.
            itemBinding.llFieldsContainer.removeAllViews()
            itemBinding.llFieldsContainer.orientation = LinearLayout.VERTICAL

            (training.fields?.chunked(3) ?: arrayListOf()).forEachIndexed { i, fields ->
                val container = LinearLayoutCompat(context)
                // Fields are grouped in rows of three by chunked(3). Every row after the first
                // gets a top margin of default_margin. For example, 7 fields make rows of 3, 3 and
                // 1.
                val containerParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                ).apply {
                    if (i > 0) {
                        topMargin = context.resources.getDimensionPixelSize(R.dimen.default_margin)
                    }
                }
                container.layoutParams = containerParams
                container.orientation = LinearLayoutCompat.HORIZONTAL

                fields.forEachIndexed { index, trackerTrainingField ->
                    val trackerTrainingFieldView = TrackerTrainingFieldView(context)
                    // Each cell has weight 1, so cells in a row share its width equally. A row
                    // with a single field gets no filler, so that cell takes the full width.
                    trackerTrainingFieldView.layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                    trackerTrainingFieldView.field = trackerTrainingField

                    container.addView(trackerTrainingFieldView)
                }

                // a row of two fields gets an empty third cell to keep the column widths
                if (container.childCount == 2) {
                    val trackerTrainingFieldView = TrackerTrainingFieldView(context)
                    trackerTrainingFieldView.layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                    trackerTrainingFieldView.field = null

                    container.addView(trackerTrainingFieldView)
                }

                itemBinding.llFieldsContainer.addView(container)
            }

            // traning date and time
            training.started_at?.let { started_at ->
                Formatter.dateTimeSecFormat.parse(started_at)?.let { date ->
                    val dateAndTime = Formatter.trainingDateTimeFormat.format(date)
                    // started_at is parsed with one Formatter pattern and shown with another.
                    // Nothing is set here when started_at is null or parsing yields null.
                    itemBinding.tvDateTime.text = dateAndTime
                }
            }

            // Three dots button
            itemBinding.btnMore.setOnClickListener {
                trainingCommentsClickListener.onMoreButtonClick(training)
            }

            // share and analys buttons
            val shareVisibility = if (training.cantShareTraining()) View.GONE else View.VISIBLE
            // Sharing is shown unless the training says it cannot be shared.
            itemBinding.btnShare.isVisible = shareVisibility == View.VISIBLE
            itemBinding.vSeparator.isVisible = shareVisibility == View.VISIBLE

            val analysisVisibility = if (training.has_analysis == true) View.VISIBLE else View.GONE
            itemBinding.btnTrainingAnalisys.isVisible = analysisVisibility == View.VISIBLE
            // This overrides the separator value set just above. The separator appears only when
            // both the share and analysis buttons are visible.
            itemBinding.vSeparator.isVisible = analysisVisibility == View.VISIBLE && shareVisibility == View.VISIBLE

            itemBinding.btnShare.setOnClickListener {
                trainingCommentsClickListener.onShareButtonClick(training)
            }

            itemBinding.btnTrainingAnalisys.setOnClickListener {
                trainingCommentsClickListener.onTrainingDetailButtonClick(training)
            }

            // With a token, the heart plays the scale animation and the like callback runs.
            // Without one, only a tooltip is shown.
            itemBinding.llLikes.setOnClickListener {
                if (!Settings.userToken.isNullOrEmpty()) {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.scale)
                    itemBinding.ivLike.startAnimation(animation)
                    trainingCommentsClickListener.onLikeButtonClick(training)
                } else {
                    itemBinding.ivLike.showTooltip(context.getString(R.string.likes_tooltip))
                }
            }

            // Links
            val links = training.links ?: arrayListOf()
            // Old link views are removed only when there are new links. When the list is empty,
            // the whole container is hidden instead.
            if (links.isEmpty()) {
                itemBinding.llTrainingLinks.isVisible = false
            } else {
                itemBinding.llTrainingLinks.isVisible = true
                itemBinding.llTrainingLinks.removeAllViews()
            }
            for (link in links) {
                // Links with a preview get the full LinkView and the rest get the compact view.
                // Both share the LinkBaseView API used below.
                val linkView: LinkBaseView = if (link.preview != null) {
                    LinkView(context)
                } else {
                    LinkCompactView(context)
                }
                linkView.link = link
                linkView.cvLink?.setOnClickListener {
                    trainingCommentsClickListener.onLinkClick(link)
                }

                // A spacer of default_half_margin height is added before each link except the
                // first, so spacers fall only between links.
                if (link != links.first()) {
                    val divider = View(context)
                    val separatorHeight = context.resources.getDimensionPixelSize(R.dimen.default_half_margin)
                    divider.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, separatorHeight)
                    itemBinding.llTrainingLinks.addView(divider)
                }

                itemBinding.llTrainingLinks.addView(linkView)
                itemBinding.llTrainingLinks.requestLayout()
            }

            // Tracks and images
            val imagesCount = (if (training.track?.image != null) 1 else 0) + (training.images?.size ?: 0)
            // A track image counts as one image. For example, a track image plus 2 photos gives 3,
            // which takes the wider "w,6.85:16" ratio. A count of 0 hides the list but still sets
            // a ratio.
            val imagesRatio = when (imagesCount) {
                0 -> {
                    itemBinding.rvImagesList.isVisible = false
                    "w,8.25:16"
                }
                1 -> {
                    itemBinding.rvImagesList.isVisible = true
                    "w,8.25:16"

                }
                else -> {
                    itemBinding.rvImagesList.isVisible = true
                    "w,6.85:16"
                }
            }
            // This is a hard cast, so the image list's parent must be a ConstraintLayout.
            val imagesContainerCl = itemBinding.rvImagesList.layoutParams as ConstraintLayout.LayoutParams
            imagesContainerCl.dimensionRatio = imagesRatio
            itemBinding.rvImagesList.layoutParams = imagesContainerCl

            // A new images adapter and layout manager are created on every bind. The training is
            // handed to the adapter after it is attached.
            val adapter = TrackerTrainingImagesItemAdapter(activity, trainingCommentsClickListener)
            val flm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            itemBinding.rvImagesList.layoutManager = flm
            itemBinding.rvImagesList.adapter = adapter
            adapter.training = training

            val layoutParams = itemBinding.rvImagesList.layoutParams

            // Height is sized from the image itself only when there is exactly one photo and no
            // track image. Otherwise the height is set to 0 in the else branch.
            if (training.images?.count() == 1 && training.track?.image == null) {
                training.images?.firstOrNull()?.image?.let { image ->
                    val imageHeight = image.height ?: 0
                    val imageWidth = image.width ?: 0
                    val screenWidth = itemView.context.resources.displayMetrics.widthPixels
                    val horizontalMargin =
                        itemView.resources.getDimensionPixelSize(R.dimen.default_margin) * 2

                    // a tall single image is shown as a square of the content width
                    if (imageHeight > imageWidth && imageHeight.toFloat() / imageWidth >= 5f / 4L) {
                        // The square side is the screen width minus both side margins. For
                        // example, with a 1080 px screen and a 16 px margin, the side is 1080 - 32
                        // = 1048 px. A 1000x1500 image (ratio 1.5) takes this branch, while a
                        // 1000x1100 image (ratio 1.1) wraps its content.
                        layoutParams.height = screenWidth - horizontalMargin
                        itemBinding.rvImagesList.layoutParams = layoutParams
                    } else {
                        val cl = layoutParams as? ConstraintLayout.LayoutParams
                        cl?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        itemBinding.rvImagesList.layoutParams = layoutParams
                    }
                }
            } else {
                // In a ConstraintLayout, a height of 0 means match constraints, so the
                // dimensionRatio set above decides the height.
                val cl = layoutParams as? ConstraintLayout.LayoutParams
                cl?.height = 0
                itemBinding.rvImagesList.layoutParams = layoutParams
            }

            // Public trainings show the like and comment row. The not-public notice is reused only
            // to say that the geotrack is hidden.
            if (training.isPublic == true) {
                itemBinding.llLikesComments.isVisible = true
                itemBinding.llWorkoutNotPublic.isVisible = false
                itemBinding.llLikes.isVisible = true
                itemBinding.llComments.isVisible = true

                if (training.isTrackHidden == true) {
                    itemBinding.llWorkoutNotPublic.isVisible = true
                    itemBinding.tvWorkoutIsNotVisible.text = context.getString(R.string.geotrack_is_not_visible)
                }

                (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.let { marginParams ->
                    marginParams.setMargins(0, context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin),
                        context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin), 0)
                    // Margins were changed in place on the existing params, so a layout pass is
                    // requested to apply them.
                    itemBinding.llDetailShareButtons.requestLayout()
                }

            } else {
                itemBinding.llLikesComments.isVisible = false
                itemBinding.llWorkoutNotPublic.isVisible = true
                // Non-public trainings hide the like and comment row. The share buttons get a
                // negative top margin of the same size, pulling them upward.
                itemBinding.tvWorkoutIsNotVisible.text = context.getString(R.string.workout_is_not_visible)

                (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.let { marginParams ->
                        marginParams.setMargins(
                            0,
                            -context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin),
                            context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin),
                            0
                        )
                        itemBinding.llDetailShareButtons.requestLayout()
                    }

                // On a non-public training, the comments button comes back only for the owner and
                // only when there are comments. Likes stay hidden in that case.
                training.statistics?.let { statistics ->
                    if (statistics.comments > 0 && isSameUser() == true) {
                        itemBinding.llLikesComments.isVisible = true
                        itemBinding.llComments.isVisible = true
                        itemBinding.llLikes.isVisible = false
                    }
                }
            }

            //set likes icon
            if (training.personal?.liked == true) {
                // A liked training gets a filled heart tinted red, and any other state gets an
                // outlined black heart. Both branches set the tint so reused holders do not keep
                // an old color.
                itemBinding.ivLike.setImageResource(R.drawable.ic_heart_fill)
                itemBinding.ivLike.imageTintList =
                    ContextCompat.getColorStateList(itemView.context, R.color.red_color)
            } else {
                itemBinding.ivLike.setImageResource(R.drawable.ic_heart)
                itemBinding.ivLike.imageTintList = ColorStateList.valueOf(Color.BLACK)
            }

            //set likes count
            val likes = training.statistics?.likes ?: 0
            // A zero count shows a single space rather than "0".
            itemBinding.tvLikesCount.text = if (likes == 0) " " else "$likes"
            // The listener is cleared when the count is zero so a reused holder does not keep a
            // stale handler.
            if (likes > 0) {
                itemBinding.tvLikesCount.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty()) {
                        trainingCommentsClickListener.onLikesCountTextClick(training)
                    } else {
                        itemBinding.tvLikesCount.showTooltip(context.getString(R.string.likes_tooltip))
                    }
                }
            } else {
                itemBinding.tvLikesCount.setOnClickListener(null)
            }

            // Opening comments requires a token. Without one, the tooltip is anchored on the
            // comments icon.
            itemBinding.llComments.setOnClickListener {
                if (!Settings.userToken.isNullOrEmpty()) {
                    trainingCommentsClickListener.onCommentsButtonClick(training)
                } else {
                    itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                }
            }
            // This local value shadows the adapter's comments list. It is the count from the
            // training statistics, not the number of loaded rows.
            val comments = training.statistics?.comments ?: 0
            itemBinding.tvCommentsCount.text = if (comments == 0) " " else "$comments"
            if (comments > 0) {
                itemBinding.tvCommentsCount.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty()) {
                        trainingCommentsClickListener.onCommentsCountTextClick(training)
                    } else {
                        itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                    }
                }
            } else {
                itemBinding.tvCommentsCount.setOnClickListener(null)
            }
        }
    }

    /**
     * Binds one comment row: avatar, name with program, text, date, quoted parent and deleted
     * state.
     */
    inner class CommentViewHolder(private val itemBinding: ItemTrackerTrainingCommentBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(comment: Comment) {
            Picasso.get()
                .load(comment.author?.avatar?.url)
                .placeholder(AvatarPlaceholder(comment.author?.getUserName() ?: "NA"))
                .into(itemBinding.avCommentAvatar)
            // The menu button is made visible here, but the deleted-status check below has the
            // final say.
            itemBinding.btnCommentMore.isVisible = true
            itemBinding.btnCommentMore.setOnClickListener {
                trackerTrainingCommentClickListener.onMoreButtonClick(comment)
            }

            // The whole user name is bolded. If the author has an active program title, two spaces
            // and the title in gray are appended.
            val builder = SpannableStringBuilder(comment.author?.getUserName())
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            comment.author?.active_program?.let {
                comment.author?.active_program?.title?.let {
                    val programName = comment.author?.active_program?.title
                    val importantText = SpannableStringBuilder(programName)
                    importantText.setSpan(
                        ForegroundColorSpan(
                            Color.GRAY
                        ), 0, importantText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.append(SpannableStringBuilder("  "))
                    builder.append(importantText)
                }
            }
            // The text is assigned as a Spannable so the bold and gray spans are shown.
            itemBinding.tvCommentUserName.text = builder

            itemBinding.tvCommentText.text = comment.text
            itemBinding.tvCommentDate.text = comment.getCommentDate()

            // The avatar and the name both open the same author callback.
            itemBinding.avCommentAvatar.setOnClickListener {
                trackerTrainingCommentClickListener.onCommentUserClick(comment.author)
            }
            itemBinding.tvCommentUserName.setOnClickListener {
                trackerTrainingCommentClickListener.onCommentUserClick(comment.author)
            }

            // A quote block is shown only when the parent's type is "comment". Otherwise it is
            // hidden and its listener cleared so reused rows stay inert.
            if (comment.parent?.type == "comment") {
                itemBinding.llForvardView.isVisible = true
                itemBinding.tvForvardCommentText.text = comment.parent?.quote
                itemBinding.llForvardView.setOnClickListener {
                    trackerTrainingCommentClickListener.onForwardClick(comment)
                }
            } else {
                itemBinding.llForvardView.isVisible = false
                itemBinding.llForvardView.setOnClickListener(null)
            }

            // Deleted comments lose the menu button and are dimmed to 30% opacity. Other comments
            // are restored to full opacity, since holders are reused.
            if (comment.status == "deleted") {
                itemBinding.btnCommentMore.isVisible = false
                itemBinding.llBackground.alpha = 0.3f
            } else {
                itemBinding.btnCommentMore.isVisible = true
                itemBinding.llBackground.alpha = 1f
            }

            itemView.setOnClickListener {
            }
        }
    }

    /**
     * Callbacks for comment rows: the row menu, the author's profile, and the quoted parent
     * comment.
     */
    interface TrackerTrainingCommentClickListener {
        fun onMoreButtonClick(comment: Comment)
        fun onCommentUserClick(author: Author?)
        fun onForwardClick(comment: Comment)
    }

    /**
     * Only position 0 is the card. Every other position maps to a comment row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_TRAINING
        } else {
            VIEW_TYPE_COMMENT
        }
    }
}
