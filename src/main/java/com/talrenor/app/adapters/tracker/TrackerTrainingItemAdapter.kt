/*
 * Renders a RecyclerView list of tracker trainings, each row showing the author, workout stats,
 * description, images, links, like and comment state and optional event activities. The adapter
 * owns a mutable list of TrackerTraining that callers replace, append to, or patch by training id,
 * and each change is followed by the matching RecyclerView notification so the affected rows
 * rebind. ItemViewHolder.bindItems rebuilds a whole row from one training on every bind, and it
 * resets visibility and listeners because views are recycled. Most row actions go to every
 * non-null one of four listener slots. Actions that need a signed-in user show a tooltip instead
 * when Settings.userToken is null or empty.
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
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.components.LinkBaseView
import com.talrenor.app.components.LinkCompactView
import com.talrenor.app.components.LinkView
import com.talrenor.app.databinding.ItemTrackerTrainingBinding
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * Holds four optional listener slots, and most row actions call the same method on each non-null
 * slot in turn. Leaving a slot null just skips it, so a screen can pass one listener and nulls for
 * the rest.
 */
class TrackerTrainingItemAdapter(
    val activity: Activity?,
    val trainingsFeedClickListener: TrackerTrainingClickListener?,
    val myTrainingsClickListener: TrackerTrainingClickListener?,
    val userTrainingsClickListener: TrackerTrainingClickListener?,
    val followerTrainingsClickListener: TrackerTrainingClickListener?
) : RecyclerView.Adapter<TrackerTrainingItemAdapter.ItemViewHolder>() {

    /**
     * Assigning replaces the list reference (no copy is made) and rebinds every row. Later calls
     * to addData, deleteTraining and updateTraining mutate that same list object.
     */
    var trainings = arrayListOf<TrackerTraining>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Compared with the training author's id when binding a non-public training, to decide whether
     * its owner still sees the comments entry.
     */
    var userId: Int? = null

    /**
     * When false, every row hides the event-activities strip regardless of the training's
     * online_races.
     */
    var showActivities = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemTrackerTrainingBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return trainings.size
    }

    /**
     * Uses training_id when present and falls back to the adapter position for trainings without
     * an id.
     */
    override fun getItemId(position: Int): Long {
        return trainings[position].training_id?.toLong() ?: position.toLong()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, itemPotition: Int) {
        val item = trainings[itemPotition]
        holder.bindItems(item)
    }

    /**
     * Clears cached decoration offsets on the nested image list so a recycled row measures them
     * again for the next training it binds.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        holder.itemBinding.rvImagesList.invalidateItemDecorations()
    }

    /**
     * The start index is read before appending. For example, 10 existing items plus 5 new ones
     * notify an insertion of 5 items at position 10.
     */
    fun addData(trainings: ArrayList<TrackerTraining>) {
        val previousSize = getItemCount()
        this.trainings.addAll(trainings)
        notifyItemRangeInserted(previousSize, trainings.size)
    }

    fun clear() {
        trainings.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes only the first training whose id equals trainingId, and a null id matches a training
     * whose id is also null. If nothing matches, nothing changes and no notification is sent.
     */
    fun deleteTraining(trainingId: Int?) {
        val index = trainings.indexOfFirst { it.training_id == trainingId }
        if (index >= 0) {
            trainings.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Swaps in the new object at the same index so the row keeps its place, and returns whether a
     * matching id was found. On false the list and the UI are left untouched.
     */
    fun updateTraining(training: TrackerTraining): Boolean {
        val index = trainings.indexOfFirst { it.training_id == training.training_id }
        if (index >= 0) {
            trainings.removeAt(index)
            trainings.add(index, training)
            notifyItemChanged(index)
            return true
        }
        return false
    }

    /**
     * Reassigns the author on matching trainings in place. toList() iterates over a snapshot of
     * the list, but the TrackerTraining objects themselves are shared, and the whole list is
     * rebound because matches can be anywhere.
     */
    fun updateUser(user: Author) {
        val updateUserTrainings = trainings.toList().filter { it.author?.id == user.id }
        updateUserTrainings.forEach {
            it.author = user
        }
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val itemBinding: ItemTrackerTrainingBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Called on every bind, so each view whose state depends on the training gets an explicit
         * value or visibility here. Otherwise a recycled row would show data left over from an
         * earlier training.
         */
        fun bindItems(training: TrackerTraining) {

            val context = itemView.context

            itemBinding.tvTitle.text = training.title

            itemBinding.llPlannedTraining.setOnClickListener {
                trainingsFeedClickListener?.onPlannedTrainingClick(training)
                myTrainingsClickListener?.onPlannedTrainingClick(training)
                userTrainingsClickListener?.onPlannedTrainingClick(training)
                followerTrainingsClickListener?.onPlannedTrainingClick(training)
            }

            // The planned-training row is shown only when the training yields a title. Its click
            // handler is set either way, but it can only be tapped while the row is visible.
            val plannedTrainingTitle = training.getPlannedTrainingTitle()
            if (plannedTrainingTitle != null) {
                itemBinding.llPlannedTraining.visibility = View.VISIBLE
                itemBinding.tvPlannedTrainingTitle.text = plannedTrainingTitle
            } else {
                itemBinding.llPlannedTraining.visibility = View.GONE
            }

            var tripledotsString = context.resources.getString(R.string.more)

            // A trimmed lead gets the "more" string appended after a space. The first character is
            // lowercased with Locale.ROOT and the rest is kept, and the appended text is then
            // styled as a gray link.
            if (training.is_lead_trimmed == true) {
                itemBinding.tvDescription.text = training.lead

                if (tripledotsString.isNotEmpty()) {
                    tripledotsString =
                        tripledotsString[0].toString().lowercase(
                            Locale.ROOT
                        ) + tripledotsString.substring(1)
                }

                val tripledotsColor = ContextCompat.getColor(context, R.color.gray_text_color)

                // Normal and highlighted colors are the same, so the appended text does not change
                // color when pressed.
                val tripledots = Link(tripledotsString)
                    .setTextColor(
                        tripledotsColor
                    )
                    .setTextColorOfHighlightedLink(tripledotsColor)

                itemBinding.tvDescription.append(" $tripledotsString")
                itemBinding.tvDescription.applyLinks(tripledots)
            } else {

                // Falls back to the lead when the description is null or empty. A non-empty
                // description wins over the lead.
                training.description?.let {
                    itemBinding.tvDescription.text = it
                }

                if (training.description.isNullOrEmpty()) {
                    itemBinding.tvDescription.text = training.lead
                }
            }

            // A tap on the row body reaches only the feed listener, and signed-out users get a
            // tooltip anchored to the title instead.
            itemBinding.root.setOnClickListener {
                if (Settings.userToken.isNullOrEmpty()
                ) {
                    itemBinding.tvTitle.showTooltip(context.getString(R.string.training_tooltip))
                } else {
                    trainingsFeedClickListener?.onTrainingTextClick(training)
                }
            }

            // Must run after both description branches have set the text, so an empty lead or
            // description collapses the view instead of leaving a blank gap.
            itemBinding.tvDescription.visibility =
                if (itemBinding.tvDescription.text.isNullOrEmpty()) View.GONE else View.VISIBLE

            // The placeholder initials come from the author's user name, with the literal "NA"
            // used when there is no author or name.
            Picasso.get().load(training.author?.avatar?.url)
                .placeholder(AvatarPlaceholder(training.author?.getUserName() ?: "NA"))
                .into(itemBinding.vUserView.avAvatar)
            itemBinding.vUserView.tvUserName.text = training.author?.getUserName()

            // Reset to GONE first. The status icon appears only when an author with a non-null
            // membership_level is present.
            itemBinding.vUserView.ivStatus.visibility = View.GONE
            if (training.author != null && training.author?.membership_level != null) {
                itemBinding.vUserView.ivStatus.visibility = View.VISIBLE
                training.author?.getUserMembershipLevelIcon(itemView.context)?.let {
                    itemBinding.vUserView.ivStatus.setImageResource(it)
                }
            }

            val userProgram: String? = training.author?.active_program?.title

            itemBinding.vUserView.tvUserProgram.text = training.author?.active_program?.title
            // The program line collapses when the author has no active program title.
            itemBinding.vUserView.tvUserProgram.visibility =
                if (userProgram != null) View.VISIBLE else View.GONE

            itemBinding.vUserView.root.setOnClickListener {
                trainingsFeedClickListener?.onTrainingUserClick(training.author)
                myTrainingsClickListener?.onTrainingUserClick(training.author)
                userTrainingsClickListener?.onTrainingUserClick(training.author)
                followerTrainingsClickListener?.onTrainingUserClick(training.author)
            }

            // The type icon is hidden unless the training type supplies an icon URL, which is then
            // loaded with Picasso.
            itemBinding.ivTrackerTrainingTypeIcon.visibility = View.GONE
            training.type?.icon?.url?.let {
                itemBinding.ivTrackerTrainingTypeIcon.visibility = View.VISIBLE
                Picasso.get().load(it).into(itemBinding.ivTrackerTrainingTypeIcon)
            }

            itemBinding.tvDistance.text = "${training.distance_km} ${context.getString(R.string.km)}"
            // Pace text is null when avg_pace is null, so no unit suffix is shown without a value.
            itemBinding.tvPace.text =
                training.avg_pace?.let { "$it ${context.getString(R.string.m_km)}" }
            itemBinding.tvDuration.text = training.training_time

            // started_at is parsed with the seconds-precision format and re-formatted for display.
            // The text is set only when parsing produces a date.
            training.started_at?.let {
                val date = Formatter.dateTimeSecFormat.parse(it)
                date?.let {
                    itemBinding.tvDateTime.text =
                        Formatter.trainingDateTimeFormat.format(date)
                }
            }

            itemBinding.btnMore.setOnClickListener {
                trainingsFeedClickListener?.onMoreButtonClick(training)
                myTrainingsClickListener?.onMoreButtonClick(training)
                userTrainingsClickListener?.onMoreButtonClick(training)
                followerTrainingsClickListener?.onMoreButtonClick(training)
            }

            // The separator sits between the share and analysis buttons. Its value here is
            // overwritten a few lines later once the analysis visibility is known.
            val shareButtonVisibility = if (training.cantShareTraining()) View.GONE else View.VISIBLE
            itemBinding.btnShare.visibility = shareButtonVisibility
            itemBinding.vSeparator.visibility = shareButtonVisibility

            val analysisVisibility = if (training.has_analysis == true) View.VISIBLE else View.GONE
            itemBinding.btnTrainingAnalisys.visibility = analysisVisibility
            // The separator is shown only when both neighbours are visible. For example, with
            // sharing allowed but has_analysis null or false, it is GONE.
            itemBinding.vSeparator.visibility = if (shareButtonVisibility == View.GONE || analysisVisibility == View.GONE)
                View.GONE
            else
                View.VISIBLE

            // Signed-out taps show the comments tooltip. Signed-in taps reach all non-null
            // listeners.
            itemBinding.llComments.setOnClickListener {
                if (Settings.userToken.isNullOrEmpty()
                ) {
                    itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                } else {
                    trainingsFeedClickListener?.onCommentsButtonClick(training)
                    myTrainingsClickListener?.onCommentsButtonClick(training)
                    userTrainingsClickListener?.onCommentsButtonClick(training)
                    followerTrainingsClickListener?.onCommentsButtonClick(training)
                }
            }

            itemBinding.btnShare.setOnClickListener {
                trainingsFeedClickListener?.onShareButtonClick(training)
                myTrainingsClickListener?.onShareButtonClick(training)
                userTrainingsClickListener?.onShareButtonClick(training)
                followerTrainingsClickListener?.onShareButtonClick(training)
            }

            itemBinding.btnTrainingAnalisys.setOnClickListener {
                trainingsFeedClickListener?.onTrainingDetailButtonClick(training)
                myTrainingsClickListener?.onTrainingDetailButtonClick(training)
                userTrainingsClickListener?.onTrainingDetailButtonClick(training)
                followerTrainingsClickListener?.onTrainingDetailButtonClick(training)
            }

            // The heart plays a scale animation before the listeners are called. The icon and
            // count are not changed here and only update when the row is rebound with new data.
            itemBinding.llLikes.setOnClickListener {
                if (Settings.userToken.isNullOrEmpty()
                ) {
                    itemBinding.ivLike.showTooltip(context.getString(R.string.likes_tooltip))
                } else {
                    val anim = AnimationUtils.loadAnimation(context, R.anim.scale)
                    itemBinding.ivLike.startAnimation(anim)

                    trainingsFeedClickListener?.onLikeButtonClick(training)
                    myTrainingsClickListener?.onLikeButtonClick(training)
                    userTrainingsClickListener?.onLikeButtonClick(training)
                    followerTrainingsClickListener?.onLikeButtonClick(training)
                }
            }

            // A null links list is treated as empty, which hides the links container.
            val links = training.links ?: arrayListOf()

            if (links.isEmpty()) {
                itemBinding.llTrainingLinks.visibility = View.GONE
            } else {
                itemBinding.llTrainingLinks.visibility = View.VISIBLE
                // Clears views added by a previous bind so links from another training don't pile
                // up in a recycled row.
                itemBinding.llTrainingLinks.removeAllViews()

                for (link in links) {

                    // Links with a preview use the full LinkView, and the others use the compact
                    // view. Both share LinkBaseView so setLink and cvLink work the same way.
                    val view: LinkBaseView = if (link.preview != null)
                        LinkView(context)
                    else
                        LinkCompactView(context)

                    view.setLink(link)
                    view.cvLink?.setOnClickListener {
                        trainingsFeedClickListener?.onLinkClick(link)
                        myTrainingsClickListener?.onLinkClick(link)
                        userTrainingsClickListener?.onLinkClick(link)
                        followerTrainingsClickListener?.onLinkClick(link)
                    }

                    // A fixed-height spacer of default_half_margin goes before every link after
                    // the first, so there is no gap above the first link.
                    if (link != links.first()) {
                        val space = View(context)
                        val spaceHeight =
                            context.resources.getDimensionPixelSize(R.dimen.default_half_margin)
                        val spaceParams =
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight)
                        space.layoutParams = spaceParams
                        itemBinding.llTrainingLinks.addView(space)
                    }

                    itemBinding.llTrainingLinks.addView(view)
                    itemBinding.llTrainingLinks.requestLayout()
                }
            }

            // The track image counts as one image, plus each training image. For example, a track
            // image and 2 photos give 3, which picks the narrower ratio.
            val imagesCount = (if (training.track?.image != null) 1 else 0) + (training.images?.size ?: 0)

            // The ratio string uses ConstraintLayout's dimensionRatio syntax. Zero and one image
            // share one ratio and two or more use another, and the list is hidden only at zero.
            val rvImagesRatio = when (imagesCount) {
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

            // The ratio is written to the same ConstraintLayout params object that is read again
            // below to set the height.
            val lps = itemBinding.rvImagesList.layoutParams as ConstraintLayout.LayoutParams
            lps.dimensionRatio = rvImagesRatio
            itemBinding.rvImagesList.layoutParams = lps

            // The image adapter gets the first non-null of the feed, my-trainings and
            // user-trainings listeners. The follower listener is not passed to it.
            val clickListener =
                trainingsFeedClickListener ?: myTrainingsClickListener ?: userTrainingsClickListener

            // A fresh images adapter and layout manager are created on every bind, and setTraining
            // must be called after the adapter is attached.
            val trainingImagesAdapter = TrackerTrainingImagesItemAdapter(activity, clickListener)
            val rv = itemBinding.rvImagesList
            val llm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rv.layoutManager = llm
            rv.adapter = trainingImagesAdapter

            trainingImagesAdapter.setTraining(training)

            val rvLayoutParams = itemBinding.rvImagesList.layoutParams
            // Only a single photo with no track image gets a computed height. Every other case
            // sets the height to 0, which is ConstraintLayout's match-constraint mode, so the
            // dimension ratio decides the size.
            if (training.images?.size == 1 && training.track?.image == null) {
                val image = training.images?.firstOrNull()?.image

                if (image != null) {
                    // Note that these locals take the image's height and width in that crossed
                    // order, so isVertical is true when the image's height is larger than its
                    // width.
                    val italoImageWidth = image.height ?: 0
                    val italoImageHeight = image.width ?: 0

                    val italoScreenWidth =
                        itemView.context.resources.displayMetrics.widthPixels

                    val italoDefaultHorizontalMargin =
                        itemView.resources.getDimensionPixelSize(R.dimen.default_margin) * 2

                    val isVertical = italoImageWidth > italoImageHeight
                    if (isVertical) {
                        val ratio =
                            if (isVertical) {
                                italoImageWidth.toFloat() / italoImageHeight
                            } else {
                                italoImageHeight.toFloat() / italoImageWidth
                            }

                        // For example, a 1000×1500 photo gives 1500 / 1000 = 1.5, which reaches
                        // 1.25, so the list gets a fixed height of the screen width minus two
                        // default margins. A ratio below 1.25 falls back to WRAP_CONTENT.
                        if (ratio >= 1.25) {
                            rvLayoutParams.height =
                                italoScreenWidth - italoDefaultHorizontalMargin
                            itemBinding.rvImagesList.layoutParams = rvLayoutParams
                        } else {
                            (rvLayoutParams as? ConstraintLayout.LayoutParams)?.height =
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            itemBinding.rvImagesList.layoutParams = rvLayoutParams
                        }
                    } else {
                        (rvLayoutParams as? ConstraintLayout.LayoutParams)?.height =
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        itemBinding.rvImagesList.layoutParams = rvLayoutParams
                    }
                }

            } else {
                (rvLayoutParams as? ConstraintLayout.LayoutParams)?.height = 0
                itemBinding.rvImagesList.layoutParams = rvLayoutParams
            }
            // Public trainings show likes and comments. If the track is hidden, the not-public row
            // is still shown with the geotrack message.
            if (training.isPublic == true) {
                itemBinding.llLikesComments.visibility = View.VISIBLE
                itemBinding.llWorkoutNotPublic.visibility = View.GONE
                itemBinding.llLikes.visibility = View.VISIBLE
                itemBinding.llComments.visibility = View.VISIBLE

                if (training.isTrackHidden == true) {
                    itemBinding.llWorkoutNotPublic.visibility = View.VISIBLE
                    itemBinding.tvWorkoutIsNotVisible.text =
                        context.getString(R.string.geotrack_is_not_visible)
                }

                (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.setMargins(
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin),
                        context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin),
                        0
                    )
                    itemBinding.llDetailShareButtons.requestLayout()
                }
            } else {
                // Private trainings hide likes and comments and show the workout-not-visible
                // message instead.
                itemBinding.llLikesComments.visibility = View.GONE
                itemBinding.llWorkoutNotPublic.visibility = View.VISIBLE
                itemBinding.tvWorkoutIsNotVisible.text = context.getString(R.string.workout_is_not_visible)

                (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.setMargins(
                        0,
                        -context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin),
                        context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin),
                        0
                    )
                    itemBinding.llDetailShareButtons.requestLayout()
                }

                // Exception to the above: when a private training has at least one comment and the
                // viewer's userId equals the author's id, comments are shown but likes stay
                // hidden.
                training.statistics?.let { statistics ->
                    if (statistics.comments > 0 && userId == training.author?.id) {
                        itemBinding.llLikesComments.visibility = View.VISIBLE
                        itemBinding.llComments.visibility = View.VISIBLE
                        itemBinding.llLikes.visibility = View.GONE
                    }
                }
            }

            // Liked trainings get the filled heart tinted red, and the rest get the outline heart
            // tinted black. Both branches set the tint, so a recycled row never keeps the wrong
            // one.
            if (training.personal?.liked == true) {
                itemBinding.ivLike.setImageResource(R.drawable.ic_heart_fill)
                itemBinding.ivLike.imageTintList =
                    ContextCompat.getColorStateList(context, R.color.red_color)
            } else {
                itemBinding.ivLike.setImageResource(R.drawable.ic_heart)
                itemBinding.ivLike.imageTintList =
                    ColorStateList.valueOf(Color.BLACK)
            }

            // Missing statistics count as zero likes. Zero is shown as a single space rather than
            // "0", and the count is tappable only when positive.
            val likesCount = training.statistics?.likes ?: 0
            itemBinding.tvLikesCount.text =
                if (likesCount == 0) " " else likesCount.toString()

            if (likesCount > 0) {
                itemBinding.tvLikesCount.setOnClickListener {
                    trainingsFeedClickListener?.onLikesCountTextClick(training)
                    myTrainingsClickListener?.onLikesCountTextClick(training)
                    userTrainingsClickListener?.onLikesCountTextClick(training)
                    followerTrainingsClickListener?.onLikesCountTextClick(training)
                }
            } else {
                // The listener is cleared explicitly so a recycled row that earlier had likes
                // doesn't keep a handler for another training.
                itemBinding.tvLikesCount.setOnClickListener(null)
            }

            val commentsCount = training.statistics?.comments ?: 0
            itemBinding.tvCommentsCount.text =
                if (commentsCount == 0) " " else commentsCount.toString()

            // Unlike the likes count, tapping the comments count needs a signed-in user and
            // otherwise shows the comments tooltip.
            if (commentsCount > 0) {
                itemBinding.tvCommentsCount.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty()
                    ) {
                        itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                    } else {
                        trainingsFeedClickListener?.onCommentsCountTextClick(training)
                        myTrainingsClickListener?.onCommentsCountTextClick(training)
                        userTrainingsClickListener?.onCommentsCountTextClick(training)
                        followerTrainingsClickListener?.onCommentsCountTextClick(training)
                    }
                }
            } else {
                itemBinding.tvCommentsCount.setOnClickListener(null)
            }

            // The strip starts hidden and becomes visible only when online_races is non-null and
            // non-empty. A new adapter wired to the feed listener alone is built on every bind.
            if (showActivities) {
                itemBinding.rvEventActivities.visibility = View.GONE
                training.online_races?.let {

                    val adapter = TrainingEventActivitiesAdapter(trackerTrainingClickListener = trainingsFeedClickListener)
                    adapter.setActivities(it)

                    // Remove all ItemDecorations from the RecyclerView
                    for (i in 0 until itemBinding.rvEventActivities.itemDecorationCount) {
                        itemBinding.rvEventActivities.removeItemDecorationAt(i)
                    }
                    // The spacing comes from default_margin and is truncated to whole pixels.
                    val spaceBetweenItems = itemView.resources.getDimension(R.dimen.default_margin).toInt()

                    val itemDecoration =
                        HorizontalSpaceItemDecoration(
                            startSpaceWidth = 0,
                            endSpaceWidth = 0,
                            spaceWidth = spaceBetweenItems
                        )

                    // The spacing decoration is added only when there are two or more activities.
                    // A single activity needs no gap between items, and the start and end spaces
                    // are zero.
                    itemBinding.rvEventActivities.apply {
                        visibility =
                            if (it.isNotEmpty())
                                View.VISIBLE
                            else View.GONE
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        if (it.size > 1) {
                            addItemDecoration(
                                itemDecoration
                            )
                        }
                        this.adapter = adapter
                    }
                }
            } else {
                itemBinding.rvEventActivities.visibility = View.GONE
            }
        }
    }

    private fun isSameUser(training: TrackerTraining?): Boolean = userId == training?.author?.id

    /**
     * Receives the row actions of this adapter. onTrackImageClick, onTrainingImageClick and
     * onTrainingActivityClick are not invoked in this file; the listener is passed on to the
     * images and event-activities adapters instead.
     */
    interface TrackerTrainingClickListener {
        fun onTrainingTextClick(training: TrackerTraining)
        fun onPlannedTrainingClick(training: TrackerTraining?)
        fun onTrackImageClick(training: TrackerTraining)
        fun onTrainingImageClick(training: TrackerTraining, index: Int)
        fun onTrainingUserClick(user: Author?)
        fun onMoreButtonClick(training: TrackerTraining)
        fun onCommentsButtonClick(training: TrackerTraining)
        fun onCommentsCountTextClick(training: TrackerTraining)
        fun onShareButtonClick(training: TrackerTraining)
        fun onTrainingDetailButtonClick(training: TrackerTraining)
        fun onLikeButtonClick(training: TrackerTraining)
        fun onLikesCountTextClick(training: TrackerTraining)
        fun onLinkClick(link: com.talrenor.app.objects.Link?)
        fun onTrainingActivityClick(activity: EventActivity)
    }
}
