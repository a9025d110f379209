/*
 * Shows a list of TrackerTraining records as RecyclerView cards and sends taps on those cards to
 * an optional click listener. Setting dataSet rebinds every row. updateTrackerTraining and
 * deleteTrackerTraining change the list in place and notify only the affected row.
 * onCreateViewHolder inflates a single card layout, and onBindViewHolder passes each record to
 * TrainingViewHolder.bindItems. bindItems resets every view a recycled holder may have changed,
 * builds nested images and online-race lists, and lets the like, comment and profile taps through
 * only when Settings.userToken is non-empty; otherwise it shows a tooltip. userId is read from
 * Settings once, when the adapter is created, and isSameUser uses it.
 */
package com.talrenor.app.adapters.v3

import agency.tango.android.avatarview.AvatarPlaceholder
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.talrenor.app.R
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
import com.talrenor.app.databinding.ItemTrackerTrainingBinding
import com.talrenor.app.objects.TrackerTraining
import com.squareup.picasso.Picasso

/**
 * activity is passed on to every nested images adapter. When eventTrainingClickListener is null,
 * all the taps wired below do nothing, apart from tooltips and the like animation.
 */
class TrainingsAdapter(
    val activity: Activity,
    val eventTrainingClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list rebinds all rows. The in-place edits in updateTrackerTraining and
     * deleteTrackerTraining cast this list to MutableList, so whatever list is assigned here must
     * be mutable at runtime.
     */
    var dataSet: List<TrackerTraining> = ArrayList()
        set(value) {
            field = value
            // No diff is computed, so every visible row is rebound after any assignment.
            notifyDataSetChanged()
        }
    /**
     * Read once, when the adapter is constructed. A later change to Settings.user is not seen by
     * isSameUser for this adapter instance.
     */
    var userId = Settings.user?.id

    /**
     * Returns true only when a row at position 1 or later with the same training_id was replaced.
     * With fewer than two items, nothing is searched and the result is false.
     */
    fun updateTrackerTraining(training: TrackerTraining): Boolean {
        if (dataSet.count() > 1) {
            // The first item is skipped when searching
            var index = dataSet.drop(1).indexOfFirst { it?.training_id == training.training_id }
            // drop(1) shifts indices down by one, so 1 is added back. A match at index 2 of the
            // dropped list is dataSet index 3. No match gives -1 + 1 = 0, which fails the test
            // below, so position 0 can never be replaced.
            index += 1
            if (index > 0) {
                val trainingInDataSet = dataSet?.get(index)
                // The stored row's planned-training id and object are copied onto the incoming
                // record, so the replacement keeps the planned-training link the row already had.
                // Any values the incoming record carried in these two fields are overwritten, even
                // with null.
                training.planned_training_id = trainingInDataSet?.planned_training_id
                training.planned_training = trainingInDataSet?.planned_training
                (dataSet as MutableList<TrackerTraining>).set(index, training)
                // Only the replaced row is rebound.
                notifyItemChanged(index)
                return true
            }
        }
        return false
    }

    /**
     * Uses the same search from position 1 onward. There is no size guard, but an empty or
     * one-item list gives index 0 and nothing is removed. Position 0 is never removed.
     */
    fun deleteTrackerTraining(training: TrackerTraining) {
        var index = dataSet.drop(1).indexOfFirst { it?.training_id == training.training_id }
        index += 1
        if (index > 0) {
            (dataSet as MutableList<TrackerTraining>).removeAt(index)
            // Tells the RecyclerView to animate the removal and shift the later rows up.
            notifyItemRemoved(index)
        }
    }

    /**
     * There is only one view type, so viewType is ignored and every row uses the same card
     * binding.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemTrackerTrainingBinding.inflate(inflater, parent, false)
        return TrainingViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder only creates TrainingViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataSet[position]
        val h = holder as TrainingViewHolder
        h.bindItems(item)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    inner class TrainingViewHolder(private val itemBinding: ItemTrackerTrainingBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Holders are recycled, so every view that one record changes must be set or reset again
         * for the next record. A null item skips all binding, which leaves whatever the holder
         * showed before.
         */
        fun bindItems(item: TrackerTraining?) {
            val context = itemView.context
            item?.let {
                itemBinding.tvTitle.text = it.title
                // The lambda captures this training record, not the adapter position, so the tap
                // reports the record that was bound.
                itemBinding.llPlannedTraining.setOnClickListener { _ ->
                    eventTrainingClickListener?.onPlannedTrainingClick(it)
                }
                val plannedTrainingTitle = it.getPlannedTrainingTitle()
                // The planned-training row is shown only when the record returns a non-null title,
                // and it is hidden otherwise so it does not carry over from a recycled row.
                plannedTrainingTitle?.let {
                    itemBinding.llPlannedTraining.visibility = View.VISIBLE
                    itemBinding.tvPlannedTrainingTitle.text = plannedTrainingTitle
                } ?: run {
                    itemBinding.llPlannedTraining.visibility = View.GONE
                }

                val rate = it.rate
                // When a rate exists, the title set above is replaced by the title, a space and
                // the rate symbol.
                if (rate != null) {
                    itemBinding.tvTitle.text = "${it.title} ${it.getRateSymbol()}"
                }

                // A trimmed lead is shown with a space and the first-letter-lowercased "more"
                // string appended. link_builder then styles that word in gray, both normally and
                // when highlighted.
                if (it.is_lead_trimmed == true) {
                    itemBinding.tvDescription.text = it.lead

                    val readMore =
                        context.resources.getString(R.string.more).replaceFirstChar(Char::lowercase)
                    val readMoreLink = Link(readMore)
                        .setTextColor(ContextCompat.getColor(context, R.color.gray_text_color))
                        .setTextColorOfHighlightedLink(
                            ContextCompat.getColor(
                                context,
                                R.color.gray_text_color
                            )
                        )
                    itemBinding.tvDescription.append(" $readMore")
                    itemBinding.tvDescription.applyLinks(readMoreLink)
                } else {
                    // Not trimmed: a non-null description is shown. A null or empty description
                    // falls back to the lead, so an empty description is first set and then
                    // overwritten by the lead.
                    if (it.description != null) {
                        itemBinding.tvDescription.text = it.description
                    }

                    if (it.description.isNullOrEmpty()) {
                        itemBinding.tvDescription.text = it.lead
                    }
                }

                // Without a user token, tapping the card only shows a tooltip anchored on the
                // title. With a token, the training is forwarded to the listener.
                itemBinding.root.setOnClickListener { _ ->
                    if (Settings.userToken.isNullOrEmpty()) {
                        itemBinding.tvTitle.showTooltip(
                            context.getString(R.string.training_tooltip)
                        )
                    } else {
                        eventTrainingClickListener?.onTrainingTextClick(it)
                    }
                }

                // Checked after both branches above, so the description view is hidden whenever
                // the text ends up empty.
                itemBinding.tvDescription.visibility =
                    if (itemBinding.tvDescription.text.isNullOrEmpty()) View.GONE else View.VISIBLE

                // A null avatar URL makes Picasso show only the placeholder. The placeholder is
                // built from the author's user name, or from "NA" when there is no name.
                Picasso.get()
                    .load(it.author?.avatar?.url)
                    .placeholder(AvatarPlaceholder(it.author?.getUserName() ?: "NA"))
                    .into(itemBinding.vUserView.avAvatar)
                itemBinding.vUserView.tvUserName.text = it.author?.getUserName()
                // Hidden first, then shown only when a membership level exists. The icon is set
                // only if the lookup returns one; otherwise the image view keeps its previous
                // drawable.
                itemBinding.vUserView.ivStatus.visibility = View.GONE
                if (it.author?.membership_level != null) {
                    itemBinding.vUserView.ivStatus.visibility = View.VISIBLE
                    it.author?.getUserMembershipLevelIcon(itemView.context)?.let { icon ->
                        itemBinding.vUserView.ivStatus.setImageResource(icon)
                    }
                }

                // The program line is shown only when the author's active program has a title.
                val programTitle = it.author?.active_program?.title
                itemBinding.vUserView.tvUserProgram.text = it.author?.active_program?.title
                itemBinding.vUserView.tvUserProgram.visibility =
                    if (programTitle != null) View.VISIBLE else View.GONE
                itemBinding.vUserView.ivTrainerImageView.visibility =
                    if (it.author?.is_coach == true) View.VISIBLE else View.GONE

                // Tapping the author header follows the same token rule: a tooltip on the avatar,
                // or forwarding the author, which may be null, to the listener.
                itemBinding.vUserView.root.setOnClickListener { _ ->
                    if (Settings.userToken.isNullOrEmpty()) {
                        itemBinding.vUserView.avAvatar.showTooltip(
                            context.getString(R.string.profile_tooltip)
                        )
                    } else {
                        eventTrainingClickListener?.onTrainingUserClick(it.author)
                    }
                }

                // Hidden before loading so a recycled row never keeps another training's type
                // icon. It is shown again only when an icon URL exists.
                itemBinding.ivTrackerTrainingTypeIcon.setVisibility(View.GONE)
                it.type?.icon?.url?.let { url ->
                    Picasso.get()
                        .load(url)
                        .into(itemBinding.ivTrackerTrainingTypeIcon)
                    itemBinding.ivTrackerTrainingTypeIcon.setVisibility(View.VISIBLE)
                }

                // Builds text such as "5.2 km": the string form of distance_km, a space, then the
                // km resource.
                itemBinding.tvDistance.setText(
                    it.distance_km.toString() + " " + context.getString(
                        R.string.km
                    )
                )
                // Here the inner it is avg_pace. A null pace passes null to setText, which clears
                // the view.
                itemBinding.tvPace.setText(it.avg_pace?.let { it + " " + context.getString(R.string.m_km) })
                itemBinding.tvDuration.setText(it.training_time)

                // The field grid is rebuilt on every bind. removeAllViews drops the previous row,
                // and one horizontal row is added with equally weighted field views.
                itemBinding.llFieldsContainer.apply {
                    removeAllViews()
                    orientation = LinearLayoutCompat.VERTICAL

                    val linearLayout = LinearLayoutCompat(context).apply {
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                        )
                        orientation = LinearLayoutCompat.HORIZONTAL
                    }

                    // Only the first chunk is shown. With 6 fields, chunked(4) gives the first 4.
                    // With 2 fields, chunked(3) gives both. Null fields give an empty row.
                    val chunkItem: Int =
                        if ((it.fields?.count() ?: 0) > 3) {
                            4
                        } else {
                            3
                        }
                    val list = it.fields?.chunked(chunkItem)?.firstOrNull() ?: ArrayList()
                    list.forEach { fil ->
                        TrackerTrainingFieldView(context).apply {
                            layoutParams =
                                LinearLayoutCompat.LayoutParams(
                                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                                    1.0f
                                )
                            this.field = fil
                            linearLayout.addView(this)
                        }
                    }
                    addView(linearLayout)
                }

                // started_at is parsed with the seconds format and shown in the training format.
                // When started_at is null, or parse returns null, tvDateTime keeps its old text.
                it.started_at?.let {
                    val date = Formatter.dateTimeSecFormat.parse(it)
                    date?.let {
                        itemBinding.tvDateTime.text = Formatter.trainingDateTimeFormat.format(date)
                    }
                }

                itemBinding.btnMore.setOnClickListener { _ ->
                    eventTrainingClickListener?.onMoreButtonClick(it)
                }

                // Sharing is hidden when the record says it cannot be shared. The separator
                // initially follows the same visibility.
                val shareVisibility = if (it.cantShareTraining()) View.GONE else View.VISIBLE;
                itemBinding.btnShare.visibility = shareVisibility
                itemBinding.vSeparator.visibility = shareVisibility;

                val analisysVisibility = if (it.has_analysis == true) View.VISIBLE else View.GONE;
                itemBinding.btnTrainingAnalisys.visibility = analisysVisibility
                // This overrides the earlier separator assignment. The separator shows only when
                // both the share and analysis buttons are visible; for example, share visible and
                // analysis gone gives GONE.
                itemBinding.vSeparator.visibility =
                    if (shareVisibility == View.GONE || analisysVisibility == View.GONE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // Comments follow the token rule, with the tooltip anchored on the comments icon.
                itemBinding.llComments.setOnClickListener { _ ->
                    if (Settings.userToken.isNullOrEmpty()) {
                        itemBinding.ivComments.showTooltip(
                            context.getString(
                                R.string.comments_tooltip
                            )
                        )
                    } else {
                        eventTrainingClickListener?.onCommentsButtonClick(it)
                    }
                }

                itemBinding.btnShare.setOnClickListener { _ ->
                    eventTrainingClickListener?.onShareButtonClick(it)
                }

                itemBinding.btnTrainingAnalisys.setOnClickListener { _ ->
                    eventTrainingClickListener?.onTrainingDetailButtonClick(it)
                }

                // With a token, the scale animation plays and the listener is called. The heart
                // icon itself changes only on a later bind, through the liked check further down.
                itemBinding.llLikes.setOnClickListener { _ ->
                    if (Settings.userToken.isNullOrEmpty()) {
                        itemBinding.ivLike.showTooltip(context.getString(R.string.likes_tooltip))
                    } else {
                        val animation = AnimationUtils.loadAnimation(context, R.anim.scale)
                        itemBinding.ivLike.startAnimation(animation)
                        eventTrainingClickListener?.onLikeButtonClick(it)
                    }
                }

                // A null links list is treated as empty, which hides the container.
                val empLinks = ArrayList<com.talrenor.app.objects.Link>()
                val links = it.links ?: empLinks
                if (links.isEmpty()) {
                    itemBinding.llTrainingLinks.visibility = View.GONE
                } else {
                    itemBinding.llTrainingLinks.visibility = View.VISIBLE
                    // Cleared only in the non-empty branch. The empty branch hides the container
                    // instead, so stale views there are never seen.
                    itemBinding.llTrainingLinks.removeAllViews()
                    links.forEach {
                        // Links with a preview get the full LinkView; the others get the compact
                        // view.
                        val linkView =
                            if ((it.preview != null)) LinkView(context)
                            else LinkCompactView(context);
                        linkView.setLink(it)
                        linkView.cvLink?.setOnClickListener { _ ->
                            eventTrainingClickListener?.onLinkClick(it)
                        }

                        // A half-margin spacer goes before every link except the first. The test
                        // uses equality, so any later link equal to the first also gets no spacer.
                        if (it != links.first()) {
                            val separator = View(context).apply {
                                val sepHeight =
                                    context.resources.getDimensionPixelSize(R.dimen.default_half_margin);
                                layoutParams =
                                    ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        sepHeight
                                    )
                            }
                            itemBinding.llTrainingLinks.addView(separator)
                        }
                        itemBinding.llTrainingLinks.addView(linkView)
                        itemBinding.llTrainingLinks.requestLayout()
                    }
                }

                // A track image counts as one extra image. A track image plus 2 photos gives 3, so
                // the "6.85:16" ratio applies. 0 images hides the list, and 1 image uses
                // "8.25:16".
                val trackImagePadding = if (it.track?.image != null) 1 else 0;
                val imagesCount = trackImagePadding + (it.images?.size ?: 0)

                val ratio =
                    if (imagesCount == 0) {
                        itemBinding.rvImagesList.visibility = View.GONE
                        "w,8.25:16"
                    } else if (imagesCount == 1) {
                        itemBinding.rvImagesList.visibility = View.VISIBLE
                        "w,8.25:16"
                    } else {
                        itemBinding.rvImagesList.visibility = View.VISIBLE
                        "w,6.85:16"
                    }

                // The ratio is written back through the layout params so ConstraintLayout
                // re-measures the images list.
                val rvParam = itemBinding.rvImagesList.layoutParams as ConstraintLayout.LayoutParams
                rvParam.dimensionRatio = ratio
                itemBinding.rvImagesList.layoutParams = rvParam

                // A new images adapter is created on each bind and attached before setTraining, so
                // the list always shows this record's images.
                val imagesAdapter = TrackerTrainingImagesItemAdapter(activity, eventTrainingClickListener)
                val imagesLayoutManager: RecyclerView.LayoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                itemBinding.rvImagesList.layoutManager = imagesLayoutManager
                itemBinding.rvImagesList.adapter = imagesAdapter
                imagesAdapter.setTraining(it)

                val params = itemBinding.rvImagesList.layoutParams
                // Only a single photo with no track image is sized from the photo's own shape.
                // Every other case sets the height to 0, which lets the dimension ratio above
                // decide the size.
                if (it.images?.size == 1 && it.track?.image == null) {
                    // A single tall image gets a square-ish height, otherwise it wraps its content
                    it.images?.firstOrNull()?.image?.let { image ->
                        val imageHeight = image.height ?: 0
                        val imageWidth = image.width ?: 0
                        val screenWidth = itemView.context.resources.displayMetrics.widthPixels
                        val margins = itemView.resources.getDimensionPixelSize(R.dimen.default_margin) * 2
                        // Example: 1080x1620 is vertical with ratio 1.5, which is at least 1.25,
                        // so the height becomes the screen width minus twice the default margin.
                        // 1000x1100 has ratio 1.1, and any landscape photo also falls through, so
                        // both wrap their content.
                        val isVertical = imageHeight > imageWidth
                        val aspectRatio =
                            if (isVertical) imageHeight.toFloat() / imageWidth
                            else imageWidth.toFloat() / imageHeight
                        if (isVertical && aspectRatio >= 1.25) {
                            params.height = screenWidth - margins
                            itemBinding.rvImagesList.layoutParams = params
                        } else {
                            (params as? ConstraintLayout.LayoutParams)?.height =
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            itemBinding.rvImagesList.layoutParams = params
                        }
                    }
                } else {
                    (params as? ConstraintLayout.LayoutParams)?.height = 0
                    itemBinding.rvImagesList.layoutParams = params
                }

                // For a public training, likes and comments are shown and the not-public banner is
                // hidden, unless the track is hidden. The share and detail buttons get a positive
                // top margin.
                if (it.isPublic == true) {
                    itemBinding.llLikesComments.visibility = View.VISIBLE
                    itemBinding.llWorkoutNotPublic.visibility = View.GONE
                    itemBinding.llLikes.visibility = View.VISIBLE
                    itemBinding.llComments.visibility = View.VISIBLE

                    if (it.isTrackHidden == true) {
                        itemBinding.llWorkoutNotPublic.visibility = View.VISIBLE
                        itemBinding.tvWorkoutIsNotVisible.text =
                            context.getString(R.string.geotrack_is_not_visible)
                    }

                    (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                        params.setMargins(
                            0,
                            context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin),
                            context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin),
                            0
                        )
                        itemBinding.llDetailShareButtons.requestLayout()
                    }
                } else {
                    itemBinding.llLikesComments.visibility = View.GONE
                    itemBinding.llWorkoutNotPublic.visibility = View.VISIBLE
                    itemBinding.tvWorkoutIsNotVisible.text = context.getString(R.string.workout_is_not_visible)

                    (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                        params.setMargins(
                            0,
                            -context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin),
                            context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin),
                            0
                        )
                        itemBinding.llDetailShareButtons.requestLayout()
                    }

                    // Here the inner it is the statistics object. If the current user wrote the
                    // training and it has comments, the comments row reappears while likes stay
                    // hidden.
                    it.statistics?.let {
                        if (it.comments > 0) {
                            if (isSameUser(item)) {
                                itemBinding.llLikesComments.visibility = View.VISIBLE
                                itemBinding.llComments.visibility = View.VISIBLE
                                itemBinding.llLikes.visibility = View.GONE
                            }
                        }
                    }
                }

                // A liked training shows the filled heart tinted red; otherwise the outline heart
                // is tinted black.
                if (it.personal?.liked == true) {
                    itemBinding.ivLike.setImageResource(R.drawable.ic_heart_fill)
                    itemBinding.ivLike.imageTintList =
                        ContextCompat.getColorStateList(context, R.color.red_color)
                } else {
                    itemBinding.ivLike.setImageResource(R.drawable.ic_heart)
                    itemBinding.ivLike.imageTintList = ColorStateList.valueOf(Color.BLACK)
                }

                // A zero count shows a single space. The count's tap handler exists only when
                // there are likes and is cleared otherwise, so a recycled row does not keep an old
                // listener.
                val likesCount: Int = it.statistics?.likes ?: 0
                itemBinding.tvLikesCount.setText(
                    if (likesCount == 0) " " else likesCount.toString()
                )
                if (likesCount > 0) {
                    itemBinding.tvLikesCount.setOnClickListener { _ ->
                        if (Settings.userToken.isNullOrEmpty()) {
                            itemBinding.tvLikesCount.showTooltip(
                                context.getString(
                                    R.string.like_marks_tooltip
                                )
                            )
                        } else {
                            eventTrainingClickListener?.onLikesCountTextClick(it)
                        }
                    }
                } else {
                    itemBinding.tvLikesCount.setOnClickListener(null)
                }

                // Works the same way as the likes count, except the tooltip is anchored on the
                // comments icon, not on the count text.
                val commentsCount: Int = it.statistics?.comments ?: 0
                itemBinding.tvCommentsCount.setText(
                    if (commentsCount == 0) " " else commentsCount.toString()
                )
                if (commentsCount > 0) {
                    itemBinding.tvCommentsCount.setOnClickListener { _ ->
                        if (Settings.userToken.isNullOrEmpty()) {
                            itemBinding.ivComments.showTooltip(
                                context.getString(
                                    R.string.comments_tooltip
                                )
                            )
                        } else {
                            eventTrainingClickListener?.onCommentsCountTextClick(it)
                        }
                    }
                } else {
                    itemBinding.tvCommentsCount.setOnClickListener(null)
                }

                // Here the inner it is the online_races list. The spacing decoration is added only
                // when there is more than one race and none is attached yet, so repeated binds of
                // a recycled holder do not stack spacing. An empty list hides the view but still
                // sets an adapter.
                it.online_races?.let {
                    val spaceItemDecoration =
                        HorizontalSpaceItemDecoration(0, 0, context.resources.getDimension(R.dimen.default_margin).toInt())
                    itemBinding.rvEventActivities.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    itemBinding.rvEventActivities.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    if (it.count() > 1 && itemBinding.rvEventActivities.itemDecorationCount == 0) {
                        itemBinding.rvEventActivities.addItemDecoration(spaceItemDecoration)
                    }
                    itemBinding.rvEventActivities.adapter = TrainingEventActivitiesAdapter(eventTrainingClickListener).apply {
                        activities = it
                    }
                } ?: run {
                    // With no race list, the view is hidden and its adapter detached, so no
                    // previous row's races remain.
                    itemBinding.rvEventActivities.visibility = View.GONE
                    itemBinding.rvEventActivities.adapter = null
                }
            }
        }
    }

    /**
     * Compares the id captured in userId with the author's id. If both are null, for example with
     * no logged-in user and no author id, null == null makes this true.
     */
    private fun isSameUser(training: TrackerTraining?): Boolean {
        return userId == training?.author?.id
    }

}
