/*
 * Shows a scrolling list of community user profiles with its search bar hidden, using inherited
 * pull-to-refresh and load-more behaviour. onViewCreated wires the list. It then either restores
 * users already held by the view model or starts a first load through updateContent, which calls
 * getAllUsers. getAllUsers observes the view model's result for the current pageNumber. It resets
 * the list on page one, appends the users it gets and switches between the empty view and the
 * content. loadMoreItems advances the page, onRefresh clears the view model and reloads, and
 * tapping a user opens that user's profile.
 */
package com.talrenor.app.fragments.community.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.SearchUserItemAdapter
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentSearchUserBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.Author
import com.talrenor.app.viewmodels.community.v2.CommunityProfilesViewModel

class CommunityProfilesFragment : SimpleRunFragment(), SearchUserItemAdapter.OnSearchUserClickListener {

    // Main View Binding
    private lateinit var mainBinding: FragmentSearchUserBinding

    // View Models
    private val communityProfilesViewModel: CommunityProfilesViewModel by navGraphViewModels(R.id.communityProfilesFragment)

    // Adapters
    private val adapter = SearchUserItemAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainBinding = FragmentSearchUserBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views
        swipeRefreshLayout = mainBinding.srlRefresh
        recyclerView = mainBinding.rvUsersList
        mainBinding.flSearchView.visibility = View.GONE

        // Layout
        val layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)

        // Item Decoration
        val verticalSpaceItemDecoration = VerticalSpaceItemDecoration(
                resources.getDimension(R.dimen.default_half_margin).toInt(),
                resources.getDimension(R.dimen.default_half_margin).toInt(),
                resources.getDimension(R.dimen.interitem_margin).toInt())

        mainBinding.rvUsersList.layoutManager = layoutManager
        mainBinding.rvUsersList.addItemDecoration(verticalSpaceItemDecoration)
        mainBinding.rvUsersList.adapter = adapter
        mainBinding.srlRefresh.setOnRefreshListener(this)
        bindNoPaginateCursor(CustomErrorItem())

        // Loads only when the list is empty. This keeps a view recreation from stacking duplicate
        // rows onto an adapter that still holds data.
        if (adapter.getUsers().isEmpty()) {

            // An empty cache means nothing has been fetched yet. Otherwise the cached users are
            // shown again without a request.
            if (communityProfilesViewModel.totalUsers.isEmpty()) {
                noPaginate?.setNoMoreItems(false)
                noPaginate?.showLoading(true)
                mainBinding.srlRefresh.isRefreshing = true
                noPaginate?.showLoading(false)
                noPaginate?.setNoMoreItems(true)
                updateContent()
            } else {
                adapter.addData(communityProfilesViewModel.totalUsers)
            }
        }


    }

    private fun getAllUsers() {

        // If getAllUsers returns null, nothing is observed and the loading flags set before the
        // call stay as they are.
        communityProfilesViewModel.getAllUsers(pageNumber)?.observe(viewLifecycleOwner, { pageModelPair ->

            isLoading = false
            noPaginate?.showLoading(false)
            mainBinding.srlRefresh.isRefreshing = false

            totalPages = communityProfilesViewModel.totalPages
            // For example, a totalPages of 1 marks the list complete, while a totalPages of 3
            // leaves loading more enabled.
            noPaginate?.setNoMoreItems(totalPages <= 1)

            // Page one means a first load or a refresh, so both the cache and the adapter start
            // empty before the new users are added.
            if (pageNumber == 1) {
                communityProfilesViewModel.totalUsers.clear()
                adapter.clear()
            }

            pageModelPair?.first?.let { adapter.addData(it) }
            if (adapter.getUsers().isEmpty()) {
                noPaginate?.setNoMoreItems(true)
                setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_users)
                mainBinding.emptyView.showEmpty()
            } else {
                mainBinding.emptyView.showContent()
            }

            // if there is an error
            if (pageModelPair?.second != null && pageNumber > 1) {
                pageNumber -= 1
            }
        })
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // With pageNumber 2 and totalPages 2, nothing is requested and the list is marked
        // complete.
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getAllUsers()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Clears the cached users so the reload starts from an empty cache rather than the earlier
        // results.
        communityProfilesViewModel.clear()
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()
        getAllUsers()
    }

    override fun onSearchUserClick(user: Author) {
        // The profile destination receives the chosen Author serialized under "user", with
        // isChildFragment set to true.
        val bundle = Bundle()
        bundle.putSerializable("user", user)
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_communityProfilesFragment_to_main_profile, bundle)
    }

}
