/*
 * Shows a two-column grid of community participants of one type (recommended, most active or new
 * members), chosen with a chip group and paged from a nav-graph-scoped view model. On the first
 * view creation in that scope, the type comes from the "communityParticipantType" argument, its
 * chip is checked and scrolled into view. Later chip changes store the new type and chip id in the
 * view model and trigger a refresh. onRefresh clears the view model and adapter, and updateContent
 * calls getParticipants, which observes the type's LiveData for pageNumber and passes pages to
 * handleResponse. User updates arriving as fragment results are applied locally and republished
 * under another key.
 */
package com.talrenor.app.fragments.community.v2

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.talrenor.app.R
import com.talrenor.app.adapters.community.v2.CommunityProfilesItemAdapter
import com.talrenor.app.adapters.community.v2.ProfilesItemAdapter
import com.talrenor.app.common.ExtensionsScrollToPositionClosure
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.components.GridSpaceItemDecoration
import com.talrenor.app.databinding.FragmentCommunityParticipantsByTypeBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.viewmodels.community.v2.CommunityParticipantsByTypeViewModel

class CommunityParticipantsByTypeFragment : SimpleRunContentItemsFragment(), CommunityProfilesItemAdapter.OnCommunityProfileClickListener {
    private lateinit var mainBinding: FragmentCommunityParticipantsByTypeBinding

    /**
     * Built once with this fragment as its click listener, so the profile clicks below go through
     * onProfileClick and onSubscribeProfileClick.
     */
    private var participantsAdapter = ProfilesItemAdapter(arrayListOf(), true, true, this)

