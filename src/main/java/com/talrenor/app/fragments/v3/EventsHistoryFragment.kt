/*
 * Shows the user's event history as a paginated list with pull-to-refresh, and sends taps on its
 * rows (trainings, posts, planned trainings, notes, user events, articles, notifications, ads) to
 * other screens. The view model keeps the loaded items and the nextDate cursor, so a recreated
 * view can refill the adapter without a new request. Refresh, load-more and updateContent all go
 * through getEventsHistory, which appends each result to the adapter and resets the NoPaginate
 * footer from nextDate. Most click callbacks put a Serializable into a Bundle and navigate, while
 * the update and delete callbacks change the adapter's rows in place.
 */
package com.talrenor.app.fragments.v3

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.CommunityPostItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.v3.EventsHistoryItemAdapter
import com.talrenor.app.adapters.v3.MyDayEventsItemAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentEventsHistoryBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.objects.events.EventItem
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.events.UserDayNote
import com.talrenor.app.objects.events.UserEvent
import com.talrenor.app.viewmodels.v3.EventsHistoryViewModel
import java.util.Date
import ru.alexbykov.nopaginate.item.ErrorItem
import ru.alexbykov.nopaginate.paginate.NoPaginate

class EventsHistoryFragment : SimpleRunContentItemsFragment(),
    TrackerTrainingItemAdapter.TrackerTrainingClickListener,
    CommunityPostItemAdapter.CommunityPostClickListener,
    MyDayEventsItemAdapter.OnEventItemClickListener {

    /**
     * Scoped to the eventsHistoryFragment back stack entry, so totalEventItems and nextDate
     * outlive this fragment's view; onViewCreated relies on this to restore the list without
     * reloading.
     */
    private val eventHistoryViewModel: EventsHistoryViewModel by navGraphViewModels(R.id.eventsHistoryFragment)
    /**
     * Assigned only in onViewCreated, so any callback that touches it before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: EventsHistoryItemAdapter
    private lateinit var mainBinding: FragmentEventsHistoryBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mainBinding = FragmentEventsHistoryBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built for each view, and this fragment is passed for each of the three
        // listener interfaces it implements.
        adapter = EventsHistoryItemAdapter(
            activity,
            this,
            this,
            this,
        )

        // These base-class fields must be set before bindNoPaginate runs, because it attaches to
        // recyclerView and the load-more listener reads swipeRefreshLayout.isRefreshing.
        recyclerView = mainBinding.rvEventsHistoryDays
        swipeRefreshLayout = mainBinding.refreshLayout
        mainBinding.refreshLayout.setOnRefreshListener(this)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mainBinding.rvEventsHistoryDays.layoutManager = layoutManager

        // getDimension returns pixels as a float, and toInt truncates them, so 12.75px becomes 12.
        val offset = resources.getDimension(R.dimen.default_interitem_margin).toInt()
        val indent = resources.getDimension(R.dimen.default_half_margin).toInt()
        val itemDecoration = VerticalSpaceItemDecoration(0, indent, offset)
        mainBinding.rvEventsHistoryDays.addItemDecoration(itemDecoration)

        // Settings.user may be null, in which case the adapter receives a null userId.
        adapter.userId = Settings.user?.id
        mainBinding.rvEventsHistoryDays.adapter = adapter

        // edits made from this screen's popups come back under the my-day key
        setFragmentResultListener(MyDayEventsFragment.EVENT_UPDATED_RESULT_LISTENER) { _, bundle ->
            (bundle.getSerializable("plannedTraining") as? PlannedTraining)?.let { if (bundle.getBoolean("trainingUpdated")) onPlannedTrainingUpdate(it) }
            (bundle.getSerializable("note") as? UserDayNote)?.let { if (bundle.getBoolean("noteUpdated")) onUserDayNoteUpdated(it) }
            (bundle.getSerializable("event") as? UserEvent)?.let { if (bundle.getBoolean("eventUpdated")) onUserEventUpdated(it) }
        }

        // A threshold of 3 asks NoPaginate to start loading when the scroll comes within that many
        // items of the end.
        bindNoPaginate(CustomErrorItem(), 3)
        noPaginate?.setNoMoreItems(eventHistoryViewModel.nextDate == null)

        // When the view is recreated, for example after a return from a detail screen, the cached
        // view-model items are reused. A fetch with the spinner shown happens only when that cache
        // is also empty.
        if (adapter.eventItems.isEmpty()) {
            if (eventHistoryViewModel.totalEventItems.isEmpty()) {
                mainBinding.refreshLayout.isRefreshing = true
                getEventsHistory()
            } else {
                adapter.addData(eventHistoryViewModel.totalEventItems)
            }
        }
    }

    /**
     * Every load comes through here. The observed result is a pair: first holds the new events or
     * null, and second holds a non-null value when the request failed.
     */
    private fun getEventsHistory() {
        // loading from today again: start the list over
        val refresh = Formatter.dateFormat.format(Date()) == eventHistoryViewModel.nextDate
        // Clearing the adapter before the request stops a fresh first page from being appended
        // after the rows already shown.
        if (refresh) {
            adapter.clear()
        }
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // never touches a binding that is gone.
        eventHistoryViewModel.getEventsHistory()?.observe(viewLifecycleOwner) {
            // Resetting isLoading here reopens the gate in the load-more listener for the next
            // page.
            isLoading = false
            noPaginate?.showLoading(false)
            mainBinding.refreshLayout.isRefreshing = false
            it.first?.let { events ->
                adapter.addData(events)
            }
            if (adapter.eventItems.isEmpty()) {
                noPaginate?.setNoMoreItems(false)
            }
            // The footer reads "no more items" only when the view model has no next date to
            // request.
            noPaginate?.setNoMoreItems(eventHistoryViewModel.nextDate == null)
            // On failure the rows that were already added stay in place, and NoPaginate shows the
            // custom error item below them.
            if (it.second != null) {
                noPaginate?.showError(true)
            }
            // showContent is called after every response, whether it brought items, nothing, or an
            // error.
            mainBinding.emptyView.showContent()
        }
    }

    /**
     * Load-more fires only when no request is running, no pull-to-refresh is running and a
     * nextDate exists. This keeps two requests from appending the same page twice.
     */
    override fun bindNoPaginate(errorItem: ErrorItem, loadingTriggerThreshold: Int) {
        noPaginate = NoPaginate.with(recyclerView)
                .setOnLoadMoreListener {
                    if (!isLoading && !swipeRefreshLayout.isRefreshing) {
                        if (eventHistoryViewModel.nextDate != null) {
                            loadMoreItems()
                        }
                    }
                }
                .setCustomErrorItem(errorItem)
                .setLoadingTriggerThreshold(loadingTriggerThreshold)
                .build()

        noPaginate?.setNoMoreItems(eventHistoryViewModel.nextDate == null)
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        if (eventHistoryViewModel.nextDate != null) {
            // isLoading is set before the request so that scroll events during the fetch are
            // ignored until the observer clears it.
            isLoading = true
            getEventsHistory()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    /**
     * The order matters here. The adapter and the view-model cache are emptied and the footer is
     * re-enabled before updateContent starts a new first load.
     */
    override fun onRefresh() {
        super.onRefresh()
        adapter.clear()
        eventHistoryViewModel.clear()
        noPaginate?.setNoMoreItems(false)
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()
        getEventsHistory()
    }

    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    override fun onLikeButtonClick(training: TrackerTraining) {
        // A null personal block counts as "not liked", so the tap sends a like.
        if (training.personal?.liked == true) {
            dislikeTraining(training)
        } else {
            likeTraining(training)
        }
    }

    override fun onCommentsButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_trainingCommentsFragment, bundle)
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(training, mainBinding.container)
    }

    override fun shareTrackerTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_shareTrainingFragment, bundle)
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_detailTrainingFragment, bundle)
    }

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        bundle.putInt("index", index)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_imagesGalleryFragment, bundle)
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_runningTrackFragment, bundle)
    }

    override fun onTrainingUserClick(user: Author?) {
        val bundle = Bundle()
        bundle.putSerializable("user", user)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_userTrainingsFragment, bundle)
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_likesFragment, bundle)
    }

    /**
     * Each link that is present triggers its own navigation, and a training with neither link does
     * nothing.
     */
    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        training?.planned_training?.let {
            val bundle = Bundle()
            bundle.putSerializable("plannedTraining", it)
            findNavController().navigate(R.id.action_eventsHistoryFragment_to_plannedTrainingFragment, bundle)
        }

        training?.product_training?.let {
            val bundle = Bundle()
            bundle.putSerializable("trainingProduct", it)
            findNavController().navigate(R.id.action_eventsHistoryFragment_to_trainingProgramFragment, bundle)
        }
    }

    override fun onTrainingActivityClick(activity: EventActivity) {
        val bundle = Bundle()
        // A null activityId is sent as 0, and the full activity also goes along under "eventInfo".
        bundle.putInt("eventId", activity.activityId ?: 0)
        bundle.putSerializable("eventInfo", activity)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_eventFragment, bundle)
    }

    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        adapter.updateTrackerTraining(training)
    }

    override fun onMoreButtonClick(post: CommunityPost) {
        showMoreButtonPopupWindow(post, mainBinding.container)
    }

    override fun onLikeButtonClick(post: CommunityPost) {
        if (post.personal?.liked == true) {
            dislikePost(post)
        } else {
            likePost(post)
        }
    }

    override fun onCommentsButtonClick(post: CommunityPost) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)
        bundle.putBoolean("scrollToComments", true)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_postCommentsFragment, bundle)
    }

    override fun onPostImageClick(post: CommunityPost, index: Int) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)
        bundle.putInt("index", index)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_imagesGalleryFragment, bundle)
    }

    override fun onPostUserClick(user: Author?) {
        val bundle = Bundle()
        bundle.putSerializable("user", user)
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_main_profile, bundle)
    }

    override fun onPostTextClick(post: CommunityPost) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_postCommentsFragment, bundle)
    }

    override fun onLikesCountTextClick(post: CommunityPost) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_likesFragment, bundle)
    }

    /**
     * A tap on the comments count does the same as the comments button.
     */
    override fun onCommentsCountTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    override fun onCommentsCountTextClick(post: CommunityPost) {
        onCommentsButtonClick(post)
    }

    /**
     * Links of type "webview" open in the in-app web view with an empty title and cookies cleared.
     * All other links go to an external ACTION_VIEW intent.
     */
    override fun onLinkClick(link: Link?) {
        if (link?.type == "webview") {
            val bundle = Bundle()
            bundle.putString("url", link?.url)
            bundle.putString("title", "")
            bundle.putBoolean("clearCookies", true)
            findNavController().navigate(R.id.action_eventsHistoryFragment_to_webViewFragment, bundle)
        } else {
            // A null link or url returns without doing anything.
            val url = link?.url ?: return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // When no app can handle the URL, the exception is only logged and the user sees no
            // feedback.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.d("MY_TAG", e.message ?: e.toString())
            }
        }
    }

    override fun onTrainingTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_trainingCommentsFragment, bundle)
    }

    override fun onCommunityPostUpdated(post: CommunityPost) {
        adapter.updateCommunityPost(post)
    }

    override fun onPlannedTrainingUpdate(training: PlannedTraining) {
        adapter.updatePlannedTraining(training)
    }

    override fun onPlannedTrainingDelete(training: PlannedTraining) {
        adapter.deletePlannedTraining(training)
    }

    override fun editTraining(training: PlannedTraining) {
        val bundle = Bundle()
        bundle.putSerializable("plannedTraining", training)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_addPlannedTrainingFragment, bundle)
    }

    override fun onUserDayNoteUpdated(note: UserDayNote) {
        adapter.updateUserDayNote(note)
    }

    override fun onUserDayNoteDeleted(note: UserDayNote) {
        adapter.deleteUserDayNote(note)
    }

    override fun onUserEventUpdated(event: UserEvent) {
        adapter.updateUserEvent(event)
    }

    override fun onUserEventDeleted(event: UserEvent) {
        adapter.deleteUserEvent(event)
    }

    /**
     * Every non-null part of the item opens its own popup. The planned-training popup also
     * receives a completion action id.
     */
    override fun onMoreButtonClick(item: EventItem) {
        item.tracker_training?.let {
            showMoreButtonPopupWindow(it, mainBinding.container)
        }
        item.community_post?.let {
            showMoreButtonPopupWindow(it, mainBinding.container)
        }
        item.planned_training?.let {
            showMoreButtonPopupWindow(it, R.id.action_myDayEventsFragment_to_completePlannedTrainingFragment, mainBinding.container)
        }
        item.user_day_note?.let {
            // The note's text is overwritten with the row's summary before the popup opens.
            it.text = item.summary
            showMoreButtonPopupWindow(it, mainBinding.container)
        }
        item.user_event?.let {
            // The user event's text is likewise overwritten with the row's summary first.
            it.text = item.summary
            showMoreButtonPopupWindow(it, mainBinding.container)
        }
    }

    override fun onEventItemClick(item: EventItem) {
        // Unlike onPlannedTrainingClick, this passes the whole EventItem under "item" rather than
        // the planned training itself.
        if (item.planned_training != null) {
            val bundle = Bundle()
            bundle.putSerializable("item", item)
            findNavController().navigate(R.id.action_eventsHistoryFragment_to_plannedTrainingFragment, bundle)
        }

        item.education_article?.let {
            val bundle = Bundle()
            bundle.putSerializable("educationArticle", it)
            findNavController().navigate(R.id.action_eventsHistoryFragment_to_educationArticleFragment, bundle)
        }

        // Notification and advertising links go to the host activity's link handler, and nothing
        // happens when mainTabActivity is null.
        item.notification?.link?.let {
            mainTabActivity?.handleLink(it, R.id.action_eventsHistoryFragment_to_webViewFragment, false)
        }

        item.advertising?.link?.let {
            mainTabActivity?.handleLink(it, R.id.action_eventsHistoryFragment_to_webViewFragment, false)
        }
    }

    /**
     * Rows this build cannot show send the user to this app's store listing. When no market
     * handler exists, the same listing opens as a web URL instead.
     */
    override fun onUnknownEventItemClick(item: EventItem) {
        val appPackageName = context?.packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (e: ActivityNotFoundException) {
            Log.d("MY_TAG", e.message ?: e.toString())
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    // "confirm complete" in the popup leads to the same screen as the row's button
    override fun completePlannedTraining(plannedTraining: PlannedTraining) {
        onCompletePlannedTrainingClick(plannedTraining)
    }

    /**
     * This shared target is reached both from the row's complete button and from the popup's
     * confirm action.
     */
    override fun onCompletePlannedTrainingClick(training: PlannedTraining) {
        val bundle = Bundle()
        bundle.putSerializable("plannedTraining", training)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_completePlannedTraining, bundle)
    }

    /**
     * The dialog confirms the hide, and onEventItemHidden then removes the row from the adapter.
     */
    override fun onHideItemButtonClick(item: EventItem) {
        showHideEventItemDialog(item)
    }

    override fun onEventItemHidden(item: EventItem) {
        adapter.deleteEventItem(item)
    }

    /**
     * The edited note comes back through the fragment result listener registered in onViewCreated,
     * and only when its noteUpdated flag is set.
     */
    override fun editUserDayNote(note: UserDayNote) {
        val bundle = Bundle()
        bundle.putSerializable("note", note)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_addUserDayNoteFragment, bundle)
    }

    /**
     * The edited event comes back the same way, applied only when eventUpdated is true.
     */
    override fun editUserEvent(event: UserEvent) {
        val bundle = Bundle()
        bundle.putSerializable("event", event)
        findNavController().navigate(R.id.action_eventsHistoryFragment_to_addUserEventFragment, bundle)
    }

}
