/*
 * Shows a profile screen for either the signed-in user or a user passed in the arguments: a
 * header, a training-statistics block and a paginated feed of trainings and community posts. A
 * navigation-graph-scoped ProfileViewModel caches the user, statistics, filters and loaded feed,
 * so a recreated view restores from it instead of reloading. Requests return LiveData observed on
 * the view lifecycle, and the results are copied into ProfileItemAdapter. The item at position 1
 * is re-notified when statistics, groups or the training type change. Each fetch branches on
 * isSameUser between the own-profile and other-user endpoints, and child screens report edits and
 * deletions through fragment result keys.
 */
package com.talrenor.app.fragments.v3

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.activities.FormActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.adapters.tracker.CommunityPostItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.v3.ProfileItemAdapter
import com.talrenor.app.common.NavigationOptions
import com.talrenor.app.common.Settings
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomEmptyItem
import com.talrenor.app.components.TrackerStatisticsView
import com.talrenor.app.databinding.FragmentProfileBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.fragments.tracker.FollowersOpenFor
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.ComplaintType
import com.talrenor.app.objects.ContentItem
import com.talrenor.app.objects.Entity
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.TrackerTrainingTypes
import com.talrenor.app.objects.User
import com.talrenor.app.objects.events.Achievement
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.objects.results.Result
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.viewmodels.v3.ProfileViewModel
import com.squareup.picasso.Picasso
import com.stfalcon.imageviewer.StfalconImageViewer
import java.util.ArrayList

/**
 * Implements the click listeners of all four item kinds it lists, so the adapter routes every row,
 * header and statistics click back here. pageNumber, totalPages, isLoading, noPaginate and the
 * refresh hooks are not declared here and come from the parent fragment.
 */
