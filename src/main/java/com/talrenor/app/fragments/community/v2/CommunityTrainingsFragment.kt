/*
 * Shows a paged feed of community trainings with a toggle group that switches between a popular
 * feed and an all-trainings feed, which can also be filtered. Loading and paging state live in
 * CommunityTrainingsViewModel, which is scoped through navGraphViewModels and so outlives this
 * fragment's view. updateScreenContent clears paging data and starts one of three loaders. The
 * view model answers through trainingsScreenState, and manageScreenContent maps each state onto
 * the refresh layout, empty view, error block and adapter. Adapter callbacks become navigation
 * calls with serialized bundles, and fragment results from edit screens patch both the adapter and
 * the view model.
 */
package com.talrenor.app.fragments.community.v2

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cl.jesualex.stooltip.Position
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.v3.TrainingsAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.common.showTooltip
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentCommunityTrainingsBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.ComplaintType
import com.talrenor.app.objects.Entity
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.TrainingsFragmentScreenState
import com.talrenor.app.objects.community.v2.CommunityTrainingsFilterSettings
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.viewmodels.community.v2.CommunityTrainingsViewModel

class CommunityTrainingsFragment : SimpleRunContentItemsFragment(), TrackerTrainingItemAdapter.TrackerTrainingClickListener {

