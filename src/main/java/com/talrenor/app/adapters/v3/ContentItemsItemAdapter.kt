/*
 * Shows a mixed feed in a RecyclerView in which each entry is either a tracker training or a
 * community post, and each kind is drawn by its own view holder. getItemViewType maps the item's
 * type string to view type 0 or 1. onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder passes the item at that position to the holder's bindItems, which fills the
 * views from the nested training or post. The contentItems list is the shared state: callers
 * replace it, append pages with addData, or patch single entries by training or post id, and each
 * change is followed by the matching notify call. Most taps reach the two nullable listeners only
 * when Settings.userToken is non-empty; otherwise a tooltip appears next to the tapped view.
 */
package com.talrenor.app.adapters.v3

import agency.tango.android.avatarview.AvatarPlaceholder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.CommunityPostImagesItemAdapter
import com.talrenor.app.adapters.tracker.CommunityPostItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingImagesItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.tracker.TrainingEventActivitiesAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.components.LinkCompactView
import com.talrenor.app.components.LinkView
import com.talrenor.app.components.TrackerTrainingFieldView
import com.talrenor.app.databinding.ItemCommunityPostBinding
import com.talrenor.app.databinding.ItemTrackerTrainingBinding
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.ContentItem
import com.talrenor.app.objects.TrackerTraining
import com.squareup.picasso.Picasso

/**
 * activity is passed on to the nested image adapters. Either listener may be null, and then the
 * taps routed to it do nothing because every call goes through a safe call.
 */
