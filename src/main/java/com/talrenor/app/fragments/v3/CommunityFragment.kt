/*
 * Shows a community screen with a horizontal reels strip above a vertical feed whose content
 * (followers feed, tracker trainings or community posts) depends on the button checked in
 * tgCommunity. Data comes from a CommunityViewModel scoped to the navigation graph, so stories,
 * loaded items and the chosen tab outlive this view and are reused when the user comes back. The
 * three feed loaders send every LiveData emission to handleResponse, which updates the adapter,
 * the empty view and the paging fields kept in the base fragment. Clicks from the adapters return
 * through the listener interfaces below, and most of them navigate with a serialized object in a
 * Bundle. Results posted by other screens edit the adapter in place instead of reloading it.
 */
package com.talrenor.app.fragments.v3

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.applySkeleton
import com.talrenor.app.R
import com.talrenor.app.activities.SimpleRunAnalyticsActivity
import com.talrenor.app.activities.UploadReelActivity
import com.talrenor.app.adapters.tracker.CommunityPostItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.v3.ContentItemsItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.databinding.FragmentCommunityBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.network.ReelsResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.ComplaintType
import com.talrenor.app.objects.ContentItem
import com.talrenor.app.objects.Entity
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.reels.ReelsActivity
import com.talrenor.app.reels.ReelsItemAdapter
import com.talrenor.app.stories.StoriesItemAdapter
import com.talrenor.app.stories.models.Stories
import com.talrenor.app.stories.models.Story
import com.talrenor.app.viewmodels.v3.CommunityViewModel

