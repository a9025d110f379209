/*
 * Shows the signed-in user's own tracker trainings in a paged, pull-to-refresh list, with a login
 * and register prompt for guests and a toggle card that leads to trainings still being processed.
 * Pages come from a TrackerViewModel scoped to the tracker page graph, and its cached
 * totalMyTrainings list refills the adapter when the view is rebuilt. Paging state (pageNumber,
 * totalPages, isLoading, noPaginate) is inherited from SimpleRunFragment: loadMoreItems moves the
 * page forward, and getMyTrainings observes the result, appends it and picks the empty or content
 * view. Every adapter click is passed on to an outside listener.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.database.SimpleRunDatabase
import com.talrenor.app.databinding.FragmentTrackerTrainingsBinding
import com.talrenor.app.fragments.OpenFor
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.viewmodels.TrackerViewModel

class MyTrackerTrainingsFragment : SimpleRunFragment(), SwipeRefreshLayout.OnRefreshListener, TrackerTrainingItemAdapter.TrackerTrainingClickListener {

    private lateinit var mainBinding: FragmentTrackerTrainingsBinding
    private lateinit var adapter: TrackerTrainingItemAdapter
    /**
     * Set by the owner to receive the adapter's clicks; while it is null, each click is dropped.
     */
    var trackerTrainingClickListener: TrackerTrainingItemAdapter.TrackerTrainingClickListener? = null

    /**
     * Scoped to the tracker page graph, so other screens in that graph share this instance and its
     * cached pages outlive this fragment's view.
     */
    private val trackerViewModel: TrackerViewModel by navGraphViewModels(R.id.trackerPageFragment)

    private val db: SimpleRunDatabase = SimpleRunApplication.database

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentTrackerTrainingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = TrackerTrainingItemAdapter(requireActivity(), null, this, null, null)
        // Both are inherited fields and are set here, before bindNoPaginate is called below.
        recyclerView = mainBinding.rvTrackerTrainingsList
        swipeRefreshLayout = mainBinding.refreshLayout
        mainBinding.refreshLayout.setOnRefreshListener(this)

        adapter.userId = Settings.user?.id

        mainBinding.llEmptyView.tvEmptyDescription.text = getString(R.string.save_workout_empty_text)
        // Both links open the same login destination; the register link adds openFor = register to
        // the arguments.
        val login = Link(getString(R.string.login_empty_view)).setTextColor(R.color.gray_text_color)
            .setOnClickListener {
                findNavController().navigate(R.id.action_trackerPageFragment_to_login_main)
            }
        val register = Link(getString(R.string.register_empty_view)).setTextColor(R.color.gray_text_color)
            .setOnClickListener {
                val bundle = Bundle().apply {
                    putSerializable("openFor", OpenFor.register)
                }
                findNavController().navigate(R.id.action_trackerPageFragment_to_login_main, bundle)
            }
        mainBinding.llEmptyView.tvEmptyDescription.applyLinks(login, register)

        mainBinding.rvTrackerTrainingsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mainBinding.rvTrackerTrainingsList.adapter = adapter
        val margin = resources.getDimension(R.dimen.default_margin).toInt()
        val radius = resources.getDimension(R.dimen.reels_corner_radius).toInt()

        val verticalSpaceItemDecoration = VerticalSpaceItemDecoration(0, radius, margin)
        mainBinding.rvTrackerTrainingsList.addItemDecoration(verticalSpaceItemDecoration)

        bindNoPaginate(CustomErrorItem(), 3)

        // On a rebuilt view the adapter starts empty. A cached list in the view model is shown at
        // once with no request. Only when nothing is cached does it show the spinner and load from
        // the network.
        if (adapter.trainings.isEmpty()) {
            if (trackerViewModel.totalMyTrainings.isEmpty()) {
                mainBinding.refreshLayout.isRefreshing = true
                updateContent()
            } else {
                adapter.addData(trackerViewModel.totalMyTrainings)

            }
        }

        mainBinding.tvToggleButtonText.text = getString(R.string.title_processing_trainings)
        mainBinding.cvToggleButton.apply {
            // The safe cast means the top margin is set only when the card's params are
            // FrameLayout params; otherwise the card keeps its margin.
            val params = this.layoutParams as? FrameLayout.LayoutParams
            params?.topMargin = this.resources.getDimensionPixelSize(R.dimen.default_interitem_margin)
            this.setOnClickListener {
                findNavController().navigate(R.id.action_trackerPageFragment_to_processingTrainingsFragment)
            }
        }
        getProcessingTrainings()

    }

    private fun getMyTrainings() {
        // The result is a pair: first is the page's trainings, second an error. It is observed
        // with the view lifecycle, so it stops when the view is destroyed.
        trackerViewModel.getMyTrainings(pageNumber)?.apply {
            observe(viewLifecycleOwner) {
                isLoading = false
                noPaginate?.showLoading(false)
                totalPages = trackerViewModel.totalPagesMyTrainings
                // The footer reports no more items when totalPages is 0 or 1, for example a user
                // whose trainings fit on one page.
                noPaginate?.setNoMoreItems(totalPages <= 1)
                it?.first?.let { trainings ->
                    adapter.addData(trainings)
                }
                mainBinding.refreshLayout.isRefreshing = false

                // An empty list means different things: a guest with no token sees the login and
                // register prompt, while a signed-in user sees the no_tracker_trainings message.
                if (adapter.trainings.isEmpty()) {
                    if (Settings.userToken.isNullOrEmpty()) {
                        mainBinding.llEmptyViewContainer.visibility = View.VISIBLE
                    } else {
                        setEmptyViewTitle(
                            mainBinding.emptyView,
                            null,
                            R.string.no_tracker_trainings,
                        )
                        mainBinding.emptyView.showEmpty()
                    }
                } else {
                    // Hides the guest prompt again once items appear, for example after the guest
                    // signs in.
                    if (Settings.userToken.isNullOrEmpty()) {
                        mainBinding.llEmptyViewContainer.visibility = View.GONE
                    }
                    mainBinding.emptyView.showContent()
                }

                // On error, step back to the page that failed so it is requested again
                it?.second?.apply {
                    isAdded
                    // The page never drops below 1. A failed page 3 sets pageNumber to 2, and the
                    // next loadMoreItems asks for page 3 again.
                    if (pageNumber > 1) {
                        pageNumber -= 1
                    }
                }
            }
        }
    }

    private fun getProcessingTrainings() {
        // Observes the local database's tracker trainings, so the processing toggle shows while
        // any row exists and hides when the table is empty.
        val liveData = db.trackerTrainingDao.observeTrackerTrainings()
        liveData.observe(viewLifecycleOwner) {
            activity?.runOnUiThread {
                mainBinding.flToggle.visibility = if (it.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    override fun updateContent() {
        super.updateContent()
        getMyTrainings()
    }

    /**
     * The view model cache is cleared before updateContent runs, so the reload cannot refill the
     * adapter with stale cached pages. Afterwards the application is asked to upload trainings
     * saved on the device.
     */
    override fun onRefresh() {
        super.onRefresh()

        trackerViewModel.clearMyTrainingsData()
        adapter.clear()
        updateContent()
        SimpleRunApplication.instance.uploadSavedTrainingsToServer()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()

        // Example: with pageNumber 2 of 3 it marks loading and asks for page 3; at 3 of 3 it only
        // shows the end of the list.
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber += 1
            getMyTrainings()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    /**
     * These overrides pass each adapter click, unchanged, to trackerTrainingClickListener.
     */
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

    override fun onLinkClick(link: com.talrenor.app.objects.Link?) {
        trackerTrainingClickListener?.onLinkClick(link)
    }

    /**
     * A click on the training text is routed to the listener's comments handler; there is no
     * separate text handler.
     */
    override fun onTrainingTextClick(training: TrackerTraining) {
        trackerTrainingClickListener?.onCommentsButtonClick(training)
    }

    /**
     * Changes only the adapter's rows, which lets the owner apply an edit or a delete without
     * reloading the pages.
     */
    fun deleteTraining(trainingId: Int?) {
        adapter.deleteTraining(trainingId)
    }

    fun updateTraining(training: TrackerTraining) {
        adapter.updateTraining(training)
    }
}
