/*
 * Shows a paged list of winners for one event reward and lets the user open a winner's profile. On
 * view creation it resets the shared view model's paging data, sets up pull-to-refresh and the
 * list, reads the event and reward ids from the arguments and requests the first page. After that
 * the screen only reacts to the states the view model publishes, switching between the list,
 * progress bars, error block and empty message. Refresh, retry and reaching the end of the list
 * each call back into the view model with the same ids.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.EventsPrizewinnersAdapter
import com.talrenor.app.databinding.FragmentEventPrizewinnersBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.User
import com.talrenor.app.objects.events.EventParticipantsScreenState
import com.talrenor.app.viewmodels.v3.EventPrizewinnersViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EventPrizewinnersFragment : SimpleRunFragment() {
    private lateinit var mainBinding: FragmentEventPrizewinnersBinding
    /**
     * Scoped to the navigation graph of R.id.eventFragment, so one instance is shared within that
     * graph and can outlive this fragment.
     */
    private val viewModel: EventPrizewinnersViewModel by navGraphViewModels(R.id.eventFragment)

    /**
     * Both ids are passed on as "?: 0", so a missing value is sent as 0.
     */
    private var eventId: Int? = 0
    private var rewardId: Int? = 0

    private lateinit var eventPrizewinnersAdapter: EventsPrizewinnersAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentEventPrizewinnersBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the first request, because the view model instance may already hold paging
        // data from an earlier view.
        viewModel.clearPagingData()

        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)

        // The adapter must exist before the observer below delivers a state, since
        // manageScreenContent and the scroll listener both use the lateinit adapter.
        setParticipantsRecyclerView()
        checkIfLastElementReached()

        // Bundle.getInt returns 0 for an absent key, so null only occurs when the fragment has no
        // arguments at all; the two keys are spelled differently ("eventId", "rewardID").
        eventId = arguments?.getInt("eventId")
        rewardId = arguments?.getInt("rewardID")

        viewModel.getPrizewinners(requireContext(), eventId ?: 0, rewardId ?: 0)

        // Bound to the view lifecycle, so updates stop when the view is destroyed and the current
        // state is redelivered when a new view subscribes.
        viewModel.eventParticipantsScreenState.observe(viewLifecycleOwner) { state ->
            manageScreenContent(state)
        }
    }

    /**
     * Each branch sets visibility for the views it touches, so what is shown depends only on the
     * latest state, not on earlier ones.
     */
    private fun manageScreenContent(state: EventParticipantsScreenState) {
        when (state) {
            is EventParticipantsScreenState.Content -> {
                with(mainBinding) {
                    pbPagingLoading.isVisible = false
                    srlRefresh.isRefreshing = false

                    eventPrizewinnersAdapter.setData(state.participants)

                    pbSearchLoading.isVisible = false
                    iDataLoadingError.root.isVisible = false
                    tvNothingIsFound.isVisible = false
                    rvUsersList.isVisible = true

                    if (state.isNecessaryToScroll) {
                        // Give the list time to lay out the new data before scrolling to the top
                        lifecycleScope.launch {
                            // Waits 100 ms (DELAY_BEFORE_SCROLL) on the fragment's lifecycle scope
                            // before scrolling.
                            delay(DELAY_BEFORE_SCROLL)
                            rvUsersList.smoothScrollToPosition(0)
                        }
                    }
                }
            }

            EventParticipantsScreenState.Error -> {
                with(mainBinding) {
                    pbPagingLoading.isVisible = false
                    srlRefresh.isRefreshing = false

                    pbSearchLoading.isVisible = false
                    iDataLoadingError.root.isVisible = true
                    iDataLoadingError.tvErrorMessage.text =
                        if (isInternetAvailable()) getString(R.string.load_data_error) else getString(R.string.no_internet_connection)
                    tvNothingIsFound.isVisible = false
                    rvUsersList.isVisible = false

                    // The click listener is replaced on every error state and retries with the
                    // same ids as the first request.
                    iDataLoadingError.btnRepeat.setOnClickListener {
                        viewModel.getPrizewinners(requireContext(), eventId ?: 0, rewardId ?: 0)
                    }
                }
            }

            EventParticipantsScreenState.Loading -> {
                with(mainBinding) {
                    // The pull-to-refresh spinner serves as the loading indicator here, and the
                    // list stays visible underneath.
                    srlRefresh.isRefreshing = true
                    iDataLoadingError.root.isVisible = false
                    tvNothingIsFound.isVisible = false
                    rvUsersList.isVisible = true
                    pbPagingLoading.isVisible = false
                }
            }

            EventParticipantsScreenState.NotFound -> {
                with(mainBinding) {
                    srlRefresh.isRefreshing = false
                    pbSearchLoading.isVisible = false
                    iDataLoadingError.root.isVisible = false
                    tvNothingIsFound.isVisible = true
                    rvUsersList.isVisible = false
                    pbPagingLoading.isVisible = false
                }
            }

            is EventParticipantsScreenState.NextPageLoading -> {
                with(mainBinding) {
                    srlRefresh.isRefreshing = false
                    iDataLoadingError.root.isVisible = false
                    tvNothingIsFound.isVisible = false
                    rvUsersList.isVisible = true
                    // Only the paging progress bar is shown, so the existing rows remain on screen
                    // while the next page loads.
                    pbPagingLoading.isVisible = true
                }
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()

        viewModel.onRefreshLayout(requireContext(), eventId ?: 0, rewardId ?: 0)
    }

    private fun setParticipantsRecyclerView() {
        eventPrizewinnersAdapter = EventsPrizewinnersAdapter { participant ->
            val bundle = Bundle().apply {
                // The profile screen receives a User built from the winner's id alone, with the
                // other two fields left null.
                putSerializable("user", User(participant.userId, null, null))
                putBoolean("isChildFragment", true)
            }

            findNavController().navigate(R.id.action_eventPrizewinnersFragment_to_main_profile, bundle)
        }

        with(mainBinding.rvUsersList) {
            adapter = eventPrizewinnersAdapter
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
        }

    }

    private fun checkIfLastElementReached() {
        mainBinding.rvUsersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Request the next page once the last item is visible while scrolling down
                if (dy > 0) {
                    val layoutManager = mainBinding.rvUsersList.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                    // Example: with 20 items, the last index is 19, so the request fires once
                    // position 19 is visible; it can fire again on each further downward scroll
                    // event while the end stays visible.
                    if (lastVisibleItemPosition >= eventPrizewinnersAdapter.itemCount - 1) {
                        viewModel.onLastItemReached(requireContext(), eventId ?: 0, rewardId ?: 0)
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Milliseconds, as passed to delay().
         */
        const val DELAY_BEFORE_SCROLL = 100L
    }
}
