/*
 * Shows a paged list of tracker trainings for one event and user, with TrainingsViewModel deciding
 * what appears. onViewCreated builds the list, reads the arguments, registers the fragment-result
 * listeners, starts the first load and then observes the screen state. manageScreenContent maps
 * each state onto the refresh layout, empty view, error block and paging spinner. A scroll
 * listener asks for the next page once the last row is visible, while pull-to-refresh, the retry
 * button and an "update_key" request each clear paging data and load again. Adapter callbacks
 * either navigate, passing the training serialized under "trackerTraining", or patch the adapter
 * and the view model together after an edit or delete.
 */
package com.talrenor.app.fragments.v3

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.v3.TrainingsAdapter
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.databinding.FragmentTrainingsBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.TrainingsFragmentScreenState
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.viewmodels.v3.TrainingsViewModel

/**
 * Implements the adapter's click listener, so setRecyclerView can hand itself to TrainingsAdapter
 * as the callback target.
 */
class TrainingsFragment: SimpleRunContentItemsFragment(), TrackerTrainingItemAdapter.TrackerTrainingClickListener  {

    companion object {
        /**
         * Used both to read this screen's argument and as the key in the bundle sent to the event
         * screen.
         */
        const val EVENT_ID = "eventId"
        /**
         * Child screens report back under this key with a "trackerTraining" extra and the
         * "trainingUpdated" and "trainingDeleted" flags.
         */
        const val TRAINING_UPDATE_RESULT_LISTENER = "trainingsTrainingUpdatedResultKey"
        /**
         * Read with getInt, so only one id arrives, and it is wrapped into a one-element array.
         */
        const val USER_IDS = "userIds"
    }

