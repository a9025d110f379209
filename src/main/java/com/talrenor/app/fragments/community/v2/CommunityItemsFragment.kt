/*
 * Shows a paginated, pull-to-refresh list of community content of one of two kinds, posts or the
 * followers feed, chosen by the "communityItemType" argument. Pages are fetched through
 * CommunityViewModel, and each result lands in handleResponse. handleResponse clears the adapter
 * on page 1, appends the new items, switches between the empty view and the list, and undoes the
 * page step when a later page fails. The view model is scoped to the navigation graph, so its
 * items outlive this fragment's view and are put back into a fresh adapter when the view is
 * recreated. Row clicks arrive through the two adapter listener interfaces and mostly navigate
 * with the item in a Bundle; edits made on those screens come back through fragment result
 * listeners that patch the adapter in place.
 */
package com.talrenor.app.fragments.community.v2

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

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.faltenreich.skeletonlayout.SkeletonConfig
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.ContentItemsItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.common.smoothSnapToPosition
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentCommunityItemsBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.ComplaintType
import com.talrenor.app.objects.Entity
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.community.v2.CommunityItemTypes
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.objects.ContentItem
import com.talrenor.app.adapters.tracker.CommunityPostItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.viewmodels.v3.CommunityViewModel

/**
 * Implements both row listener interfaces so the fragment itself can be handed to
 * ContentItemsItemAdapter as both listeners; swipeRefreshLayout, recyclerView, pageNumber,
 * totalPages, isLoading and noPaginate are inherited from the base class and are set or read here.
 */
