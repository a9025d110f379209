/*
 * Renders a scrolling history of event items in a RecyclerView. Each row is a date header, a
 * tracker training, a community post, a planned training, an advertisement, a notification or a
 * generic event card. getItemViewType picks a view type from the item's type string and a few of
 * its nested fields, onCreateViewHolder inflates the matching binding and holder, and
 * onBindViewHolder casts the holder back and calls its bindItems with the item at that position.
 * All holders read from the shared eventItems list, which the add, clear, update and delete
 * methods change while sending the matching RecyclerView notification, so the list and the screen
 * stay in step only when changes go through them. Clicks go to the three listeners given to the
 * constructor, and several holders reuse EventItemViewHolder to fill the shared event layout.
 */
package com.talrenor.app.adapters.v3

import agency.tango.android.avatarview.AvatarPlaceholder

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.CommunityPostImagesItemAdapter
import com.talrenor.app.adapters.tracker.CommunityPostItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingImagesItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.common.showTooltip
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.components.LinkCompactView
import com.talrenor.app.components.LinkView
import com.talrenor.app.components.TrackerTrainingFieldView
import com.talrenor.app.databinding.ItemCommunityPostBinding
import com.talrenor.app.databinding.ItemEventBinding
import com.talrenor.app.databinding.ItemEventHistoryHeaderBinding
import com.talrenor.app.databinding.ItemEventImageBinding
import com.talrenor.app.databinding.ItemPlannedTrainingBinding
import com.talrenor.app.databinding.ItemTrackerTrainingBinding
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventItem
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.events.UserDayNote
import com.talrenor.app.objects.events.UserEvent
import com.squareup.picasso.Picasso

import java.util.ArrayList

/**
 * activity is passed on to the nested image adapters. trainingsClickListener and
 * communityPostClickListener may be null, and then taps on training and post controls do nothing.
 * onEventItemClickListener is not nullable and receives taps from the planned training,
 * advertising, event and unknown cards.
 */
