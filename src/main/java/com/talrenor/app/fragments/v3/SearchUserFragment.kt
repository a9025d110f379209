/*
 * Shows a paginated list of users with a search box, loading either every user or search results
 * through a view model and showing them in a RecyclerView. onViewCreated checks for a stored user
 * token, wires up the list, and then either restores users held by the view model or starts a load
 * through updateContent. updateContent picks searchUser or getAllUsers from the query state, and
 * both pass their observed result to handleResponse. handleResponse clears stale results when the
 * cursor is empty, appends new users and switches between the empty and content views. Submitting
 * or clearing a query, or refreshing, reloads the list, and loadMoreItems asks for the next page
 * while the view model's cursor is non-null.
 */
package com.talrenor.app.fragments.v3

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.SearchUserItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentSearchUserBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.Author
import com.talrenor.app.viewmodels.v3.SearchUserViewModel

class SearchUserFragment : SimpleRunFragment(), SearchUserItemAdapter.OnSearchUserClickListener,
    SearchView.OnQueryTextListener {
    /**
     * Scoped to the searchUserFragment navigation graph entry, so its users and cursor outlive
     * this view and can refill the adapter when the view is rebuilt.
     */
    private val searchUserViewModel by navGraphViewModels<SearchUserViewModel>(R.id.searchUserFragment)
    private lateinit var mainBinding: FragmentSearchUserBinding
    /**
     * Held by the fragment instance, not the view, so if the same instance rebuilds its view the
     * users are still here and onViewCreated does not reload them.
     */
    private var adapter: SearchUserItemAdapter = SearchUserItemAdapter(this)
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var query: String = ""
    private var isSearching: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a token only the unauthorized view is shown, and the early return skips all list
        // and pagination setup.
        if (Settings.userToken.isNullOrEmpty()) {
            mainBinding.vUnauthorizedView.apply {
                visibility = View.VISIBLE
                setOnClickListeners(
                    findNavController(),
                    R.id.action_searchUserFragment_to_login_main
                )
            }

            return
        } else {
            mainBinding.vUnauthorizedView.visibility = View.GONE
        }

        swipeRefreshLayout = mainBinding.srlRefresh
        recyclerView = mainBinding.rvUsersList
        // Starts from the view model's cursor so pagination continues where an earlier view left
        // off.
        cursor = searchUserViewModel.cursor

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val spaceMiddle = resources.getDimension(R.dimen.interitem_margin).toInt()
        val spaceDefault = resources.getDimension(R.dimen.default_half_margin).toInt()
        val decorationProgress = VerticalSpaceItemDecoration(spaceDefault, spaceDefault, spaceMiddle)

        mainBinding.rvUsersList.layoutManager = layoutManager
        mainBinding.rvUsersList.addItemDecoration(decorationProgress)
        mainBinding.rvUsersList.adapter = adapter
        mainBinding.srlRefresh.setOnRefreshListener(this)

        bindNoPaginateCursor(CustomErrorItem())

        // Loads only when the adapter is empty: with no users in the view model it fetches,
        // otherwise it restores them.
        if (adapter.getUsers().isNullOrEmpty()) {
            if (searchUserViewModel.totalUsers.isNullOrEmpty()) {
                // This shows the refresh spinner and leaves pagination marked as finished until
                // handleResponse sets it from the view model's cursor.
                noPaginate?.setNoMoreItems(false)
                noPaginate?.showLoading(true)
                mainBinding.srlRefresh.isRefreshing = true
                noPaginate?.showLoading(false)
                noPaginate?.setNoMoreItems(true)
                updateContent()
            } else {
                // Restore users kept by the view model
                adapter.addData(searchUserViewModel.totalUsers)
            }
        }
    }

    private fun getAllUsers() {
        // isLoading is set true only in loadMoreItems, so false here means a first load or
        // refresh; setting the cursor to "" makes handleResponse drop the old items.
        if (!isLoading) { // a fresh list, not the next page
            searchUserViewModel.clear()
            cursor = ""
        }
        searchUserViewModel.getAllUsers()?.observe(viewLifecycleOwner) { data ->
            handleResponse(data)
        }
    }

    private fun searchUser() {
        val request = searchUserViewModel.searchUser(query)
        request?.observe(viewLifecycleOwner) { data ->
            handleResponse(data)
        }
    }

    private fun handleResponse(response: Pair<ArrayList<Author>?, Throwable?>?) {
        isLoading = false
        noPaginate?.showLoading(false)
        mainBinding.srlRefresh.isRefreshing = false

        // For example, a null cursor after the last page stops pagination, and a non-null one lets
        // it continue.
        noPaginate?.setNoMoreItems(searchUserViewModel.cursor == null)

        // An empty cursor means the first page: drop previous results
        if (cursor == "") {
            searchUserViewModel.totalUsers.clear()
            adapter.clear()
        }

        // This must come after the empty-cursor check; updating the cursor first would skip
        // clearing the first page's old results.
        cursor = searchUserViewModel.cursor
        if (cursor == null) {
            noPaginate?.setNoMoreItems(true)
        }

        response?.first?.let {
            adapter.addData(it)
        }

        // The title depends on isSearching: an empty search shows nothing_found, and an empty full
        // list shows no_users.
        if (adapter.getUsers().isNullOrEmpty()) {
            noPaginate?.setNoMoreItems(true)
            setEmptyViewTitle(
                mainBinding.emptyView,
                title = if (isSearching) R.string.nothing_found else R.string.no_users, text = null
            )
            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()
        }

        // The error is shown after the list is updated, so any users already loaded stay visible
        // beside the toast.
        response?.second?.let { error ->
            Toast.makeText(requireContext(), error.localizedMessage ?: getString(R.string.load_data_error), Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentSearchUserBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // A null cursor in the view model means there are no pages left.
        if (searchUserViewModel.cursor != null) {
            isLoading = true
            updateContent()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun onResume() {
        super.onResume()
        mainBinding.searchView.setOnQueryTextListener(this)
    }

    override fun onRefresh() {
        super.onRefresh()
        cursor = ""
        searchUserViewModel.clear()
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()

        // Either flag sends the load to searchUser, so a query that is not empty keeps paging
        // through search results.
        if (isSearching || query.isNotEmpty()) {
            searchUser()
        } else {
            getAllUsers()
        }
    }

    override fun onSearchUserClick(user: Author) {
        val bundle = Bundle().apply {
            // Passes the selected Author, serialized under the key "user", to the profile
            // destination.
            putSerializable("user", user)
            putBoolean("isChildFragment", true)
        }

        findNavController().navigate(R.id.action_searchUserFragment_to_main_profile, bundle)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        isSearching = !query.isNullOrEmpty()
        this.query = query ?: ""
        cursor = ""
        searchUserViewModel.clear()
        noPaginate?.setNoMoreItems(true)
        isSearching = this.query.isNotEmpty()
        // Jumps back to the top and shows the spinner, because the new results replace the old
        // ones from the first page.
        mainBinding.rvUsersList.scrollToPosition(0)
        mainBinding.srlRefresh.isRefreshing = true
        // Hides the keyboard after a submit; the safe cast lets a missing activity or service just
        // skip this step.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(mainBinding.searchView.windowToken, 0)
        updateContent()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        query = newText ?: ""
        isSearching = query.isNotEmpty()

        // Only clearing the text reloads, which goes back to all users; text that is not empty
        // waits for a submit.
        if (query.isEmpty()) {
            noPaginate?.setNoMoreItems(true)
            mainBinding.rvUsersList.scrollToPosition(0)
            updateContent()
        }
        return true
    }

}