    /**
     * Holds the loaded list, totalPages, the selected toggle id, the filter, the applyFilter flag
     * and the running load job, so they persist when this view is destroyed and rebuilt.
     */
    private val trainingsViewModel: CommunityTrainingsViewModel by navGraphViewModels(R.id.communityTrainingsFragment)
    private lateinit var mainBinding: FragmentCommunityTrainingsBinding
    private lateinit var trainingsAdapter: TrainingsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentCommunityTrainingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is bound to viewLifecycleOwner at RESUMED, so the menu is added while the
        // view is resumed and is removed along with the view.
        activity?.addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.community_trainings_menu, menu)

                    menu.findItem(R.id.filter)?.actionView?.setOnClickListener {

                        // With no user token, tapping the filter action view only shows a tooltip
                        // below it. Otherwise it opens the filter screen.
                        if (Settings.userToken.isNullOrEmpty()) {
                            it.showTooltip(
                                resources.getString(R.string.filter_tooltip),
                                Position.BOTTOM
                            )
                        } else {
                            findNavController().navigate(R.id.action_communityTrainingsFragment_to_communityTrainingsFilterFragment)
                        }
                    }
                }

                // Runs again after invalidateOptionsMenu in the toggle listener. The filter item
                // is visible only on the all-trainings tab, and its dot badge is hidden first and
                // then shown only when a filter object is set.
                override fun onPrepareMenu(menu: Menu) {
                    menu.findItem(R.id.filter)?.isVisible =
                        mainBinding.tgCommunityTrainings.checkedButtonId == R.id.btnAllTrainings

                    val icon = menu.findItem(R.id.filter)?.actionView?.findViewById<TextView>(R.id.tvDotBadge)
                    icon?.visibility = View.GONE

                    if (trainingsViewModel.communityTrainingsFilter != null) {
                        icon?.visibility = View.VISIBLE
                    }
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        android.R.id.home -> {
                            findNavController().navigateUp()
                        }
                        R.id.filter -> {
                            findNavController().navigate(R.id.action_communityTrainingsFragment_to_communityTrainingsFilterFragment)
                        }
                    }
                    return true
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        // Re-read on every view creation. A missing argument, or one of another type, gives null
        // through the safe cast.
        trainingsViewModel.communityTrainingsFilterSettings =
            arguments?.getSerializable("trainingsFilterSettings") as? CommunityTrainingsFilterSettings

        // recyclerView and swipeRefreshLayout are fields inherited from
        // SimpleRunContentItemsFragment. They are assigned here before setRecyclerView and
        // bindNoPaginate run, and this fragment is the refresh listener, so pull-to-refresh
        // reaches onRefresh.
        mainBinding.rvTrainingsList.let {
            recyclerView = it
            swipeRefreshLayout = mainBinding.srlRefresh
            mainBinding.srlRefresh.setOnRefreshListener(this)

            setRecyclerView()
            bindNoPaginate(CustomErrorItem(), 3)
        }

        // Result from edit or delete screens. The two flags are checked separately, so a bundle
        // with both set would update the item and then delete it. A bundle without a
        // TrackerTraining is ignored.
        setFragmentResultListener("trainingsTrainingUpdatedResultKey") { _, bundle ->
            (bundle.getSerializable("trackerTraining") as? TrackerTraining)?.let { trainingResult ->

                if (bundle.getBoolean("trainingUpdated")) {
                    onTrackerTrainingUpdated(trainingResult)
                }

                if (bundle.getBoolean("trainingDeleted")) {
                    onTrackerTrainingDeleted(trainingResult)
                }
            }
        }

        // Any screen that posts update_request as true causes a full reload from the first page.
        setFragmentResultListener("update_key") { _, bundle ->
            if (bundle.getBoolean("update_request")) {
                updateScreenContent()
            }
        }

        mainBinding.iDataLoadingError.btnRepeat.setOnClickListener {
            updateScreenContent()
        }

        // The double-bang assumes the LiveData never emits null; a null value would throw here.
        trainingsViewModel.trainingsScreenState.observe(viewLifecycleOwner) { state ->
            manageScreenContent(state!!)
        }

        // Loads only when the view model holds no trainings. Returning from a detail screen
        // therefore keeps the cached list and scroll content instead of refetching.
        if (trainingsViewModel.currentListOfTrainings.isEmpty()) {
            mainBinding.srlRefresh.isRefreshing = true
            updateScreenContent()
        }

        // Ignores uncheck events and re-selection of the tab already stored. The running job is
        // cancelled before checkedId changes, so a late reply for the old tab does not fill the
        // new one. The menu is then invalidated so the filter item's visibility follows the tab.
        mainBinding.tgCommunityTrainings.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked && checkedId != trainingsViewModel.checkedId) {
                trainingsViewModel.trackerTrainingsJob?.cancel()

                trainingsViewModel.checkedId = checkedId

                updateScreenContent()
                activity?.invalidateOptionsMenu()
            }
        }

        // applyFilter is a one-shot flag. It is cleared before the reload so the filtered load
        // runs once per set, not on every view recreation.
        if (trainingsViewModel.applyFilter) {
            trainingsViewModel.applyFilter = false
            updateScreenContent()
        }
    }

    /**
     * Items are separated only by a bottom margin from resources. setHasFixedSize assumes adapter
     * changes do not change the RecyclerView's own size.
     */
    private fun setRecyclerView() {
        val verticalSpaceItemDecoration =
            VerticalSpaceItemDecoration(0, 0, resources.getDimensionPixelSize(R.dimen.event_training_bottom_margin))
        trainingsAdapter = TrainingsAdapter(requireActivity(), this)
        mainBinding.rvTrainingsList.let {
            it.adapter = trainingsAdapter
            it.layoutManager = LinearLayoutManager(requireContext())
            it.setHasFixedSize(true)
            it.addItemDecoration(verticalSpaceItemDecoration)
        }
    }

    @SuppressLint("SwitchIntDef")
    private fun manageScreenContent(screenState: TrainingsFragmentScreenState) {
        isLoading = false
        totalPages = trainingsViewModel.totalPages
        noPaginate?.setNoMoreItems(totalPages <= 1)

        when (screenState) {
            TrainingsFragmentScreenState.Empty -> {
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.visibility = View.VISIBLE
                mainBinding.emptyView.builder()?.setEmptyText(R.string.no_tracker_trainings)
                mainBinding.emptyView.showEmpty()
                mainBinding.rvTrainingsList.visibility = View.GONE
                mainBinding.iDataLoadingError.root.visibility = View.GONE
                mainBinding.pbPagingLoading.visibility = View.GONE
            }

            TrainingsFragmentScreenState.Error -> {
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.visibility = View.VISIBLE
                mainBinding.rvTrainingsList.visibility = View.GONE
                mainBinding.iDataLoadingError.root.visibility = View.VISIBLE

                mainBinding.iDataLoadingError.tvErrorMessage.text =
                    if (isInternetAvailable()) {
                        getString(R.string.load_data_error)
                    } else {
                        getString(R.string.no_internet_connection)
                    }

                mainBinding.pbPagingLoading.visibility = View.GONE
            }

            is TrainingsFragmentScreenState.Content -> {
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.visibility = View.VISIBLE
                mainBinding.emptyView.showContent()
                mainBinding.rvTrainingsList.visibility = View.VISIBLE
                mainBinding.iDataLoadingError.root.visibility = View.GONE
                mainBinding.pbPagingLoading.visibility = View.GONE

                trainingsAdapter.dataSet = screenState.trainings.toMutableList()
            }

            is TrainingsFragmentScreenState.NextPageLoading -> {
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.visibility = View.VISIBLE
                mainBinding.iDataLoadingError.root.visibility = View.GONE
            }

            // Keeps the refresh spinner on and shows an empty list rather than the error or empty
            // view. This is the state used while a cancelled load gives way to a new one.
            TrainingsFragmentScreenState.Cancel -> {
                mainBinding.srlRefresh.isRefreshing = true
                mainBinding.srlRefresh.visibility = View.VISIBLE
                mainBinding.emptyView.showContent()
                mainBinding.rvTrainingsList.visibility = View.VISIBLE
                mainBinding.iDataLoadingError.root.visibility = View.GONE
                mainBinding.pbPagingLoading.visibility = View.GONE

                trainingsAdapter.dataSet = arrayListOf()
            }
        }

        // An empty adapter always stops paging, even when totalPages is above 1. Empty and Error
        // states therefore never ask for a next page.
        if (trainingsAdapter.dataSet.isEmpty()) {
            noPaginate?.setNoMoreItems(true)
        }
    }

    /**
     * clearPagingData runs immediately, but the adapter reset is posted to the RecyclerView's
     * queue, so the list is blanked after the current frame's work. The popular tab wins over any
     * filter. On the other tab, a null filter loads everything and a set filter loads the filtered
     * list.
     */
    private fun updateScreenContent() {
        trainingsViewModel.clearPagingData()

        mainBinding.rvTrainingsList.post {
            trainingsAdapter.dataSet = arrayListOf()
            mainBinding.emptyView.showContent()
            mainBinding.srlRefresh.isRefreshing = true
        }

        when {
            trainingsViewModel.checkedId == R.id.btnPopularTrainings -> trainingsViewModel.getAllCommunityTrainings(
                requireContext()
            )
            trainingsViewModel.communityTrainingsFilter == null -> {
                trainingsViewModel.getAllTrainings(requireContext())
            }
            else -> {
                trainingsViewModel.communityTrainingsFilter?.let {
                    trainingsViewModel.getAllTrainingsWithFilter(requireContext(), it)
                }
            }
        }
    }

    /**
     * pageNumber is incremented before the request. For example, with pageNumber 1 and totalPages
     * 3, page 2 is requested. At 3 of 3, only the no-more-items marker is set and no request is
     * sent.
     */
    override fun loadMoreItems() {
        super.loadMoreItems()

        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            trainingsViewModel.onLastItemReached(requireContext())
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    /**
     * Pull-to-refresh always restarts from the first page through updateScreenContent, after the
     * base class handles its part.
     */
    override fun onRefresh() {
        super.onRefresh()

        updateScreenContent()
    }

    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(
            training = training,
            container = mainBinding.container
        )
    }

    /**
     * A null personal block counts as not liked, so the tap sends a like.
     */
    override fun onLikeButtonClick(training: TrackerTraining) {
        if (training.personal?.liked == true) {
            dislikeTraining(training)
        } else {
            likeTraining(training)
        }
    }

    override fun onCommentsButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityTrainingsFragment_to_trainingCommentsFragment,
            bundle
        )
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(
            training = training,
            container = mainBinding.container
        )
    }

    override fun shareTrackerTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityTrainingsFragment_to_shareTrainingFragment,
            bundle
        )
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityTrainingsFragment_to_detailTrainingFragment,
            bundle
        )
    }

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        bundle.putInt("index", index)
        findNavController().navigate(
            R.id.action_communityTrainingsFragment_to_imagesGalleryFragment,
            bundle
        )
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)

        findNavController().navigate(
            R.id.action_communityTrainingsFragment_to_runningTrackFragment,
            bundle
        )
    }

    /**
     * The author is put into the bundle even when null. isChildFragment marks the profile as
     * opened from this screen.
     */
    override fun onTrainingUserClick(user: Author?) {
        val bundle = Bundle()
        bundle.putSerializable("user", user)
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(
            R.id.action_communityTrainingsFragment_to_main_profile,
            bundle
        )
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_communityTrainingsFragment_to_likesFragment, bundle)
    }

    /**
     * Tapping the comment count opens the same comments screen as the comments button.
     */
    override fun onCommentsCountTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    /**
     * The planned training and the product training are checked independently. If both are
     * present, both navigations run one after the other, and nothing happens when the training or
     * both fields are null.
     */
    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        training?.planned_training?.let {
            val bundle = Bundle()
            bundle.putSerializable("plannedTraining", it)
            findNavController().navigate(
                R.id.action_communityTrainingsFragment_to_plannedTrainingFragment,
                bundle
            )
        }

        training?.product_training?.let {
            val bundle = Bundle()
            bundle.putSerializable("trainingProduct", it)
            findNavController().navigate(
                R.id.action_communityTrainingsFragment_to_trainingProgramFragment,
                bundle
            )
        }
    }

    /**
     * A missing activityId is sent as 0, and the full activity object is passed alongside it.
     */
    override fun onTrainingActivityClick(activity: EventActivity) {
        val bundle = Bundle()
        bundle.putInt("eventId", activity.activityId ?: 0)
        bundle.putSerializable("eventInfo", activity)
        findNavController().navigate(R.id.action_communityTrainingsFragment_to_eventFragment, bundle)
    }

    /**
     * Links typed webview open in the in-app web view with an empty title and cookies cleared. Any
     * other type goes to an external ACTION_VIEW intent. A null link, or a null url outside the
     * webview branch, returns without doing anything.
     */
    override fun onLinkClick(link: Link?) {
        if (link?.type == "webview") {
            val bundle = Bundle()
            bundle.putString("url", link.url)
            bundle.putString("title", "")
            bundle.putBoolean("clearCookies", true)

            findNavController().navigate(
                R.id.action_communityTrainingsFragment_to_webViewFragment,
                bundle
            )
        } else {
            val url = link?.url ?: return
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onTrainingTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityTrainingsFragment_to_trainingCommentsFragment,
            bundle
        )
    }

    override fun editTraining(training: TrackerTraining) {
        val bundle = Bundle()

        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityTrainingsFragment_to_addTrackerTrainingFragment,
            bundle
        )
    }

    /**
     * A training without an id is reported with -1 as the entity id.
     */
    override fun complaintTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable(
            "entity", Entity(
                ComplaintType.tracker_training,
                training.training_id ?: -1
            )
        )
        findNavController().navigate(
            R.id.action_communityTrainingsFragment_to_sendComplaintFragment,
            bundle
        )
    }

    /**
     * Patches both the adapter and the view model's list, so a rebuilt view, which reads the
     * cached list, shows the edited item too.
     */
    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        trainingsAdapter.updateTrackerTraining(training)
        trainingsViewModel.updateItemInTrainings(training)
    }

    /**
     * Removes the training from the adapter and from the view model's copy, so it does not come
     * back when the view is recreated from cached data.
     */
    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        trainingsAdapter.deleteTrackerTraining(training)
        trainingsViewModel.deleteItemInCurrentEventInfo(training)
    }
}