class CommunityFragment : SimpleRunContentItemsFragment(), StoriesItemAdapter.OnStoryClickListener,
    ReelsItemAdapter.OnAddStoryClickListener, ReelsItemAdapter.OnMoreReelsClickListener,
    TrackerTrainingItemAdapter.TrackerTrainingClickListener, CommunityPostItemAdapter.CommunityPostClickListener {
    /**
     * Built once per fragment instance, with this fragment as its story-click, add-story and
     * more-reels listener; each new view attaches the same adapter to its rvReels, so reels
     * already shown are kept.
     */
    private val reelsAdapter = ReelsItemAdapter(this, this, this)
    /**
     * Stays null until the first onViewCreated wraps rvReels, and the null check there means the
     * skeleton is created and shown only once per fragment instance.
     */
    private var reelsSkeleton: Skeleton? = null
    private lateinit var mainBinding: FragmentCommunityBinding
    /**
     * Scoped to the back-stack entry of the R.id.communityFragment graph, so its cached stories,
     * totalContentItems and checkedId survive navigating to detail screens and back; onViewCreated
     * uses them to skip network calls.
     */
    private val communityViewModel: CommunityViewModel by navGraphViewModels(R.id.communityFragment)
    private lateinit var contentItemsAdapter: ContentItemsItemAdapter
    /**
     * Registered as a property initializer because registerForActivityResult has to run before the
     * fragment is created. Only a RESULT_OK result carrying a ReelsResponse under "updatedReels"
     * with non-null reels reaches the view model; a cancelled result or a missing extra changes
     * nothing. The function of the same name below launches this.
     */
    private val onStoryClick =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val reelsResponse =
                    data?.extras?.getSerializable("updatedReels") as? ReelsResponse
                reelsResponse?.reels?.let {
                    communityViewModel.updateReels(it)
                }
            }
        }

    companion object {
        /**
         * Public so other screens can post fragment results under the same key that onViewCreated
         * listens on for added, edited or deleted posts and trainings.
         */
        const val COMMUNITY_UPDATE_RESULT_LISTENER_KEY = "communityUpdateResultKey"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Kept in a lateinit field, so any use of mainBinding before onCreateView throws.
        mainBinding = FragmentCommunityBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is built for every view, which is why the data has to be reloaded from the
        // view model or the network further down. The casts only pick the interface type; both
        // arguments are this fragment.
        contentItemsAdapter = ContentItemsItemAdapter(
            activity,
            this as TrackerTrainingItemAdapter.TrackerTrainingClickListener,
            this as CommunityPostItemAdapter.CommunityPostClickListener
        )

        activity?.let {
            // Bound to viewLifecycleOwner at RESUMED, so the menu is added only while the view is
            // resumed and is removed when the view is destroyed.
            it.addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.community_menu, menu)
                    val notificationsItem = menu.findItem(R.id.notifications)
                    // An item with a custom action view gets its taps on that view, not through
                    // onMenuItemSelected, so the same navigation is wired here directly.
                    notificationsItem?.actionView?.let {
                        it.setOnClickListener { _ ->
                            findNavController().navigate(R.id.action_communityFragment_to_notificationsFragment)
                        }
                    }
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        // Here the home button opens the add-post screen instead of going back.
                        android.R.id.home -> {
                            findNavController().navigate(R.id.action_communityFragment_to_addPostFragment)
                        }

                        R.id.notifications -> {
                            findNavController().navigate(R.id.action_communityFragment_to_notificationsFragment)
                        }

                        R.id.search -> {
                            findNavController().navigate(R.id.searchUserFragment)
                        }
                    }
                    // Returns true for every item, including ids it does not handle, so no other
                    // menu handler sees the selection.
                    return true
                }

                // Runs again each time setNotificationsBadge invalidates the options menu. A
                // missing notifications object counts as 0 and hides the badge; for example, 3
                // unread shows "3".
                override fun onPrepareMenu(menu: Menu) {
                    val notificationsItem = menu.findItem(R.id.notifications)
                    val badgeView = notificationsItem?.actionView?.findViewById<TextView>(R.id.tvBadge)
                    val unreadNotifications = Settings.notifications?.community?.unread ?: 0
                    if (unreadNotifications == 0) {
                        badgeView?.visibility = View.GONE
                    } else {
                        badgeView?.text = unreadNotifications.toString()
                        badgeView?.visibility = View.VISIBLE
                    }
                }
            }, this@CommunityFragment.viewLifecycleOwner, Lifecycle.State.RESUMED)
        }

        // Passes the refresh layout and list to the base fragment's fields; swiping to refresh
        // calls onRefresh below.
        swipeRefreshLayout = mainBinding.refreshLayout
        recyclerView = mainBinding.rvContentItems
        mainBinding.refreshLayout.setOnRefreshListener(this)
        contentItemsAdapter.isCommunity = true
        contentItemsAdapter.userId = Settings.user?.id
        val interItemMargin = resources.getDimension(R.dimen.reels_interitem_margin).toInt()
        // Puts interItemMargin between the reel cards; the outer paddings are 0.
        val spaceItemDecoration = HorizontalSpaceItemDecoration(0, 0, interItemMargin)
        mainBinding.rvReels.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(spaceItemDecoration)
            adapter = reelsAdapter
        }
        // Fetches reels only when the view model has no stories cached, so coming back from
        // another screen reuses them without a request.
        if (communityViewModel.stories?.stories.isNullOrEmpty()) {
            getReels()
        }
        val margin = resources.getDimension(R.dimen.default_margin).toInt()
        val topMargin = resources.getDimension(R.dimen.reels_corner_radius).toInt()
        mainBinding.rvContentItems.apply {
            layoutManager = LinearLayoutManager(context)
            // Vertical spacing for the feed: the top inset uses the reels corner-radius dimension
            // and items are spaced by default_margin.
            addItemDecoration(VerticalSpaceItemDecoration(0, topMargin, margin))
            adapter = contentItemsAdapter
        }
        // The view model keeps these listener references, and every new view sets them to this
        // fragment again.
        communityViewModel.onStoryClickListener = this
        communityViewModel.onAddStoryClickListener = this
        communityViewModel.onMoreReelsClickListener = this
        val skeletonConfig = SkeletonConfig.default(requireContext())
        skeletonConfig.shimmerAngle = 45
        skeletonConfig.maskCornerRadius = 16f
        // Shows five item_reel placeholders over rvReels; the getReels observer replaces them by
        // calling showOriginal when data arrives.
        if (reelsSkeleton == null) {
            reelsSkeleton =
                mainBinding.rvReels.applySkeleton(R.layout.item_reel, 5)
            reelsSkeleton?.maskCornerRadius =
                resources.getDimensionPixelSize(R.dimen.reels_corner_radius).toFloat()
            reelsSkeleton?.shimmerAngle = 45
            reelsSkeleton?.showSkeleton()
        }
        val tvEmptyText = mainBinding.emptyView.findViewById<TextView>(R.id.empty_text)
        // The safe cast lets the bottom margin change only when the empty text sits in a
        // LinearLayout.
        val layoutParams = tvEmptyText?.layoutParams as? LinearLayout.LayoutParams
        layoutParams?.bottomMargin =
            resources.getDimensionPixelSize(R.dimen.community_bottom_margin)
        tvEmptyText?.layoutParams = layoutParams
        tvEmptyText?.requestLayout()
        // Called after recyclerView and swipeRefreshLayout are assigned above. noPaginate is
        // nullable, and every later use goes through a safe call.
        bindNoPaginate(CustomErrorItem(), 3)

        // The listener fires for both checking and unchecking. Only a check of a tab different
        // from the stored checkedId resets the feed: page 1, view-model items cleared, new tab
        // stored, adapter emptied, paging stopped and the empty view hidden before the new load.
        mainBinding.tgCommunity.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked && checkedId != communityViewModel.checkedId) {
                pageNumber = 1
                communityViewModel.clearContentItemsData()
                communityViewModel.checkedId = checkedId
                contentItemsAdapter.contentItems = arrayListOf()
                noPaginate?.setNoMoreItems(true)
                mainBinding.emptyView.showContent()
                // The followers feed needs a token. Without one, the login prompt is shown,
                // pull-to-refresh is disabled and no request is made.
                if (mainBinding.tgCommunity.checkedButtonId == R.id.btnSubscriptions) {
                    if (Settings.userToken.isNullOrEmpty()) {
                        mainBinding.vUnauthorizedView.visibility = View.VISIBLE
                        mainBinding.vUnauthorizedView.setOnClickListeners(
                            findNavController(),
                            R.id.action_communityFragment_to_login_main
                        )
                        mainBinding.refreshLayout.isEnabled = false
                    } else {
                        mainBinding.vUnauthorizedView.visibility = View.GONE
                        mainBinding.refreshLayout.isEnabled = true
                        mainBinding.refreshLayout.isRefreshing = true
                        getCommunityData()
                    }
                } else {
                    mainBinding.vUnauthorizedView.visibility = View.GONE
                    mainBinding.refreshLayout.isEnabled = true
                    mainBinding.refreshLayout.isRefreshing = true
                    getCommunityData()
                }
            }
        }

        // Restores state when the view is recreated. The stored tab decides whether the login
        // prompt is needed. Otherwise cached totalContentItems are put back into the new adapter,
        // and a network request is made only when the cache is empty.
        if (Settings.userToken.isNullOrEmpty() && communityViewModel.checkedId == R.id.btnSubscriptions) {
            mainBinding.refreshLayout.isEnabled = false
            mainBinding.vUnauthorizedView.visibility = View.VISIBLE
            mainBinding.vUnauthorizedView.setOnClickListeners(
                findNavController(),
                R.id.action_communityFragment_to_login_main
            )
        } else {
            mainBinding.refreshLayout.isEnabled = true
            if (contentItemsAdapter.contentItems.isEmpty()) {
                if (communityViewModel.totalContentItems.isEmpty()) {
                    mainBinding.refreshLayout.isRefreshing = true
                    getCommunityData()
                } else {
                    // Load data that previously has been downloaded
                    contentItemsAdapter.addData(communityViewModel.totalContentItems)
                }
            }
        }

        // Training results are applied only on the trainings and subscriptions tabs, the two that
        // can show trainings. The update and delete flags are checked separately, so one bundle
        // can trigger both.
        setFragmentResultListener("trainingUpdateResultKey") { _, bundle ->
            if (mainBinding.tgCommunity.checkedButtonId == R.id.btnTrackerTrainings || mainBinding.tgCommunity.checkedButtonId == R.id.btnSubscriptions) {
                if (bundle.getBoolean("trainingUpdated")) {
                    val updatedTraining = bundle.getSerializable("trackerTraining") as? TrackerTraining
                    updatedTraining?.let { contentItemsAdapter.updateTrackerTraining(it) }
                }
                if (bundle.getBoolean("trainingDeleted")) {
                    val updatedTraining = bundle.getSerializable("trackerTraining") as? TrackerTraining
                    updatedTraining?.let { contentItemsAdapter.deleteTraining(it.training_id) }
                }
            }
        }

        // A new post switches the feed to the posts tab and reloads it from page 1. Post edits are
        // then applied only on the posts tab, and training edits sent under this key only on the
        // trainings tab, not on subscriptions.
        setFragmentResultListener(COMMUNITY_UPDATE_RESULT_LISTENER_KEY) { _, bundle ->
            val postAdded = bundle.getBoolean("postAdded")
            if (postAdded) {
                mainBinding.tgCommunity.check(R.id.btnCommunityPosts)
                pageNumber = 1
                communityViewModel.clearContentItemsData()
                communityViewModel.checkedId = R.id.btnCommunityPosts
                contentItemsAdapter.contentItems = arrayListOf()
                noPaginate?.setNoMoreItems(true)
                mainBinding.refreshLayout.isRefreshing = true
                getCommunityData()
            }
            if (mainBinding.tgCommunity.checkedButtonId == R.id.btnCommunityPosts) {
                val updatedPost = bundle.getSerializable("communityPost") as? CommunityPost
                updatedPost?.let {
                    if (bundle.getBoolean("postUpdated")) {
                        contentItemsAdapter.updateCommunityPost(updatedPost)
                    }
                    if (bundle.getBoolean("postDeleted")) {
                        contentItemsAdapter.deletePost(updatedPost.post_id)
                    }
                }
            }
            if (mainBinding.tgCommunity.checkedButtonId == R.id.btnTrackerTrainings) {
                val updatedTraining = bundle.getSerializable("trackerTraining") as? TrackerTraining
                updatedTraining?.let {
                    if (bundle.getBoolean("trainingUpdated")) {
                        contentItemsAdapter.updateTrackerTraining(updatedTraining)
                    }
                    if (bundle.getBoolean("trainingDeleted")) {
                        contentItemsAdapter.deleteTraining(updatedTraining.training_id)
                    }
                }
            }
        }
        // Passes an updated Author from the profile screen to the adapter; a bundle without
        // "userUpdated" or without an Author changes nothing.
        setFragmentResultListener("mainTabUserUpdateResultKey") { _, bundle ->
            if (bundle.getBoolean("userUpdated")) {
                val updatedUser = bundle.getSerializable("user") as? Author
                updatedUser?.let {
                    contentItemsAdapter.updateUser(it)
                }
            }
        }
    }

    /**
     * Every emission removes the skeleton, success or not. The add-items count is 1 when the
     * pair's second value is non-null and 2 otherwise. Null stories become an empty Stories(0, [])
     * so the adapter never gets null. If the view model returns no LiveData, nothing is observed
     * and the skeleton stays.
     */
    private fun getReels() {
        communityViewModel.getReels(requireContext())?.observe(viewLifecycleOwner) {
            reelsSkeleton?.showOriginal()
            reelsAdapter.setFeatures(communityViewModel.features)
            reelsAdapter.setAddItemsCount(if (it.second != null) 1 else 2)
            reelsAdapter.stories = it.first ?: Stories(0, arrayListOf())
        }
    }

    private fun getCommunityData() {
        // Chooses the loader from the checked button; if none of the three is checked, nothing is
        // requested.
        when (mainBinding.tgCommunity.checkedButtonId) {
            R.id.btnSubscriptions -> {
                getFollowersFeed()
            }

            R.id.btnTrackerTrainings -> {
                getTrackerTrainings()
            }

            R.id.btnCommunityPosts -> {
                getCommunityPosts()
            }
        }
    }

    private fun getTrackerTrainings() {
        // Requests the current pageNumber; the result goes through handleResponse like the other
        // two feeds.
        communityViewModel.getTrackerTrainings(pageNumber)
            ?.observe(viewLifecycleOwner) { handleResponse(it) }
    }

    private fun getCommunityPosts() {
        communityViewModel.getCommunityPosts(pageNumber)
            ?.observe(viewLifecycleOwner) { handleResponse(it) }
    }

    private fun getFollowersFeed() {
        communityViewModel.getFollowersFeed(pageNumber)
            ?.observe(viewLifecycleOwner) { handleResponse(it) }
    }

    /**
     * Loading flags are cleared first so loadMoreItems can run again. Paging stops when totalPages
     * is 1 or less; for example, 1 stops it and 4 keeps it on. On page 1 the adapter is cleared
     * before adding, so a refresh replaces the list instead of adding to it. Any items in the
     * response are added even when an error comes with them.
     */
    private fun handleResponse(response: Pair<ArrayList<ContentItem>?, Throwable?>?) {
        isLoading = false
        noPaginate?.showLoading(false)
        mainBinding.refreshLayout.isRefreshing = false
        totalPages = communityViewModel.totalPages
        noPaginate?.setNoMoreItems(totalPages <= 1)
        if (pageNumber == 1) {
            contentItemsAdapter.clear()
        }
        response?.first?.let {
            contentItemsAdapter.addData(it)
        }

        // When the list is empty, paging is turned back on and the empty view gets a title for the
        // current tab.
        if (contentItemsAdapter.contentItems.isEmpty()) {
            noPaginate?.setNoMoreItems(false)
            when (mainBinding.tgCommunity.checkedButtonId) {
                R.id.btnCommunityPosts -> {
                    setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_posts)
                }

                R.id.btnTrackerTrainings -> {
                    setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_tracker_trainings)
                }

                R.id.btnSubscriptions -> {
                    setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_followers)
                }
            }
            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()
        }

        // On error the page counter goes back one step so the same page is requested again: if
        // page 3 fails, pageNumber returns to 2 and the next loadMoreItems asks for 3 again. Page
        // 1 is never lowered.
        if (response?.second != null) {
            if (pageNumber > 1) {
                pageNumber -= 1
            }
        }
    }

    /**
     * With pageNumber 2 of 5, this moves to page 3 and fetches it; at page 5 of 5 it stops paging
     * instead.
     */
    override fun loadMoreItems() {
        super.loadMoreItems()
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getCommunityData()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    /**
     * Reloads the reels and the current tab's feed at the current pageNumber; onRefresh sets the
     * page back to 1 before calling this.
     */
    override fun updateContent() {
        super.updateContent()
        getReels()
        getCommunityData()
    }

    /**
     * Drops everything the view model has cached, reels included, and restarts paging from page 1
     * before reloading.
     */
    override fun onRefresh() {
        super.onRefresh()
        communityViewModel.clearAllData()
        noPaginate?.setNoMoreItems(true)
        pageNumber = 1
        updateContent()
    }

    override fun onResume() {
        super.onResume()
        setNotificationsBadge()
    }

    fun clearStoriesData(updateAdapter: Boolean) {
        communityViewModel.clearStoriesData(updateAdapter)
    }

    /**
     * Scrolls the feed to the top and, 250 ms later through the app bar's message queue, expands
     * the app bar.
     */
    fun scrollsToTop() {
        mainBinding.rvContentItems.smoothScrollToPosition(0)
        mainBinding.appBar.postDelayed({
            mainBinding.appBar.setExpanded(true)
        }, 250)
    }

    /**
     * Adding a reel needs a token; guests are sent to login, and everyone else gets
     * UploadReelActivity with a fade transition.
     */
    override fun onAddReelClick() {
        if (Settings.userToken.isNullOrEmpty()) {
            findNavController().navigate(R.id.action_communityFragment_to_login_main)
        } else {
            val i = Intent(activity, UploadReelActivity::class.java)
            startActivity(i)
            activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
        }
    }

    /**
     * Invalidating the menu makes onPrepareMenu recompute the unread badge.
     */
    fun setNotificationsBadge() {
        activity?.invalidateOptionsMenu()
    }

    override fun onMoreReelsClick() {
        findNavController().navigate(R.id.action_communityFragment_to_simpleReelsFragment)
    }

    /**
     * Passes the whole Stories object and the tapped index to ReelsActivity, launched through the
     * result launcher so changed reels come back to the view model.
     */
    override fun onStoryClick(story: Story, index: Int) {
        val intent = Intent(context, ReelsActivity::class.java).apply {
            putExtra("stories", communityViewModel.stories)
            putExtra("index", index)
            putExtra(
                "openFromSection",
                (activity as? SimpleRunAnalyticsActivity)?.openFromSection
            )
        }
        onStoryClick.launch(intent)
    }

    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    /**
     * A null personal block counts as not liked, so the tap likes the training.
     */
    override fun onLikeButtonClick(training: TrackerTraining) {
        if (training.personal?.liked == true) {
            dislikeTraining(training)
        } else {
            likeTraining(training)
        }
    }

    /**
     * Unlike the post comments button, this passes no scroll flag.
     */
    override fun onCommentsButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityFragment_to_trainingCommentsFragment,
            bundle
        )
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(training, mainBinding.container)
    }

    override fun shareTrackerTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityFragment_to_shareTrainingFragment,
            bundle
        )
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityFragment_to_detailTrainingFragment,
            bundle
        )
    }

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        bundle.putInt("index", index)
        findNavController().navigate(
            R.id.action_communityFragment_to_imagesGalleryFragment,
            bundle
        )
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityFragment_to_runningTrackFragment,
            bundle
        )
    }

    /**
     * The author may be null and is put into the bundle as it is; isChildFragment is always true
     * from this screen.
     */
    override fun onTrainingUserClick(user: Author?) {
        val bundle = Bundle()
        bundle.putSerializable("user", user)
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(
            R.id.action_communityFragment_to_main_profile,
            bundle
        )
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityFragment_to_likesFragment,
            bundle
        )
    }

    /**
     * Planned and product trainings are checked separately, in that order; a null training or one
     * with neither field does nothing.
     */
    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        training?.planned_training?.let {
            val bundle = Bundle()
            bundle.putSerializable("plannedTraining", it)
            findNavController().navigate(
                R.id.action_communityFragment_to_plannedTrainingFragment,
                bundle
            )
        }
        training?.product_training?.let {
            val bundle = Bundle()
            bundle.putSerializable("trainingProduct", it)
            findNavController().navigate(
                R.id.action_communityFragment_to_trainingProgramFragment,
                bundle
            )
        }
    }

    /**
     * The parameter hides the fragment's activity property inside this method. A missing
     * activityId is sent as 0.
     */
    override fun onTrainingActivityClick(activity: EventActivity) {
        val bundle = Bundle()
        bundle.putInt("eventId", activity.activityId ?: 0)
        bundle.putSerializable("eventInfo", activity)
        findNavController().navigate(
            R.id.action_communityFragment_to_eventFragment,
            bundle
        )
    }

    override fun editTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityFragment_to_addTrackerTrainingFragment,
            bundle
        )
    }

    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        contentItemsAdapter.updateTrackerTraining(training)
    }

    /**
     * After removing the training, the empty view is updated with the current tab's title, as in
     * handleResponse.
     */
    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        contentItemsAdapter.deleteTraining(training.training_id)
        if (contentItemsAdapter.contentItems.isEmpty()) {
            when (mainBinding.tgCommunity.checkedButtonId) {
                R.id.btnCommunityPosts -> {
                    setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_posts)
                }

                R.id.btnTrackerTrainings -> {
                    setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_tracker_trainings)
                }

                R.id.btnSubscriptions -> {
                    setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_followers)
                }
            }
            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()
        }
    }

    override fun onMoreButtonClick(post: CommunityPost) {
        showMoreButtonPopupWindow(post, mainBinding.container)
    }

    override fun onLikeButtonClick(post: CommunityPost) {
        if (post.personal?.liked == true) {
            dislikePost(post)
        } else {
            likePost(post)
        }
    }

    /**
     * scrollToComments is true only from the comments button; tapping the post text opens the same
     * screen without it.
     */
    override fun onCommentsButtonClick(post: CommunityPost) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)
        bundle.putBoolean("scrollToComments", true)
        findNavController().navigate(
            R.id.action_communityFragment_to_postCommentsFragment,
            bundle
        )
    }

    override fun onPostImageClick(post: CommunityPost, index: Int) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)
        bundle.putInt("index", index)
        findNavController().navigate(
            R.id.action_communityFragment_to_imagesGalleryFragment,
            bundle
        )
    }

    override fun onPostUserClick(user: Author?) {
        val bundle = Bundle()
        bundle.putSerializable("user", user)
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(
            R.id.action_communityFragment_to_main_profile,
            bundle
        )
    }

    override fun onPostTextClick(post: CommunityPost) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)
        findNavController().navigate(
            R.id.action_communityFragment_to_postCommentsFragment,
            bundle
        )
    }

    override fun onLikesCountTextClick(post: CommunityPost) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)
        findNavController().navigate(
            R.id.action_communityFragment_to_likesFragment,
            bundle
        )
    }

    /**
     * Tapping the comment count does the same as the comments button.
     */
    override fun onCommentsCountTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    override fun onCommentsCountTextClick(post: CommunityPost) {
        onCommentsButtonClick(post)
    }

    /**
     * "webview" links open in the app with an empty title and cookies cleared. Any other type goes
     * to an ACTION_VIEW intent. A null link or null url returns without doing anything.
     */
    override fun onLinkClick(link: Link?) {
        if (link?.type == "webview") {
            val bundle = Bundle()
            bundle.putString("url", link.url)
            bundle.putString("title", "")
            bundle.putBoolean("clearCookies", true)
            findNavController().navigate(
                R.id.action_communityFragment_to_webViewFragment,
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
            R.id.action_communityFragment_to_trainingCommentsFragment,
            bundle
        )
    }

    override fun editPost(post: CommunityPost) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)
        findNavController().navigate(
            R.id.action_communityFragment_to_editPostFragment,
            bundle
        )
    }

    override fun onCommunityPostDeleted(post: CommunityPost) {
        contentItemsAdapter.deletePost(post.post_id)
        if (contentItemsAdapter.contentItems.isEmpty()) {
            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()
        }
    }

    override fun onCommunityPostUpdated(post: CommunityPost) {
        contentItemsAdapter.updateCommunityPost(post)
    }

    override fun complaintPost(post: CommunityPost) {
        // A post without an id is reported with -1 as its id.
        val entity = Entity(ComplaintType.community_post, post.post_id ?: -1)
        val bundle = Bundle()
        bundle.putSerializable("entity", entity)
        findNavController().navigate(
            R.id.action_communityFragment_to_sendComplaintFragment,
            bundle
        )
    }

    override fun complaintTraining(training: TrackerTraining) {
        // A training without an id is reported with -1 as its id.
        val entity = Entity(ComplaintType.tracker_training, training.training_id ?: -1)
        val bundle = Bundle()
        bundle.putSerializable("entity", entity)
        findNavController().navigate(
            R.id.action_communityFragment_to_sendComplaintFragment,
            bundle
        )
    }

    /**
     * Only Author instances reach the adapter; other AbstractUser types are ignored.
     */
    override fun onUserUpdate(user: AbstractUser) {
        if (user is Author) {
            contentItemsAdapter.updateUser(user)
        }
    }
}
