package com.talrenor.app.fragments.community.v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ConcatAdapter
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.talrenor.app.R
import com.talrenor.app.activities.SimpleRunAnalyticsActivity
import com.talrenor.app.activities.UploadReelActivity
import com.talrenor.app.adapters.community.v2.CommunityChallengesItemAdapter
import com.talrenor.app.adapters.community.v2.CommunityPhotosItemAdapter
import com.talrenor.app.adapters.community.v2.CommunityProfilesItemAdapter
import com.talrenor.app.adapters.community.v2.CommunityPromosItemAdapter
import com.talrenor.app.adapters.community.v2.CommunityReelsAdapter
import com.talrenor.app.adapters.community.v2.CommunitySectionChipsAdapter
import com.talrenor.app.adapters.community.v2.CommunitySectionFooterItemAdapter
import com.talrenor.app.adapters.community.v2.CommunitySectionHeaderItemAdapter
import com.talrenor.app.adapters.community.v2.CommunitySectionLoadingItemAdapter
import com.talrenor.app.adapters.tracker.CommunityPostItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.v3.ChallengesItemAdapter
import com.talrenor.app.adapters.v3.ContentItemsItemAdapter
import com.talrenor.app.common.CommunitySpaceItemDecoration
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentCommunityV2Binding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.network.ReelsResponse
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.ComplaintType
import com.talrenor.app.objects.Entity
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.Promo
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.community.v2.CommunityItemTypes
import com.talrenor.app.objects.community.v2.CommunitySectionChip
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.reels.ReelsActivity
import com.talrenor.app.reels.ReelsItemAdapter
import com.talrenor.app.stories.StoriesItemAdapter
import com.talrenor.app.stories.models.Story
import com.talrenor.app.viewmodels.community.v2.CommunityLoadingStateMachineItem
import com.talrenor.app.viewmodels.community.v2.CommunityLoadingStateViewModel
import com.talrenor.app.viewmodels.community.v2.CommunityLoadingStates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * Implements the click listeners of the child adapters and the view model's state-change listener,
 * so this one instance is passed as the listener to each adapter built in
 * handleCommunityItemStateChange.
 */
