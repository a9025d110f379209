/*
 * Turns a list of EventItem records into a mixed RecyclerView feed, picking a view-type constant
 * for each row from the item's type string and, for planned trainings, advertising and
 * notifications, from nested fields. getItemViewType picks the constant, onCreateViewHolder
 * inflates a matching binding and holder, and onBindViewHolder calls that holder's bindItems with
 * the row's item. Tracker trainings and community posts get full cards with author, text, links,
 * image carousels and like/comment counters. The other kinds reuse EventItemViewHolder's title,
 * image and hide/more button logic. Clicks go out through three listener objects, and several are
 * replaced by tooltips when Settings.userToken is null or empty; the update and delete methods
 * find a row by id, change eventItems in place and send the matching change or removal
 * notification.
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
import com.talrenor.app.databinding.ItemEventBinding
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
 * Holds the host Activity, which may be null and is passed on to the nested image adapters, and
 * three listeners. The tracker-training and community-post listeners are nullable and are always
 * called with ?., so passing null turns those clicks into no-ops. onEventItemClickListener is
 * non-null and serves the planned-training, event, image and unknown rows.
 */
class MyDayEventsItemAdapter (
    val activity: Activity?,
    val onTrainingsClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?,
    val communityPostClickListener: CommunityPostItemAdapter.CommunityPostClickListener?,
    val onEventItemClickListener: OnEventItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row: getItemViewType, onBindViewHolder and the update/delete methods
     * all index into it. Assigning a new list goes through the setter below, while the update and
     * delete methods change it in place and notify one row at a time.
     */
    var eventItems: ArrayList<EventItem> = arrayListOf()
        set(value) {
            // Stores the caller's list object itself, not a copy. Later removeAt calls from the
            // delete methods therefore also shrink the list the caller holds, and outside changes
            // to that list reach the adapter without any notification.
            field = value
            // A full refresh: RecyclerView asks getItemViewType and onBindViewHolder again for
            // every visible row.
            notifyDataSetChanged()
        }

    /**
     * Read once, when the adapter is created. isSameUser compares against this snapshot, so a
     * login or logout after construction is not seen until a new adapter is built. If both this
     * value and a training author's id are null, isSameUser returns true.
     */
    private val userId = Settings.user?.id

    /**
     * Callbacks for the rows not handled by the tracker-training and community-post listeners.
     * onCompletePlannedTrainingClick and onMoreButtonClick come from the planned-training and
     * event more/complete buttons. onHideItemButtonClick comes from rows whose is_hiddable is
     * true, onEventItemClick from a row tap, and onUnknownEventItemClick from unrecognised rows
     * that are not skipped.
     */
    interface OnEventItemClickListener{
        fun onCompletePlannedTrainingClick(training: PlannedTraining)
        fun onHideItemButtonClick(item: EventItem)
        fun onMoreButtonClick(item: EventItem)
        fun onEventItemClick(item: EventItem)
        fun onUnknownEventItemClick(item: EventItem)
    }

    /**
     * Maps the item at position to a view-type constant. RecyclerView uses the result to choose
     * onCreateViewHolder's branch and to decide which recycled holders may be reused for the row.
     */
    override fun getItemViewType(position: Int): Int {
        val eventItem = eventItems[position]

        // Any type string not listed here falls through to UNKNOWN_VIEW_TYPE.
        // UnknownItemViewHolder then either hides that row or shows it as an unsupported card,
        // depending on undefined_behaviour.
        when (eventItem.type) {
            "tracker_training" -> return TRACKER_TRAINING_VIEW_TYPE
            "community_post" -> return COMMUNITY_POST_VIEW_TYPE
            "planned_training" -> {
                // A planned training gets the compact planned card when its state is passed, or
                // when it is still 'planned' and isInFuture() is false. A future 'planned' one,
                // any other state, or a missing planned_training is drawn as a plain event row.
                // Example: state 'planned' with isInFuture() true gives EVENT_VIEW_TYPE (8); the
                // same item once isInFuture() turns false gives PLANNED_TRAINING_VIEW_TYPE (2).
                return if (eventItem.planned_training?.state == "passed") {
                    PLANNED_TRAINING_VIEW_TYPE
                } else if (eventItem.planned_training?.state == "planned") {
                    if (eventItem.isInFuture()) {
                        EVENT_VIEW_TYPE
                    } else {
                        PLANNED_TRAINING_VIEW_TYPE
                    }
                } else {
                    EVENT_VIEW_TYPE
                }
            }
            "user_day_note" -> return USER_DAY_NOTE_VIEW_TYPE
            "user_event" -> return USER_EVENT_VIEW_TYPE
            "education_article" -> return EDUCATION_ARTICLE_VIEW_TYPE
            "advertising" -> return if (eventItem.advertising?.type == "image") {
                // Only advertising whose own type is 'image' gets the full-image layout. Other or
                // missing advertising types share the generic event row.
                ADVERTIZING_VIEW_TYPE
            } else {
                EVENT_VIEW_TYPE
            }
            "notification" -> {
                // Same split for notifications: 'image' goes to EventImageItemViewHolder, and
                // anything else, including a null notification, goes to EventItemViewHolder, which
                // then tints the row from notification.style.
                return if (eventItem.notification?.type == "image") {
                    EVENT_IMAGE_VIEW_TYPE
                } else {
                    EVENT_VIEW_TYPE
                }
            }
            else ->
                return UNKNOWN_VIEW_TYPE
        }
    }

    /**
     * Inflates the binding that matches viewType without attaching it to parent (the false
     * argument), because RecyclerView attaches item views itself. Several view types share
     * ItemEventBinding but remain separate types, so their holders are pooled and recycled apart
     * from each other.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            UNKNOWN_VIEW_TYPE -> UnknownItemViewHolder(
                ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            TRACKER_TRAINING_VIEW_TYPE ->
                TrackerTrainingItemViewHolder(
                    ItemTrackerTrainingBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            COMMUNITY_POST_VIEW_TYPE ->
                CommunityPostItemViewHolder(
                    ItemCommunityPostBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            PLANNED_TRAINING_VIEW_TYPE ->
                PlannedTrainingItemViewHolder(
                    ItemPlannedTrainingBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            USER_DAY_NOTE_VIEW_TYPE ->
                UserDayNoteItemViewHolder(
                    ItemEventBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            USER_EVENT_VIEW_TYPE ->
                UserEventItemViewHolder(
                    ItemEventBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            EDUCATION_ARTICLE_VIEW_TYPE ->
                EducationArticleItemViewHolder(
                    ItemEventBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            EVENT_VIEW_TYPE ->
                EventItemViewHolder(
                    ItemEventBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            // Advertising and image notifications both inflate ItemEventImageBinding and differ
            // only in which holder binds it.
            ADVERTIZING_VIEW_TYPE ->
                AdvertizingItemViewHolder(
                    ItemEventImageBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                )
            EVENT_IMAGE_VIEW_TYPE ->
                EventImageItemViewHolder(
                    ItemEventImageBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                )
            NOTIFICATION_VIEW_TYPE ->
                NotificationItemViewHolder(
                    ItemEventBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            else ->
                UnknownItemViewHolder(
                    ItemEventBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }
    }

    /**
     * Dispatches on the holder's own view type and checks its class before the smart cast, so a
     * holder is bound only by the method written for its layout. Each constant in the companion
     * object has a branch here; a holder of the wrong class would leave the row unbound rather
     * than throw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            UNKNOWN_VIEW_TYPE ->
                if (holder is UnknownItemViewHolder) {
                    holder.bindItems(eventItems[position])
                }
            TRACKER_TRAINING_VIEW_TYPE ->
                if (holder is TrackerTrainingItemViewHolder) {
                    holder.bindItems(eventItems[position])
                }
            COMMUNITY_POST_VIEW_TYPE ->
                if (holder is CommunityPostItemViewHolder) {
                    holder.bindItems(eventItems[position])
                }
            PLANNED_TRAINING_VIEW_TYPE ->
                if (holder is PlannedTrainingItemViewHolder) {
                    holder.bindItems(eventItems[position])
                }
            USER_DAY_NOTE_VIEW_TYPE ->
                if (holder is UserDayNoteItemViewHolder) {
                    holder.bindItems(eventItems[position])
                }
            USER_EVENT_VIEW_TYPE ->
                if (holder is UserEventItemViewHolder) {
                    holder.bindItems(eventItems[position])
                }
            EDUCATION_ARTICLE_VIEW_TYPE ->
                if (holder is EducationArticleItemViewHolder) {
                    holder.bindItems(eventItems[position])
                }
            EVENT_IMAGE_VIEW_TYPE ->
                if (holder is EventImageItemViewHolder) {
                    holder.bindItems(eventItems[position])
                }
            EVENT_VIEW_TYPE ->
                if (holder is EventItemViewHolder) {
                    holder.bindItems(eventItems[position])
                }
            ADVERTIZING_VIEW_TYPE ->
                if (holder is AdvertizingItemViewHolder) {
                    holder.bindItems(eventItems[position])
                }
            NOTIFICATION_VIEW_TYPE ->
                if (holder is NotificationItemViewHolder) {
                    holder.bindItems(eventItems[position])
                }
        }
    }

    override fun getItemCount(): Int {
        return eventItems.size
    }

    /**
     * Replaces the list through the setter, so this also triggers notifyDataSetChanged. It does
     * not empty the list object the caller passed in earlier.
     */
    fun clear() {
        eventItems = arrayListOf()
    }

    /**
     * Finds the first row whose tracker_training has the same training_id, swaps in the new object
     * and rebinds that row. Returns false, with nothing changed, when no row holds that training.
     */
    fun updateTrackerTraining(training: TrackerTraining): Boolean {
        val index = eventItems.indexOfFirst { it.tracker_training?.training_id == training.training_id }

        if (index >= 0) {
            // перенесем поля для планавой тренинги, если тренировка была связана
            val oldTraining = eventItems[index].tracker_training

            // The planned-training link is copied from the row being replaced into the incoming
            // object, which is the caller's own instance. Without this, an incoming object that
            // lacks the link would hide the planned-training strip in
            // TrackerTrainingItemViewHolder after the update.
            training.planned_training_id = oldTraining?.planned_training_id
            training.planned_training = oldTraining?.planned_training

            eventItems[index].tracker_training = training

            // notifyItemChanged makes RecyclerView call getItemViewType and onBindViewHolder for
            // this position again, so the card is redrawn from the swapped object.
            notifyItemChanged(index)

            return true
        } else {
            return false
        }
    }

    /**
     * Same find-replace-notify steps, keyed on post_id; returns false when the post is not in the
     * feed.
     */
    fun updateCommunityPost(post: CommunityPost): Boolean {
        val index = eventItems.indexOfFirst { it.community_post?.post_id == post.post_id }

        if (index >= 0) {
            eventItems[index].community_post = post

            notifyItemChanged(index)

            return true
        } else {
            return false
        }
    }

    /**
     * Keyed on the planned training's training_id. The row is typed again on rebind, so a changed
     * state (for example 'planned' to 'passed') can move it from EVENT_VIEW_TYPE to
     * PLANNED_TRAINING_VIEW_TYPE. RecyclerView then binds it with a holder of the new type.
     */
    fun updatePlannedTraining(training: PlannedTraining): Boolean {
        val index = eventItems.indexOfFirst { it.planned_training?.training_id == training.training_id }

        if (index >= 0) {
            eventItems[index].planned_training = training

            notifyItemChanged(index)

            return true
        } else {
            return false
        }
    }

    /**
     * Keyed on note_id; as in the other update methods, only the first matching row is changed.
     */
    fun updateUserDayNote(note: UserDayNote): Boolean {
        val index = eventItems.indexOfFirst {it.user_day_note?.note_id == note.note_id }
        if (index >= 0) {
            eventItems[index].user_day_note = note
            notifyItemChanged(index)
            return true
        } else {
            return false
        }
    }

    /**
     * Keyed on event_id; returns whether a row was found and replaced.
     */
    fun updateUserEvent(event: UserEvent): Boolean {
        val index = eventItems.indexOfFirst { it.user_event?.event_id == event.event_id }
        if (index >= 0) {
            eventItems[index].user_event = event
            notifyItemChanged(index)
            return true
        } else {
            return false
        }
    }

    /**
     * Removes the first row holding the same training_id. removeAt shifts later items down by one,
     * and notifyItemRemoved(index) tells RecyclerView to do the same so positions stay in step.
     * Example: removing index 2 of 5 rows leaves 4, and the old index 3 becomes 2.
     */
    fun deleteTrackerTraining(training: TrackerTraining): Boolean {
        val index = eventItems.indexOfFirst { it.tracker_training?.training_id == training.training_id }

        if (index >= 0) {
            eventItems.removeAt(index)
            notifyItemRemoved(index)
            return true
        } else {
            return false
        }
    }

    /**
     * Same removal steps, keyed on post_id.
     */
    fun deleteCommunityPost(post: CommunityPost): Boolean {
        val index = eventItems.indexOfFirst { it.community_post?.post_id == post.post_id }

        if (index >= 0) {
            eventItems.removeAt(index)
            notifyItemRemoved(index)
            return true
        } else {
            return false
        }
    }

    /**
     * Same removal steps, keyed on the planned training's training_id.
     */
    fun deletePlannedTraining(training: PlannedTraining): Boolean {
        val index = eventItems.indexOfFirst { it.planned_training?.training_id == training.training_id }

        if (index >= 0) {
            eventItems.removeAt(index)
            notifyItemRemoved(index)
            return true
        } else {
            return false
        }
    }

    /**
     * Keyed on note_id; returns false when no row matches.
     */
    fun deleteUserDayNote(note: UserDayNote): Boolean {
        val index = eventItems.indexOfFirst { it.user_day_note?.note_id == note.note_id }
        if (index >= 0) {
            eventItems.removeAt(index)
            notifyItemRemoved(index)
            return true
        } else {
            return false
        }
    }

    /**
     * Keyed on event_id; returns false when no row matches.
     */
    fun deleteUserEvent(event: UserEvent): Boolean {
        val index = eventItems.indexOfFirst { it.user_event?.event_id == event.event_id }
        if (index >= 0) {
            eventItems.removeAt(index)
            notifyItemRemoved(index)
            return true
        } else {
            return false
        }
    }

    /**
     * Matches on the EventItem's own item_id rather than a nested object. It therefore works for
     * any row kind, including advertising, notifications and unknown types that have no dedicated
     * delete method.
     */
    fun deleteEventItem(item: EventItem): Boolean {
        val index = eventItems.indexOfFirst { it.item_id == item.item_id }
        if (index >= 0) {
            eventItems.removeAt(index)
            notifyItemRemoved(index)
            return true
        }
        return false
    }

    /**
     * True when the training author's id equals the id captured in userId. The private-training
     * branch uses it to let the author still reach their comments.
     */
    private fun isSameUser(training: TrackerTraining?): Boolean {
        return userId == training?.author?.id
    }

    /**
     * Binds a full tracker-training card. Most visibilities and listeners are reassigned on each
     * call, because a recycled holder still carries the views and listeners of the last training
     * it showed.
     */
    inner class TrackerTrainingItemViewHolder(private val itemBinding: ItemTrackerTrainingBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: EventItem) {
            val context = itemView.context
            val training = item.tracker_training
            // When the row has no tracker_training, nothing is rebound, and the holder keeps
            // whatever an earlier bind left in its views.
            if (training != null) {

                itemBinding.tvTitle.text = training.title

                // The listener is set even when the strip below ends up GONE; a GONE view receives
                // no taps, so it fires only while the strip is visible.
                itemBinding.llPlannedTraining.setOnClickListener {
                    onTrainingsClickListener?.onPlannedTrainingClick(training)
                }

                // getPlannedTrainingTitle() decides the planned strip: a non-null title shows the
                // strip with that text, and null hides it.
                training.getPlannedTrainingTitle()?.let {
                    itemBinding.llPlannedTraining.visibility = View.VISIBLE
                    itemBinding.tvPlannedTrainingTitle.text = it
                }
                if (training.getPlannedTrainingTitle() == null) {
                    itemBinding.llPlannedTraining.visibility = View.GONE
                }


                // With a rating, the plain title set above is overwritten by the title, a space
                // and getRateSymbol().
                training.rate?.let {
                    val ratingText = "${training.title} ${training.getRateSymbol()}"
                    itemBinding.tvTitle.text = ratingText
                }

                // A trimmed lead shows the lead followed by a lower-cased 'more' word styled as a
                // link. Otherwise the full description is used, falling back to lead when
                // description is null or empty.
                if (training.is_lead_trimmed == true) {
                    itemBinding.tvDescription.text = training.lead

                    // Lower-cases only the first character of the localized 'more' string, so
                    // 'More' becomes 'more'. The isNotEmpty check keeps first() from throwing on
                    // an empty resource.
                    var more = context.resources.getString(R.string.more)
                    if (more.isNotEmpty()) {
                        val char0 = more.first().toString().lowercase()
                        more = more.replaceRange(0..0, char0)
                    }

                    val clickableColor = ContextCompat.getColor(context, R.color.gray_text_color)
                    // Styles the appended word in tvDescription with gray_text_color in both
                    // normal and highlighted states. The word is appended with a leading space so
                    // it reads as a separate word after the lead.
                    val link = Link(more)
                        .setTextColor(clickableColor)
                        .setTextColorOfHighlightedLink(clickableColor)
                    itemBinding.tvDescription.append(" $more")
                    itemBinding.tvDescription.applyLinks(link)
                } else {
                    training.description?.let {
                        itemBinding.tvDescription.text = it
                    }
                    if (training.description.isNullOrEmpty()) {
                        itemBinding.tvDescription.text = training.lead
                    }
                }

                // Tapping the card opens the training only for a user with a non-empty
                // Settings.userToken; without one, a tooltip is anchored to the title instead. The
                // same token check guards the author, comments, likes and counter taps below.
                itemBinding.root.setOnClickListener {
                    val token = Settings.userToken
                    if (token.isNullOrEmpty()) {
                        itemBinding.tvTitle.showTooltip(context.getString(R.string.training_tooltip))
                    } else {
                        onTrainingsClickListener?.onTrainingTextClick(training)
                    }
                }

                // Runs after both description branches so it sees the final text; an empty
                // description collapses the view instead of leaving a blank gap.
                itemBinding.tvDescription.visibility = if (itemBinding.tvDescription.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                // AvatarPlaceholder is built from the author's display name, or from 'NA' when the
                // author or name is null, and fills avAvatar while Picasso loads the avatar URL.
                Picasso.get().load(training.author?.avatar?.url).placeholder(AvatarPlaceholder(training.author?.getUserName() ?: "NA")).into(itemBinding.vUserView.avAvatar)
                itemBinding.vUserView.tvUserName.text = training.author?.getUserName()

                // Reset to GONE on each bind so a recycled holder does not keep a badge from a
                // previous author; a non-null membership_level turns it back on.
                itemBinding.vUserView.ivStatus.visibility = View.GONE
                if (training.author?.membership_level != null) {
                    itemBinding.vUserView.ivStatus.visibility = View.VISIBLE
                    val resourceId = training.author?.getUserMembershipLevelIcon(itemView.context)
                    if (resourceId != null) {
                        itemBinding.vUserView.ivStatus.setImageResource(resourceId)
                    }
                }
                val userProgramTitle = training.author?.active_program?.title
                itemBinding.vUserView.tvUserProgram.text = training.author?.active_program?.title
                // The program line shows only when the active program title is non-null, and the
                // coach icon only when is_coach is exactly true.
                itemBinding.vUserView.tvUserProgram.visibility = if (userProgramTitle != null) View.VISIBLE else View.GONE
                itemBinding.vUserView.ivTrainerImageView.visibility = if (training.author?.is_coach == true) View.VISIBLE else View.GONE

                itemBinding.vUserView.root.setOnClickListener {
                    val token = Settings.userToken
                    if (token.isNullOrEmpty()) {
                        itemBinding.vUserView.avAvatar.showTooltip(context.getString(R.string.profile_tooltip))
                    } else {
                        onTrainingsClickListener?.onTrainingUserClick(training.author)
                    }
                }

                // The type icon stays hidden unless training.type.icon.url exists; in that case
                // Picasso loads it and the view is shown.
                itemBinding.ivTrackerTrainingTypeIcon.visibility = View.GONE
                training.type?.icon?.url?.let { url ->
                    Picasso.get().load(url).into(itemBinding.ivTrackerTrainingTypeIcon)
                    itemBinding.ivTrackerTrainingTypeIcon.visibility = View.VISIBLE
                }

                // Distance and pace get a localized unit suffix. A null avg_pace leaves tvPace
                // empty, because the let returns null.
                itemBinding.tvDistance.text = "${training.distance_km} ${context.getString(R.string.km)}"
                itemBinding.tvPace.text = training.avg_pace?.let { "${it} ${context.getString(R.string.m_km)}" }
                itemBinding.tvDuration.text = training.training_time

                // Fields are rebuilt on every bind: the old views are removed and one horizontal
                // row of TrackerTrainingFieldView is added.
                itemBinding.llFieldsContainer.removeAllViews()
                itemBinding.llFieldsContainer.orientation = LinearLayoutCompat.VERTICAL
                val rowLayout = LinearLayoutCompat(context)
                rowLayout.layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                )
                rowLayout.orientation = LinearLayoutCompat.HORIZONTAL
                // At most one row of fields is shown: up to three fields, or up to four when the
                // list has more than three. Example: 2 fields gives rows = 3 and chunked(3).first
                // holds both. 5 fields gives rows = 4, so the first 4 are shown and the fifth is
                // dropped. A null or empty list gives an empty row.
                var rows = 3
                if (training.fields?.size ?: 0 > 3) {
                    rows = 4
                }

                val fields = training.fields?.chunked(rows)?.firstOrNull() ?: arrayListOf()
                for (field in fields) {
                    val view = TrackerTrainingFieldView(context)
                    // Weight 1.0 makes the fields share the row width equally; for example, four
                    // fields take a quarter each.
                    view.layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        1.0f
                    )
                    view.field = field
                    rowLayout.addView(view)
                }

                itemBinding.llFieldsContainer.addView(rowLayout)

                // The date line stays hidden in this feed card.
                itemBinding.tvDateTime.visibility = View.GONE

                itemBinding.btnMore.setOnClickListener {
                    onTrainingsClickListener?.onMoreButtonClick(training)
                }

                // cantShareTraining() hides the share button and its separator together.
                val noShareVisibility = if (training.cantShareTraining()) View.GONE else View.VISIBLE

                itemBinding.btnShare.visibility = noShareVisibility
                itemBinding.vSeparator.visibility = noShareVisibility

                val analysisVisibility = if (training.has_analysis == true) View.VISIBLE else View.GONE
                itemBinding.btnTrainingAnalisys.visibility = analysisVisibility

                // Final separator rule, overriding the assignment two steps above: the separator
                // shows only when both the share and the analysis buttons are visible. Example: a
                // shareable training whose has_analysis is null gets GONE.
                itemBinding.vSeparator.visibility = if (noShareVisibility == View.GONE || analysisVisibility == View.GONE) View.GONE else View.VISIBLE

                // For a logged-in user, tapping the comments area opens comments; otherwise a
                // tooltip appears on the comments icon.
                itemBinding.llComments.setOnClickListener {
                    val token = Settings.userToken
                    if (token.isNullOrEmpty()) {
                        itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                    } else {
                        onTrainingsClickListener?.onCommentsButtonClick(training)
                    }
                }

                itemBinding.btnShare.setOnClickListener {
                    onTrainingsClickListener?.onShareButtonClick(training)
                }

                itemBinding.btnTrainingAnalisys.setOnClickListener {
                    onTrainingsClickListener?.onTrainingDetailButtonClick(training)
                }

                // For a logged-in user the heart plays the scale animation before the like
                // callback. This method does not change the icon or the count itself; those follow
                // the data on the next bind.
                itemBinding.llLikes.setOnClickListener {
                    val token = Settings.userToken
                    if (token.isNullOrEmpty()) {
                        itemBinding.ivLike.showTooltip(context.getString(R.string.likes_tooltip))
                    } else {
                        val animation = AnimationUtils.loadAnimation(context, R.anim.scale)
                        itemBinding.ivLike.startAnimation(animation)
                        onTrainingsClickListener?.onLikeButtonClick(training)
                    }
                }

                // A null links list is treated as empty, which hides the container.
                val links = training.links ?: arrayListOf()

                if (links.isEmpty()) {
                    itemBinding.llTrainingLinks.visibility = View.GONE
                } else {
                    itemBinding.llTrainingLinks.visibility = View.VISIBLE
                    // Old link views are cleared before new ones are added, since the container
                    // belongs to a recycled holder.
                    itemBinding.llTrainingLinks.removeAllViews()
                    for (link in links) {
                        // LinkView is used when the link has a preview and LinkCompactView
                        // otherwise. Both expose link and cvLink, and a tap on cvLink goes to
                        // onLinkClick.
                        val view = if (link.preview != null) LinkView(context) else LinkCompactView(context)
                        view.link = link
                        view.cvLink?.setOnClickListener {
                            onTrainingsClickListener?.onLinkClick(link)
                        }
                        // A blank view of default_half_margin height separates consecutive links.
                        // It is skipped for the entry equal to links.first().
                        if (link != links.first()) {
                            val spaceView = View(context)
                            val spaceHeight = context.resources.getDimensionPixelSize(R.dimen.default_half_margin)
                            spaceView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight)
                            itemBinding.llTrainingLinks.addView(spaceView)
                        }
                        itemBinding.llTrainingLinks.addView(view)
                        itemBinding.llTrainingLinks.requestLayout()
                    }
                }

                // The track image, when present, counts as one slide alongside the uploaded
                // images. Example: a track image plus 2 images gives 3, and a track image alone
                // gives 1.
                var traningImagesCount = 0
                if (training.track?.image != null) {
                    traningImagesCount++
                }
                traningImagesCount += training.images?.size ?: 0

                // Calculate dimension ratio for ConstraintLayout
                val constraintLayout: ConstraintLayout.LayoutParams = itemBinding.rvImagesList.layoutParams as ConstraintLayout.LayoutParams
                // The ratio string sets the carousel shape: 0 or 1 slides use 8.25:16, and two or
                // more use 6.85:16; with 0 slides the list is GONE anyway. The ratio only takes
                // effect on a side left at 0 (match constraint). The height step below sets 0 in
                // every case except a single uploaded image without a track image.
                val w = when (traningImagesCount) {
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
                constraintLayout.dimensionRatio = w
                itemBinding.rvImagesList.layoutParams = constraintLayout

                // Create adapter
                val imagesAdapter = TrackerTrainingImagesItemAdapter(activity, onTrainingsClickListener)

                // Configure horizontal layout manager
                val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // A new image adapter and layout manager are attached on every bind, so the
                // carousel never reuses the previous training's adapter.
                itemBinding.rvImagesList.layoutManager = layoutManager
                itemBinding.rvImagesList.adapter = imagesAdapter

                // Set data
                imagesAdapter.setTraining(training)

                // Calculate proper height for RecyclerView
                val rvParams = itemBinding.rvImagesList.layoutParams

                // If only 1 image - calculate proper height
                if (training.images?.size == 1 && training.track?.image == null) {
                    // Вертикальное изображение растягиваем на ширину экрана без отступов
                    training.images?.firstOrNull()?.image?.let { imageSize ->
                        val width = imageSize.width ?: 0
                        val height = imageSize.height ?: 0
                        // Tall single image: when height/width is at least 1.25, the list gets a
                        // fixed height of screen width minus two default margins. Example:
                        // 1080x1440 gives 1.33, so on a 1080 px screen with a 16 px margin the
                        // height is 1080 - 32 = 1048 px. A 1200x900 image fails height > width and
                        // gets WRAP_CONTENT.
                        val sizeScreenWidth = itemView.context.resources.displayMetrics.widthPixels
                        val offset = itemView.resources.getDimensionPixelSize(R.dimen.default_margin) * 2
                        if (height > width && height / width.toFloat() >= 1.25) {
                            rvParams.height = sizeScreenWidth - offset
                            itemBinding.rvImagesList.layoutParams = rvParams
                        }
                        else {
                            (rvParams as? ConstraintLayout.LayoutParams)?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            // Non-tall single images let the carousel wrap its content.
                            itemBinding.rvImagesList.layoutParams = rvParams
                        }
                    }
                } else {
                    // Otherwise use default height
                    (rvParams as? ConstraintLayout.LayoutParams)?.height = 0
                    // Height 0 lets the dimension ratio set earlier size the carousel. Examples
                    // are two or more slides, or a track image alone.
                    itemBinding.rvImagesList.layoutParams = rvParams
                }

                // Проверка на то, приватный ли тренинг
                if (training.isPublic != true) {
                    // An isPublic that is false or null is treated as private: the likes/comments
                    // bar is hidden and the 'workout is not visible' banner is shown.
                    itemBinding.llLikesComments.visibility = View.GONE
                    itemBinding.llWorkoutNotPublic.visibility = View.VISIBLE
                    itemBinding.tvWorkoutIsNotVisible.text = context.getString(R.string.workout_is_not_visible)

                    (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                        val newTopMargin = -context.resources.getDimensionPixelSize(R.dimen.default_margin)
                        // Pulls the detail/share buttons up by a full default_margin for the
                        // private layout; the public branch below uses half that. requestLayout
                        // applies the changed params.
                        params.setMargins(
                            0,
                            newTopMargin,
                            context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin),
                            0 // bottom
                        )
                        itemBinding.llDetailShareButtons.requestLayout()
                    }


                    // Exception for the author: if isSameUser is true and the training has
                    // comments, the bar comes back with only the comments entry, and likes stay
                    // hidden. Example: 3 comments on the current user's private run shows
                    // comments, while 0 comments keeps the bar hidden.
                    val trainingComments = training.statistics?.comments ?: 0
                    if (trainingComments > 0 && isSameUser(training)) {
                        itemBinding.llLikesComments.visibility = View.VISIBLE
                        itemBinding.llComments.visibility = View.VISIBLE
                        itemBinding.llLikes.visibility = View.GONE
                    }

                } else {
                    // Public trainings restore both counters and hide the banner, which a recycled
                    // private row may have shown.
                    itemBinding.llLikesComments.visibility = View.VISIBLE
                    itemBinding.llWorkoutNotPublic.visibility = View.GONE
                    itemBinding.llLikes.visibility = View.VISIBLE
                    itemBinding.llComments.visibility = View.VISIBLE


                    // A hidden geotrack reuses the same banner with a different message, while the
                    // counters stay visible.
                    if (training.isTrackHidden == true) {
                        itemBinding.llWorkoutNotPublic.visibility = View.VISIBLE
                        itemBinding.tvWorkoutIsNotVisible.text = context.getString(R.string.geotrack_is_not_visible)
                    }
                    (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                        val newTopMargin = -context.resources.getDimensionPixelSize(R.dimen.default_half_margin)
                        params.setMargins(
                            0,
                            newTopMargin,
                            context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin),
                            0 // bottom
                        )
                        itemBinding.llDetailShareButtons.requestLayout()
                    }
                }

                // Setup like status
            val isTrainingLike = training.personal?.liked ?: false
            // A filled red heart shows when personal.liked is true. Otherwise the outline heart is
            // tinted black, including when personal is null.
            if (isTrainingLike) {
                itemBinding.ivLike.setImageResource(R.drawable.ic_heart_fill)
                itemBinding.ivLike.imageTintList = ContextCompat.getColorStateList(context, R.color.red_color)
            } else {
                itemBinding.ivLike.setImageResource(R.drawable.ic_heart)
                itemBinding.ivLike.imageTintList = ColorStateList.valueOf(Color.BLACK)
            }


            // Likes count
            val likes = training.statistics?.likes ?: 0
            // A count of zero is shown as a single space rather than '0'.
            itemBinding.tvLikesCount.text = if (likes == 0) " " else "$likes"

            // The counter is tappable only with at least one like. With zero, the listener is
            // removed, since a recycled view may still carry one from a previous training.
            if (likes > 0) {
                itemBinding.tvLikesCount.setOnClickListener {
                    val token = Settings.userToken
                    if (token.isNullOrEmpty()) {
                        itemBinding.tvLikesCount.showTooltip(context.getString(R.string.like_marks_tooltip))
                    } else {
                        onTrainingsClickListener?.onLikesCountTextClick(training)
                    }
                }
            } else {
                itemBinding.tvLikesCount.setOnClickListener(null)
            }

            // Comments count
            val commentsCount = training.statistics?.comments ?: 0
            // The comments count uses the same zero-as-space rule, and its tooltip is anchored to
            // the comments icon.
            itemBinding.tvCommentsCount.text = if (commentsCount == 0) " " else "$commentsCount"

            if (commentsCount > 0) {
                itemBinding.tvCommentsCount.setOnClickListener {
                    val token = Settings.userToken
                    if (token.isNullOrEmpty()) {
                        itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                    } else {
                        onTrainingsClickListener?.onCommentsCountTextClick(training)
                    }
                }
            } else {
                itemBinding.tvCommentsCount.setOnClickListener(null)
            }

            // Online races
            itemBinding.rvEventActivities.visibility = View.GONE
            // The race strip starts hidden and is shown only for a non-null, non-empty
            // online_races list. A fresh TrainingEventActivitiesAdapter is built on each bind.
            training.online_races?.let { events ->
                val adapterEvents = TrainingEventActivitiesAdapter(onTrainingsClickListener)

                adapterEvents.setActivities(events)

                // Removes decorations a previous bind may have added before another one is added.
                for (i in 0 until itemBinding.rvEventActivities.itemDecorationCount) {
                    itemBinding.rvEventActivities.removeItemDecorationAt(i)
                }

                val spaceInPixels = context.resources.getDimension(R.dimen.default_margin).toInt()

                // The decoration is built with spaceInPixels from default_margin and is added only
                // when there are two or more races.
                val itemDecorationAllButLast = HorizontalSpaceItemDecoration(0, 0, spaceInPixels)

                itemBinding.rvEventActivities.apply {
                    visibility = if (events.isNotEmpty()) View.VISIBLE else View.GONE
                    this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    if (events.count() > 1) {
                        addItemDecoration(itemDecorationAllButLast)
                    }
                    adapter = adapterEvents
                }
            }
            }
        }
    }

    /**
     * Binds a community post card with the same structure as the tracker card: author header, text
     * with an optional 'more' link, links, image carousel and like/comment counters. It adds a
     * share button driven by post.share.
     */
    inner class CommunityPostItemViewHolder(private val itemBinding: ItemCommunityPostBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: EventItem) {
            val context = itemView.context
            // A row without community_post skips the whole bind.
            item.community_post?.let { post ->
                Picasso.get().load(post.author?.avatar?.url).placeholder(AvatarPlaceholder(post.author?.getUserName() ?: "NA")).into(itemBinding.vPostUserView.avAvatar)
                itemBinding.vPostUserView.tvUserName.text = post.author?.getUserName()
                itemBinding.vPostUserView.ivStatus.visibility = View.GONE

                // The membership badge is hidden first and shown again only when the author has a
                // membership_level.
                if (post.author?.membership_level != null) {
                    itemBinding.vPostUserView.ivStatus.visibility = View.VISIBLE
                    val res = post.author?.getUserMembershipLevelIcon(itemView.context)
                    if (res != null) {
                        itemBinding.vPostUserView.ivStatus.setImageResource(res)
                    }
                }
                val userProgramTitle = post.author?.active_program?.title
                itemBinding.vPostUserView.tvUserProgram.text = post.author?.active_program?.title
                itemBinding.vPostUserView.tvUserProgram.visibility = if (userProgramTitle != null) View.VISIBLE else View.GONE
                itemBinding.vPostUserView.ivTrainerImageView.visibility = if (post.author?.is_coach == true) View.VISIBLE else View.GONE

                itemBinding.vPostUserView.root.setOnClickListener {
                    val token = Settings.userToken
                    if (token.isNullOrEmpty()) {
                        itemBinding.vPostUserView.avAvatar.showTooltip(context.getString(R.string.profile_tooltip))
                    } else {
                        communityPostClickListener?.onPostUserClick(post.author)
                    }
                }

                // Trimmed posts show the lead plus a lower-cased 'more' link, built as in the
                // training card. Untrimmed posts show text, falling back to lead when text is null
                // or empty.
                if (post.is_lead_trimmed == true) {
                    itemBinding.tvPostText.text = post.lead

                    var more = context.resources.getString(R.string.more)
                    if (more.isNotEmpty()) {
                        val char0 = more.first().toString().lowercase()
                        more = more.replaceRange(0..0, char0)
                    }

                    val clickableColor = ContextCompat.getColor(context, R.color.gray_text_color)
                    val link = Link(more)
                            .setTextColor(clickableColor)
                            .setTextColorOfHighlightedLink(clickableColor)
                    itemBinding.tvPostText.append(" $more")
                    itemBinding.tvPostText.applyLinks(link)
                } else {
                    post.text?.let {
                        itemBinding.tvPostText.text = it
                    }

                    if (post.text.isNullOrEmpty()) {
                        itemBinding.tvPostText.text = post.lead
                    }
                }

                // The text and the whole card both open the post through onPostTextClick. For a
                // user without a token, the tooltip is anchored on the text in both cases.
                itemBinding.tvPostText.setOnClickListener {
                    val token = Settings.userToken
                    if (token.isNullOrEmpty()) {
                        itemBinding.tvPostText.showTooltip(context.getString(R.string.post_tooltip))
                    } else {
                        communityPostClickListener?.onPostTextClick(post)
                    }
                }

                itemBinding.root.setOnClickListener {
                    val token = Settings.userToken
                    if (token.isNullOrEmpty()) {
                        itemBinding.tvPostText.showTooltip(context.getString(R.string.post_tooltip))
                    } else {
                        communityPostClickListener?.onPostTextClick(post)
                    }
                }

                // published_at is parsed with Formatter.dateTimeSecFormat and formatted again with
                // trainingDateTimeFormat. When it is null or parse returns null, tvPostDateTime is
                // not touched in this bind.
                post.published_at?.let { dateString ->
                    val date = Formatter.dateTimeSecFormat.parse(dateString)
                    date?.let { itemBinding.tvPostDateTime.text = Formatter.trainingDateTimeFormat.format(date) }
                }

                itemBinding.btnPostMore.setOnClickListener {
                    communityPostClickListener?.onMoreButtonClick(post)
                }

                itemBinding.llPostComments.setOnClickListener {
                    val token = Settings.userToken
                    if (token.isNullOrEmpty()) {
                        itemBinding.ivPostComments.showTooltip(context.getString(R.string.comments_tooltip))
                    } else {
                        communityPostClickListener?.onCommentsButtonClick(post)
                    }
                }

                itemBinding.llPostLikes.setOnClickListener {
                    val token = Settings.userToken
                    if (token.isNullOrEmpty()) {
                        itemBinding.ivPostLike.showTooltip(context.getString(R.string.likes_tooltip))
                    } else {
                        val animation = AnimationUtils.loadAnimation(context, R.anim.scale)
                        itemBinding.ivPostLike.startAnimation(animation)
                        communityPostClickListener?.onLikeButtonClick(post)
                    }
                }

                // A null links list counts as empty and hides llLinks; otherwise the old link
                // views are cleared and rebuilt.
                val links = post.links ?: arrayListOf()

                if (links.isEmpty()) {
                    itemBinding.llLinks.visibility = View.GONE
                } else {
                    itemBinding.llLinks.visibility = View.VISIBLE
                    itemBinding.llLinks.removeAllViews()
                    for (link in links) {
                        val view = if (link.preview != null) LinkView(context) else LinkCompactView(context)
                        view.link = link
                        view.cvLink?.setOnClickListener {
                            communityPostClickListener?.onLinkClick(link)
                        }
                        // Spacing between post links is a top margin on the view's own params,
                        // applied only when those params are LinearLayoutCompat.LayoutParams. The
                        // training card uses spacer views instead.
                        if (link != links.first()) {
                            (view.layoutParams as? LinearLayoutCompat.LayoutParams)?.topMargin = context.resources.getDimensionPixelSize(R.dimen.default_half_margin)
                        }
                        itemBinding.llLinks.addView(view)
                        itemBinding.llLinks.requestLayout()
                    }
                }

                // Only uploaded images count here, since posts have no track slide; a null list
                // leaves the count at 0.
                var postImagesCount = 0
                post.images?.let {
                    postImagesCount = 0 + it.size
                }

                // Calculate dimension ratio for ConstraintLayout
                val constraintLayout: ConstraintLayout.LayoutParams = itemBinding.rvPostImagesList.layoutParams as ConstraintLayout.LayoutParams
                // Same ratio choice as the training carousel: 8.25:16 for 0 or 1 image, and
                // 6.85:16 for two or more.
                val w = when (postImagesCount) {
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
                constraintLayout.dimensionRatio = w
                itemBinding.rvPostImagesList.layoutParams = constraintLayout

                // Create adapter
                val imagesAdapter = CommunityPostImagesItemAdapter(activity, communityPostClickListener)

                // Configure horizontal layout manager
                val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemBinding.rvPostImagesList.layoutManager = layoutManager
                itemBinding.rvPostImagesList.adapter = imagesAdapter

                // Set data
                imagesAdapter.setPost(post)

                // Calculate proper height for RecyclerView
                val rvParams = itemBinding.rvPostImagesList.layoutParams

                // If only 1 image - calculate proper height
                if (post.images?.size == 1) {
                    // Вертикальное изображение растягиваем на ширину экрана без отступов
                    post.images?.firstOrNull()?.image?.let { imageSize ->
                        val width = imageSize.width ?: 0
                        val height = imageSize.height ?: 0
                        val sizeScreenWidth = itemView.context.resources.displayMetrics.widthPixels
                        val offset = itemView.resources.getDimensionPixelSize(R.dimen.default_margin) * 2
                        // Same tall-image rule as the training card, applied when the post has
                        // exactly one image.
                        if (height > width && height / width.toFloat() >= 1.25) {
                            rvParams.height = sizeScreenWidth - offset
                            itemBinding.rvPostImagesList.layoutParams = rvParams
                        }
                        else {
                            (rvParams as? ConstraintLayout.LayoutParams)?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            itemBinding.rvPostImagesList.layoutParams = rvParams
                        }
                    }
                } else {
                    // Otherwise use default height
                    (rvParams as? ConstraintLayout.LayoutParams)?.height = 0
                    itemBinding.rvPostImagesList.layoutParams = rvParams
                }

                // Setup like status
                itemBinding.llPostLikesComments.visibility = View.VISIBLE
                // Heart icon and tint follow personal.liked, with null treated as not liked.
                val isPostLike = post.personal?.liked ?: false
                if (isPostLike) {
                    itemBinding.ivPostLike.setImageResource(R.drawable.ic_heart_fill)
                    itemBinding.ivPostLike.imageTintList = ContextCompat.getColorStateList(context, R.color.red_color)
                } else {
                    itemBinding.ivPostLike.setImageResource(R.drawable.ic_heart)
                    itemBinding.ivPostLike.imageTintList = ColorStateList.valueOf(Color.BLACK)
                }

                // Likes count
                val postLikes = post.statistics?.likes ?: 0
                // Zero likes show as a space, and the tap listener below is cleared for zero.
                itemBinding.tvPostLikesCount.text = if (postLikes == 0) " " else "$postLikes"

                if (postLikes > 0) {
                    itemBinding.tvPostLikesCount.setOnClickListener {
                        val token = Settings.userToken
                        if (token.isNullOrEmpty()) {
                            itemBinding.tvPostLikesCount.showTooltip(context.getString(R.string.like_marks_tooltip))
                        } else {
                            communityPostClickListener?.onLikesCountTextClick(post)
                        }
                    }
                } else {
                    itemBinding.tvPostLikesCount.setOnClickListener(null)
                }

                // Comments count
                val postComments = post.statistics?.comments ?: 0
                // Zero comments show as a space, and the tap listener below is cleared for zero.
                itemBinding.tvPostCommentsCount.text = if (postComments == 0) " " else "$postComments"

                if (postComments > 0) {
                    itemBinding.tvPostCommentsCount.setOnClickListener {
                        val token = Settings.userToken
                        if (token.isNullOrEmpty()) {
                            itemBinding.ivPostComments.showTooltip(context.getString(R.string.comments_tooltip))
                        } else {
                            communityPostClickListener?.onCommentsCountTextClick(post)
                        }
                    }
                } else {
                    itemBinding.tvPostCommentsCount.setOnClickListener(null)
                }

                // Share is hidden by default and shown only when share.web_url is present. Its tap
                // calls sharePost directly instead of going through the listener.
                itemBinding.btnShare.visibility = View.GONE

                // Проверка на то, может ли шерить пост
                if (post.share != null && post.share?.web_url != null) {
                    itemBinding.btnShare.visibility = View.VISIBLE

                    itemBinding.btnShare.setOnClickListener {
                        post.sharePost(itemView.context)
                    }
                }
            }
        }
    }

    /**
     * Binds the compact planned-training card; getItemViewType sends passed trainings here, along
     * with planned ones whose isInFuture() is false. Its header logic matches EventItemViewHolder,
     * and it adds a complete button and a more button.
     */
    inner class PlannedTrainingItemViewHolder(private val itemBinding: ItemPlannedTrainingBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: EventItem) {
            // The image card is hidden unless item.image.url exists.
            itemBinding.vEventTitle.cvEventImage.visibility = View.GONE
            item.image?.url?.let { imageUrl ->
                itemBinding.vEventTitle.cvEventImage.visibility = View.VISIBLE
                Picasso.get().load(imageUrl).into(itemBinding.vEventTitle.ivEventImage)
            }

            itemBinding.vEventTitle.tvProductName.visibility = View.GONE
            if (item.product?.name?.isNotEmpty() == true) {
                itemBinding.vEventTitle.tvProductName.visibility = View.VISIBLE
                itemBinding.vEventTitle.tvProductName.text = item.product?.name
            }

            // The type icon is taken from the linked tracker training first and from the planned
            // training otherwise. With neither, the icon view is hidden.
            val type = item.tracker_training?.type ?: item.planned_training?.type
            type?.let { trainingType ->
                itemBinding.vEventTitle.ivTrackerTrainingTypeIcon.visibility = View.VISIBLE
                Picasso.get().load(trainingType.icon?.url).into(itemBinding.vEventTitle.ivTrackerTrainingTypeIcon)
            }
            if (type == null) {
                itemBinding.vEventTitle.ivTrackerTrainingTypeIcon.visibility = View.GONE
            }

            // A non-empty title gets title styling, with the summary underneath. Without a title,
            // the summary takes the title slot in description styling, and the description line is
            // cleared and hidden.
            if (item.title != null && item.title?.isNotEmpty() == true) {
                itemBinding.vEventTitle.tvEventTitle.text = item.title
                // setTextAppearance(int) exists only from API 23 (M); older devices need the
                // deprecated overload that takes a Context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventTitle)
                } else {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(itemView.context, R.style.TextAppearance_EventTitle)
                }
                itemBinding.vEventTitle.tvEventDescription.text = item.summary
                itemBinding.vEventTitle.tvEventDescription.visibility = if (item.summary.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                itemBinding.vEventTitle.tvEventTitle.text = item.summary
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventDescription)
                } else {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(itemView.context, R.style.TextAppearance_EventDescription)
                }
                itemBinding.vEventTitle.tvEventDescription.text = null
                itemBinding.vEventTitle.tvEventDescription.visibility = View.GONE
            }

            // Tapping the card reports the whole EventItem.
            itemView.setOnClickListener { onEventItemClickListener.onEventItemClick(item) }

            // The complete button's start margin depends on the image: 0 when there is no image,
            // and complete_training_start_margin when the image card is shown.
            if (item.image == null){
                val completeParams = itemBinding.btnCompleteTraining.layoutParams as LinearLayoutCompat.LayoutParams
                completeParams.setMarginStart(0)
                itemBinding.btnCompleteTraining.layoutParams = completeParams
            } else {
                val completeParams = itemBinding.btnCompleteTraining.layoutParams as LinearLayoutCompat.LayoutParams
                completeParams.setMarginStart(itemView.context.resources.getDimensionPixelSize(R.dimen.complete_training_start_margin))
                itemBinding.btnCompleteTraining.layoutParams = completeParams
            }

            // The more and complete listeners are set only when planned_training exists. Complete
            // hands over the PlannedTraining, and more hands over the whole EventItem.
            item.planned_training?.let { plannedTraining ->
                itemBinding.btnTrainingMore.setOnClickListener {
                    onEventItemClickListener.onMoreButtonClick(item)
                }
                itemBinding.btnCompleteTraining.setOnClickListener {
                    onEventItemClickListener.onCompletePlannedTrainingClick(plannedTraining)
                }
            }

            // isInFuture() == true already requires planned_training to be non-null, so this
            // reduces to: is_manual is not true and the training is in the future. In that case
            // the more button becomes INVISIBLE and keeps its space.
            if ((item.planned_training == null || item.planned_training?.is_manual != true) && item.planned_training?.isInFuture() == true) {
                itemBinding.btnTrainingMore.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Day notes have no layout of their own. A throwaway EventItemViewHolder wrapping the same
     * binding runs the generic event bind, and because it is an inner class, its listeners still
     * reach this adapter's onEventItemClickListener.
     */
    inner class UserDayNoteItemViewHolder(private val itemBinding: ItemEventBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: EventItem) {
            EventItemViewHolder(itemBinding).bindItems(item)
        }
    }

    /**
     * User events are bound exactly as day notes are, through EventItemViewHolder.
     */
    inner class UserEventItemViewHolder(private val itemBinding: ItemEventBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: EventItem) {
            EventItemViewHolder(itemBinding).bindItems(item)
        }
    }

    /**
     * Runs the generic event bind, then removes the more button with GONE. This overrides the
     * INVISIBLE that EventItemViewHolder sets for education_article, so no empty space is kept.
     */
    inner class EducationArticleItemViewHolder(private val itemBinding: ItemEventBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: EventItem) {
            EventItemViewHolder(itemBinding).bindItems(item)
            itemBinding.btnEventMore.visibility = View.GONE
        }
    }

    /**
     * Same as the education article row, for the notification view type.
     */
    inner class NotificationItemViewHolder(private val itemBinding: ItemEventBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: EventItem) {
          EventItemViewHolder(itemBinding).bindItems(item)
          itemBinding.btnEventMore.visibility = View.GONE
        }
    }

    /**
     * Full-image notification card: it loads item.image into ivImage, tints the background from
     * notification.style and offers the hide button for hiddable items.
     */
    inner class EventImageItemViewHolder(private val itemBinding: ItemEventImageBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: EventItem) {
            item.image?.url?.let { imageUrl ->
                itemBinding.ivImage.visibility = View.VISIBLE
                Picasso.get().load(imageUrl).into(itemBinding.ivImage)
            }

            item.notification?.style?.let{ notificationStyle ->
                val backgroundColorHex = notificationStyle.background_color
                // Color.parseColor accepts forms such as '#RRGGBB' or '#AARRGGBB' and throws
                // IllegalArgumentException on anything else. The exception is swallowed, so a bad
                // value keeps the current background.
                backgroundColorHex?.let { colorHex ->
                    try {
                        val backgroundColor = Color.parseColor(colorHex)
                        itemBinding.root.setBackgroundColor(backgroundColor)
                    } catch (_: Exception) {}
                }
            }

            // Hide button is shown only for hiddable items
            if (item.is_hiddable == true) {
                itemBinding.btnHideEventItem.visibility = View.VISIBLE
                itemBinding.btnHideEventItem.setOnClickListener {
                    onEventItemClickListener.onHideItemButtonClick(item)
                }
            } else {
                itemBinding.btnHideEventItem.visibility = View.GONE
            }

        }
    }

    /**
     * Full-image advertising card. It binds the same ItemEventImageBinding as the image
     * notification but takes its background color from advertising.style.
     */
    inner class AdvertizingItemViewHolder(private val itemBinding: ItemEventImageBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: EventItem) {

            // A hiddable ad shows the hide button wired to onHideItemButtonClick; otherwise the
            // button is GONE.
            if (item.is_hiddable == true) {
                itemBinding.btnHideEventItem.visibility = View.VISIBLE
                itemBinding.btnHideEventItem.setOnClickListener {
                    onEventItemClickListener.onHideItemButtonClick(item)
                }
            } else {
                itemBinding.btnHideEventItem.visibility = View.GONE
            }

            item.image?.url?.let {
                imageUrl -> Picasso.get().load(imageUrl).into(itemBinding.ivImage) }

            // An unparseable advertising color is ignored, and the background stays as it was.
            item.advertising?.style?.let { advertisingStyle ->
                val backgroundColorHex = advertisingStyle.background_color
                backgroundColorHex?.let { colorHex ->
                    try {
                        val backgroundColor = Color.parseColor(colorHex)
                        itemBinding.root.setBackgroundColor(backgroundColor)
                    } catch (_: Exception) { }
                }
            }

            if (item.is_hiddable == true) {
                itemBinding.btnHideEventItem.visibility = View.VISIBLE
                itemBinding.btnHideEventItem.setOnClickListener {
                    onEventItemClickListener.onHideItemButtonClick(item)
                }
            } else {
                itemBinding.btnHideEventItem.visibility = View.GONE
            }
        }
    }


    /**
     * Generic event row. getItemViewType sends user notes, user events, non-image advertising and
     * notifications, and planned trainings drawn as events to this layout, and the delegating
     * holders call this bind as well. It resets each view it controls before applying the item, so
     * a recycled ItemEventBinding shows nothing from its previous item.
     */
    inner class EventItemViewHolder(private val itemBinding: ItemEventBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: EventItem) {
            // The image card is hidden unless item.image.url exists; Picasso then loads the URL
            // into ivEventImage.
            itemBinding.vEventTitle.cvEventImage.visibility = View.GONE
            item.image?.url?.let { imageUrl ->
                itemBinding.vEventTitle.cvEventImage.visibility = View.VISIBLE
                Picasso.get().load(imageUrl).into(itemBinding.vEventTitle.ivEventImage)
            }

            itemBinding.vEventTitle.tvProductName.visibility = View.GONE
            if (item.product?.name?.isNotEmpty() == true) {
                itemBinding.vEventTitle.tvProductName.visibility = View.VISIBLE
                itemBinding.vEventTitle.tvProductName.text = item.product?.name
            }

            // The type icon comes from the tracker training first, then from the planned training,
            // and is hidden when neither has a type.
            val type = item.tracker_training?.type ?: item.planned_training?.type


            type?.let { trainingType ->
                itemBinding.vEventTitle.ivTrackerTrainingTypeIcon.visibility = View.VISIBLE
                Picasso.get().load(trainingType.icon?.url).into(itemBinding.vEventTitle.ivTrackerTrainingTypeIcon)
            }
            if (type == null) {
                itemBinding.vEventTitle.ivTrackerTrainingTypeIcon.visibility = View.GONE
            }

            // A non-empty title gets title styling with the summary below it. Otherwise the
            // summary moves into the title slot with description styling.
            if (item.title != null && item.title?.isNotEmpty() == true) {
                itemBinding.vEventTitle.tvEventTitle.text = item.title
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventTitle)
                } else {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(itemView.context, R.style.TextAppearance_EventTitle)
                }
                itemBinding.vEventTitle.tvEventDescription.text = item.summary
                itemBinding.vEventTitle.tvEventDescription.visibility = if (item.summary.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                itemBinding.vEventTitle.tvEventTitle.text = item.summary
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(R.style.TextAppearance_EventDescription)
                } else {
                    itemBinding.vEventTitle.tvEventTitle.setTextAppearance(itemView.context, R.style.TextAppearance_EventDescription)
                }
                itemBinding.vEventTitle.tvEventDescription.text = null
                itemBinding.vEventTitle.tvEventDescription.visibility = View.GONE
            }

            // White is applied first so that a previous row's tint does not linger, and a color
            // that fails to parse leaves the row white.
            itemBinding.root.setBackgroundColor(Color.WHITE)

            item.notification?.style?.let{ notificationStyle ->
                val backgroundColorHex = notificationStyle.background_color
                backgroundColorHex?.let { colorHex ->
                    try {
                        val backgroundColor = Color.parseColor(colorHex)
                        itemBinding.root.setBackgroundColor(backgroundColor)
                    } catch (_: Exception) { }
                }
            }

            // Advertising style is applied after notification style, so if an item carried both,
            // the advertising color would be the one shown.
            item.advertising?.style?.let{ advertisingStyle ->
                val backgroundColorHex = advertisingStyle.background_color
                backgroundColorHex?.let { colorHex ->
                    try {
                        val backgroundColor = Color.parseColor(colorHex)
                        itemBinding.root.setBackgroundColor(backgroundColor)
                    } catch (_: Exception) { }
                }
            }

            // Hiddable rows show the hide button wired to onHideItemButtonClick; the others hide
            // it with GONE.
            if (item.is_hiddable == true) {
                itemBinding.btnHideEventItem.visibility = View.VISIBLE
                itemBinding.btnHideEventItem.setOnClickListener {
                    onEventItemClickListener.onHideItemButtonClick(item)
                }
            } else {
                itemBinding.btnHideEventItem.visibility = View.GONE
            }

            // More-button rules. Planned trainings hide it when not manual and in the future.
            // Education, notification and advertising rows hide it in every case. Other rows hide
            // it when the item is hiddable, where the hide button is shown instead. INVISIBLE
            // keeps the button's space in the row.
            if (item.type == "planned_training") {
                if ((item.planned_training == null || item.planned_training?.is_manual != true) && item.planned_training?.isInFuture() == true) {
                    itemBinding.btnEventMore.visibility = View.INVISIBLE
                } else {
                    itemBinding.btnEventMore.visibility = View.VISIBLE
                }
            } else if (item.type == "education_article" || item.type == "notification" || item.type == "advertising") {
                itemBinding.btnEventMore.visibility = View.INVISIBLE
            } else {
                val eventMoreButtonVisibility = if (item.is_hiddable == true) View.INVISIBLE else View.VISIBLE
                itemBinding.btnEventMore.visibility = eventMoreButtonVisibility
            }

            // Hidden here so that UnknownItemViewHolder, which runs this bind first, alone decides
            // whether the unsupported-type card shows.
            itemBinding.cvUnknownItemType.visibility = View.GONE

            // The more button reports the whole EventItem; it only takes effect while the button
            // is visible.
            itemBinding.btnEventMore.setOnClickListener {
                onEventItemClickListener.onMoreButtonClick(item)
            }

            // Tapping the row reports the item. UnknownItemViewHolder replaces this listener for
            // rows it does not skip.
            itemBinding.root.setOnClickListener { onEventItemClickListener.onEventItemClick(item) }
        }
    }

    /**
     * Row for item types this adapter does not recognise. It reuses the generic event bind, then
     * applies undefined_behaviour.
     */
    inner class UnknownItemViewHolder(private val itemBinding: ItemEventBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: EventItem) {
            EventItemViewHolder(itemBinding).bindItems(item)

            // An undefined_behaviour of 'skip' hides the whole row. Any other value shows the
            // generic content with the unsupported-type card, no more button, and a tap routed to
            // onUnknownEventItemClick.
            if (item.undefined_behaviour == "skip") {
                itemBinding.root.visibility = View.GONE
            } else {
                // Set back to VISIBLE because a recycled holder may have been hidden by a skipped
                // item.
                itemBinding.root.visibility = View.VISIBLE

                itemBinding.btnEventMore.visibility = View.GONE
                itemBinding.cvUnknownItemType.visibility = View.VISIBLE

                itemBinding.root.setOnClickListener {
                    onEventItemClickListener.onUnknownEventItemClick(item)
                }
            }
        }
    }

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. Their numeric values only need to be distinct from each other.
     */
    companion object {
        const val TRACKER_TRAINING_VIEW_TYPE = 0
        const val COMMUNITY_POST_VIEW_TYPE = 1
        const val PLANNED_TRAINING_VIEW_TYPE = 2
        const val USER_DAY_NOTE_VIEW_TYPE = 3
        const val USER_EVENT_VIEW_TYPE = 4
        const val EDUCATION_ARTICLE_VIEW_TYPE = 5
        const val ADVERTIZING_VIEW_TYPE = 6
        const val NOTIFICATION_VIEW_TYPE = 7
        const val EVENT_VIEW_TYPE = 8
        const val EVENT_IMAGE_VIEW_TYPE = 9
        const val UNKNOWN_VIEW_TYPE = 10
    }
}
