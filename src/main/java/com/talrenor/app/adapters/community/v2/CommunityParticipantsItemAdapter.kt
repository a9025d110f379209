/*
 * Shows a community screen's three participant sections (recommended, most active and new members)
 * as three fixed rows of an outer list. Each row holds a horizontal inner list backed by its own
 * ProfilesItemAdapter. Callers push data by assigning one of the three list properties, and each
 * setter refreshes only its own row. That rebind hands the current list to the inner adapter and
 * switches a loading skeleton on or off. Header and footer taps go to the shared click listener,
 * or show a log-in tooltip when no user token is stored.
 */
package com.talrenor.app.adapters.community.v2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.jesualex.stooltip.Position
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.databinding.ItemCommunityProfilesBinding
import com.talrenor.app.fragments.community.v2.CommunityParticipantTypes
import com.talrenor.app.objects.Author

/**
 * The listener passed in is shared by all three inner adapters and by every header and footer tap,
 * so one implementation receives profile events from every section.
 */
class CommunityParticipantsItemAdapter (
    val onCommunityProfileClickListener: CommunityProfilesItemAdapter.OnCommunityProfileClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

                                /**
                                 * Skeletons belong to the adapter rather than to a holder, and
                                 * each is created only on the first bind of its row; later binds
                                 * only switch between skeleton and real content.
                                 */
                                private var mostActiveParticipantsSkeleton: Skeleton? = null
                                private var newMemberParticipantsSkeleton: Skeleton? = null
                                private var recommendedParticipantsSkeleton: Skeleton? = null

    /**
     * The setter swaps the list reference and notifies row 0 only; the inner adapter receives the
     * new list when that row rebinds and bindItems calls setProfiles. Changing the existing list
     * in place does not run the setter, so nothing is refreshed.
     */
    var recommendedParticipants: ArrayList<Author> = arrayListOf()
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * Same contract as recommendedParticipants, but refreshes row 1.
     */
    var mostActiveParticipants: ArrayList<Author> = arrayListOf()
        set(value) {
            field = value
            notifyItemChanged(1)
        }

    /**
     * Same contract as recommendedParticipants, but refreshes row 2.
     */
    var newMemberParticipants: ArrayList<Author> = arrayListOf()
        set(value) {
            field = value
            notifyItemChanged(2)
        }

    /**
     * Inner adapters are built once, from the lists held at construction time; replacement lists
     * reach them only through setProfiles during binding. Only the recommended adapter is created
     * with isGrid = true.
     */
    private val recommendedItemAdapter = ProfilesItemAdapter(recommendedParticipants, isGrid = true, isCommunityRecommended = false, onCommunityProfileClickListener = onCommunityProfileClickListener)
    private val mostActiveItemAdapter = ProfilesItemAdapter(mostActiveParticipants, isGrid = false, isCommunityRecommended = false, onCommunityProfileClickListener = onCommunityProfileClickListener)
    private val newMemberItemAdapter = ProfilesItemAdapter(newMemberParticipants, isGrid = false, isCommunityRecommended = false, onCommunityProfileClickListener = onCommunityProfileClickListener)

    /**
     * All three rows inflate the same binding; the view type only picks the holder class, and that
     * holder's bindItems supplies the section's background, titles and skeleton layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCommunityProfilesBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The footer text colour is the same for every section, so it is set once per inflated
        // view instead of on each bind.
        binding.lSectionFooter.tvFooterTitle.setTextColor(ContextCompat.getColor(parent.context, R.color.blue_link_color))

        // viewType equals the position (see getItemViewType), so 0 and 1 map to their holders and
        // any other value, in practice 2, maps to the new-members holder.
        return when(viewType){
            0 -> RecommendedItemViewHolder(binding)
            1 -> MostActiveItemViewHolder(binding)
            else -> NewMembersItemViewHolder(binding)
        }
    }

    /**
     * The as? casts mean a holder of an unexpected class at a position is skipped rather than
     * throwing a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(position) {
            0 -> (holder as? RecommendedItemViewHolder)?.bindItems()
            1 -> (holder as? MostActiveItemViewHolder)?.bindItems()
            else -> (holder as? NewMembersItemViewHolder)?.bindItems()
        }
    }

    /**
     * Passes a single-user change straight to the recommended inner adapter without rebinding row
     * 0, so the recommendedParticipants list held here is left as it is.
     */
    fun updateRecommendedUser(user: Author) {
        recommendedItemAdapter.updateUser(user)
    }

    /**
     * Always three rows whatever the data; an empty section still appears and shows its skeleton.
     */
    override fun getItemCount(): Int = 3

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Giving each position its own view type stops a holder of one section from being recycled
     * into another section's row.
     */
    override fun getItemViewType(position: Int): Int = position

    inner class RecommendedItemViewHolder(private val itemBinding: ItemCommunityProfilesBinding): RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Runs on every bind of row 0, including each one caused by the setter. Steps that must
         * happen only once are guarded (decoration count, adapter type, null skeleton), so
         * repeated binds do not stack them.
         */
        fun bindItems() {
            val context = itemView.context
            val spaceOffset = context.resources.getDimension(R.dimen.default_half_margin).toInt()
            val itemDecorator = HorizontalSpaceItemDecoration(0, 0, spaceOffset)

            // Unlike the guarded steps below, the layout manager is replaced on every bind.
            itemBinding.rvProfiles.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // Without this check each rebind would add another decoration, and the gap would grow:
            // three binds would leave three times spaceOffset between items.
            if (itemBinding.rvProfiles.itemDecorationCount == 0) itemBinding.rvProfiles.addItemDecoration(itemDecorator)

            // The recommended row has no background, unlike the gradients of the other two rows.
            itemBinding.llContainer.background = null
            // Attaches the adapter only while the inner list lacks a ProfilesItemAdapter, so
            // rebinds keep the same instance and only refresh its data.
            if (itemBinding.rvProfiles.adapter !is ProfilesItemAdapter) itemBinding.rvProfiles.adapter = recommendedItemAdapter
            recommendedItemAdapter.setProfiles(recommendedParticipants)

            if(recommendedParticipantsSkeleton == null) {
                // The skeleton covers the inner list with 5 placeholder items of the extended
                // profile layout, with corner radius default_margin and a 45 degree shimmer.
                recommendedParticipantsSkeleton= itemBinding.rvProfiles.applySkeleton(R.layout.item_community_extended_profile, 5)
                recommendedParticipantsSkeleton?.maskCornerRadius = itemView.resources.getDimensionPixelSize(R.dimen.default_margin).toFloat()
                recommendedParticipantsSkeleton?.shimmerAngle = 45
            }

            // An empty list counts as still loading, so the skeleton is shown; once profiles
            // arrive, the real items are shown again.
            if(recommendedParticipants.isEmpty()) recommendedParticipantsSkeleton?.showSkeleton()
            else recommendedParticipantsSkeleton?.showOriginal()

            itemBinding.lSectionHeader.apply {
                llHeaderContainer.setBackgroundColor(Color.TRANSPARENT)
                tvHeaderTitle.text = context.getString(R.string.recommended_participants)
            }

            itemBinding.lSectionFooter.apply {
                llFooterContainer.setBackgroundColor(Color.TRANSPARENT)
                // Only the first character is uppercased, so a value such as "show more" becomes
                // "Show more".
                tvFooterTitle.text = context.getString(R.string.show_more).replaceFirstChar { it.uppercase().toString()}
            }

            // With no user token, the tap shows a log-in tooltip above the row, with the profiles
            // string formatted in. Otherwise it reports a header click for the recommended
            // section.
            itemBinding.lSectionHeader.root.setOnClickListener {
                if(Settings.userToken.isNullOrEmpty()) itemBinding.root.showTooltip(itemView.resources.getString(R.string.log_in_to_view_tooltip, itemView.resources.getString(R.string.profiles)), Position.TOP)
                else onCommunityProfileClickListener.onProfileHeaderClick(CommunityParticipantTypes.recommended)
            }

            // The footer uses the same token check but reports a footer click instead.
            itemBinding.lSectionFooter.root.setOnClickListener {
                if(Settings.userToken.isNullOrEmpty()) itemBinding.root.showTooltip(itemView.resources.getString(R.string.log_in_to_view_tooltip, itemView.resources.getString(R.string.profiles)), Position.TOP)
                else onCommunityProfileClickListener.onProfileFooterClick(CommunityParticipantTypes.recommended)
            }

        }

    }

    inner class MostActiveItemViewHolder(private val itemBinding: ItemCommunityProfilesBinding): RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Same steps as the recommended holder, for row 1. It differs in the green gradient, the
         * compact profile skeleton layout, its title and the mostActive type passed to the
         * listener.
         */
        fun bindItems() {
            val context = itemView.context
            val spaceOffset = context.resources.getDimension(R.dimen.default_half_margin).toInt()
            val itemDecorator = HorizontalSpaceItemDecoration(0, 0, spaceOffset)

            itemBinding.rvProfiles.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            if (itemBinding.rvProfiles.itemDecorationCount == 0) itemBinding.rvProfiles.addItemDecoration(itemDecorator)

            // The gradient is set again on every bind, replacing whatever background the row had.
            itemBinding.llContainer.background = ContextCompat.getDrawable(itemView.context, R.drawable.community_green_gradient)
            if (itemBinding.rvProfiles.adapter !is ProfilesItemAdapter) itemBinding.rvProfiles.adapter = mostActiveItemAdapter
            mostActiveItemAdapter.setProfiles(mostActiveParticipants)

            if(mostActiveParticipantsSkeleton == null) {
                // Uses the smaller item_community_profile placeholder, not the extended layout of
                // the recommended row.
                mostActiveParticipantsSkeleton= itemBinding.rvProfiles.applySkeleton(R.layout.item_community_profile, 5)
                mostActiveParticipantsSkeleton?.maskCornerRadius = itemView.resources.getDimensionPixelSize(R.dimen.default_margin).toFloat()
                mostActiveParticipantsSkeleton?.shimmerAngle = 45
            }

            // Empty means loading here too: skeleton until the list has entries.
            if(mostActiveParticipants.isEmpty()) mostActiveParticipantsSkeleton?.showSkeleton()
            else mostActiveParticipantsSkeleton?.showOriginal()

            itemBinding.lSectionHeader.apply {
                llHeaderContainer.setBackgroundColor(Color.TRANSPARENT)
                tvHeaderTitle.text = context.getString(R.string.most_active_participants)
            }

            itemBinding.lSectionFooter.apply {
                llFooterContainer.setBackgroundColor(Color.TRANSPARENT)
                tvFooterTitle.text = context.getString(R.string.show_more).replaceFirstChar { it.uppercase().toString()}
            }

            // Token check as in the other rows; a logged-in tap reports the mostActive section.
            itemBinding.lSectionHeader.root.setOnClickListener {
                if(Settings.userToken.isNullOrEmpty()) itemBinding.root.showTooltip(itemView.resources.getString(R.string.log_in_to_view_tooltip, itemView.resources.getString(R.string.profiles)), Position.TOP)
                else onCommunityProfileClickListener.onProfileHeaderClick(CommunityParticipantTypes.mostActive)
            }

            itemBinding.lSectionFooter.root.setOnClickListener {
                if(Settings.userToken.isNullOrEmpty()) itemBinding.root.showTooltip(itemView.resources.getString(R.string.log_in_to_view_tooltip, itemView.resources.getString(R.string.profiles)), Position.TOP)
                else onCommunityProfileClickListener.onProfileFooterClick(CommunityParticipantTypes.mostActive)
            }

        }

    }

    inner class NewMembersItemViewHolder(private val itemBinding: ItemCommunityProfilesBinding): RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Same steps again, for row 2. It uses the yellow gradient, the compact skeleton layout
         * and the newMembers type for listener calls.
         */
        fun bindItems() {
            val context = itemView.context
            val spaceOffset = context.resources.getDimension(R.dimen.default_half_margin).toInt()
            val itemDecorator = HorizontalSpaceItemDecoration(0, 0, spaceOffset)

            itemBinding.rvProfiles.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            if (itemBinding.rvProfiles.itemDecorationCount == 0) itemBinding.rvProfiles.addItemDecoration(itemDecorator)

            itemBinding.llContainer.background = ContextCompat.getDrawable(itemView.context, R.drawable.community_yellow_gradient)
            if (itemBinding.rvProfiles.adapter !is ProfilesItemAdapter) itemBinding.rvProfiles.adapter = newMemberItemAdapter
            newMemberItemAdapter.setProfiles(newMemberParticipants)

            if(newMemberParticipantsSkeleton == null) {
                newMemberParticipantsSkeleton= itemBinding.rvProfiles.applySkeleton(R.layout.item_community_profile, 5)
                newMemberParticipantsSkeleton?.maskCornerRadius = itemView.resources.getDimensionPixelSize(R.dimen.default_margin).toFloat()
                newMemberParticipantsSkeleton?.shimmerAngle = 45
            }

            // An empty list keeps the placeholders visible; a non-empty list restores the real
            // items.
            if(newMemberParticipants.isEmpty()) newMemberParticipantsSkeleton?.showSkeleton()
            else newMemberParticipantsSkeleton?.showOriginal()

            itemBinding.lSectionHeader.apply {
                llHeaderContainer.setBackgroundColor(Color.TRANSPARENT)
                tvHeaderTitle.text = context.getString(R.string.new_mwmbers_participants)
            }

            itemBinding.lSectionFooter.apply {
                llFooterContainer.setBackgroundColor(Color.TRANSPARENT)
                tvFooterTitle.text = context.getString(R.string.show_more).replaceFirstChar { it.uppercase().toString()}
            }

            // Without a token the header shows the log-in tooltip; otherwise it reports a header
            // click for newMembers.
            itemBinding.lSectionHeader.root.setOnClickListener {
                if(Settings.userToken.isNullOrEmpty()) itemBinding.root.showTooltip(itemView.resources.getString(R.string.log_in_to_view_tooltip, itemView.resources.getString(R.string.profiles)), Position.TOP)
                else onCommunityProfileClickListener.onProfileHeaderClick(CommunityParticipantTypes.newMembers)
            }

            // The footer mirrors the header check and reports a footer click for newMembers.
            itemBinding.lSectionFooter.root.setOnClickListener {
                if(Settings.userToken.isNullOrEmpty()) itemBinding.root.showTooltip(itemView.resources.getString(R.string.log_in_to_view_tooltip, itemView.resources.getString(R.string.profiles)), Position.TOP)
                else onCommunityProfileClickListener.onProfileFooterClick(CommunityParticipantTypes.newMembers)
            }

        }

    }

}
