/*
 * Drives a RecyclerView for one event page. The item at position 0 is an EventActivity shown as a
 * large header, and every later item is a TrackerTraining shown as a training card. The row type
 * comes from the position alone, so dataSet must keep the event first and the trainings after it.
 * updateTrackerTraining and deleteTrackerTraining search only from index 1 and send targeted
 * notifications, while assigning dataSet refreshes every row. MainInfoViewHolder fills the header
 * and builds winner and prize views through createWinnerView and createPrizesView;
 * TrainingViewHolder fills each card and sends taps to eventTrainingClickListener, or shows a
 * tooltip when Settings holds no user token.
 */
package com.talrenor.app.adapters.v3

import agency.tango.android.avatarview.AvatarPlaceholder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.TrackerTrainingImagesItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.getDayMonthFromDate
import com.talrenor.app.common.showTooltip
import com.talrenor.app.components.EventPrizeView
import com.talrenor.app.components.EventWinnerView
import com.talrenor.app.components.TrackerTrainingFieldView
import com.talrenor.app.databinding.ItemEventMainInfoBinding
import com.talrenor.app.databinding.ItemTrackerTrainingBinding
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.objects.events.EventParticipant
import com.talrenor.app.objects.events.EventReward
import com.talrenor.app.objects.TrackerTraining
import com.squareup.picasso.Picasso
import java.util.Date

/**
 * Takes callbacks for the header (avatars, prize winners, details, donation banner) and several
 * training click listeners. Of those training listeners, only eventTrainingClickListener is called
 * by the training rows, which also pass it to each card's image adapter. The Activity may be null
 * and is passed on to TrackerTrainingImagesItemAdapter as it is.
 */
