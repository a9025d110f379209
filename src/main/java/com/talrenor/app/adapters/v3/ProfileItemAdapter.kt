/*
 * Renders a user profile screen as one vertical list: a header row at adapter position 0, then an
 * optional tracker-statistics row and an optional feed-filter row, then one row per ContentItem
 * drawn as either a tracker training card or a community post card. How many fixed rows come
 * before the feed is computed by positionOffset from trackerTrainingTypeGroups and
 * showProfileFeedFilter. getItemViewType, onBindViewHolder, getItemCount and the update and delete
 * helpers all use it to convert between adapter positions and contentItems indexes, so they must
 * stay in agreement. The hosting screen fills the public fields (user, statistics, followings,
 * achievements, results, tracker data), and the inner view holders read them back each time they
 * bind. Clicks are forwarded to the listener objects passed to the constructor.
 */
package com.talrenor.app.adapters.v3

import agency.tango.android.avatarview.AvatarPlaceholder
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.CommunityPostImagesItemAdapter
import com.talrenor.app.adapters.tracker.CommunityPostItemAdapter
import com.talrenor.app.adapters.tracker.ProfileEventActivitiesAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingImagesItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.tracker.TrainingEventActivitiesAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.components.LinkCompactView
import com.talrenor.app.components.LinkView
import com.talrenor.app.components.ResultView
import com.talrenor.app.components.TrackerStatisticsView
import com.talrenor.app.components.TrackerTrainingFieldView
import com.talrenor.app.databinding.ItemCommunityPostBinding
import com.talrenor.app.databinding.ItemProfileFeedFilterBinding
import com.talrenor.app.databinding.ItemProfileHeaderBinding
import com.talrenor.app.databinding.ItemTrackerStatisticsBinding
import com.talrenor.app.databinding.ItemTrackerTrainingBinding
import com.talrenor.app.fragments.v3.ProfileFeedFilter
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.ContentItem
import com.talrenor.app.objects.Following
import com.talrenor.app.objects.Statistics
import com.talrenor.app.objects.TrackerStatistics
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.Achievement
import com.talrenor.app.objects.results.Result
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.objects.tracker.TrackerTrainingTypeGroup
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * The nullable listeners are always invoked with a safe call, so a null listener makes the
 * matching clicks do nothing. activity is only handed on to the nested image adapters.
 */