class ContentItemsItemAdapter(
    val activity: Activity?,
    val onTrainingsClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?,
    val communityPostClickListener: CommunityPostItemAdapter.CommunityPostClickListener?,
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning replaces the list reference, and addData, clear and the update methods later
     * change that same list object in place. Every view is redrawn with notifyDataSetChanged
     * because no difference between the old and new lists is computed.
     */
    var contentItems: ArrayList<ContentItem> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var isCommunity = false
    /**
     * Compared with a training author's id in isSameUser. While it is null, it equals any training
     * whose author or author id is null.
     */
    var userId: Int? = null
    /**
     * When false, the online races strip is hidden under every training, whatever data the
     * training carries.
     */
    var showActivities = true

    /**
     * Only the exact string tracker_training gives view type 0. Any other value, including null,
     * gives 1, so such items are drawn by the community post holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (contentItems[position].type) {
            "tracker_training" -> 0
            else -> 1
        }
    }

    /**
     * The view type numbers here must match those returned by getItemViewType. Any value other
     * than 0 produces a post holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TrackerTrainingItemViewHolder(ItemTrackerTrainingBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ))
            else -> CommunityPostItemViewHolder(ItemCommunityPostBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ))
        }
    }

    /**
     * Dispatches on the holder's runtime class rather than on the view type, so each holder always
     * receives the item at its own bound position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is TrackerTrainingItemViewHolder -> holder.bindItems(contentItems[position])
            is CommunityPostItemViewHolder -> holder.bindItems(contentItems[position])
        }
    }

    override fun getItemCount(): Int {
        return contentItems.size
    }

    /**
     * Uses the content item's id widened to Long. An item whose id is null falls back to its
     * position, so position 5 with a null id gives 5L.
     */
    override fun getItemId(position: Int): Long {
        return contentItems[position].id?.toLong() ?: position.toLong()
    }

    /**
     * The start of the inserted range is read before addAll. With 10 existing items and 5 new
     * ones, positions 10 to 14 are announced. An empty page announces a range of size zero and
     * adds nothing.
     */
    fun addData(items: ArrayList<ContentItem>) {
        val position = itemCount
        contentItems.addAll(items)
        notifyItemRangeInserted(position, items.size)
    }

    fun clear() {
        contentItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Finds the first item whose nested training has the same training_id. The planned training id
     * and object are copied from the stored training onto the incoming one, overwriting whatever
     * the incoming one held, so the planned row survives the swap. Then only that row is redrawn.
     * Returns false and leaves the list unchanged when nothing matches. A null training_id also
     * matches an item with no training, because the safe call gives null on both sides.
     */
    fun updateTrackerTraining(training: TrackerTraining): Boolean {
        val position = contentItems.indexOfFirst { it.tracker_training?.training_id == training.training_id }
        if (position >= 0) {
            val current = contentItems[position].tracker_training
            training.planned_training_id = current?.planned_training_id
            training.planned_training = current?.planned_training
            contentItems[position].tracker_training = training
            notifyItemChanged(position)
            return true
        }
        return false
    }

    /**
     * Same lookup as for trainings, but by post_id. The incoming post replaces the stored one
     * whole, with no fields carried over. Returns whether a row was found and redrawn.
     */
    fun updateCommunityPost(post: CommunityPost): Boolean {
        val position = contentItems.indexOfFirst { it.community_post?.post_id == post.post_id }
        if (position >= 0) {
            contentItems[position].community_post = post
            notifyItemChanged(position)
            return true
        }
        return false
    }

    /**
     * Removes only the first match and animates that single removal. A null id can match the first
     * item without a training, such as a post, since both sides compare as null.
     */
    fun deleteTraining(trainingId: Int?) {
        val position = contentItems.indexOfFirst { it.tracker_training?.training_id == trainingId }
        if (position >= 0) {
            contentItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Same as deleteTraining, keyed on the nested post's post_id.
     */
    fun deletePost(postId: Int?) {
        val position = contentItems.indexOfFirst { it.community_post?.post_id == postId }
        if (position >= 0) {
            contentItems.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * The new author is set on the content item and also on its nested training or post, because
     * the holders read the author from the nested object. Matches can be anywhere in the list, so
     * every row is redrawn.
     */
    fun updateUser(user: Author) {
        contentItems.filter { it.author?.id == user.id }.forEach {
            it.author = user
            it.tracker_training?.author = user
            it.community_post?.author = user
        }
        notifyDataSetChanged()
    }

    /**
     * True when userId equals the training author's id. Both being null also counts as equal.
     */
    private fun isSameUser(training: TrackerTraining?) = userId == training?.author?.id

    /**
     * Inner class, so it can read the adapter's listeners, activity, showActivities and
     * isSameUser. Holders are reused for different trainings, so bindItems resets views that only
     * some trainings use, such as badges, icons, link rows and field rows.
     */
    inner class TrackerTrainingItemViewHolder(private val itemBinding: ItemTrackerTrainingBinding)
        : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Does nothing unless the item carries a tracker_training. Everything below reads from
         * that training.
         */
        @SuppressLint("SetTextI18n")
        fun bindItems(item: ContentItem) {
            val context = itemView.context

            item.tracker_training?.let { training ->
                itemBinding.tvTitle.text = training.title

                itemBinding.llPlannedTraining.setOnClickListener {
                    onTrainingsClickListener?.onPlannedTrainingClick(training)
                }

                // The planned training row is visible only when getPlannedTrainingTitle returns a
                // value. The run branch hides the row again for a recycled holder.
                training.getPlannedTrainingTitle()?.let { title ->
                    itemBinding.llPlannedTraining.visibility = View.VISIBLE
                    itemBinding.tvPlannedTrainingTitle.text = title
                } ?: run {
                    itemBinding.llPlannedTraining.visibility = View.GONE
                }

                // When a rate exists, the title is rebuilt as the title, a space and the rate
                // symbol, overwriting the plain title set above.
                training.rate?.let {
                    itemBinding.tvTitle.text = training.title + " " + training.getRateSymbol()
                }

                // A trimmed lead gets a lowercased "more" word appended after a space. applyLinks
                // then colours that word gray for both the normal and the highlighted state.
                if (training.is_lead_trimmed == true) {

                    itemBinding.tvDescription.text = training.lead
                    // replaceFirstChar lowers only the first letter, so More becomes more and the
                    // rest stays unchanged.
                    val link = context.resources.getString(R.string.more).replaceFirstChar(Char::lowercase)

                    val linkColor = ContextCompat.getColor(context, R.color.gray_text_color)
                    val link1 = Link(link)
                        .setTextColor(linkColor)
                        .setTextColorOfHighlightedLink(linkColor)
                    itemBinding.tvDescription.append(" $link")
                    link1.let {
                        itemBinding.tvDescription.applyLinks(it)
                    }
                } else {
                    // Uses the full description when present. A null or empty description falls
                    // back to the lead, which may itself be empty.
                    training.description?.let {
                        itemBinding.tvDescription.text = it
                    }

                    if (training.description.isNullOrEmpty()) {
                        itemBinding.tvDescription.text = training.lead
                    }
                }

                // Tapping anywhere on the card opens the training for signed-in users. Without a
                // token, a tooltip is anchored to the title instead.
                itemBinding.root.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty()) {
                        onTrainingsClickListener?.onTrainingTextClick(training)
                    } else itemBinding.tvTitle.showTooltip(context.getString(R.string.training_tooltip))
                }

                // Checked after both branches above, so an empty result from either one hides the
                // description.
                itemBinding.tvDescription.visibility =
                    if (itemBinding.tvDescription.text.isNullOrEmpty()) View.GONE else View.VISIBLE

                // Picasso loads the author's avatar into the header, with a placeholder generated
                // from the user name. The fallback "NA" is used when the author or name is
                // missing.
                Picasso.get()
                    .load(training.author?.avatar?.url)
                    .placeholder(AvatarPlaceholder(training.author?.getUserName() ?: "NA"))
                    .into(itemBinding.vUserView.avAvatar)

                itemBinding.vUserView.tvUserName.text = training.author?.getUserName()

                // Hidden first so that a recycled holder does not keep the previous author's
                // badge. It is shown again only for authors with a membership level.
                itemBinding.vUserView.ivStatus.visibility = View.GONE

                training.author?.let { author ->
                    if (author.membership_level != null) {
                        itemBinding.vUserView.ivStatus.visibility = View.VISIBLE
                        author.getUserMembershipLevelIcon(itemView.context)?.let { res ->
                            itemBinding.vUserView.ivStatus.setImageResource(res)
                        }
                    }
                }

                itemBinding.vUserView.tvUserProgram.text = training.author?.active_program?.title
                // Hidden for both null and empty program titles.
                itemBinding.vUserView.tvUserProgram.visibility =
                    if (training.author?.active_program?.title.isNullOrEmpty())
                        View.GONE else View.VISIBLE

                itemBinding.vUserView.ivTrainerImageView.visibility =
                    if (training.author?.is_coach == true) View.VISIBLE else View.GONE

                itemBinding.vUserView.root.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty()) {
                        onTrainingsClickListener?.onTrainingUserClick(training.author)
                    } else itemBinding.vUserView.avAvatar.showTooltip(context.getString(R.string.profile_tooltip))
                }

                // Hidden first and shown only once a type icon URL exists, so a training without
                // one never shows a stale icon.
                itemBinding.ivTrackerTrainingTypeIcon.visibility = View.GONE
                training.type?.icon?.url?.let { url ->
                    Picasso.get().load(url).into(itemBinding.ivTrackerTrainingTypeIcon)
                    itemBinding.ivTrackerTrainingTypeIcon.visibility = View.VISIBLE
                }

                // Distance always gets the km suffix. Pace gets its unit only when avg_pace is
                // non-null; otherwise the pace text is set to null.
                itemBinding.tvDistance.text = "${training.distance_km} ${context.getString(R.string.km)}"
                itemBinding.tvPace.text = training.avg_pace?.let {
                    "$it ${context.getString(R.string.m_km)}"
                }
                itemBinding.tvDuration.text = training.training_time

                // Cleared before refilling, because the container may still hold field rows from
                // an earlier training.
                itemBinding.llFieldsContainer.removeAllViews()
                itemBinding.llFieldsContainer.orientation = LinearLayoutCompat.VERTICAL

                // One horizontal row that holds the visible fields. It is added to the container
                // even when it is empty.
                val horizontalLL = LinearLayoutCompat(context)
                horizontalLL.apply {
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayoutCompat.HORIZONTAL
                }

                // Only the first row of fields is shown: 4 if there are more than 3, otherwise 3
                val size = if ((training.fields?.size ?: 0) > 3) 4 else 3
                // chunked splits the fields into groups of size, and firstOrNull keeps the first
                // group. For example, 7 fields with size 4 keep the first 4, 2 fields with size 3
                // keep both, and null fields give an empty list.
                val fields = training.fields?.chunked(size)?.firstOrNull() ?: arrayListOf()

                fields.forEach { field ->
                    val fieldView = TrackerTrainingFieldView(context)
                    // Each field has width MATCH_PARENT and weight 1 in a horizontal row, so the
                    // row's width ends up split evenly: four fields get a quarter each.
                    fieldView.layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                    fieldView.field = field

                    horizontalLL.addView(fieldView)
                }
                itemBinding.llFieldsContainer.addView(horizontalLL)

                // The start time is parsed with dateTimeSecFormat and shown in
                // trainingDateTimeFormat. When started_at is null, the date text is not touched.
                training.started_at?.let {
                    Formatter.dateTimeSecFormat.parse(it)?.let { date ->
                        itemBinding.tvDateTime.text = Formatter.trainingDateTimeFormat.format(date)
                    }
                }

                itemBinding.btnMore.setOnClickListener {
                    onTrainingsClickListener?.onMoreButtonClick(training)
                }

                (!training.cantShareTraining()).let {
                    // The share button and the separator both follow whether the training may be
                    // shared.
                    itemBinding.btnShare.isVisible = it
                    itemBinding.vSeparator.isVisible = it
                }

                // The separator is set again here, overriding the value above. It shows only when
                // both the share and analysis buttons are visible, so a shareable training without
                // analysis has no separator.
                itemBinding.btnTrainingAnalisys.isVisible = training.has_analysis == true
                itemBinding.vSeparator.isVisible = if (itemBinding.btnShare.isVisible && itemBinding.btnTrainingAnalisys.isVisible)
                    true else false

                itemBinding.llComments.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty())
                        onTrainingsClickListener?.onCommentsButtonClick(training)
                    else itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                }

                itemBinding.btnShare.setOnClickListener {
                    onTrainingsClickListener?.onShareButtonClick(training)
                }

                itemBinding.btnTrainingAnalisys.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty())
                        onTrainingsClickListener?.onTrainingDetailButtonClick(training)
                    else itemBinding.btnTrainingAnalisys.showTooltip(context.getString(R.string.analisys_tooltip))
                }

                itemBinding.llLikes.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty()) {
                        // The scale animation starts on the tap itself, before the listener is
                        // called, and only for signed-in users.
                        itemBinding.ivLike.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale))
                        onTrainingsClickListener?.onLikeButtonClick(training)
                    } else itemBinding.ivLike.showTooltip(context.getString(R.string.likes_tooltip))
                }

                (training.links ?: arrayListOf()).let { links ->

                    if (links.isEmpty()) {
                        // With no links, the container is hidden and its old child views are left
                        // in place.
                        itemBinding.llTrainingLinks.visibility = View.GONE
                    } else {

                        itemBinding.llTrainingLinks.visibility = View.VISIBLE
                        // Old link views are removed before new ones are added, so a recycled
                        // holder does not pile up links.
                        itemBinding.llTrainingLinks.removeAllViews()

                        links.forEach { link ->

                            val tempLink = if (link.preview != null) LinkView(context)
                            else LinkCompactView(context)
                            // A link with a preview gets the full LinkView, and one without gets
                            // LinkCompactView. If cvLink is null, no click handler is attached.
                            tempLink.link = link
                            tempLink.cvLink?.setOnClickListener {
                                onTrainingsClickListener?.onLinkClick(link)
                            }

                            // A separator of half-margin height goes before every link except the
                            // first, so n links give n - 1 separators. The check uses equality, so
                            // a later link equal to the first one also gets no separator.
                            if (link != links.first()) {
                                val separatorView = View(context)
                                separatorView.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    context.resources.getDimensionPixelSize(R.dimen.default_half_margin)
                                )
                                itemBinding.llTrainingLinks.addView(separatorView)
                            }
                            itemBinding.llTrainingLinks.addView(tempLink)
                            itemBinding.llTrainingLinks.requestLayout()
                        }
                    }
                }

                // The track image counts as one picture alongside the uploaded images: a track
                // plus 2 images gives 3.
                val imagesCount = (if (training.track?.image != null) 1 else 0)
                    .plus(training.images?.size ?: 0)

                // Zero images hides the list. One image uses the ratio 8.25:16, and two or more
                // use 6.85:16. The leading w names the side that ConstraintLayout works out from
                // the other.
                val aspectRatio = when (imagesCount) {
                    0 -> {
                        itemBinding.rvImagesList.visibility = View.GONE
                        "w,8.25:16"
                    }
                    1 -> {
                        itemBinding.rvImagesList.visibility = View.VISIBLE
                        "w,8.25:16"
                    }
                    else -> {
                        itemBinding.rvImagesList.visibility = View.VISIBLE
                        "w,6.85:16"
                    }
                }
                // The cast requires the list's parent to be a ConstraintLayout. Assigning the
                // params back applies the new ratio.
                var params = itemBinding.rvImagesList.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = aspectRatio
                itemBinding.rvImagesList.layoutParams = params
                // A new images adapter is created on every bind, and the training is handed to it
                // after it has been attached.
                val imagesAdapter = TrackerTrainingImagesItemAdapter(activity, onTrainingsClickListener)

                itemBinding.rvImagesList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemBinding.rvImagesList.adapter = imagesAdapter
                imagesAdapter.training = training

                // This is the same params object that was assigned back just above, so a height
                // set through params or param2 changes the same object.
                val param2 = itemBinding.rvImagesList.layoutParams
                // The special height rule applies only to exactly one uploaded image with no track
                // image. All other counts use MATCH_CONSTRAINT, so the ratio decides the height.
                if (training.images?.size == 1 && training.track?.image == null) {
                    // If the single image has no size data, the height set on an earlier bind
                    // stays as it was.
                    training.images?.firstOrNull()?.image?.let { imageParams ->
                        val imgHeigth = imageParams.height ?: 0
                        val imgWidth = imageParams.width ?: 0
                        val imageWidth = itemView.context.resources.displayMetrics.widthPixels
                        val dp_32 = itemView.resources.getDimensionPixelSize(R.dimen.default_margin) * 2

                        // A tall single image gets a fixed height equal to the screen width minus side margins
                        if (imgHeigth > imgWidth && imgHeigth.toFloat() / imgWidth >= 1.25) {
                            // For example, a 1200 by 1800 image has a ratio of 1.5. With a 1080 px
                            // wide screen and a 16 px default_margin, the list becomes 1080 - 32 =
                            // 1048 px tall. A missing width counts as 0, so any positive height
                            // divides to Infinity and also takes this branch.
                            params.height = imageWidth - dp_32
                            itemBinding.rvImagesList.layoutParams = param2
                        } else {
                            (param2 as? ConstraintLayout.LayoutParams)?.height = ConstraintSet.WRAP_CONTENT
                            itemBinding.rvImagesList.layoutParams = param2
                        }
                    }

                } else {
                    (param2 as? ConstraintLayout.LayoutParams)?.height = ConstraintSet.MATCH_CONSTRAINT
                    itemBinding.rvImagesList.layoutParams = param2
                }

                // Public trainings show the likes and comments block. If the track is hidden, the
                // notice row is also shown with the geotrack message.
                if (training.isPublic == true) {
                    itemBinding.llLikesComments.visibility = View.VISIBLE
                    itemBinding.llWorkoutNotPublic.visibility = View.GONE
                    itemBinding.llLikes.visibility = View.VISIBLE
                    itemBinding.llComments.visibility = View.VISIBLE
                    if (training.isTrackHidden == true) {
                        itemBinding.llWorkoutNotPublic.visibility = View.VISIBLE

                        itemBinding.tvWorkoutIsNotVisible.text = context.getString(R.string.geotrack_is_not_visible)
                    }

                    // The detail and share buttons get a positive top margin here, while the
                    // private branch uses the same amount negated, which pulls them up.
                    val detailSharePadding = context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin)
                    (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                        0, detailSharePadding,
                        context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin), 0
                    );
                    itemBinding.llDetailShareButtons.requestLayout();
                } else {
                    // Private trainings hide likes and comments and show the workout-not-visible
                    // notice in their place.
                    itemBinding.llLikesComments.visibility = View.GONE
                    itemBinding.llWorkoutNotPublic.visibility = View.VISIBLE
                    itemBinding.tvWorkoutIsNotVisible.text = context.getString(R.string.workout_is_not_visible)
                    val detailSharePadding = context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin)
                    (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
                        0, -detailSharePadding,
                        context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin), 0
                    );
                    itemBinding.llDetailShareButtons.requestLayout();

                    // On a private training that has comments, its own author (userId matching)
                    // still sees the comments entry, but not likes.
                    training.statistics?.let { statistics ->
                        if (statistics.comments > 0) {
                            if (isSameUser(training)) {
                                itemBinding.llLikesComments.visibility = View.VISIBLE
                                itemBinding.llComments.visibility = View.VISIBLE
                                itemBinding.llLikes.visibility = View.GONE
                            }
                        }
                    }
                }

                // A filled red heart when the user has liked the training, otherwise an outlined
                // heart tinted black.
                if (training.personal?.liked == true) {
                    itemBinding.ivLike.setImageResource(R.drawable.ic_heart_fill)
                    itemBinding.ivLike.imageTintList =
                        ContextCompat.getColorStateList(context, R.color.red_color)
                } else {
                    itemBinding.ivLike.setImageResource(R.drawable.ic_heart)
                    itemBinding.ivLike.imageTintList = ColorStateList.valueOf(Color.BLACK)
                }
                // Zero likes shows a single space rather than 0. The count is clickable only above
                // zero, and the listener is cleared otherwise so a recycled holder cannot keep an
                // old one.
                val likesCount = training.statistics?.likes ?: 0
                itemBinding.tvLikesCount.text = if (likesCount == 0) " " else likesCount.toString()
                if (likesCount > 0) {
                    itemBinding.tvLikesCount.setOnClickListener {
                        if (!Settings.userToken.isNullOrEmpty())
                            onTrainingsClickListener?.onLikesCountTextClick(training)
                        else itemBinding.tvLikesCount.showTooltip(context.getString(R.string.like_marks_tooltip))
                    }
                } else {
                    itemBinding.tvLikesCount.setOnClickListener(null)
                }

                // The comment count follows the same rules as likes, but its signed-out tooltip is
                // anchored to the comments icon.
                val commentsCount = training.statistics?.comments ?: 0
                itemBinding.tvCommentsCount.text = if (commentsCount == 0) " " else commentsCount.toString()

                if (commentsCount > 0) {
                    itemBinding.tvCommentsCount.setOnClickListener {
                        if (!Settings.userToken.isNullOrEmpty())
                            onTrainingsClickListener?.onCommentsCountTextClick(training)
                        else itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                    }
                } else {
                    itemBinding.tvCommentsCount.setOnClickListener(null)
                }

                // The strip is hidden first and shown only when online_races is non-null and
                // non-empty.
                if (showActivities) {
                    itemBinding.rvEventActivities.visibility = View.GONE
                    training.online_races?.let { activities ->

                        val adapter0 = TrainingEventActivitiesAdapter(onTrainingsClickListener)
                        adapter0.activities = activities

                        for (i in 0 until itemBinding.rvEventActivities.itemDecorationCount) {
                            itemBinding.rvEventActivities.removeItemDecorationAt(i)
                        }
                        // Spacing between activities is added only when there are at least two.
                        val spaceItemDecoration = HorizontalSpaceItemDecoration(
                            0, 0, context.resources.getDimension(R.dimen.default_margin).toInt()
                        )

                        itemBinding.rvEventActivities.visibility = if (activities.isEmpty()) View.GONE else View.VISIBLE
                        itemBinding.rvEventActivities.layoutManager =
                            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        if (activities.size > 1) {
                            itemBinding.rvEventActivities.addItemDecoration(spaceItemDecoration)
                        }
                        itemBinding.rvEventActivities.adapter = adapter0
                    }
                } else {
                    itemBinding.rvEventActivities.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Post counterpart of the training holder. It has the same author header, trimmed-lead
     * handling, links, image sizing and counters, but no stat fields, privacy states or planned
     * training.
     */
    inner class CommunityPostItemViewHolder(private val itemBinding: ItemCommunityPostBinding)
        : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Does nothing unless the item carries a community_post.
         */
        @SuppressLint("SetTextI18n")
        fun bindItems(item: ContentItem) {
            val context = itemView.context

            item.community_post?.let { post ->

                Picasso.get()
                    .load(post.author?.avatar?.url)
                    .placeholder(AvatarPlaceholder(post.author?.getUserName() ?: "NA"))
                    .into(itemBinding.vPostUserView.avAvatar)

                itemBinding.vPostUserView.tvUserName.text = post.author?.getUserName()

                itemBinding.vPostUserView.ivStatus.visibility = View.GONE

                post.author?.let { author ->
                    if (author.membership_level != null) {
                        itemBinding.vPostUserView.ivStatus.visibility = View.VISIBLE
                        author.getUserMembershipLevelIcon(itemView.context)?.let { res ->
                            itemBinding.vPostUserView.ivStatus.setImageResource(res)
                        }
                    }
                }

                itemBinding.vPostUserView.tvUserProgram.text = post.author?.active_program?.title
                // Unlike the training holder, an empty program title keeps this view visible; only
                // a null title hides it.
                itemBinding.vPostUserView.tvUserProgram.visibility =
                    if (post.author?.active_program?.title == null)
                        View.GONE else View.VISIBLE

                itemBinding.vPostUserView.ivTrainerImageView.visibility =
                    if (post.author?.is_coach == true) View.VISIBLE else View.GONE

                itemBinding.vPostUserView.root.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty())
                        communityPostClickListener?.onPostUserClick(post.author)
                    else itemBinding.vPostUserView.avAvatar.showTooltip(context.getString(R.string.profile_tooltip))
                }

                // Trimmed leads get the same gray, lowercased "more" suffix as trimmed training
                // leads.
                if (post.is_lead_trimmed == true) {

                    itemBinding.tvPostText.text = post.lead
                    val link = context.resources.getString(R.string.more).replaceFirstChar(Char::lowercase)

                    val linkColor = ContextCompat.getColor(context, R.color.gray_text_color)
                    val link1 = Link(link)
                        .setTextColor(linkColor)
                        .setTextColorOfHighlightedLink(linkColor)
                    itemBinding.tvPostText.append(" $link")
                    link1.let {
                        itemBinding.tvPostText.applyLinks(it)
                    }
                } else {
                    // Uses the full text when present. An empty or null text falls back to the
                    // lead.
                    post.text?.let {
                        itemBinding.tvPostText.text = it
                    }

                    if (post.text.isNullOrEmpty()) {
                        itemBinding.tvPostText.text = post.lead
                    }
                }

                // Both the text and the whole card open the post for signed-in users. Either way,
                // the signed-out tooltip is anchored to the text.
                itemBinding.tvPostText.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty())
                        communityPostClickListener?.onPostTextClick(post)
                    else itemBinding.tvPostText.showTooltip(context.getString(R.string.post_tooltip))
                }

                itemBinding.root.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty())
                        communityPostClickListener?.onPostTextClick(post)
                    else itemBinding.tvPostText.showTooltip(context.getString(R.string.post_tooltip))
                }

                // The publish time is reformatted the same way as a training's start time. A null
                // published_at leaves the date text unchanged.
                post.published_at?.let {
                    Formatter.dateTimeSecFormat.parse(it)?.let { date ->
                        itemBinding.tvPostDateTime.text = Formatter.trainingDateTimeFormat.format(date)
                    }
                }

                itemBinding.btnPostMore.setOnClickListener {
                    communityPostClickListener?.onMoreButtonClick(post)
                }

                itemBinding.llPostComments.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty())
                        communityPostClickListener?.onCommentsButtonClick(post)
                    else itemBinding.ivPostComments.showTooltip(context.getString(R.string.comments_tooltip))
                }

                itemBinding.llPostLikes.setOnClickListener {
                    if (!Settings.userToken.isNullOrEmpty()) {
                        itemBinding.ivPostLike.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale))
                        communityPostClickListener?.onLikeButtonClick(post)
                    } else itemBinding.ivPostLike.showTooltip(context.getString(R.string.likes_tooltip))
                }

                (post.links ?: arrayListOf()).let { links ->

                    if (links.isEmpty()) {
                        itemBinding.llLinks.visibility = View.GONE
                    } else {

                        itemBinding.llLinks.visibility = View.VISIBLE
                        // Old link views are cleared first. Links are built with the same preview
                        // and separator rules as for trainings, but clicks go to the post
                        // listener.
                        itemBinding.llLinks.removeAllViews()

                        links.forEach { link ->

                            val tempLink = if (link.preview != null) LinkView(context)
                            else LinkCompactView(context)

                            tempLink.link = link
                            tempLink.cvLink?.setOnClickListener {
                                communityPostClickListener?.onLinkClick(link)
                            }

                            if (link != links.first()) {
                                val separatorView = View(context)
                                separatorView.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    context.resources.getDimensionPixelSize(R.dimen.default_half_margin)
                                )
                                itemBinding.llLinks.addView(separatorView)
                            }
                            itemBinding.llLinks.addView(tempLink)
                            itemBinding.llLinks.requestLayout()
                        }
                    }
                }

                // Only uploaded images are counted here, since posts have no track image. The
                // ratios are the same as for trainings.
                val aspectRatio = when (post.images?.size ?: 0) {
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

                var params1 = itemBinding.rvPostImagesList.layoutParams as ConstraintLayout.LayoutParams
                params1.dimensionRatio = aspectRatio
                itemBinding.rvPostImagesList.layoutParams = params1

                // A new images adapter is created for each bind, and setPost is called after it is
                // attached.
                val imagesAdapter = CommunityPostImagesItemAdapter(activity, communityPostClickListener)

                itemBinding.rvPostImagesList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemBinding.rvPostImagesList.adapter = imagesAdapter
                imagesAdapter.setPost(post)

                // param2 is the same object as params1, which was assigned back above, so a height
                // set through either name applies to both.
                val param2 = itemBinding.rvPostImagesList.layoutParams
                val sideToSideMargin = itemView.resources.getDimensionPixelSize(R.dimen.default_margin)
                // For exactly one image, a tall picture (height at least 1.25 times its width)
                // gets a fixed height of screen width minus two default margins, and other single
                // images wrap content. Without size data, the earlier height is kept.
                if (post.images?.size == 1) {
                    val imageParams = post.images?.firstOrNull()?.image
                    if (imageParams != null) {
                        val imgHeigth = imageParams.height ?: 0
                        val imgWidth = imageParams.width ?: 0
                        val imageWidth = itemView.context.resources.displayMetrics.widthPixels
                        val dp_32 = itemView.resources.getDimensionPixelSize(R.dimen.default_margin) * 2
                        // A tall single image gets a fixed height equal to the screen width minus side margins
                        if (imgHeigth > imgWidth && imgHeigth.toFloat() / imgWidth >= 1.25) {
                            params1.height = imageWidth - dp_32
                            itemBinding.rvPostImagesList.layoutParams = param2
                        } else {
                            (param2 as? ConstraintLayout.LayoutParams)?.height = ConstraintSet.WRAP_CONTENT
                            itemBinding.rvPostImagesList.layoutParams = param2
                        }
                    }
                } else {
                    (param2 as? ConstraintLayout.LayoutParams)?.height = ConstraintSet.MATCH_CONSTRAINT
                    itemBinding.rvPostImagesList.layoutParams = param2
                }

                // Posts always show the likes and comments block; there is no private state for
                // them.
                itemBinding.llPostLikesComments.visibility =  View.VISIBLE

                if (post.personal?.liked == true) {
                    itemBinding.ivPostLike.setImageResource(R.drawable.ic_heart_fill)
                    itemBinding.ivPostLike.imageTintList =
                        ContextCompat.getColorStateList(context, R.color.red_color)
                } else {
                    itemBinding.ivPostLike.setImageResource(R.drawable.ic_heart)
                    itemBinding.ivPostLike.imageTintList = ColorStateList.valueOf(Color.BLACK)
                }
                // Zero likes shows a single space, and the likes count is clickable only when
                // above zero. Otherwise its listener is cleared.
                val likesCount = post.statistics?.likes ?: 0
                itemBinding.tvPostLikesCount.text = if (likesCount == 0) " " else likesCount.toString()
                if (likesCount > 0) {
                    itemBinding.tvPostLikesCount.setOnClickListener {
                        if (!Settings.userToken.isNullOrEmpty())
                            communityPostClickListener?.onLikesCountTextClick(post)
                        else itemBinding.tvPostLikesCount.showTooltip(context.getString(R.string.like_marks_tooltip))
                    }
                } else {
                    itemBinding.tvPostLikesCount.setOnClickListener(null)
                }

                // The comment count is shown and wired the same way as the likes count, with its
                // tooltip on the comments icon.
                val commentsCount = post.statistics?.comments ?: 0
                itemBinding.tvPostCommentsCount.text = if (commentsCount == 0) " " else commentsCount.toString()

                if (commentsCount > 0) {
                    itemBinding.tvPostCommentsCount.setOnClickListener {
                        if (!Settings.userToken.isNullOrEmpty())
                            communityPostClickListener?.onCommentsCountTextClick(post)
                        else itemBinding.ivPostComments.showTooltip(context.getString(R.string.comments_tooltip))
                    }
                } else {
                    itemBinding.tvPostCommentsCount.setOnClickListener(null)
                }

                // Hidden first so recycled holders reset. The share button shows only when the
                // post has a web_url, and sharePost receives the holder's context. The share tap
                // is not gated on the user token.
                itemBinding.btnShare.visibility = View.GONE
                post.share?.web_url?.let { _ ->
                    itemBinding.btnShare.visibility = View.VISIBLE
                    itemBinding.btnShare.setOnClickListener {
                        post.sharePost(itemView.context)
                    }
                }
            }
        }
    }
}