    /**
     * Scoped to the nav graph entry, so the type, the checked chip id and the loaded participants
     * outlive this view and are reused when it is recreated.
     */
    private val communityParticipantsViewModel by navGraphViewModels<CommunityParticipantsByTypeViewModel>(R.id.communityParticipantsByTypeFragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentCommunityParticipantsByTypeBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands this layout's refresh view and list to the inherited fields of the base class.
        swipeRefreshLayout = mainBinding.srlRefresh

        recyclerView = mainBinding.rvParticipantsList

        // Only a view model with no type yet reads the argument; on recreation the stored type and
        // chip are kept and the argument is ignored.
        if (communityParticipantsViewModel.communityParticipantType == null) {
            communityParticipantsViewModel.communityParticipantType = arguments?.getSerializable("communityParticipantType") as? CommunityParticipantTypes

            when (communityParticipantsViewModel.communityParticipantType) {
                CommunityParticipantTypes.recommended -> {
                    mainBinding.cgParticipantTypes.check(R.id.chRecommended)

                    // Delayed so the chips are laid out before their left edge is read for the
                    // scroll target.
                    mainBinding.hsvSectionChips.postDelayed({
                        // Scroll target: chips in the left half of the screen give 0, others are
                        // centred; e.g. width 1080, chip left 900 and width 200 gives 900 - 540 +
                        // 100 = 460.
                        mainBinding.hsvSectionChips.findViewWithTag<View>("recommended")?.let { view ->
                            val x = if (view.left < Resources.getSystem().displayMetrics.widthPixels / 2) 0 else view.left - Resources.getSystem().displayMetrics.widthPixels / 2 + view.width / 2
                            mainBinding.hsvSectionChips.post(ExtensionsScrollToPositionClosure(mainBinding.hsvSectionChips, x, view))
                        }
                    }, 250)
                }
                CommunityParticipantTypes.mostActive -> {
                    mainBinding.cgParticipantTypes.check(R.id.chMostActive)

                    mainBinding.hsvSectionChips.postDelayed({
                        mainBinding.hsvSectionChips.findViewWithTag<View>("mostActive")?.let { view ->
                            val x = if (view.left < Resources.getSystem().displayMetrics.widthPixels / 2) 0 else view.left - Resources.getSystem().displayMetrics.widthPixels / 2 + view.width / 2
                            mainBinding.hsvSectionChips.post(ExtensionsScrollToPositionClosure(mainBinding.hsvSectionChips, x, view))
                        }
                    }, 250)
                }
                CommunityParticipantTypes.newMembers -> {
                    mainBinding.cgParticipantTypes.check(R.id.chNewMembers)

                    mainBinding.hsvSectionChips.postDelayed({
                        mainBinding.hsvSectionChips.findViewWithTag<View>("newMembers")?.let { view ->
                            val x = if (view.left < Resources.getSystem().displayMetrics.widthPixels / 2) 0 else view.left - Resources.getSystem().displayMetrics.widthPixels / 2 + view.width / 2
                            mainBinding.hsvSectionChips.post(ExtensionsScrollToPositionClosure(mainBinding.hsvSectionChips, x, view))
                        }
                    }, 250)
                }
                else -> {}
            }

            // Records the chip that was checked, so the listener below ignores callbacks that
            // report this same chip.
            communityParticipantsViewModel.checkedChipId = mainBinding.cgParticipantTypes.checkedChipId
        }

        mainBinding.srlRefresh.setOnRefreshListener(this)

        mainBinding.rvParticipantsList.apply {
            // Two columns, matching the span count of 2 given to the spacing decoration.
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(GridSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.participants_span_spacing), 2, false))
            adapter = participantsAdapter
        }

        mainBinding.cgParticipantTypes.setOnCheckedStateChangeListener { group, checkedIds ->
            if (communityParticipantsViewModel.checkedChipId != group.checkedChipId) {
                when (group.checkedChipId) {
                    R.id.chRecommended -> {
                        communityParticipantsViewModel.communityParticipantType = CommunityParticipantTypes.recommended

                        mainBinding.hsvSectionChips.findViewWithTag<View>("recommended")?.let { view ->
                            val x = if (view.left < Resources.getSystem().displayMetrics.widthPixels / 2) 0 else view.left - Resources.getSystem().displayMetrics.widthPixels / 2 + view.width / 2
                            mainBinding.hsvSectionChips.post(ExtensionsScrollToPositionClosure(mainBinding.hsvSectionChips, x, view))
                        }
                    }
                    R.id.chMostActive -> {
                        communityParticipantsViewModel.communityParticipantType = CommunityParticipantTypes.mostActive

                        mainBinding.hsvSectionChips.findViewWithTag<View>("mostActive")?.let { view ->
                            val x = if (view.left < Resources.getSystem().displayMetrics.widthPixels / 2) 0 else view.left - Resources.getSystem().displayMetrics.widthPixels / 2 + view.width / 2
                            mainBinding.hsvSectionChips.post(ExtensionsScrollToPositionClosure(mainBinding.hsvSectionChips, x, view))
                        }
                    }
                    R.id.chNewMembers -> {
                        communityParticipantsViewModel.communityParticipantType = CommunityParticipantTypes.newMembers

                        mainBinding.hsvSectionChips.findViewWithTag<View>("newMembers")?.let { view ->
                            val x = if (view.left < Resources.getSystem().displayMetrics.widthPixels / 2) 0 else view.left - Resources.getSystem().displayMetrics.widthPixels / 2 + view.width / 2
                            mainBinding.hsvSectionChips.post(ExtensionsScrollToPositionClosure(mainBinding.hsvSectionChips, x, view))
                        }
                    }
                }

                // Stores the id before refreshing, then shows the spinner and reloads from scratch
                // under the new type.
                communityParticipantsViewModel.checkedChipId = group.checkedChipId

                mainBinding.srlRefresh.isRefreshing = true
                onRefresh()
            }
        }

        bindNoPaginate(CustomErrorItem(), 3)

        // A view model with no participants triggers a fetch; otherwise its stored list is shown
        // again without a request.
        if (communityParticipantsViewModel.participants == null) updateContent() else participantsAdapter.setProfiles(communityParticipantsViewModel.totalParticipants)

        // Receives user changes made on other screens and routes serialized users through
        // onUserUpdate.
        setFragmentResultListener("mainTabUserUpdateResultKey") { requestKey, bundle ->
            if (bundle.getBoolean("userUpdated")) {
                (bundle.getSerializable("user") as? AbstractUser)?.let { user ->
                    onUserUpdate(user)
                }
            }
        }
    }

    /**
     * Only Author updates change the list and view model; they are then republished under
     * "usersUpdateResultKey" so listening fragments can sync the same user.
     */
    override fun onUserUpdate(user: AbstractUser) {
        super.onUserUpdate(user)

        (user as? Author)?.let { author ->
            participantsAdapter.updateUser(author)
            communityParticipantsViewModel.updateUser(author)

            setFragmentResult("usersUpdateResultKey", Bundle().apply {
                putBoolean("userUpdated", true)
                putSerializable("user", author)
            })
        }
    }

    override fun onRefresh() {
        super.onRefresh()

        // Both the view model and adapter are emptied before fetching, so the new result does not
        // mix with the old type's data.
        communityParticipantsViewModel.clear()
        participantsAdapter.clear()

        updateContent()
    }

    override fun updateContent() {
        super.updateContent()

        getParticipants()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()

        // Fetches the next page only while pages remain; e.g. page 2 of 3 becomes 3 and loads,
        // while page 3 of 3 marks the end instead. isLoading stays true until handleResponse
        // clears it.
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getParticipants()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    private fun getParticipants() {
        // Picks the request by the stored type; with no type nothing is requested. Each call
        // observes the returned LiveData with the view lifecycle, and a null LiveData is skipped.
        when (communityParticipantsViewModel.communityParticipantType) {
            CommunityParticipantTypes.recommended -> {
                communityParticipantsViewModel.getRecommendedParticipants(pageNumber)?.observe(viewLifecycleOwner, { profiles ->
                    handleResponse(profiles)
                })
            }
            CommunityParticipantTypes.mostActive -> {
                communityParticipantsViewModel.getMostActiveParticipants(pageNumber)?.observe(viewLifecycleOwner, { profiles ->
                    handleResponse(profiles)
                })
            }
            CommunityParticipantTypes.newMembers -> {
                communityParticipantsViewModel.getNewMemberParticipants(pageNumber)?.observe(viewLifecycleOwner, { profiles ->
                    handleResponse(profiles)
                })
            }
            else -> {}
        }
    }

    /**
     * Ends any loading state from refresh or pagination, then merges the page and switches between
     * the list and the empty view.
     */
    private fun handleResponse(profiles: ArrayList<Author>) {
        isLoading = false
        noPaginate?.showLoading(false)

        mainBinding.srlRefresh.isRefreshing = false

        // The page count is read from the view model after the response; e.g. a total of 1 marks
        // no more items at once, while 4 leaves pagination enabled.
        totalPages = communityParticipantsViewModel.totalPages

        noPaginate?.setNoMoreItems(totalPages.toInt() <= 1)

        // The first page replaces the list, so a refresh or type change never appends to old
        // entries.
        if (pageNumber == 1)
            participantsAdapter.clear()

        participantsAdapter.addData(profiles)

        // Checked after adding, so the empty view shows only when every loaded page together held
        // no profiles.
        if (participantsAdapter.profiles.isEmpty()) {
            noPaginate?.setNoMoreItems(true)

            setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_participants)
            mainBinding.emptyView.showEmpty()
            return
        }

        mainBinding.emptyView.showContent()
    }

    override fun onProfileClick(profile: Author) {
        // The clicked author is passed whole, along with a flag telling the profile screen it is
        // opened as a child fragment.
        val bundle = Bundle().apply {
            putSerializable("user", profile)
            putBoolean("isChildFragment", true)
        }

        findNavController().navigate(R.id.action_communityParticipantsByTypeFragment_to_main_profile, bundle)
    }

    override fun onSubscribeProfileClick(profile: Author) {
        // A profile already followed opens on this button; otherwise the inherited followUser is
        // called for it.
        if (profile.personal?.follower == true) onProfileClick(profile) else followUser(profile)
    }

    /**
     * Header and footer clicks from the adapter do nothing on this screen.
     */
    override fun onProfileHeaderClick(type: CommunityParticipantTypes?) {}

    override fun onProfileFooterClick(type: CommunityParticipantTypes?) {}
}