class EventsHistoryItemAdapter(val activity: Activity?,
                               val trainingsClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?,
                               val communityPostClickListener: CommunityPostItemAdapter.CommunityPostClickListener?,
                               val onEventItemClickListener: MyDayEventsItemAdapter.OnEventItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder. Each
     * code must map to the same holder class in all three places, because onBindViewHolder casts
     * with as? and skips binding when the holder does not match.
     */
    companion object {
        /**
         * The only public code and the only negative one. It is used for items whose item_id is
         * null.
         */
        const val HEADER_VIEW_TYPE = -1
        private const val TRAINING_VIEW_TYPE = 0
        private const val POST_VIEW_TYPE = 1
        private const val PLANNED_TRAINING_VIEW_TYPE = 2
        private const val USER_DAY_NOTE_VIEW_TYPE = 3
        private const val USER_EVENT_VIEW_TYPE = 4
        private const val ARTICLE_VIEW_TYPE = 5
        private const val ADVERTIZING_IMAGE_VIEW_TYPE = 6
        private const val NOTIFICATION_IMAGE_VIEW_TYPE = 7
        private const val EVENT_VIEW_TYPE = 8
        private const val EVENT_IMAGE_VIEW_TYPE = 9
        private const val UNKNOWN_VIEW_TYPE = 10
    }

    /**
     * Id of the signed-in user. isSameUser compares it with a training author's id to decide
     * whether a private training still shows its comments control.
     */
    var userId: Int? = null
    /**
     * Backing list for every position. The adapter's own methods change it in place and notify, so
     * code that edits this list directly must send its own notify call.
     */
    var eventItems: ArrayList<EventItem> = ArrayList()

    /**
     * Creates the holder for a code returned by getItemViewType. Several codes share the
     * ItemEventBinding layout and differ only in how their holder fills it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            HEADER_VIEW_TYPE -> {
                val itemBinding = ItemEventHistoryHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                HeaderItemViewHolder(itemBinding)

            }
            TRAINING_VIEW_TYPE -> {
                val itemBinding = ItemTrackerTrainingBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                TrackerTrainingItemViewHolder(itemBinding)
            }
            POST_VIEW_TYPE -> {
                val itemBinding = ItemCommunityPostBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                CommunityPostItemViewHolder(itemBinding)
            }

            PLANNED_TRAINING_VIEW_TYPE -> {
                val itemBinding = ItemPlannedTrainingBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                PlannedTrainingItemViewHolder(itemBinding)
            }
            USER_DAY_NOTE_VIEW_TYPE -> {
                val itemBinding = ItemEventBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                UserDayNoteItemViewHolder(itemBinding)
            }
            USER_EVENT_VIEW_TYPE -> {
                val itemBinding = ItemEventBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                UserEventItemViewHolder(itemBinding)
            }
            ARTICLE_VIEW_TYPE -> {
                val itemBinding = ItemEventBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                EducationArticleItemViewHolder(itemBinding)
            }
            ADVERTIZING_IMAGE_VIEW_TYPE -> {
                val itemBinding = ItemEventImageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                AdvertizingItemViewHolder(itemBinding)
            }
            NOTIFICATION_IMAGE_VIEW_TYPE -> {
                val itemBinding = ItemEventBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                NotificationItemViewHolder(itemBinding)
            }
            EVENT_VIEW_TYPE -> {
                val itemBinding = ItemEventBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                EventItemViewHolder(itemBinding)
            }
            EVENT_IMAGE_VIEW_TYPE -> {
                val itemBinding = ItemEventImageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                EventImageItemViewHolder(itemBinding)
            }
            UNKNOWN_VIEW_TYPE -> {
                val itemBinding = ItemEventBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                UnknownItemViewHolder(itemBinding)
            }
            else -> {
                // A code outside the companion's set gets the unknown card instead of an
                // exception.
                val itemBinding = ItemEventBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                UnknownItemViewHolder(itemBinding)
            }
        }
    }

    /**
     * An item with no item_id is always a date header, whatever its type. Otherwise the type
     * string chooses the card, and any string not listed goes to UNKNOWN_VIEW_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        val eventItem = eventItems[position]
        if (eventItem.item_id == null) return HEADER_VIEW_TYPE

        return when (eventItem.type) {
            "tracker_training" -> TRAINING_VIEW_TYPE
            "community_post" -> POST_VIEW_TYPE
            "advertising" -> {
                // Only advertising whose own type is "image" gets the full-image card. Any other
                // advertising, including a missing advertising object, uses the generic event
                // card.
                if (eventItem.advertising?.type == "image") ADVERTIZING_IMAGE_VIEW_TYPE
                else EVENT_VIEW_TYPE
            }
            "planned_training" -> {
                // A planned training in state passed or planned gets the planned training card,
                // with its complete button, only when isInFuture is false. A future one, or any
                // other state, is drawn as a generic event card. For example, state planned with
                // isInFuture false gives PLANNED_TRAINING_VIEW_TYPE, and the same state with
                // isInFuture true gives EVENT_VIEW_TYPE.
                if (eventItem.planned_training?.state == "passed" || eventItem.planned_training?.state == "planned") {
                    if (eventItem.isInFuture()) {
                        EVENT_VIEW_TYPE
                    } else PLANNED_TRAINING_VIEW_TYPE
                } else {
                    EVENT_VIEW_TYPE
                }
            }
            "user_day_note" -> USER_DAY_NOTE_VIEW_TYPE
            "education_article" -> ARTICLE_VIEW_TYPE
            "notification" -> {
                // Notifications of type image get the image-only card. Other notifications, and a
                // missing notification object, use the generic event card.
                if (eventItem.notification?.type == "image") EVENT_IMAGE_VIEW_TYPE
                else EVENT_VIEW_TYPE
            }
            else -> UNKNOWN_VIEW_TYPE
        }
    }

    /**
     * Switches on the type the holder was created with instead of recomputing it, then binds the
     * item at this position. Because of the as? casts, a holder that does not match its code is
     * left unbound rather than crashing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder.itemViewType) {
            HEADER_VIEW_TYPE -> (holder as? HeaderItemViewHolder)?.bindItems(eventItems[position])
            TRAINING_VIEW_TYPE -> (holder as? TrackerTrainingItemViewHolder)?.bindItems(eventItems[position])
            POST_VIEW_TYPE -> (holder as? CommunityPostItemViewHolder)?.bindItems(eventItems[position])
            PLANNED_TRAINING_VIEW_TYPE -> (holder as? PlannedTrainingItemViewHolder)?.bindItems(eventItems[position])
            USER_DAY_NOTE_VIEW_TYPE -> (holder as? UserDayNoteItemViewHolder)?.bindItems(eventItems[position])
            USER_EVENT_VIEW_TYPE -> (holder as? UserEventItemViewHolder)?.bindItems(eventItems[position])
            ARTICLE_VIEW_TYPE -> (holder as? EducationArticleItemViewHolder)?.bindItems(eventItems[position])
            ADVERTIZING_IMAGE_VIEW_TYPE -> (holder as? AdvertizingItemViewHolder)?.bindItems(eventItems[position])
            NOTIFICATION_IMAGE_VIEW_TYPE -> (holder as? NotificationItemViewHolder)?.bindItems(eventItems[position])
            EVENT_VIEW_TYPE -> (holder as? EventItemViewHolder)?.bindItems(eventItems[position])
            EVENT_IMAGE_VIEW_TYPE -> (holder as? EventImageItemViewHolder)?.bindItems(eventItems[position])
            UNKNOWN_VIEW_TYPE -> (holder as? UnknownItemViewHolder)?.bindItems(eventItems[position])
        }
    }

    override fun getItemCount(): Int = eventItems.size

    /**
     * Appends a page of items after the current end and reports only that range, so rows already
     * shown are not rebound. With 5 items shown and 3 added, position is 5 and rows 5 to 7 are
     * reported as inserted. itemCount has to be read before addAll for this offset to be right.
     */
    fun addData(items: ArrayList<EventItem>) {
        val position = itemCount
        this.eventItems.addAll(items)
        notifyItemRangeInserted(position, items.size)
    }

    /**
     * Empties the list and asks for a full rebind, since no row range is reported.
     */
    fun clear() {
        eventItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Finds the first row whose tracker training has the same training_id and puts the new
     * training in its place. Returns false when no row matches, so the caller can decide what to
     * do.
     */
    fun updateTrackerTraining(training: TrackerTraining): Boolean {
        val position = eventItems.indexOfFirst { it.tracker_training?.training_id == training.training_id }

        if (position >= 0) {
            // The incoming training takes the planned training id and object from the row it
            // replaces. The link is kept even when the new object arrives without it.
            training.planned_training_id = eventItems[position].tracker_training?.planned_training_id
            training.planned_training = eventItems[position].tracker_training?.planned_training
            eventItems[position].tracker_training = training
            // Rebinds just this row with the replaced training.
            notifyItemChanged(position)

            return true
        } else {
            return false
        }
    }

    /**
     * Same lookup and replace as updateTrackerTraining, keyed by post_id. Nothing is carried over
     * from the old post.
     */
    fun updateCommunityPost(post: CommunityPost): Boolean {
        val position = eventItems.indexOfFirst { it.community_post?.post_id == post.post_id }

        if (position >= 0) {
            eventItems[position].community_post = post
            notifyItemChanged(position)

            return true
        } else {
            return false
        }
    }

    /**
     * Keyed by the planned training's training_id. The new object can carry a different state, and
     * a changed row is rebound through getItemViewType. A row can therefore move between the
     * planned training card and the generic event card.
     */
    fun updatePlannedTraining(training: PlannedTraining): Boolean {
        val position = eventItems.indexOfFirst { it.planned_training?.training_id == training.training_id }

        if (position >= 0) {
            eventItems[position].planned_training = training
            notifyItemChanged(position)

            return true
        } else {
            return false
        }
    }

    /**
     * Keyed by note_id. Replaces the note object and rebinds the row, or returns false when no row
     * holds that note.
     */
    fun updateUserDayNote(note: UserDayNote): Boolean {
        val position = eventItems.indexOfFirst { it.user_day_note?.note_id == note.note_id }

        if (position >= 0) {
            eventItems[position].user_day_note = note
            notifyItemChanged(position)

            return true
        } else {
            return false
        }
    }

    /**
     * Keyed by event_id. Replaces the user event object and rebinds the row, or returns false when
     * nothing matched.
     */
    fun updateUserEvent(event: UserEvent): Boolean {
        val position = eventItems.indexOfFirst { it.user_event?.event_id == event.event_id }

        if (position >= 0) {
            eventItems[position].user_event = event
            notifyItemChanged(position)

            return true
        } else {
            return false
        }
    }

    /**
     * Removes the first row whose tracker training has the same training_id and reports the
     * removal, so later rows move up by one. Returns false and leaves the list as it was when
     * nothing matched.
     */
    fun deleteTrackerTraining(training: TrackerTraining): Boolean {
        val position = eventItems.indexOfFirst { it.tracker_training?.training_id == training.training_id }
        if (position >= 0) {
            eventItems.removeAt(position)
            notifyItemRemoved(position)

            return true
        } else {
            return false
        }
    }

    /**
     * Removes the first row holding a post with this post_id, with the same return rule as the
     * other delete methods.
     */
    fun deleteCommunityPost(post: CommunityPost): Boolean {
        val position = eventItems.indexOfFirst { it.community_post?.post_id == post.post_id }
        if (position >= 0) {
            eventItems.removeAt(position)
            notifyItemRemoved(position)

            return true
        } else {
            return false
        }
    }

    /**
     * Removes the first row holding a planned training with this training_id.
     */
    fun deletePlannedTraining(training: PlannedTraining): Boolean {
        val position = eventItems.indexOfFirst { it.planned_training?.training_id == training.training_id }
        if (position >= 0) {
            eventItems.removeAt(position)
            notifyItemRemoved(position)

            return true
        } else {
            return false
        }
    }

    /**
     * Removes the first row holding a note with this note_id.
     */
    fun deleteUserDayNote(note: UserDayNote): Boolean {
        val position = eventItems.indexOfFirst { it.user_day_note?.note_id == note.note_id }
        if (position >= 0) {
            eventItems.removeAt(position)
            notifyItemRemoved(position)

            return true
        } else {
            return false
        }
    }

    /**
     * Removes the first row holding a user event with this event_id.
     */
    fun deleteUserEvent(event: UserEvent): Boolean {
        val position = eventItems.indexOfFirst { it.user_event?.event_id == event.event_id }
        if (position >= 0) {
            eventItems.removeAt(position)
            notifyItemRemoved(position)

            return true
        } else {
            return false
        }
    }

    /**
     * Matches on the item's own id rather than a nested object's id, so it can remove rows of any
     * type, for example an advertisement the user chose to hide.
     */
    fun deleteEventItem(item: EventItem): Boolean {
        val position = eventItems.indexOfFirst { it.id == item.id }
        if (position >= 0) {
            eventItems.removeAt(position)
            notifyItemRemoved(position)

            return true
        } else {
            return false
        }
    }

    /**
     * True when the training author's id equals userId. The training card uses this to let the
     * author of a private training still reach its comments.
     */
    private fun isSameUser(tracker_training: TrackerTraining?): Boolean {
        return this.userId == tracker_training?.author?.id
    }

    /**
     * Date header row shown between groups of events.
     */
    inner class HeaderItemViewHolder(private val itemBinding: ItemEventHistoryHeaderBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            // A header without a date returns early. The recycled view keeps whatever text it
            // already had.
            val date = item.date ?: return

            // Set item content
            val itemDate = Formatter.serverDateFormat.parse(date)
            // If parsing gives null the text is not changed. The formatted day text gets its first
            // character title-cased, so a lower-case weekday or month from the format starts with
            // a capital.
            if (itemDate != null) {
                itemBinding.tvDate.text = Formatter.daysDateFormat.format(itemDate)
                    .replaceFirstChar { it.titlecase() }
            }
        }
    }

    /**
     * Full training card with author row, stats, a row of dynamic fields, images, links, and like
     * and comment controls. Almost every view is set on each bind, including hiding views and
     * clearing listeners, because holders are recycled between trainings.
     */
    inner class TrackerTrainingItemViewHolder(private val itemBinding: ItemTrackerTrainingBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            val context = itemView.context

            // A row of this type without a tracker_training is left showing what it was last bound
            // to.
            val training = item.tracker_training ?: return

            // Set item content
            itemBinding.tvTitle.text = training.title
            itemBinding.tvDescription.text = training.description
            // The description is hidden when it is null or empty, so the title is not followed by
            // a blank gap.
            itemBinding.tvDescription.isVisible = !training.description.isNullOrEmpty()
            Picasso.get()
                .load(training.author?.avatar?.url)
                .placeholder(AvatarPlaceholder(training.author?.getUserName() ?: "NA"))
                .into(itemBinding.vUserView.avAvatar)
            itemBinding.vUserView.tvUserName.text = training.author?.getUserName()
            // The status badge is hidden first and shown again only when a membership level
            // exists. A recycled holder therefore does not keep the previous author's badge.
            itemBinding.vUserView.ivStatus.isVisible = false
            if (training.author?.membership_level != null) {
                itemBinding.vUserView.ivStatus.isVisible = true
                training.author?.getUserMembershipLevelIcon(itemView.context)?.let {
                    itemBinding.vUserView.ivStatus.setImageResource(it)
                }
            }
            val programTitle = training.author?.active_program?.title
            itemBinding.vUserView.tvUserProgram.text = training.author?.active_program?.title
            itemBinding.vUserView.tvUserProgram.isVisible = programTitle != null
            itemBinding.vUserView.ivTrainerImageView.isVisible = training.author?.is_coach == true
            // Tapping the author row passes the author, which may be null, to onTrainingUserClick.
            itemBinding.vUserView.root.setOnClickListener { trainingsClickListener?.onTrainingUserClick(training.author) }

            // The type icon is hidden unless the training type has an icon URL, and it is shown
            // only after the load request is made.
            itemBinding.ivTrackerTrainingTypeIcon.isVisible = false
            if (training.type?.icon?.url != null) {
                Picasso.get()
                    .load(training.type?.icon?.url)
                    .into(itemBinding.ivTrackerTrainingTypeIcon)

                itemBinding.ivTrackerTrainingTypeIcon.isVisible = true
            }
            // Distance is the distance_km value followed by the km unit string from resources.
            itemBinding.tvDistance.text =
                "${training.distance_km} ${context.getString(R.string.km)}"
            // When avg_pace is missing the text is set to null, which leaves the pace view empty.
            // Otherwise the pace is followed by the minutes per km unit.
            itemBinding.tvPace.text =
                training.avg_pace?.let { "$it ${context.getString(R.string.m_km)}" }
            itemBinding.tvDuration.text = training.training_time

            // Set dynamic fields
            itemBinding.llFieldsContainer.removeAllViews()
            // The container was emptied just before, so fields from an earlier training do not
            // pile up. It holds one horizontal row built below.
            itemBinding.llFieldsContainer.orientation = LinearLayoutCompat.VERTICAL

            val horizontalContainer =
                LinearLayoutCompat(context).apply {
                    this.layoutParams =
                        LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                        )
                    this.orientation = LinearLayoutCompat.HORIZONTAL
                }

            // More than three fields gives a chunk size of 4, otherwise 3, and only the first
            // chunk is shown, so at most four fields appear. With 6 fields the size is 4 and
            // fields 1 to 4 are shown. With 2 fields the size is 3 and both appear. With no fields
            // the list is empty and the row stays blank.
            val size = if ((training.fields?.size ?: 0) > 3) 4 else 3
            val chunked = training.fields?.chunked(size)?.firstOrNull() ?: ArrayList()

            for (field in chunked) {
                // Each field view has weight 1, so the fields share the row width equally. Four
                // fields take a quarter each.
                val dynamicFieldView = TrackerTrainingFieldView(context)
                val layoutParams =
                    LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                dynamicFieldView.layoutParams = layoutParams
                dynamicFieldView.field = field
                horizontalContainer.addView(dynamicFieldView)
            }

            // The row is added only once, after all its field views are in place.
            itemBinding.llFieldsContainer.addView(horizontalContainer)

            // Set date and time
            training.started_at?.let { dateTimeString ->
                val startedAt =
                    Formatter.dateTimeSecFormat.parse(dateTimeString)
                // started_at is parsed with a format that includes seconds. If parsing gives null,
                // the date text is not updated.
                if (startedAt != null) {
                    itemBinding.tvDateTime.text =
                        Formatter.trainingDateTimeFormat.format(startedAt)
                }
            }

            // The more button passes the whole training to onMoreButtonClick.
            itemBinding.btnMore.setOnClickListener {
                trainingsClickListener?.onMoreButtonClick(training)
            }

            // The share button is hidden when cantShareTraining is true, and the analysis button
            // is shown only when has_analysis is true. The separator is set twice, and the second
            // value wins, so it is visible only when both buttons are visible.
            val goneCantShareTraining = if (training.cantShareTraining()) View.GONE else View.VISIBLE
            val goneAnalysis = if (training.has_analysis == true) View.VISIBLE else View.GONE
            val commentsLikeVisibility = if (goneCantShareTraining != View.GONE && goneAnalysis != View.GONE) View.VISIBLE else View.GONE

            itemBinding.btnShare.visibility = goneCantShareTraining
            itemBinding.vSeparator.visibility = goneCantShareTraining
            itemBinding.btnTrainingAnalisys.visibility = goneAnalysis
            itemBinding.vSeparator.visibility = commentsLikeVisibility

            // Commenting needs a non-empty user token. Without one, the tap shows a tooltip on the
            // comments icon instead of calling the listener.
            itemBinding.llComments.setOnClickListener {
                if (Settings.userToken?.isNotEmpty() == true) {
                    trainingsClickListener?.onCommentsButtonClick(training)
                } else {
                    itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                }
            }
            itemBinding.btnShare.setOnClickListener {
                trainingsClickListener?.onShareButtonClick(training)
            }

            itemBinding.btnTrainingAnalisys.setOnClickListener {
                trainingsClickListener?.onTrainingDetailButtonClick(training)
            }

            itemBinding.llLikes.setOnClickListener {
                if (Settings.userToken?.isNotEmpty() == true) {
                    // The scale animation plays on the heart icon before the listener is told
                    // about the like.
                    val animation = AnimationUtils.loadAnimation(context, R.anim.scale)
                    itemBinding.ivLike.startAnimation(animation)
                    trainingsClickListener?.onLikeButtonClick(training)
                } else {
                    // A signed-out tap on likes shows the likes tooltip instead of liking.
                    itemBinding.ivLike.showTooltip(context.getString(R.string.likes_tooltip))
                }
            }

            // When links exist, the container is rebuilt from scratch. A link with a preview uses
            // the large LinkView, and any other link uses the compact view. Before each link but
            // the first, a blank view of default_half_margin height is added as a gap, so three
            // links give link, gap, link, gap, link.
            val links = training.links ?: ArrayList()
            if (links.isNullOrEmpty()) {
                itemBinding.llTrainingLinks.visibility = View.GONE
            } else {
                itemBinding.llTrainingLinks.visibility = View.VISIBLE
                itemBinding.llTrainingLinks.removeAllViews()
                links.forEach { link ->
                    val linkView = if (link.preview != null) LinkView(context) else LinkCompactView(context)
                    linkView.setLink(link)
                    // Only the link's card view, when present, forwards taps to onLinkClick.
                    linkView.cvLink?.setOnClickListener { trainingsClickListener?.onLinkClick(link) }
                    if (link != links.first()) {
                        val space = View(context)
                        val linksMargin = context.resources.getDimensionPixelSize(com.talrenor.app.R.dimen.default_half_margin)
                        space.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, linksMargin)
                        itemBinding.llTrainingLinks.addView(space)
                    }
                    itemBinding.llTrainingLinks.addView(linkView)
                    itemBinding.llTrainingLinks.requestLayout()
                }
            }

            // rvImagesList settings
            val imagesCount = training.images?.size ?: 0
            // A track image counts as one more picture. Two photos plus a track give a total of 3.
            val trackCount = if (training.track?.image != null) 1 else 0
            val totalCount = imagesCount + trackCount
            // The total sets the image list's dimensionRatio. With none the list is hidden, one
            // uses 8.25:16, and two or more use 6.85:16.
            val dimensionRatioString = when (totalCount) {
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
            itemBinding.rvImagesList.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = dimensionRatioString
            }

            // A new image adapter and horizontal layout manager are made on each bind. The whole
            // training is handed over through setTraining after the adapter is attached.
            val trainingImagesItemAdapter =
                TrackerTrainingImagesItemAdapter(activity, trainingsClickListener)
            val layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            itemBinding.rvImagesList.layoutManager = layoutManager
            itemBinding.rvImagesList.adapter = trainingImagesItemAdapter
            // Set the training with fields
            trainingImagesItemAdapter.setTraining(training)

            // A single tall photo makes the list as high as the screen
            // width without the horizontal margins
            val layoutParams = itemBinding.rvImagesList.layoutParams
            // The height override applies only to exactly one photo with no track image. A
            // portrait photo whose height to width ratio is at least 1.25 fixes the list height at
            // the screen width minus twice default_margin. For example, 1080 by 1440 gives 1.33
            // and the fixed height, while 1080 by 1200 gives 1.11 and wrap content.
            if (training.images?.size == 1 && training.track?.image == null) {
                val image = training.images?.firstOrNull()?.image
                if (image != null) {
                    // Missing sizes count as 0. With a height above 0 and a width of 0, the float
                    // division gives infinity, which passes the 1.25 test and takes the fixed
                    // height.
                    val height = image.height ?: 0
                    val width = image.width ?: 0
                    val screenWidth: Int =
                        itemView.context.resources.displayMetrics.widthPixels
                    val paddingHorizontal = itemView.resources.getDimensionPixelSize(
                        R.dimen.default_margin
                    ) * 2

                    // Landscape and square photos never get the fixed height. They wrap their
                    // content instead.
                    if (height > width) {
                        val currentDimensionRatio = height / width.toFloat()
                        if (currentDimensionRatio >= 1.25) {
                            layoutParams.height = screenWidth - paddingHorizontal
                            itemBinding.rvImagesList.layoutParams = layoutParams
                        } else {
                            (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                                it.height =
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                            }
                            itemBinding.rvImagesList.layoutParams = layoutParams
                        }
                    } else {
                        (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                            it.height =
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                        }
                        itemBinding.rvImagesList.layoutParams = layoutParams
                    }
                }
            } else {
                (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    // Any other count sets height 0, match constraint, so the dimensionRatio set
                    // above decides the list's size instead of a fixed or wrapped height.
                    it.height = 0
                }
                itemBinding.rvImagesList.layoutParams = layoutParams
            }

            // Show likes and comments depending on whether the training is public
            if (training.isPublic == true) {
                // A public training shows likes and comments and hides the not-public notice. The
                // notice comes back, with the geotrack message, when the track is hidden.
                itemBinding.llLikesComments.isVisible = true
                itemBinding.llWorkoutNotPublic.isVisible = false
                itemBinding.llLikes.isVisible = true
                itemBinding.llComments.isVisible = true

                if (training.isTrackHidden == true) {
                    itemBinding.llWorkoutNotPublic.isVisible = true
                    itemBinding.tvWorkoutIsNotVisible.text =
                        context.getString(R.string.geotrack_is_not_visible)
                }

                (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    // For public trainings the detail and share button row gets a positive top
                    // margin of training_images_interitem_margin below the images.
                    setMargins(
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin),
                        context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin),
                        0
                    )

                    itemBinding.llDetailShareButtons.requestLayout()
                }
            } else {
                // A training that is not public, including one whose isPublic is null, hides likes
                // and comments and shows the not-public notice. The button row gets the same
                // margin negated, which pulls it up.
                itemBinding.llLikesComments.isVisible = false
                itemBinding.llWorkoutNotPublic.isVisible = true
                itemBinding.tvWorkoutIsNotVisible.text =
                    context.getString(R.string.workout_is_not_visible)

                (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    setMargins(
                        0,
                        -context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin),
                        context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin),
                        0
                    )

                    itemBinding.llDetailShareButtons.requestLayout()
                }

                // The author of a private training still sees the comments control when there is
                // at least one comment, but the likes control stays hidden.
                if ((training.statistics?.comments ?: 0) > 0 && isSameUser(training)) {
                    itemBinding.llLikesComments.isVisible = true
                    itemBinding.llComments.isVisible = true
                    itemBinding.llLikes.isVisible = false
                }
            }

            // Set the personal like state
            val iconLike =
                if (training.personal?.liked == true) R.drawable.ic_heart_fill else R.drawable.ic_heart
            // A liked training shows the filled heart tinted red_color. Otherwise the outline
            // heart is tinted black.
            val colorStateList =
                if (training.personal?.liked == true) ContextCompat.getColorStateList(
                    context,
                    R.color.red_color
                )
                else ColorStateList.valueOf(Color.BLACK)

            itemBinding.ivLike.setImageResource(iconLike)
            itemBinding.ivLike.imageTintList = colorStateList

            // A zero count shows a single space instead of 0. The count opens the likers list only
            // for a signed-in user with at least one like. In every other case the listener is
            // cleared, so a recycled row does not keep an old one.
            val likesCount = training.statistics?.likes ?: 0
            itemBinding.tvLikesCount.text =
                if (likesCount == 0) " " else likesCount.toString()
            if (Settings.userToken?.isNotEmpty() == true && likesCount > 0)
                itemBinding.tvLikesCount.setOnClickListener {
                    trainingsClickListener?.onLikesCountTextClick(
                        training
                    )
                }
            else itemBinding.tvLikesCount.setOnClickListener(null)

            // The comments count can be tapped whenever it is above zero. The token is checked at
            // tap time, and a signed-out user sees the tooltip.
            val commentsCount = training.statistics?.comments ?: 0
            itemBinding.tvCommentsCount.text =
                if (commentsCount == 0) " " else commentsCount.toString()
            if (commentsCount > 0)
                itemBinding.tvCommentsCount.setOnClickListener {
                    if (Settings.userToken?.isNotEmpty() == true) {
                        trainingsClickListener?.onCommentsCountTextClick(
                            training
                        )
                    } else {
                        itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                    }
                }
            else itemBinding.tvCommentsCount.setOnClickListener(null)
        }
    }

    /**
     * Community post card. It works like the training card without fields, track image or public
     * state, and adds an optional share button.
     */
    inner class CommunityPostItemViewHolder(private val itemBinding: ItemCommunityPostBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            val context = itemView.context

            // A row of this type without a community_post keeps its previous content.
            val post = item.community_post ?: return

            // Set item content
            itemBinding.tvPostText.text = post.text

            Picasso.get()
                .load(post.author?.avatar?.url)
                .placeholder(AvatarPlaceholder(post.author?.getUserName() ?: "NA"))
                .into(itemBinding.vPostUserView.avAvatar)
            itemBinding.vPostUserView.tvUserName.text = post.author?.getUserName()
            // The badge is reset to hidden before the membership check, as on the training card.
            itemBinding.vPostUserView.ivStatus.isVisible = false
            if (post.author?.membership_level != null) {
                itemBinding.vPostUserView.ivStatus.isVisible = true
                post.author?.getUserMembershipLevelIcon(itemView.context)?.let {
                    itemBinding.vPostUserView.ivStatus.setImageResource(it)
                }
            }

            val programTitle = post.author?.active_program?.title
            itemBinding.vPostUserView.tvUserProgram.text = post.author?.active_program?.title
            itemBinding.vPostUserView.tvUserProgram.isVisible = programTitle != null
            itemBinding.vPostUserView.ivTrainerImageView.isVisible = post.author?.is_coach == true
            // Tapping the author row passes the post author, which may be null, to
            // onPostUserClick.
            itemBinding.vPostUserView.root.setOnClickListener { communityPostClickListener?.onPostUserClick(post.author) }

            // The publish time uses the same parse and display formats as a training's start time.
            // If parsing gives null, the text is left as it was.
            post.published_at?.let { dateTimeString ->
                val publishedAt =
                    Formatter.dateTimeSecFormat.parse(dateTimeString)
                if (publishedAt != null) {
                    itemBinding.tvPostDateTime.text =
                        Formatter.trainingDateTimeFormat.format(publishedAt)
                }
            }

            itemBinding.btnPostMore.setOnClickListener {
                communityPostClickListener?.onMoreButtonClick(post)
            }
            // Comment and like taps need a non-empty user token. Otherwise they show the matching
            // tooltip.
            itemBinding.llPostComments.setOnClickListener {
                if (Settings.userToken?.isNotEmpty() == true) {
                    communityPostClickListener?.onCommentsButtonClick(post)
                } else {
                    itemBinding.ivPostComments.showTooltip(context.getString(R.string.comments_tooltip))
                }
            }

            itemBinding.llPostLikes.setOnClickListener {
                if (Settings.userToken?.isNotEmpty() == true) {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.scale)
                    itemBinding.ivPostLike.startAnimation(animation)
                    communityPostClickListener?.onLikeButtonClick(post)
                } else {
                    itemBinding.ivPostLike.showTooltip(context.getString(R.string.likes_tooltip))
                }
            }

            // Links use the same view choice as the training card. The gap before each later link
            // is set as a topMargin on the link view's existing layout params, and only when those
            // are LinearLayoutCompat params, instead of adding a blank view.
            val links = post.links ?: ArrayList()
            if (links.isNullOrEmpty()) {
                itemBinding.llLinks.visibility = View.GONE
            } else {
                itemBinding.llLinks.visibility = View.VISIBLE
                itemBinding.llLinks.removeAllViews()
                links.forEach { link ->
                    val linkView = if (link.preview != null) LinkView(context) else LinkCompactView(context)
                    linkView.setLink(link)
                    linkView.cvLink?.setOnClickListener {
                        communityPostClickListener?.onLinkClick(link)
                    }
                    if (link != links.first()) (linkView.layoutParams as? LinearLayoutCompat.LayoutParams)?.topMargin = context.resources.getDimensionPixelSize(R.dimen.default_half_margin)
                    itemBinding.llLinks.addView(linkView)
                    itemBinding.llLinks.requestLayout()
                }
            }

            // rvPostImagesList settings
            val totalCount = post.images?.size ?: 0
            // Only post images are counted. With 0 the list is hidden, 1 uses 8.25:16, and more
            // use 6.85:16.
            val dimensionRatioString = when (totalCount) {
                0 -> {
                    itemBinding.rvPostImagesList.isVisible = false
                    "w,8.25:16"
                }
                1 -> {
                    itemBinding.rvPostImagesList.isVisible = true
                    "w,8.25:16"
                }
                else -> {
                    itemBinding.rvPostImagesList.isVisible = true
                    "w,6.85:16"
                }
            }
            itemBinding.rvPostImagesList.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = dimensionRatioString
            }

            // A new adapter and horizontal layout manager are made on each bind. setPost is called
            // after the adapter is attached.
            val postImagesItemAdapter =
                CommunityPostImagesItemAdapter(activity, communityPostClickListener)
            val layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            itemBinding.rvPostImagesList.layoutManager = layoutManager
            itemBinding.rvPostImagesList.adapter = postImagesItemAdapter
            // Set the post
            postImagesItemAdapter.setPost(post)

            // A single tall photo makes the list as high as the screen
            // width without the horizontal margins
            val layoutParams = itemBinding.rvPostImagesList.layoutParams
            // Same single-photo rule as the training card, without the track check. If height
            // divided by width is at least 1.25, the height becomes the screen width minus both
            // margins. Otherwise the list wraps its content. For example, 900 by 1200 gives 1.33
            // and the fixed height.
            if (post.images?.size == 1) {
                val image = post.images?.firstOrNull()?.image
                if (image != null) {
                    val height = image.height ?: 0
                    val width = image.width ?: 0
                    val screenWidth: Int =
                        itemView.context.resources.displayMetrics.widthPixels
                    val paddingHorizontal = itemView.resources.getDimensionPixelSize(
                        R.dimen.default_margin
                    ) * 2

                    if (height > width) {
                        val currentDimensionRatio = height / width.toFloat()
                        if (currentDimensionRatio >= 1.25) {
                            layoutParams.height = screenWidth - paddingHorizontal
                            itemBinding.rvPostImagesList.layoutParams = layoutParams
                        } else {
                            (layoutParams as? ConstraintLayout.LayoutParams)?.let { it.height = ConstraintLayout.LayoutParams.WRAP_CONTENT }
                            itemBinding.rvPostImagesList.layoutParams = layoutParams
                        }
                    } else {
                        (layoutParams as? ConstraintLayout.LayoutParams)?.let { it.height = ConstraintLayout.LayoutParams.WRAP_CONTENT }
                        itemBinding.rvPostImagesList.layoutParams = layoutParams
                    }
                }
            } else {
                (layoutParams as? ConstraintLayout.LayoutParams)?.let { it.height = 0 }
                // More than one image, or none, sets height 0 so the ratio controls the size.
                itemBinding.rvPostImagesList.layoutParams = layoutParams
            }

            // Set the personal like state
            val iconLike =
                if (post.personal?.liked == true) R.drawable.ic_heart_fill else R.drawable.ic_heart
            // Liked posts get the filled heart in red_color. Other posts get the outline heart in
            // black.
            val colorStateList =
                if (post.personal?.liked == true) ContextCompat.getColorStateList(
                    context,
                    R.color.red_color
                )
                else ColorStateList.valueOf(Color.BLACK)

            itemBinding.ivPostLike.setImageResource(iconLike)
            itemBinding.ivPostLike.imageTintList = colorStateList

            // A zero count shows a space. The likers list opens only for a signed-in user with at
            // least one like, and the listener is cleared otherwise.
            val likesCount = post.statistics?.likes ?: 0
            itemBinding.tvPostLikesCount.text =
                if (likesCount == 0) " " else likesCount.toString()
            if (Settings.userToken?.isNotEmpty() == true && likesCount > 0)
                itemBinding.tvPostLikesCount.setOnClickListener {
                    communityPostClickListener?.onLikesCountTextClick(
                        post
                    )
                }
            else itemBinding.tvPostLikesCount.setOnClickListener(null)

            val commentsCount = post.statistics?.comments ?: 0
            itemBinding.tvPostCommentsCount.text =
                if (commentsCount == 0) " " else commentsCount.toString()
            // The comments count is tappable when above zero, and the token is checked on tap.
            if (commentsCount > 0)
                itemBinding.tvPostCommentsCount.setOnClickListener {
                    if (Settings.userToken?.isNotEmpty() == true) {
                        communityPostClickListener?.onCommentsCountTextClick(
                            post
                        )
                    } else {
                        itemBinding.ivPostComments.showTooltip(context.getString(R.string.comments_tooltip))
                    }
                }
            else itemBinding.tvPostCommentsCount.setOnClickListener(null)

            // Share is hidden by default and shown only when the post has a web_url. Tapping it
            // calls the post's sharePost with the item's context.
            itemBinding.btnShare.isVisible = false
            if (post.share?.web_url != null) {
                itemBinding.btnShare.isVisible = true
                itemBinding.btnShare.setOnClickListener { post.sharePost(itemView.context) }
            }
        }
    }

    /**
     * Planned training card with a complete button. Its title block has the same structure as the
     * generic event card.
     */
    inner class PlannedTrainingItemViewHolder(private val itemBinding: ItemPlannedTrainingBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            val context = itemView.context

            // The image card is hidden unless the item has an image URL.
            itemBinding.vEventTitle.cvEventImage.isVisible = false
            if (item.image?.url != null) {
                Picasso.get()
                    .load(item.image?.url)
                    .into(itemBinding.vEventTitle.ivEventImage)

                itemBinding.vEventTitle.cvEventImage.isVisible = true
            }

            // The type icon comes from the tracker training's type when present, or else the
            // planned training's type. With neither, the icon is hidden.
            val trackerTrainingType = item.tracker_training?.type ?: item.planned_training?.type
            if (trackerTrainingType != null) {
                itemBinding.vEventTitle.ivTrackerTrainingTypeIcon.isVisible = true
                Picasso.get()
                    .load(trackerTrainingType.icon?.url)
                    .into(itemBinding.vEventTitle.ivTrackerTrainingTypeIcon)
            } else {
                itemBinding.vEventTitle.ivTrackerTrainingTypeIcon.isVisible = false
            }

            // The product name is shown only when it is not empty. Otherwise it stays hidden.
            itemBinding.vEventTitle.tvProductName.isVisible = false
            item.product?.name?.let { productName ->
                if (productName.isNotEmpty()) {
                    itemBinding.vEventTitle.tvProductName.isVisible = true
                    itemBinding.vEventTitle.tvProductName.text = productName
                }
            }

            // With a title, show it styled as a title and the summary below it
            if (!item.title.isNullOrEmpty()) {
                itemBinding.vEventTitle.tvEventTitle.text = item.title
                // setTextAppearance with only a style id exists from API 23, M. Older versions
                // need the overload that also takes a context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventTitle)
                } else {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(
                        context,
                        R.style.TextAppearance_EventTitle
                    )
                }
                itemBinding.vEventTitle.tvEventDescription.text = item.summary
                itemBinding.vEventTitle.tvEventDescription.isVisible = !item.summary.isNullOrEmpty()
            } else {
                // Without a title, the summary is shown in the title view
                itemBinding.vEventTitle.tvEventTitle.text = item.summary
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventDescription)
                } else {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(
                        context,
                        R.style.TextAppearance_EventDescription
                    )
                }
                // Without a title, the summary moves into the title view with the description
                // style, and the description view is cleared and removed from the layout.
                itemBinding.vEventTitle.tvEventDescription.text = null
                itemBinding.vEventTitle.tvEventDescription.visibility = View.GONE
            }

            // Tapping anywhere on the card passes the whole item to onEventItemClick.
            itemView.setOnClickListener { onEventItemClickListener.onEventItemClick(item) }

            // Without an image the complete button starts with no margin. With an image it gets
            // complete_training_start_margin to sit beside it.
            if (item.image == null) {
                itemBinding.btnCompleteTraining.updateLayoutParams<LinearLayoutCompat.LayoutParams> { marginStart = 0 }
            } else {
                itemBinding.btnCompleteTraining.updateLayoutParams<LinearLayoutCompat.LayoutParams> { marginStart = itemView.context.resources.getDimensionPixelSize(R.dimen.complete_training_start_margin) }
            }

            // The more and complete buttons are wired only when a planned training exists. The
            // complete callback receives the planned training, and the more callback receives the
            // whole item.
            item.planned_training?.let { planned_training ->
                itemBinding.btnTrainingMore.setOnClickListener { onEventItemClickListener.onMoreButtonClick(item) }
                itemBinding.btnCompleteTraining.setOnClickListener { onEventItemClickListener.onCompletePlannedTrainingClick(planned_training) }
            }
        }
    }

    /**
     * Day notes use the generic event layout. On each bind, a temporary EventItemViewHolder wraps
     * this holder's binding, so it fills these same views.
     */
    inner class UserDayNoteItemViewHolder(private val itemBinding: ItemEventBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            EventItemViewHolder(itemBinding).bindItems(item)
        }
    }

    /**
     * User events also fill the generic event layout through a temporary EventItemViewHolder on
     * the same binding.
     */
    inner class UserEventItemViewHolder(private val itemBinding: ItemEventBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            EventItemViewHolder(itemBinding).bindItems(item)
        }
    }

    /**
     * Fills the generic layout, then hides the more button completely. This replaces the INVISIBLE
     * state that EventItemViewHolder sets for articles, so the button no longer keeps its space.
     */
    inner class EducationArticleItemViewHolder(private val itemBinding: ItemEventBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            EventItemViewHolder(itemBinding).bindItems(item)
            itemBinding.btnEventMore.isVisible = false
        }
    }

    /**
     * Full-image advertising card with an optional background color and hide button.
     */
    inner class AdvertizingItemViewHolder(private val itemBinding: ItemEventImageBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            // The image is loaded only when the item has a URL.
            item.image?.url?.let {
                Picasso.get()
                    .load(it)
                    .into(itemBinding.ivImage)
            }

            // A color string that Color.parseColor rejects throws, and the catch ignores it. The
            // background then stays as it was.
            if (item.advertising?.style?.background_color != null) {
                try {
                    val color = Color.parseColor(item.advertising?.style?.background_color)
                    itemBinding.root.setBackgroundColor(color)
                } catch (e: Exception) {}
            }

            // Tapping the advertisement passes the whole item to onEventItemClick.
            itemView.setOnClickListener { onEventItemClickListener.onEventItemClick(item) }

            // The hide button appears only for items marked hiddable and passes the item to
            // onHideItemButtonClick. Otherwise it is hidden.
            if (item.is_hiddable == true) {
                itemBinding.btnHideEventItem.isVisible = true
                itemBinding.btnHideEventItem.setOnClickListener {
                    onEventItemClickListener.onHideItemButtonClick(item)
                }
            } else {
                itemBinding.btnHideEventItem.isVisible = false
            }
        }
    }

    /**
     * Notification card in the generic layout. It is filled by EventItemViewHolder, and then the
     * more button is hidden completely.
     */
    inner class NotificationItemViewHolder(private val itemBinding: ItemEventBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            EventItemViewHolder(itemBinding).bindItems(item)
            itemBinding.btnEventMore.isVisible = false
        }
    }

    /**
     * Generic event card, and the shared binder for the other ItemEventBinding holders. On each
     * call it sets or hides the image, product name, type icon, texts, background, more button,
     * hide button and root click. The last item to use these views therefore leaves none of its
     * visible state behind.
     */
    inner class EventItemViewHolder(private val itemBinding: ItemEventBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            // The image card is hidden first and shown only after a load is started for a URL.
            itemBinding.vEventTitle.cvEventImage.isVisible = false
            if (item.image?.url != null) {
                Picasso.get()
                    .load(item.image?.url)
                    .into(itemBinding.vEventTitle.ivEventImage)

                itemBinding.vEventTitle.cvEventImage.isVisible = true
            }

            itemBinding.vEventTitle.tvProductName.isVisible = false
            item.product?.name?.let { productName ->
                if (productName.isNotEmpty()) {
                    itemBinding.vEventTitle.tvProductName.isVisible = true
                    itemBinding.vEventTitle.tvProductName.text = productName
                }
            }

            // The type icon comes from the tracker training's type or, failing that, the planned
            // training's type. It is hidden when neither exists.
            val trackerTrainingType = item.tracker_training?.type ?: item.planned_training?.type
            if (trackerTrainingType != null) {
                itemBinding.vEventTitle.ivTrackerTrainingTypeIcon.isVisible = true
                Picasso.get()
                    .load(trackerTrainingType.icon?.url)
                    .into(itemBinding.vEventTitle.ivTrackerTrainingTypeIcon)
            } else {
                itemBinding.vEventTitle.ivTrackerTrainingTypeIcon.isVisible = false
            }

            // With a title, show it styled as a title and the summary below it
            if (!item.title.isNullOrEmpty()) {
                itemBinding.vEventTitle.tvEventTitle.text = item.title
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventTitle)
                } else {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(
                        itemView.context,
                        R.style.TextAppearance_EventTitle
                    )
                }
                itemBinding.vEventTitle.tvEventDescription.text = item.summary
                itemBinding.vEventTitle.tvEventDescription.isVisible = !item.summary.isNullOrEmpty()
            } else {
                // Without a title, the summary is shown in the title view
                itemBinding.vEventTitle.tvEventTitle.text = item.summary
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventDescription)
                } else {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(
                        itemView.context,
                        R.style.TextAppearance_EventDescription
                    )
                }
                itemBinding.vEventTitle.tvEventDescription.text = null
                itemBinding.vEventTitle.tvEventDescription.visibility = View.GONE
            }

            // The background starts white. A parseable notification color replaces it, and then a
            // parseable advertising color replaces that, so the advertising color wins when both
            // exist. Strings that fail to parse are skipped.
            itemBinding.root.setBackgroundColor(Color.WHITE)
            if (item.notification?.style?.background_color != null) {
                try {
                    val color = Color.parseColor(item.notification?.style?.background_color)
                    itemBinding.root.setBackgroundColor(color)
                } catch (e: Exception) {}
            }
            if (item.advertising?.style?.background_color != null) {
                try {
                    val color = Color.parseColor(item.advertising?.style?.background_color)
                    itemBinding.root.setBackgroundColor(color)
                } catch (e: Exception) {}
            }

            // For articles, notifications and advertising, the more button is INVISIBLE, which
            // hides it but keeps its space. All other types show it.
            if (item.type == "education_article" || item.type == "notification" || item.type == "advertising") itemBinding.btnEventMore.visibility = View.INVISIBLE else itemBinding.btnEventMore.isVisible = true

            // The hide button is shown and wired only for hiddable items.
            if (item.is_hiddable == true) {
                itemBinding.btnHideEventItem.isVisible = true
                itemBinding.btnHideEventItem.setOnClickListener {
                    onEventItemClickListener.onHideItemButtonClick(item)
                }
            } else {
                itemBinding.btnHideEventItem.isVisible = false
            }

            // The root click is set last. Holders that bind afterwards, such as the unknown card,
            // can replace it on the same root view.
            itemView.setOnClickListener { onEventItemClickListener.onEventItemClick(item) }
        }
    }

    /**
     * Image-only notification card with an optional background color and hide button.
     */
    inner class EventImageItemViewHolder(private val itemBinding: ItemEventImageBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            // The image view is made visible and loaded only when the item has an image URL.
            if (item.image?.url != null) {
                itemBinding.ivImage.isVisible = true
                Picasso.get()
                    .load(item.image?.url)
                    .into(itemBinding.ivImage)
            }

            // The notification's background color is applied when it parses. A rejected string is
            // ignored.
            if (item.notification?.style?.background_color != null) {
                try {
                    val color = Color.parseColor(item.notification?.style?.background_color)
                    itemBinding.root.setBackgroundColor(color)
                } catch (e: Exception) {}
            }

            // Hiddable items get a hide button that passes the item to onHideItemButtonClick.
            if (item.is_hiddable == true) {
                itemBinding.btnHideEventItem.isVisible = true
                itemBinding.btnHideEventItem.setOnClickListener {
                    onEventItemClickListener.onHideItemButtonClick(item)
                }
            } else {
                itemBinding.btnHideEventItem.isVisible = false
            }
        }
    }

    /**
     * Card for item types this adapter does not recognise. It first fills the generic event
     * layout, then applies the item's undefined_behaviour.
     */
    inner class UnknownItemViewHolder(private val itemBinding: ItemEventBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindItems(item: EventItem) {
            EventItemViewHolder(itemBinding).bindItems(item)
            // An item marked skip hides the whole row. Any other value shows the row again, which
            // is needed on a recycled view that was hidden. It also hides the more button, shows
            // the unknown-type marker, and sends taps to onUnknownEventItemClick, replacing the
            // onEventItemClick listener that EventItemViewHolder set on the same root view.
            if (item.undefined_behaviour == "skip") {
                itemBinding.root.isVisible = false
            } else {
                itemBinding.root.isVisible = true
                itemBinding.btnEventMore.isVisible = false
                itemBinding.cvUnknownItemType.isVisible = true
                itemBinding.root.setOnClickListener { onEventItemClickListener.onUnknownEventItemClick(item) }
            }
        }
    }
}
