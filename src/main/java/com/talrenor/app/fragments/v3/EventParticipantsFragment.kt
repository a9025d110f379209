/*
 * Shows the participants of one event as a paged, searchable list that can be refreshed by pulling
 * down. The view model is shared through the navigation graph and reports a screen state, and
 * manageScreenContent turns each state into which views are visible and whether the list is
 * refreshing. User actions go back to the view model with the current eventId: a submitted or
 * cleared search query, a pull-to-refresh, a retry after an error, and a downward scroll that
 * reaches the last row. A tap on a participant opens that user's profile.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.adapters.v3.EventsParticipantsAdapter
import com.talrenor.app.databinding.FragmentEventParticipantsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.User
import com.talrenor.app.objects.events.EventParticipantsScreenState
import com.talrenor.app.viewmodels.v3.EventParticipantsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fragment itself is the search listener, and through onRefresh it also handles the
 * pull-to-refresh gesture.
 */
class EventParticipantsFragment : SimpleRunFragment(), SearchView.OnQueryTextListener {

    companion object {
        /**
         * Pause in milliseconds before scrolling back to the top, so the new data has a moment to
         * reach the list first.
         */
        const val DELAY_BEFORE_SCROLL = 100L
    }

    private lateinit var mainBinding: FragmentEventParticipantsBinding
    private lateinit var eventParticipantsAdapter: EventsParticipantsAdapter
    /**
     * Scoped to the R.id.eventFragment navigation graph, so this instance outlives the fragment's
     * view and is shared with other destinations in that graph.
     */
    private val viewModel: EventParticipantsViewModel by navGraphViewModels(R.id.eventFragment)
    /**
     * Null only when the fragment has no arguments bundle; every call site falls back to 0.
     */
    private var eventId: Int? = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        mainBinding = FragmentEventParticipantsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model keeps its data after this view is destroyed, so paging data is cleared
        // before a new load starts.
        viewModel.clearPagingData()