class CommunityV2Fragment : SimpleRunContentItemsFragment(), StoriesItemAdapter.OnStoryClickListener,
    ReelsItemAdapter.OnAddStoryClickListener, ReelsItemAdapter.OnMoreReelsClickListener,
    TrackerTrainingItemAdapter.TrackerTrainingClickListener,
    CommunitySectionChipsAdapter.OnCommunitySectionChipsClickListener,
    CommunityPostItemAdapter.CommunityPostClickListener,
    CommunitySectionHeaderItemAdapter.OnCommunitySectionHeaderClickListener,
    CommunitySectionFooterItemAdapter.OnCommunitySectionFooterClickListener,
    CommunityLoadingStateViewModel.OnCommunityItemStateChangeListener,
    CommunityProfilesItemAdapter.OnCommunityProfileClickListener,
    CommunityPhotosItemAdapter.OnCommunityPhotoClickListener,
    CommunityPromosItemAdapter.OnCommunityPromoClickListener,
    ChallengesItemAdapter.OnChallengeClickListener {

    /**
     * Re-inflated in each onCreateView, while the adapter and skeleton fields below live on the
     * fragment instance and outlive a destroyed view.
     */
    private lateinit var mainBinding: FragmentCommunityV2Binding
    /**
     * Shimmer placeholder over the list while the layout request runs; shown in getCommunityLayout
     * and switched back to the real rows when the response arrives.
     */
    private var sectionChipsSkeleton: Skeleton? = null
    /**
     * Kept across view recreation so that a returning view can reattach the already built sections
     * instead of reloading; replaced by a new empty ConcatAdapter on refresh and again whenever a
     * layout response arrives.
     */
    private var concatAdapter: ConcatAdapter? = null
    /**
     * ISOLATED_STABLE_IDS gives each child adapter its own id space so ids from different sections
     * cannot collide, but in this mode ConcatAdapter rejects any child that does not report stable
     * ids. That is why every adapter below calls setHasStableIds(true) before it is added.
     * Isolated view types keep one child's view types from being served another child's view
     * holders.
     */
    private val config = ConcatAdapter.Config.Builder()
        .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
        .setIsolateViewTypes(true).build()

    /**
     * Scoped to the navigation entry R.id.communityFragment rather than to this fragment, so the
     * layout response and the section state items survive the view being destroyed and recreated
     * while that entry stays on the back stack.
     */
    private val communityLoadingStateViewModel: CommunityLoadingStateViewModel by navGraphViewModels(R.id.communityFragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentCommunityV2Binding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The notifications item gets its own click listener on its action view, because taps on a
        // custom action view do not go through onMenuItemSelected.
        val menuProvider: MenuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.community_menu, menu)
                menu.findItem(R.id.notifications)?.actionView?.setOnClickListener {
                    findNavController().navigate(R.id.action_communityFragment_to_notificationsFragment)
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.search -> findNavController().navigate(R.id.action_communityFragment_to_searchUserFragment)
                    R.id.notifications -> {
                        findNavController().navigate(R.id.action_communityFragment_to_notificationsFragment)
                    }
                    // The toolbar's home button opens the add-post screen here instead of
                    // navigating back.
                    android.R.id.home -> {
                        findNavController().navigate(R.id.action_communityFragment_to_addPostFragment)
                    }
                }

                return true
            }

            // Runs each time the menu is prepared, including after setNotificationsBadge
            // invalidates it. An unread community count of 0, or no notifications data at all,
            // hides the badge; any other count, such as 3, is shown as the text "3".
            override fun onPrepareMenu(menu: Menu) {
                val bellItem = menu.findItem(R.id.notifications)
                val tvBadge = bellItem?.actionView?.findViewById<TextView>(R.id.tvBadge)
                tvBadge?.let {
                    val notificationsCount = Settings.notifications?.community?.unread ?: 0
                    if (notificationsCount == 0) {
                        it.visibility = View.GONE
                    } else {
                        it.text = notificationsCount.toString()
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Bound to the view lifecycle at RESUMED, so the menu items exist only while this view is
        // resumed and the provider is dropped when the view is destroyed.
        activity?.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Pull-to-refresh ends in onRefresh below, which discards all sections and requests the
        // layout again.
        mainBinding.refreshLayout.setOnRefreshListener(this)


        // Only on the first view creation; a recreated view keeps the existing adapter and its
        // sections for reattachment below.
        if (concatAdapter == null)
            concatAdapter = ConcatAdapter(config, ArrayList())


        // The same dimension is passed for both margin arguments. Decorations are invalidated
        // whenever sections change, so these spacings are recomputed for the shifted child
        // adapters.
        val itemDecoration = CommunitySpaceItemDecoration(
            0,
            resources.getDimensionPixelSize(R.dimen.event_training_bottom_margin),
            resources.getDimensionPixelSize(R.dimen.event_training_bottom_margin)
        )
        mainBinding.rvContentItems.addItemDecoration(itemDecoration)

        // Created once per fragment instance; it masks one row of the chips layout with rounded
        // corners and a 45 degree shimmer.
        if (sectionChipsSkeleton == null) {
            sectionChipsSkeleton = mainBinding.rvContentItems.applySkeleton(
                R.layout.item_community_section_chips, 1
            )
            sectionChipsSkeleton?.maskCornerRadius = resources.getDimensionPixelSize(R.dimen.default_half_margin).toFloat()
            sectionChipsSkeleton?.shimmerAngle = 45
        }

        // Set before any load starts, because section state changes reach this fragment only
        // through this listener.
        communityLoadingStateViewModel.onCommunityItemStateChangeListener = this

        // Reloads when the view model has no layout yet or the kept adapter holds no children, for
        // example on first display. Otherwise the built sections are reused and attached to the
        // current binding's list after a 250 ms delay (200 + 50).
        if (communityLoadingStateViewModel.communityLayoutResponse == null || concatAdapter?.adapters.isNullOrEmpty()) {
            getCommunityLayout()
        } else {
            mainBinding.rvContentItems.postDelayed({
                mainBinding.rvContentItems.adapter = concatAdapter
            }, 200 + 50)
        }

        // The updated and deleted flags are read independently, so a bundle with both set to true
        // first replaces the training in the lists and then removes it. A bundle without a
        // TrackerTraining is ignored.
        setFragmentResultListener("trainingUpdateResultKey") { _, bundle ->
            (bundle.getSerializable("trackerTraining") as? TrackerTraining)?.let { trackerTraining ->
                val trainingUpdated = bundle.getBoolean("trainingUpdated")
                if (trainingUpdated) {
                    onTrackerTrainingUpdated(trackerTraining)
                }
                val trainingDeleted = bundle.getBoolean("trainingDeleted")
                if (trainingDeleted) {
                    onTrackerTrainingDeleted(trackerTraining)
                }
            }
        }

        // A result may carry a CommunityPost, a TrackerTraining or both. Each one is applied on
        // its own, with the same independent updated and deleted flags.
        setFragmentResultListener("communityUpdateResultKey") { _, bundle ->
            val postAdded = bundle.getBoolean("postAdded")

            (bundle.getSerializable("communityPost") as? CommunityPost)?.let { communityPost ->
                val postUpdated = bundle.getBoolean("postUpdated")
                if (postUpdated) {
                    onCommunityPostUpdated(communityPost)
                }
                val postDeleted = bundle.getBoolean("postDeleted")
                if (postDeleted) {
                    onCommunityPostDeleted(communityPost)
                }
            }

            (bundle.getSerializable("trackerTraining") as? TrackerTraining)?.let { trackerTraining ->
                val trainingUpdated = bundle.getBoolean("trainingUpdated")
                if (trainingUpdated) {
                    onTrackerTrainingUpdated(trackerTraining)
                }
                val trainingDeleted = bundle.getBoolean("trainingDeleted")
                if (trainingDeleted) {
                    onTrackerTrainingDeleted(trackerTraining)
                }
            }
        }

        // The challenges section is refreshed only when the bundle holds an EventActivity and
        // eventUpdated is true.
        setFragmentResultListener(CHALLENGE_UPDATED_RESULT_KEY) { _, bundle ->
            (bundle.getSerializable("eventInfo") as? EventActivity)?.let { eventActivity ->
                if (bundle.getBoolean("eventUpdated"))
                    updateChallenge(eventActivity)
            }
        }

    }

    companion object {
        /**
         * Result key listened to in onViewCreated for an EventActivity stored under eventInfo.
         */
        const val CHALLENGE_UPDATED_RESULT_KEY = "challengeUpdatedResultKey"
    }

    /**
     * Puts the list into its loading look (spinner, white background, wrap-content height and
     * chips skeleton) and requests the layout. When the response arrives the look is reversed and
     * the kept ConcatAdapter is replaced by one that holds only the chips adapter. The view model
     * is then told to prepare its data; section adapters are added only later, in
     * handleCommunityItemStateChange.
     */
    private fun getCommunityLayout() {

        // Without a connection nothing is requested: the spinner stops and the empty view shows
        // the no-internet text.
        if (!isInternetAvailable()) {
            mainBinding.refreshLayout.isRefreshing = false

            mainBinding.emptyView.builder().setEmptyText(R.string.no_internet_connection)
            mainBinding.emptyView.showEmpty()
            return
        }

        mainBinding.refreshLayout.isRefreshing = true
        // Replaces any no-internet text left by an earlier offline attempt with the no-data text.
        mainBinding.emptyView.builder().setEmptyText(R.string.no_community_data)

        mainBinding.rvContentItems.setBackgroundColor(Color.WHITE)
        val layoutParams = mainBinding.rvContentItems.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mainBinding.rvContentItems.layoutParams = layoutParams
        mainBinding.emptyView.showContent()
        sectionChipsSkeleton?.showSkeleton()
        // The observer is registered with the view lifecycle as owner, so it stops receiving once
        // this view is destroyed.
        communityLoadingStateViewModel.getCommunityLayout()?.observe(viewLifecycleOwner) { response ->
            mainBinding.refreshLayout.isRefreshing = false

            mainBinding.rvContentItems.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.background_color
                )
            )
            val params = mainBinding.rvContentItems.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            mainBinding.rvContentItems.layoutParams = params
            // A fresh adapter is built for each response, dropping any earlier sections. The chips
            // adapter is added first so it stays at index 0, above every section adapter appended
            // later.
            concatAdapter = ConcatAdapter(config, ArrayList())

            // Keeps only chips whose type equals the name of a CommunityItemTypes value; for chips
            // typed community_posts and some unlisted type, only the first is kept. A null chip
            // list, or a filter result that is not an ArrayList, gives an empty chip row.
            val communityItemTypes: List<String> =
                CommunityItemTypes.values().map { communityItemTypes -> communityItemTypes.name }
            val layoutChips = response.section_chips?.filter {
                    chip -> communityItemTypes.contains(chip.type)
            } as? ArrayList<CommunitySectionChip> ?: ArrayList()

            val communitySectionChipsAdapter = CommunitySectionChipsAdapter(this@CommunityV2Fragment)
            // Required by the ISOLATED_STABLE_IDS config of the ConcatAdapter.
            communitySectionChipsAdapter.setHasStableIds(true)
            communitySectionChipsAdapter.setCommunitySectionChips(layoutChips)
            concatAdapter?.addAdapter(communitySectionChipsAdapter)

            // The skeleton is swapped back to the real rows before the new adapter is attached.
            sectionChipsSkeleton?.showOriginal()

            mainBinding.rvContentItems.adapter = concatAdapter

            // Called only after the chips adapter is attached, so the section adapters added by
            // later state changes are appended after it.
            communityLoadingStateViewModel.prepareViewModelLoadData()
        }
    }

    /**
     * Invalidating the menu makes onPrepareMenu run again, redrawing the badge from the current
     * unread count.
     */
    fun setNotificationsBadge() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Registered as a property initializer so that the launcher exists before the fragment is
     * created, as the Activity Result API requires. On RESULT_OK the reels from the returned
     * updatedReels extra are handed to the view model. Any other result code, a missing extra or
     * null reels changes nothing.
     */
    private val onStoryClick = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val updatedReels = result.data?.extras?.getSerializable("updatedReels") as? ReelsResponse
            updatedReels?.let {
                it.reels?.let { it1 -> communityLoadingStateViewModel.updateReels(it1) }
            }
        }
    }

    override fun onStoryClick(story: Story, index: Int) {

        // The stories come from the reels section's state item. If the layout has no reels
        // section, the stories extra is null.
        val stateMachineItem =
            communityLoadingStateViewModel.communityLoadingStateMachineItems.firstOrNull { it.skeleton.type == "reels" }

        val intent = Intent(context, ReelsActivity::class.java)
        intent.putExtra("stories", stateMachineItem?.stories)
        intent.putExtra("index", index)

        // openFromSection is filled only when the host activity is a SimpleRunAnalyticsActivity;
        // otherwise the extra is null.
        val analytics = activity as? SimpleRunAnalyticsActivity
        intent.putExtra("openFromSection", analytics?.openFromSection)

        onStoryClick.launch(intent)
    }

    /**
     * Without a stored user token the user is sent to login instead of the upload screen; an empty
     * token counts as missing.
     */
    override fun onAddReelClick() {
        val userToken = Settings.userToken
        if (userToken.isNullOrEmpty()) {
            findNavController().navigate(R.id.action_communityFragment_to_login_main)
            return
        }

        val intent = Intent(activity, UploadReelActivity::class.java)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
    }

    override fun onMoreReelsClick() {
        findNavController().navigate(R.id.action_communityFragment_to_simpleReelsFragment)
    }

    fun scrollsToTop() {
        mainBinding.rvContentItems.smoothScrollToPosition(0)
    }

    /**
     * Pending section requests are canceled and the stored response cleared before
     * getCommunityLayout runs. The adapter is swapped for an empty one here and again when the new
     * response arrives, and decorations are invalidated so no spacing from the old sections
     * remains.
     */
    override fun onRefresh() {
        super.onRefresh()
        communityLoadingStateViewModel.cancelAllRequests()
        communityLoadingStateViewModel.communityLayoutResponse = null
        concatAdapter = ConcatAdapter(config, ArrayList())
        mainBinding.rvContentItems.invalidateItemDecorations()
        getCommunityLayout()
    }

    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    /**
     * Toggles by the current like state: a training already liked is disliked, and anything else,
     * including missing personal data, is liked. onLikeButtonClick for posts follows the same
     * rule.
     */
    override fun onLikeButtonClick(training: TrackerTraining) {
        if (training.personal?.liked == true)
            dislikeTraining(training)
        else
            likeTraining(training)
    }

    /**
     * Opens the comments screen with scrollToComments set. onCommentsCountTextClick reuses this,
     * while onTrainingTextClick opens the same screen without the scroll flag.
     */
    override fun onCommentsButtonClick(training: TrackerTraining) {
        val arguments = Bundle()
        arguments.putSerializable("trackerTraining", training)
        arguments.putBoolean("scrollToComments", true)
        findNavController().navigate(
            R.id.action_communityFragment_to_trainingCommentsFragment,
            arguments
        )
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(training, mainBinding.container)
    }

    override fun shareTrackerTraining(training: TrackerTraining) {
        val arguments = Bundle()
        arguments.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityFragment_to_shareTrainingFragment,
            arguments
        )
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        val arguments = Bundle()
        arguments.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityFragment_to_detailTrainingFragment,
            arguments
        )
    }

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        val arguments = Bundle()
        arguments.putSerializable("trackerTraining", training)
        arguments.putInt("index", index)
        findNavController().navigate(
            R.id.action_communityFragment_to_imagesGalleryFragment,
            arguments
        )
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        val arguments = Bundle()
        arguments.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityFragment_to_runningTrackFragment,
            arguments
        )
    }

    override fun onTrainingUserClick(user: Author?) {
        val arguments = Bundle()
        arguments.putSerializable("user", user)
        arguments.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_communityFragment_to_main_profile, arguments)
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        val arguments = Bundle()
        arguments.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_communityFragment_to_likesFragment, arguments)
    }

    override fun onCommentsCountTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    /**
     * A null training does nothing. planned_training is checked first and opens the planned
     * training screen, then product_training is checked for the training program screen.
     */
    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        training?.planned_training?.let {
            val arguments = Bundle().also {
                it.putSerializable("plannedTraining", training.planned_training)
            }
            findNavController().navigate(
                R.id.action_communityFragment_to_plannedTrainingFragment,
                arguments
            )
        }

        training?.product_training?.let {
            val arguments = Bundle().also {
                it.putSerializable("trainingProduct", training.product_training)
            }
            findNavController().navigate(
                R.id.action_communityFragment_to_trainingProgramFragment,
                arguments
            )
        }
    }

    /**
     * A missing activityId is sent as event id 0, alongside the full EventActivity.
     */
    override fun onTrainingActivityClick(activity: EventActivity) {
        val arguments = Bundle()
        arguments.putInt("eventId", activity.activityId ?: 0)
        arguments.putSerializable("eventInfo", activity)
        findNavController().navigate(R.id.action_communityFragment_to_eventFragment, arguments)
    }

    /**
     * Links of type webview open in the in-app web view with an empty title and cleared cookies.
     * Any other type, including a null link, goes to an ACTION_VIEW intent, and a null url ends
     * the call without navigating.
     */
    override fun onLinkClick(link: Link?) {
        if (link?.type == "webview") {
            val arguments = Bundle()
            arguments.putString("url", link.url)
            arguments.putString("title", "")
            arguments.putBoolean("clearCookies", true)
            findNavController().navigate(R.id.action_communityFragment_to_webViewFragment, arguments)
        } else {
            val url = link?.url ?: return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    override fun onTrainingTextClick(training: TrackerTraining) {
        val arguments = Bundle()
        arguments.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityFragment_to_trainingCommentsFragment,
            arguments
        )
    }

    override fun onMoreButtonClick(post: CommunityPost) {
        showMoreButtonPopupWindow(post, mainBinding.container)
    }

    override fun onLikeButtonClick(post: CommunityPost) {
        if (post.personal?.liked == true)
            dislikePost(post)
        else
            likePost(post)
    }

    override fun onCommentsButtonClick(post: CommunityPost) {
        val arguments = Bundle()
        arguments.putSerializable("communityPost", post)
        arguments.putBoolean("scrollToComments", true)
        findNavController().navigate(
            R.id.action_communityFragment_to_postCommentsFragment,
            arguments
        )
    }

    override fun onPostImageClick(post: CommunityPost, index: Int) {
        val arguments = Bundle()
        arguments.putSerializable("communityPost", post)
        arguments.putInt("index", index)
        findNavController().navigate(
            R.id.action_communityFragment_to_imagesGalleryFragment,
            arguments
        )
    }

    override fun onPostUserClick(user: Author?) {
        val arguments = Bundle()
        arguments.putSerializable("user", user)
        arguments.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_communityFragment_to_main_profile, arguments)
    }

    override fun onPostTextClick(post: CommunityPost) {
        val arguments = Bundle()
        arguments.putSerializable("communityPost", post)
        findNavController().navigate(
            R.id.action_communityFragment_to_postCommentsFragment,
            arguments
        )
    }

    override fun onLikesCountTextClick(post: CommunityPost) {
        val arguments = Bundle()
        arguments.putSerializable("communityPost", post)
        findNavController().navigate(R.id.action_communityFragment_to_likesFragment, arguments)
    }

    override fun onCommentsCountTextClick(post: CommunityPost) {
        onCommentsButtonClick(post)
    }

    override fun editTraining(training: TrackerTraining) {
        val arguments = Bundle()
        arguments.putSerializable("trackerTraining", training)
        findNavController().navigate(
            R.id.action_communityFragment_to_addTrackerTrainingFragment, arguments
        )
    }

    /**
     * The training is removed from both adapter classes that can show it: the tracker trainings
     * section and the followers feed content items.
     */
    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        concatAdapter?.adapters?.filterIsInstance<TrackerTrainingItemAdapter>()?.forEach {
            it.deleteTraining(training.training_id)
        }
        concatAdapter?.adapters?.filterIsInstance<ContentItemsItemAdapter>()?.forEach {
            it.deleteTraining(training.training_id)
        }
    }

    /**
     * Both adapter classes that can show a training receive the updated training, the same ones
     * used for deletion.
     */
    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        concatAdapter?.adapters?.filterIsInstance<TrackerTrainingItemAdapter>()?.forEach {
            it.updateTraining(training)
        }
        concatAdapter?.adapters?.filterIsInstance<ContentItemsItemAdapter>()?.forEach {
            it.updateTrackerTraining(training)
        }
    }

    override fun editPost(post: CommunityPost) {
        val arguments = Bundle()
        arguments.putSerializable("communityPost", post)
        findNavController().navigate(
            R.id.action_communityFragment_to_editPostFragment, arguments
        )
    }

    /**
     * Posts can appear in the community posts section and in the followers feed content items, so
     * both adapter classes are asked to remove the post id.
     */
    override fun onCommunityPostDeleted(post: CommunityPost) {
        concatAdapter?.adapters?.filterIsInstance<CommunityPostItemAdapter>()?.forEach {
            it.deletePost(post.post_id)
        }
        concatAdapter?.adapters?.filterIsInstance<ContentItemsItemAdapter>()?.forEach {
            it.deletePost(post.post_id)
        }
    }

    override fun onCommunityPostUpdated(post: CommunityPost) {
        concatAdapter?.adapters?.filterIsInstance<CommunityPostItemAdapter>()?.forEach {
            it.updatePost(post)
        }
        concatAdapter?.adapters?.filterIsInstance<ContentItemsItemAdapter>()?.forEach {
            it.updateCommunityPost(post)
        }
    }

    /**
     * A post without an id is reported with -1 as its entity id; complaintTraining does the same
     * for trainings.
     */
    override fun complaintPost(post: CommunityPost) {
        val entity = Entity(ComplaintType.community_post, post.post_id ?: -1)
        val bundle = Bundle()
        bundle.putSerializable("entity", entity)
        findNavController().navigate(
            R.id.action_communityFragment_to_sendComplaintFragment, bundle
        )
    }

    override fun complaintTraining(training: TrackerTraining) {
        val entity = Entity(ComplaintType.tracker_training, training.training_id ?: -1)
        val bundle = Bundle()
        bundle.putSerializable("entity", entity)
        findNavController().navigate(
            R.id.action_communityFragment_to_sendComplaintFragment, bundle
        )
    }

    /**
     * Only Author users reach the adapters, and any other AbstractUser is ignored. The author is
     * passed in turn to the trainings, posts and followers feed adapters.
     */
    override fun onUserUpdate(user: AbstractUser) {
        (user as? Author)?.let {
            concatAdapter?.adapters?.filterIsInstance<TrackerTrainingItemAdapter>()?.forEach { adapter ->
                adapter.updateUser(it)
            }
        }
        (user as? Author)?.let {
            concatAdapter?.adapters?.filterIsInstance<CommunityPostItemAdapter>()?.forEach { adapter ->
                adapter.updateUser(it)
            }
        }
        (user as? Author)?.let {
            concatAdapter?.adapters?.filterIsInstance<ContentItemsItemAdapter>()?.forEach { adapter ->
                adapter.updateUser(it)
            }
        }
    }

    /**
     * Chips and section headers both lead to openCommunitySection, which picks the screen by
     * section type.
     */
    override fun onCommunitySectionChipClick(chip: CommunitySectionChip) {
        openCommunitySection(chip.type)
    }

    override fun onCommunitySectionHeaderClick(item: CommunityLoadingStateMachineItem) {
        openCommunitySection(item.skeleton.type)
    }

    /**
     * Opens the screen of the given community section.
     *
     * @param type String? type of the section
     */
    private fun openCommunitySection(type: String?) {

        // A null type, or one not listed below, does nothing; promo_v1, for example, has no
        // section screen here.
        type?.let {
            when (type) {
                "reels" -> {
                    findNavController().navigate(
                        R.id.action_communityFragment_to_simpleReelsFragment
                    )
                }

                "tracker_trainings" -> {
                    // The trainings screen receives the tracker trainings filters of the current
                    // layout response. Before that response has a value, the filters are null.
                    val arguments = Bundle()
                    arguments.putSerializable(
                        "trainingsFilterSettings",
                        communityLoadingStateViewModel.communityLayoutResponse?.value?.tracker_trainings?.filters
                    )
                    findNavController().navigate(
                        R.id.action_communityFragment_to_communityTrainingsFragment, arguments
                    )
                }

                "community_posts" -> {
                    val arguments =
                        Bundle().also {
                            it.putSerializable(
                                "communityItemType",
                                CommunityItemTypes.community_posts
                            )
                        }
                    findNavController().navigate(
                        R.id.action_communityFragment_to_communityItemsFragment, arguments
                    )
                }

                "followers_feed" -> {
                    val arguments =
                        Bundle().also {
                            it.putSerializable(
                                "communityItemType",
                                CommunityItemTypes.followers_feed
                            )
                        }
                    findNavController().navigate(
                        R.id.action_communityFragment_to_communityItemsFragment, arguments
                    )
                }

                "online_races" -> {
                    findNavController().navigate(
                        R.id.action_communityFragment_to_communityChallengesFragment
                    )
                }

                "profiles" -> {
                    findNavController().navigate(
                        R.id.action_communityFragment_to_communityParticipantsFragment,
                    )
                }

                "photos" -> {
                    findNavController().navigate(
                        R.id.action_communityFragment_to_communityPhotosFragment,
                    )
                }
            }
        }
    }

    /**
     * Only the followers feed footer differs from a header tap: it also passes the id of the last
     * loaded content item as scrollToItemId. With items of ids 11, 12 and 15 the screen receives
     * 15; the key is omitted when there are no items or the last item has no id.
     */
    override fun onCommunitySectionFooterClick(item: CommunityLoadingStateMachineItem) {
        if (item.skeleton.type == "followers_feed") {
            val arguments = Bundle().also {
                it.putSerializable(
                    "communityItemType",
                    CommunityItemTypes.followers_feed
                )
                item.contentItems.lastOrNull()?.id?.let {
                    id -> it.putInt("scrollToItemId", id)
                }
            }
            findNavController().navigate(R.id.action_communityFragment_to_communityItemsFragment, arguments)
        } else {
            onCommunitySectionHeaderClick(item)
        }
    }

    override fun onProfileClick(profile: Author) {
        val arguments = Bundle()
        arguments.putSerializable("user", profile)
        arguments.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_communityFragment_to_main_profile, arguments)
    }

    /**
     * The participant type is not passed on, so header and footer taps open the same participants
     * screen.
     */
    override fun onProfileHeaderClick(type: CommunityParticipantTypes?) {
        findNavController().navigate(
            R.id.action_communityFragment_to_communityParticipantsFragment,
        )
    }

    override fun onProfileFooterClick(type: CommunityParticipantTypes?) {
        findNavController().navigate(
            R.id.action_communityFragment_to_communityParticipantsFragment,
        )
    }

    /**
     * Photos without a training_id do nothing. Otherwise the full training is fetched first, and
     * its comments screen opens once it arrives.
     */
    override fun onCommunityPhotoClick(photo: Image) {
        photo.training_id?.let {
            getTrackerTraining(it)
        }
    }

    /**
     * The progress dialog is dismissed on both success and failure. A failed call is only logged,
     * and a response without a body or training closes the dialog without navigating.
     */
    private fun getTrackerTraining(trainingId: Int) {
        progressDialog?.show()
        apiServiceV2?.getTrackerTraining(trainingId)?.enqueue(
            object : Callback<TrackerTrainingResponse> {
                override fun onFailure(call: Call<TrackerTrainingResponse?>, t: Throwable) {
                    progressDialog?.dismiss()
                    Log.d("MY_TAG", "Error: " + t.localizedMessage)
                }

                override fun onResponse(
                    call: Call<TrackerTrainingResponse?>,
                    response: Response<TrackerTrainingResponse?>
                ) {
                    progressDialog?.dismiss()
                    response.body()?.let { trainingResponse ->
                        trainingResponse.training?.let {
                            toTrainingComments(it)
                        }
                    }
                }
            }
        )
    }

    /**
     * The training's author is passed as user, next to the training itself.
     */
    private fun toTrainingComments(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("user", training.author)
        bundle.putSerializable("trackerTraining", training)

        bundle.putBoolean("isChildFragment", true)

        findNavController().navigate(R.id.action_communityFragment_to_trainingCommentsFragment, bundle)
    }

    override fun onCommunityPromoClick(promo: Promo) {
        handlePromo(promo)
    }

    /**
     * The tap is reported before the link is handled, so a promo without a link is still reported
     * but opens nothing.
     */
    private fun handlePromo(promo: Promo) {
        sendPromoTapped(promo)

        promo.link?.let {
            mainTabActivity?.handleLink(
                it, R.id.action_communityFragment_to_webViewFragment, false
            )
        }
    }

    /**
     * A missing uuid is sent as an empty string and a missing promo id as 0. The call is queued,
     * and its outcome is left to the callback object.
     */
    private fun sendPromoTapped(promo: Promo) {
        val uuid = Settings.uuid
        apiService?.sendPromoTapped(
            uuid = uuid ?: "", promoId = promo.id ?: 0
        )?.enqueue(CommunityV2FragmentSendPromoTappedClosure())
    }

    override fun onChallengeClick(challenge: EventActivity) {
        val arguments = Bundle()
        arguments.putInt("eventId", challenge.activityId ?: 0)
        arguments.putSerializable("eventInfo", challenge)
        findNavController().navigate(R.id.action_communityFragment_to_eventFragment, arguments)
    }

    /**
     * A missing activityId is sent as event id 0.
     */
    override fun onParticipateButtonClick(challenge: EventActivity) {
        participateInEvent(requireContext(), challenge.activityId ?: 0)
    }

    /**
     * Runs in lifecycleScope on the IO dispatcher, so the work is canceled if the fragment's
     * lifecycle is destroyed first.
     */
    private fun participateInEvent(context: Context, eventId: Int) {
        lifecycleScope.launch(
            Dispatchers.IO,
            block = CommunityV2FragmentParticipateInEventClosure(context, eventId, this)
        )
    }

    /**
     * Every challenges adapter in the list receives the updated event. Before the challenges
     * section is built, there is nothing to update.
     */
    fun updateChallenge(challenge: EventActivity) {
        concatAdapter?.adapters?.filterIsInstance<CommunityChallengesItemAdapter>()?.forEach {
            it.updateChallenge(challenge)
        }
    }

    /**
     * Adapter changes are posted to the list's message queue, so they run on the main thread
     * whichever thread reported the state. Decorations are invalidated before and after the change
     * so spacing is recomputed for the shifted child adapters.
     */
    override fun onCommunityItemStateChange(item: CommunityLoadingStateMachineItem) {

        mainBinding.rvContentItems.post {
            mainBinding.rvContentItems.invalidateItemDecorations()
            handleCommunityItemStateChange(item)
            mainBinding.rvContentItems.invalidateItemDecorations()
        }
    }

    /**
     * Turns one section's state into changes to the child adapters. loading appends the section's
     * placeholder adapters at the end; loaded replaces loaders with content in position order;
     * canceled removes the section's placeholders. Any other state, such as updated, changes
     * nothing.
     */
    private fun handleCommunityItemStateChange(item: CommunityLoadingStateMachineItem) {
        when (item.state) {
            CommunityLoadingStates.loading -> {
                // Reels get a hidden header, the reels adapter itself and a hidden footer, with no
                // loader. The reels adapter exists from the start and is refilled through setItem
                // once loaded.
                if (item.skeleton.type == "reels") {
                    concatAdapter?.let {
                        val itemAdapter = CommunitySectionHeaderItemAdapter(item, this)
                        itemAdapter.setHasStableIds(true)
                        itemAdapter.setHidden(true)
                        it.addAdapter(itemAdapter)
                    }

                    concatAdapter?.let {
                        val itemAdapter = CommunityReelsAdapter(
                            this@CommunityV2Fragment,
                            this@CommunityV2Fragment,
                            this@CommunityV2Fragment
                        )
                        itemAdapter.setHasStableIds(true)
                        itemAdapter.setItem(item)
                        it.addAdapter(itemAdapter)
                    }

                    concatAdapter?.let {
                        val showMore = getString(R.string.show_more).replaceFirstChar { it.uppercase() }
                        val itemAdapter =
                            CommunitySectionFooterItemAdapter(showMore, item, this)
                        itemAdapter.setHasStableIds(true)
                        itemAdapter.setHidden(true)
                        it.addAdapter(itemAdapter)
                    }
                } else {

                    // Collects sections at lower positions that are still loading. If there are
                    // any, this section's header, footer and loader are added hidden, so nothing
                    // shows below an unfinished section; with sections at positions 1 and 2,
                    // section 2 entering loading while 1 still loads gets all three hidden.
                    val loadingIndices =
                        communityLoadingStateViewModel.communityLoadingStateMachineItems.filter { loadingItem ->
                            loadingItem.state == CommunityLoadingStates.loading &&
                                    loadingItem.skeleton.position < item.skeleton.position
                        }

                    // The order header, footer, loader matters: once the section loads, the loader
                    // is removed and content is inserted right after the header, giving header,
                    // content, footer.
                    val itemAdapter = CommunitySectionHeaderItemAdapter(item, this)
                    itemAdapter.setHasStableIds(true)
                    itemAdapter.setHidden(loadingIndices.isNotEmpty())
                    concatAdapter?.addAdapter(itemAdapter)

                    // The online_races footer reads all challenges; every other section reads show
                    // more, with the first letter capitalized.
                    val showMore = if (item.skeleton.type == "online_races")
                        getString(R.string.all_challenges)
                    else getString(R.string.show_more).replaceFirstChar { it.uppercase() }
                    val itemAdapter2 = CommunitySectionFooterItemAdapter(showMore, item, this)
                    itemAdapter2.setHasStableIds(true)
                    itemAdapter2.setHidden(loadingIndices.isNotEmpty())
                    concatAdapter?.addAdapter(itemAdapter2)

                    val itemAdapter3 = CommunitySectionLoadingItemAdapter(item)
                    itemAdapter3.setHasStableIds(true)
                    itemAdapter3.setHidden(loadingIndices.isNotEmpty())
                    concatAdapter?.addAdapter(itemAdapter3)

                }
            }

            CommunityLoadingStates.loaded -> {
                // This section's loader is removed as soon as it loads, even when its content must
                // wait for earlier sections.
                val loaderItem = concatAdapter?.adapters?.firstOrNull {
                    it is CommunitySectionLoadingItemAdapter &&
                            it.item.skeleton.position == item.skeleton.position
                } as? CommunitySectionLoadingItemAdapter

                loaderItem?.let {
                    concatAdapter?.removeAdapter(it)
                }

                // Only whether this list is empty matters. Any earlier section still loading means
                // this content waits, and it is shown when that earlier section's own loaded event
                // reprocesses every section from its position on.
                val loadingIndices =
                    communityLoadingStateViewModel.communityLoadingStateMachineItems.filter { loadingItem ->
                        loadingItem.state == CommunityLoadingStates.loading &&
                                loadingItem.skeleton.position < item.skeleton.position
                    }.indices.toList()

                if (loadingIndices.isNotEmpty())// wait for loaded before
                    return

                // Every section at or after this position, in the view model's list order, is
                // revisited, including sections already handled; the check for an existing adapter
                // of each class keeps content from being added twice. Example: with sections at 1
                // and 2, if 2 loads first it stops at the check above, and when 1 loads both get
                // their content here.
                val itemsToUpdate =
                    communityLoadingStateViewModel.communityLoadingStateMachineItems.filter { loadingItem ->
                        loadingItem.skeleton.position >= item.skeleton.position
                    }

                itemsToUpdate.forEach { item ->

                    val headerItem = concatAdapter?.adapters?.firstOrNull {
                        it is CommunitySectionHeaderItemAdapter &&
                                it.item.skeleton.position == item.skeleton.position
                    } as? CommunitySectionHeaderItemAdapter
                    val footerItem = concatAdapter?.adapters?.firstOrNull {
                        it is CommunitySectionFooterItemAdapter &&
                                it.item.skeleton.position == item.skeleton.position
                    } as? CommunitySectionFooterItemAdapter
                    val loaderItem = concatAdapter?.adapters?.firstOrNull {
                        it is CommunitySectionLoadingItemAdapter &&
                                it.item.skeleton.position == item.skeleton.position
                    } as? CommunitySectionLoadingItemAdapter

                    // This return leaves handleCommunityItemStateChange itself, not just this
                    // iteration, because forEach is inline. The first later section still loading
                    // shows its header and loader and hides its footer, and every section after it
                    // waits for that section's loaded event.
                    if (item.state == CommunityLoadingStates.loading && item.skeleton.type != "reels") { // no reels loader
                        headerItem?.setHidden(false)

                        loaderItem?.setHidden(false)
                        footerItem?.setHidden(true)

                        return
                    }

                    loaderItem?.let {
                        concatAdapter?.removeAdapter(it)
                    }

                    // Content goes directly after the section's header. The value is -1 when no
                    // header exists, for example after a cancel removed it, and then no content
                    // adapter is inserted.
                    var insertPosition = headerItem?.let {
                        concatAdapter?.adapters?.indexOf(
                            it
                        )
                    } ?: -1

                    when (item.skeleton.type) {
                        "reels" -> {
                            // The reels adapter added during loading is refilled in place, and
                            // header and footer stay hidden.
                            headerItem?.setHidden(true)

                            val itemAdapter = concatAdapter?.adapters?.firstOrNull {
                                it is CommunityReelsAdapter
                            } as? CommunityReelsAdapter
                            itemAdapter?.setItem(item)
                            footerItem?.setHidden(true)
                        }

                        "promo_v1" -> {
                            // Promos show without header or footer. The content adapter is created
                            // only when the header was found and no promos adapter exists yet. The
                            // pre-increment puts it at header index + 1, so a header at index 4
                            // gets content at 5 and the footer moves to 6.
                            headerItem?.setHidden(true)

                            val prevAdapter =
                                concatAdapter?.adapters?.firstOrNull { adapter -> adapter is CommunityPromosItemAdapter }
                            if (insertPosition >= 0 && prevAdapter == null) {
                                val itemAdapter =
                                    concatAdapter?.let {
                                        CommunityPromosItemAdapter(
                                            item,
                                            this@CommunityV2Fragment
                                        )
                                    }
                                itemAdapter?.let {
                                    it.setHasStableIds(true)
                                    it.promos = item.promos

                                    concatAdapter?.addAdapter(++insertPosition, it)
                                }
                            }

                            footerItem?.setHidden(true)
                        }

                        "profiles" -> {
                            // Profiles are shown like promos, without header or footer, and only
                            // one profiles adapter is ever inserted.
                            headerItem?.setHidden(true)

                            val prevAdapter =
                                concatAdapter?.adapters?.firstOrNull { adapter -> adapter is CommunityProfilesItemAdapter }
                            if (insertPosition >= 0 && prevAdapter == null) {
                                val itemAdapter =
                                    concatAdapter?.let {
                                        CommunityProfilesItemAdapter(
                                            item,
                                            this@CommunityV2Fragment
                                        )
                                    }
                                itemAdapter?.let {
                                    it.setHasStableIds(true)
                                    it.profiles = item.profiles

                                    concatAdapter?.addAdapter(++insertPosition, it)
                                }
                            }


                            footerItem?.setHidden(true)
                        }

                        "photos" -> {
                            // Photos, and the sections that follow, show both header and footer
                            // around their content.
                            headerItem?.setHidden(false)
                            footerItem?.setHidden(false)

                            val prevAdapter =
                                concatAdapter?.adapters?.firstOrNull { adapter -> adapter is CommunityPhotosItemAdapter }
                            if (insertPosition >= 0 && prevAdapter == null) {
                                val itemAdapter =
                                    concatAdapter?.let {
                                        CommunityPhotosItemAdapter(
                                            item,
                                            this@CommunityV2Fragment
                                        )
                                    }
                                itemAdapter?.let {
                                    it.setHasStableIds(true)
                                    it.photos = item.photos

                                    concatAdapter?.addAdapter(++insertPosition, it)
                                }
                            }
                        }

                        "followers_feed" -> {
                            headerItem?.setHidden(false)
                            footerItem?.setHidden(false)

                            val prevAdapter =
                                concatAdapter?.adapters?.firstOrNull { adapter -> adapter is ContentItemsItemAdapter }
                            // The followers feed adapter also receives the current user's id and
                            // the community flag before it is inserted.
                            if (insertPosition >= 0 && prevAdapter == null) {
                                val itemAdapter =
                                    concatAdapter?.let {
                                        ContentItemsItemAdapter(
                                            activity,
                                            this@CommunityV2Fragment,
                                            this@CommunityV2Fragment,
                                        )
                                    }
                                itemAdapter?.let {
                                    it.setHasStableIds(true)
                                    it.contentItems = item.contentItems
                                    it.userId = Settings.user?.id
                                    it.isCommunity = true

                                    concatAdapter?.addAdapter(++insertPosition, it)
                                }
                            }
                        }

                        "community_posts" -> {
                            headerItem?.setHidden(false)
                            footerItem?.setHidden(false)

                            val prevAdapter =
                                concatAdapter?.adapters?.firstOrNull { adapter -> adapter is CommunityPostItemAdapter }
                            if (insertPosition >= 0 && prevAdapter == null) {
                                val itemAdapter =
                                    concatAdapter?.let { CommunityPostItemAdapter(activity, this) }
                                itemAdapter?.let {
                                    it.setHasStableIds(true)
                                    it.posts = item.communityPosts

                                    concatAdapter?.addAdapter(++insertPosition, it)
                                }
                            }

                        }

                        "tracker_trainings" -> {
                            headerItem?.setHidden(false)
                            footerItem?.setHidden(false)

                            val prevAdapter =
                                concatAdapter?.adapters?.firstOrNull { adapter -> adapter is TrackerTrainingItemAdapter }
                            if (insertPosition >= 0 && prevAdapter == null) {
                                val itemAdapter =
                                    concatAdapter?.let {
                                        TrackerTrainingItemAdapter(
                                            activity,
                                            this,
                                            null,
                                            null,
                                            null
                                        )
                                    }

                                itemAdapter?.let {
                                    it.setHasStableIds(true)
                                    it.trainings = item.trackerTrainings

                                    concatAdapter?.addAdapter(++insertPosition, it)
                                }
                            }
                        }

                        "online_races" -> {
                            headerItem?.setHidden(false)
                            footerItem?.setHidden(false)

                            val prevAdapter =
                                concatAdapter?.adapters?.firstOrNull { adapter -> adapter is CommunityChallengesItemAdapter }
                            if (insertPosition >= 0 && prevAdapter == null) {
                                val itemAdapter =
                                    concatAdapter?.let {
                                        CommunityChallengesItemAdapter(
                                            this@CommunityV2Fragment
                                        )
                                    }
                                itemAdapter?.let {
                                    it.setHasStableIds(true)
                                    it.setChallenges(item.challenges)

                                    concatAdapter?.addAdapter(++insertPosition, it)
                                }
                            }
                        }
                    }

                    // The section is marked updated even when no adapter was inserted, such as a
                    // section whose header was missing.
                    item.state = CommunityLoadingStates.updated
                }

            }

            // Removes the loader, header and footer that match both type and position. A content
            // adapter already inserted for the section stays in place.
            CommunityLoadingStates.canceled -> {
                val loaderItem = concatAdapter?.adapters?.firstOrNull {
                    it is CommunitySectionLoadingItemAdapter &&
                            it.item.skeleton.type == item.skeleton.type &&
                            it.item.skeleton.position == item.skeleton.position
                } as? CommunitySectionLoadingItemAdapter

                loaderItem?.let {
                    concatAdapter?.removeAdapter(it)
                }

                val headerItem = concatAdapter?.adapters?.firstOrNull {
                    it is CommunitySectionHeaderItemAdapter
                            && it.item.skeleton.type == item.skeleton.type &&
                            it.item.skeleton.position == item.skeleton.position
                } as? CommunitySectionHeaderItemAdapter

                headerItem?.let {
                    concatAdapter?.removeAdapter(it)
                }

                val footerItem = concatAdapter?.adapters?.firstOrNull {
                    it is CommunitySectionFooterItemAdapter
                            && it.item.skeleton.type == item.skeleton.type &&
                            it.item.skeleton.position == item.skeleton.position
                } as? CommunitySectionFooterItemAdapter

                footerItem?.let {
                    concatAdapter?.removeAdapter(it)
                }
            }
            else -> {}
        }
    }

    /**
     * Filter taps from the challenges adapter do nothing on this screen, and neither do subscribe
     * taps from profiles below.
     */
    override fun onChallengesFilterClick() {}

    override fun onSubscribeProfileClick(profile: Author) {}

}
