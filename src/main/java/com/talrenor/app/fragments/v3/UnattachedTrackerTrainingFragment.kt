/*
 * Shows a paged, pull-to-refresh list of tracker trainings and links the one the user picks to the
 * planned training passed in the arguments. Loading goes through a view model scoped to the
 * navigation graph. The paging and refresh state it uses (pageNumber, totalPages, isLoading,
 * noPaginate, the refresh and list views) is inherited from SimpleRunFragment. onRefresh,
 * updateContent and loadMoreItems are all overridden so that each ends in getUnattachedTrainings.
 * The toolbar "done" item sends the update to the server, posts a fragment result and navigates to
 * the day events screen. The add button instead opens the add screen with the planned training.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.R
import com.talrenor.app.adapters.v3.UnattachedTrackerTrainingItemAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentLinkPlannedTrainingBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.TrackerTrainingData
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.viewmodels.v3.UnattachedTrainingsViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnattachedTrackerTrainingFragment: SimpleRunFragment(), UnattachedTrackerTrainingItemAdapter.OnUnattachedTrainingClickListener {

    private lateinit var mainBinding: FragmentLinkPlannedTrainingBinding
    /**
     * One adapter instance lasts for the fragment's life, so its items and selection survive view
     * re-creation, which the emptiness check in onViewCreated relies on.
     */
    private val adapter = UnattachedTrackerTrainingItemAdapter(activity,
        this, null)
    private var plannedTraining: PlannedTraining? = null
    /**
     * Scoped to the linkPlannedTrainingFragment graph, so pages loaded here are kept while that
     * graph is on the back stack, even after this view is destroyed.
     */
    private val unattachedTrainingsViewModel: UnattachedTrainingsViewModel by navGraphViewModels(R.id.linkPlannedTrainingFragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainBinding = FragmentLinkPlannedTrainingBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner at RESUMED, so the items appear only while this fragment is
        // resumed and are removed with its view; every selection returns true, including unhandled
        // items.
        activity?.addMenuProvider(object: MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.done_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when(menuItem.itemId) {
                    R.id.done -> {
                        updateTraining()
                    }
                    android.R.id.home -> {
                        findNavController().navigateUp()
                    }
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // A missing or differently typed argument yields null, which later means trainingId -1
        // when fetching and a null planned_training_id when updating.
        plannedTraining = arguments?.getSerializable("plannedTraining") as? PlannedTraining

        swipeRefreshLayout = mainBinding.srlRefresh
        recyclerView = mainBinding.rvSavedTrainings
        mainBinding.srlRefresh.setOnRefreshListener(this)

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        mainBinding.rvSavedTrainings.layoutManager = linearLayoutManager
        val sideMargin = resources.getDimension(R.dimen.default_half_margin).toInt()
        val bottomMargin = resources.getDimension(R.dimen.reels_corner_radius).toInt()
        val decoration2 = VerticalSpaceItemDecoration(0, bottomMargin, sideMargin)
        mainBinding.rvSavedTrainings.addItemDecoration(decoration2)
        mainBinding.rvSavedTrainings.adapter = adapter
        bindNoPaginate(CustomErrorItem())

        // Loads only into an empty adapter: with an empty view model cache it starts a network
        // fetch and shows the spinner, otherwise it refills from the cache without a request.
        if (adapter.trainings.isEmpty()) {
            if (unattachedTrainingsViewModel.getTotalUnattachedTrainings().isEmpty()) {
                mainBinding.srlRefresh.isRefreshing = true
                updateContent()
            } else {
                adapter.addData(unattachedTrainingsViewModel.getTotalUnattachedTrainings())
            }
        }

    }

    private fun getUnattachedTrainings() {
        val trainingId = plannedTraining?.training_id ?: -1
        // If the view model returns no LiveData, nothing is observed for this page.
        unattachedTrainingsViewModel.getUnattachedTrainings(trainingId,pageNumber)?.observe(viewLifecycleOwner) {
            isLoading = false
            mainBinding.srlRefresh.isRefreshing = false
            noPaginate?.showLoading(false)
            totalPages = unattachedTrainingsViewModel.getTotalPages()
            // With one page or fewer, the paginator is told at once that no more items exist.
            noPaginate?.setNoMoreItems(totalPages <= 1)
            if (it.first != null) {
                adapter.addData(it.first!!)
            }
            if (it.second != null) {
                // On a failed page, pageNumber steps back so the next loadMoreItems asks for it
                // again; failing on page 3 leaves pageNumber at 2.
                if (pageNumber > 1) pageNumber--
            }
            mainBinding.emptyView.showContent()
        }
    }

    private fun updateTraining() {
        // Without a selection the done item does nothing.
        if (adapter.selectedTraining == null) return
        progressDialog?.show()
        adapter.selectedTraining?.let {
            // Writes the planned id onto the adapter's own selected object before sending it.
            it.planned_training_id = plannedTraining?.training_id
            val data = TrackerTrainingData(it)
            apiServiceV2?.updateTrackerTraining(it.training_id?.toInt() ?: -1, data)?.enqueue(object:
               Callback<TrackerTrainingResponse> {
                override fun onResponse(
                    call: Call<TrackerTrainingResponse>,
                    response: Response<TrackerTrainingResponse>
                ) {
                    progressDialog?.dismiss()
                    if (!response.isSuccessful) {
                        // isAdded keeps the toast from using a context after the fragment has
                        // detached.
                        if (isAdded) Toast.makeText(context, response.message(),
                            Toast.LENGTH_LONG).show()
                        return
                    }
                    val bundle = bundleOf()
                    // The "date" entry is added only when created_at is present and parsing gives
                    // a non-null value.
                    it.created_at?.let { s ->
                        Formatter.dateTimeSecFormat.parse(s)?.let {
                            bundle.putSerializable("date", it)
                        }
                    }
                    // The result is set before navigating so the listener under
                    // eventAddedResultKey receives it.
                    setFragmentResult("eventAddedResultKey", bundle)
                    findNavController().navigate(R.id.action_linkPlannedTrainingFragment_to_myDayEventsFragment)
                }

                override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                    progressDialog?.dismiss()
                    if (isAdded) Toast.makeText(context, t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG).show()
                }
            })
        }

    }

    override fun onRefresh() {
        super.onRefresh()
        // Clearing first makes the reload replace the list instead of appending to old rows.
        adapter.clear()
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()
        getUnattachedTrainings()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // pageNumber is raised before fetching; with pageNumber 1 and totalPages 3 this requests
        // page 2.
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getUnattachedTrainings()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun onTrainingSelect(training: TrackerTraining) {
        // Only records the choice; nothing is sent until the done item is pressed.
        adapter.selectedTraining = training

    }

    override fun onAddTrainingBottonClick() {
        val bundle = bundleOf()
        plannedTraining?.let{
            // dayDate is added only when the planned training has a date string.
            it.date?.let {s ->
                bundle.putSerializable("dayDate", Formatter.serverDateFormat.parse(s))
            }
        }


        bundle.putSerializable("plannedTraining", plannedTraining)
        findNavController().navigate(R.id.action_linkPlannedTrainingFragment_to_addTrackerTrainingFragment, bundle)
    }
}
