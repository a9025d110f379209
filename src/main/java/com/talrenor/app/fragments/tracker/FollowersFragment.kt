/*
 * Shows a paged list of tracker trainings that it loads through the shared TrackerViewModel, and
 * passes each adapter click callback on to an optional outer listener. The view model is scoped to
 * the tracker page navigation graph, so loaded trainings outlive this fragment's view and are
 * reused when the view is created again. Loading starts on first view creation when that cache is
 * empty, goes on page by page through loadMoreItems, and starts over on pull-to-refresh after the
 * cache and the adapter are cleared.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager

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

class FollowersFragment : SimpleRunFragment(), TrackerTrainingItemAdapter.TrackerTrainingClickListener {
    private lateinit var mainBinding: FragmentTrackerTrainingsBinding
    /**
     * Scoped to the R.id.trackerPageFragment graph, so every fragment under that graph gets the
     * same instance and its cached follower trainings.
     */
    private val trackerViewModel: TrackerViewModel by navGraphViewModels(R.id.trackerPageFragment)
    /**
     * Outer receiver for relayed clicks; while it is null, clicks are dropped.
     */
    var trackerTrainingClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener? = null

    private lateinit var adapter: TrackerTrainingItemAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentTrackerTrainingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment is passed as the adapter's click listener so it can relay each callback.
        adapter = TrackerTrainingItemAdapter(requireActivity(), null, null, null, this)
        // recyclerView and swipeRefreshLayout are fields of SimpleRunFragment and are set here.
        recyclerView = mainBinding.rvTrackerTrainingsList
        swipeRefreshLayout = mainBinding.refreshLayout
        mainBinding.refreshLayout.setOnRefreshListener(this)

        val user = Settings.user
        // With no saved user, the adapter's userId stays null.
        adapter.userId = user?.id

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mainBinding.rvTrackerTrainingsList.layoutManager = layoutManager
        mainBinding.rvTrackerTrainingsList.adapter = adapter

        val margin = resources.getDimension(R.dimen.default_margin).toInt()
        // The top spacing reuses the corner-radius dimension.
        val topMargin = resources.getDimension(R.dimen.reels_corner_radius).toInt()
        val verticalSpaceItemDecoration = VerticalSpaceItemDecoration(0, topMargin, margin)
        mainBinding.rvTrackerTrainingsList.addItemDecoration(verticalSpaceItemDecoration)
        bindNoPaginate(CustomErrorItem())

        // The list is filled only when the adapter is empty. If the view model cache is also
        // empty, the spinner is shown and a page is requested. Otherwise the cached trainings are
        // shown without a new request.
        if (adapter.trainings.isEmpty()) {
            if (trackerViewModel.totalFollowerTrainings.isEmpty()) {
                mainBinding.refreshLayout.isRefreshing = true
                updateContent()
            } else {
                adapter.addData(trackerViewModel.totalFollowerTrainings)
            }
        }
    }

    private fun getFollowerTrainings() {
        // The callback runs on each emission; even a null result clears the loading flag and the
        // spinner.
        trackerViewModel.getFollowerTrainings(pageNumber)?.observe(viewLifecycleOwner) { res: Pair<ArrayList<TrackerTraining>?, Throwable?>? ->
            isLoading = false
            noPaginate?.showLoading(false)
            totalPages = trackerViewModel.totalPagesFollowers
            // A total of one page or fewer means no more items can load.
            noPaginate?.setNoMoreItems(totalPages <= 1)
            res?.first?.let { adapter.addData(it) }

            mainBinding.refreshLayout.isRefreshing = false

            // This check runs after the new page is added, so the empty view shows only when
            // nothing at all is loaded.
            if (adapter.trainings.isEmpty()) {
                setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_tracker_trainings)
                mainBinding.emptyView.showEmpty()
            } else {
                mainBinding.emptyView.showContent()
            }

            // On error, step back so the failed page is requested again
            if (res?.second != null) {
                // For example, if page 3 fails, pageNumber drops to 2, and the next loadMoreItems
                // raises it to 3 again. Page 1 is never decremented.
                if (pageNumber > 1) {
                    pageNumber -= 1
                }
            }
        }
    }

    override fun updateContent() {
        super.updateContent()
        getFollowerTrainings()
    }

    override fun onRefresh() {
        super.onRefresh()
        // The cache is cleared first; otherwise the stale list could be shown again when the view
        // is recreated.
        trackerViewModel.clearFollowersData()
        adapter.clear()
        updateContent()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // For example, with pageNumber 2 and totalPages 2, nothing is requested and the list is
        // marked complete.
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber += 1
            getFollowerTrainings()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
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

    override fun onTrainingImageClick(training: TrackerTraining, selectedImageIndex: Int) {
        trackerTrainingClickListener?.onTrainingImageClick(training, selectedImageIndex)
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

    /**
     * Lets the owner push a changed training into the list.
     */
    fun updateTraining(training: TrackerTraining) {
        adapter.updateTraining(training)
    }

    override fun onTrainingActivityClick(activity: EventActivity) {
        trackerTrainingClickListener?.onTrainingActivityClick(activity)
    }

    override fun onLinkClick(link: Link?) {
        trackerTrainingClickListener?.onLinkClick(link)
    }

    /**
     * A tap on the training text goes to the comments callback, not a separate text callback.
     */
    override fun onTrainingTextClick(training: TrackerTraining) {
        trackerTrainingClickListener?.onCommentsButtonClick(training)
    }
}