        // Hands the layout to SimpleRunFragment, so the base class can reach the refresh layout.
        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)

        mainTabActivity?.supportActionBar?.title = getString(R.string.event_participants)

        setParticipantsRecyclerView()
        checkIfLastElementReached()

        // getInt returns 0 when the "eventId" key is missing.
        eventId = arguments?.getInt("eventId")
        viewModel.getAllEventParticipants(requireContext(), eventId ?: 0)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so binding
        // views that have been replaced are not touched.
        viewModel.eventParticipantsScreenState.observe(viewLifecycleOwner) { screenState ->
            manageScreenContent(screenState)
        }

        // Sends update_request = true under "update_key" to any fragment listening for that key,
        // each time this view is created.
        val result = Bundle()
        result.putBoolean("update_request", true)
        setFragmentResult("update_key", result)
    }

    /**
     * A submitted query hides the keyboard and shows the refresh spinner before the view model
     * handles the search.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        mainBinding.searchView.clearFocus()
        mainBinding.srlRefresh.isRefreshing = true

        viewModel.onInputChange(query, requireContext(), eventId ?: 0)

        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {

        // While the user types, nothing is sent; only when the box is cleared (null or "") does
        // the view model get the input again.
        if (newText.isNullOrEmpty()) {
            viewModel.onInputChange(newText, requireContext(), eventId ?: 0)
        }

        return false
    }

    override fun onResume() {
        super.onResume()

        // The query listener is set again on each resume, not once in onViewCreated.
        mainBinding.searchView.setOnQueryTextListener(this)
    }

    /**
     * Each branch sets the refresh spinner, the paging and search progress bars, the error block,
     * the "nothing found" text and the list, so no view keeps the look of the previous state.
     */
    private fun manageScreenContent(eventParticipantsScreenState: EventParticipantsScreenState) {
        when (eventParticipantsScreenState) {
            is EventParticipantsScreenState.Content -> {
                mainBinding.pbPagingLoading.visibility = View.GONE
                mainBinding.srlRefresh.isRefreshing = false
                eventParticipantsAdapter.setData(eventParticipantsScreenState.participants)

                mainBinding.pbSearchLoading.visibility = View.GONE
                mainBinding.iDataLoadingError.root.visibility = View.GONE
                mainBinding.tvNothingIsFound.visibility = View.GONE
                mainBinding.rvUsersList.visibility = View.VISIBLE

                // Only Content states marked isNecessaryToScroll move the list back to position 0.
                if (eventParticipantsScreenState.isNecessaryToScroll) {
                    lifecycleScope.launch {
                        delay(DELAY_BEFORE_SCROLL)
                        mainBinding.rvUsersList.smoothScrollToPosition(0)
                    }
                }
            }

            // The message depends on whether the internet is available when the error arrives, not
            // when the request was made.
            EventParticipantsScreenState.Error -> {
                mainBinding.pbPagingLoading.visibility = View.GONE
                mainBinding.srlRefresh.isRefreshing = false

                mainBinding.pbSearchLoading.visibility = View.GONE
                mainBinding.iDataLoadingError.root.visibility = View.VISIBLE

                mainBinding.iDataLoadingError.tvErrorMessage.text =
                    if (isInternetAvailable()) {
                        getString(R.string.load_data_error)
                    } else {
                        getString(R.string.no_internet_connection)
                    }

                mainBinding.tvNothingIsFound.visibility = View.GONE
                mainBinding.rvUsersList.visibility = View.GONE
                // A new click listener replaces the old one each time Error arrives; a blank
                // search input reloads the full list, otherwise the search runs again.
                mainBinding.iDataLoadingError.btnRepeat.setOnClickListener {
                    if (viewModel.getSearchInput().isBlank()) {
                        viewModel.getAllEventParticipants(requireContext(), eventId ?: 0)
                    } else {
                        viewModel.searchEventParticipants(requireContext(), eventId ?: 0)
                    }
                }
            }

            // The list stays visible, so the rows already loaded remain on screen while the
            // spinner runs.
            EventParticipantsScreenState.Loading -> {
                mainBinding.srlRefresh.isRefreshing = true

                mainBinding.iDataLoadingError.root.visibility = View.GONE
                mainBinding.tvNothingIsFound.visibility = View.GONE
                mainBinding.rvUsersList.visibility = View.VISIBLE

                mainBinding.pbPagingLoading.visibility = View.GONE
            }

            EventParticipantsScreenState.NotFound -> {
                mainBinding.srlRefresh.isRefreshing = false

                mainBinding.pbSearchLoading.visibility = View.GONE
                mainBinding.iDataLoadingError.root.visibility = View.GONE
                mainBinding.tvNothingIsFound.visibility = View.VISIBLE
                mainBinding.rvUsersList.visibility = View.GONE

                mainBinding.pbPagingLoading.visibility = View.GONE
            }

            is EventParticipantsScreenState.NextPageLoading -> {
                mainBinding.srlRefresh.isRefreshing = false

                mainBinding.iDataLoadingError.root.visibility = View.GONE
                mainBinding.tvNothingIsFound.visibility = View.GONE
                mainBinding.rvUsersList.visibility = View.VISIBLE

                mainBinding.pbPagingLoading.visibility = View.VISIBLE
            }
        }
    }

    /**
     * super.onRefresh runs first so the base class can react before the view model reloads.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel.onRefreshLayout(requireContext(), eventId ?: 0)
    }

    private fun setParticipantsRecyclerView() {
        eventParticipantsAdapter = EventsParticipantsAdapter { user ->
            val bundle = Bundle()
            // The profile gets a User with only the userId filled in; the other two fields are
            // null.
            bundle.putSerializable("user", User(user.userId, null, null))
            bundle.putBoolean("isChildFragment", true)
            findNavController().navigate(R.id.action_eventParticipantsFragment_to_main_profile, bundle)
        }

        mainBinding.rvUsersList.adapter = eventParticipantsAdapter
        mainBinding.rvUsersList.layoutManager = LinearLayoutManager(requireContext())
        mainBinding.rvUsersList.setHasFixedSize(true)
    }

    /**
     * Requests the next page when a downward scroll makes the last row visible.
     */
    private fun checkIfLastElementReached() {
        mainBinding.rvUsersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // dy > 0 means downward scrolling only, so scrolling up or a layout pass with no
                // movement never asks for more.
                if (dy > 0) {
                    val layoutManager = mainBinding.rvUsersList.layoutManager as LinearLayoutManager
                    val totalItems = layoutManager.findLastVisibleItemPosition()

                    // totalItems holds the index of the last visible row; with 20 items, index 19
                    // >= 19 triggers the request, and this can happen again on each further scroll
                    // event at the end.
                    if (totalItems >= eventParticipantsAdapter.itemCount - 1) {
                        viewModel.onLastItemReached(requireContext(), eventId ?: 0)
                    }
                }
            }
        })
    }

}