class ProfileFragment : SimpleRunContentItemsFragment(),
                        TrackerTrainingItemAdapter.TrackerTrainingClickListener,
                        CommunityPostItemAdapter.CommunityPostClickListener,
                        TrackerStatisticsView.OnTrackerStatisticsClickListener,
                        ProfileItemAdapter.OnProfileClickListener {

    /**
     * Fragment-result request keys. Child screens must send bundles under these exact keys, with
     * the boolean and serializable extras that onViewCreated reads.
     */
    companion object {
        const val USER_UPDATE_RESULT_LISTENER = "profileUserUpdateResultKey"
        const val TRAINING_UPDATE_RESULT_LISTENER = "profileTrainingUpdatedResultKey"
        const val COMMUNITY_UPDATE_RESULT_LISTENER_KEY = "profileCommunityUpdateResultKey"
        const val RESULTS_UPDATE_LISTENER_KEY = "resultsUpdateListenerKey"
        const val RESULTS_UPDATE_KEY = "resultsUpdateKey"
    }
    private lateinit var mainBinding: FragmentProfileBinding
    /**
     * Scoped to the R.id.profileFragment navigation entry, so it outlives this fragment's view and
     * supplies cached data when the view is recreated.
     */
    private val profileViewModel: ProfileViewModel by navGraphViewModels(R.id.profileFragment)
    private lateinit var adapter: ProfileItemAdapter
    /**
     * Starts from the cached signed-in user. onViewCreated replaces it with the "user" argument
     * when one is passed, and each successful profile load replaces it again.
     */
    private var user: AbstractUser? = Settings.user as? AbstractUser
    /**
     * Training type currently picked in the picker, which writes it on every scroll. OK copies it
     * to the view model and the adapter.
     */
    private var selectedTrainingType: TrackerTrainingType? = null
    /**
     * Pending feed filter while the picker is open. OK commits it to profileViewModel through
     * onProfileFeedFilterSelected, and Cancel overwrites it with the committed value.
     */
    private var selectedProfileFeedFilter: ProfileFeedFilter? = null

    /**
     * Builds a fresh list on each call. A null id means no filtering, while 0 and 1 select private
     * and public items. The first entry is the default used on first display and restored by
     * onRefresh. Lookups with indexOf depend on how ProfileFeedFilter defines equality.
     */
    private fun getProfileFeedFilterValues(): ArrayList<ProfileFeedFilter> = arrayListOf(
        ProfileFeedFilter(null, getString(R.string.all_posts_and_trainings)),
        ProfileFeedFilter(0, getString(R.string.only_private)),
        ProfileFeedFilter(1, getString(R.string.only_public))
    )

    /**
     * Synthetic "all types" entry. The training-type dialog checks for its id of -1 to request
     * statistics by group codes instead of by a single type code.
     */
    private fun getAllTypesOfTraining() = TrackerTrainingType().apply {
        id = -1
        name = getString(R.string.all_types_of_training)
    }

    /**
     * True when the viewed user's id equals the inherited userId, so a null user matches only a
     * null userId. It selects the own-profile endpoints in every fetch dispatcher below.
     */
    private fun isSameUser() = userId == user?.id

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is lateinit, so it must be set here before any method below touches the
        // views.
        FragmentProfileBinding.inflate(inflater, container, false).let {
            mainBinding = it
        }
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the token check, so the lateinit adapter exists on both paths.
        adapter = ProfileItemAdapter(activity, this, this, this, this)
        // Without a token, only the login prompt is shown and the method returns. No list, menus,
        // result listeners or requests are set up.
        if (Settings.userToken.isNullOrEmpty()) {
            (activity as? MainTabActivity)?.supportActionBar?.title = getString(R.string.profile)
            mainBinding.vUnauthorizedView.run {
                visibility = View.VISIBLE
                setOnClickListeners(findNavController(), R.id.action_profileFragment_to_login_main)
            }
            return
        }
        mainBinding.vUnauthorizedView.visibility = View.GONE
        // A serialized "user" argument takes precedence over the cached signed-in user; this is
        // how follower taps open someone else's profile.
        user = arguments?.getSerializable("user") as? AbstractUser ?: Settings.user as? AbstractUser
        if (user?.id == userId) {
            (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.my_profile)
            // Bound to viewLifecycleOwner and RESUMED, so the menu is added while the view is
            // resumed and removed with it. Recreating the view therefore does not stack providers.
            activity?.addMenuProvider(object : MenuProvider {
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        R.id.settings -> findNavController().navigate(R.id.action_profileFragment_to_profileSettingsFragment)
                        R.id.crash -> throw NullPointerException("This is f forced crash")
                        android.R.id.home -> findNavController().popBackStack()
                    }
                    // Returning true marks every item as handled, including ids not matched above.
                    return true
                }

                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.settings_menu, menu)
            }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        } else {
            (activity as? AppCompatActivity)?.supportActionBar?.let { actionBar ->
                actionBar.title = getString(R.string.user_profile)
                activity?.addMenuProvider(object : MenuProvider {
                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                        when (menuItem.itemId) {
                            android.R.id.home -> findNavController().popBackStack()
                        }
                        return true
                    }

                    // Other users' profiles add no menu items; this provider only handles the
                    // home/up action.
                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) { }
                }, viewLifecycleOwner, Lifecycle.State.RESUMED)
            }
        }
        // The up arrow is enabled only when the caller sets "isChildFragment", as onFollowerClick
        // does; otherwise it is disabled.
        arguments?.run {
            (activity as? MainTabActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(getBoolean("isChildFragment", false))
        }
        // Hands the views to the inherited swipeRefreshLayout and recyclerView fields before
        // bindNoPaginate and the loaders below run.
        swipeRefreshLayout = mainBinding.refreshLayout
        recyclerView = mainBinding.rvProfile
        mainBinding.refreshLayout.setOnRefreshListener(this)
        val itemDecoration = VerticalSpaceItemDecoration(
            0,
            resources.getDimension(R.dimen.reels_corner_radius).toInt(),
            resources.getDimension(R.dimen.default_margin).toInt()
        )
        mainBinding.rvProfile.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(itemDecoration)
            adapter = this@ProfileFragment.adapter
        }
        // Set before any fetch so the header can draw from the argument or cached user
        // immediately.
        adapter.user = user
        // A flag cached from an earlier load decides which empty-state text the pagination footer
        // shows.
        profileViewModel.hasTrainings?.let {
            adapter.hasTrainings = it
        }
        // There are three empty states. Users with trainings get a filter hint; otherwise the
        // footer shows a no-feed message when online or a no-connection message when offline.
        if (adapter.hasTrainings) {
            bindNoPaginate(CustomEmptyItem(getString(R.string.no_profile_feed_filter)))
        } else {
            if (isInternetAvailable()) {
                bindNoPaginate(CustomEmptyItem(getString(R.string.no_profile_feed)))
            } else {
                bindNoPaginate(CustomEmptyItem(getString(R.string.no_internet_connection)))
            }
        }
        // The first filter (all posts and trainings) is the default. It is stored in the view
        // model so it survives view recreation.
        if (profileViewModel.selectedProfileFeedFilter == null) {
            profileViewModel.selectedProfileFeedFilter = getProfileFeedFilterValues().first()
        }
        adapter.selectedProfileFeedFilter = profileViewModel.selectedProfileFeedFilter
        selectedProfileFeedFilter = profileViewModel.selectedProfileFeedFilter
        adapter.selectedTrainingType = profileViewModel.selectedTrainingType
        selectedTrainingType = profileViewModel.selectedTrainingType
        // A null user LiveData means the profile was never loaded in this scope, so it is fetched.
        // Otherwise the header sections are restored from the cache without a request.
        if (profileViewModel.user == null) {
            getProfile()
        } else {
            user = profileViewModel.user?.value?.first
            adapter.followings = profileViewModel.followings
            adapter.statistics = profileViewModel.statistics
            adapter.user = user
            adapter.results = profileViewModel.results
            adapter.achievements = profileViewModel.achievements
        }
        // The outer post defers handing over the cached statistics to a later UI pass, and the
        // inner post notifies after that. The payload asks for a partial rebind of position 1,
        // with its meaning defined by the adapter's payload handling.
        profileViewModel.trackerStatistics?.let {
            mainBinding.rvProfile.post {
                adapter.trackerStatistics = profileViewModel.trackerStatistics?.value
                mainBinding.rvProfile.post {
                    adapter.notifyItemChanged(1, listOf(true))
                }
            }
        }
        // Restores the cached training-type groups and redraws position 1 without a payload, which
        // is a full rebind.
        if (profileViewModel.trackerTrainingTypeGroups.isNotEmpty()) {
            adapter.trackerTrainingTypeGroups = profileViewModel.trackerTrainingTypeGroups
            mainBinding.rvProfile.post {
                adapter.notifyItemChanged(1)
            }
        }
        // Only an empty adapter is filled. A cached feed is reused as is; otherwise page loading
        // starts, and the refresh spinner appears only on the user's own profile.
        if (adapter.contentItems.isEmpty()) {
            if (profileViewModel.totalContentItems.isEmpty()) {
                if (isSameUser()) {
                    mainBinding.refreshLayout.isRefreshing = true
                }
                noPaginate?.setNoMoreItems(false)
                noPaginate?.showLoading(true)
                getProfileFeed()
            } else {
                adapter.addData(profileViewModel.totalContentItems)
            }
        }
        // Each listener uses a key from the companion object. A bundle is ignored unless its
        // boolean flag is true and its serialized object has the expected type.
        setFragmentResultListener(USER_UPDATE_RESULT_LISTENER) { _, bundle ->
            if (bundle.getBoolean("userUpdated")) {
                (bundle.getSerializable("user") as? User)?.let {
                    onUserUpdate(it)
                }
            }
        }
        // Both flags are checked independently, so a bundle with both set applies the update first
        // and then the deletion.
        setFragmentResultListener(TRAINING_UPDATE_RESULT_LISTENER) { _, bundle ->
            (bundle.getSerializable("trackerTraining") as? TrackerTraining)?.let {
                if (bundle.getBoolean("trainingUpdated")) {
                    onTrackerTrainingUpdated(it)
                }
                if (bundle.getBoolean("trainingDeleted")) {
                    onTrackerTrainingDeleted(it)
                }
            }
        }
        setFragmentResultListener(COMMUNITY_UPDATE_RESULT_LISTENER_KEY) { _, bundle ->
            (bundle.getSerializable("communityPost") as? CommunityPost)?.let {
                if (bundle.getBoolean("postUpdated")) {
                    onCommunityPostUpdated(it)
                }
                if (bundle.getBoolean("postDeleted")) {
                    onCommunityPostDeleted(it)
                }
            }
        }
        // A results change reloads only the profile header, not the feed.
        setFragmentResultListener(RESULTS_UPDATE_LISTENER_KEY) { _, bundle ->
            if (bundle.getBoolean(RESULTS_UPDATE_KEY)) {
                getProfile()
            }
        }
        // Mirrors the view model's last clicked achievement into the adapter on every change while
        // the view is alive.
        profileViewModel.lastClickedAchievement.observe(viewLifecycleOwner) {
            adapter.lastClickedAchievement = it
        }
    }

    private fun getTrackerTrainingTypes() {
    }

    /**
     * Loads the signed-in user's profile. On a non-null result it updates the global
     * Settings.user, rebuilds the training-type filter list starting with the "all" entry, copies
     * every header section into the adapter and refreshes the main tab badges. Posted work then
     * installs the groups and the trainings flag, rebinds the footer and redraws position 1.
     */
    private fun getMyProfile() {
        profileViewModel.getMyProfile()?.let { liveData ->
            liveData.observe(viewLifecycleOwner) { pair ->
                pair.first?.let {
                    user = it
                    // If the loaded object is not a User, the safe cast stores null in
                    // Settings.user.
                    Settings.user = it as? User
                    profileViewModel.buildTrainingTypesForFilter(getAllTypesOfTraining(), 0)
                    adapter.statistics = profileViewModel.statistics
                    adapter.followings = profileViewModel.followings
                    adapter.achievements = profileViewModel.achievements
                    adapter.results = profileViewModel.results
                    adapter.user = it
                    mainTabActivity?.getOrCreateBadges()
                    mainTabActivity?.setNotificationBadge()
                    mainBinding.rvProfile.post {
                        adapter.trackerTrainingTypeGroups = profileViewModel.trackerTrainingTypeGroups
                        adapter.hasTrainings = profileViewModel.hasTrainings ?: false
                        // The old footer is unbound first so only one is attached. The empty-state
                        // text is then recomputed from the freshly loaded trainings flag.
                        noPaginate?.unbind()
                        if (adapter.hasTrainings) {
                            bindNoPaginate(CustomEmptyItem(getString(R.string.no_profile_feed_filter)))
                        } else {
                            if (isInternetAvailable()) {
                                bindNoPaginate(CustomEmptyItem(getString(R.string.no_profile_feed)))
                            } else {
                                bindNoPaginate(CustomEmptyItem(getString(R.string.no_internet_connection)))
                            }
                        }
                        mainBinding.rvProfile.post {
                            adapter.notifyItemChanged(1)
                        }
                    }
                    // Selects the first group automatically only when no statistics are cached, so
                    // a restored selection is not overwritten. The click handler then requests
                    // statistics for that group.
                    if (profileViewModel.trackerStatistics == null) {
                        if (profileViewModel.trackerTrainingTypeGroups.isNotEmpty()) {
                            adapter.checkedIds = arrayListOf(0)
                            onTrackerTrainingTypeGroupClick(adapter.checkedIds)
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the signed-in user's statistics, filtered by group codes or by type codes; callers
     * here pass one list and null for the other. The result goes into the statistics row with a
     * partial rebind.
     */
    private fun getMyStatistics(trackerTrainingTypeGroupCodes: ArrayList<String>?, trackerTrainingTypeCodes: ArrayList<String>?) {
        profileViewModel.getMyStatistics(trackerTrainingTypeGroupCodes, trackerTrainingTypeCodes)?.let { liveData ->
            liveData.observe(viewLifecycleOwner) {
                adapter.trackerStatistics = it
                mainBinding.rvProfile.post {
                    adapter.notifyItemChanged(1, listOf(true))
                }
            }
        }
    }

    /**
     * Resets the footer to its loading state, then requests the current pageNumber with the id
     * from selectedProfileFeedFilter, where a null id means all items. The response is handled by
     * handleProfileFeedResponse.
     */
    private fun getMyProfileFeed() {
        noPaginate?.setNoMoreItems(false)
        noPaginate?.showLoading(true)
        profileViewModel.getMyProfileFeed(selectedProfileFeedFilter?.id, pageNumber)?.let { liveData ->
            liveData.observe(viewLifecycleOwner) {
                handleProfileFeedResponse(it)
            }
        }
    }

    /**
     * Works like getMyProfile for another user, but leaves Settings.user, the badges, the
     * trainings flag and the footer untouched. A null user id is sent as 0.
     */
    private fun getUserProfile() {
        profileViewModel.getUserProfile(user?.id ?: 0)?.let { liveData ->
            liveData.observe(viewLifecycleOwner) { pair ->
                pair.first?.let {
                    user = it
                    profileViewModel.buildTrainingTypesForFilter(getAllTypesOfTraining(), 0)
                    adapter.statistics = profileViewModel.statistics
                    adapter.followings = profileViewModel.followings
                    adapter.achievements = profileViewModel.achievements
                    adapter.results = profileViewModel.results
                    adapter.user = it
                    mainBinding.rvProfile.post {
                        adapter.trackerTrainingTypeGroups = profileViewModel.trackerTrainingTypeGroups
                        mainBinding.rvProfile.post {
                            adapter.notifyItemChanged(1)
                        }
                    }
                    if (profileViewModel.trackerStatistics == null) {
                        if (profileViewModel.trackerTrainingTypeGroups.isNotEmpty()) {
                            adapter.checkedIds = arrayListOf(0)
                            onTrackerTrainingTypeGroupClick(adapter.checkedIds)
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as getMyStatistics, addressed by the viewed user's id, with 0 when the id is missing.
     */
    private fun getUserStatistics(trackerTrainingTypeGroupCodes: ArrayList<String>?, trackerTrainingTypeCodes: ArrayList<String>?) {
        profileViewModel.getUserStatistics(user?.id ?: 0, trackerTrainingTypeGroupCodes, trackerTrainingTypeCodes)?.let { liveData ->
            liveData.observe(viewLifecycleOwner) {
                adapter.trackerStatistics = it
                mainBinding.rvProfile.post {
                    adapter.notifyItemChanged(1, listOf(true))
                }
            }
        }
    }

    /**
     * Same as getMyProfileFeed for the viewed user, with 0 as the id fallback.
     */
    private fun getUserProfileFeed() {
        noPaginate?.setNoMoreItems(false)
        noPaginate?.showLoading(true)
        profileViewModel.getUserProfileFeed(user?.id ?: 0, selectedProfileFeedFilter?.id, pageNumber)?.let { liveData ->
            liveData.observe(viewLifecycleOwner) {
                handleProfileFeedResponse(it)
            }
        }
    }

    /**
     * Chooses the own-profile or other-user loader; the two dispatchers below follow the same
     * pattern for statistics and feed.
     */
    private fun getProfile() {
        if (isSameUser()) {
            getMyProfile()
        } else {
            getUserProfile()
        }
    }

    private fun getTrackerStatistics(trackerTrainingTypeGroupCodes: ArrayList<String>?, trackerTrainingTypeCodes: ArrayList<String>?) {
        if (isSameUser()) {
            getMyStatistics(trackerTrainingTypeGroupCodes, trackerTrainingTypeCodes)
        } else {
            getUserStatistics(trackerTrainingTypeGroupCodes, trackerTrainingTypeCodes)
        }
    }

    private fun getProfileFeed() {
        if (isSameUser()) {
            getMyProfileFeed()
        } else {
            getUserProfileFeed()
        }
    }

    /**
     * Handles both feed endpoints and every page. It ends the loading state, reads totalPages from
     * the view model and marks the footer finished when there is at most one page. Page 1 replaces
     * the list, while later pages append. An empty list turns the footer into its empty item and
     * scrolls to the top.
     */
    private fun handleProfileFeedResponse(response: Pair<ArrayList<ContentItem>?, Throwable?>?) {
        isLoading = false
        noPaginate?.showLoading(false)
        mainBinding.refreshLayout.isRefreshing = false
        totalPages = profileViewModel.totalPages
        noPaginate?.setNoMoreItems(totalPages <= 1)
        if (pageNumber == 1) {
            adapter.clear()
        }
        response?.first?.let {
            adapter.addData(it)
        }
        if (adapter.contentItems.isEmpty()) {
            noPaginate?.setNoMoreItems(false)
            noPaginate?.showError(true)
            mainBinding.rvProfile.scrollToPosition(0)
        }
        // On failure the page counter steps back so the next loadMoreItems requests the same page
        // again. For example, a failed page 3 leaves pageNumber at 2, and the next scroll asks for
        // 3 again. Page 1 is never decremented.
        if (response?.second != null) {
            if (pageNumber > 1) {
                pageNumber -= 1
            }
        }
    }

    /**
     * Performs a full reset. Statistics, checked groups, training type and feed filter return to
     * defaults, the adapter and view model are cleared, and updateContent reloads the profile and
     * feed.
     */
    override fun onRefresh() {
        super.onRefresh()
        adapter.trackerTrainingTypeGroups.clear()
        adapter.trackerStatistics = null
        adapter.checkedIds = arrayListOf()
        adapter.selectedTrainingType = null
        selectedProfileFeedFilter = getProfileFeedFilterValues().first()
        adapter.selectedProfileFeedFilter = selectedProfileFeedFilter
        mainBinding.rvProfile.post {
            adapter.notifyItemChanged(1)
        }
        adapter.clear()
        profileViewModel.clearAllData()
        // Assigned after clearAllData, so the view model ends up holding the default filter
        // whatever that call clears.
        profileViewModel.selectedProfileFeedFilter = selectedProfileFeedFilter
        updateContent()
    }

    /**
     * Reloads the header and the current feed page together, both through the own/other
     * dispatchers.
     */
    override fun updateContent() {
        super.updateContent()
        getProfile()
        getProfileFeed()
    }

    /**
     * Requests the next page only while pages remain. With totalPages 3, pages 2 and 3 load, and
     * the next call just marks the footer finished. handleProfileFeedResponse clears isLoading
     * again.
     */
    override fun loadMoreItems() {
        super.loadMoreItems()
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber += 1
            getProfileFeed()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    /**
     * Shows a number picker over the filter titles. Scrolling only changes the pending field; OK
     * commits it through onProfileFeedFilterSelected, and Cancel restores the committed value from
     * the view model.
     */
    private fun showProfileFeedFilterDialog() {
        val dialogBinding = run {
            OneValuesPickerBinding.inflate(layoutInflater, null, false).apply {
                // The range 0 to size-1 matches displayedValues, so each picker index maps
                // straight to a filter entry.
                npValues.minValue = 0
                npValues.maxValue = getProfileFeedFilterValues().size - 1
                npValues.displayedValues = getProfileFeedFilterValues().map { it.title }.toTypedArray()
                npValues.setOnValueChangedListener { _, _, newVal ->
                    selectedProfileFeedFilter = getProfileFeedFilterValues()[newVal]
                }
            }
        }
        val builder = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setPositiveButton("OK") { dialog, _ ->
                onProfileFeedFilterSelected()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                selectedProfileFeedFilter = profileViewModel.selectedProfileFeedFilter
                dialog.dismiss()
            }
        // The picker opens on the committed filter; if that filter is not found, index 0 (all
        // items) is used.
        var index = getProfileFeedFilterValues().indexOf(profileViewModel.selectedProfileFeedFilter)
        dialogBinding.npValues.value = index
        if (index == -1) {
            index = 0
            dialogBinding.npValues.value = index
        }
        (dialogBinding.root.parent as? ViewGroup)?.removeView(dialogBinding.root)
        builder.setView(dialogBinding.root).show()
    }

    /**
     * Picker over profileViewModel.trainingTypes, which onTrackerTrainingTypeGroupClick fills with
     * the "all" entry followed by the types of the checked groups.
     */
    private fun showTrainingTypesSelectDialog() {
        val dialogBinding = run {
            OneValuesPickerBinding.inflate(layoutInflater, null, false).apply {
                npValues.minValue = 0
                npValues.maxValue = profileViewModel.trainingTypes.size - 1
                npValues.displayedValues = profileViewModel.trainingTypes.map { it.name }.toTypedArray()
                npValues.setOnValueChangedListener { _, _, newVal ->
                    selectedTrainingType = profileViewModel.trainingTypes[newVal]
                }
            }
        }
        val builder = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setPositiveButton("OK") { dialog, _ ->
                profileViewModel.selectedTrainingType = selectedTrainingType
                profileViewModel.trackerStatistics = null
                adapter.selectedTrainingType = selectedTrainingType
                adapter.trackerStatistics = null
                adapter.notifyItemChanged(1, arrayListOf(true))
                // The "all" entry requests statistics for every checked group by code; for
                // example, checkedIds [0, 2] sends the codes of groups 0 and 2. Any other type
                // sends only its own code, with an empty string for a missing code.
                if (selectedTrainingType?.id != null && selectedTrainingType?.id == -1L) {
                    val trackerTrainingTypeGroupCodes = adapter.checkedIds.map { adapter.trackerTrainingTypeGroups[it.toInt()].code ?: "" } as ArrayList
                    getTrackerStatistics(trackerTrainingTypeGroupCodes, null)
                } else {
                    getTrackerStatistics(null, arrayListOf(selectedTrainingType?.code ?: ""))
                }
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
        // Starts the picker on the current type, falling back to the first entry when that type is
        // not in the list.
        var index = profileViewModel.trainingTypes.indexOf(selectedTrainingType)
        dialogBinding.npValues.value = index
        if (index == -1) {
            index = 0
            dialogBinding.npValues.value = index
        }
        (dialogBinding.root.parent as? ViewGroup)?.removeView(dialogBinding.root)
        builder.setView(dialogBinding.root).show()
    }

    /**
     * Commits the pending filter and empties both the list and the cached feed. Paging restarts at
     * page 1 with totalPages 0, so the footer shows loading until the first response arrives.
     */
    private fun onProfileFeedFilterSelected() {
        profileViewModel.selectedProfileFeedFilter = selectedProfileFeedFilter
        adapter.selectedProfileFeedFilter = selectedProfileFeedFilter
        adapter.clear()
        profileViewModel.clearProfileFeed()
        pageNumber = 1
        totalPages = 0
        noPaginate?.setNoMoreItems(false)
        noPaginate?.showLoading(true)
        getProfileFeed()
    }

    /**
     * Training row callbacks; most open another screen with the training serialized under
     * "trackerTraining".
     */
    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    /**
     * Toggles the like from the personal flag; a missing personal record counts as not liked.
     */
    override fun onLikeButtonClick(training: TrackerTraining) {
        if (training.personal?.liked == true) {
            dislikeTraining(training)
        } else {
            likeTraining(training)
        }
    }

    override fun onCommentsButtonClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_profileFragment_to_trainingCommentsFragment, Bundle().apply {
            putSerializable("trackerTraining", training)
        })
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(training, mainBinding.container)
    }

    /**
     * Opens the share screen for a training.
     */
    override fun shareTrackerTraining(training: TrackerTraining) {
        findNavController().navigate(R.id.action_profileFragment_to_shareTrainingFragment, Bundle().apply {
            putSerializable("trackerTraining", training)
        })
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_profileFragment_to_detailTrainingFragment, Bundle().apply {
            putSerializable("trackerTraining", training)
        })
    }

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        findNavController().navigate(R.id.action_profileFragment_to_imagesGalleryFragment, Bundle().apply {
            putSerializable("trackerTraining", training)
            putInt("index", index)
        })
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_profileFragment_to_runningTrackFragment, Bundle().apply {
            putSerializable("trackerTraining", training)
        })
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_profileFragment_to_likesFragment, Bundle().apply {
            putSerializable("trackerTraining", training)
        })
    }

    /**
     * Each linked object opens its own screen. When a training has both a planned training and a
     * program, both navigations are issued in turn.
     */
    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        training?.planned_training?.let { plannedTraining ->
            findNavController().navigate(R.id.action_profileFragment_to_plannedTrainingFragment, Bundle().apply {
                putSerializable("plannedTraining", plannedTraining)
            })
        }
        training?.product_training?.let { trainingProduct ->
            findNavController().navigate(R.id.action_profileFragment_to_trainingProgramFragment, Bundle().apply {
                putSerializable("trainingProduct", trainingProduct)
            })
        }
    }

    /**
     * Updates both the view model cache and the adapter, so a recreated view also shows the edited
     * item.
     */
    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        profileViewModel.updateTrackerTraining(training)
        adapter.updateTrackerTraining(training)
    }

    override fun editTraining(training: TrackerTraining) {
        findNavController().navigate(R.id.action_profileFragment_to_addTrackerTrainingFragment, Bundle().apply {
            putSerializable("trackerTraining", training)
        })
    }

    /**
     * Post row callbacks mirror the training ones, passing the post under "communityPost".
     */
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
     * The comments button also sets "scrollToComments", which a tap on the post text does not.
     */
    override fun onCommentsButtonClick(post: CommunityPost) {
        findNavController().navigate(R.id.action_profileFragment_to_postCommentsFragment, Bundle().apply {
            putSerializable("communityPost", post)
            putBoolean("scrollToComments", true)
        })
    }

    override fun onPostImageClick(post: CommunityPost, index: Int) {
        findNavController().navigate(R.id.action_profileFragment_to_imagesGalleryFragment, Bundle().apply {
            putSerializable("communityPost", post)
            putInt("index", index)
        })
    }

    override fun onPostTextClick(post: CommunityPost) {
        findNavController().navigate(R.id.action_profileFragment_to_postCommentsFragment, Bundle().apply {
            putSerializable("communityPost", post)
        })
    }

    override fun onLikesCountTextClick(post: CommunityPost) {
        findNavController().navigate(R.id.action_profileFragment_to_likesFragment, Bundle().apply {
            putSerializable("communityPost", post)
        })
    }

    /**
     * Taps on the comment count behave like the comments buttons.
     */
    override fun onCommentsCountTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    override fun onCommentsCountTextClick(post: CommunityPost) {
        onCommentsButtonClick(post)
    }

    /**
     * Links of type "webview" open in the in-app web view with an empty title and cookies cleared.
     * Any other type opens the URL through ACTION_VIEW, and a null link or URL does nothing.
     */
    override fun onLinkClick(link: Link?) {
        if (link?.type == "webview") {
            findNavController().navigate(R.id.action_profileFragment_to_webViewFragment, Bundle().apply {
                putString("url", link.url)
                putString("title", "")
                putBoolean("clearCookies", true)
            })
        } else {
            val url = link?.url ?: return
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Taps on an author do nothing on this screen.
     */
    override fun onTrainingUserClick(user: Author?) { }

    override fun onPostUserClick(user: Author?) { }

    override fun onTrainingTextClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_profileFragment_to_trainingCommentsFragment, Bundle().apply {
            putSerializable("trackerTraining", training)
        })
    }

    /**
     * Same cache-and-adapter update as for trainings.
     */
    override fun onCommunityPostUpdated(post: CommunityPost) {
        profileViewModel.updateCommunityPost(post)
        adapter.updateCommunityPost(post)
    }

    /**
     * Rebuilds the training-type list for the checked groups: the "all" entry first, then each
     * group's types in checked order. For example, groups 0 and 1 with types A, B and C give [all,
     * A, B, C]. The selection resets to "all", and statistics are cleared and requested again by
     * group codes. Every checked id must be a valid index into trackerTrainingTypeGroups.
     */
    override fun onTrackerTrainingTypeGroupClick(checkedIds: List<Int>) {
        profileViewModel.clearTrackerStatistics()
        adapter.trackerStatistics = null
        adapter.checkedIds = checkedIds
        val trackerTrainingTypeGroupCodes = arrayListOf<String>()
        profileViewModel.trainingTypes.clear()
        profileViewModel.trainingTypes.add(getAllTypesOfTraining())
        checkedIds.forEach {
            profileViewModel.trackerTrainingTypeGroups[it].let { trainingTypeGroup ->
                trackerTrainingTypeGroupCodes.add(trainingTypeGroup.code ?: "")
                profileViewModel.trainingTypes.addAll(trainingTypeGroup.types ?: arrayListOf())
            }
        }
        selectedTrainingType = profileViewModel.trainingTypes.firstOrNull()
        profileViewModel.selectedTrainingType = selectedTrainingType
        adapter.selectedTrainingType = selectedTrainingType
        mainBinding.rvProfile.post {
            adapter.notifyItemChanged(1, arrayListOf<Any>(true))
        }
        getTrackerStatistics(trackerTrainingTypeGroupCodes, null)
    }

    /**
     * Passes the current filter state to the full statistics screen. The checked ids are sent as
     * null when the list is not an ArrayList.
     */
    override fun onViewAllStatisticsClick() {
        findNavController().navigate(R.id.action_profileFragment_to_trackerStatisticsFragment, Bundle().apply {
            putSerializable("user", user)
            putSerializable("groups", TrackerTrainingTypes(profileViewModel.hasTrainings, profileViewModel.trainingTypes, profileViewModel.trackerTrainingTypeGroups))
            putSerializable("selectedTrainingType", adapter.selectedTrainingType)
            putIntegerArrayList("checkedIds", adapter.checkedIds as? ArrayList)
        })
    }

    override fun onTrainingTypesViewClick() {
        showTrainingTypesSelectDialog()
    }

    /**
     * The own profile opens the editor. For other users that are an Author, the button unfollows
     * after a dialog when personal.follower is true, and follows otherwise.
     */
    override fun onEditSubscribeButtonClick() {
        if (adapter.isSameUser()) {
            findNavController().navigate(R.id.action_profileFragment_to_editProfileFragment)
        } else {
            (user as? Author)?.let { userToSubscribe ->
                val isSubscribed = user?.personal != null && user?.personal?.follower == true
                if (isSubscribed) {
                    showUnfollowDialog(userToSubscribe)
                } else {
                    followUser(userToSubscribe)
                }
            }
        }
    }

    /**
     * Both list screens reuse one destination, told apart by the FollowersOpenFor value.
     */
    override fun onFollowersClick() {
        findNavController().navigate(R.id.action_profileFragment_to_followersFollowingsFragment, Bundle().apply {
            putSerializable("followersOpenFor", FollowersOpenFor.followers)
            putSerializable("user", user)
            putString("title", getString(R.string.subscribes))
        })
    }

    override fun onFollowingsClick() {
        findNavController().navigate(R.id.action_profileFragment_to_followersFollowingsFragment, Bundle().apply {
            putSerializable("followersOpenFor", FollowersOpenFor.followings)
            putSerializable("user", user)
            putString("title", getString(R.string.subscribers))
        })
    }

    override fun onProfileFeedFilterClick() {
        showProfileFeedFilterDialog()
    }

    /**
     * Opens another instance of this screen for the tapped follower; "isChildFragment" makes it
     * show the up arrow.
     */
    override fun onFollowerClick(follower: Author?) {
        findNavController().navigate(R.id.profileFragment, Bundle().apply {
            putSerializable("user", follower)
            putBoolean("isChildFragment", true)
        }, NavigationOptions.getNavOptions())
    }

    /**
     * Both the more text and the avatar group open the followings list.
     */
    override fun onMoreTextClick() {
        onFollowingsClick()
    }

    override fun onGroupAvatarsClick() {
        onFollowingsClick()
    }

    /**
     * Opens a zoomable viewer with the single avatar, animated from the tapped image; nothing
     * happens when there is no avatar.
     */
    override fun onUserAvatarClick(imageView: ImageView?) {
        user?.avatar?.let { avatar ->
            StfalconImageViewer.Builder(context, listOf(avatar)) { view, image ->
                Picasso.get().load(image.url).into(view)
            }
                .allowZooming(true)
                .withTransitionFrom(imageView)
                .withHiddenStatusBar(false)
                .show()
        }
    }

    override fun editPost(post: CommunityPost) {
        findNavController().navigate(R.id.action_profileFragment_to_editPostFragment, Bundle().apply {
            putSerializable("communityPost", post)
        })
    }

    /**
     * Complaints identify the item by type and id, with -1 when the id is missing.
     */
    override fun complaintPost(post: CommunityPost) {
        findNavController().navigate(R.id.action_profileFragment_to_sendComplaintFragment, Bundle().apply {
            putSerializable("entity", Entity(ComplaintType.community_post, post.post_id ?: -1))
        })
    }

    override fun complaintTraining(training: TrackerTraining) {
        findNavController().navigate(R.id.action_profileFragment_to_sendComplaintFragment, Bundle().apply {
            putSerializable("entity", Entity(ComplaintType.tracker_training, training.training_id ?: -1))
        })
    }

    /**
     * Removes the post from both the cache and the list. If the list is then empty, the footer
     * shows its empty item and a full refresh follows.
     */
    override fun onCommunityPostDeleted(post: CommunityPost) {
        profileViewModel.deletePost(post.post_id)
        adapter.deletePost(post.post_id)
        if (adapter.contentItems.isEmpty()) {
            noPaginate?.setNoMoreItems(false)
            noPaginate?.showError(true)
            onRefresh()
        }
    }

    /**
     * Same handling for a deleted training.
     */
    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        profileViewModel.deleteTraining(training.training_id)
        adapter.deleteTraining(training.training_id)
        if (adapter.contentItems.isEmpty()) {
            noPaginate?.setNoMoreItems(false)
            noPaginate?.showError(true)
            onRefresh()
        }
    }

    /**
     * Publishes the edited user to the view model, reloads the profile and forwards the change
     * under the main tab's result key.
     */
    override fun onUserUpdate(user: AbstractUser) {
        profileViewModel.user?.postValue(Pair(user, null))
        getProfile()
        setFragmentResult(
            "mainTabUserUpdateResultKey",
            Bundle().apply {
                putBoolean("userUpdated", true)
                putSerializable("user", user)
            }
        )
    }

    /**
     * Remembers the tapped achievement's position, or -1 when it is absent or there are no
     * achievements. The trainings screen opens only for achievements tied to an online race, and a
     * missing event or user id is sent as 0.
     */
    override fun onProfileAchievementsClick(achievement: Achievement) {
        profileViewModel.setLastClickedAchievement(adapter.achievements?.indexOfFirst { it.achievement_id == achievement.achievement_id } ?: -1)
        achievement.relation?.online_race?.let { event ->
            findNavController().navigate(R.id.action_profileFragment_to_trainingsFragment, Bundle().apply {
                putInt("eventId", event.activityId ?: 0)
                putInt("userIds", user?.id ?: 0)
            })
        }
    }

    /**
     * Opens the event screen with both the id and the full activity.
     */
    override fun onTrainingActivityClick(activity: EventActivity) {
        findNavController().navigate(R.id.action_profileFragment_to_eventFragment, Bundle().apply {
            putInt("eventId", activity.activityId ?: 0)
            putSerializable("eventInfo", activity)
        })
    }

    /**
     * Both results entry points open the same screen for the given user.
     */
    override fun onAddResultsBannerClick(user: AbstractUser?) {
        findNavController().navigate(R.id.action_profileFragment_to_myResultsFragment, Bundle().apply {
            putSerializable("user", user)
        })
    }

    override fun onResultsMoreClick(user: AbstractUser?) {
        findNavController().navigate(R.id.action_profileFragment_to_myResultsFragment, Bundle().apply {
            putSerializable("user", user)
        })
    }

    /**
     * Only a public training attached to a result opens its comments screen; other taps do
     * nothing.
     */
    override fun onResultViewClick(result: Result) {
        result.training?.let { training ->
            if (training.isPublic == true) {
                findNavController().navigate(R.id.action_profileFragment_to_trainingCommentsFragment, Bundle().apply {
                    putSerializable("trackerTraining", training)
                })
            }
        }
    }

    /**
     * The consultation form opens in a separate activity rather than through navigation.
     */
    override fun onGetConsultationClick(url: String) {
        startActivity(Intent(context, FormActivity::class.java).apply {
            putExtra("url", url)
            putExtra("isConsultationForm", true)
        })
    }

    /**
     * Sharing is delegated to the user object with the current context; nothing happens without a
     * user.
     */
    override fun onShareUserProfileClick() {
        user?.shareUserProfile(requireContext())
    }
}