class EventAdapter(
    private val activity: Activity?,
    private val navController: NavController,
    private val context: Context,
    private val onAvatarsClickListener: (event: EventActivity) -> Unit,
    private val onPrizewinnersAvatarsClickListener: (event: EventActivity, reword: EventReward) -> Unit,
    private val onEventDetailsClickListener: (event: EventActivity) -> Unit,
    val eventTrainingClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?,
    val myTrainingsClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?,
    val userTrainingsClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?,
    val followerTrainingsClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?,
    val onEventClickListener: OnEventAvatarsClickListener,
    val currentEventId: Int,
    private val onDonateClickListener: (event: EventActivity) -> Unit,
    private val onCloseDonationBannerClickListener: (event: EventActivity) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row types returned by getItemViewType. MarginItemDecorator also reads
     * TRACKER_TRAINING_VIEW_TYPE to decide which rows get a bottom margin.
     */
    companion object {
        const val MAIN_INFO_BLOCK_VIEW_TYPE = 0
        const val TRACKER_TRAINING_VIEW_TYPE = 1
    }

    /**
     * Id of the current user, compared with a training author's id in isSameUser. It stays null
     * until a caller assigns it. While it is null, it matches any training whose author has no id.
     */
    var userId: Int? = null

    /**
     * Expected layout: index 0 holds the EventActivity and indexes 1 and up hold TrackerTraining
     * objects. onBindViewHolder casts by position, so any other order fails with a
     * ClassCastException when the row is bound. Assigning a new list reloads every row through
     * notifyDataSetChanged, whereas the update and delete methods change the existing list in
     * place.
     */
    var dataSet: MutableList<Any> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Replaces the training that has the same training_id and reports whether one was found. The
     * search drops index 0 to skip the header, then shifts the result back by one. A match at the
     * first training gives indexOfFirst 0, so index 1. No match gives -1 + 1 = 0, which the index
     * > 0 check rejects. With only the header present, nothing is searched and false is returned.
     */
    fun updateTrackerTraining(training: TrackerTraining): Boolean {
        if (dataSet.size > 1) {
            val index = dataSet.drop(1).indexOfFirst { (it as TrackerTraining?)?.training_id == training.training_id }.plus(1)
            if (index > 0) {
                val oldTrackerTraining = (dataSet[index] as TrackerTraining?)
                // The planned-training id and object are copied from the entry being replaced,
                // overwriting whatever the incoming object held, so the card keeps its
                // planned-training row after an update.
                training.planned_training_id = oldTrackerTraining?.planned_training_id
                training.planned_training = oldTrackerTraining?.planned_training

                dataSet[index] = training
                // Only this row is redrawn; the header and the other cards keep their bound views.
                notifyItemChanged(index)
                return true
            }
        }
        return false
    }

    /**
     * Removes the first training with a matching training_id, using the same skip-the-header
     * search as updateTrackerTraining. With no match, or with an empty list, the index works out
     * to 0 and nothing is removed.
     */
    fun deleteTrackerTraining(training: TrackerTraining) {
        val index = dataSet.drop(1).indexOfFirst { (it as TrackerTraining?)?.training_id == training.training_id }.plus(1)
        if (index > 0) {
            dataSet.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * The type depends only on the position, not on the item's class, which is why the header must
     * stay at index 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> MAIN_INFO_BLOCK_VIEW_TYPE
            else -> TRACKER_TRAINING_VIEW_TYPE
        }
    }

    /**
     * Inflates the header layout for type 0 and the training card layout for every other type.
     * Neither is attached to the parent, since RecyclerView attaches the views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MAIN_INFO_BLOCK_VIEW_TYPE) {
            val binding =
                ItemEventMainInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MainInfoViewHolder(binding)
        } else {
            val binding =
                ItemTrackerTrainingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            TrainingViewHolder(binding)
        }
    }

    /**
     * Casts both the holder and the item to match the row type. Position 0 binds the header with
     * the adapter-level callbacks, and every other position binds a training.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataSet[position]
        if (holder.itemViewType == MAIN_INFO_BLOCK_VIEW_TYPE) {
            val viewHolder = holder as MainInfoViewHolder
            val event = item as EventActivity
            viewHolder.bind(
                event,
                onAvatarsClickListener,
                onAvatarsClickListener,
                onEventDetailsClickListener,
                onDonateClickListener,
                onCloseDonationBannerClickListener
            )
        } else {
            val viewHolder = holder as TrainingViewHolder
            viewHolder.bindItems(item as TrackerTraining)
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Inner class, so it can reach the adapter's context, onEventClickListener and dataSet, which
     * bind reads for the participant strip and the trainings heading.
     */
    inner class MainInfoViewHolder(private val itemBinding: ItemEventMainInfoBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Fills the header sections on each call. Most sections choose VISIBLE or GONE from their
         * own data, so a reused header mostly drops the previous event's state. Timestamps are
         * epoch milliseconds parsed with Formatter.dateTimeSecFormat. A missing date string leaves
         * its value null, which skips the checks that need it.
         */
        fun bind(
            event: EventActivity,
            onAvatarsClickListener: (event: EventActivity) -> Unit,
            onParticipantsClickListener: (event: EventActivity) -> Unit,
            onEventDetailsClickListener: (event: EventActivity) -> Unit,
            onDonateClickListener: (event: EventActivity) -> Unit,
            onCloseDonationBannerClickListener: (event: EventActivity) -> Unit
        ) {
            // A new image adapter is created on each bind, but it is attached only when the event
            // has images. Its click callback does nothing.
            val adapter = OnlineEventsImagesAdapter({})
            val currentTime = Date().time
            val registrationTimeTo =
                event.registrationDateTo?.let { Formatter.dateTimeSecFormat.parse(it)?.time }
            val registrationTimeFrom =
                event.registrationDateFrom?.let { Formatter.dateTimeSecFormat.parse(it)?.time }
            val timeTo = event.dateTo?.let { Formatter.dateTimeSecFormat.parse(it)?.time }
            val timeFrom = event.dateFrom?.let { Formatter.dateTimeSecFormat.parse(it)?.time }

            val dayMonthFrom = event.dateFrom?.getDayMonthFromDate() ?: ""
            val dayMonthTo = event.dateTo?.getDayMonthFromDate() ?: ""

            // The "followed by" text and the all-participants button both call
            // onParticipantsClickListener; the about-the-event text opens the event details.
            itemBinding.tvFollowedBy.setOnClickListener { onParticipantsClickListener(event) }
            itemBinding.tvAboutTheEvent.setOnClickListener { onEventDetailsClickListener(event) }
            itemBinding.btnAllParticipants.setOnClickListener { onParticipantsClickListener(event) }

            val images = event.images
            if (images.isNullOrEmpty().not()) {
                itemBinding.vpEventImages.visibility = View.VISIBLE
                itemBinding.tlEventImages.visibility = View.VISIBLE
                itemBinding.vpEventImages.adapter = adapter
                // TabLayoutMediator links the tab strip to the pager so that each page gets one
                // dot tab drawn with circle_background. attach() must be called before any tabs
                // are created; submitList then hands the images over.
                TabLayoutMediator(itemBinding.tlEventImages, itemBinding.vpEventImages) { tab, _ ->
                    tab.setIcon(R.drawable.circle_background)
                }.attach()

                adapter.submitList(event.images)
            } else {
                itemBinding.vpEventImages.visibility = View.GONE
                itemBinding.tlEventImages.visibility = View.GONE
            }

            // The "registration finished" label shows only while registration has closed, the
            // event is still running, and the user has not joined. Example: registration ends at
            // 10:00, the event ends at 18:00, it is 12:00, and isParticipant is false or null, so
            // the label is visible. At 18:00 or later, or for a participant, it is hidden.
            if (registrationTimeTo != null && timeTo != null) {
                itemBinding.tvEventRegistrationIsFinished.isVisible =
                    registrationTimeTo <= currentTime && currentTime < timeTo && event.isParticipant != true
            } else {
                itemBinding.tvEventRegistrationIsFinished.isVisible = false
            }

            // The completed sign appears once the current time reaches the end date. When dateTo
            // is missing, this line is skipped and the view keeps whatever visibility it already
            // had.
            if (timeTo != null) itemBinding.tvCompletedSign.isVisible = currentTime >= timeTo

            val closedDonationsEventsIds = Settings.closedDonationsEventsIds

            // The donation banner shows unless the event is already donated or its activityId is
            // in the stored set of events whose banner was closed.
            if (event.isDonated != true && !closedDonationsEventsIds.contains(event.activityId)) {
                itemBinding.clDonateBanner.visibility = View.VISIBLE
            } else {
                itemBinding.clDonateBanner.visibility = View.GONE
            }

            itemBinding.clDonateBanner.setOnClickListener {
                onDonateClickListener(event)
            }

            // Closing notifies the callback and also hides the banner in this view at once.
            itemBinding.btnCloseDonationBanner.setOnClickListener {
                onCloseDonationBannerClickListener(event)
                itemBinding.clDonateBanner.visibility = View.GONE
            }

            // The about-the-event text is made visible by this section and by several later ones,
            // but bind never hides it. It therefore shows once any of these is present: full
            // description, full reward, short description, both dates, activity types, distance,
            // pace, rating or reward text.
            if (!(event.descriptionFull.isNullOrBlank() && event.rewardFull.isNullOrBlank())) {
                itemBinding.tvAboutTheEvent.visibility = View.VISIBLE
            }

            if (!event.title.isNullOrBlank()) {
                itemBinding.tvEventTitle.visibility = View.VISIBLE
                itemBinding.tvEventTitle.text = event.title ?: ""
            } else {
                itemBinding.tvEventTitle.visibility = View.GONE
            }

            if (!event.description.isNullOrBlank()) {
                itemBinding.tvAboutTheEvent.visibility = View.VISIBLE
                itemBinding.tvEventDescription.visibility = View.VISIBLE
                itemBinding.tvEventDescription.text = event.description ?: ""
            } else {
                itemBinding.tvEventDescription.visibility = View.GONE
            }
            // The participant strip is shown only when random participants came with the event.
            // Each one is mapped with mapToFollowing before being handed to the list.
            if (!event.randomParticipants.isNullOrEmpty()) {
                itemBinding.btnAllParticipants.visibility = View.VISIBLE
                itemBinding.cvAvatarsList.visibility = View.VISIBLE
                itemBinding.vAvatarsList.setEventMode(true)
                // The data is reversed and the horizontal layout manager is reversed as well. As a
                // result, the first participant of the original list ends up leftmost while the
                // row is laid out from the end edge.
                itemBinding.vAvatarsList.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
                itemBinding.vAvatarsList.setDataSource(
                    event.randomParticipants!!.reversed().map { it.mapToFollowing() }
                        .toMutableList()
                )
                itemBinding.vAvatarsList.setOnEventClickListener(onEventClickListener)
                val usersCount = event.usersCount
                // The counter shows how many participants there are beyond three. Example:
                // usersCount 10 passes 7 to the event_participants_number string. With 3 or fewer,
                // or with an unknown count, the counter is hidden.
                if (usersCount != null && usersCount > 3) {
                    itemBinding.tvFollowedBy.visibility = View.VISIBLE
                    itemBinding.tvFollowedBy.text = context.getString(
                        R.string.event_participants_number,
                        usersCount - 3
                    )
                } else itemBinding.tvFollowedBy.visibility = View.GONE
            } else {
                itemBinding.cvAvatarsList.visibility = View.GONE
                itemBinding.btnAllParticipants.visibility = View.GONE
                itemBinding.tvFollowedBy.visibility = View.GONE
            }

            // The cover image is loaded only when a URL exists. Picasso's fit() sizes the image to
            // the ImageView's measured bounds, and centerCrop fills them.
            event.avatar?.url?.also {
                Picasso.get().load(it).fit().centerCrop().into(itemBinding.ivEventImage)
            }
            // Dates are shown only when both day-month strings are non-empty. A missing start or
            // end date hides the whole date row.
            if (dayMonthFrom.isNotEmpty() && dayMonthTo.isNotEmpty()) {
                itemBinding.tvAboutTheEvent.visibility = View.VISIBLE
                itemBinding.tvEventInfoTitle.visibility = View.VISIBLE
                itemBinding.llEventDates.visibility = View.VISIBLE
                itemBinding.tvEventDates.text =
                    context.getString(R.string.event_date_simple, dayMonthFrom, dayMonthTo)
            } else itemBinding.llEventDates.visibility = View.GONE
            // Type names are joined with ", ", and null names become empty strings, so types named
            // Run and null give "Run, ". The row is hidden only when the joined text is empty: a
            // null or empty list, or a single unnamed type.
            val eventActivities = event.types?.joinToString(", ") { it.name.orEmpty() }.orEmpty()
            if (eventActivities.isEmpty()) itemBinding.llEventActivities.visibility = View.GONE
            else {
                itemBinding.tvAboutTheEvent.visibility = View.VISIBLE
                itemBinding.tvEventInfoTitle.visibility = View.VISIBLE
                itemBinding.llEventActivities.visibility = View.VISIBLE
                itemBinding.tvEventActivities.text = eventActivities
            }

            val distanceText = event.information?.distance
            if (distanceText.isNullOrBlank()) itemBinding.llEventDistance.visibility = View.GONE
            else {
                itemBinding.tvAboutTheEvent.visibility = View.VISIBLE
                itemBinding.tvEventInfoTitle.visibility = View.VISIBLE
                itemBinding.llEventDistance.visibility = View.VISIBLE
                itemBinding.tvEventDistance.text = distanceText
            }

            val paceText = event.information?.tempo
            if (paceText.isNullOrBlank()) itemBinding.llEventPace.visibility = View.GONE
            else {
                itemBinding.tvAboutTheEvent.visibility = View.VISIBLE
                itemBinding.tvEventInfoTitle.visibility = View.VISIBLE
                itemBinding.llEventPace.visibility = View.VISIBLE
                itemBinding.tvEventPace.text = paceText
            }

            val ratingText = event.information?.rating
            if (ratingText.isNullOrBlank()) {
                itemBinding.llEventRating.visibility = View.GONE
            } else {
                itemBinding.tvAboutTheEvent.visibility = View.VISIBLE
                itemBinding.tvEventInfoTitle.visibility = View.VISIBLE
                itemBinding.llEventRating.visibility = View.VISIBLE
                itemBinding.tvEventRating.text = ratingText
            }

            val rewardText = event.information?.reward
            if (rewardText.isNullOrBlank()) itemBinding.llEventReward.visibility = View.GONE
            else {
                itemBinding.tvAboutTheEvent.visibility = View.VISIBLE
                itemBinding.tvEventInfoTitle.visibility = View.VISIBLE
                itemBinding.tvEventReward.text = rewardText
            }

            // Winner rows are built only while the container is empty. If the container already
            // has child views, only the headings and the block are made visible, and the existing
            // rows are kept as they are. New rows are added in ascending place; a null place sorts
            // before any number.
            val winners = event.winners
            if (winners.isNullOrEmpty()) {
                itemBinding.tvWinners.visibility = View.GONE
                itemBinding.tvParticipantWinner.visibility = View.GONE
                itemBinding.tvWinnerTime.visibility = View.GONE
                itemBinding.llWinnersBlock.visibility = View.GONE
            } else
                if (itemBinding.llWinnersBlock.childCount > 0) {
                    itemBinding.tvWinners.visibility = View.VISIBLE
                    itemBinding.tvParticipantWinner.visibility = View.VISIBLE
                    itemBinding.tvWinnerTime.visibility = View.VISIBLE
                    itemBinding.llWinnersBlock.visibility = View.VISIBLE
                } else {
                    itemBinding.tvWinners.visibility = View.VISIBLE
                    itemBinding.tvParticipantWinner.visibility = View.VISIBLE
                    itemBinding.tvWinnerTime.visibility = View.VISIBLE
                    itemBinding.llWinnersBlock.visibility = View.VISIBLE
                    winners
                        .sortedBy { it.place }
                        .forEach { eventParticipant ->
                            val eventWinnerView = createWinnerView(eventParticipant)
                            itemBinding.llWinnersBlock.addView(eventWinnerView)
                            itemBinding.llWinnersBlock.invalidate()
                            itemBinding.llWinnersBlock.requestLayout()
                        }
                }

            val rewards = event.rewards
            // Prize views follow the same rule as the winners: they are added in the order of
            // event.rewards only while the container has no children. The reward description text
            // is set again on every bind.
            if (rewards.isNullOrEmpty()) {
                itemBinding.tvPrizesDrawing.visibility = View.GONE
                itemBinding.tvPrizesDrawingDescription.visibility = View.GONE
                itemBinding.llEventPrizesBlock.visibility = View.GONE
            } else
                if (itemBinding.llEventPrizesBlock.childCount > 0) {
                    itemBinding.tvPrizesDrawing.visibility = View.VISIBLE
                    itemBinding.tvPrizesDrawingDescription.visibility = View.VISIBLE
                    itemBinding.llEventPrizesBlock.visibility = View.VISIBLE
                    itemBinding.tvPrizesDrawingDescription.text = event.rewardDescription ?: ""
                } else {
                    itemBinding.tvPrizesDrawing.visibility = View.VISIBLE
                    itemBinding.tvPrizesDrawingDescription.visibility = View.VISIBLE
                    itemBinding.llEventPrizesBlock.visibility = View.VISIBLE
                    itemBinding.tvPrizesDrawingDescription.text = event.rewardDescription ?: ""
                    rewards.forEach { eventReward ->
                        val eventPrizeView = createPrizesView(eventReward, event)
                        itemBinding.llEventPrizesBlock.addView(eventPrizeView)
                        itemBinding.llEventPrizesBlock.invalidate()
                        itemBinding.llEventPrizesBlock.requestLayout()
                    }
                }

            // The heading above the participants' trainings shows only when at least one training
            // follows the header item.
            itemBinding.tvParticipantsTrainingTitle.isVisible = dataSet.size >= 2
        }
    }

    inner class TrainingViewHolder(private val itemBinding: ItemTrackerTrainingBinding) :
        RecyclerView.ViewHolder(
            itemBinding.root
        ) {

        /**
         * Fills one training card; a null item leaves the views untouched. Most views are set
         * again here because holders are reused. Each tap that needs a signed-in user reads
         * Settings.userToken at tap time. It calls eventTrainingClickListener when the token is
         * non-empty and shows a tooltip otherwise.
         */
        @SuppressLint("SetTextI18n")
        fun bindItems(item: TrackerTraining?) {
            item?.let { training ->
                with(itemBinding) {
                    tvTitle.text = training.title
                    llPlannedTraining.setOnClickListener {
                        eventTrainingClickListener?.onPlannedTrainingClick(item)
                    }
                    // The planned-training row is shown only when getPlannedTrainingTitle returns
                    // a value. Its click listener is attached either way.
                    if (training.getPlannedTrainingTitle() != null) {
                        llPlannedTraining.isVisible = true
                        tvPlannedTrainingTitle.text = training.getPlannedTrainingTitle()
                    } else {
                        llPlannedTraining.isGone = true
                    }

                    // When a rate exists, its symbol is added after a space, replacing the plain
                    // title set above.
                    if (training.rate != null) {
                        tvTitle.text = "${training.title} ${training.getRateSymbol()}"
                    }
                    // For a trimmed lead, the lead is followed by the localized "more" word with
                    // its first character lowercased; for example, "More" becomes "more".
                    // applyLinks finds that word in the text and styles it as a gray link.
                    if (training.is_lead_trimmed == true) {
                        tvDescription.text = training.lead
                        var moreText = context.resources.getString(R.string.more)
                        if (moreText.isNotEmpty())
                            moreText = moreText[0].lowercase() + moreText.substring(1)
                        val spannableLink = Link(moreText)
                            .setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.gray_text_color
                                )
                            )
                            .setTextColorOfHighlightedLink(
                                ContextCompat.getColor(
                                    context,
                                    R.color.gray_text_color
                                )
                            )
                        tvDescription.append(" $moreText")
                        tvDescription.applyLinks(spannableLink)
                    } else {
                        // A missing or empty description falls back to the lead. A null
                        // description skips the first assignment. An empty one is written first
                        // and then overwritten by the lead.
                        training.description?.let { tvDescription.text = it }

                        if (training.description.isNullOrEmpty()) tvDescription.text = training.lead
                    }

                    // Tapping the card opens the training for signed-in users. Without a token, a
                    // tooltip appears over the title instead.
                    root.setOnClickListener {
                        val userToken = Settings.userToken
                        if (userToken.isNullOrEmpty().not()) {
                            eventTrainingClickListener?.onTrainingTextClick(item)
                        } else {
                            tvTitle.showTooltip(context.getString(R.string.training_tooltip))
                        }
                    }
                    // Hidden when neither the description nor the lead produced any text.
                    tvDescription.isVisible = tvDescription.text?.isNotEmpty() == true

                    // The avatar falls back to a placeholder built from the author's user name, or
                    // from "NA" when there is no author or no name.
                    Picasso.get().load(training.author?.avatar?.url)
                        .placeholder(AvatarPlaceholder(training.author?.getUserName() ?: "NA"))
                        .into(vUserView.avAvatar)

                    vUserView.tvUserName.text = training.author?.getUserName()
                    // The status icon is hidden first and shown again only for authors with a
                    // membership level. This way a reused card does not keep the badge for an
                    // author who has no membership level.
                    vUserView.ivStatus.isGone = true

                    if (training.author?.membership_level != null) {
                        vUserView.ivStatus.isVisible = true
                        training.author?.getUserMembershipLevelIcon(itemView.context)
                            ?.let { vUserView.ivStatus.setImageResource(it) }
                    }

                    val userPrograms = training.author?.active_program?.title
                    vUserView.tvUserProgram.text = training.author?.active_program?.title
                    vUserView.tvUserProgram.isVisible = (userPrograms != null)

                    vUserView.ivTrainerImageView.isVisible =
                        training.author?.is_coach == true

                    vUserView.root.setOnClickListener {
                        val userToken = Settings.userToken
                        if (userToken.isNullOrEmpty().not()) {
                            eventTrainingClickListener?.onTrainingUserClick(training.author)
                        } else {
                            vUserView.avAvatar.showTooltip(context.getString(R.string.profile_tooltip))
                        }
                    }

                    // The type icon follows the same hide-then-show pattern and appears only when
                    // the training type has an icon URL.
                    ivTrackerTrainingTypeIcon.isGone = true
                    training.type?.icon?.url?.let { url ->
                        Picasso.get().load(url).into(ivTrackerTrainingTypeIcon)
                        ivTrackerTrainingTypeIcon.isVisible = true
                    }

                    tvDistance.text = "${training.distance_km} ${context.getString(R.string.km)}"
                    // A null average pace clears the pace text; otherwise the pace is followed by
                    // the per-kilometre label.
                    tvPace.text =
                        training.avg_pace?.let {
                            "${it} ${context.getString(R.string.m_km)}"
                        }
                    tvDuration.text = training.training_time

                    // The field container is cleared and rebuilt on every bind as a single
                    // horizontal row. The row holds the first chunk of fields: four when there are
                    // more than three fields, otherwise up to three. Example: six fields show
                    // fields 1 to 4, three fields show all three, and no fields leave one empty
                    // row in the container.
                    llFieldsContainer.run {
                        removeAllViews()
                        orientation = LinearLayoutCompat.VERTICAL
                        val row = LinearLayoutCompat(context)
                        row.layoutParams = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        row.orientation = LinearLayoutCompat.HORIZONTAL
                        val itemCount =
                            if ((training.fields?.size ?: 0) > 3) 4 else 3
                        training.fields?.chunked(itemCount)?.firstOrNull()
                            ?.forEach { field ->
                                TrackerTrainingFieldView(context).apply {
                                    layoutParams =
                                        LinearLayoutCompat.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            1f
                                        )
                                    this.field = field
                                    row.addView(this)
                                }
                            }
                        addView(row)
                    }

                    // The start time is reformatted from the server date-time format into the
                    // training display format. When started_at is null, the text is not touched.
                    training.started_at?.let {
                        Formatter.dateTimeSecFormat.parse(it)
                            ?.let { date -> tvDateTime.text = Formatter.trainingDateTimeFormat.format(date) }
                    }

                    btnMore.setOnClickListener {
                        eventTrainingClickListener?.onMoreButtonClick(training)
                    }

                    // Share visibility follows cantShareTraining. The separator's final visibility
                    // comes from the assignment below, so it shows only when the training can be
                    // shared and also has an analysis.
                    btnShare.isVisible = training.cantShareTraining().not()
                    vSeparator.isVisible = training.cantShareTraining().not()

                    val hasAnalytics = training.has_analysis == true
                    btnTrainingAnalisys.isVisible = hasAnalytics
                    vSeparator.isVisible = training.cantShareTraining()
                        .not() && hasAnalytics

                    llComments.setOnClickListener {
                        val userToken = Settings.userToken
                        if (userToken.isNullOrEmpty().not()) {
                            eventTrainingClickListener?.onCommentsButtonClick(training)
                        } else {
                            ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                        }
                    }

                    btnShare.setOnClickListener {
                        eventTrainingClickListener?.onShareButtonClick(training)
                    }

                    btnTrainingAnalisys.setOnClickListener {
                        eventTrainingClickListener?.onTrainingDetailButtonClick(training)
                    }

                    // For signed-in users, the scale animation plays on the heart just before the
                    // like callback runs.
                    llLikes.setOnClickListener {
                        val userToken = Settings.userToken
                        if (userToken.isNullOrEmpty().not()) {
                            val scaleAnimation =
                                AnimationUtils.loadAnimation(context, R.anim.scale)
                            ivLike.startAnimation(scaleAnimation)
                            eventTrainingClickListener?.onLikeButtonClick(training)
                        } else {
                            ivLike.showTooltip(context.getString(R.string.likes_tooltip))
                        }
                    }

                    // Sets the image strip's ConstraintLayout dimensionRatio from the number of
                    // images, counting the track image as one. Example: a track image plus two
                    // photos gives 3 and uses "w,6.85:16", and a single image uses "w,8.25:16".
                    // Zero images hides the strip and keeps the default ratio.
                    rvImagesList.run {
                        var imagesListRatio = "w,8.25:16"

                        val singleImagesCount =
                            if (training.track?.image != null) 1 else 0
                        val imagesCount =
                            singleImagesCount + (training.images?.size ?: 0)

                        if (imagesCount != 0) {
                            isVisible = true
                            imagesListRatio =
                                if (imagesCount == 1) "w,8.25:16"
                                else "w,6.85:16"
                        } else isVisible = false

                        val cl = layoutParams as ConstraintLayout.LayoutParams
                        cl.dimensionRatio = imagesListRatio
                        layoutParams = cl
                    }

                    // A new image adapter and a new layout manager are created on each bind and
                    // given the whole training, so no image state carries over from a previous
                    // card.
                    val trainingImagesAdapter =
                        TrackerTrainingImagesItemAdapter(
                            activity,
                            eventTrainingClickListener
                        )
                    itemBinding.rvImagesList.layoutManager =
                        LinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    itemBinding.rvImagesList.adapter = trainingImagesAdapter
                    trainingImagesAdapter.setTraining(training)

                    // A single photo without a track image takes its height from the photo's
                    // proportions. Every other case uses MATCH_CONSTRAINT, so the dimension ratio
                    // above decides the size.
                    val layoutParamsRV = itemBinding.rvImagesList.layoutParams
                    if (training.images?.size == 1 && training.track?.image == null) {
                        training.images?.firstOrNull()?.image?.let { dimension ->
                            val imageHeight = dimension.height ?: 0
                            val imageWidth = dimension.width ?: 0
                            val screenWidth =
                                itemView.context.resources.displayMetrics.widthPixels
                            val defaultMargin =
                                itemView.resources.getDimensionPixelSize(R.dimen.default_margin)
                            // Portrait photos at least 1.25 times taller than wide get a height
                            // equal to the screen width minus both default margins. Example:
                            // 1200x1600 gives 1.33 and takes this branch, while 900x1000 gives
                            // 1.11 and uses WRAP_CONTENT. Missing sizes count as 0. A zero width
                            // with a positive height divides to infinity as a float and also takes
                            // this branch.
                            if (imageHeight > imageWidth && (imageHeight.toFloat()
                                    .div(imageWidth)) >= 1.25
                            ) {
                                layoutParamsRV.height = screenWidth - defaultMargin * 2
                                itemBinding.rvImagesList.layoutParams = layoutParamsRV
                            } else {
                                (layoutParamsRV as? ConstraintLayout.LayoutParams)?.height =
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                                itemBinding.rvImagesList.layoutParams =
                                    layoutParamsRV
                            }
                        }
                    } else {
                        (layoutParamsRV as? ConstraintLayout.LayoutParams)?.height =
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        itemBinding.rvImagesList.layoutParams =
                            layoutParamsRV
                    }

                    // Public trainings show the like and comment controls and hide the not-public
                    // banner. Both branches pull the detail and share buttons up with a negative
                    // top margin of training_images_interitem_margin and give them a right margin
                    // of default_interitem_margin.
                    if (training.isPublic == true) {
                        llLikesComments.isVisible = true
                        llWorkoutNotPublic.isGone = true
                        llLikes.isVisible = true
                        llComments.isVisible = true
                        if (training.isTrackHidden == true) {
                            llWorkoutNotPublic.isGone = true
                            tvWorkoutIsNotVisible.text =
                                context.getString(R.string.geotrack_is_not_visible)
                        }
                        (llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                            setMargins(
                                0, -context.resources.getDimensionPixelSize(
                                    R.dimen.training_images_interitem_margin
                                ), context.resources.getDimensionPixelSize(
                                    R.dimen.default_interitem_margin
                                ), 0
                            )
                            llDetailShareButtons.requestLayout()
                        }
                    } else {
                        llLikesComments.isGone = true
                        llWorkoutNotPublic.isVisible = true
                        tvWorkoutIsNotVisible.text =
                            context.getString(R.string.workout_is_not_visible)
                        (llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                            setMargins(
                                0, -context.resources.getDimensionPixelSize(
                                    R.dimen.training_images_interitem_margin
                                ), context.resources.getDimensionPixelSize(
                                    R.dimen.default_interitem_margin
                                ), 0
                            )
                            llDetailShareButtons.requestLayout()
                        }
                        // A private training still shows the comments control, with likes hidden,
                        // but only when comments exist and isSameUser matches the author against
                        // userId.
                        training.statistics?.let { stats ->
                            if (stats.comments > 0 && isSameUser(training)) {
                                llLikesComments.isVisible = true
                                llComments.isVisible = true
                                llLikes.isGone = true
                            }
                        }
                    }

                    // Liked trainings show a filled heart tinted red; all others show an outline
                    // heart tinted black.
                    if (item.personal?.liked == true) {
                        ivLike.setImageResource(R.drawable.ic_heart_fill)
                        ivLike.imageTintList =
                            ContextCompat.getColorStateList(
                                context,
                                R.color.red_color
                            )
                    } else {
                        ivLike.setImageResource(R.drawable.ic_heart)
                        ivLike.imageTintList =
                            ColorStateList.valueOf(Color.BLACK)
                    }
                    // A zero count is shown as a single space rather than "0". The count's tap
                    // listener is set only for positive counts and is cleared otherwise, since a
                    // reused card would still carry the listener from its previous training.
                    val likesCount = item.statistics?.likes ?: 0
                    tvLikesCount.text =
                        if (likesCount == 0) " " else likesCount.toString()
                    if (likesCount > 0) {
                        tvLikesCount.setOnClickListener {
                            val userToken = Settings.userToken
                            if (userToken.isNullOrEmpty()
                                    .not()
                            ) {
                                eventTrainingClickListener?.onLikesCountTextClick(
                                    training
                                )

                            } else {
                                tvLikesCount.showTooltip(context.getString(R.string.like_marks_tooltip))
                            }
                        }
                    } else {
                        tvLikesCount.setOnClickListener(null)
                    }
                    // The comments count follows the same rules as the likes count, with its
                    // tooltip anchored on the comments icon.
                    val commentsCount = item.statistics?.comments ?: 0
                    tvCommentsCount.text =
                        if (commentsCount == 0) " " else commentsCount.toString()
                    if (commentsCount > 0) {
                        tvCommentsCount.setOnClickListener {
                            val userToken = Settings.userToken
                            if (userToken.isNullOrEmpty()
                                    .not()
                            ) {
                                eventTrainingClickListener?.onCommentsCountTextClick(
                                    training
                                )
                            } else {
                                ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                            }
                        }
                    } else {
                        tvCommentsCount.setOnClickListener(null)
                    }
                }
            }
        }
    }

    /**
     * Single-method callback given to the header's avatar list through setOnEventClickListener.
     * Because it is a fun interface, it can be supplied as a lambda.
     */
    fun interface OnEventAvatarsClickListener {
        fun onGroupAvatarsClick()
    }

    /**
     * Adds marginBottom below training rows and nothing below the header. When the adapter is
     * missing, the fallback type counts as a training row. A position of RecyclerView.NO_POSITION
     * (-1) also maps to the training type through getItemViewType's else branch.
     */
    class MarginItemDecorator(private val marginBottom: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            val viewType = parent.adapter?.getItemViewType(position) ?: TRACKER_TRAINING_VIEW_TYPE

            if (viewType == TRACKER_TRAINING_VIEW_TYPE) {
                outRect.bottom = marginBottom
            } else {
                outRect.bottom = 0
            }
        }
    }

    /**
     * Builds one winner row and fills in defaults for missing parts. Missing name halves become
     * empty strings, so a participant with only the first name Ann gets "Ann " with a trailing
     * space. Place, best-training duration and user id fall back to 0. The row receives
     * navController and the user id for its click handling.
     */
    private fun createWinnerView(eventParticipant: EventParticipant): EventWinnerView {
        val eventWinnerView = EventWinnerView(context)
        val winnerName = "${eventParticipant.name?.first ?: ""} ${eventParticipant.name?.last ?: ""}"
        val place = eventParticipant.place ?: 0
        val avatarUrl = eventParticipant.avatar?.url
        val time = eventParticipant.bestTraining?.duration ?: 0L
        val userId = eventParticipant.userId ?: 0
        eventWinnerView.setWinnerName(winnerName)
        eventWinnerView.setWinnerTime(time)
        eventWinnerView.setWinnerPlace(place)
        eventWinnerView.setWinnerAvatar(avatarUrl, winnerName)
        eventWinnerView.setOnItemClickListener(navController, userId)
        return eventWinnerView
    }

    /**
     * Builds one prize view from an EventReward. A missing image URL, name or description becomes
     * an empty string, and a missing quantity becomes 0. The view also receives the whole event,
     * and setAvatarsView gets the reward together with onPrizewinnersAvatarsClickListener.
     */
    private fun createPrizesView(eventReward: EventReward, event: EventActivity): EventPrizeView {
        val eventPrizesView = EventPrizeView(context)
        eventPrizesView.event = event
        val imageUrl = eventReward.image?.url ?: ""
        val prizesNumber = eventReward.quantity ?: 0
        val prizeTitle = eventReward.name ?: ""
        val prizeDescription = eventReward.description ?: ""
        val prizeWinners = eventReward.users ?: emptyList()
        eventPrizesView.setPrizeImage(imageUrl)
        eventPrizesView.setPrizesNumber(prizesNumber)
        eventPrizesView.setPrizeTitle(prizeTitle)
        eventPrizesView.setPrizeDescription(prizeDescription)
        eventPrizesView.setAvatarsView(eventReward, onPrizewinnersAvatarsClickListener)
        return eventPrizesView
    }

    /**
     * True when the author id equals userId. When both are null, null == null also gives true, and
     * a null training is compared through its null author id in the same way.
     */
    private fun isSameUser(training: TrackerTraining?): Boolean {
        return userId == training?.author?.id
    }
}
