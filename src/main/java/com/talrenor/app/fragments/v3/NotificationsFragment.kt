/*
 * Shows the signed-in user's notifications in a list that supports pull-to-refresh and
 * cursor-based paging, and opens profile, training-comment or post-comment screens when an item is
 * tapped. The view model holds the cursor and every item loaded so far. When the view is rebuilt,
 * the adapter is filled from the view model without a network call. Every fetch, whether first
 * load, refresh or next page, goes through getNotifications. Its observer merges the page, updates
 * the cursor, switches between the empty view and the content, and refreshes the tab badges.
 * Refresh clears the view model and then fetches again, while loadMoreItems fetches only while the
 * view model still has a cursor.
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
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.NotificationsItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentNotificationsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.viewmodels.v3.NotificationsViewModel

class NotificationsFragment : SimpleRunFragment(), NotificationsItemAdapter.OnNotificationItemClickListener {

    /**
     * Scoped to the notifications navigation graph, so the cursor and totalNotifications outlive
     * this fragment's view and are reused when it is recreated.
     */
    private val notificationsViewModel: NotificationsViewModel by navGraphViewModels(R.id.notificationsFragment)
    private lateinit var mainBinding: FragmentNotificationsBinding
    private val adapter = NotificationsItemAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no token nothing is fetched: only the unauthorized view is shown, and its click
        // handler navigates to login.
        if (Settings.userToken.isNullOrEmpty()) {
            with(mainBinding.vUnauthorizedView) {
                visibility = View.VISIBLE
                setOnClickListeners(findNavController(), R.id.action_notificationsFragment_to_login_main)
            }
            return
        }

        with(mainBinding) {
            vUnauthorizedView.visibility = View.GONE

            swipeRefreshLayout = srlRefresh

            recyclerView = rvNotificationsList
            // Starting from the view model's cursor lets paging continue from where the previous
            // view stopped instead of from the first page.
            cursor = notificationsViewModel.cursor
            rvNotificationsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            rvNotificationsList.adapter = adapter

            // Bound to viewLifecycleOwner at RESUMED, so the provider goes away with the view; it
            // reports every selection as handled but navigates up only for the home item.
            activity?.addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    if (menuItem.itemId == android.R.id.home) {
                        findNavController().navigateUp()
                    }
                    return true
                }

            }, viewLifecycleOwner, Lifecycle.State.RESUMED)

            srlRefresh.setOnRefreshListener(this@NotificationsFragment)

            bindNoPaginateCursor(CustomErrorItem())
            // Three cases: the adapter already has items (nothing to do), the view model kept
            // items from an earlier view (copied in with no request), or nothing is held (spinner
            // on, paging footer held back, first fetch started).
            if (adapter.notifications.isEmpty()) {
                if (notificationsViewModel.totalNotifications.isEmpty()) {
                    srlRefresh.isRefreshing = true
                    noPaginate?.showLoading(false)
                    // Paging stays off until the first page arrives; the observer turns it back
                    // on.
                    noPaginate?.setNoMoreItems(true)
                    getNotifications()
                } else {
                    adapter.addData(notificationsViewModel.totalNotifications)
                }
            }
        }
    }

    private fun getNotifications() {
        // With a null LiveData nothing is observed; otherwise first carries the page of items and
        // second any error.
        notificationsViewModel.getNotifications(requireContext())?.observe(viewLifecycleOwner) {
            with(mainBinding) {
                srlRefresh.isRefreshing = false
                // Paging is re-enabled first so that the null-cursor and empty-list checks below
                // can turn it off again.
                noPaginate?.setNoMoreItems(false)
                isLoading = false
                // Tested before taking the new cursor, so a fetch started from an empty-string
                // cursor replaces the held items instead of appending to them.
                if (cursor == "") {
                    notificationsViewModel.totalNotifications.clear()
                    adapter.clear()
                }
                cursor = notificationsViewModel.cursor
                // A null cursor from the view model means there is no further page, so the paging
                // footer stops requesting more.
                if (cursor == null) {
                    noPaginate?.setNoMoreItems(true)
                }
                it.first?.let { notifications ->
                    notificationsViewModel.totalNotifications.addAll(notifications)
                    adapter.addData(notifications)
                }
                // Checked after merging, so the empty view appears only when no items are held at
                // all, not merely when this page was empty.
                if (adapter.notifications.isEmpty()) {
                    noPaginate?.setNoMoreItems(true)
                    setEmptyViewTitle(emptyView, null, R.string.no_notifications)
                    emptyView.showEmpty()
                } else {
                    emptyView.showContent()
                }
                mainTabActivity?.getOrCreateBadges()
                mainTabActivity?.setNotificationBadge()
                if (it.second != null && isAdded) {
                    // Falls back to a generic load error when the exception has no localized
                    // message.
                    Toast.makeText(requireContext(), it.second?.localizedMessage ?: getString(R.string.load_data_error), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // isLoading set here is reset by the observer once the page arrives.
        if (notificationsViewModel.cursor != null) {
            isLoading = true
            updateContent()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun updateContent() {
        super.updateContent()
        getNotifications()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Clearing comes before updateContent so the fetch that follows runs against the emptied
        // view model.
        notificationsViewModel.clear()
        updateContent()
    }

    override fun onUserClick(user: Author?) {
        // The profile opens as a child fragment for the tapped author.
        val bundle = bundleOf("isChildFragment" to true, "user" to user)
        findNavController().navigate(R.id.action_notificationsFragment_to_main_profile, bundle)
    }

    override fun onTrackerTrainingClick(trackerTraining: TrackerTraining?) {
        val bundle = bundleOf("trackerTraining" to trackerTraining)
        findNavController().navigate(R.id.action_notificationsFragment_to_trainingCommentsFragment, bundle)
    }

    override fun onTrackerTrainingCommentClick(comment: Comment?) {
        // Only the comment is known, so a TrackerTraining carrying just its training_id is built;
        // the comment is passed as well.
        val trackerTraining = TrackerTraining().apply {
            training_id = comment?.training_id
        }
        val bundle = bundleOf("trackerTraining" to trackerTraining, "comment" to comment)
        findNavController().navigate(R.id.action_notificationsFragment_to_trainingCommentsFragment, bundle)
    }

    override fun onCommunityPostClick(communityPost: CommunityPost?) {
        val bundle = bundleOf("communityPost" to communityPost)
        findNavController().navigate(R.id.action_notificationsFragment_to_postCommentsFragment, bundle)
    }

    override fun onCommunityPostCommentClick(comment: Comment?) {
        // Likewise, a CommunityPost carrying only the comment's post_id is built for the post
        // comments screen.
        val communityPost = CommunityPost().apply {
            post_id = comment?.post_id
        }
        val bundle = bundleOf("communityPost" to communityPost, "comment" to comment)
        findNavController().navigate(R.id.action_notificationsFragment_to_postCommentsFragment, bundle)
    }
}
