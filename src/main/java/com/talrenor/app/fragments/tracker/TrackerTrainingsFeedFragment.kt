/*
 * Shows a paged, pull-to-refresh list of tracker trainings that are fetched through the
 * nav-graph-scoped TrackerViewModel and appended to a TrackerTrainingItemAdapter. onViewCreated
 * sets up the list and either shows the feed already cached in the view model or starts the first
 * fetch. updateContent, onRefresh and loadMoreItems all end in getTrainingsFeed, which observes
 * one page, updates the paging state and switches between the empty view and the content. Adapter
 * click callbacks are passed on to an external listener, and the host can push single-training or
 * user changes into the list.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentTrackerTrainingsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.viewmodels.TrackerViewModel

class TrackerTrainingsFeedFragment : SimpleRunFragment(),
    TrackerTrainingItemAdapter.TrackerTrainingClickListener {

    /**
     * Scoped to the trackerPageFragment navigation graph, so the cached feed and page counts
     * outlive this fragment's view while that graph stays on the back stack.
     */
    private val trackerViewModel: TrackerViewModel by navGraphViewModels(R.id.trackerPageFragment)
    /**
     * Every adapter click is passed on to this listener; while it is null, clicks do nothing.
     */
    var trackerTrainingClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener? = null

    private lateinit var mainBinding: FragmentTrackerTrainingsBinding
    private lateinit var adapter: TrackerTrainingItemAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentTrackerTrainingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this fragment as the adapter's listener lets each click go through the
        // forwarding overrides below.
        adapter = TrackerTrainingItemAdapter(requireActivity(), this, null, null, null)
        recyclerView = mainBinding.rvTrackerTrainingsList
        swipeRefreshLayout = mainBinding.refreshLayout

        mainBinding.refreshLayout.setOnRefreshListener(this)
        val user = Settings.user
        adapter.userId = user?.id

        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mainBinding.rvTrackerTrainingsList.layoutManager = linearLayoutManager
        mainBinding.rvTrackerTrainingsList.adapter = adapter
        val defaultMargin = resources.getDimension(R.dimen.default_margin).toInt()
        val cornerRadius = resources.getDimension(R.dimen.reels_corner_radius).toInt()
        val verticalSpaceItemDecoration = VerticalSpaceItemDecoration(0, cornerRadius, defaultMargin)
        mainBinding.rvTrackerTrainingsList.addItemDecoration(verticalSpaceItemDecoration)
        bindNoPaginate(CustomErrorItem(), 3)
        // Loads only into an empty adapter. If the view model already holds feed items, they are
        // shown without fetching; otherwise the spinner is turned on and page fetching starts.
        if (adapter.trainings.isEmpty()) {
            if (trackerViewModel.totalTrainingsFeed.isEmpty()) {
                mainBinding.refreshLayout.isRefreshing = true
                updateContent()
            }
            else
                adapter.addData(trackerViewModel.totalTrainingsFeed)
        }
    }

    /**
     * Attaches an observer to the page result, whose first value is the received trainings and
     * whose second is non-null on error. If the view model returns null, no observer is attached
     * and isLoading is left unchanged.
     */
    private fun getTrainingsFeed() = trackerViewModel.getTrainingsFeed(pageNumber)?.observe(
        viewLifecycleOwner) { response ->
        isLoading = false
        noPaginate?.showLoading(false)
        totalPages = trackerViewModel.totalPagesFeed
        // The footer is marked finished only when there is a single page or none; for example,
        // totalPages 3 keeps pagination active.
        noPaginate?.setNoMoreItems(totalPages <= 1)
        response?.first?.let { adapter.addData(it) }
        mainBinding.refreshLayout.isRefreshing = false
        if (adapter.trainings.isEmpty())
        {
            setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_tracker_trainings)
            mainBinding.emptyView.showEmpty()
        }
        else
            mainBinding.emptyView.content()
        // On error, step back so the failed page is requested again
        if (response?.second != null)
        {
            // The page number never drops below 1. For example, if page 3 fails, it goes back to
            // 2, so the next loadMoreItems asks for page 3 again.
            if (pageNumber > 1)
                --pageNumber
        }
    }

    override fun updateContent() {
        super.updateContent()
        getTrainingsFeed()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Both the view model cache and the adapter are cleared before reloading. Without this,
        // the fresh first page would be appended after the old items.
        trackerViewModel.clearFeedData()
        adapter.clear()
        updateContent()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // With pageNumber 2 and totalPages 2, nothing is fetched and the footer is marked as
        // having no more items.
        if (pageNumber < totalPages) {
            isLoading = true
            ++pageNumber
            getTrainingsFeed()
        }
        else
            noPaginate?.setNoMoreItems(true)
    }

    override fun onMoreButtonClick(training: TrackerTraining) {
        trackerTrainingClickListener?.onMoreButtonClick(training)
    }

    override fun onLikeButtonClick(training: TrackerTraining) {
        trackerTrainingClickListener?.onLikeButtonClick(training)
    }

    override fun onCommentsButtonClick(training: TrackerTraining) {
        trackerTrainingClickListener?.onCommentsButtonClick(training)
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        trackerTrainingClickListener?.onShareButtonClick(training)
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        trackerTrainingClickListener?.onTrainingDetailButtonClick(training)
    }

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        trackerTrainingClickListener?.onTrainingImageClick(training, index)
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        trackerTrainingClickListener?.onTrackImageClick(training)
    }

    override fun onTrainingUserClick(user: Author?) {
        trackerTrainingClickListener?.onTrainingUserClick(user)
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        trackerTrainingClickListener?.onLikesCountTextClick(training)
    }

    override fun onCommentsCountTextClick(training: TrackerTraining) {
        trackerTrainingClickListener?.onCommentsCountTextClick(training)
    }

    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        trackerTrainingClickListener?.onPlannedTrainingClick(training)
    }

    override fun onTrainingActivityClick(activity: EventActivity) {
        trackerTrainingClickListener?.onTrainingActivityClick(activity)
    }

    override fun onLinkClick(link: Link?) {
        trackerTrainingClickListener?.onLinkClick(link)
    }

    /**
     * A tap on the training text is forwarded as a comments-button click, not as a call of its
     * own.
     */
    override fun onTrainingTextClick(training: TrackerTraining) {
        trackerTrainingClickListener?.onCommentsButtonClick(training)
    }

    fun deleteTraining(trainingId: Int?) {
        adapter.deleteTraining(trainingId)
    }

    /**
     * Public trainings are updated in place. If the adapter reports that the training is not in
     * the list, the whole feed is refreshed so it can appear. A training that is not public is
     * removed from this feed.
     */
    fun updateTraining(training: TrackerTraining) {
        if (training.isPublic == true) {
            val isUpdatedInList = adapter.updateTraining(training)
            if (!isUpdatedInList) {
                mainBinding.refreshLayout.isRefreshing = true
                onRefresh()
            }
        } else
            adapter.deleteTraining(training.training_id)
    }

    fun updateUser(user: Author) {
        adapter.updateUser(user)
    }
}
