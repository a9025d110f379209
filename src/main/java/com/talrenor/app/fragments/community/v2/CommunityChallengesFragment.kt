/*
 * Lists challenges page by page from a ChallengesViewModel scoped to the
 * communityChallengesFragment navigation graph, so loaded pages outlive this fragment's view. The
 * base class's paging state (pageNumber, totalPages, isLoading, noPaginate) drives the loading.
 * The first page comes from updateContent, later pages from loadMoreItems, and a pull to refresh
 * resets to page one. Tapping a challenge opens its event, and joining one calls the server and
 * reports the updated race as a fragment result under CommunityV2Fragment's key.
 */
package com.talrenor.app.fragments.community.v2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.talrenor.app.R
import com.talrenor.app.adapters.v3.ChallengesItemAdapter
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentCommunityChallengesBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.viewmodels.community.v2.ChallengesViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommunityChallengesFragment : SimpleRunFragment(), ChallengesItemAdapter.OnChallengeClickListener {

    private val challengesViewModel: ChallengesViewModel by navGraphViewModels(R.id.communityChallengesFragment)
    private lateinit var mainBinding: FragmentCommunityChallengesBinding
    private val challengesAdapter = ChallengesItemAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentCommunityChallengesBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = mainBinding.refreshLayout
        recyclerView = mainBinding.rvChallenges
        mainBinding.refreshLayout.setOnRefreshListener(this)

        with(mainBinding.rvChallenges) {
            layoutManager = LinearLayoutManager(context)
            val space = resources.getDimensionPixelSize(R.dimen.event_training_bottom_margin)
            addItemDecoration(VerticalSpaceItemDecoration(space, space, space))
            adapter = challengesAdapter
        }

        // The adapter outlives the view, so after the view is rebuilt it may still hold rows. Only
        // when it is empty are rows taken from the view model's cache, or loaded with the refresh
        // spinner on if the cache is empty too.
        if (challengesAdapter.challenges.isEmpty()) {
            if (challengesViewModel.allChallenges.isEmpty()) {
                mainBinding.refreshLayout.isRefreshing = true
                updateContent()
            } else {
                challengesAdapter.addData(ArrayList(challengesViewModel.allChallenges))
            }
        }
        bindNoPaginate(CustomErrorItem(), 3)
    }

    private fun getChallenges() {
        // When the view model returns null for the page, no observer is added.
        challengesViewModel.getChallenges(pageNumber)?.observe(viewLifecycleOwner) {
            isLoading = false
            noPaginate?.showLoading(false)
            mainBinding.refreshLayout.isRefreshing = false

            totalPages = challengesViewModel.totalPages
            // Paging stops once the current page reaches the total; for example, page 3 of 3
            // reports no more items.
            noPaginate?.setNoMoreItems(totalPages <= pageNumber)

            // Page one replaces the rows instead of appending to them, which is what makes a
            // refresh show fresh data.
            if (pageNumber == 1) {
                challengesAdapter.clear()
            }
            challengesAdapter.addData(it)

            if (challengesAdapter.challenges.isEmpty()) {
                noPaginate?.setNoMoreItems(true)
                mainBinding.llEmptyView.tvEmptyText.setText(R.string.no_community_data)
                mainBinding.llEmptyViewContainer.visibility = View.VISIBLE
            } else {
                mainBinding.llEmptyViewContainer.visibility = View.GONE
            }
        }
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // For example, with page 2 of 3 loaded, page 3 is requested; once page 3 is loaded, the
        // loader is told there is nothing more.
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getChallenges()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun updateContent() {
        super.updateContent()
        getChallenges()
    }

    override fun onRefresh() {
        super.onRefresh()
        pageNumber = 1
        // The cached list is cleared too, otherwise a rebuilt view would show the old rows from
        // the cache.
        challengesViewModel.clearChallenges()
        updateContent()
    }

    override fun onChallengeClick(challenge: EventActivity) {
        val arguments = Bundle()
        // A challenge without an activityId is opened with eventId 0.
        arguments.putInt("eventId", challenge.activityId ?: 0)
        arguments.putSerializable("eventInfo", challenge)
        findNavController().navigate(R.id.eventFragment, arguments)
    }

    override fun onParticipateButtonClick(challenge: EventActivity) {
        // The context is taken on the main thread before switching to IO; the coroutine belongs to
        // the view's lifecycle and is cancelled when the view is destroyed.
        val context = requireContext()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val onlineRace = API_V2.Factory.create(context)
                    .participateInOnlineEvent(challenge.activityId ?: 0).body()?.onlineRace
                withContext(Dispatchers.Main) {
                    // When the response holds no race, the original challenge is bound again
                    // unchanged; only a returned race is reported to the parent screen as an
                    // update.
                    challengesAdapter.updateChallenge(onlineRace ?: challenge)
                    onlineRace?.let {
                        setFragmentResult(
                            CommunityV2Fragment.CHALLENGE_UPDATED_RESULT_KEY,
                            Bundle().apply {
                                putSerializable("eventInfo", it)
                                putBoolean("eventUpdated", true)
                            }
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged, and the row stays as it was.
                Log.d("MY_TAG", "ERROR: " + e.message)
            }
        }
    }

    override fun onChallengesFilterClick() {}
}
