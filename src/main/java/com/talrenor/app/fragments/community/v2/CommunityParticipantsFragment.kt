/*
 * Shows a community's participants as a vertical list of three groups (recommended, most active
 * and new members), fed from a view model scoped to the navigation graph entry rather than to this
 * view. On view creation it either requests page 1 of every group or reuses whatever values the
 * view model already holds. Pull-to-refresh clears the view model and requests everything again.
 * Fragment results from other screens either patch one recommended user or reload the recommended
 * group. Taps on profiles, group headers and footers navigate to a profile screen or to a per-type
 * participants screen.
 */
package com.talrenor.app.fragments.community.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.adapters.community.v2.CommunityParticipantsItemAdapter
import com.talrenor.app.adapters.community.v2.CommunityProfilesItemAdapter
import com.talrenor.app.databinding.FragmentCommunityParticipantsBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.viewmodels.community.v2.CommunityParticipantsViewModel

class CommunityParticipantsFragment : SimpleRunContentItemsFragment(),
    CommunityProfilesItemAdapter.OnCommunityProfileClickListener {
    private lateinit var mainBinding: FragmentCommunityParticipantsBinding
    /**
     * Built once per fragment instance with this fragment as its click listener, so the same
     * adapter is reattached each time the view is recreated.
     */
    private val participantsAdapter =
        CommunityParticipantsItemAdapter(this)
    private val communityParticipantsViewModel: CommunityParticipantsViewModel by navGraphViewModels(
        R.id.communityParticipantsFragment
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentCommunityParticipantsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainBinding.srlRefresh.setOnRefreshListener(this)
        mainBinding.rvParticipantsList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = participantsAdapter
        }
        // A fresh load starts only when all three view-model entries are null. Otherwise their
        // current values are copied into the adapter without observing them, so later emissions
        // are not shown, and a group whose value is still null stays empty.
        if (communityParticipantsViewModel.recommendedParticipants == null
            && communityParticipantsViewModel.mostActiveParticipants == null
            && communityParticipantsViewModel.newMemberParticipants == null) updateContent()
        else {
            communityParticipantsViewModel.recommendedParticipants?.value?.let {
                participantsAdapter.recommendedParticipants = it
            }
            communityParticipantsViewModel.mostActiveParticipants?.value?.let {
                participantsAdapter.mostActiveParticipants = it
            }
            communityParticipantsViewModel.newMemberParticipants?.value?.let {
                participantsAdapter.newMemberParticipants = it
            }
        }

        // The update is applied only when userUpdated is true and the bundled object is an
        // AbstractUser; anything else is ignored.
        setFragmentResultListener("mainTabUserUpdateResultKey") { _, bundle ->
            if (bundle.getBoolean("userUpdated")) {
                (bundle.getSerializable("user") as? AbstractUser)?.let {
                    onUserUpdate(it)
                }
            }
        }

        // This result reloads only page 1 of the recommended group; the other two groups keep
        // their contents.
        setFragmentResultListener(USERS_UPDATE_RESULT_LISTENER) { _, _ ->
            val recommendedParticipants =
                communityParticipantsViewModel.getRecommendedParticipants(1)
            recommendedParticipants?.observe(viewLifecycleOwner) {
                participantsAdapter.recommendedParticipants = it
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. The
     * refresh spinner is turned off only when the new-member list emits, so a null return from
     * that call leaves it spinning.
     */
    override fun updateContent() {
        super.updateContent()
        communityParticipantsViewModel.getRecommendedParticipants(1)?.observe(viewLifecycleOwner)
        {
            participantsAdapter.recommendedParticipants = it
        }
        communityParticipantsViewModel.getMostActiveParticipants(1)?.observe(viewLifecycleOwner)
        {
            participantsAdapter.mostActiveParticipants = it
        }
        communityParticipantsViewModel.getNewMemberParticipants(1)?.observe(viewLifecycleOwner)
        {
            participantsAdapter.newMemberParticipants = it
            mainBinding.srlRefresh.isRefreshing = false
        }
    }

    /**
     * Only an Author is passed to the adapter's recommended list; other AbstractUser subtypes
     * reach only the base handler.
     */
    override fun onUserUpdate(user: AbstractUser) {
        super.onUserUpdate(user)
        if (user is Author) {
            participantsAdapter.updateRecommendedUser(user)
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Clearing first is what lets the null check in onViewCreated trigger a full reload if the
        // view is later recreated.
        communityParticipantsViewModel.clear()
        updateContent()
    }

    override fun onProfileClick(profile: Author) {
        val bundle = Bundle()
        bundle.putSerializable("user", profile)
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(
            R.id.action_communityParticipantsFragment_to_main_profile,
            bundle
        )
    }

    override fun onProfileHeaderClick(type: CommunityParticipantTypes?) {
        val bundle = Bundle()
        bundle.putSerializable("communityParticipantType", type)
        findNavController().navigate(
            R.id.action_communityParticipantsFragment_to_communityParticipantsByTypeFragment,
            bundle
        )
    }

    /**
     * Footers lead to the same per-type screen as headers.
     */
    override fun onProfileFooterClick(type: CommunityParticipantTypes?) {
        onProfileHeaderClick(type)
    }

    override fun onSubscribeProfileClick(profile: Author) {
        // If the profile's personal data marks the user as a follower, the profile is opened
        // instead. A null personal block or a follower value that is not true falls through to
        // followUser.
        profile.personal?.apply {
            if (follower == true) {
                onProfileClick(profile)
                return
            }
        }
        followUser(profile)
    }

    companion object {
        /**
         * Result key that makes onViewCreated reload the recommended group.
         */
        const val USERS_UPDATE_RESULT_LISTENER = "usersUpdateResultKey"
    }
}