    private lateinit var mainBinding: FragmentTrainingsBinding
    /**
     * Scoped to the navigation graph with this id, so the loaded pages and paging position outlive
     * a recreated view while that graph stays on the back stack.
     */
    private val viewModel: TrainingsViewModel by navGraphViewModels(R.id.trainingsFragment)
    private lateinit var trainingsAdapter: TrainingsAdapter
    /**
     * Starts at 0, and every call passes eventId ?: 0, so the view model never receives null.
     */
    private var eventId: Int? = 0
    /**
     * Assigned only when arguments exist, and getTrainings reads it later in onViewCreated, so
     * this screen must be opened with arguments.
     */
    private lateinit var userIds: Array<Int>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentTrainingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the refresh layout to the inherited swipeRefreshLayout property and routes pull
        // gestures to onRefresh below.
        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)
        mainTabActivity?.supportActionBar?.title = getString(R.string.trainings)
        // Must run before the observer is attached, because the Content and Cancel branches write
        // to trainingsAdapter, which is lateinit.
        setRecyclerView()
        checkIfLastElementReached()

        if(arguments != null) {
            // getInt returns 0 when the key is missing, so a missing id behaves like event 0.
            eventId = requireArguments().getInt(EVENT_ID)
            userIds = arrayOf(requireArguments().getInt(USER_IDS))
        }

        // Keeps the spinner showing until the first state arrives; every state except Cancel turns
        // it off again.
        mainBinding.srlRefresh.isRefreshing = true

        setFragmentResultListener(TRAINING_UPDATE_RESULT_LISTENER) { key, bundle ->
            val trackerTraining = bundle.getSerializable("trackerTraining") as? TrackerTraining
            if (trackerTraining != null) {
                // Both flags are checked separately, so a bundle with both set applies the update
                // and then the delete.
                if (bundle.getBoolean("trainingUpdated")) {
                    onTrackerTrainingUpdated(trackerTraining)
                }
                if (bundle.getBoolean("trainingDeleted")) {
                    onTrackerTrainingDeleted(trackerTraining)
                }
            }
        }

        // Any screen can ask for a full reload by posting update_request = true under this key.
        setFragmentResultListener("update_key") { requestKey, bundle ->
            val updateRequest = bundle.getBoolean("update_request")
            if (updateRequest) {
                updateScreenContent()
            }
        }

        mainBinding.iDataLoadingError.btnRepeat.setOnClickListener {
            updateScreenContent()
        }

        // The first load is requested before observing; LiveData still delivers its latest value
        // once the observer becomes active, so an early state is not lost.
        viewModel.getTrainings(requireContext(), eventId ?: 0, userIds)

        viewModel.trainingsScreenState.observe(viewLifecycleOwner) { screenState ->
            manageScreenContent(screenState)
        }
    }

    private fun setRecyclerView() {
        // Only the third argument, the bottom spacing dimension, is non-zero.
        val itemDecoration = VerticalSpaceItemDecoration(0, 0,
            resources.getDimensionPixelSize(R.dimen.event_training_bottom_margin))

        trainingsAdapter = TrainingsAdapter(requireActivity(), this)
        mainBinding.rvTrainingsFragment.adapter = trainingsAdapter
        mainBinding.rvTrainingsFragment.layoutManager = LinearLayoutManager(requireContext())
        // Tells RecyclerView that adapter changes never change its own size, which avoids extra
        // layout passes when rows are added or removed.
        mainBinding.rvTrainingsFragment.setHasFixedSize(true)
        mainBinding.rvTrainingsFragment.addItemDecoration(itemDecoration)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun manageScreenContent(screenState: TrainingsFragmentScreenState) {
        when (screenState) {
            is TrainingsFragmentScreenState.NextPageLoading -> {
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.visibility = View.VISIBLE
                mainBinding.iDataLoadingError.root.visibility = View.GONE
                // Leaves the list untouched and only toggles the bottom paging spinner, so rows
                // already shown stay visible during a page load.
                mainBinding.pbPagingLoading.visibility = if (screenState.isLoading) View.VISIBLE else View.GONE
            }
            // Hides the list and shows the empty text; builder() may return null, in which case
            // the text is not set but showEmpty still runs.
            TrainingsFragmentScreenState.Empty -> {
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.visibility = View.VISIBLE
                mainBinding.emptyView
                    .builder()
                    ?.setEmptyText(R.string.no_trainings_in_achievement)
                mainBinding.emptyView.showEmpty()
                mainBinding.rvTrainingsFragment.visibility = View.GONE
                mainBinding.iDataLoadingError.root.visibility = View.GONE
                mainBinding.pbPagingLoading.visibility = View.GONE
            }
            TrainingsFragmentScreenState.Error -> {
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.visibility = View.VISIBLE
                mainBinding.rvTrainingsFragment.visibility = View.GONE
                mainBinding.iDataLoadingError.root.visibility = View.VISIBLE
                // Uses the inherited connectivity check to tell an offline device apart from a
                // failed request.
                mainBinding.iDataLoadingError.tvErrorMessage.text =
                    if (isInternetAvailable())
                        getString(R.string.load_data_error)
                    else
                        getString(R.string.no_internet_connection)
                mainBinding.pbPagingLoading.visibility = View.GONE
            }
            is TrainingsFragmentScreenState.Content -> {
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.visibility = View.VISIBLE
                mainBinding.emptyView.showContent()
                mainBinding.rvTrainingsFragment.visibility = View.VISIBLE
                mainBinding.iDataLoadingError.root.visibility = View.GONE
                mainBinding.pbPagingLoading.visibility = View.GONE
                // Replaces the whole data set with a new mutable copy, so rows the adapter later
                // inserts or removes do not change the list held by the state.
                trainingsAdapter.dataSet = screenState.trainings.toMutableList()
            }
            // Cancel keeps the refresh spinner on and empties the list, leaving the screen blank
            // until the next state arrives.
            TrainingsFragmentScreenState.Cancel -> {
                mainBinding.srlRefresh.isRefreshing = true
                mainBinding.srlRefresh.visibility = View.VISIBLE
                mainBinding.emptyView.showContent()
                mainBinding.rvTrainingsFragment.visibility = View.VISIBLE
                mainBinding.iDataLoadingError.root.visibility = View.GONE
                mainBinding.pbPagingLoading.visibility = View.GONE
                trainingsAdapter.dataSet = ArrayList()
            }
        }
    }

    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    override fun onLikeButtonClick(training: TrackerTraining) {
        // A null personal block counts as not liked, so tapping it sends a like.
        if (training.personal?.liked == true)
            dislikeTraining(training)
        else
            likeTraining(training)
    }

    override fun onCommentsButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_trainingsFragment_to_trainingCommentsFragment, bundle)
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(training, mainBinding.container)
    }

    override fun shareTrackerTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_trainingsFragment_to_shareTrainingFragment, bundle)
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_trainingsFragment_to_detailTrainingFragment, bundle)
    }

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        bundle.putInt("index", index)
        findNavController().navigate(R.id.action_trainingsFragment_to_imagesGalleryFragment, bundle)
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_trainingsFragment_to_runningTrackFragment, bundle)
    }

    override fun onTrainingUserClick(user: Author?) {
        val bundle = Bundle()
        bundle.putSerializable("user", user)
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_trainingsFragment_to_main_profile, bundle)
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_trainingsFragment_to_likesFragment, bundle)
    }

    override fun onCommentsCountTextClick(training: TrackerTraining) {
        // Shares the comments destination with onCommentsButtonClick.
        onCommentsButtonClick(training)
    }

    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        // The two checks are independent, so a training that has both a planned and a product
        // training triggers two navigations, and the program screen ends up on top.
        if (training?.planned_training != null) {
            val bundle = Bundle()
            bundle.putSerializable("plannedTraining", training.planned_training)
            findNavController().navigate(R.id.action_trainingsFragment_to_plannedTrainingFragment, bundle)
        }
        if (training?.product_training != null) {
            val bundle = Bundle()
            bundle.putSerializable("trainingProduct", training.product_training)
            findNavController().navigate(R.id.action_trainingsFragment_to_trainingProgramFragment, bundle)
        }
    }

    override fun onTrainingActivityClick(activity: EventActivity) {
        val bundle = Bundle()
        // A null activityId is sent as 0.
        bundle.putInt(EVENT_ID, activity.activityId ?: 0)
        bundle.putSerializable("eventInfo", activity)
        findNavController().navigate(R.id.action_trainingsFragment_to_eventFragment, bundle)
    }

    override fun onLinkClick(link: Link?) {
        // Links of type "webview" open in the app's web view with an empty title and cookies
        // cleared; any other link goes to an external ACTION_VIEW intent.
        if (link?.type == "webview") {
            val bundle = Bundle()
            bundle.putString("url", link.url)
            bundle.putString("title", "")
            bundle.putBoolean("clearCookies", true)
            findNavController().navigate(R.id.action_trainingsFragment_to_webViewFragment, bundle)
        } else {
            // A null link also reaches this branch, and a missing url ends the click without doing
            // anything.
            val url = link?.url ?: return
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onTrainingTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_trainingsFragment_to_trainingCommentsFragment, bundle)
    }

    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        // The adapter and the view model are patched together, so the next Content state or next
        // page does not bring back the old version of the item.
        trainingsAdapter.updateTrackerTraining(training)
        viewModel.updateItemInTrainings(training)
    }

    override fun editTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_trainingsFragment_to_addTrackerTrainingFragment, bundle)
    }

    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        // Same pairing as for updates: the row leaves the adapter, and the view model drops its
        // copy as well.
        trainingsAdapter.deleteTrackerTraining(training)
        viewModel.deleteItemInCurrentEventInfo(training)
    }

    private fun checkIfLastElementReached() {
        mainBinding.rvTrainingsFragment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls count, so scrolling up never starts a page load.
                if (dy > 0) {
                    // Despite the name, this is the position of the last visible row. With 20
                    // rows, position 19 reaches itemCount - 1 = 19 and a page is requested.
                    val visibleItemCount = (mainBinding.rvTrainingsFragment.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    if (visibleItemCount >= trainingsAdapter.itemCount - 1) {
                        // This runs on every downward scroll event while the end is visible, so it
                        // can fire many times in a row.
                        viewModel.onLastItemReached(requireContext(), eventId ?: 0, userIds)
                    }
                }
            }
        })
    }

    private fun updateScreenContent() {
        // Paging data is reset before the request, and refresh, retry and the update_key request
        // all follow this same order.
        viewModel.clearPagingData()
        viewModel.getTrainings(requireContext(), eventId ?: 0, userIds)
    }

    override fun onRefresh() {
        // The inherited handling runs first, then the list is reloaded.
        super.onRefresh()
        updateScreenContent()
    }
}