class ProfileItemAdapter(
    val activity: Activity?,
    val onTrainingsClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener?,
    val communityPostClickListener: CommunityPostItemAdapter.CommunityPostClickListener?,
    val trackerTrainingTypesClickListener: TrackerStatisticsView.OnTrackerStatisticsClickListener,
    val onProfileClickListener: OnProfileClickListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and both
     * onBindViewHolder overloads. The first three are the fixed rows in their display order, and
     * the last two are the feed card kinds.
     */
    companion object {
        const val PROFILE_HEADER_VIEW_TYPE = 0
        const val TRACKER_STATISTICS_VIEW_TYPE = 1
        const val PROFILE_FEED_FILTER_TYPE = 2
        const val TRACKER_TRAINING_VIEW_TYPE = 3
        const val COMMUNITY_POST_VIEW_TYPE = 4
    }

    /**
     * Assigning a user rebinds only position 0. Rows whose look also depends on isSameUser(), such
     * as the feed filter and the click routing of feed cards, are not refreshed by this setter.
     */
    var user: AbstractUser? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }
    /**
     * Together with isSameUser() this controls whether the feed-filter row exists, and so it
     * changes positionOffset. Setting it sends no change notification, so the caller has to
     * refresh the list afterwards.
     */
    var hasTrainings = false
    /**
     * Read by the statistics row on a full bind and again on a partial bind triggered by a List
     * payload.
     */
    var trackerStatistics: TrackerStatistics? = null
    /**
     * Follower and following counts for the header. followings also drives the overflow number in
     * the followed-by line. The training-type chip listener resets this field to null.
     */
    var statistics: Statistics? = null
    /**
     * A non-empty list adds the statistics row at position 1 and moves the feed-filter row to
     * position 2.
     */
    var trackerTrainingTypeGroups = arrayListOf<TrackerTrainingTypeGroup>()
    /**
     * Only the first element is used, as the type to check in the statistics view. An empty list
     * checks type 0.
     */
    var checkedIds: List<Int> = arrayListOf()
    /**
     * Read from Settings once, when the adapter is built. Every own-profile decision compares it
     * with user?.id.
     */
    var userId: Int? = Settings.user?.id
    /**
     * Number of fixed rows before the first feed item. Example: with type groups present and the
     * filter shown, the offset is 3 (header, statistics, filter), so contentItems[0] sits at
     * position 3. With no groups and no filter it is 1, so the feed starts right after the header.
     */
    private val positionOffset: Int
        get() {
            // The name is inverted: this is 1 when the filter is hidden, and subtracting it
            // removes the filter's slot from the count.
            val withFeedFilter = if (!showProfileFeedFilter) 1 else 0
            return if (trackerTrainingTypeGroups.isEmpty()) {
                2 - withFeedFilter
            } else {
                3 - withFeedFilter
            }
        }
    /**
     * The feed filter appears only on the viewer's own profile and only once it is known to have
     * trainings.
     */
    private val showProfileFeedFilter
        get() = isSameUser() && hasTrainings

    /**
     * Replacing the whole list triggers a full refresh. addData, clear, the update helpers and the
     * delete helpers change the list in place instead.
     */
    var contentItems = arrayListOf<ContentItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * null means "not loaded yet" and an empty list means "loaded, none". The header treats the
     * two differently: with null, the results block is left as it was.
     */
    var results: ArrayList<Result>? = null
    /**
     * While this is null and the user has no about text, the header shows its loading bar. An
     * empty list on the viewer's own profile can show the share placeholder instead.
     */
    var followings: ArrayList<Following>? = null
    /**
     * When null, the header skips the achievements row entirely, leaving whatever it showed
     * before.
     */
    var achievements: ArrayList<Achievement>? = null
    /**
     * Rebinds the slot where the filter row sits: position 2 when type groups are present,
     * otherwise position 1.
     */
    var selectedProfileFeedFilter: ProfileFeedFilter? = null
        set(value) {
            field = value
            this.notifyItemChanged(if (trackerTrainingTypeGroups.isEmpty()) 1 else 2)
        }

    /**
     * Pushed into the statistics view on both full and partial binds; that view's setter is only
     * called when the value differs.
     */
    var selectedTrainingType: TrackerTrainingType? = null

    /**
     * Returns true when both ids are null as well, for example when nobody is signed in and no
     * user has been set yet.
     */
    fun isSameUser(): Boolean = userId == user?.id

    /**
     * Must mirror positionOffset exactly. Example with groups present and the filter shown: 0 is
     * the header, 1 statistics, 2 filter, and 3 the first feed item. Without groups, position 1
     * holds the filter when it is shown, or else the first feed item.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> PROFILE_HEADER_VIEW_TYPE
            1 -> {
                if (trackerTrainingTypeGroups.isEmpty()) {
                    if (showProfileFeedFilter) PROFILE_FEED_FILTER_TYPE else getContentItemViewType(position)
                } else {
                    TRACKER_STATISTICS_VIEW_TYPE
                }
            }
            2 -> {
                if (trackerTrainingTypeGroups.isEmpty()) {
                    getContentItemViewType(position)
                } else {
                    if (showProfileFeedFilter) PROFILE_FEED_FILTER_TYPE else getContentItemViewType(position)
                }
            }
            else -> getContentItemViewType(position)
        }
    }

    /**
     * Converts the adapter position to a contentItems index by subtracting positionOffset. Only
     * the type "tracker_training" gives a training card; every other type, unknown ones included,
     * is drawn as a community post. Example: position 1 with offset 1 reads contentItems[0].
     */
    private fun getContentItemViewType(position: Int): Int {
        val contentItem: ContentItem = contentItems[position - positionOffset]
        return when(contentItem.type) {
            "tracker_training" -> TRACKER_TRAINING_VIEW_TYPE
            else -> COMMUNITY_POST_VIEW_TYPE
        }
    }

    /**
     * Any view type other than the first four falls through to the community post holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PROFILE_HEADER_VIEW_TYPE -> {
                val itemBinding =
                    ItemProfileHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(itemBinding)
            }
            TRACKER_STATISTICS_VIEW_TYPE -> {
                val itemBinding =
                    ItemTrackerStatisticsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TrackerStatisticsViewHolder(itemBinding)
            }
            PROFILE_FEED_FILTER_TYPE -> {
                val itemBinding =
                    ItemProfileFeedFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProfileFeedFilterViewHolder(itemBinding)
            }
            TRACKER_TRAINING_VIEW_TYPE -> {
                val itemBinding =
                    ItemTrackerTrainingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TrackerTrainingItemViewHolder(itemBinding)
            }
            else -> {
                val itemBinding =
                    ItemCommunityPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommunityPostItemViewHolder(itemBinding)
            }
        }
    }

    /**
     * The safe casts mean a holder of an unexpected class is simply left unbound. Feed rows
     * recompute their contentItems index with the same offset arithmetic as getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            PROFILE_HEADER_VIEW_TYPE -> {
                (holder as? HeaderViewHolder)?.bindItems()
            }
            TRACKER_STATISTICS_VIEW_TYPE -> {
                (holder as? TrackerStatisticsViewHolder)?.bindItems()
            }
            PROFILE_FEED_FILTER_TYPE -> {
                (holder as? ProfileFeedFilterViewHolder)?.bindItems()
            }
            TRACKER_TRAINING_VIEW_TYPE -> {
                val contentItem: ContentItem = contentItems[position - positionOffset]
                (holder as? TrackerTrainingItemViewHolder)?.bindItems(contentItem)
            }
            else -> {
                val contentItem: ContentItem = contentItems[position - positionOffset]
                (holder as? CommunityPostItemViewHolder)?.bindItems(contentItem)
            }
        }
    }

    /**
     * Partial bind. Only the statistics row reacts to payloads; every other view type ignores them
     * and does a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payload: MutableList<Any>) {
        when (holder.itemViewType) {
            TRACKER_STATISTICS_VIEW_TYPE -> {
                // With no payload this is an ordinary full bind of the statistics row.
                if (payload.isEmpty()) {
                    (holder as? TrackerStatisticsViewHolder)?.bindItems()
                } else {
                    // Only the first payload is inspected. If it is a List, only the statistics
                    // data and the selected training type are refreshed; any other payload type
                    // leaves the row untouched.
                    val payloadValue = payload[0]
                    when (payloadValue) {
                        is List<*> -> {
                            (holder as? TrackerStatisticsViewHolder)?.bindStatisticItems()
                        }
                    }
                }
            }
            else -> onBindViewHolder(holder, position)
        }
    }

    /**
     * Feed size plus the fixed rows. Example: 10 items with offset 3 give 13. An empty feed still
     * shows the header, and the statistics and filter rows when they apply.
     */
    override fun getItemCount(): Int {
        return contentItems.size + positionOffset
    }

    /**
     * lastPosition must be read before addAll, because itemCount includes the new items
     * afterwards. Example: 13 rows, then 5 items added, means positions 13 to 17 are reported as
     * inserted.
     */
    fun addData(items: ArrayList<ContentItem>) {
        val lastPosition = itemCount
        contentItems.addAll(items)
        this.notifyItemRangeInserted(lastPosition, items.size)
    }

    /**
     * Only empties the list and sends no change notification, so refreshing the list is left to
     * the caller.
     */
    fun clear() {
        this.contentItems.clear()
    }

    /**
     * Binds the profile header from the adapter's user, statistics, followings, achievements and
     * results fields. Every visibility is set on each bind so that a reused holder drops the
     * previous user's state.
     */
    inner class HeaderViewHolder(private val itemBinding: ItemProfileHeaderBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems() {
            // Loads the avatar through Picasso. While loading, or when the URL is missing, a
            // placeholder built from the user name (empty when there is no user) is shown.
            Picasso.get()
                .load(user?.avatar?.url)
                .placeholder(AvatarPlaceholder(user?.getUserName() ?: ""))
                .into(itemBinding.avProfileAvatar)
            itemBinding.avProfileAvatar.setOnClickListener { onProfileClickListener.onUserAvatarClick(itemBinding.avProfileAvatar) }
            itemBinding.tvProfileUserName.text = user?.getUserName()
            // Hidden first, then shown only when a membership level exists. A null icon lookup
            // leaves the image resource as it was.
            itemBinding.ivStatus.isVisible = false
            if (user?.membership_level != null) {
                itemBinding.ivStatus.isVisible = true
                user?.let {
                    val res = it.getUserMembershipLevelIcon(itemView.context)
                    if (res != null) {
                        itemBinding.ivStatus.setImageResource(res)
                    }
                }
            }
            // A missing is_coach value counts as not a coach.
            itemBinding.ivProfileTrainerImageView.isVisible = user?.is_coach ?: false
            // The coach banner appears only when the user has a coach. On the viewer's own profile
            // it gets no profile listener, so its clicks are not forwarded.
            itemBinding.vTrainerBanner.isVisible = false
            user?.let {
                val coach = it.coach
                if (coach != null) {
                    itemBinding.vTrainerBanner.isVisible = true
                    itemBinding.vTrainerBanner.coach = coach
                    itemBinding.vTrainerBanner.onProfileClickListener = if (isSameUser()) null else onProfileClickListener
                }
            }
            // Independent of the coach check above: the consultation button is hidden on the
            // viewer's own profile and shown everywhere else.
            itemBinding.vTrainerBanner.binding.btnGetConsultation.isVisible = !isSameUser()
            itemBinding.tvAbout.isVisible = false
            user?.about?.let {
                itemBinding.tvAbout.isVisible = true
                // For a trimmed about text, the collapsed version is the lead, a space, then the
                // "more" resource string with its first letter lowercased, drawn gray and
                // underlined. A link on that same word gives it the gray highlight colour.
                if (user?.is_about_lead_trimmed == true) {
                    val color = ContextCompat.getColor(itemView.context, R.color.gray_text_color)
                    val string = itemView.resources.getString(R.string.more)
                        .replaceFirstChar { it.lowercase(Locale.ROOT) }
                    val textSpan = SpannableStringBuilder(string).apply {
                        setSpan(
                            ForegroundColorSpan(Color.GRAY),
                            0, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            UnderlineSpan(), 0, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    val link = com.klinker.android.link_builder.Link(string)
                        .setTextColor(color)
                        .setTextColorOfHighlightedLink(color)
                    // The trailing space keeps the appended word from touching the last word of
                    // the lead. A missing lead leaves just the space.
                    val leadString = "${user?.about_lead ?: ""} "
                    val leadSpan = SpannableStringBuilder(leadString).apply {
                        append(textSpan)
                    }
                    itemBinding.tvAbout.setCollapsedDisplayedText(leadSpan)
                    itemBinding.tvAbout.applyLinks(link)
                }
                // The full about text is always set as the original text, whether or not a
                // collapsed version was prepared above.
                itemBinding.tvAbout.setOriginalText(user?.about ?: "")
            }
            // Missing statistics count as zero, which also drives the card visibility below.
            val followings = this@ProfileItemAdapter.statistics?.followings ?: 0
            val followers = this@ProfileItemAdapter.statistics?.followers ?: 0
            itemBinding.tvFollowings.text = followings.toString()
            itemBinding.tvFollowers.text = followers.toString()

            // A card with a zero count is shown only on the viewer's own profile, and this branch
            // attaches no click listener. Any non-zero count shows the card and opens the list on
            // click.
            if (followings == 0) itemBinding.cvFollowings.isVisible = isSameUser() else {
                itemBinding.cvFollowings.isVisible = true
                itemBinding.cvFollowings.setOnClickListener {
                    onProfileClickListener.onFollowingsClick()
                }
            }

            if (followers == 0) itemBinding.cvFollowers.isVisible = isSameUser() else {
                itemBinding.cvFollowers.isVisible = true
                itemBinding.cvFollowers.setOnClickListener {
                    onProfileClickListener.onFollowersClick()
                }
            }

            // A single button serves as edit, follow or unfollow. All three states report
            // onEditSubscribeButtonClick, so the listener has to work out which action is meant.
            if (isSameUser()) {
                with(itemBinding.btnEditSubscribe) {
                    this.text = this.context.getString(R.string.edit)
                    this.setTextColor(Color.BLACK)
                    this.backgroundTintList = ContextCompat.getColorStateList(itemView.context, android.R.color.white)
                }
            } else {
                // A null personal block or flag counts as not following, which gives the black
                // follow button with white text.
                val isFollower = user?.personal?.follower == true
                if (isFollower) {
                    with(itemBinding.btnEditSubscribe) {
                        this.text = this.context.getString(R.string.unfollow)
                        this.setTextColor(Color.BLACK)
                        this.backgroundTintList = ContextCompat.getColorStateList(itemView.context, android.R.color.white)
                    }
                } else {
                    with(itemBinding.btnEditSubscribe) {
                        this.text = this.context.getString(R.string.follow)
                        this.setTextColor(Color.WHITE)
                        this.backgroundTintList = ContextCompat.getColorStateList(itemView.context, android.R.color.black)
                    }
                }
            }

            // The loading bar shows only while followings have not arrived and there is no about
            // text to show.
            itemBinding.pbProfileLoading.isVisible =
                this@ProfileItemAdapter.followings == null && user?.about.isNullOrEmpty()
            // A null list is treated as empty here, so the avatar strip is hidden until data
            // arrives.
            val followingsList = this@ProfileItemAdapter.followings ?: arrayListOf()
            itemBinding.vAvatarsList.setDataSource(followingsList)
            itemBinding.vAvatarsList.setOnProfileClickListener(onProfileClickListener)
            itemBinding.llAvatarsList.isVisible = followingsList.isNotEmpty()
            if (followingsList.isNotEmpty()) {
                // Builds the followed-by line: a fixed prefix literal, a space, then the names of
                // the followings joined by ", " in bold. Entries without a name are left out.
                val textSpan = SpannableStringBuilder("Подписаны").append(" ").apply {
                    val names = arrayListOf<String>()
                    followingsList.forEach { following -> following.name?.let { names.add(it) } }
                    this.append(
                        SpannableStringBuilder(names.joinToString(", ")).apply {
                            this.setSpan(
                                StyleSpan(Typeface.BOLD), 0, this.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    )
                }
                val linkList = arrayListOf<Link>()
                // Each named following becomes a clickable link that reports an Author built from
                // its id and name. Links are matched by text, so two followings with the same name
                // both match the same text.
                followingsList.forEach { following ->
                    val author = Author().apply {
                        this.id = following.id
                        this.name = following.name
                    }
                    following.name?.let { name ->
                        linkList.add(
                            Link(name)
                                .setUnderlined(false)
                                .setTextColor(Color.BLACK)
                                .setOnClickListener {
                                    onProfileClickListener.onFollowerClick(author)
                                }
                        )
                    }
                }
                val linkList2 = arrayListOf<Link>()
                // When the total following count is above 3, the overflow is appended as a bold
                // number. Example: 7 followings give " <and_more text> 4". The link text is built
                // from the same pieces so that applyLinks can find it in the span.
                this@ProfileItemAdapter.statistics?.followings?.takeIf { it > 3 }?.let {
                    val string = itemView.context.getString(R.string.and_more)
                    val spanText = SpannableStringBuilder((it - 3).toString()).apply {
                        this.setSpan(
                            StyleSpan(Typeface.BOLD), 0, this.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    textSpan.append(SpannableStringBuilder(" $string ")).append(spanText)
                    linkList2.add(
                        Link(" $string ${it - 3}")
                            .setUnderlined(false)
                            .setTextColor(Color.BLACK)
                            .setOnClickListener {
                                onProfileClickListener.onMoreTextClick()
                            }
                    )
                }
                itemBinding.tvFollowedBy.text = textSpan
                // The two link lists are applied separately, and each call is skipped when its
                // list is empty.
                if (linkList.isNotEmpty()) itemBinding.tvFollowedBy.applyLinks(linkList)
                if (linkList2.isNotEmpty()) itemBinding.tvFollowedBy.applyLinks(linkList2)
                // The share card appears only when the profile has a non-empty web URL.
                itemBinding.cvShare.isVisible = !user?.share?.web_url.isNullOrEmpty()
            } else if (this@ProfileItemAdapter.followings != null && isSameUser()) {
                if (!user?.share?.web_url.isNullOrEmpty()) {
                    // Shows a single placeholder entry in the avatar strip, next to the text
                    // saying there are no followers yet, and offers sharing.
                    itemBinding.vAvatarsList.setDataSource(arrayListOf(Following(null, -1, null, null, null, null)))
                    itemBinding.llAvatarsList.isVisible = true
                    itemBinding.tvFollowedBy.text =
                        itemView.context.getString(R.string.you_dont_have_any_followers_yet)
                    itemBinding.cvShare.isVisible = true
                } else {
                    itemBinding.cvShare.isVisible = false
                    itemBinding.tvFollowedBy.text = null
                }
            } else {
                itemBinding.cvShare.isVisible = false
                itemBinding.tvFollowedBy.text = null
            }

            // The share and edit/subscribe listeners are set on every bind, whether or not the
            // views are visible.
            itemBinding.cvShare.setOnClickListener {
                onProfileClickListener.onShareUserProfileClick()
            }

            itemBinding.btnEditSubscribe.setOnClickListener {
                onProfileClickListener.onEditSubscribeButtonClick()
            }

            // Заполню список достижений пользователя
            val model = achievements
            // A new achievements adapter is created on every header bind, and the row is hidden
            // when the list is empty.
            if (model != null) {
                val persLadapter = ProfileEventActivitiesAdapter(onProfileClickListener)
                persLadapter.setAchievements(model)
                val eventActivitiesSpacing = itemView.resources.getDimension(R.dimen.default_half_margin).toInt()
                val listItemDecoration = HorizontalSpaceItemDecoration(0, 0, eventActivitiesSpacing)
                with(itemBinding.rvAchievements) {
                    this.isVisible = model.isNotEmpty()
                    layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                    // Spacing is added only when there is more than one item and no decoration is
                    // attached yet, so repeated binds do not stack extra gaps.
                    if (model.size > 1 && this.itemDecorationCount == 0) addItemDecoration(listItemDecoration)
                    adapter = persLadapter
                    setHasFixedSize(true)
                    // Restores the scroll position of the last clicked achievement. The default -1
                    // and index 0 both skip the scroll.
                    if (lastClickedAchievement > 0) scrollToPosition(lastClickedAchievement)
                }
            }

            // Заполню список результатов пользователя
            val pl = results
            // Shows at most three results. The "more" link appears only when there are more than
            // three.
            if (pl != null && pl.isNotEmpty()) {
                itemBinding.llResultsBlock.isVisible = true
                itemBinding.tvResultsMore.isVisible = pl.size > 3
                itemBinding.tvResultsMore.setOnClickListener {
                    onProfileClickListener.onResultsMoreClick(user)
                }
                // Old rows are removed first; otherwise every rebind would append another copy of
                // the results.
                if (itemBinding.llResultsBlock.childCount > 0) itemBinding.llResultsBlock.removeAllViews()
                // True only for the first result row, which is passed to createResultView as
                // isFirstItem.
                var needToHide = true
                pl.take(3).forEach {
                    val rv = createResultView(itemView.context, needToHide, it)
                    // Only results whose training is public report clicks. The others get a
                    // listener that does nothing.
                    if (it.training?.isPublic == true) rv.setOnResultClickListener {
                        onProfileClickListener.onResultViewClick(it)
                    } else rv.setOnResultClickListener {}
                    itemBinding.llResultsBlock.addView(rv)
                    itemBinding.llResultsBlock.invalidate()
                    itemBinding.llResultsBlock.requestLayout()
                    needToHide = false
                }
            } else if (pl != null) {
                // Reached only with a loaded, empty results list. The add-results banner shows on
                // the viewer's own profile unless it has been closed before.
                if (isSameUser() && pl.isEmpty() && !Settings.isMyProfileResultsBannerClosed) {
                    // Показываем баннер добавления результатов
                    itemBinding.clAddResultsBanner.visibility = View.VISIBLE
                    itemBinding.llResultsBlock.visibility = View.GONE
                    itemBinding.tvResultsMore.visibility = View.GONE
                    itemBinding.btnCloseAddResultsBanner.setOnClickListener {
                        // Storing the closed flag in Settings keeps the banner hidden on every
                        // later bind, not just in the current view.
                        Settings.isMyProfileResultsBannerClosed = true
                        itemBinding.clAddResultsBanner.visibility = View.GONE
                    }
                    itemBinding.clAddResultsBanner.setOnClickListener {
                        onProfileClickListener.onAddResultsBannerClick(user)
                    }
                } else {
                    itemBinding.clAddResultsBanner.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds a one-line result row. A missing prize place becomes 0, missing images give a photo
     * count of 0, a missing track hides the track icon, and a missing public flag counts as not
     * public.
     */
    private fun createResultView(context: Context, isFirstItem: Boolean, result: Result): ResultView {
        val rv = ResultView(context)
        val prizePlace = result.prizePlace ?: 0
        val resName = result.title
        val runDate = result.date
        val photosCount = result.training?.images?.size ?: 0
        val isGeotrackVisible = result.training?.track != null
        val isPublic = result.training?.isPublic ?: false
        with(rv) {
            setNumberOfLines(1)
            // The row is clickable only when its training is explicitly public; a null training or
            // flag counts as not clickable.
            setResultClickable(result.training?.isPublic == true)
            setPrizePlaceIcon(prizePlace)
            setResultName(resName)
            setResultDistanceAndTime(result)
            setResultDate(runDate)
            setNumberOfPhotos(photosCount, isPublic)
            manageTrackIconVisibility(isGeotrackVisible, isPublic)
            manageHorizontalDividerVisibility(isFirstItem)
        }
        return  rv
    }

    /**
     * Shows the selected filter's title (blank when no filter is selected) and forwards card
     * clicks to the profile listener.
     */
    inner class ProfileFeedFilterViewHolder(private val itemBinding: ItemProfileFeedFilterBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems() {
            itemBinding.tvProfileFeedFilter.text = selectedProfileFeedFilter?.title
            itemBinding.cvProfileFeedFilter.setOnClickListener {
                onProfileClickListener.onProfileFeedFilterClick()
            }
        }
    }

    /**
     * Wraps the tracker statistics view. bindItems performs the full setup with listeners;
     * bindStatisticItems is the lighter refresh used by the List payload.
     */
    inner class TrackerStatisticsViewHolder(private val itemBinding: ItemTrackerStatisticsBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems() {
            // Assigns the groups and statistics only when they differ from what the view already
            // holds, so the view's setters are not called again with unchanged values.
            if (itemBinding.vTrackerStatistics.trackerTrainingTypeGroups != this@ProfileItemAdapter.trackerTrainingTypeGroups) {
                itemBinding.vTrackerStatistics.trackerTrainingTypeGroups = this@ProfileItemAdapter.trackerTrainingTypeGroups
            }

            if (itemBinding.vTrackerStatistics.statistics != trackerStatistics) {
                itemBinding.vTrackerStatistics.statistics = trackerStatistics
            }

            if (this@ProfileItemAdapter.trackerTrainingTypeGroups.isNotEmpty()) {
                // With no checked ids, type 0 is checked; otherwise the first checked id is.
                // Nothing is checked when there are no groups.
                if (this@ProfileItemAdapter.checkedIds.isEmpty()) itemBinding.vTrackerStatistics.checkTrainingType(0)
                else itemBinding.vTrackerStatistics.checkTrainingType(this@ProfileItemAdapter.checkedIds[0])
            }

            if (itemBinding.vTrackerStatistics.selectedTrainingType != selectedTrainingType) {
                itemBinding.vTrackerStatistics.selectedTrainingType = this@ProfileItemAdapter.selectedTrainingType
            }

            // On every chip selection change the adapter's follower statistics are cleared to null
            // before the new checked ids are reported to the listener.
            itemBinding.vTrackerStatistics.binding.cgTrainingTypeGroups.setOnCheckedStateChangeListener { group, checkedIds ->
                statistics = null
                trackerTrainingTypesClickListener.onTrackerTrainingTypeGroupClick(checkedIds)
            }

            itemBinding.vTrackerStatistics.binding.cvTrainingTypes.setOnClickListener {
                trackerTrainingTypesClickListener.onTrainingTypesViewClick()
            }

            itemBinding.llViewAllStatistics.setOnClickListener {
                trackerTrainingTypesClickListener.onViewAllStatisticsClick()
            }
        }

        /**
         * Assigns unconditionally and leaves the groups, the checked chip and the click listeners
         * unchanged.
         */
        fun bindStatisticItems() {
            itemBinding.vTrackerStatistics.statistics = trackerStatistics
            itemBinding.vTrackerStatistics.selectedTrainingType = this@ProfileItemAdapter.selectedTrainingType
        }
    }

    /**
     * Binds a tracker training card. Listeners capture the training object, and every visibility
     * is set on each bind so that recycled holders drop the old state.
     */
    inner class TrackerTrainingItemViewHolder(private val itemBinding: ItemTrackerTrainingBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: ContentItem) {
            val context = itemView.context
            // When the item has no tracker_training, nothing is bound and the recycled view keeps
            // the previous card's contents.
            item.tracker_training?.let { data ->
                val item = data
                itemBinding.tvTitle.text = item.title

                // The planned training click listener is attached even when that row turns out to
                // be hidden below.
                itemBinding.llPlannedTraining.setOnClickListener {
                    onTrainingsClickListener?.onPlannedTrainingClick(item)
                }

                if (item.getPlannedTrainingTitle() != null) {
                    itemBinding.llPlannedTraining.isVisible = true
                    itemBinding.tvPlannedTrainingTitle.text = item.getPlannedTrainingTitle()
                } else itemBinding.llPlannedTraining.isVisible = false

                // A non-null rate replaces the title set above with the title followed by the rate
                // symbol.
                item.rate?.let {
                    itemBinding.tvTitle.text =
                        "${item.title} ${item.getRateSymbol()}"
                }

                // For a trimmed lead, the text is the lead followed by a space and the lowercased
                // "more" string, and that word is turned into a gray link.
                if (item.is_lead_trimmed == true) {
                    itemBinding.tvDescription.text = item.lead
                    val color = ContextCompat.getColor(context, R.color.gray_text_color)
                    val string = context.resources.getString(R.string.more)
                        .replaceFirstChar { it.lowercase(Locale.ROOT) }
                    val link = com.klinker.android.link_builder.Link(string)
                        .setTextColor(color)
                        .setTextColorOfHighlightedLink(color)
                    itemBinding.tvDescription.append(" $string")
                    itemBinding.tvDescription.applyLinks(link)
                } else {
                    // The full description is preferred. The lead is used when the description is
                    // null or empty.
                    item.description?.let {
                        itemBinding.tvDescription.text = item.description
                    }
                    if (item.description.isNullOrEmpty()) {
                        itemBinding.tvDescription.text = item.lead
                    }
                }

                // Signed-out users (no token) only see a tooltip on the title; signed-in users
                // open the training.
                itemBinding.root.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty())
                        itemBinding.tvTitle.showTooltip(context.getString(R.string.training_tooltip))
                    else onTrainingsClickListener?.onTrainingTextClick(item)
                }

                // Checked after all the text assignments above, so an empty lead and description
                // hide the view.
                itemBinding.tvDescription.isVisible = !itemBinding.tvDescription.text.isNullOrEmpty()

                // The placeholder falls back to "NA" when the author or their name is missing.
                Picasso.get()
                    .load(item.author?.avatar?.url)
                    .placeholder(AvatarPlaceholder(item.author?.getUserName() ?: "NA"))
                    .into(itemBinding.vUserView.avAvatar)
                itemBinding.vUserView.tvUserName.text = item.author?.getUserName()
                itemBinding.vUserView.ivStatus.isVisible = false
                if (item.author?.membership_level != null) {
                    itemBinding.vUserView.ivStatus.isVisible = true
                    item.author?.let {
                        val res = it.getUserMembershipLevelIcon(itemView.context)
                        if (res != null) {
                            itemBinding.vUserView.ivStatus.setImageResource(res)
                        }
                    }
                }

                // The active program line is hidden when the author has no active program title.
                val activeProgram = item.author?.active_program?.title
                itemBinding.vUserView.tvUserProgram.text = activeProgram
                itemBinding.vUserView.tvUserProgram.isVisible = activeProgram != null

                itemBinding.vUserView.ivTrainerImageView.isVisible = item.author?.is_coach ?: false

                // Tapping the author block on the viewer's own profile opens the training itself;
                // on other profiles it opens the author.
                itemBinding.vUserView.root.setOnClickListener {
                    if (isSameUser()) {
                        onTrainingsClickListener?.onTrainingTextClick(item)
                    } else {
                        onTrainingsClickListener?.onTrainingUserClick(item.author)
                    }
                }

                // The type icon is hidden unless the training type has an icon URL, and then it is
                // loaded with Picasso.
                itemBinding.ivTrackerTrainingTypeIcon.isVisible = false
                item.type?.icon?.url?.let {
                    Picasso.get()
                        .load(it)
                        .into(itemBinding.ivTrackerTrainingTypeIcon)
                    itemBinding.ivTrackerTrainingTypeIcon.isVisible = true
                }

                itemBinding.tvDistance.text = "${item.distance_km} ${context.getString(R.string.km)}"
                // A missing average pace leaves the pace text empty instead of showing a unit
                // alone.
                val pace = if (item.avg_pace != null) "${item.avg_pace} ${context.getString(R.string.m_km)}" else null
                itemBinding.tvPace.text = pace
                itemBinding.tvDuration.text = item.training_time

                // The fields container is rebuilt from scratch on every bind, holding one
                // horizontal row of equally weighted field views.
                itemBinding.llFieldsContainer.let {
                    it.removeAllViews()
                    it.orientation = LinearLayoutCompat.VERTICAL
                    val llFields = LinearLayoutCompat(context)
                    llFields.layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    )
                    llFields.orientation = LinearLayoutCompat.HORIZONTAL
                    // Shows the first four fields when there are more than three, otherwise the
                    // first three. Example: 5 fields show 4; 2 fields form a single chunk and both
                    // are shown; no fields give an empty row.
                    val fieldsNumber = if ((item.fields?.size ?: 0) > 3) 4 else 3
                    val fields = item.fields?.chunked(fieldsNumber)?.firstOrNull() ?: listOf()
                    fields.forEach { field ->
                        val fieldView = TrackerTrainingFieldView(context)
                        // Width MATCH_PARENT with weight 1 gives every field an equal share of the
                        // row.
                        fieldView.layoutParams = LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT, 1.0f)
                        fieldView.field = field
                        llFields.addView(fieldView)
                    }
                    it.addView(llFields)
                }

                // The start time is parsed with one format and shown with another. A null result
                // leaves the previous date text in place.
                item.started_at?.let {
                    Formatter.dateTimeSecFormat.parse(it)?.let { it1 ->
                        itemBinding.tvDateTime.text = Formatter.trainingDateTimeFormat.format(it1)
                    }
                }

                itemBinding.btnMore.setOnClickListener {
                    onTrainingsClickListener?.onMoreButtonClick(item)
                }

                // The separator is shown only when both the share and analysis buttons are
                // visible.
                val shareIsVisible = !item.cantShareTraining()
                itemBinding.btnShare.isVisible = shareIsVisible
                val detailsIsVisible = item.has_analysis == true
                itemBinding.btnTrainingAnalisys.isVisible = detailsIsVisible
                itemBinding.vSeparator.isVisible = shareIsVisible && detailsIsVisible

                // Comment and like taps require a token; without one they show a tooltip instead
                // of calling the listener.
                itemBinding.llComments.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty())
                        itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                    else onTrainingsClickListener?.onCommentsButtonClick(item)
                }

                itemBinding.btnShare.setOnClickListener {
                    onTrainingsClickListener?.onShareButtonClick(item)
                }

                itemBinding.btnTrainingAnalisys.setOnClickListener {
                    onTrainingsClickListener?.onTrainingDetailButtonClick(item)
                }

                itemBinding.llLikes.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty())
                        itemBinding.ivLike.showTooltip(context.getString(R.string.likes_tooltip))
                    else {
                        // The scale animation plays before the like is reported, so the visual
                        // feedback does not depend on the listener.
                        val scaleAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale)
                        itemBinding.ivLike.startAnimation(scaleAnimation)
                        onTrainingsClickListener?.onLikeButtonClick(item)
                    }
                }

                // Each link is drawn with the large view when it has a preview and the compact
                // view when it does not. The container is cleared first, so rebinds do not
                // duplicate links.
                val links = item.links ?: arrayListOf()
                if (links.isEmpty()) itemBinding.llTrainingLinks.visibility = View.GONE
                else {
                    itemBinding.llTrainingLinks.visibility = View.VISIBLE
                    itemBinding.llTrainingLinks.removeAllViews()
                    links.forEach {
                        val linkView = if (it.preview != null) {
                            val linkLargeView = LinkView(context)
                            linkLargeView
                        } else {
                            val linkSmallView = LinkCompactView(context)
                            linkSmallView
                        }
                        linkView.setLink(it)
                        linkView.cvLink?.setOnClickListener { _ -> onTrainingsClickListener?.onLinkClick(it) }
                        // A spacer view one half margin tall is inserted before every link except
                        // the first.
                        if (it != links.first()) {
                            val linkDivider = View(context)
                            val layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                context.resources.getDimensionPixelSize(R.dimen.default_half_margin)
                            )
                            linkDivider.layoutParams = layoutParams
                            itemBinding.llTrainingLinks.addView(linkDivider)
                        }
                        itemBinding.llTrainingLinks.addView(linkView)
                        itemBinding.llTrainingLinks.requestLayout()
                    }
                }

                // The image count includes the track image. Example: track image plus 2 photos is
                // 3, which gives the wider 6.85:16 ratio; exactly one image uses 8.25:16; zero
                // hides the list.
                val ratio = when ((if (item.track?.image != null) 1 else 0) + (item.images?.size ?: 0)) {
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
                (itemBinding.rvImagesList.layoutParams as ConstraintLayout.LayoutParams).let {
                    it.dimensionRatio = ratio
                    itemBinding.rvImagesList.layoutParams = it
                }

                // A new horizontal image adapter is created for every bind and then given the
                // training.
                val trainingImagesAdapter = TrackerTrainingImagesItemAdapter(activity, onTrainingsClickListener)
                val linLayoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                itemBinding.rvImagesList.layoutManager = linLayoutManager
                itemBinding.rvImagesList.adapter = trainingImagesAdapter
                trainingImagesAdapter.setTraining(item)

                val imagesLayoutParams = itemBinding.rvImagesList.layoutParams
                // The special sizing applies only to a single photo with no track image. Portrait
                // images at least 1.25 times taller than wide get a fixed height equal to the
                // screen width minus two default margins; all others wrap their content.
                if (item.images?.size == 1 && item.track?.image == null) {
                    item.images?.firstOrNull()?.image?.let { image ->
                        val height: Int = image.height ?: 0
                        val width: Int = image.width ?: 0
                        val displayWidth = itemView.context.resources.displayMetrics.widthPixels
                        val margin = itemView.resources.getDimensionPixelSize(R.dimen.default_margin) * 2
                        val normalViewHeight = displayWidth - margin
                        // Example: 1000x1300 gives 1.3, so the height is fixed; 1000x1200 gives
                        // 1.2, so it wraps. A width of 0 with a positive height makes the float
                        // division infinite, which also counts as tall.
                        if (height > width && height.toFloat() / width >= 1.25) {
                            imagesLayoutParams.height = normalViewHeight
                        } else {
                            (imagesLayoutParams as? ConstraintLayout.LayoutParams)?.apply {
                                this.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                            }
                        }
                        itemBinding.rvImagesList.layoutParams = imagesLayoutParams
                    }
                } else {
                    (imagesLayoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        // A height of 0 is the ConstraintLayout match-constraint size, so the
                        // dimension ratio set above controls the height.
                        this.height = 0
                    }
                    itemBinding.rvImagesList.layoutParams = imagesLayoutParams
                }

                // Public trainings show likes and comments. A hidden track additionally shows the
                // "not visible" strip with the geotrack message.
                if (item.isPublic == true) {
                    itemBinding.llLikesComments.setVisibility(View.VISIBLE)
                    itemBinding.llWorkoutNotPublic.setVisibility(View.GONE)
                    itemBinding.llLikes.isVisible = true
                    itemBinding.llComments.isVisible = true
                    if (item.isTrackHidden == true) {
                        itemBinding.llWorkoutNotPublic.setVisibility(View.VISIBLE)
                        itemBinding.tvWorkoutIsNotVisible.text = context.getString(R.string.geotrack_is_not_visible)
                    }
                    (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        // Public cards use a positive top margin for the detail and share buttons;
                        // private cards use the same value negated.
                        setMargins(
                            0, context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin),
                            context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin), 0
                        )
                        itemBinding.llDetailShareButtons.requestLayout()
                    }
                } else {
                    itemBinding.llLikesComments.setVisibility(View.GONE)
                    itemBinding.llWorkoutNotPublic.setVisibility(View.VISIBLE)
                    itemBinding.tvWorkoutIsNotVisible.text = context.getString(R.string.workout_is_not_visible)
                    (itemBinding.llDetailShareButtons.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        setMargins(
                            0,
                            -context.resources.getDimensionPixelSize(R.dimen.training_images_interitem_margin),
                            context.resources.getDimensionPixelSize(R.dimen.default_interitem_margin),
                            0
                        )
                        itemBinding.llDetailShareButtons.requestLayout()
                    }
                    // On a private training, the owner still sees the comments control, without
                    // likes, once there is at least one comment.
                    if (item.statistics != null && item.statistics!!.comments > 0 && isSameUser()) {
                        itemBinding.llLikesComments.setVisibility(View.VISIBLE)
                        itemBinding.llComments.isVisible = true
                        itemBinding.llLikes.isVisible = false
                    }
                }

                // A filled red heart shows a like by the viewer; anything else, including a
                // missing personal block, shows a black outline heart.
                if (item.personal?.liked == true) {
                    itemBinding.ivLike.setImageResource(R.drawable.ic_heart_fill)
                    itemBinding.ivLike.imageTintList = ContextCompat.getColorStateList(context, R.color.red_color)
                } else {
                    itemBinding.ivLike.setImageResource(R.drawable.ic_heart)
                    itemBinding.ivLike.imageTintList = ColorStateList.valueOf(Color.BLACK)
                }

                val likesNumber = item.statistics?.likes ?: 0
                // A zero count shows a single space instead of "0".
                itemBinding.tvLikesCount.text = if (likesNumber == 0) " " else likesNumber.toString()
                // A click listener is attached only when there is something to list. Otherwise it
                // is cleared, so a recycled holder does not keep the previous card's listener.
                if (likesNumber > 0)
                    itemBinding.tvLikesCount.setOnClickListener { onTrainingsClickListener?.onLikesCountTextClick(item) }
                else itemBinding.tvLikesCount.setOnClickListener(null)

                val commentsNumber = item.statistics?.comments ?: 0
                itemBinding.tvCommentsCount.text = if (commentsNumber == 0) " " else commentsNumber.toString()
                if (commentsNumber > 0)
                    itemBinding.tvCommentsCount.setOnClickListener { if (Settings.userToken.isNullOrEmpty())
                        itemBinding.ivComments.showTooltip(context.getString(R.string.comments_tooltip))
                    else onTrainingsClickListener?.onCommentsCountTextClick(item) }
                else itemBinding.tvCommentsCount.setOnClickListener(null)

                // Hidden by default. It is shown only when online_races is present and non-empty.
                itemBinding.rvEventActivities.visibility = View.GONE
                item.online_races?.let {
                    val eventActivitiesAdapter = TrainingEventActivitiesAdapter(onTrainingsClickListener)
                    eventActivitiesAdapter.setActivities(it)
                    // Existing decorations are removed before one is added again, so rebinds do
                    // not stack the spacing.
                    for (i in 0 until itemBinding.rvEventActivities.itemDecorationCount) {
                        itemBinding.rvEventActivities.removeItemDecorationAt(i)
                    }
                    val eventActivitiesSpacing = context.resources.getDimension(R.dimen.default_margin).toInt()
                    val listItemDecoration = HorizontalSpaceItemDecoration(0, 0,eventActivitiesSpacing)
                    with(itemBinding.rvEventActivities) {
                        isVisible = it.isNotEmpty()
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        if (it.size > 1) addItemDecoration(listItemDecoration)
                        adapter = eventActivitiesAdapter
                    }
                }
            }
        }
    }

    /**
     * Binds a community post card. It follows the same structure as the training card, but it
     * always shows likes and comments and offers sharing when the post has a web URL.
     */
    inner class CommunityPostItemViewHolder(private val itemBinding: ItemCommunityPostBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItems(item: ContentItem) {
            val context = itemView.context
            // When the item has no community_post, nothing is bound and the recycled view keeps
            // its previous contents.
            item.community_post?.let { data ->
                val item = data

                Picasso.get()
                    .load(item.author?.avatar?.url)
                    .placeholder(AvatarPlaceholder(item.author?.getUserName() ?: "NA"))
                    .into(itemBinding.vPostUserView.avAvatar)
                itemBinding.vPostUserView.tvUserName.text = item.author?.getUserName()
                itemBinding.vPostUserView.ivStatus.isVisible = false
                if (item.author?.membership_level != null) {
                    itemBinding.vPostUserView.ivStatus.isVisible = true
                    item.author?.let {
                        val res = it.getUserMembershipLevelIcon(itemView.context)
                        if (res != null) {
                            itemBinding.vPostUserView.ivStatus.setImageResource(res)
                        }
                    }
                }
                val activeProgram = item.author?.active_program?.title
                itemBinding.vPostUserView.tvUserProgram.text = activeProgram
                itemBinding.vPostUserView.tvUserProgram.isVisible = activeProgram != null

                itemBinding.vPostUserView.ivTrainerImageView.isVisible = item.author?.is_coach ?: false

                // Tapping the author block on the viewer's own profile opens the post; on other
                // profiles it opens the author.
                itemBinding.vPostUserView.root.setOnClickListener {
                    if (isSameUser()) {
                        communityPostClickListener?.onPostTextClick(item)
                    } else {
                        communityPostClickListener?.onPostUserClick(item.author)
                    }
                }

                // A trimmed post shows its lead followed by the lowercased "more" string as a gray
                // link. Otherwise the text is used, with the lead as a fallback when the text is
                // null or empty.
                if (item.is_lead_trimmed == true) {
                    itemBinding.tvPostText.text = item.lead

                    val string = context.resources.getString(R.string.more)
                        .replaceFirstChar { it.lowercase(Locale.ROOT) }
                    val color = ContextCompat.getColor(itemBinding.root.context, R.color.gray_text_color)
                    val link = Link(string)
                        .setTextColor(color)
                        .setTextColorOfHighlightedLink(color)
                    itemBinding.tvPostText.append(" $string")
                    itemBinding.tvPostText.applyLinks(link)
                } else {
                    item.text?.let {
                        itemBinding.tvPostText.text = item.text
                    }

                    if (item.text.isNullOrEmpty()) {
                        itemBinding.tvPostText.text = item.lead
                    }
                }

                // The text and the whole card both need a token to open the post; without one they
                // show the post tooltip on the text.
                itemBinding.tvPostText.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty())
                        itemBinding.tvPostText.showTooltip(context.getString(R.string.post_tooltip))
                    else communityPostClickListener?.onPostTextClick(item)
                }

                itemBinding.root.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty())
                        itemBinding.tvPostText.showTooltip(context.getString(R.string.post_tooltip))
                    else communityPostClickListener?.onPostTextClick(item)
                }

                item.published_at?.let {
                    Formatter.dateTimeSecFormat.parse(it)?.let { it1 ->
                        itemBinding.tvPostDateTime.text = Formatter.trainingDateTimeFormat.format(it1)
                    }
                }

                itemBinding.btnPostMore.setOnClickListener {
                    communityPostClickListener?.onMoreButtonClick(item)
                }

                itemBinding.llPostComments.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty())
                        itemBinding.ivPostComments.showTooltip(context.getString(R.string.comments_tooltip))
                    else communityPostClickListener?.onCommentsButtonClick(item)
                }

                itemBinding.llPostLikes.setOnClickListener {
                    if (Settings.userToken.isNullOrEmpty())
                        itemBinding.ivPostLike.showTooltip(context.getString(R.string.likes_tooltip))
                    else {
                        val scaleAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale)
                        itemBinding.ivPostLike.startAnimation(scaleAnimation)
                        communityPostClickListener?.onLikeButtonClick(item)
                    }
                }

                // The container is cleared and refilled on each bind. Large or compact link views
                // are chosen by whether the link has a preview.
                val links = item.links ?: arrayListOf()
                if (links.isEmpty()) itemBinding.llLinks.visibility = View.GONE
                else {
                    itemBinding.llLinks.visibility = View.VISIBLE
                    itemBinding.llLinks.removeAllViews()
                    links.forEach {
                        val linkView = if (it.preview != null) {
                            val linkLargeView = LinkView(context)
                            linkLargeView
                        } else {
                            val linkSmallView = LinkCompactView(context)
                            linkSmallView
                        }
                        linkView.setLink(it)
                        linkView.cvLink?.setOnClickListener { _ -> communityPostClickListener?.onLinkClick(it) }
                        // Every link after the first gets a top margin of half the default margin,
                        // applied only if its layout params are LinearLayoutCompat params.
                        if (it != links.first()) {
                            val layoutParams = linkView.layoutParams
                            if (layoutParams is LinearLayoutCompat.LayoutParams) {
                                layoutParams.topMargin = context.resources
                                    .getDimensionPixelSize(R.dimen.default_half_margin)
                            }
                            linkView.requestLayout()
                        }
                        itemBinding.llLinks.addView(linkView)
                        itemBinding.llLinks.requestLayout()
                    }
                }

                // Only post images are counted here, since posts have no track image. One image
                // uses 8.25:16, several use 6.85:16, and none hides the list.
                val ratio = when (item.images?.size ?: 0) {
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
                (itemBinding.rvPostImagesList.layoutParams as ConstraintLayout.LayoutParams).let {
                    it.dimensionRatio = ratio
                    itemBinding.rvPostImagesList.layoutParams = it
                }

                val trainingImagesAdapter = CommunityPostImagesItemAdapter(activity, communityPostClickListener)
                val linLayoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                itemBinding.rvPostImagesList.layoutManager = linLayoutManager
                itemBinding.rvPostImagesList.adapter = trainingImagesAdapter
                trainingImagesAdapter.setPost(item)

                val imagesLayoutParams = itemBinding.rvPostImagesList.layoutParams
                // The same portrait rule as the training card: a single image at least 1.25 times
                // taller than wide gets a height of screen width minus two default margins;
                // otherwise it wraps, and with several images the height is 0 so the ratio
                // governs.
                if (item.images?.size == 1) {
                    item.images?.firstOrNull()?.image?.let { image ->
                        val imWidth = image.width ?: 0
                        val imHeight = image.height ?: 0
                        val displayWidth = itemView.context.resources.displayMetrics.widthPixels
                        val margin =
                            itemView.resources.getDimensionPixelSize(R.dimen.default_margin) * 2
                        val normalViewHeight = displayWidth - margin
                        if (imHeight > imWidth && imHeight.toFloat() / imWidth >= 1.25) {
                            imagesLayoutParams.height = normalViewHeight
                        } else {
                            (imagesLayoutParams as? ConstraintLayout.LayoutParams)?.apply {
                                this.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                            }
                        }
                        itemBinding.rvPostImagesList.layoutParams = imagesLayoutParams
                    }
                } else {
                    (imagesLayoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        this.height = 0
                    }
                    itemBinding.rvPostImagesList.layoutParams = imagesLayoutParams
                }

                // Unlike training cards, posts always show the likes and comments block.
                itemBinding.llPostLikesComments.setVisibility(View.VISIBLE)

                if (item.personal?.liked == true) {
                    itemBinding.ivPostLike.setImageResource(R.drawable.ic_heart_fill)
                    itemBinding.ivPostLike.imageTintList = ContextCompat.getColorStateList(context, R.color.red_color)
                } else {
                    itemBinding.ivPostLike.setImageResource(R.drawable.ic_heart)
                    itemBinding.ivPostLike.imageTintList = ColorStateList.valueOf(Color.BLACK)
                }

                val likesNumber = item.statistics?.likes ?: 0
                itemBinding.tvPostLikesCount.text = if (likesNumber == 0) " " else likesNumber.toString()
                // As on the training card, count listeners exist only for non-zero counts and are
                // cleared otherwise.
                if (likesNumber > 0)
                    itemBinding.tvPostLikesCount.setOnClickListener { communityPostClickListener?.onLikesCountTextClick(item) }
                else itemBinding.tvPostLikesCount.setOnClickListener(null)

                val commentsNumber = item.statistics?.comments ?: 0
                itemBinding.tvPostCommentsCount.text = if (commentsNumber == 0) " " else commentsNumber.toString()
                if (commentsNumber > 0)
                    itemBinding.tvPostCommentsCount.setOnClickListener { if (Settings.userToken.isNullOrEmpty())
                        itemBinding.ivPostComments.showTooltip(context.getString(R.string.comments_tooltip))
                    else communityPostClickListener?.onCommentsCountTextClick(item) }
                else itemBinding.tvPostCommentsCount.setOnClickListener(null)

                // Share is hidden by default and shown only when the post's share block has a web
                // URL.
                itemBinding.btnShare.isVisible = false
                item.share?.let { share ->
                    share.web_url?.let {
                        itemBinding.btnShare.isVisible = true
                        itemBinding.btnShare.setOnClickListener {
                            item.sharePost(itemView.context)
                        }
                    }

                }
            }
        }
    }

    /**
     * Finds the feed item with the same training_id, copies the planned training id and planned
     * training of the stored training onto the incoming one, then swaps it in and rebinds that row
     * at index plus positionOffset. Returns false when no match exists.
     */
    fun updateTrackerTraining(training: TrackerTraining): Boolean {
        val trainingPosition = contentItems.indexOfFirst { it.tracker_training?.training_id == training.training_id }
        if (trainingPosition >= 0) {
            val existingTfi = contentItems[trainingPosition].tracker_training
            training.planned_training_id = existingTfi?.planned_training_id
            training.planned_training = existingTfi?.planned_training
            contentItems[trainingPosition].tracker_training = training
            this.notifyItemChanged(trainingPosition + positionOffset)
            return true
        }
        return false
    }

    /**
     * Replaces the first post with the same post_id and rebinds its row at index plus
     * positionOffset. Returns false, changing nothing, when the post is not in the feed.
     */
    fun updateCommunityPost(post: CommunityPost): Boolean {
        val postPosition = contentItems.indexOfFirst { it.community_post?.post_id == post.post_id }
        if (postPosition >= 0) {
            contentItems[postPosition].community_post = post
            this.notifyItemChanged(postPosition + positionOffset)
            return true
        }
        return false
    }

    /**
     * Removes only the first matching training and reports the removal at index plus
     * positionOffset. It does nothing when no match exists.
     */
    fun deleteTraining(trainingId: Int?) {
        val trainingPosition = contentItems.indexOfFirst { it.tracker_training?.training_id == trainingId }
        if (trainingPosition >= 0) {
            contentItems.removeAt(trainingPosition)
            this.notifyItemRemoved(trainingPosition  + positionOffset)
        }
    }

    /**
     * Removes only the first matching post and reports the removal at index plus positionOffset.
     * It does nothing when no match exists.
     */
    fun deletePost(postId: Int?) {
        val postPosition = contentItems.indexOfFirst { it.community_post?.post_id == postId }
        if (postPosition >= 0) {
            contentItems.removeAt(postPosition)
            this.notifyItemRemoved(postPosition  + positionOffset)
        }
    }


    /**
     * Index to scroll the achievements row to on the next header bind; values of 0 or less leave
     * the scroll position unchanged.
     */
    var lastClickedAchievement = -1

    /**
     * Callbacks for the header and the feed filter. The same object is also passed to the
     * achievements adapter, the avatar list and the coach banner, which may call other methods of
     * it.
     */
    interface OnProfileClickListener {
        fun onGroupAvatarsClick()
        fun onProfileFeedFilterClick()
        fun onUserAvatarClick(imageView: ImageView?)
        fun onShareUserProfileClick()
        fun onEditSubscribeButtonClick()
        fun onFollowingsClick()
        fun onFollowersClick()
        fun onMoreTextClick()
        fun onFollowerClick(follower: Author?)
        fun onProfileAchievementsClick(achievement: Achievement)
        fun onResultsMoreClick(user: AbstractUser?)
        fun onResultViewClick(result: Result)
        fun onAddResultsBannerClick(user: AbstractUser?)
        fun onGetConsultationClick(url: String)
    }
}
