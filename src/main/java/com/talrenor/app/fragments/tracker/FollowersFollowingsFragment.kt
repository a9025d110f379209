/*
 * Shows a paged list of followers or followings for one user and opens that person's profile when
 * a row is tapped. onViewCreated reads the mode and user from the arguments and reuses the
 * search-user layout with its search bar hidden. It then calls updateContent for the first page.
 * updateContent picks one of four requests by mode and by whether the user is the signed-in one,
 * and its callback clears, appends to or empties the users list that UsersAdapter reads.
 * loadMoreItems and onRefresh only set pageNumber and call updateContent again, so the page
 * counter at call time decides which page is fetched.
 */
package com.talrenor.app.fragments.tracker

import agency.tango.android.avatarview.AvatarPlaceholder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.common.NavigationOptions
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentSearchUserBinding
import com.talrenor.app.databinding.ItemUserViewBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.FollowersResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Followers or followings of a user (own ones through followers/followings, others through profiles/u{id}/…). */
class FollowersFollowingsFragment : SimpleRunFragment() {

    private lateinit var mainBinding: FragmentSearchUserBinding
    /**
     * Falls back to followers when the argument is missing or is not a FollowersOpenFor.
     */
    private var openFor: FollowersOpenFor = FollowersOpenFor.followers
    /**
     * A null user means the signed-in user's own list (see isOwn in updateContent).
     */
    private var user: AbstractUser? = null
    /**
     * Backing list of UsersAdapter, changed in place by the response callback: cleared on page 1
     * and appended to on later pages.
     */
    private val users = arrayListOf<Author>()
    private val adapter = UsersAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentSearchUserBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast keeps an absent or wrong-typed argument from throwing.
        openFor = arguments?.getSerializable("followersOpenFor") as? FollowersOpenFor ?: FollowersOpenFor.followers
        user = arguments?.getSerializable("user") as? AbstractUser
        // The title is set only when one is passed; otherwise the action bar keeps its current
        // title.
        arguments?.getString("title")?.let { mainTabActivity?.supportActionBar?.title = it }

        mainBinding.vUnauthorizedView.visibility = View.GONE
        mainBinding.flSearchView.visibility = View.GONE
        // Stores the refresh layout and the list in fields inherited from SimpleRunFragment before
        // pagination is bound below.
        swipeRefreshLayout = mainBinding.srlRefresh
        recyclerView = mainBinding.rvUsersList
        mainBinding.srlRefresh.setOnRefreshListener(this)
        mainBinding.rvUsersList.layoutManager = LinearLayoutManager(requireContext())
        mainBinding.rvUsersList.adapter = adapter
        // The callbacks below drive the bound pagination footer through noPaginate with
        // showLoading, setNoMoreItems and showError.
        bindNoPaginate(CustomErrorItem())
        // Shows the spinner for the first load; both callbacks turn it off.
        mainBinding.srlRefresh.isRefreshing = true
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()
        val api = API_V2.create()
        val userId = user?.id
        // A null id, or an id equal to the signed-in userId, selects the own-list endpoints; for
        // example, opening one's own profile uses getMyFollowers rather than getUserFollowers.
        val isOwn = userId == null || userId == this.userId
        val request = when (openFor) {
            FollowersOpenFor.followers ->
                if (isOwn) api.getMyFollowers(pageNumber) else api.getUserFollowers(userId ?: 0, pageNumber)
            FollowersOpenFor.followings ->
                if (isOwn) api.getMyFollowings(pageNumber) else api.getUserFollowings(userId ?: 0, pageNumber)
        }
        request.enqueue(object : Callback<FollowersResponse> {
            override fun onResponse(call: Call<FollowersResponse>, response: Response<FollowersResponse>) {
                // Skips all view work if the fragment was removed while the request was in flight.
                if (!isAdded) return
                isLoading = false
                mainBinding.srlRefresh.isRefreshing = false
                noPaginate?.showLoading(false)
                val body = response.body()
                // A missing body or meta gives 0 pages, so setNoMoreItems below sees pageNumber >=
                // 0 and ends pagination.
                totalPages = body?.meta?.page?.total ?: 0
                // Page 1 (first load or pull-to-refresh) replaces the list and later pages append;
                // with total 3, loading page 3 makes pageNumber >= totalPages and ends pagination.
                if (pageNumber <= 1) users.clear()
                users.addAll(body?.followers ?: arrayListOf())
                adapter.notifyDataSetChanged()
                noPaginate?.setNoMoreItems(pageNumber >= totalPages)
                // The empty state appears only when no user is loaded at all, not when a later
                // page comes back empty.
                if (users.isEmpty()) {
                    setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_followers)
                    mainBinding.emptyView.showEmpty()
                } else mainBinding.emptyView.showContent()
            }

            // On failure the users list stays untouched and only the pagination error is shown.
            override fun onFailure(call: Call<FollowersResponse>, t: Throwable) {
                if (!isAdded) return
                isLoading = false
                mainBinding.srlRefresh.isRefreshing = false
                noPaginate?.showError(true)
            }
        })
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // Example: with totalPages 3, pageNumber 2 requests page 3, and pageNumber 3 only marks
        // the end.
        if (pageNumber < totalPages) {
            // Both callbacks clear isLoading when the request ends.
            isLoading = true
            pageNumber += 1
            updateContent()
        } else noPaginate?.setNoMoreItems(true)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Resetting to 1 makes the callback clear users before it adds the fresh page.
        pageNumber = 1
        updateContent()
    }

    /**
     * Opens the tapped author's profile as a child fragment, passing the Author serialized under
     * "user".
     */
    private fun onUserClick(author: Author) {
        findNavController().navigate(R.id.profileFragment, Bundle().apply {
            putSerializable("user", author)
            putBoolean("isChildFragment", true)
        }, NavigationOptions.getNavOptions())
    }

    inner class UsersAdapter : RecyclerView.Adapter<UsersAdapter.UserViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
            UserViewHolder(ItemUserViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) = holder.bind(users[position])

        override fun getItemCount(): Int = users.size

        inner class UserViewHolder(private val itemBinding: ItemUserViewBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bind(author: Author) {
                // While the avatar URL loads, and when it is null, Picasso shows an
                // AvatarPlaceholder built from the user name.
                Picasso.get()
                    .load(author.avatar?.url)
                    .placeholder(AvatarPlaceholder(author.getUserName()))
                    .into(itemBinding.avAvatar)
                itemBinding.tvUserName.text = author.getUserName()
                // Hidden first because holders are recycled, so an icon from an earlier row cannot
                // stay visible.
                itemBinding.ivStatus.isVisible = false
                author.getUserMembershipLevelIcon(itemView.context)?.let {
                    itemBinding.ivStatus.isVisible = true
                    itemBinding.ivStatus.setImageResource(it)
                }
                val activeProgram = author.active_program?.title
                itemBinding.tvUserProgram.text = activeProgram
                // The program line is hidden when the author has no active program.
                itemBinding.tvUserProgram.isVisible = activeProgram != null
                // A null is_coach counts as not a coach.
                itemBinding.ivTrainerImageView.isVisible = author.is_coach ?: false
                itemBinding.root.setOnClickListener { onUserClick(author) }
            }
        }
    }
}