class CommunityItemsFragment : SimpleRunContentItemsFragment(),
    TrackerTrainingItemAdapter.TrackerTrainingClickListener,
    CommunityPostItemAdapter.CommunityPostClickListener {

    private lateinit var mainBinding: FragmentCommunityItemsBinding
    private lateinit var contentItemsAdapter: ContentItemsItemAdapter
    /**
     * navGraphViewModels scopes this to the graph with id communityItemsFragment, so one instance
     * is shared while that entry stays on the back stack and it keeps totalContentItems across
     * view recreation.
     */
    private val communityViewModel: CommunityViewModel by navGraphViewModels(R.id.communityItemsFragment)

    /**
     * Null until onViewCreated reads the argument; any value other than the two handled kinds
     * leaves the title empty and makes getCommunityData do nothing.
     */
    private var communityItemsType: CommunityItemTypes? = null

    /**
     * Id of an item to snap to after a non-empty result; handleResponse clears it after its first
     * attempt, so it is used at most once.
     */
    private var scrollToItemId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mainBinding = FragmentCommunityItemsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast turns a missing or wrongly typed argument into null instead of throwing.
        communityItemsType = this.arguments?.getSerializable("communityItemType") as? CommunityItemTypes

        (activity as? AppCompatActivity)
            ?.supportActionBar
            ?.title = when(communityItemsType) {
                CommunityItemTypes.community_posts -> getString(R.string.posts_title)
                CommunityItemTypes.followers_feed -> getString(R.string.followers)
                else -> ""
            }

        if (communityItemsType == CommunityItemTypes.community_posts) {
            // The add menu is offered only for posts; tying the provider to viewLifecycleOwner and
            // RESUMED adds it only while the view is resumed and drops it when the view is
            // destroyed.
            activity?.addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.edit_menu, menu)
                }

                // Up navigates back and add opens the new-post screen; every other id also returns
                // true, so it is reported as handled.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                    when (menuItem.itemId) {
                        android.R.id.home -> {
                            findNavController().navigateUp()
                            true
                        }
                        R.id.add -> {
                            findNavController().navigate(
                                R.id.action_communityItemsFragment_to_addPostFragment
                            )
                            true
                        }
                        else -> true
                    }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }

        // The fragment is passed as both the training listener and the post listener.
        contentItemsAdapter = ContentItemsItemAdapter(
            activity,
            this,
            this
        )

        // The base class fields must point at this binding's views before bindNoPaginate is called
        // further down.
        swipeRefreshLayout = mainBinding.refreshLayout
        recyclerView = mainBinding.rvContentItems

        scrollToItemId = arguments?.getInt("scrollToItemId")

        mainBinding.refreshLayout.setOnRefreshListener(this)

        contentItemsAdapter.isCommunity = true
        // Null when no user is stored in Settings.
        contentItemsAdapter.userId = Settings.user?.id

        // getDimension returns pixels as a float, and toInt truncates it, so 16.5 becomes 16.
        val default_margin = resources.getDimension(R.dimen.default_margin).toInt()
        val reels_corner_radius = resources.getDimension(R.dimen.reels_corner_radius).toInt()
        val verticalSpaceItemDecoration = VerticalSpaceItemDecoration(
            0,
            reels_corner_radius,
            default_margin
        )

        val context = requireContext()
        SkeletonConfig.default(context).apply {
            shimmerAngle = 45
            maskCornerRadius = 16f
        }
        mainBinding.rvContentItems.run {
            layoutManager =
                LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            addItemDecoration(verticalSpaceItemDecoration)
            adapter = contentItemsAdapter
        }

        // Lifts the empty-state text by setting its bottom margin, then requests a layout so the
        // changed params take effect.
        val title = mainBinding.emptyView.findViewById<TextView>(R.id.empty_text)
        val params = title?.layoutParams as? LinearLayout.LayoutParams
        params?.bottomMargin = resources.getDimensionPixelSize(R.dimen.community_bottom_margin)
        title?.layoutParams = params
        title?.requestLayout()

        bindNoPaginate(CustomErrorItem(), 3)
        mainBinding.refreshLayout.isEnabled = true

        // Only an empty adapter is filled. If the view model has nothing cached, a first load
        // starts with the spinner showing; otherwise the cached items are re-added without a new
        // request, for example when the view is recreated on return from a detail screen.
        if (contentItemsAdapter.contentItems.isEmpty()) {
            if (communityViewModel.totalContentItems.isEmpty()) {
                mainBinding.refreshLayout.isRefreshing = true
                getCommunityData()
            } else {
                contentItemsAdapter.addData(communityViewModel.totalContentItems)
            }
        }

        // The two flags are checked independently, so a bundle with both set first updates the
        // training and then removes it.
        setFragmentResultListener("trainingUpdateResultKey") { _, bundle ->
            if (bundle.getBoolean("trainingUpdated")) {
                (bundle.getSerializable("trackerTraining") as? TrackerTraining)?.let {
                    contentItemsAdapter.updateTrackerTraining(it)
                }
            }
            if (bundle.getBoolean("trainingDeleted")) {
                (bundle.getSerializable("trackerTraining") as? TrackerTraining)?.let {
                    contentItemsAdapter.deleteTraining(it.training_id)
                }
            }
        }

        // one listener per key: a second registration would replace this one
        setFragmentResultListener("communityUpdateResultKey") { _, bundle ->
            if (bundle.getBoolean("postAdded")) {
                // A new post reloads the list from page 1 and then opens the comments screen for
                // it; the forwarded post is null if the bundle lacks one or holds another type.
                onRefresh()

                val data = Bundle()
                data.putSerializable("communityPost", bundle.getSerializable("communityPost") as? CommunityPost)
                findNavController().navigate(
                    R.id.action_communityItemsFragment_to_postCommentsFragment,
                    data
                )
            }

            (bundle.getSerializable("communityPost") as? CommunityPost)?.let {
                // One bundle can carry both a post and a training; each is handled on its own, and
                // each update runs before its delete.
                if (bundle.getBoolean("postUpdated")) {
                    contentItemsAdapter.updateCommunityPost(it)
                }

                if (bundle.getBoolean("postDeleted")) {
                    contentItemsAdapter.deletePost(it.post_id)
                }
            }

            (bundle.getSerializable("trackerTraining") as? TrackerTraining)?.let {
                if (bundle.getBoolean("trainingUpdated")) {
                    contentItemsAdapter.updateTrackerTraining(it)
                }

                if (bundle.getBoolean("trainingDeleted")) {
                    contentItemsAdapter.deleteTraining(it.training_id)
                }
            }
        }

        // Only an Author value is applied; a user of any other type is ignored.
        setFragmentResultListener("userUpdateResultKey") { _, bundle ->
            if (bundle.getBoolean("userUpdated")) {
                (bundle.getSerializable("user") as? Author)?.let {
                    contentItemsAdapter.updateUser(it)
                }
            }
        }
    }

    /**
     * Requests whatever page the inherited pageNumber holds at the moment of the call.
     */
    private fun getCommunityData() {
        when (communityItemsType) {
            CommunityItemTypes.community_posts -> getCommunityPosts()
            CommunityItemTypes.followers_feed -> getFollowersFeed()
            else -> {}
        }
    }

    private fun getCommunityPosts() {
        // Each call observes the LiveData that the view model returns, bound to viewLifecycleOwner
        // so the observer goes away with the view; a null return registers no observer.
        communityViewModel.getCommunityPosts(pageNumber)?.observe(viewLifecycleOwner) {
            handleResponse(it)
        }
    }

    private fun getFollowersFeed() {
        communityViewModel.getFollowersFeed(pageNumber)?.observe(viewLifecycleOwner) {
            handleResponse(it)
        }
    }

    /**
     * Receives an (items, error) pair for one page; either part may be null, and a null pair
     * counts as no items and no error.
     */
    private fun handleResponse(response: Pair<ArrayList<ContentItem>?, Throwable?>?) {
        // Loading state is reset first so a later scroll can request another page, even after a
        // failure.
        isLoading = false
        noPaginate?.showLoading(false)

        mainBinding.refreshLayout.isRefreshing = false
        // totalPages is read from the view model after the request; with one page or fewer, the
        // paginator is told nothing more follows.
        totalPages = communityViewModel.totalPages
        noPaginate?.setNoMoreItems(totalPages <= 1)
        // Page 1 clears the adapter before adding, so a refresh replaces the list instead of
        // appending to it.
        if (pageNumber == 1) {
            contentItemsAdapter.clear()
        }

        response?.first?.let {
            contentItemsAdapter.addData(it)
        }
        val isEmpty = contentItemsAdapter.contentItems.isEmpty()

        // The check uses the whole adapter rather than this page, so a failed page 3 still keeps
        // the earlier items visible.
        if (isEmpty) {
            noPaginate?.setNoMoreItems(false)

            when (communityItemsType) {
                CommunityItemTypes.community_posts -> setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_posts)
                CommunityItemTypes.followers_feed -> setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_followers)
                else -> {}
            }

            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()

            scrollToItemId?.let { itemId ->
                if (pageNumber == 1) {
                    // Only on page 1: finds the first item whose non-null id equals the target, so
                    // with ids [5, 9, 12] and target 9 the position is 1.
                    val position = contentItemsAdapter.contentItems.indexOfFirst { contentItem ->
                        contentItem.id != null && contentItem.id == itemId
                    }

                    if (position >= 0) {
                        // Snap to the requested item once the list has been laid out
                        activity?.runOnUiThread {
                            // The 250 ms delay gives the RecyclerView time to lay out the new
                            // items before the snap.
                            mainBinding.rvContentItems.postDelayed(
                                {
                                    mainBinding.rvContentItems.smoothSnapToPosition(
                                        position
                                    )
                                },
                                250
                            )
                        }
                    }
                }

                // Cleared even when the item was not found or the page was not 1.
                scrollToItemId = null
            }
        }

        // On an error for a later page, the step made in loadMoreItems is undone: a failed page 3
        // sets pageNumber back to 2, so the next loadMoreItems asks for page 3 again. Page 1 is
        // never decremented.
        if (response != null && response.second != null) {
            if (pageNumber > 1) {
                pageNumber--
            }
        }
    }

    /**
     * Fetches only while pageNumber is below totalPages. With totalPages 3, page 2 advances to 3
     * and fetches; at page 3 the end is marked instead.
     */
    override fun loadMoreItems() {
        super.loadMoreItems()
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getCommunityData()
        } else noPaginate?.setNoMoreItems(true)
    }

    /**
     * Fetches the current pageNumber after the base class work; onRefresh sets it to 1 first.
     */
    override fun updateContent() {
        super.updateContent()
        getCommunityData()
    }

    /**
     * Order matters: the view model is cleared and pageNumber reset to 1 before updateContent
     * fetches, so handleResponse clears the adapter and the reload starts from the first page.
     */
    override fun onRefresh() {
        super.onRefresh()
        communityViewModel.clearAllData()
        noPaginate?.setNoMoreItems(true)
        pageNumber = 1
        updateContent()
    }

    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    override fun onLikeButtonClick(training: TrackerTraining) {
        // A null personal block counts as not liked, so the click likes the training.
        if (training.personal?.liked == true) {
            dislikeTraining(training)
        } else {
            likeTraining(training)
        }
    }

    /**
     * Sets scrollToComments, which onTrainingTextClick does not, so the two handlers open the same
     * screen with different arguments.
     */
    override fun onCommentsButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        bundle.putBoolean("scrollToComments", true)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_trainingCommentsFragment,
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
            R.id.action_communityItemsFragment_to_shareTrainingFragment,
            bundle
        )
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_detailTrainingFragment,
            bundle
        )
    }

    /**
     * The tapped image index is passed as given; onPostImageClick uses the same key and the same
     * destination for posts.
     */
    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        bundle.putInt("index", index)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_imagesGalleryFragment,
            bundle
        )
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityItemsFragment_to_runningTrackFragment,
            bundle
        )
    }

    /**
     * user may be null and goes into the bundle as it is; isChildFragment is set the same way for
     * post authors.
     */
    override fun onTrainingUserClick(user: Author?) {
        val bundle = Bundle()
        bundle.putSerializable("user", user)
        bundle.putBoolean("isChildFragment", true)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_main_profile,
            bundle
        )
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_likesFragment,
            bundle
        )
    }

    /**
     * A null training does nothing; each of planned_training and product_training that is set
     * triggers its own navigation, planned first.
     */
    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        training?.planned_training?.let {
            val bundle = Bundle()
            bundle.putSerializable("plannedTraining", it)
            findNavController().navigate(
                R.id.action_communityItemsFragment_to_plannedTrainingFragment,
                bundle
            )
        }

        training?.product_training?.let {
            val bundle = Bundle()
            bundle.putSerializable("trainingProduct", it)
            findNavController().navigate(
                R.id.action_communityItemsFragment_to_trainingProgramFragment,
                bundle
            )
        }
    }

    override fun onTrainingActivityClick(activity: EventActivity) {
        val bundle = Bundle()
        // A missing activityId is sent as 0, next to the full activity object.
        bundle.putInt("eventId", activity.activityId ?: 0)
        bundle.putSerializable("eventInfo", activity)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_eventFragment,
            bundle
        )
    }

    override fun editTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_addTrackerTrainingFragment, bundle
        )
    }

    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        contentItemsAdapter.updateTrackerTraining(training)
    }

    /**
     * After removal the empty state is re-evaluated with the title for the list's kind, so
     * deleting the last item leaves the empty view showing.
     */
    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        contentItemsAdapter.deleteTraining(training.training_id)

        if (contentItemsAdapter.contentItems.isEmpty()) {
            when (communityItemsType) {
                CommunityItemTypes.community_posts -> setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_posts)
                CommunityItemTypes.followers_feed -> setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_followers)
                else -> {}
            }

            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()
        }
    }

    override fun onMoreButtonClick(post: CommunityPost) {
        showMoreButtonPopupWindow(post, mainBinding.container)
    }

    /**
     * Same toggle as for trainings: a null personal block means the post gets liked.
     */
    override fun onLikeButtonClick(post: CommunityPost) {
        if (post.personal?.liked == true) {
            dislikePost(post)
        } else {
            likePost(post)
        }
    }

    override fun onCommentsButtonClick(post: CommunityPost) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)
        bundle.putBoolean("scrollToComments", true)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_postCommentsFragment,
            bundle
        )
    }

    override fun onPostImageClick(post: CommunityPost, index: Int) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)
        bundle.putInt("index", index)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_imagesGalleryFragment,
            bundle
        )
    }

    override fun onPostUserClick(user: Author?) {
        val bundle = Bundle()
        bundle.putSerializable("user", user)
        bundle.putBoolean("isChildFragment", true)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_main_profile,
            bundle
        )
    }

    /**
     * Opens the same comments screen as onCommentsButtonClick, but without scrollToComments.
     */
    override fun onPostTextClick(post: CommunityPost) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_postCommentsFragment,
            bundle
        )
    }

    override fun onLikesCountTextClick(post: CommunityPost) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_likesFragment,
            bundle
        )
    }

    /**
     * Count-text clicks reuse the button handlers, so they also set scrollToComments.
     */
    override fun onCommentsCountTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    override fun onCommentsCountTextClick(post: CommunityPost) {
        onCommentsButtonClick(post)
    }

    /**
     * Only a link typed "webview" opens in the in-app web view, with an empty title and cookies
     * cleared. Any other type, or a null link, falls through to an external ACTION_VIEW intent,
     * which returns early when the url is null.
     */
    override fun onLinkClick(link: Link?) {
        if (link?.type == "webview") {
            val bundle = Bundle()
            bundle.putString("url", link.url)
            bundle.putString("title", "")
            bundle.putBoolean("clearCookies", true)
            findNavController().navigate(
                R.id.action_communityItemsFragment_to_webViewFragment,
                bundle
            )
        } else {
            val url = link?.url ?: return
            val browserIntent: Intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            startActivity(browserIntent)
        }
    }

    override fun onTrainingTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_trainingCommentsFragment,
            bundle
        )
    }

    override fun editPost(post: CommunityPost) {
        val bundle = Bundle()
        bundle.putSerializable("communityPost", post)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_editPostFragment, bundle
        )
    }

    /**
     * Re-evaluates the empty state after removal, so deleting the last post shows the empty view.
     */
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
        // A post without an id is reported with -1 as the entity id; complaintTraining does the
        // same for trainings.
        val entity = Entity(ComplaintType.community_post, post.post_id ?: -1)

        val bundle = Bundle()
        bundle.putSerializable("entity", entity)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_sendComplaintFragment, bundle
        )
    }

    override fun complaintTraining(training: TrackerTraining) {
        val entity = Entity(ComplaintType.tracker_training, training.training_id ?: -1)

        val bundle = Bundle()
        bundle.putSerializable("entity", entity)

        findNavController().navigate(
            R.id.action_communityItemsFragment_to_sendComplaintFragment, bundle
        )
    }

    /**
     * Only Author instances are applied to the adapter; any other AbstractUser is ignored.
     */
    override fun onUserUpdate(user: AbstractUser) {
        (user as? Author)?.let {
            contentItemsAdapter.updateUser(it)
        }
    }
}
